/*
 * Lets an admin view, edit and save per-item filter settings held on a server. onCreate attaches
 * an AdapterFilterConfig over the shared list and calls ItemAPI, which posts to the server, parses
 * the "data" array into ModelFilterConfig objects and refills that list in place. The adapter
 * writes edits into the same objects. Save opens a confirmation, flattens the rows with get_item
 * and posts them through Save_Contacts. On success the screen is rebuilt and reloaded from the
 * server. Both requests pick their URL from the ECAT_TYPE preference and share one lazily created
 * Volley queue, which onDestroy stops.
 */
package com.bravelia.rvermasons.AdminPanel.FilterConfig;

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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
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

public class FilterConfigActivity extends AppCompatActivity implements AdapterFilterConfig.customButtonListener{

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String mobilenew;

    ProgressDialog pdialog;

    RecyclerView recyclerView;
    ArrayList<ModelFilterConfig> list;
    private JSONArray result; //Array of JSON
    String display;
    JSONArray jsonArray;
    JSONObject jsonObject;

    FloatingActionButton fab;

    String firmname, name, to_email ;

    AdapterFilterConfig adapter;

    Button btn_clear, btn_save;

    List<String> p_list;
    RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_config);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Set Item Filter");

        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        // Screenshots are blocked when the "screenshot" preference is missing or equal to "0". Any
        // other stored value leaves the window capturable.
        if (pref.getString("screenshot", "0").equals("0")) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
            );
        }

        // Sent as "mobile" with every load request. It is null if the preference was never stored.
        mobilenew = pref.getString("mobile", null);

        pref.getString("loginid", null);

        // initial data
        list = new ArrayList<>();


        try {
            LinearLayoutManager llm = new LinearLayoutManager(this);
            recyclerView = (RecyclerView) findViewById(R.id.list);
            recyclerView.setLayoutManager(llm);
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            recyclerView.setHasFixedSize(true);
            adapter = new AdapterFilterConfig(this, list);
            adapter.setCustomButtonListner(this);
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();

        }

        // The request is asynchronous: the buttons below are wired before any rows arrive.
        ItemAPI();



        btn_clear = (Button) findViewById(R.id.btn_clear);
        btn_save = (Button) findViewById(R.id.btn_save);

        //Save
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertView();
            }
        });




    }


    /**
     * Shows a cancelable progress dialog, then posts the load request. The dialog is dismissed on
     * an empty result, after rows are added, on a parse error and on a network error.
     */
    private void ItemAPI() {

        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        String url_slist="";
        // ECAT_TYPE must already be stored before this screen opens, because its value is
        // dereferenced directly. A value of "2" builds the URL from the stored ip, and anything
        // else uses the fixed WebServices address.
        if (pref.getString("ECAT_TYPE",null).equals("2")) {
            url_slist = "http://" + pref.getString("ip",null) + "/rvermasons/get_filterconfig.php";
        } else {
            url_slist = WebServices.GET_SET_FILTER;
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_slist,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject j = new JSONObject(response);
                            jsonArray = j.getJSONArray("data");

                            // On an empty array the old rows are left in place. Only a non-empty
                            // result clears the list before the new rows are added.
                            if(jsonArray.length()==0){
                                Toast.makeText(FilterConfigActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            }else {
                                list.clear();
                                adapter.notifyDataSetChanged();
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ModelFilterConfig md = new ModelFilterConfig();
                                jsonObject = jsonArray.getJSONObject(i);

                                md.setSfid(jsonObject.getString("sfid"));
                                md.setItemname(jsonObject.getString("itemname"));
                                md.setCaption(jsonObject.getString("caption"));
                                md.setPosition(jsonObject.getString("srno"));

                                // getInt throws JSONException if checktotal is not numeric. The
                                // catch below then ends the loop, and the rows added so far still
                                // appear after the notify at the end.
                                md.setChecktotal(jsonObject.getInt("checktotal"));


                                // Only the exact string "1" counts as selected. The raw value is
                                // also kept so get_item sends it back unchanged until the checkbox
                                // is toggled.
                                if(jsonObject.getString("checked").equals("1")) {
                                    md.setSelected(true);
                                }else{
                                    md.setSelected(false);
                                }

                                md.setChecked(jsonObject.getString("checked"));

                                list.add(md);
                                pdialog.dismiss();

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            pdialog.dismiss();
                        }
                        // Runs after both a successful parse and a parse failure, so the
                        // RecyclerView always reflects whatever the list now holds.
                        adapter.notifyDataSetChanged();
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog.dismiss();

                new Comserv().UserAlert(FilterConfigActivity.this, error.getMessage(),"Error!!!");
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                String apptype = pref.getString("ECAT_TYPE", null);
                params.put("apptype", apptype);
                if (apptype.equals("1")) {
                    String ip = pref.getString("ip", null);
                    String db = pref.getString("db", null);
                    String ipu = pref.getString("ipusername", null);
                    String pwd = pref.getString("pswd", null);
                    String ftppath = pref.getString("ftppath", null);
                    params.put("ip", ip);
                    params.put("ipusername", ipu);
                    params.put("password", pwd);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);

                } else if (apptype.equals("2")) {
                    String ftppath = pref.getString("ftppath", null);
                    params.put("ftppath", ftppath);
                }

                params.put("mobile", mobilenew);


                return params;
            }
        };

        // One queue is created on first use and reused by both the load and save requests.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(FilterConfigActivity.this);
        }
        // Uses a 10000 ms initial timeout with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // inflate menu
        getMenuInflater().inflate(R.menu.menu_cart_item, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // Refresh builds a new layout manager and adapter over the same list. A divider is added
        // only when none exists, so repeated refreshes do not stack dividers. The list is then
        // cleared and reloaded from the server.
        if (id == R.id.action_refresh_main) {


            LinearLayoutManager llm = new LinearLayoutManager(this);
            recyclerView = (RecyclerView) findViewById(R.id.list);
            recyclerView.setLayoutManager(llm);
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            }
            recyclerView.setHasFixedSize(true);
            adapter = new AdapterFilterConfig(this, list);
            adapter.setCustomButtonListner(this);
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            list.clear();
            adapter.notifyDataSetChanged();
            ItemAPI();

            return true;
        }
        // The cart item is consumed without any action.
        if (id == R.id.action_cart) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Asks for confirmation. Only "Yes" collects the rows and starts the save, and "No" just
     * closes the dialog.
     */
    private void AlertView() {

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(FilterConfigActivity.this);
        alertDialog.setTitle("Do you want Update");
        // Setting Dialog Message
        alertDialog.setMessage("");

        // On pressing Yes button
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                p_list = new ArrayList<>();
                // get_item gives six entries per row, so a size of zero means the list itself is
                // empty.
                p_list = ((AdapterFilterConfig) recyclerView.getAdapter()).get_item();

                if (p_list.size() == 0) {
                    Toast.makeText(FilterConfigActivity.this, "Please Update Item", Toast.LENGTH_SHORT).show();
                    pdialog.dismiss();
                } else {
                    // List.toString gives one bracketed, comma-separated string, for example
                    // "[Size, Sz, 2, 1, , :]", and the server receives that text as designparam.
                    Save_Contacts(p_list.toString());

                }
            }
        });

        // on pressing No button
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }


        });


        // Showing Alert Message
        alertDialog.show();
    }


    /**
     * Picks the save URL by the same ECAT_TYPE rule as ItemAPI, then posts the flattened rows.
     */
    private void Save_Contacts(final String param_contacts) {

        String url_insert="";
        if (pref.getString("ECAT_TYPE",null).equals("2")) {
            url_insert = "http://" + pref.getString("ip",null) + "/rvermasons/insert_filterconfig.php";
        } else {
            url_insert = WebServices.INSERT_FILTER_CONFIG;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_insert,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject j = new JSONObject(response);
                            String success = j.getString("success");
                            // Only "success" equal to "1" rebuilds the list and reloads it from
                            // the server. Any other value keeps the user's edits on screen so they
                            // can save again.
                            if (success.equals("1")) {
                                Toast.makeText(FilterConfigActivity.this, "Successfully updated", Toast.LENGTH_SHORT).show();


                                LinearLayoutManager llm = new LinearLayoutManager(FilterConfigActivity.this);
                                recyclerView = (RecyclerView) findViewById(R.id.list);
                                recyclerView.setLayoutManager(llm);
                                if (recyclerView.getItemDecorationCount() == 0) {
                                    recyclerView.addItemDecoration(new DividerItemDecoration(FilterConfigActivity.this, DividerItemDecoration.VERTICAL));
                                }
                                recyclerView.setHasFixedSize(true);
                                adapter = new AdapterFilterConfig(FilterConfigActivity.this, list);
                                adapter.setCustomButtonListner(FilterConfigActivity.this);
                                recyclerView.setAdapter(adapter);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                // The list is emptied before ItemAPI runs, so the reload shows
                                // only the server's current rows. The same rebuild is used by the
                                // refresh menu item.
                                list.clear();
                                adapter.notifyDataSetChanged();
                                ItemAPI();
                            } else {
                                Toast.makeText(FilterConfigActivity.this, "please Saved again", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(FilterConfigActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        // Runs after both branches. After a successful save it refers to the
                        // adapter created just above.
                        adapter.notifyDataSetChanged();
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(FilterConfigActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }) {

            @Override
            protected HashMap<String, String> getParams() throws AuthFailureError {
                // Unlike the load request, apptype "2" sends no ftppath here and mobile is not
                // sent. The rows travel only in designparam.
                HashMap<String, String> params = new HashMap<>();
                String apptype = pref.getString("ECAT_TYPE", null);
                params.put("apptype", apptype);
                if (apptype.equals("1")) {
                    String ip = pref.getString("ip", null);
                    String db = pref.getString("db", null);
                    String ipu = pref.getString("ipusername", null);
                    String pwd = pref.getString("pswd", null);
                    String ftppath = pref.getString("ftppath", null);
                    params.put("ip", ip);
                    params.put("ipusername", ipu);
                    params.put("password", pwd);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);

                }
                params.put("designparam", param_contacts);
                return params;
            }
        };

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(FilterConfigActivity.this);
        }
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);


    }


    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so no further requests from this screen are
        // processed once it is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Required by customButtonListener; the body does nothing.
     */
    @Override
    public void onButtonClickListner(ArrayList<String> my_array, String value) {

    }

}
