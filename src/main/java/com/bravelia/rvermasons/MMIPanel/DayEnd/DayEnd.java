/*
 * Day-end screen that loads a list of reasons from a server, shows them as checkable rows and
 * posts the user's choices back. onCreate wires the RecyclerView to a shared list and calls
 * ItemAPI, whose response fills that list. The save button opens AlertView, which, on
 * confirmation, flattens the rows through the adapter's get_item and hands the string to
 * Save_Contacts. Both requests read connection settings from the "MyPref" preferences, pick their
 * URL by ECAT_TYPE, share one lazily created Volley queue and show a progress dialog until the
 * reply arrives. On a success reply the user is sent back to MMIHomeActivity with the task stack
 * cleared.
 */
package com.bravelia.rvermasons.MMIPanel.DayEnd;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.bravelia.rvermasons.MMIPanel.MMIHomeActivity;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.WebServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's listener interface so the activity can be registered with
 * setCustomButtonListner in onCreate.
 */
public class DayEnd extends AppCompatActivity implements AdapterDayend.customButtonListener {

    RecyclerView recyclerView;
    ProgressDialog pdialog;

    SharedPreferences pref;    // 0 - for private mode
    SharedPreferences.Editor editor;
    String mobilenew;
    /**
     * The same list object is handed to the adapter, so every change here must be followed by
     * adapter.notifyDataSetChanged to show on screen.
     */
    ArrayList<ModelDayEnd> list;
    Button btn_clear, btn_save;
    /**
     * jsonObject and jsonArray hold the most recently parsed reason entry and array from ItemAPI.
     */
    JSONObject jsonObject;
    JSONArray jsonArray;
    AdapterDayend adapter;
    /**
     * Filled by AlertView from get_item just before its string form is posted.
     */
    List<String> p_list;
    /**
     * Created on the first request and reused by both ItemAPI and Save_Contacts; onDestroy stops
     * it.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_end);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Day End");

        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        // The stored "screenshot" value defaults to "0", so unless it has been set to something
        // else the window is marked secure, which blocks screenshots and screen recording.
        if (pref.getString("screenshot","0").equals("0")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        mobilenew = pref.getString("mobile", "");

        list = new ArrayList<>();
        // Failures while setting up the list are shown as a toast instead of stopping the
        // activity.
        try {

            LinearLayoutManager manager = new LinearLayoutManager(this);
            recyclerView = (RecyclerView) findViewById(R.id.list);
            recyclerView.setLayoutManager(manager);
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            // Row changes do not resize the RecyclerView itself, which lets the layout skip
            // remeasuring on updates.
            recyclerView.setHasFixedSize(true);
            adapter = new AdapterDayend(this, list);
            adapter.setCustomButtonListner(this);
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Runs only after the adapter is attached, because the response handler calls
        // adapter.notifyDataSetChanged.
        ItemAPI();

        btn_clear = (Button) findViewById(R.id.btn_clear);
        btn_save = (Button) findViewById(R.id.btn_save);

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Saving always goes through the confirmation dialog first.
                AlertView();
            }
        });





    }

    /**
     * Posts a request for the reason list and rebuilds the shared list from the "reasonlist" array
     * in the reply. Each entry's "reason" text becomes one unchecked row with check value "0". A
     * reply that is not valid JSON, or lacks the array or a "reason" field, ends in the catch
     * block with an empty list.
     */
    private void ItemAPI() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        String webservice;
        // ECAT_TYPE "2" builds the URL from the stored ip; any other value uses the fixed
        // WebServices address.
        if ((pref.getString("ECAT_TYPE", null).equals("2"))) {
            webservice = "http://" + pref.getString("ip", null) + "/rvermasons/get_reason.php";
        } else {
            webservice = WebServices.GET_REASON;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, webservice,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response.toString());

