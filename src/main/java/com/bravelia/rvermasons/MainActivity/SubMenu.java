/*
 * Shows a grid of menu entries fetched for one item and opens the tapped entry's URL in
 * WebActivity. onCreate reads the title and item id from the launching intent and the user's
 * mobile, user id and category from the "MyPref" preferences. It then calls checkConnection, which
 * either builds the grid and calls CategoryAPI or, when offline, offers the system settings and
 * ends the process. CategoryAPI posts those values to WebServices.GET_HOME, refills the shared
 * list from the "item" array of the reply and refreshes the adapter. The request queue it creates
 * is stopped in onDestroy.
 */
package com.bravelia.rvermasons.MainActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravelia.rvermasons.Comserv.Comserv;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.WebActivity;
import com.bravelia.rvermasons.WebServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubMenu extends AppCompatActivity {



    /**
     * Written by the response handler while parsing; after a reply they hold the last parsed array
     * and row.
     */
    JSONArray jsonArray;
    JSONObject jsonObject;
    /**
     * Filled from preferences in onCreate and sent as POST parameters by CategoryAPI, so they must
     * be set before checkConnection starts the request.
     */
    String category,mobilenew,loginid,userid;
    String itemid;

    private AdapterMain adapter;
    private GridView listView;

    /**
     * Shared with the adapter by reference. The response handler clears and refills it, and the
     * click handler indexes it by grid position.
     */
    private List<ObjectMain> list = new ArrayList<>();
    ProgressDialog pdialog_category;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    ProgressDialog pdialog;
    /**
     * Created on each CategoryAPI call and kept so onDestroy can stop it.
     */
    private RequestQueue requestQueue;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sub_menu);

        Intent intent = getIntent();
        // The "activity" extra becomes the toolbar title set below.
        String Activity = intent.getStringExtra("activity");
        // Sent as the "itemid" parameter, so the request uses whatever this extra held when
        // onCreate ran.
        itemid = intent.getStringExtra("itemid");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

        TextView actiontitle = (TextView) findViewById(R.id.toolbar_title);
        actiontitle.setText(Activity);

        // Each key missing from "MyPref" reads as an empty string.
        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        mobilenew = pref.getString("mobile","");
        loginid = pref.getString("loginid","");
        userid = pref.getString("userid","");

        category = pref.getString("category","");

        // Empty values and the literal text "null" both fall back to "0", so the server always
        // gets a category; for example, a stored "null" is sent as "0".
        if (category == null || category.isEmpty() || category.equals("null"))
        {
            category="0";
        }

        // Runs last so every field CategoryAPI reads is already set.
        checkConnection();

    }




    /**
     * Returns true while a network is connected or still connecting, so a connection in progress
     * counts as online.
     */
    protected boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    public void checkConnection() {
        if (isOnline()) {

            // The grid and adapter are set up only on this branch. CategoryAPI's callbacks use
            // both, so they must exist before the request is queued.
            listView = (GridView) findViewById(R.id.list);
            adapter = new AdapterMain(this, list);
            listView.setAdapter(adapter);

            CategoryAPI();
        } else {
            new AlertDialog.Builder(SubMenu.this)
                    .setTitle(null)
                    .setMessage("You are not connected to Internet")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        // Opens the system settings, then closes this screen and ends the app's
                        // process with System.exit(0).
                        public void onClick(DialogInterface dialog, int whichButton) {
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                            finish();
                            System.exit(0);
                        }
                    })

                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }



    private void CategoryAPI()  {
        // The spinner is cancelable, so the user can dismiss it while the request keeps running.
        // Both listeners also dismiss it.
        pdialog_category = new ProgressDialog( SubMenu.this);
        pdialog_category.setCancelable(true);
        pdialog_category.setMessage("Loading...");
        pdialog_category.setIndeterminate(false);
        pdialog_category.show();
        StringRequest postRequest = new  StringRequest(StringRequest.Method.POST, WebServices.GET_HOME,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed first so the spinner goes away even if parsing fails.
                        pdialog_category.dismiss();
                        try {
                            // Cleared before parsing so a new response replaces rows rather than
                            // appending them. Notifying here keeps the grid from drawing rows that
                            // are no longer in the list.
                            list.clear();
                            adapter.notifyDataSetChanged();

                            JSONObject jsonroot = new JSONObject(response);
                            // A reply without an "item" array, or any row missing one of the seven
                            // keys read below, throws JSONException. Rows parsed before the
                            // failing one stay in the list.
                            jsonArray = jsonroot.getJSONArray("item");


                            // An empty array only shows a toast; the loop then adds nothing and
                            // the grid stays empty.
                            if(jsonArray.length()==0){
                                Toast.makeText(SubMenu.this, "No Record Found", Toast.LENGTH_SHORT).show();

                            }
                            for (int i = 0; i < jsonArray.length(); i++)
                            {

                                ObjectMain obj_categorylist = new ObjectMain();

                                jsonObject = jsonArray.getJSONObject(i);


                                obj_categorylist.setItemid(jsonObject.getString("itemid"));
                                // The row's "type" goes into itemname, while "caption" is what a
                                // tapped row passes on to the next screen.
                                obj_categorylist.setItemname(jsonObject.getString("type"));
                                obj_categorylist.setImgurl(jsonObject.getString("imgurl"));
                                obj_categorylist.setCaption(jsonObject.getString("caption"));
                                obj_categorylist.setClickurl(jsonObject.getString("clickurl"));
                                obj_categorylist.setSubid(jsonObject.getString("subid"));
                                obj_categorylist.setMenutype(jsonObject.getString("menutype"));


                                list.add(obj_categorylist);
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                            Toast.makeText(SubMenu.this, "Unable to load data. Please try again.", Toast.LENGTH_SHORT).show();
                        }
                        // Runs after both success and a parse failure, so the grid shows whatever
                        // rows were added.
                        adapter.notifyDataSetChanged();

                        // Set on every successful response; each call replaces the previous
                        // listener, so only one handler fires. The position indexes the same list
                        // the adapter draws from.
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> arg0, View view,
                                                    int position, long id) {

                                ObjectMain Obj = list.get(position);
                                String activity = Obj.getItemname();
                                String clickurl = Obj.getClickurl();
                                String checksub = Obj.getSubid();
                                String formid = Obj.getMenutype();


                                // Only clickurl and caption are passed on, with caption under the
                                // "activity" key.
                                Intent intent = new Intent(SubMenu.this, WebActivity.class);
                                intent.putExtra("clickurl", clickurl);
                                intent.putExtra("activity", Obj.getCaption());
                                startActivity(intent);

                            }
                        });


                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        Comserv comms = new Comserv();
                        // Shows Volley's error message in a Comserv alert titled "Error!!!", then
                        // closes the spinner.
                        comms.UserAlert(SubMenu.this, error.getMessage(), "Error!!!");
                        pdialog_category.dismiss();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Form body sent with the POST: category (never empty after onCreate), mobile,
                // itemid and userid.
                Map<String, String> params = new HashMap<>();
                params.put("category",category);
                params.put("mobile",mobilenew);
                params.put("itemid", itemid);
                params.put("userid", userid);
                return params;
            }

        };
        // Allows ten seconds per attempt, with Volley's default retry count and backoff
        // multiplier.
        int socketTimeout = 10000;
        // A new queue is made on each call and stored, replacing any earlier reference, so
        // onDestroy stops only the last one.
        requestQueue = Volley.newRequestQueue(SubMenu.this);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(postRequest);
    }
    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves like the back button.
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Null when the device was offline at start, because CategoryAPI never ran.
        if (requestQueue != null) {
            // Stops the queue's dispatcher threads when the screen goes away.
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
