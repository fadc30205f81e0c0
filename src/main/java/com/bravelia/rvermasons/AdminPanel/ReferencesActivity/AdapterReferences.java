/*
 * Binds reference rows to cards and lets the user change a row's status from a dialog. Each bind
 * fills in the name, mobile, interest and creator text. Unless the status is "Delivered", it also
 * wires a button that opens a two-option dialog. The chosen option goes into the adapter-wide
 * status field, and Apply posts it with the row's refid to WebServices.UPDATE_STATUS through one
 * Volley queue. On success, a change to the row at position 0 restarts ReferencesActivity, while
 * any other row is removed from myList in place.
 */
package com.bravelia.rvermasons.AdminPanel.ReferencesActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravelia.rvermasons.Comserv.Comserv;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.WebServices;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdapterReferences extends RecyclerView.Adapter<AdapterReferences.MyViewHolder> {

    /**
     * The rows currently shown; setFilter swaps in a new list, and a successful status change
     * removes from whichever list is current at that moment.
     */
    ArrayList<ObjectReferences.Ledger_Value> myList;
    /**
     * One value for the whole adapter, not one per row: each dialog opening resets it to "1", and
     * getParams reads it when the request is sent.
     */
    String status;
    SharedPreferences.Editor editor;
    ProgressDialog pdialog;
    String mobile;
    private Activity activity;
    private RequestQueue requestQueue;

    public AdapterReferences(ArrayList<ObjectReferences.Ledger_Value> myList, Activity activity) {
        this.myList = myList;
        this.activity = activity;
    }

    @Override
    public AdapterReferences.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_references, parent, false);
        // Runs for every new view holder, so the preferences are read once per created row view,
        // not once per adapter.
        SharedPreferences sharedPreferences = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        mobile = sharedPreferences.getString("mobile", null);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // position is captured as final and reused by the Apply callback, so it refers to the
        // row's place at bind time.
        final ObjectReferences.Ledger_Value model = myList.get(position);
        holder.txt_username.setText(model.getName());
        holder.txt_mobile.setText(model.getMobile());
        holder.txt_category.setText(model.getInterested());
        // With an empty username only the creator is shown; otherwise, for example, byuser "Admin"
        // and username "A12" give "Admin (A12)".
        if (model.getUsername().length() == 0) {
            holder.txt_interested.setText(model.getByuser());
        } else {
            holder.txt_interested.setText(model.getByuser() + " (" + model.getUsername() + ")");
        }
        // An exact, case-sensitive match, so only "Delivered" hides the button; the else branch
        // sets it visible again because a recycled holder may still have a button hidden by an
        // earlier row.
        if (model.getStatus().equals("Delivered")) {
            holder.btn_changestatus.setVisibility(View.GONE);
        } else {
            holder.btn_changestatus.setVisibility(View.VISIBLE);
            holder.btn_changestatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertChange();
                }

                private void AlertChange() {
                    final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                    LayoutInflater inflater = activity.getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.popup_changestatus, null);
                    dialogBuilder.setView(dialogView);
                    // show() both builds and displays the dialog, and the returned AlertDialog is
                    // kept so Apply, Cancel and the response handler can dismiss it.
                    final AlertDialog show = dialogBuilder.show();
                    Button btn_apply = (Button) dialogView.findViewById(R.id.btn_apply);
                    SegmentedGroup segmentedGroup = (SegmentedGroup) dialogView.findViewById(R.id.segmented2);
                    segmentedGroup.setTintColor(dialogView.getResources().getColor(R.color.radio_button_selected_color));
                    RadioButton radioManChester = (RadioButton) dialogView.findViewById(R.id.button22);
                    // The first option starts checked and status is set to match, so tapping Apply
                    // without touching the radios sends "1".
                    radioManChester.setChecked(true);
                    status = "1";
                    radioManChester.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            status = "1";
                        }
                    });
                    RadioButton radioBoston = (RadioButton) dialogView.findViewById(R.id.button33);
                    radioBoston.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            status = "2";
                        }
                    });
                    show.show();
                    btn_apply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Save_itemAPI();
                        }
                        private void Save_itemAPI() {
                            pdialog = new ProgressDialog(activity);
                            pdialog.setCancelable(true);
                            pdialog.setMessage("Loading...");
                            pdialog.setIndeterminate(false);
                            pdialog.show();
                            // Sent as a form POST built from getParams below; the reply is parsed
                            // as a JSON object with "success" and, when that is not "1",
                            // "message".
                            StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.UPDATE_STATUS,
                                    new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            try {
                                                JSONObject json = new JSONObject(response);
                                                pdialog.dismiss();
                                                show.dismiss();
                                                // success is compared as the string "1"; a missing
                                                // key makes getString throw, which lands in the
                                                // catch and toasts the exception message.
                                                if (json.getString("success").equals("1")) {
                                                    // For the first row the activity is restarted and
                                                    // this instance finished, so the list is loaded
                                                    // again; for other rows the item is dropped locally
                                                    // and all rows are redrawn.
                                                    if (position == 0) {
                                                        Intent intent = new Intent(activity, ReferencesActivity.class);
                                                        activity.startActivity(intent);
                                                        activity.finish();
                                                    } else {
                                                        myList.remove(position);
                                                        notifyDataSetChanged();
                                                    }
                                                } else {
                                                    Toast.makeText(activity, json.getString("message"), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                    }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // Only the progress dialog is closed here; the status dialog
                                    // stays open, so Apply can be tapped again.
                                    pdialog.dismiss();
                                    new Comserv().UserAlert(activity.getApplicationContext(), error.getMessage(), "Error!!!");
                                }
                            }) {
                                @Override
                                protected Map<String, String> getParams() throws AuthFailureError {
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("status", status);
                                    // refid comes from the model bound with this row, so the
                                    // update targets that record whatever happens to the list
                                    // afterwards.
                                    params.put("refid", model.getRefid());
                                    return params;
                                }
                            };

                            // One queue is built on the first tap and reused. With a 10 s timeout, one retry and
                            // backoff multiplier 1.0, the retry waits 10 + 10 × 1.0 = 20 s, so the
                            // error listener can take about 30 s to fire.
                            if (requestQueue == null) {
                                requestQueue = Volley.newRequestQueue(activity);
                            }
                            stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
                            requestQueue.add(stringRequest);
                        }
                    });
                    // Cancel only closes the dialog; status keeps its last value until the next
                    // dialog resets it.
                    Button btn_cancel = (Button) dialogView.findViewById(R.id.btncancel);
                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            show.dismiss();
                        }
                    });
                }
            });
        }
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Copies the given rows into a new list object, so later removals after a status change affect
     * only this copy and not the caller's list.
     */
    public void setFilter(ArrayList<ObjectReferences.Ledger_Value> countryModels) {
        myList = new ArrayList<>();
        myList.addAll(countryModels);
        notifyDataSetChanged();
    }

    /**
     * A non-static inner class, so its constructor can reach the adapter's activity and editor
     * fields.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_username, txt_category, txt_mobile, txt_interested;
        public ImageView thumbnail;
        public Button btn_changestatus;
        private String image, strurl;
        public CardView card_view1;
        String str_mobile;
        RelativeLayout ll;

        public MyViewHolder(View view) {
            super(view);
            txt_username = (TextView) view.findViewById(R.id.txt_username);
            txt_mobile = (TextView) view.findViewById(R.id.txt_mobile);
            txt_category = (TextView) view.findViewById(R.id.txt_category);
            txt_interested = (TextView) view.findViewById(R.id.txt_interested);
            card_view1 = (CardView) view.findViewById(R.id.card_view1);
            btn_changestatus = (Button) view.findViewById(R.id.btn_changestatus);
            ll = (RelativeLayout) view.findViewById(R.id.ll);
            // Reads "mobile" from the same "MyPref" file as onCreateViewHolder and replaces the
            // adapter's shared editor again.
            SharedPreferences sharedPreferences = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
            str_mobile = sharedPreferences.getString("mobile", null);
        }
    }

}
