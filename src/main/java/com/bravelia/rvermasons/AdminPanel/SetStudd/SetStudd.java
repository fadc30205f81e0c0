/*
 * Loads a list of stud fields from a PHP web service, shows them in editable rows, and posts the
 * edited rows back on request. onCreate builds the RecyclerView over the shared list and calls
 * ItemAPI. ItemAPI fills that list from the response's "data" array. StuddAdapter writes user
 * edits straight into the same ModelStudd objects. Save goes through a confirm dialog, then
 * Save_Contacts, which sends the adapter's flattened rows and reloads through ItemAPI on success.
 * Both requests choose their URL and extra parameters from the "ECAT_TYPE" preference and share
 * one lazily created Volley queue.
 */
package com.bravelia.rvermasons.AdminPanel.SetStudd;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravelia.rvermasons.Comserv.Comserv;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.WebServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetStudd extends AppCompatActivity implements StuddAdapter.customButtonListener{
    ProgressDialog pdialog;
    JSONArray jsonArray;
    JSONObject jsonObject;
    StuddAdapter adapter;
    /**
     * Flattened rows returned by StuddAdapter.get_item when the user confirms saving.
     */
    List<String> p_list;
    Button btn_clear,btn_save;
    /**
     * The one row list for the activity; every adapter built here wraps this same instance, so
     * clearing or refilling it changes what the RecyclerView shows once notified.
     */
    ArrayList<ModelStudd> list;
    RecyclerView recyclerView;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String mobilenew;
    private JSONArray result;
    /**
     * Created on first use by getVolleyQueue and stopped in onDestroy.
     */
    private RequestQueue volleyQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_studd);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Set Studd");
        // Every setting read in this class comes from this "MyPref" store: server mode, ip,
        // database credentials, mobile and screenshot permission.
        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        // Unless "screenshot" is set to something other than the default "0", FLAG_SECURE stops
        // screenshots and screen recording of this activity.
        if(pref.getString("screenshot","0").equals("0")){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Sent as the "mobile" parameter with every load request.
        mobilenew = pref.getString("mobile", null);
        pref.getString("loginid", null);

        list = new ArrayList<ModelStudd>();
        try {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            recyclerView = (RecyclerView) findViewById(R.id.list);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            recyclerView.setHasFixedSize(true);
            // The adapter holds the list, not a copy, so ItemAPI's later adds show up after
            // notifyDataSetChanged.
            adapter = new StuddAdapter(this, list);
            adapter.setCustomButtonListner(SetStudd.this);
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        } catch (Exception ex) {
            Toast.makeText(SetStudd.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Starts the first load after the adapter exists, because the response handler adds to
        // list and notifies adapter.
        ItemAPI();
        btn_clear = (Button) findViewById(R.id.btn_clear);
        btn_save = (Button) findViewById(R.id.btn_save);
        // Saving needs a confirmation first; AlertView does the actual work.
        btn_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertView();
            }
        });
    }



    /**
     * Shows a cancelable progress dialog, POSTs to the stud-list endpoint and rebuilds list from
     * the JSON response. Mode "2" builds the URL from the stored ip; any other mode uses
     * WebServices.GET_STUDD.
     */
    private void ItemAPI() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        final String get_item;
        String apptype=pref.getString("ECAT_TYPE", null);
        if (apptype.equals("2")) {
            String ip = pref.getString("ip",null);
            get_item = "http://"+ip+"/rvermasons/get_studd.php";
        }
        else{
            get_item = WebServices.GET_STUDD;
        }
        StringRequest request = new StringRequest(Request.Method.POST, get_item, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObj  = new JSONObject(response);
                    jsonArray = jObj.getJSONArray("data");
                    // An empty "data" array only shows a toast and closes the dialog; list is not
                    // cleared in this branch, so any rows already present stay.
                    if (jsonArray.length() == 0) {
                        Toast.makeText(SetStudd.this, "No Record Found",Toast.LENGTH_SHORT).show();
                        pdialog.dismiss();
                    } else {
                        // Old rows are removed before the loop adds the new ones, so a reload does
                        // not append duplicates.
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }

                    // Each element needs "fieldname", "caption", "srno" and "width" as strings. A
                    // missing key throws JSONException, which ends the loop; rows added before it
                    // stay in list.
                    for (int i = 0; jsonArray.length() > i; i++) {
                        ModelStudd model = new ModelStudd();
                        jsonObject = jsonArray.getJSONObject(i);
                        model.setFieldname(jsonObject.getString("fieldname"));
                        model.setCaption(jsonObject.getString("caption"));
                        model.setSrno(jsonObject.getString("srno"));
                        model.setWidth(jsonObject.getString("width"));

                        list.add(model);
                        pdialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    pdialog.dismiss();
                    Toast.makeText(SetStudd.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Runs after both success and parse failure, so any rows parsed before an error
                // are still shown.
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures close the loading dialog and show Volley's error message in a
                // Comserv alert.
                pdialog.dismiss();
                Comserv comserv = new Comserv();
                comserv.UserAlert(SetStudd.this, error.getMessage(), "Error!!!");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                String apptype=pref.getString("ECAT_TYPE", null);
                params.put("apptype",apptype);
                if(apptype.equals("1")) {
                    String ip = pref.getString("ip", null);
                    String database = pref.getString("db", null);
                    String username = pref.getString("ipusername", null);
                    String password = pref.getString("pswd", null);
                    String ftppath = pref.getString("ftppath", null);

                    params.put("ip", ip);
                    params.put("ipusername", username);
                    params.put("password", password);
                    params.put("dbname", database);
                    params.put("ftppath", ftppath);
                }
                params.put("mobile",mobilenew);
                return params;
            }
        };
        RequestQueue requestQueue = getVolleyQueue();
        // 10-second timeout per attempt, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cart_item, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Refresh builds a new layout manager and adapter over the same list, empties the list,
        // and then reloads it.
        if (id == R.id.action_refresh_main) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            recyclerView = (RecyclerView) findViewById(R.id.list);
            recyclerView.setLayoutManager(mLayoutManager);
            // The divider is added only if the view has none, because each refresh reuses the same
            // RecyclerView and repeated calls would stack dividers.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            }
            recyclerView.setHasFixedSize(true);
            adapter = new StuddAdapter(this, list);
            adapter.setCustomButtonListner(SetStudd.this);
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            // Clearing first blanks the screen while the new load runs, since ItemAPI only clears
            // when the response has rows.
            list.clear();
            adapter.notifyDataSetChanged();
            ItemAPI();
            return true;
        }
        if (id == R.id.action_cart) {

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks the user to confirm. On "Yes" it collects the current row values from whichever adapter
     * the RecyclerView holds now and passes them to Save_Contacts.
     */
    private void AlertView() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Do you want Update");
        alertDialogBuilder.setMessage("");
        alertDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        p_list = new ArrayList<String>();
                        // Reads from the attached adapter, not the field, so it works after
                        // refresh or save have replaced the adapter.
                        p_list = ((StuddAdapter) recyclerView.getAdapter()).get_item();
                        if (p_list.size() == 0) {
                            Toast.makeText(SetStudd.this, "Please Update Item", Toast.LENGTH_SHORT).show();
                            pdialog.dismiss();
                        } else {
                            // The list is sent as ArrayList.toString(). For one row fieldname "a",
                            // caption "B", srno "1", width "20", this is "[a, B, 1, 20, , :]".
                            Save_Contacts(p_list.toString());
                        }
                    }
                });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * POSTs the flattened rows as "studdparam". It picks the insert endpoint the same way ItemAPI
     * picks its load URL and sends the same mode "1" connection parameters, but not "mobile".
     */
    private void Save_Contacts(final String param_contacts) {
        final String save_contacts;
        String apptype=pref.getString("ECAT_TYPE", null);
        if (apptype.equals("2")) {
            String ip = pref.getString("ip",null);
            save_contacts = "http://"+ip+"/rvermasons/insert_studd.php";
        }
        else{
            save_contacts = WebServices.INSERT_STUDD;
        }

        StringRequest request = new StringRequest(Request.Method.POST, save_contacts, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    String success = jObj.getString("success");
                    // Only a "success" value of "1" counts as saved. Then the adapter is rebuilt
                    // over the cleared list and ItemAPI reloads, so the rows show what the server
                    // now stores.
                    if (success.equals("1")) {
                        Toast.makeText(SetStudd.this, "Successfully updated", Toast.LENGTH_SHORT).show();
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(SetStudd.this);
                        recyclerView = (RecyclerView) findViewById(R.id.list);
                        recyclerView.setLayoutManager(mLayoutManager);
                        if (recyclerView.getItemDecorationCount() == 0) {
                            recyclerView.addItemDecoration(new DividerItemDecoration(SetStudd.this, DividerItemDecoration.VERTICAL));
                        }
                        recyclerView.setHasFixedSize(true);
                        adapter = new StuddAdapter(SetStudd.this, list);
                        adapter.setCustomButtonListner(SetStudd.this);
                        recyclerView.setAdapter(adapter);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        list.clear();
                        adapter.notifyDataSetChanged();

                        ItemAPI();

                    } else {
                        // Any other "success" value keeps the user's edits on screen, so they can
                        // try saving again.
                        Toast.makeText(SetStudd.this, "please Saved again", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(SetStudd.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Runs in every success-path outcome; after a successful save it notifies the
                // newly created adapter.
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No progress dialog is shown for saving, so a failure only shows a toast.
                Toast.makeText(SetStudd.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected HashMap<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                String apptype=pref.getString("ECAT_TYPE", null);
                params.put("apptype",apptype);
                if(apptype.equals("1")) {
                    String ip = pref.getString("ip", null);
                    String database = pref.getString("db", null);
                    String username = pref.getString("ipusername", null);
                    String password = pref.getString("pswd", null);
                    String ftppath = pref.getString("ftppath", null);

                    params.put("ip", ip);
                    params.put("ipusername", username);
                    params.put("password", password);
                    params.put("dbname", database);
                    params.put("ftppath", ftppath);
                }
                params.put("studdparam", param_contacts);

                return params;
            }
        };
        RequestQueue requestQueue = getVolleyQueue();
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }


    /**
     * Both requests use one queue per activity instance, created on the first call.
     */
    private RequestQueue getVolleyQueue() {
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(this);
        }
        return volleyQueue;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (volleyQueue != null) {
            volleyQueue.stop();
        }
    }

    @Override
    public void onButtonClickListner(ArrayList<String> my_array, String value) {

    }
}
