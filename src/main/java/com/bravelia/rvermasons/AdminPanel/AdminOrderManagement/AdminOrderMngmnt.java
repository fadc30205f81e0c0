/*
 * Lists order numbers fetched from an order server and lets the user switch between pending and
 * non-pending orders, filter by status and delete orders. Each time the screen resumes, CallData
 * reloads settings from the "MyPref" preferences, binds the buttons and requests the pending list.
 * CartShowAPIModel shows a progress dialog and posts form parameters built from those settings and
 * from the current rlid and category_position. It then refills categoryList_orderno, the list the
 * adapter displays. The delete menu item posts to a separate service and, on success, reloads the
 * non-pending list. One Volley queue is created on first use, shared by both requests and stopped
 * in onDestroy.
 */
package com.bravelia.rvermasons.AdminPanel.AdminOrderManagement;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravelia.rvermasons.MainActivity.MainActivity;
import com.bravelia.rvermasons.MyOrderActivity.CartShowObject;
import com.bravelia.rvermasons.MyOrderActivity.ModelOrderno;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.WebServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdminOrderMngmnt extends AppCompatActivity {
    RecyclerView.LayoutManager layoutManager;
    private RecyclerView listView;
    ListView myNames;
    /**
     * Options shown in the status popup built by getData; CallData rebuilds it with the single
     * entry "Delivered" on each resume.
     */
    private ArrayList<String> array_category;
    Button btn_order, btn_reorder,btn_pending,btn_all;
    ProgressDialog pdialog;
    AdapterAdOMangmnt AdapterAdOMangmnt;
    /**
     * Most of these are filled from shared preferences in CallData. rlid and category_position
     * also change on button taps and are read by getParams when a request is sent.
     */
    String orderdelete,category_position,ECAT_TYPE,URL_ip,category,mobilenew,rlid,branchid,idate,activity;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    JSONObject jsonObject;
    JSONArray jsonArray;
    EditText txt_deliverdate;
    LinearLayout lineartop;
    private List<CartShowObject> categoryList = new ArrayList<>();
    /**
     * Rows the adapter displays; it is cleared and refilled in place, so a notifyDataSetChanged on
     * the current adapter shows the new contents.
     */
    private List<ModelOrderno> categoryList_orderno = new ArrayList<>();
    /**
     * Created on first use by either request method and stopped and cleared in onDestroy.
     */
    private RequestQueue orderQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_order_mngmnt);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Order List");
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        Intent i = getIntent();
        // onSupportNavigateUp calls equals on activity, so the launching intent has to carry the
        // "activity" extra.
        idate = i.getStringExtra("date");
        activity = i.getStringExtra("activity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so listeners are rebound, the filter is reset to
        // "All" and the pending list is fetched again.
        CallData();
    }

    private void CallData() {

        // Preferences are re-read on each resume; a missing key yields "", which later comparisons
        // treat as no match.
        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        mobilenew = pref.getString("mobile", "");
        category = pref.getString("category", "");
        orderdelete = pref.getString("orderdelete", "");
        ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        URL_ip = pref.getString("ip", "");
        branchid = pref.getString("branchid", "");
        listView = findViewById(R.id.list);
        lineartop = findViewById(R.id.lineartop);
        btn_reorder = findViewById(R.id.btn_reorder);
        btn_order = findViewById(R.id.btn_order);
        btn_pending=findViewById(R.id.btn_pending);
        btn_all=findViewById(R.id.btn_all);
        layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        array_category = new ArrayList<String>();
        array_category.add("Delivered");
        // "All" makes each loaded row's activity empty; any other value marks rows as "filter".
        category_position = "All";

        btn_pending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_all.setBackgroundColor(ContextCompat.getColor(AdminOrderMngmnt.this, R.color.light_grey));
                btn_pending.setBackgroundColor(ContextCompat.getColor(AdminOrderMngmnt.this, R.color.BlueGray));
                // The list is emptied before the request; CartShowAPIModel attaches a new adapter
                // to it, so the view stays blank until the response refills it.
                categoryList_orderno.clear();
                CartShowAPIModel("Pending");
            }
        });
        btn_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_pending.setBackgroundColor(ContextCompat.getColor(AdminOrderMngmnt.this, R.color.light_grey));
                btn_all.setBackgroundColor(ContextCompat.getColor(AdminOrderMngmnt.this, R.color.BlueGray));
                categoryList_orderno.clear();
                CartShowAPIModel("Not Pending");
            }
        });
        // A branch id that is null, empty, the text "null" or "0" counts as no branch. That case
        // fixes rlid at "0" and hides the order/reorder toggle; otherwise rlid starts as "ALL"
        // with reorder highlighted.
        if (branchid == null || branchid.isEmpty() || branchid.equals("null") || branchid.equals("0")) {
            rlid = "0";
            btn_reorder.setVisibility(View.GONE);
            btn_order.setVisibility(View.GONE);
        } else {
            rlid = "ALL";
            btn_order.setBackgroundColor(ContextCompat.getColor(this, R.color.light_grey));
            btn_reorder.setBackgroundColor(ContextCompat.getColor(this, R.color.BlueGray));
            btn_reorder.setVisibility(View.VISIBLE);
            btn_order.setVisibility(View.VISIBLE);
            btn_reorder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btn_order.setBackgroundColor(ContextCompat.getColor(AdminOrderMngmnt.this, R.color.light_grey));
                    btn_reorder.setBackgroundColor(ContextCompat.getColor(AdminOrderMngmnt.this, R.color.BlueGray));
                    // rlid must be set before the call because getParams reads the field when the
                    // request is dispatched.
                    rlid = "ALL";
                    CartShowAPIModel("Not Pending");
                }
            });
            btn_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btn_reorder.setBackgroundColor(ContextCompat.getColor(AdminOrderMngmnt.this, R.color.light_grey));
                    btn_order.setBackgroundColor(ContextCompat.getColor(AdminOrderMngmnt.this, R.color.BlueGray));
                    rlid = "0";
                    CartShowAPIModel("Not Pending");
                }
            });
        }
        // Loaded once rlid is set: the request reads it when it is sent.
        CartShowAPIModel("Pending");
    }

    /**
     * pending is "Pending" or "Not Pending". It is sent to the server and also decides each row's
     * flag: "0" for "Pending", "1" otherwise. Each call binds a new adapter to the same shared
     * list.
     */
    private void CartShowAPIModel(final String pending) {
        AdapterAdOMangmnt = new AdapterAdOMangmnt(this, categoryList_orderno);
        listView.setAdapter(AdapterAdOMangmnt);
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        String URL;
        // With ECAT_TYPE "2" the script is addressed on the host stored under "ip"; every other
        // type uses the fixed WebServices URL.
        if(pref.getString("ECAT_TYPE", "").equals("2")){
            URL= "http://" + URL_ip + "/rvermasons/show_orderno.php";
        }else{
            URL=WebServices.ORDERSHOW_ORDER;
        }
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing so the dialog closes whether or not the body is
                        // valid JSON.
                        pdialog.dismiss();
                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            // A body without "ordernolist" throws JSONException here and goes to
                            // the catch branch with the list already cleared.
                            jsonArray = jsonObject1.getJSONArray("ordernolist");
                            // An empty array only shows a message; the clear below still removes
                            // the previous rows.
                            if (jsonArray.length() == 0) {
                                Toast.makeText(AdminOrderMngmnt.this, "No item in your cart", Toast.LENGTH_SHORT).show();
                            }
                            categoryList_orderno.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ModelOrderno pro = new ModelOrderno();
                                jsonObject = jsonArray.getJSONObject(i);
                                // getString throws if any of these keys is missing. The loop then
                                // stops, and rows added before that point stay in the list; the
                                // catch branch still notifies the adapter, so a partial list is
                                // shown.
                                pro.setDate(jsonObject.getString("item_date"));
                                pro.setOrderno(jsonObject.getString("orderno"));
                                pro.setTotalwt(jsonObject.getString("totalwt"));
                                pro.setQty(jsonObject.getString("qty"));
                                pro.setUsername(jsonObject.getString("username"));
                                pro.setMobile(jsonObject.getString("mobile"));
                                pro.setStamp(jsonObject.getString("stamp"));
                                pro.setUserid(jsonObject.getString("userid"));
                                pro.setOrd_remark(jsonObject.getString("ord_remark"));
                                pro.setRemarksize(jsonObject.getString("remarksize"));
                                pro.setRemarks1(jsonObject.getString("remarks1"));
                                pro.setOremarks(jsonObject.getString("oremarks"));
                                if (pending.equals("Pending"))
                                        pro.setFlag("0");
                                else
                                    pro.setFlag("1");
                                if (category_position.equals("All"))
                                    pro.setActivity("");
                                else
                                    pro.setActivity("filter");
                                categoryList_orderno.add(pro);
                            }
                            // One notification after the loop redraws all parsed rows at once.
                            AdapterAdOMangmnt.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            AdapterAdOMangmnt.notifyDataSetChanged();
                            Toast.makeText(AdminOrderMngmnt.this, "Unable to read order list", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog.dismiss();
                // The message is the VolleyError's string form, e.g. a timeout after the retry
                // below.
                Toast.makeText(AdminOrderMngmnt.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parameters = new HashMap<String, String>();
                String apptype = pref.getString("ECAT_TYPE", "");
                parameters.put("userid",pref.getString("userid", ""));
                parameters.put("apptype",apptype);
                // Type "1" adds the stored database connection details and ftp path; type "2" adds
                // only the ftp path; any other type sends neither.
                if(apptype.equals("1")){
                    String ip = pref.getString("ip", "");
                    String dbname = pref.getString("db", "");
                    String ipusername = pref.getString("ipusername", "");
                    String pass = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    parameters.put("ip", ip);
                    parameters.put("ipusername", ipusername);
                    parameters.put("password", pass);
                    parameters.put("dbname", dbname);
                    parameters.put("ftppath",ftppath);
                }else if(apptype.equals("2")){
                    parameters.put("ftppath",pref.getString("ftppath", ""));
                }
                // Category "Admin" or "5" sends an empty mobile; every other category sends the
                // user's own number.
                if (category.equals("Admin") || category.equals("5"))
                    parameters.put("mobile", "");
                else
                    parameters.put("mobile", mobilenew);
                parameters.put("category", category_position);
                parameters.put("rlid", rlid);
                parameters.put("pending", pending);
                return parameters;
            }
        };
        if (orderQueue == null) {
            orderQueue = Volley.newRequestQueue(this);
        }
        // 10000 ms initial timeout, one retry, multiplier 1.0: Volley grows the timeout to 10000 +
        // 10000 × 1.0 = 20000 ms for the retry.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        orderQueue.add(jsonObjectRequest);
    }

    /**
     * Posts the user's mobile and category to the delete service; called only from the "Yes"
     * button of the delete confirmation.
     */
    private void Insert_Status() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.INSERT_DELETE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            pdialog.dismiss();
                            JSONObject object = new JSONObject(response);
                            // Both keys must be present or the catch branch runs; success is
                            // compared as the string "1".
                            String code = object.getString("success");
                            String message = object.getString("message");
                            Toast.makeText(AdminOrderMngmnt.this, message, Toast.LENGTH_SHORT).show();
                            if (code.equals("1")) {
                                categoryList_orderno.clear();
                                // The list is emptied and redrawn first, so old rows vanish while
                                // the non-pending list reloads.
                                AdapterAdOMangmnt.notifyDataSetChanged();
                                CartShowAPIModel("Not Pending");
                                lineartop.setVisibility(View.VISIBLE);
                            }else {
                                // On a non-"1" code the server message becomes the title of an
                                // alert with an empty body.
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AdminOrderMngmnt.this);
                                alertDialogBuilder.setTitle(message);
                                alertDialogBuilder.setMessage("");
                                alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        dialog.cancel();
                                    }
                                });
                                alertDialogBuilder.show();
                            }

                        } catch (JSONException e) {
                            pdialog.dismiss();
                            e.printStackTrace();
                            Toast.makeText(AdminOrderMngmnt.this, "Unable to delete orders", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pdialog.dismiss();
                Toast.makeText(AdminOrderMngmnt.this, "" + volleyError, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("mobile", mobilenew);
                params.put("category", category);
                return params;
            }
        };

        if (orderQueue == null) {
            orderQueue = Volley.newRequestQueue(this);
        }
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        orderQueue.add(stringRequest);
    }

    /**
     * Builds the status popup. The message field, delivery date field and Apply button are hidden,
     * so only the status list and Cancel can be used.
     */
    private void getData() {
        final Dialog dialog;
        Button btnCancel, btnApply;
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.popup_status);
        dialog.setTitle("Change Status");
        btnCancel = dialog.findViewById(R.id.btncancel);
        btnApply = dialog.findViewById(R.id.btn_apply);
        LinearLayout linearAdhar = dialog.findViewById(R.id.linearMsg);
        LinearLayout lineardeliverdate = dialog.findViewById(R.id.lineardeliverdate);
        EditText txtAdhar = dialog.findViewById(R.id.txt_msg);
        txt_deliverdate = dialog.findViewById(R.id.txt_deliverdate);
        // TYPE_NULL keeps the soft keyboard from opening for the date field.
        txt_deliverdate.setInputType(InputType.TYPE_NULL);
        txt_deliverdate.requestFocus();
        linearAdhar.setVisibility(View.GONE);
        btnApply.setVisibility(View.GONE);
        lineardeliverdate.setVisibility(View.GONE);
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        myNames = dialog.findViewById(R.id.List);
        myNames.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_center_item, array_category));
        // The on-click listener for ListView items
        myNames.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View arg1, int position,
                                    long arg3) {
                category_position = array_category.get(position);
              category_position = "3";
                // The reload runs with category_position no longer "All", so every returned row
                // gets activity "filter".
                CartShowAPIModel("Not Pending");
                dialog.cancel();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only resets the filter to "All"; the list already shown is not reloaded.
                category_position = "All";
                dialog.cancel();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_orderfilter, menu);
        final MenuItem menuItem_filter = menu.findItem(R.id.action_filter);
        final MenuItem menu_delete = menu.findItem(R.id.action_delete);
        // The delete item is visible only when the stored "orderdelete" preference is exactly "1".
        if (orderdelete.equals("1")){
            menu_delete.setVisible(true);
        }else{
            menu_delete.setVisible(false);
        }

        // The filter item uses an action view, so its taps reach this listener rather than the
        // menu callback. The listener forwards to onOptionsItemSelected, which returns true for
        // the filter id, and then opens the popup.
        MenuItemCompat.getActionView(menuItem_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(menuItem_filter);
                getData();
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Consumed without action; the action view listener opens the filter popup.
        if (id == R.id.action_filter) {
            return true;
        }else if (id == R.id.action_delete) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AdminOrderMngmnt.this);
            alertDialogBuilder.setTitle("Do you want delete?");
            alertDialogBuilder.setMessage("");
            alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    // The delete request is sent only after the user confirms.
                    Insert_Status();
                }
            });
            alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    dialog.cancel();
                }
            });
            alertDialogBuilder.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onDestroy() {
        if (orderQueue != null) {
            // Stopping the queue halts its dispatchers; clearing the field means any later request
            // would build a fresh queue.
            orderQueue.stop();
            orderQueue = null;
        }
        super.onDestroy();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public boolean onSupportNavigateUp() {
        // When opened from a notification, up navigation restarts MainActivity with CLEAR_TOP and
        // an "exit" flag, then goes back. Otherwise it goes back and finishes.
        if(activity.equals("notification")){
            Intent i = new Intent(this, MainActivity.class);
            i.putExtra("activity", "");
            i.putExtra("exit", true);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            super.onBackPressed();
        }else {
            onBackPressed();
            finish();
        }
        return true;
    }
}
