/*
 * Lists CartShowObject items in a RecyclerView, one cartshow_singlelist row each, showing
 * description, tag number, quantity, status and gross weight. Due date, remarks, size remark and
 * weight appear only when they are present. Rows whose status is exactly "Pending" get a delete
 * control. After a Yes in a confirm dialog, it POSTs settings read from the "MyPref"
 * SharedPreferences to a delete endpoint. A reply whose success is "1" removes the item from the
 * shared list and redraws. Tapping a row opens OrderDetailActivity with the item's fields, and
 * each row's image loads through Picasso.
 */
package com.bravelia.rvermasons.MyOrderActivity;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravelia.rvermasons.Comserv.Comserv;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.WebServices;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CartShow_Adapter extends RecyclerView.Adapter<CartShow_Adapter.ViewHolder> {
    /**
     * The caller's list, held by reference; a successful delete removes items from this same
     * object, so the caller sees the removal too.
     */
    private List<CartShowObject> DataList;
    private final Activity activity;
    /**
     * mobile comes from the constructor and is posted as the "mobile" parameter of every delete;
     * str_admin is read again from the "admin" preference on each bind.
     */
    String mobile,str_admin = null;

    /**
     * One dialog field is shared by all rows. Each delete replaces it, and the response callbacks
     * dismiss whichever dialog the field holds when they run.
     */
    ProgressDialog pdialog;
    /**
     * Created on the first delete and reused for later ones.
     */
    private RequestQueue requestQueue;
    /**
     * pref and editor are reassigned on every bind; the delete code reads pref when it runs, not
     * when the row was bound.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;


    public CartShow_Adapter(Activity activity, String smobile, List<CartShowObject> dataList) {
        this.activity = activity;
        this.mobile = smobile;
        this.DataList = dataList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll,linear_delete;
        TextView txt_idesc,txt_design,txt_stamp,txt_quantity,txt_itemwt,txt_status,txt_duedate,
                txt_gwt,txt_remarks,txt_remark_size,txt_remarks1;
        ImageView logo;

        public ViewHolder(View v) {
            super(v);
            txt_idesc = v.findViewById(R.id.txt_idesc);
            txt_design = v.findViewById(R.id.txt_design);
            txt_gwt = v.findViewById(R.id.txt_gwt);
            txt_stamp = v.findViewById(R.id.txt_stamp);
            txt_quantity = v.findViewById(R.id.txt_quantity);
            txt_itemwt= v.findViewById(R.id.txt_itemwt);
            txt_status = v.findViewById(R.id.txt_status);
            txt_duedate= v.findViewById(R.id.txt_duedate);
            txt_remarks = v.findViewById(R.id.txt_remarks);
            txt_remark_size= v.findViewById(R.id.txt_remark_size);
            txt_remarks1 = v.findViewById(R.id.txt_remarks1);

            logo = v.findViewById(R.id.logo);

            linear_delete =  v.findViewById(R.id.linear_delete);
            ll = v.findViewById(R.id.ll);
        }
    }

    @Override
    public CartShow_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cartshow_singlelist,parent,false);
        return new CartShow_Adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CartShow_Adapter.ViewHolder holder, int position) {
        final CartShowObject  datalist = DataList.get(position);

        // Opens the private "MyPref" file through the application context; the connection settings
        // that delete sends come from here.
        pref = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        str_admin = pref.getString("admin", "");

        holder.txt_idesc.setText(datalist.getIdesc());

        // Each optional field must be non-null, because isEmpty or length is called on it
        // directly. Both branches set text and visibility because rows are recycled; without the
        // clearing branch, a reused row could show the previous item's due date.
        if (datalist.getDuedate().isEmpty()){
            holder.txt_duedate.setText("");
            holder.txt_duedate.setVisibility(View.GONE);
        }else {
            holder.txt_duedate.setText("Due Date - "+datalist.getDuedate());
            holder.txt_duedate.setVisibility(View.VISIBLE);
        }

        holder.txt_quantity.setText("Quantity - "+datalist.getQty());
        holder.txt_design.setText("Tag No - "+datalist.getTgno());
        holder.txt_status.setText("Status - "+datalist.getStatus());
        holder.txt_gwt.setText("Gross wt. "+datalist.getGwt());

        if (datalist.getRemarks().isEmpty()){
            holder.txt_remarks.setText("");
            holder.txt_remarks.setVisibility(View.GONE);
        }else {
            holder.txt_remarks.setText("Remarks - "+datalist.getRemarks());
            holder.txt_remarks.setVisibility(View.VISIBLE);
        }

        if (datalist.getRemarksize().isEmpty()){
            holder.txt_remark_size.setText("");
            holder.txt_remark_size.setVisibility(View.GONE);
        }else {
            holder.txt_remark_size.setText("Remark Size - "+datalist.getRemarksize());
            holder.txt_remark_size.setVisibility(View.VISIBLE);
        }

        if (datalist.getRemarks1().isEmpty()){
            holder.txt_remarks1.setText("");
            holder.txt_remarks1.setVisibility(View.GONE);
        }else {
            holder.txt_remarks1.setText("Remarks - "+datalist.getRemarks1());
            holder.txt_remarks1.setVisibility(View.VISIBLE);
        }

        // Stamp is never hidden: an empty stamp just leaves blank text on a visible view.
        if (datalist.getStamp().isEmpty()){
            holder.txt_stamp.setText(datalist.getStamp());
        }else {
            holder.txt_stamp.setText("Stamp - "+datalist.getStamp());
        }

        // Unlike the fields above, an empty weight only hides the view and leaves the old text in
        // it; the else branch rewrites the text before showing it again.
        if (datalist.getItemwt().length() == 0) {
            holder.txt_itemwt.setVisibility(View.GONE);
        } else {
            holder.txt_itemwt.setText("Wt. - "+datalist.getItemwt());
            holder.txt_itemwt.setVisibility(View.VISIBLE);
        }

        // The match is case-sensitive, so "pending" or any other status hides the delete control.
        // The listener is set only here. A recycled row that stops being Pending keeps its old
        // listener, but on a GONE view, which cannot be tapped.
        if (datalist.getStatus().equals("Pending")){
            holder.linear_delete.setVisibility(View.VISIBLE);
            holder.linear_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Do you want delete?");
                    builder.setMessage(null);

                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            DeleteAPI();
                        }

                        // A private method of the anonymous Yes listener, so only the Yes button
                        // reaches it. It shows the progress dialog, picks the URL, builds the
                        // request and queues it.
                        private void DeleteAPI() {
                            pdialog = new ProgressDialog(activity);
                            // Cancelable, so the user can close the dialog while the request keeps
                            // running.
                            pdialog.setCancelable(true);
                            pdialog.setMessage("Loading...");
                            pdialog.setIndeterminate(false);
                            pdialog.show();
                            String URL_ACTUAL;
                            if (pref.getString("ECAT_TYPE",null).equals("2")){
                                URL_ACTUAL = "http://"+pref.getString("ip",null)+"/rvermasons/delete_order.php";
                            }else {
                                URL_ACTUAL = WebServices.DELETE_ORDER;
                            }
                            StringRequest strReq = new StringRequest(Request.Method.POST, URL_ACTUAL,
                                    new Response.Listener<String>() {

                                        @Override
                                        public void onResponse(String response) {

                                            try {
                                                // Dismissed before parsing, so the dialog closes
                                                // even when the reply is not valid JSON.
                                                pdialog.dismiss();
                                                JSONObject jObj = new JSONObject(response);
                                                // getString throws JSONException when "success" is
                                                // absent, which lands in the catch and shows the
                                                // exception message. Any value other than "1" shows
                                                // a toast and keeps the item.
                                                if (jObj.getString("success").equals("1")){
                                                    // remove(Object) drops the first element equal to
                                                    // the item this row was bound with.
                                                    // notifyDataSetChanged then rebinds every row, since
                                                    // the positions after it shift.
                                                    DataList.remove(datalist);
                                                    notifyDataSetChanged();
                                                }else {
                                                    Toast.makeText(activity, "please again Saved", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }, new Response.ErrorListener() {

                                @Override
                                public void onErrorResponse(VolleyError error) {

                                    pdialog.dismiss();
                                    // Network or server errors only show an alert through Comserv;
                                    // the item stays in the list.
                                    new Comserv().UserAlert(activity.getApplicationContext(),error.getMessage(), "Error!!!");
                                }
                            }) {

                                // Volley calls getParams when it builds the POST body, so the
                                // preferences are read at send time.
                                @Override
                                protected Map<String, String> getParams() throws AuthFailureError {
                                    // Posting parameters to delete url
                                    Map<String, String> params = new HashMap<String, String>();

                                    // Defaults to "" here, unlike the URL choice above, which used
                                    // a null default. apptype "1" adds ip, ipusername, password,
                                    // dbname and ftppath, and "2" adds only ftppath. Any other
                                    // value sends just apptype, mobile and cart_id.
                                    String apptype = pref.getString("ECAT_TYPE","");

                                    params.put("apptype", apptype);

                                    if(apptype.equals("1"))
                                    {
                                        String server_ip = pref.getString("ip", "");
                                        String str_db = pref.getString("db", "");
                                        String server_username = pref.getString("ipusername", "");
                                        String server_password = pref.getString("pswd", "");
                                        String ftppath = pref.getString("ftppath", "");

                                        params.put("ip", server_ip);
                                        params.put("ipusername", server_username);
                                        params.put("password", server_password);
                                        params.put("dbname", str_db);
                                        params.put("ftppath", ftppath);
                                    }
                                    else  if(apptype.equals("2"))
                                    {
                                        String ftppath = pref.getString("ftppath", "");
                                        params.put("ftppath", ftppath);
                                    }
                                    params.put("mobile", mobile);
                                    // cart_id tells the server which cart line to delete.
                                    params.put("cart_id", datalist.getCart_id());
                                    return params;
                                }

                            };
                            // Adding request to request queue
                            if (requestQueue == null) requestQueue = Volley.newRequestQueue(activity);
                            // Uses a 10000 ms timeout with one retry and a backoff multiplier of
                            // 1.0. DefaultRetryPolicy grows the timeout by timeout times
                            // multiplier, so the retry waits 20000 ms. That makes up to about 30 s
                            // in total before the error listener runs.
                            int socketTimeout = 10000;
                            RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout,1,1.0f);
                            strReq.setRetryPolicy(retryPolicy);
                            requestQueue.add(strReq);
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // No just closes the dialog; nothing is sent.
                            dialog.cancel();
                        }
                    });
                    builder.show();
                }
            });
        }else {
            holder.linear_delete.setVisibility(View.GONE);
        }

        // The listener is set on every bind, so a recycled row opens the item it now shows. The
        // designno extra carries getProfile_img, the same value Picasso loads below.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, OrderDetailActivity.class);
                intent.putExtra("idesc", datalist.getIdesc());
                intent.putExtra("designno", datalist.getProfile_img());
                intent.putExtra("qty", datalist.getQty());
                intent.putExtra("date", datalist.getDate());
                intent.putExtra("duedate", datalist.getDuedate());
                intent.putExtra("status", datalist.getStatus());
                intent.putExtra("cartid", datalist.getCart_id());
                intent.putExtra("orderno", datalist.getOrderno());
                intent.putExtra("activity", datalist.getActivity());

                activity.startActivity(intent);
            }
        });

        // Loads getProfile_img into the logo, showing the app icon as a placeholder until it
        // arrives; into() cancels any earlier load into the same recycled view.
        Picasso.with(activity).load(datalist.getProfile_img()).placeholder(R.drawable.appicon).into(holder.logo);
    }

    @Override
    public int getItemCount() {
        return DataList.size();
    }
}
