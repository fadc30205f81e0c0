/*
 * Binds category records to rows that show the description, an active/inactive switch, a delete
 * button, a tap-to-edit area and a view-items button. The role flags ECAT_TYPE and ECAT_TYPE_NEW
 * are read from "MyPref" in onCreateViewHolder before each holder is built, and they decide
 * whether the switch and delete button appear. Toggling the switch or pressing delete asks for
 * confirmation, then posts a Volley form request built from the row's model and the stored
 * connection settings. The reply updates the model or the list, and notifyDataSetChanged redraws
 * rows from the model state. setFilter swaps in a new list for search results.
 */
package com.bravelia.rvermasons.Add_Category;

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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bravelia.rvermasons.AppRequestQueue;
import com.bravelia.rvermasons.AddItem.ItemListActivity;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.WebServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdapterCategory extends RecyclerView.Adapter<AdapterCategory.MyViewHolder> {

    private Activity activity;
    SharedPreferences.Editor editor;
    /**
     * Rows shown. This starts as the caller's own list reference, but setFilter replaces it with a
     * fresh copy, so after filtering, changes here, such as removals after a delete, no longer
     * reach the caller's list.
     */
    ArrayList<ModelCategory.Ledger_Value> myList;
    SharedPreferences pref;
    /**
     * These are filled from preferences in onCreateViewHolder, and the MyViewHolder constructor
     * reads ECAT_TYPE and ECAT_TYPE_NEW.
     */
    String mobile,ECAT_TYPE,ECAT_TYPE_NEW;
    /**
     * Progress dialog of the latest request; it is reassigned each time a request starts and
     * dismissed through this field in that request's callbacks.
     */
    ProgressDialog pdialog;
    public AdapterCategory(ArrayList<ModelCategory.Ledger_Value> myList, Activity activity) {
        this.myList = myList;
        this.activity = activity;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtgroupname;
        SwitchCompat sc_active;
        ImageButton btn_delete;
        Button btn_viewitem;
        RelativeLayout ll;

        public MyViewHolder(View view) {
            super(view);

            txtgroupname = (TextView) view.findViewById(R.id.groupname);
            btn_delete = (ImageButton) view.findViewById(R.id.btn_delete);
            btn_viewitem = (Button) view.findViewById(R.id.btn_viewitem);
            sc_active = (SwitchCompat) view.findViewById(R.id.sc_active);

            // Delete and the switch show only when ECAT_TYPE is "3" or ECAT_TYPE_NEW is "4". This
            // check runs once per holder, so a recycled holder keeps its visibility when rebound.
            if(ECAT_TYPE.equals("3") || ECAT_TYPE_NEW.equals("4")){
                btn_delete.setVisibility(View.VISIBLE);
                sc_active.setVisibility(View.VISIBLE);
            }
            else {
                btn_delete.setVisibility(View.GONE);
                sc_active.setVisibility(View.GONE);
            }
            ll = (RelativeLayout) view.findViewById(R.id.ll);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_addcategory, parent, false);
        // Preferences are read before the holder is constructed because the MyViewHolder
        // constructor compares ECAT_TYPE and ECAT_TYPE_NEW and needs them set.
        pref = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        mobile = pref.getString("mobile", "");
        ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        ECAT_TYPE_NEW = pref.getString("ECAT_TYPE_NEW", "");

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ModelCategory.Ledger_Value model = myList.get(position);
        holder.txtgroupname.setText(model.getIdesc());

        // Status "1" means inactive and shows the switch off; any other value shows it on. Every
        // rebind resets the switch from the model, so notifyDataSetChanged undoes any toggle the
        // model does not record.
        if(ECAT_TYPE.equals("3") || ECAT_TYPE_NEW.equals("4")){
            if (model.getStatus().equals("1")){
                holder.sc_active.setChecked(false);
            }
            else {
                holder.sc_active.setChecked(true);
            }
        }

         holder.sc_active.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

                 // The switch has already flipped when this click runs, so isChecked is the
                 // requested state: checked asks to activate, unchecked asks to deactivate.
                 if(holder.sc_active.isChecked()){
                     alertDialog.setTitle("Do you want active "+model.getIdesc()+"?");
                 }
                 else{
                     alertDialog.setTitle("Do you want Inactive "+model.getIdesc()+"?");
                 }
                 // Setting Dialog Message
                 alertDialog.setMessage("");

                 // Setting Positive "Yes" Button
                 alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                             public void onClick(DialogInterface dialog, int which) {
                                 DeleteApi();
                             }
                             // Posts the status change to ACTIVE_DESIGN behind a cancellable
                             // progress dialog; the reply is applied in onResponse.
                             private void DeleteApi() {
                                 pdialog = new ProgressDialog(activity);
                                 pdialog.setCancelable(true);
                                 pdialog.setMessage("Loading...");
                                 pdialog.setIndeterminate(false);
                                 pdialog.show();
                                 StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.ACTIVE_DESIGN,
                                         new Response.Listener<String>() {
                                             @Override
                                             public void onResponse(String response) {
                                                 pdialog.dismiss();
                                                 try {
                                                     JSONObject jsonObject = new JSONObject(response);

                                                     String success = jsonObject.getString("success");
                                                     String message = jsonObject.getString("message");

                                                     // Only success "1" stores the new status: checked
                                                     // becomes "0" and unchecked becomes "1". For
                                                     // example, a row with status "1" is switched on, "IN
                                                     // STOCK" is sent, and on success the status becomes
                                                     // "0", so the rebind keeps the switch on.
                                                     if (success.equals("1")) {
                                                         Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                                                         model.setStatus(holder.sc_active.isChecked() ? "0" : "1");
                                                     }
                                                     // This runs on every parsed reply, so a refused
                                                     // change redraws the row with its old status and the
                                                     // switch flips back.
                                                     notifyDataSetChanged();

                                                 } catch (JSONException e) {
                                                     e.printStackTrace();
                                                     // A reply that is not JSON also redraws, returning
                                                     // the switch to the stored status.
                                                     notifyDataSetChanged();
                                                 }
                                             }
                                         }, new Response.ErrorListener() {
                                     @Override
                                     public void onErrorResponse(VolleyError error) {
                                         pdialog.dismiss();
                                         // A network error likewise closes the dialog and reverts
                                         // the switch through the redraw.
                                         notifyDataSetChanged();
                                     }
                                 }) {
                                     @Override
                                     protected Map<String, String> getParams() throws AuthFailureError {
                                         Map<String, String> params = new HashMap<String, String>();
                                         params.put("idesc", model.getIdesc());
                                         // The flag follows the switch state read when the request
                                         // body is built: "IN STOCK" when checked, "INACTIVE" when
                                         // unchecked.
                                         if(holder.sc_active.isChecked()){
                                             params.put("flag", "IN STOCK");
                                         }
                                         else{
                                             params.put("flag", "INACTIVE");
                                         }

                                         // apptype is the stored ECAT_TYPE. For "1" and "2" the
                                         // stored ip, ipusername, pswd (sent as password), db
                                         // (sent as dbname) and ftppath are added; for any other
                                         // value only idesc, flag and apptype are sent.
                                         String apptype = pref.getString("ECAT_TYPE", "");
                                         params.put("apptype", apptype);

                                         if(apptype.equals("1")) {

                                             String ip = pref.getString("ip", "");
                                             String db = pref.getString("db", "");
                                             String ipusername = pref.getString("ipusername", "");
                                             String pswd = pref.getString("pswd", "");
                                             String ftppath = pref.getString("ftppath","");

                                             params.put("ip", ip);
                                             params.put("ipusername", ipusername);
                                             params.put("password", pswd);
                                             params.put("dbname", db);
                                             params.put("ftppath", ftppath);

                                         }
                                         else if(apptype.equals("2")){

                                             String ip = pref.getString("ip", "");
                                             String db = pref.getString("db", "");
                                             String ipusername = pref.getString("ipusername", "");
                                             String pswd = pref.getString("pswd", "");
                                             String ftppath = pref.getString("ftppath","");

                                             params.put("ip", ip);
                                             params.put("ipusername", ipusername);
                                             params.put("password", pswd);
                                             params.put("dbname", db);
                                             params.put("ftppath", ftppath);

                                         }

                                         return params;
                                     }
                                 };
                                 RequestQueue requestQueue = AppRequestQueue.get(activity);
                                 // 10 s timeout, at most one retry, backoff multiplier 1.0.
                                 stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
                                 requestQueue.add(stringRequest);
                             }
                         });

                 alertDialog.setNegativeButton("No",new DialogInterface.OnClickListener() {
                             public void onClick(DialogInterface dialog, int which) {
                                 dialog.cancel();
                                 // Declining redraws the list so the switch returns to the model's
                                 // stored status.
                                 notifyDataSetChanged();
                             }
                         });
                 // Showing Alert Message
                 alertDialog.show();
             }
         });

        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                // Setting Dialog Title
                alertDialog.setTitle("Do you want Delete "+model.getIdesc()+"?");

                // Setting Dialog Message
                alertDialog.setMessage("");

                // Setting Positive "Yes" Button
                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        DeleteApi();
                    }
                    private void DeleteApi() {
                        pdialog = new ProgressDialog(activity);
                        pdialog.setCancelable(true);
                        pdialog.setMessage("Loading...");
                        pdialog.setIndeterminate(false);
                        pdialog.show();
                        // Posts the delete to DELETE_DESIGN, identifying the row only by its
                        // idesc.
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.DELETE_DESIGN,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        pdialog.dismiss();
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);

                                            String success = jsonObject.getString("success");
                                            String message = jsonObject.getString("message");

                                            if (success.equals("1")) {
                                                // remove(model) takes the object out of the
                                                // adapter's current list. Before any setFilter call
                                                // that list is the activity's own list, so the
                                                // activity loses the item too.
                                                myList.remove(model);
                                                notifyDataSetChanged();
                                            }
                                            else{

                                                // For any other success value the list is left
                                                // unchanged and the server's message is shown as the
                                                // dialog title.
                                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                                                // Setting Dialog Title
                                                alertDialog.setTitle(message);

                                                // Setting Dialog Message
                                                alertDialog.setMessage("");

                                                // Setting Positive "OK" Button
                                                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                });

                                                // Showing Alert Message
                                                alertDialog.show();
                                            }

                                        } catch (JSONException e) {
                                            // A reply that is not JSON leaves the list unchanged
                                            // and only logs the exception.
                                            e.printStackTrace();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // On a network error the dialog closes and nothing else changes.
                                pdialog.dismiss();
                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> params = new HashMap<String, String>();
                                // The same rule as the status request applies: the extra
                                // connection keys are added only when apptype is "1" or "2".
                                String apptype = pref.getString("ECAT_TYPE", "");
                                params.put("apptype", apptype);
                                params.put("idesc", model.getIdesc());

                                if(apptype.equals("1")) {
                                    String ip = pref.getString("ip", "");
                                    String db = pref.getString("db", "");
                                    String ipusername = pref.getString("ipusername", "");
                                    String pswd = pref.getString("pswd", "");
                                    String ftppath = pref.getString("ftppath","");

                                    params.put("ip", ip);
                                    params.put("ipusername",ipusername);
                                    params.put("password", pswd);
                                    params.put("dbname", db);
                                    params.put("ftppath",ftppath);
                                }
                                else if(apptype.equals("2")) {
                                    String ip = pref.getString("ip", "");
                                    String db = pref.getString("db", "");
                                    String ipusername = pref.getString("ipusername", "");
                                    String pswd = pref.getString("pswd", "");
                                    String ftppath = pref.getString("ftppath","");

                                    params.put("ip", ip);
                                    params.put("ipusername", ipusername);
                                    params.put("password", pswd);
                                    params.put("dbname", db);
                                    params.put("ftppath",ftppath);
                                }
                                return params;
                            }
                        };
                        RequestQueue requestQueue = AppRequestQueue.get(activity);
                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
                        requestQueue.add(stringRequest);
                    }
                });

                alertDialog.setNegativeButton("No",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                // Showing Alert Message
                alertDialog.show();
            }
        });

        holder.ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Tapping the row opens Add_Category with "activity" set to "list" and the row's
                // fields as extras. The toolbar's add action sends "add" and an empty rfid
                // instead.
                Intent intent = new Intent(activity, Add_Category.class);
                intent.putExtra("idesc", model.getIdesc());
                intent.putExtra("imgurl", model.getImgurl());
                intent.putExtra("tpre", model.getTpre());
                intent.putExtra("category", model.getCategory());
                intent.putExtra("igroup", model.getIgroup());
                intent.putExtra("rfid", model.getRfid());
                intent.putExtra("activity", "list");
                activity.startActivity(intent);

            }
        });

        holder.btn_viewitem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Passes the category's idesc and the marker "Category" under "activity".
                Intent intent = new Intent(activity, ItemListActivity.class);
                intent.putExtra("idesc", model.getIdesc());
                intent.putExtra("activity", "Category");
                activity.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the current list, which after setFilter is the filtered copy.
        return myList.size();
    }

    // Replace the shown list with the given (filtered) one
    public void setFilter(ArrayList<ModelCategory.Ledger_Value> countryModels) {
        // A new list is built rather than keeping the argument, so later edits to the caller's
        // list do not change what is shown, and removals here do not alter the caller's list.
        myList = new ArrayList<>();
        myList.addAll(countryModels);
        notifyDataSetChanged();
    }
}
