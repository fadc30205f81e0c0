/*
 * Admin screen that loads design items from a server, lets the user edit them in AdpaterSetDesign,
 * and posts them back. onCreate wires the list, adapter and request queue, then calls ItemAPI. The
 * save button opens a confirmation dialog, and Save_Contacts sends the adapter's flattened list as
 * one string. After a successful save the adapter is rebuilt and ItemAPI reloads the list. Both
 * requests choose their URL and POST fields from the "ECAT_TYPE" preference: "2" builds the URL
 * from the stored "ip", and other values use the WebServices constants.
 */
package com.bravelia.rvermasons.AdminPanel.SetDesign;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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

public class SetDesignActivity extends AppCompatActivity implements AdpaterSetDesign.customButtonListener{

    RecyclerView recyclerView;
    ArrayList<ModelSetDesign> list;
    AdpaterSetDesign adapter;
    JSONObject jsonObject;
    JSONArray jsonArray;
    ProgressDialog pdialog;
    List<String> p_list;
    Button btn_clear,btn_save;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String mobilenew;
    RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_design);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Set Item Details");
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        // Screenshots are blocked unless the "screenshot" preference holds something other than
        // "0"; with no stored value the default "0" applies, so they are blocked.
        String screenshot = pref.getString("screenshot", "0");
        if (screenshot.equals("0")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        mobilenew = pref.getString("mobile", "");
        pref.getString("loginid", "");


        list = new ArrayList<ModelSetDesign>();
        try {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            recyclerView = (RecyclerView) findViewById(R.id.list);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            recyclerView.setHasFixedSize(true);
            // The adapter shares this list object, which starts empty; ItemAPI fills it in place
            // later, so notifyDataSetChanged is needed to show the rows.
            adapter = new AdpaterSetDesign(SetDesignActivity.this, list);
            adapter.setCustomButtonListner(SetDesignActivity.this);
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        } catch (Exception e) {

            Toast.makeText(SetDesignActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();

        }
        // The queue must exist before ItemAPI runs, because ItemAPI adds its request to it.
        requestQueue = Volley.newRequestQueue(SetDesignActivity.this);
        ItemAPI();
        btn_clear=findViewById(R.id.btn_clear);
        btn_save=findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertView();
            }
        } );

    }

    /**
     * POSTs to the load endpoint with a cancelable progress dialog shown and parses the response's
     * "data" array into ModelSetDesign rows.
     */
    private void ItemAPI() {
        pdialog = new ProgressDialog(SetDesignActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        String App_Type=pref.getString("ECAT_TYPE",null);
        String url;
        if (App_Type.equals("2")) {
            String ip = pref.getString("ip",null);
            url="http://"+ip+"/rvermasons/get_setdesign.php";
        }
        else {url= WebServices.GET_SET_DESIGN;}
        StringRequest request_dealer = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                jsonArray = new JSONObject(response).getJSONArray("data");
                // An empty array leaves the current list untouched and only shows a toast. A
                // non-empty array clears the list before refilling it.
                if (jsonArray.length() == 0) {
                    Toast.makeText(SetDesignActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                    pdialog.dismiss();
                } else {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    ModelSetDesign data = new ModelSetDesign();
                    jsonObject = jsonArray.getJSONObject(i);
                        data.setSdid(jsonObject.getString("sdid"));
                        data.setItemname(jsonObject.getString("itemname"));
                        data.setCaption(jsonObject.getString("caption"));
                        data.setPosition(jsonObject.getString("srno"));
                    data.setChecktotal(jsonObject.getInt("checktotal"));

                        String check= jsonObject.getString("selected");
                        // Only the exact string "1" counts as selected; any other value leaves the
                        // row unchecked.
                        if(check.equals("1"))
                        {
                            data.setSelected(true);
                        }
                        else {
                            data.setSelected(false);
                        }


                        data.setCheck(jsonObject.getString("selected"));

                        // Every row writes its checktotal to the preferences and to the adapter,
                        // so the value of the last row wins. For example, if the server reports 2,
                        // the adapter starts counting from 2 rather than counting the checked rows
                        // itself.
                        int checktotal = jsonObject.getInt("checktotal");
                        editor.putInt("checktotal", checktotal);
                        editor.apply();
                        adapter.checktotal = checktotal;


                    list.add(data);
                    // Dismissed inside the loop, so this runs once per row; the empty-array branch
                    // handles the case with no rows.
                    pdialog.dismiss();
                }
            }
            catch (JSONException e) {
                    e.printStackTrace();
                    pdialog.dismiss();
                    Toast.makeText(SetDesignActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Runs after both the success and the error path, so whatever was parsed is shown.
                adapter.notifyDataSetChanged();

            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog.dismiss();
                new Comserv().UserAlert(SetDesignActivity.this, error.getMessage(), "Error!!!");

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Adding parameters to post request
                Map<String, String> params = new HashMap<String, String>();
                String App_Type=pref.getString("ECAT_TYPE",null);
                params.put("apptype", App_Type);
                if(App_Type.equals("1")) {
                    String Ip = pref.getString("ip", null);
                    String Db = pref.getString("db", null);
                    String IpUserName = pref.getString("ipusername", null);
                    String IpPassword = pref.getString("pswd", null);
                    String FtpPath = pref.getString("ftppath", null);
                    params.put("ip", Ip);
                    params.put("ipusername", IpUserName);
                    params.put("password", IpPassword);
                    params.put("dbname", Db);
                    params.put("ftppath", FtpPath);
                }
                else if(App_Type.equals("2"))
                {
                    String FtpPath = pref.getString("ftppath", null);
                    params.put("ftppath", FtpPath);
                }
                params.put("mobile", mobilenew);
                return params;
            }
        };
        // 10-second timeout, one retry, backoff multiplier 1.0.
        request_dealer.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        requestQueue.add(request_dealer);
    }



    /**
     * Required by the adapter's listener interface; the body is empty.
     */
    @Override
    public void onButtonClickListner(ArrayList<String> param_emp_contacts, String emp_id) {

    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stops the queue's dispatchers, so queued requests are not processed after the screen
            // is destroyed.
            requestQueue.stop();
        }
        super.onDestroy();
    }





    /**
     * Asks for confirmation before saving. On "Yes" it collects the adapter's flattened rows and
     * sends them if there are any.
     */
    private void AlertView() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(SetDesignActivity.this);

        builder.setTitle("Do you want Update");
        builder.setMessage("");
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        p_list = new ArrayList<String>();
                        p_list = ((AdpaterSetDesign) recyclerView.getAdapter()).get_item();
                        // The list is empty only when the screen has no rows, because get_item
                        // adds six entries per row.
                        if (p_list.size() == 0) {
                            Toast.makeText(SetDesignActivity.this, "Please Update Item", Toast.LENGTH_SHORT).show();
                            pdialog.dismiss();
                        } else {
                            // ArrayList.toString joins the entries, so one row with name A,
                            // caption C, position 1 and check 1 is sent as "[A, C, 1, 1, , :]".
                            Save_Contacts(p_list.toString());
                        }
                    }
                });
        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.show();
    }



    /**
     * POSTs the flattened design string to the insert endpoint. On a "success" value of "1" it
     * rebuilds the adapter and reloads from the server.
     */
    private void Save_Contacts(final String param_contacts) {
        String App_Type=pref.getString("ECAT_TYPE",null);
        String url;
        if(App_Type.equals("2"))
        {
            String ip = pref.getString("ip",null);
            url = "http://" + ip + "/rvermasons/insert_set_design.php";
        }
        else {url = WebServices.INSERT_SET_DESIGN;}

        StringRequest request_discounts = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // Any "success" value other than "1" keeps the edited rows on screen
                            // and asks the user to save again.
                            if (json.getString("success").equals("1")) {
                                Toast.makeText(SetDesignActivity.this, "Successfully updated", Toast.LENGTH_SHORT).show();
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(SetDesignActivity.this);
                                recyclerView = (RecyclerView) findViewById(R.id.list);
                                recyclerView.setLayoutManager(mLayoutManager);
                                // onCreate already added a divider, so this check keeps dividers
                                // from stacking on each save.
                                if (recyclerView.getItemDecorationCount() == 0) {
                                    recyclerView.addItemDecoration(new DividerItemDecoration(SetDesignActivity.this, DividerItemDecoration.VERTICAL));
                                }
                                recyclerView.setHasFixedSize(true);
                                // The new adapter rereads "checktotal" from the preferences and
                                // points the static DataList at the same list again.
                                adapter = new AdpaterSetDesign(SetDesignActivity.this, list);
                                adapter.setCustomButtonListner(SetDesignActivity.this);
                                recyclerView.setAdapter(adapter);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                // The list is emptied before ItemAPI refills it, so the reload
                                // does not duplicate rows.
                                list.clear();
                                adapter.notifyDataSetChanged();
                                ItemAPI();

                            } else {
                                Toast.makeText(SetDesignActivity.this, "please Saved again", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(SetDesignActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // Refreshes whichever adapter is current, on the success, failure and
                        // parse-error paths alike.
                        adapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(SetDesignActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected HashMap<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params;
                params = new HashMap<String, String>();
                String App_Type=pref.getString("ECAT_TYPE",null);
                params.put("apptype", App_Type);
                if(App_Type.equals("1")) {
                    String ip = pref.getString("ip", null);
                    String Db = pref.getString("db", null);
                    String IpUserName = pref.getString("ipusername", null);
                    String IpPassword = pref.getString("pswd", null);
                    String FtpPath = pref.getString("ftppath", null);
                    params.put("ip", ip);
                    params.put("ipusername", IpUserName);
                    params.put("password", IpPassword);
                    params.put("dbname", Db);
                    params.put("ftppath", FtpPath);
                }
                params.put("designparam", param_contacts);
                return params;
            }

        };
        // Same timeout and retry settings as the load request.
        request_discounts.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        requestQueue.add(request_discounts);
    }

}
