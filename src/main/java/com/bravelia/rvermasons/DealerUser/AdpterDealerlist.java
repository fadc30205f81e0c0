/*
 * Shows dealer accounts in a RecyclerView, one single_userlist row per
 * ModelDealerList.Ledger_Value with its user id and password, and gives each row three actions.
 * The app-log button opens AppLogActivity for that user id. The remove button asks for
 * confirmation and posts the record's refid to the delete endpoint. Tapping the row opens an edit
 * popup whose apply button posts the new password, refid and user id to the save endpoint. Both
 * calls go through the queue from AppRequestQueue and, when success is "1", change myList or the
 * bound model in place and redraw every row.
 */
package com.bravelia.rvermasons.DealerUser;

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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bravelia.rvermasons.AppRequestQueue;
import com.bravelia.rvermasons.Comserv.Comserv;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.WebServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdpterDealerlist extends RecyclerView.Adapter<AdpterDealerlist.MyViewHolder> {

    ArrayList<ModelDealerList.Ledger_Value> myList;
    Context context;
    String mobile;
    ProgressDialog pdialog;
    SharedPreferences.Editor editor;

    /**
     * Holds the row's views. Unlike the app-log adapter it shows the app-log button and leaves the
     * remove button visible, while the thumbnail, mobile and interested views stay hidden.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_username,txt_mobile,txt_category,txt_interested;
        ImageButton remove;
        ImageButton applog;
        public ImageView thumbnail;
        CardView card_view1;
        RelativeLayout ll;

        public MyViewHolder(View view) {
            super(view);
            txt_username = (TextView) view.findViewById(R.id.txt_username);
            txt_mobile = (TextView) view.findViewById(R.id.txt_mobile);
            txt_category= (TextView) view.findViewById(R.id.txt_category);
            txt_interested= (TextView) view.findViewById(R.id.txt_interested);
            remove= (ImageButton) view.findViewById(R.id.remove);
            applog= (ImageButton) view.findViewById(R.id.applog);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            card_view1=(CardView) view.findViewById(R.id.card_view1);

            thumbnail.setVisibility(View.GONE);
            txt_mobile.setVisibility(View.GONE);
            txt_interested.setVisibility(View.GONE);
            applog.setVisibility(View.VISIBLE);

            ll=view.findViewById(R.id.ll);
        }
    }

    /**
     * Stores the caller's list itself, not a copy, so the delete handler below removes entries
     * from that same list until setFilter replaces it.
     */
    public AdpterDealerlist(ArrayList<ModelDealerList.Ledger_Value> myList, Context context) {
        this.myList = myList;
        this.context = context;
    }

    @Override
    public AdpterDealerlist.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_userlist, parent, false);


        return new AdpterDealerlist.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The model is final so the click handlers set up below act on the entry bound here; the
        // username slot shows the user id and the category slot the password.
        final ModelDealerList.Ledger_Value model = myList.get(position);
        holder.txt_username.setText(model.getUserid());

        holder.txt_category.setText(model.getPassword());

        holder.applog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the user id under the "userid" extra, which AppLogActivity reads to
                // request that user's log.
                Intent intent=new Intent(context,AppLogActivity.class);
                intent.putExtra("userid",model.getUserid());
                context.startActivity(intent);

            }
        });
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion happens only after the user picks Yes; No just cancels the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Do you want Remove it?");
                builder.setMessage("");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DeleteApi();
                    }

                    private void DeleteApi() {
                        // The reply is parsed as JSON with string fields success and message; a
                        // missing field or a non-JSON body raises JSONException, which is caught
                        // and shown as a toast with nothing removed.
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.DELETE_AGENT_API, new com.android.volley.Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject success_obj = new JSONObject(response);
                                    String success = success_obj.getString("success");
                                    String message = success_obj.getString("message");

                                    // Only a success value of exactly "1" counts as deleted; any
                                    // other value just shows the server's message.
                                    if (success.equals("1")) {
                                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                                        // Removes the entry at the position this row had when it
                                        // was bound, then redraws the whole list instead of
                                        // animating a single removal.
                                        myList.remove(position);
                                        notifyDataSetChanged();
                                    }
                                    else {
                                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new com.android.volley.Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Network errors and timeouts land here and are shown as the
                                // error's string form.
                                Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> parameters = new HashMap<String, String>();
                                // Volley calls getParams when it builds the POST body, sending
                                // refid as a form field.
                                parameters.put("refid", model.getRefid());

                                return parameters;
                            }
                        };
                        RequestQueue requestQueue = AppRequestQueue.get(context);
                        // Each attempt waits up to 10000 ms, that is 10 seconds, before timing
                        // out, with Volley's default retry count and backoff multiplier.
                        int socketTimeout = 10000;
                        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                        stringRequest.setRetryPolicy(policy);
                        requestQueue.add(stringRequest);
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        });

        // Tapping anywhere on the row layout opens the edit popup for this entry.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertViewUpdate();
            }

            private void AlertViewUpdate() {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // Casting the context to Activity means this adapter must be created with an
                // Activity context; an application context would fail the cast here.
                LayoutInflater inflater = ((Activity)context).getLayoutInflater();
                View dialogue_process = inflater.inflate(R.layout.popup_addagent, null);
                builder.setView(dialogue_process);
                // builder.show() both creates and displays the dialog; the returned handle is what
                // the apply and cancel handlers later dismiss.
                final AlertDialog show = builder.show();
                Button btn_apply = (Button) dialogue_process.findViewById(R.id.btn_apply);

                EditText txt_userid = (EditText) dialogue_process.findViewById(R.id.txt_userid);
                final EditText txt_password = (EditText) dialogue_process.findViewById(R.id.txt_password);


                // The user id is shown but locked, so only the password can be edited and the user
                // id sent back is the model's own.
                txt_userid.setText(model.getUserid());
                txt_userid.setEnabled(false);
                txt_password.setText(model.getPassword());

                show.show();

                btn_apply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       Save_itemAPI();
                    }

                    private void Save_itemAPI() {
                        // The progress dialog is kept in the adapter-wide field that both
                        // callbacks below dismiss; it is cancelable, so the user can close it
                        // before the reply arrives.
                        pdialog = new ProgressDialog(context);
                        pdialog.setCancelable(true);
                        pdialog.setMessage("Loading...");
                        pdialog.setIndeterminate(false);
                        pdialog.show();
                        StringRequest stringRequest = new StringRequest(Request.Method.POST,WebServices.SAVE_AGENT, new com.android.volley.Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    // The progress dialog is dismissed before parsing, so it
                                    // closes even when the body is not valid JSON; the edit popup
                                    // closes only once the body parses.
                                    pdialog.dismiss();
                                    JSONObject success_obj = new JSONObject(response);
                                    show.dismiss();
                                    String success = success_obj.getString("success");

                                    if (success.equals("1")) {
                                        // On success the password from the edit box is written
                                        // into the bound model and the list is redrawn, so the row
                                        // shows it without refetching; for any other value the
                                        // popup still closes and the server's message is shown.
                                        model.setPassword(txt_password.getText().toString());
                                        notifyDataSetChanged();
                                    }
                                    else {
                                        Toast.makeText(context, success_obj.getString("message"), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new com.android.volley.Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                pdialog.dismiss();
                                // Errors are reported through Comserv's UserAlert with the
                                // application context and the error's message.
                                new Comserv().UserAlert(context.getApplicationContext(), error.getMessage(), "Error!!!");
                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> parameters = new HashMap<String, String>();
                                // The password is read from the edit box when Volley builds the
                                // body, not when apply was tapped, and is sent with refid and the
                                // model's user id.
                                parameters.put("userpswd", txt_password.getText().toString());
                                parameters.put("refid", model.getRefid());
                                parameters.put("userid", model.getUserid());
                                return parameters;
                            }
                        };

                        RequestQueue requestQueue = AppRequestQueue.get(context);
                        // Same 10000 ms per-attempt timeout and default retry settings as the
                        // delete request.
                        int socketTimeout = 10000;
                        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                        stringRequest.setRetryPolicy(policy);
                        requestQueue.add(stringRequest);
                    }
                });

                Button btncancel = (Button) dialogue_process.findViewById(R.id.btncancel);
                btncancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel closes the popup without sending anything, leaving the model
                        // unchanged.
                        show.dismiss();
                    }
                });

            }
        });

    }


    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Replaces the held list with a fresh copy of the given entries, so later deletions no longer
     * touch the caller's list, and redraws every row.
     */
    public void setFilter(ArrayList<ModelDealerList.Ledger_Value> countryModels) {
        myList = new ArrayList<>();
        myList.addAll(countryModels);
        notifyDataSetChanged();
    }
}
