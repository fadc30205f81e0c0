/*
 * Shows one row per user, labelled with the user's mobile number, and lets the operator change
 * that user's permissions or delete the user through POST requests. Permissions travel as a string
 * of '0'/'1' flags: the popup reads the first twelve characters into twelve checkboxes, and Apply
 * rebuilds a twelve-character string in the same order and sends it. After the server replies with
 * success "1", the adapter changes the backing list or the row's model and calls
 * notifyDataSetChanged. Every row shares the adapter's softid, rights, pdialog and preference
 * fields, so those hold whatever the most recent click last stored in them.
 */
package com.bravelia.rvermasons.MMIPanel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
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
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.WebServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RecyclerView adapter over a caller-supplied list of ModelUser. Each row's buttons open their own
 * dialogs and requests, but all rows share the adapter-level fields below.
 */
public class AdapterUser extends RecyclerView.Adapter<AdapterUser.ViewHolder> {

    /**
     * Holds the same ArrayList the constructor received, not a copy. A delete that succeeds
     * removes the user from the caller's list too.
     */
    private List<ModelUser> DataList;
    private Activity activity;
    private LayoutInflater mInflater;
    /**
     * Replaced on every save or delete. Each response callback dismisses whatever dialog this
     * field holds when that callback runs.
     */
    ProgressDialog pdialog;
    /**
     * rights is a scratch buffer. Apply writes into it, getParams sends it, and the success
     * handler stores it. softid is read once in the constructor.
     */
    String softid,rights;
    /**
     * Preferences file "MyPref". It supplies softid and the logged-in "mobile", and it receives
     * "rights" when users edit their own row.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    customButtonListener customListner;
    public interface customButtonListener {
        void onButtonClickListner(ArrayList<String> List, String name);
    }

    public void setCustomButtonListner(customButtonListener listener) {
        this.customListner = listener;
    }

    /**
     * Stores the activity and the list, then caches the preferences, an editor and softid for
     * later requests.
     */
    public AdapterUser(Activity activity, ArrayList<ModelUser> data) {
        this.activity = activity;
        DataList = data;
        // softid falls back to "" when it was never stored, and it is sent
        // with both the permission and the delete requests.
        pref = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        softid=pref.getString("softid","");
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself. The parent is
        // still passed so the row's layout params can be resolved.
        View eventsDetail = LayoutInflater.from(activity).inflate(R.layout.single_user, parent, false);
        return new ViewHolder(eventsDetail);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The delete listener removes event itself rather than a bind-time position;
        // notifyDataSetChanged rebinds every row, which refreshes them.
        final ModelUser event = DataList.get(position);
        // This try only covers work done while binding (setText and attaching listeners). The
        // click handlers run later, outside it, so their exceptions are not caught here.
        try {
            // The row label is the user's mobile number, which is also the key sent in both
            // requests.
            holder.groupname.setText(event.getMobile());

            holder.permissions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertPermission();
                }
                // Builds the permission popup from the row's current rights string. It
                // precondition: that string must have at least twelve characters, one per
                // checkbox.
                private void AlertPermission() {

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    View layout = activity.getLayoutInflater().inflate(R.layout.popup_userpermission, null);
                    builder.setView(layout);
                    // Back presses and outside taps do not close the popup. It closes only through
                    // the cancel button or after a save that returns valid JSON.
                    builder.setCancelable(false);
                    AlertDialog alertdial = builder.show();
                    Button btn_apply = (Button) layout.findViewById(R.id.btn_apply);
                    // Reads from the model every time the popup opens, so after a successful save
                    // the checkboxes start from the new value.
                    String currentRights=event.getRights();
                    // Index order is the wire order: 0 catalogue, 1 tagcalculator, 2 qutation, 3
                    // myorder, 4 physical, 5 cvisit, 6 outstand, 7 feedback, 8 addyourdemand, 9
                    // centry, 10 undeliver, 11 todaybhav.
                    String rights0 = currentRights.substring(0, 1);
                    String rights1 = currentRights.substring(1, 2);
                    String rights2 = currentRights.substring(2, 3);
                    String rights3 = currentRights.substring(3, 4);
                    String rights4 = currentRights.substring(4, 5);
                    String rights5 = currentRights.substring(5, 6);
                    String rights6 = currentRights.substring(6, 7);
                    String rights7 = currentRights.substring(7, 8);
                    String rights8 = currentRights.substring(8, 9);
                    String rights9 = currentRights.substring(9, 10);
                    String rights10 = currentRights.substring(10, 11);
                    String rights11 = currentRights.substring(11, 12);

                    final CheckBox check_catalogue = (CheckBox) layout.findViewById(R.id.check_catalogue);
                    final CheckBox check_tagcalculator = (CheckBox) layout.findViewById(R.id.check_tagcalculator);
                    final CheckBox check_qutation = (CheckBox) layout.findViewById(R.id.check_qutation);
                    final CheckBox check_myorder = (CheckBox) layout.findViewById(R.id.check_myorder);
                    final CheckBox check_physical = (CheckBox) layout.findViewById(R.id.check_physical);
                    final CheckBox check_cvisit = (CheckBox) layout.findViewById(R.id.check_cvisit);
                    final CheckBox check_outstand = (CheckBox) layout.findViewById(R.id.check_outstand);

                    final CheckBox check_feedback = (CheckBox) layout.findViewById(R.id.check_feedback);
                    final CheckBox check_addyourdemand= (CheckBox) layout.findViewById(R.id.check_addyourdemand);
                    final CheckBox check_centry = (CheckBox) layout.findViewById(R.id.check_centry);
                    final CheckBox check_undeliver = (CheckBox) layout.findViewById(R.id.check_undeliver);
                    final CheckBox check_todaybhav = (CheckBox) layout.findViewById(R.id.check_todaybhav);

                    // "0" checks a box and any other character unchecks it. For example,
                    // "001111111111" checks only catalogue and tagcalculator.
                    if (rights5.equals("0")) {
                        check_cvisit.setChecked(true);
                    } else {
                        check_cvisit.setChecked(false);
                    }

                    if (rights6.equals("0")) {
                        check_outstand.setChecked(true);
                    } else {
                        check_outstand.setChecked(false);
                    }
                    if (rights0.equals("0")) {
                        check_catalogue.setChecked(true);
                    } else {
                        check_catalogue.setChecked(false);
                    }
                    if (rights1.equals("0")) {
                        check_tagcalculator.setChecked(true);
                    } else {
                        check_tagcalculator.setChecked(false);
                    }
                    if (rights2.equals("0")) {
                        check_qutation.setChecked(true);
                    } else {
                        check_qutation.setChecked(false);
                    }
                    if (rights3.equals("0")) {
                        check_myorder.setChecked(true);
                    } else {
                        check_myorder.setChecked(false);
                    }
                    if (rights4.equals("0")) {
                        check_physical.setChecked(true);
                    } else {
                        check_physical.setChecked(false);
                    }

                    if (rights7.equals("0")) {
                        check_feedback.setChecked(true);
                    } else {
                        check_feedback.setChecked(false);
                    }
                    if (rights8.equals("0")) {
                        check_addyourdemand.setChecked(true);
                    } else {
                        check_addyourdemand.setChecked(false);
                    }
                    if (rights9.equals("0")) {
                        check_centry.setChecked(true);
                    } else {
                        check_centry.setChecked(false);
                    }
                    if (rights10.equals("0")) {
                        check_undeliver.setChecked(true);
                    } else {
                        check_undeliver.setChecked(false);
                    }
                    if (rights11.equals("0")) {
                        check_todaybhav.setChecked(true);
                    } else {
                        check_todaybhav.setChecked(false);
                    }
                    alertdial.show();

                    // Apply encodes the checkboxes back into a string and posts it. The popup
                    // stays open until a response arrives.
                    btn_apply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The first flag uses "=" and the rest use "+=", so the string is
                            // rebuilt from scratch and always has exactly twelve characters. If
                            // only catalogue and todaybhav are checked, the result is
                            // "011111111110". Any characters after index 11 in the old value are
                            // dropped.
                            if (check_catalogue.isChecked()) {
                                rights="0";
                            } else {
                                rights="1";
                            }
                            if (check_tagcalculator.isChecked()) {
                                rights+="0";
                            } else {
                                rights+="1";
                            }
                            if (check_qutation.isChecked()) {
                                rights+="0";
                            } else {
                                rights+="1";
                            }
                            if (check_myorder.isChecked()) {
                                rights+="0";
                            } else {
                                rights+="1";
                            }
                            if (check_physical.isChecked()) {
                                rights+="0";
                            } else {
                                rights+="1";
                            }
                            if (check_cvisit.isChecked()) {
                                rights+="0";
                            } else {
                                rights+="1";
                            }
                            if (check_outstand.isChecked()) {
                                rights+="0";
                            } else {
                                rights+="1";
                            }

                            if (check_feedback.isChecked()) {
                                rights+="0";
                            } else {
                                rights+="1";
                            }
                            if (check_addyourdemand.isChecked()) {
                                rights+="0";
                            } else {
                                rights+="1";
                            }
                            if (check_centry.isChecked()) {
                                rights+="0";
                            } else {
                                rights+="1";
                            }
                            if (check_undeliver.isChecked()) {
                                rights+="0";
                            } else {
                                rights+="1";
                            }
                            if (check_todaybhav.isChecked()) {
                                rights+="0";
                            } else {
                                rights+="1";
                            }
                            Save_itemAPI();
                        }

                        // Shows a progress dialog and queues a form-encoded POST to the permission
                        // endpoint. On success the model and the row are updated.
                        private void Save_itemAPI() {

                            pdialog = new ProgressDialog(activity);
                            pdialog.setCancelable(true);
                            pdialog.setMessage("Loading...");
                            pdialog.setIndeterminate(false);
                            pdialog.show();
                            StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.USER_PERMISSION,
                                    new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {

                                            // If the response is not valid JSON, or lacks
                                            // "success", control goes to the catch before
                                            // alertdial.dismiss. The popup then stays open and the
                                            // parser's message is toasted.
                                            try {
                                                pdialog.dismiss();
                                                JSONObject jsonObject = new JSONObject(response);
                                                alertdial.dismiss();
                                                // Only the exact string "1" counts as success. Any
                                                // other value shows the server's "message" and
                                                // leaves the model unchanged.
                                                if (jsonObject.getString("success").equals("1")) {

                                                    // On success the new rights are copied into the model
                                                    // (and saved to preferences when the edited user is the
                                                    // logged-in one). The next popup for this row then
                                                    // starts from the saved flags.
                                                    if (event.getMobile().equals(pref.getString("mobile", ""))) {
                                                        editor.putString("rights", rights);
                                                        editor.apply();
                                                    }
                                                    event.setRights(rights);
                                                    // Rebinds the rows so later popups and labels see
                                                    // the updated model.
                                                    notifyDataSetChanged();

                                                } else {
                                                    Toast.makeText(activity, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    },
                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            //This code is executed if there is an error.
                                            pdialog.dismiss();
                                            // On a network or HTTP failure only the progress
                                            // dialog is dismissed. The permission popup stays
                                            // open, so Apply can be pressed again with the same
                                            // checkboxes.
                                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                            builder.setMessage(error.getMessage()).setCancelable(true);
                                            builder.setTitle("Error!!!");
                                            builder.show();

                                        }
                                    }
                            ) {
                                // Volley calls this when it builds the request body, so it reads
                                // the adapter-wide rights field at send time. The body has three
                                // fields: mobile, softid and rights.
                                protected Map<String, String> getParams() throws AuthFailureError {
                                    Map<String, String> MyData = new HashMap<String, String>();
                                    MyData.put("mobile", event.getMobile());
                                    MyData.put("softid", softid);
                                    MyData.put("rights", rights);
                                    return MyData;

                                }
                            };

                            // Each call uses the shared request queue.
                            RequestQueue requestQueue = AppRequestQueue.get(activity);
                            // The first attempt times out after 10000 ms. Volley's default retry
                            // count and backoff multiplier then apply, so a slow server may
                            // receive the same POST more than once.
                            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                                    10000,
                                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            requestQueue.add(stringRequest);
                        }

                    });
                    // Cancel closes the popup without sending anything and leaves the model's
                    // rights unchanged.
                    Button btncancel = (Button) layout.findViewById(R.id.btncancel);
                    btncancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            alertdial.dismiss();
                        }
                    });
                }
            });

            // The delete request is sent as soon as the button is tapped, with no confirmation
            // step.
            holder.remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DeleteAPI();
                }

                // Posts mobile and softid to the delete endpoint. The user leaves the list only
                // when the server answers success "1".
                private void DeleteAPI() {

                    pdialog = new ProgressDialog(activity);
                    pdialog.setCancelable(true);
                    pdialog.setMessage("Loading...");
                    pdialog.setIndeterminate(false);
                    pdialog.show();
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.DELETE_USER,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        pdialog.dismiss();
                                        JSONObject jsonObject = new JSONObject(response);
                                        // A value other than "1", or a missing key caught as
                                        // JSONException, keeps the user in the list and shows a
                                        // toast.
                                        if (jsonObject.getString("success").equals("1")) {

                                            // Removes the row that holds this user.
                                            // notifyDataSetChanged then rebinds all rows, so the
                                            // remaining rows get their new positions.
                                            DataList.remove(event);
                                            notifyDataSetChanged();

                                        } else {
                                            // Shows the server's "message" text as a short toast.
                                            Toast.makeText(activity, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    //This code is executed if there is an error.
                                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                                    builder.setMessage(error.getMessage()).setCancelable(true);
                                    builder.setTitle("Error!!!");
                                    builder.show();
                                    pdialog.dismiss();

                                }
                            }
                    ) {
                        // Only mobile and softid are sent. The server picks the user to delete by
                        // these two fields.
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> MyData = new HashMap<String, String>();
                            MyData.put("mobile", event.getMobile());
                            MyData.put("softid", softid);
                            return MyData;

                        }
                    };

                    RequestQueue requestQueue = AppRequestQueue.get(activity);
                    // Same timeout and retry settings as the permission save.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                            10000,
                            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(stringRequest);
                }

            });

        } catch (Exception e) {
        }
    }
    /**
     * Counts the shared list, so the count drops by one after each successful delete once
     * notifyDataSetChanged runs.
     */
    @Override
    public int getItemCount() {
        return DataList.size();
    }

    /**
     * Caches the row's label and its two buttons so onBindViewHolder does not repeat the view
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView groupname;
        ImageButton remove,permissions;
        String str_rights;

        public ViewHolder(View eventsDetail) {
            super(eventsDetail);

            // The view ids must exist in R.layout.single_user. findViewById returns null for a
            // missing id, and the next setText or setOnClickListener on it throws, which the
            // bind-time catch hides.
            groupname = (TextView) eventsDetail.findViewById(R.id.groupname);
            remove = (ImageButton) eventsDetail.findViewById(R.id.remove);
            permissions = (ImageButton) eventsDetail.findViewById(R.id.permissions);

        }

    }



}
