/*
 * Shows a list of tagged items in a RecyclerView and lets privileged users change each item's
 * status or delete it on a server. onCreateViewHolder reads the user's type codes from the
 * "MyPref" shared preferences into fields before it builds each holder. The holder constructor and
 * onBindViewHolder then use those fields to decide whether the three action buttons appear. Each
 * button opens a Yes/No dialog, and Yes posts a form request through the app-wide Volley queue; a
 * reply whose "success" is "1" updates the row's model and redraws the list. Tapping the row body
 * instead opens AddItemActivity with the item's fields as extras.
 */
package com.bravelia.rvermasons.AdminPanel.TagDeleteActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bravelia.rvermasons.AppRequestQueue;
import com.bravelia.rvermasons.AddItem.AddItemActivity;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.WebServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdapterTagDelete extends RecyclerView.Adapter<AdapterTagDelete.MyViewHolder> {
    /**
     * Rows being shown. setFilter replaces the whole list, and a successful delete removes items
     * from it in place.
     */
    ArrayList<ModelTagDelete.Ledger_Value> myList;
    /**
     * Set anew by each active or delete request; that request's reply and error handlers dismiss
     * whichever dialog this field holds when they run.
     */
    ProgressDialog pdialog;
    SharedPreferences pref;
    /**
     * User type codes cached from preferences, empty when the key is absent. ECAT_TYPE "3" or
     * ECAT_TYPE_NEW "4" turns on the action buttons.
     */
    String mobile, ECAT_TYPE, ECAT_TYPE_NEW;
    SharedPreferences.Editor editor;
    private Activity activity;
    /**
     * act is passed on to AddItemActivity when a row is opened.
     */
    String act, idesc;
    /**
     * Keeps the given list by reference, so a removal after delete also shows in the caller's list
     * until setFilter swaps in a copy.
     */
    public AdapterTagDelete(ArrayList<ModelTagDelete.Ledger_Value> myList, String act, String idesc, Activity activity) {
        this.myList = myList;
        this.activity = activity;
        this.act = act;
        this.idesc = idesc;
    }

    /**
     * Inflates the row layout and re-reads the cached preference values on every call. They must
     * be read before MyViewHolder is constructed, because its constructor tests them to set button
     * visibility.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_adddesign, parent, false);
        pref = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        mobile = pref.getString("mobile", "");
        ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        ECAT_TYPE_NEW = pref.getString("ECAT_TYPE_NEW", "");
        return new MyViewHolder(view);
    }

    /**
     * Fills the three texts, sets which status button shows for privileged users, and attaches new
     * click listeners that capture this position's model and holder.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ModelTagDelete.Ledger_Value model = myList.get(position);
        holder.txt_item.setText(model.getIdesc());
        holder.txtgroupname.setText(model.getTgno());
        holder.txt_remarks.setText(model.getRemarks());

        // Only privileged users get status buttons here; for everyone else the holder constructor
        // has already hidden them. Status "1" shows the active button and hides the inactive one,
        // and any other value, for example "0", does the reverse. Both branches set both buttons,
        // so a recycled holder never keeps the previous row's state.
        if (ECAT_TYPE.equals("3") || ECAT_TYPE_NEW.equals("4")) {
            if (model.getStatus().equals("1")) {
                holder.active.setVisibility(View.VISIBLE);
                holder.inactive.setVisibility(View.GONE);
            } else {
                holder.active.setVisibility(View.GONE);
                holder.inactive.setVisibility(View.VISIBLE);
            }
        }
        // The inactive button asks for confirmation, naming the tag number, then posts to
        // DELETE_TAGNO with an empty activity parameter.
        holder.inactive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
                builder1.setTitle("Do you want inactive " + model.getTgno() + "?");
                builder1.setMessage("");
                builder1.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DeleteApi();

                            }

                            // Sends the request without a progress dialog. On a "success" of "1"
                            // it shows the server message, makes the active button visible, and
                            // records status "1" in the model so later binds agree. Any other
                            // success value gives the user no feedback.
                            private void DeleteApi() {
                                StringRequest request = new StringRequest(Request.Method.POST,
                                        WebServices.DELETE_TAGNO,
                                        new Response.Listener<String>() {
                                            @Override
                                            public void onResponse(String response) {
                                                // A reply that is not JSON, or that lacks the
                                                // success or message key, throws JSONException, and
                                                // the catch shows the same toast as a network error.
                                                try {
                                                    JSONObject jsonObj = new JSONObject(response);
                                                    String status = jsonObj.getString("success");
                                                    String message = jsonObj.getString("message");
                                                    if (status.equals("1")) {
                                                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                                                        holder.active.setVisibility(View.VISIBLE);
                                                        holder.inactive.setVisibility(View.GONE);
                                                        model.setStatus("1");
                                                        // Redraws every row; the rebind of this row repeats
                                                        // the button swap above from the new status.
                                                        notifyDataSetChanged();
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(activity, "Unable to inactivate, please try again", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        Toast.makeText(activity, "Unable to inactivate, please try again", Toast.LENGTH_SHORT).show();
                                    }
                                }) {
                                    // Volley calls this when it sends the request, so preferences
                                    // are read at that moment, not at bind time. Type "1" adds the
                                    // stored server address, user name, password, database name
                                    // and ftp path; other types send only apptype, tgno and
                                    // activity.
                                    @Override
                                    protected Map<String, String> getParams() throws AuthFailureError {
                                        Map<String, String> params = new HashMap<String, String>();
                                        // Reads the type again, defaulting to empty, instead of
                                        // using the cached field.
                                        String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                                        params.put("apptype", ECAT_TYPE);
                                        if (ECAT_TYPE.equals("1")) {

                                            String ip = pref.getString("ip", null);
                                            String db = pref.getString("db", null);
                                            String ipusername = pref.getString("ipusername", null);
                                            String pswd = pref.getString("pswd", null);
                                            String ftppath = pref.getString("ftppath", null);
                                            params.put("ip", ip);
                                            params.put("ipusername", ipusername);
                                            params.put("password", pswd);
                                            params.put("dbname", db);
                                            params.put("ftppath", ftppath);
                                        }
                                        params.put("tgno", model.getTgno());

                                        // Empty here; the delete button sends "delete" in this
                                        // slot to the same endpoint.
                                        params.put("activity", "");
                                        return params;
                                    }
                                };
                                RequestQueue requestQueue = AppRequestQueue.get(activity);
                                // The first attempt times out after 10 s, with one retry. Volley
                                // grows the timeout by the backoff multiplier, so the retry waits
                                // 10000 + 10000 × 1.0 = 20000 ms.
                                request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
                                requestQueue.add(request);

                            }


                        });

                builder1.setNegativeButton(
                        "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                builder1.show();
            }
        });
        // The active button asks for confirmation, naming the item description, then posts to
        // ACTIVE_TAGNO with no activity parameter.
        holder.active.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
                builder1.setTitle("Do you want active " + model.getIdesc() + "?");
                builder1.setMessage("");
                builder1.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DeleteApi();
                            }

                            // Shows a cancellable progress dialog, then sends the request. On
                            // success "1" it shows the inactive button, hides the active one and
                            // stores status "0" in the model, the reverse of the inactive path.
                            private void DeleteApi() {
                                pdialog = new ProgressDialog(activity);
                                pdialog.setCancelable(true);
                                pdialog.setMessage("Loading...");
                                pdialog.setIndeterminate(false);
                                pdialog.show();
                                StringRequest request = new StringRequest(Request.Method.POST,
                                        WebServices.ACTIVE_TAGNO,
                                        new Response.Listener<String>() {
                                            @Override
                                            public void onResponse(String response) {
                                                // Dismissed first so the dialog closes on every
                                                // reply, including ones that fail to parse or report
                                                // a status other than "1".
                                                pdialog.dismiss();
                                                try {
                                                    JSONObject jsonObj = new JSONObject(response);
                                                    String status = jsonObj.getString("success");
                                                    String message = jsonObj.getString("message");
                                                    if (status.equals("1")) {
                                                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                                                        holder.inactive.setVisibility(View.VISIBLE);
                                                        holder.active.setVisibility(View.GONE);
                                                        model.setStatus("0");
                                                        notifyDataSetChanged();
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(activity, "Unable to activate, please try again", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        pdialog.dismiss();
                                        Toast.makeText(activity, "Unable to activate, please try again", Toast.LENGTH_SHORT).show();
                                    }
                                }) {
                                    @Override
                                    protected Map<String, String> getParams() throws AuthFailureError {
                                        Map<String, String> params = new HashMap<String, String>();
                                        String ECAT_TYPE = pref.getString("ECAT_TYPE", null);
                                        params.put("apptype", ECAT_TYPE);
                                        if (ECAT_TYPE.equals("1")) {

                                            String ip = pref.getString("ip", null);
                                            String db = pref.getString("db", null);
                                            String ipusername = pref.getString("ipusername", null);
                                            String pswd = pref.getString("pswd", null);
                                            String ftppath = pref.getString("ftppath", null);
                                            params.put("ip", ip);
                                            params.put("ipusername", ipusername);
                                            params.put("password", pswd);
                                            params.put("dbname", db);
                                            params.put("ftppath", ftppath);
                                        }
                                        // Only apptype, tgno and, for type "1", the connection
                                        // details are sent here.
                                        params.put("tgno", model.getTgno());
                                        return params;
                                    }
                                };
                                RequestQueue requestQueue = AppRequestQueue.get(activity);
                                request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
                                requestQueue.add(request);

                            }


                        });

                builder1.setNegativeButton(
                        "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                builder1.show();
            }
        });
        // The delete button asks for confirmation, then posts to DELETE_TAGNO with activity
        // "delete". The inactive button uses the same endpoint with an empty activity.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
                builder1.setTitle("Do you want Delete " + model.getIdesc() + "?");
                builder1.setMessage("");
                builder1.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DeleteApi();
                            }

                            private void DeleteApi() {
                                pdialog = new ProgressDialog(activity);
                                pdialog.setCancelable(true);
                                pdialog.setMessage("Loading...");
                                pdialog.setIndeterminate(false);
                                pdialog.show();
                                StringRequest request = new StringRequest(Request.Method.POST,
                                        WebServices.DELETE_TAGNO,
                                        new Response.Listener<String>() {
                                            @Override
                                            public void onResponse(String response) {
                                                pdialog.dismiss();
                                                try {
                                                    JSONObject jsonObj = new JSONObject(response);
                                                    String status = jsonObj.getString("success");
                                                    String message = jsonObj.getString("message");
                                                    if (status.equals("1")) {
                                                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                                                        // Ledger_Value does not override equals, so this
                                                        // removes the exact model object captured at bind
                                                        // time, wherever it now sits in the list.
                                                        // notifyDataSetChanged then redraws all rows instead
                                                        // of animating a single removal.
                                                        myList.remove(model);
                                                        notifyDataSetChanged();
                                                    }
                                                    else {
                                                        AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
                                                        builder1.setTitle(message);
                                                        builder1.setMessage("");
                                                        builder1.setPositiveButton("OK",
                                                                new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        dialog.cancel();
                                                                    }});
                                                        builder1.show();
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(activity, "Unable to delete, please try again", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        pdialog.dismiss();
                                        Toast.makeText(activity, "Unable to delete, please try again", Toast.LENGTH_SHORT).show();
                                    }
                                }) {
                                    @Override
                                    protected Map<String, String> getParams() throws AuthFailureError {
                                        Map<String, String> params = new HashMap<String, String>();
                                        String ECAT_TYPE = pref.getString("ECAT_TYPE", null);
                                        params.put("apptype", ECAT_TYPE);
                                        if (ECAT_TYPE.equals("1")) {

                                            String ip = pref.getString("ip", null);
                                            String db = pref.getString("db", null);
                                            String ipusername = pref.getString("ipusername", null);
                                            String pswd = pref.getString("pswd", null);
                                            String ftppath = pref.getString("ftppath", null);
                                            params.put("ip", ip);
                                            params.put("ipusername", ipusername);
                                            params.put("password", pswd);
                                            params.put("dbname", db);
                                            params.put("ftppath", ftppath);
                                        }
                                        params.put("tgno", model.getTgno());
                                        // This value is what tells the shared endpoint to delete
                                        // the tag rather than act as the inactive button's
                                        // request.
                                        params.put("activity", "delete");
                                        return params;
                                    }
                                };
                                // Same queue and retry policy as the other two requests: 10 s
                                // first timeout, one retry at 20 s.
                                RequestQueue requestQueue = AppRequestQueue.get(activity);
                                request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
                                requestQueue.add(request);

                            }


                        });

                builder1.setNegativeButton(
                        "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                builder1.show();
            }
        });
        // Tapping the row body opens AddItemActivity with every shown field, plus "activity" set
        // to "list" and the act value given to the constructor. The image and category fields are
        // not passed.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, AddItemActivity.class);
                intent.putExtra("imgurl", model.getImgurl());
                intent.putExtra("imgurl2", model.getImgurl2());
                intent.putExtra("imgurl3", model.getImgurl3());
                intent.putExtra("imgurl4", model.getImgurl4());
                intent.putExtra("imgurl5", model.getImgurl5());
                intent.putExtra("tgno", model.getTgno());
                intent.putExtra("gwt", model.getGwt());
                intent.putExtra("wt", model.getWt());
                intent.putExtra("sstnwt",model.getSstnwt());
                intent.putExtra("sdiawt",model.getSdiawt());
                intent.putExtra("mrp", model.getMrp());
                intent.putExtra("salemrp", model.getSalemrp());
                intent.putExtra("stamp", model.getStamp());
                intent.putExtra("gst", model.getGst());
                intent.putExtra("idesc", model.getIdesc());
                intent.putExtra("activity", "list");
                intent.putExtra("remarks", model.getRemarks());
                intent.putExtra("tgimage", model.getTgimage());
                intent.putExtra("min_stock", model.getMin_stock());
                intent.putExtra("othrem",model.getOthrem());
                intent.putExtra("act", act);
                activity.startActivity(intent);
            }
        });
    }
    /**
     * Counts the current list, which shrinks by one after each successful delete.
     */
    @Override
    public int getItemCount() {
        return myList.size();
    }
    /**
     * Looks up the row views once. As an inner class it reads the adapter's cached type fields, so
     * those must be set before construction. For users without privileges all three action buttons
     * stay hidden for the holder's life, because binds touch them only in the privileged case.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtgroupname, txt_item, txt_remarks;

        ImageButton delete, active, inactive;
        RelativeLayout ll;
        public MyViewHolder(View itemView) {
            super(itemView);
            txt_item = (TextView) itemView.findViewById(R.id.txt_item);
            txtgroupname = (TextView) itemView.findViewById(R.id.groupname);
            txt_remarks = (TextView) itemView.findViewById(R.id.txt_remarks);
            active = (ImageButton) itemView.findViewById(R.id.active);
            inactive = (ImageButton) itemView.findViewById(R.id.inactive);
            delete = (ImageButton) itemView.findViewById(R.id.delete);
            ll = (RelativeLayout) itemView.findViewById(R.id.ll);
            if (ECAT_TYPE.equals("3") || ECAT_TYPE_NEW.equals("4")) {
                delete.setVisibility(View.VISIBLE);
                active.setVisibility(View.VISIBLE);
                inactive.setVisibility(View.VISIBLE);
            } else {
                delete.setVisibility(View.GONE);
                active.setVisibility(View.GONE);
                inactive.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Replaces the shown rows with a new copy of the given list and redraws. An empty list shows
     * nothing. The list passed in is not kept, so later deletes do not change it.
     */
    public void setFilter(ArrayList<ModelTagDelete.Ledger_Value> countryModels) {
        myList = new ArrayList<>();
        myList.addAll(countryModels);
        notifyDataSetChanged();
    }
}