                            jsonArray = obj.getJSONArray("reasonlist");
                            // An empty array only shows a toast and leaves the current list
                            // untouched; a non-empty one clears the list before rows are added.
                            if (jsonArray.length() == 0) {
                                Toast.makeText(DayEnd.this, "No Record Found", Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            } else {
                                list.clear();
                                adapter.notifyDataSetChanged();
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ModelDayEnd event = new ModelDayEnd();

                                jsonObject = jsonArray.getJSONObject(i);
                                event.setItemname(jsonObject.getString("reason"));
                                event.setSelected(false);
                                event.setCheck("0");
                                list.add(event);
                                // The dialog is dismissed as rows are added, so it closes once at
                                // least one row exists.
                                pdialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            list.clear();
                            pdialog.dismiss();
                            Toast.makeText(DayEnd.this, "Unable to load reason list", Toast.LENGTH_SHORT).show();
                        }
                        // Runs after both the success and failure paths so the screen always
                        // matches the list.
                        adapter.notifyDataSetChanged();
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures close the dialog and show Volley's error message in an
                // alert titled "Error!!!".
                pdialog.dismiss();
                new Comserv().UserAlert(DayEnd.this, error.getMessage(), "Error!!!");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                String apptype = pref.getString("ECAT_TYPE", null);
                params.put("apptype", apptype);
                params.put("ftype", "4");

                if (apptype.equals("1")) {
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

                } else if (apptype.equals("2")) {
                    String ftppath = pref.getString("ftppath", null);
                    params.put("ftppath", ftppath);

                }
                return params;

            }
        };
        // Creating the queue from the application context lets it outlive this screen's context.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        int socketTimeout = 10000;
        // With a 10000 ms timeout, one retry and a multiplier of 1.0, Volley waits 10 s on the
        // first try and 10000 + 10000 × 1.0 = 20000 ms on the retry.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }


    /**
     * Asks for confirmation before saving; "No" just closes the dialog and nothing is sent.
     */
    private void AlertView() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Do you want Update");
        alert.setMessage("");
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                p_list = new ArrayList<>();
                // get_item rebuilds the flattened list from the current rows, so it reflects every
                // checkbox change made so far.
                p_list = ((AdapterDayend) recyclerView.getAdapter()).get_item();
                // get_item adds three entries per row, so the size is zero only when no rows were
                // loaded.
                if (p_list.size() == 0) {
                    Toast.makeText(DayEnd.this, "Please Update Item", Toast.LENGTH_SHORT).show();
                    pdialog.dismiss();
                } else {
                    // ArrayList.toString yields text like "[A, 0, :, B, 1, :]", which is the exact
                    // string posted as list_dayend.
                    Save_Contacts(p_list.toString());
                }

            }
        });
        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alert.show();
    }

    /**
     * Posts the flattened day-end string and shows the server's "message" in a dialog. Only a
     * "success" of "1" leads on to the home screen; any other value keeps the user here so they
     * can change rows and save again.
     */
    private void Save_Contacts(final String param_contacts) {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        String webservice;
        // URL selection mirrors ItemAPI: ECAT_TYPE "2" uses the stored ip, anything else the fixed
        // INSERT_DAY_END address.
        if ((pref.getString("ECAT_TYPE", null).equals("2"))) {
            webservice = "http://" + pref.getString("ip", null) + "/rvermasons/insert_dayend.php";
        } else {
            webservice = WebServices.INSERT_DAY_END;
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, webservice,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The dialog is closed before parsing so it goes away even when the
                            // reply cannot be parsed.
                            pdialog.dismiss();
                            JSONObject obj = new JSONObject(response.toString());
                            if (obj.getString("success").equals("1"))
                            {
                                String msg = obj.getString("message");
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DayEnd.this);
                                alertDialogBuilder.setTitle("");
                                alertDialogBuilder.setMessage(msg);
                                alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();

                                        // NEW_TASK with CLEAR_TASK starts the home screen as the
                                        // only activity in a fresh task, and finish ends this
                                        // screen, so Back cannot return here after a successful
                                        // save.
                                        Intent i = new Intent(DayEnd.this, MMIHomeActivity.class);
                                        i.putExtra("activity", "");
                                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(i);
                                        finish();

                                    }
                                });
                                android.app.AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            }else{
                                // A non-success reply only shows its message; the rows and their
                                // checks stay as they were.
                                String msg = obj.getString("message");
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DayEnd.this);
                                alertDialogBuilder.setTitle("");
                                alertDialogBuilder.setMessage(msg);
                                alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                                android.app.AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            }

                        } catch (JSONException e) {
                            pdialog.dismiss();
                            e.printStackTrace();
                            Toast.makeText(DayEnd.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog.dismiss();
                Toast.makeText(DayEnd.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected HashMap<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> hashMap = new HashMap<String, String>();

                String apptype = pref.getString("ECAT_TYPE", "");
                String smacno = pref.getString("smacno", "");
                String mobile = pref.getString("mobile", "");


                hashMap.put("apptype", apptype);
                hashMap.put("smacno", smacno);
                hashMap.put("mobile", mobile);

                if (apptype.equals("1")) {
                    String ip = pref.getString("ip", null);
                    String db = pref.getString("db", null);
                    String ipusername = pref.getString("ipusername", null);
                    String pswd = pref.getString("pswd", null);
                    String ftppath = pref.getString("ftppath", null);

                    hashMap.put("ip", ip);
                    hashMap.put("ipusername", ipusername);
                    hashMap.put("password", pswd);
                    hashMap.put("dbname", db);
                    hashMap.put("ftppath", ftppath);
                }

                // Carries the flattened rows from get_item, in the bracketed, comma-separated form
                // built by AlertView.
                hashMap.put("list_dayend", param_contacts);

                return hashMap;

            }

        };
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        int socketTimeout = 10000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }
    /**
     * Stopping the shared queue halts its dispatchers, so waiting requests are not processed after
     * the activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onButtonClickListner(ArrayList<String> list_itemarray, String p_detailid) {

    }
}
