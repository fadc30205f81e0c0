/*
 * Fetches point entries once in onCreate and fills a list screen with them and a grand total.
 * onCreate reads the mobile number, background image and screenshot setting from "MyPref", wires
 * the adapter to categoryList and then calls RepairAPI. RepairAPI's response listener appends rows
 * and updates txt_total. The request goes on the app-wide queue from AppRequestQueue with this
 * activity as its tag, and onDestroy cancels everything under that tag.
 */
package com.bravelia.rvermasons.MemberPoint;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bravelia.rvermasons.AppRequestQueue;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.WebServices;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists point entries for the stored mobile number (or, opened from MembersList, for the member of
 * the "webid" extra) from WebServices.MEMBER_POINT, with the running sum of their points shown in
 * txt_total.
 */
public class Member_pointActivity extends AppCompatActivity{


    private ListView listView;

    private Adapter_memberpoint Adapter_memberpoint;
    /**
     * Shared with the adapter. Rows are only appended, and the view refreshes when the response
     * listener calls notifyDataSetChanged.
     */
    private List<Object_memberpoint> categoryList = new ArrayList<Object_memberpoint>();

    ProgressDialog pdialog;
    SharedPreferences.Editor editor;
    JSONObject jsonObject;
    JSONArray jsonArray;
    String mobile;
    TextView txt_total;
    /**
     * Running sum of mpoints. It starts at 0 each time the activity is created and grows once per
     * parsed row.
     */
    Float dgrandtotal= 0.00f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_point);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("");
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();

         mobile = pref.getString("mobile", "");



        // Optional background image loaded by Picasso; an empty value leaves the layout's own
        // background in place.
        String bg_logo = pref.getString("bg_logo", "");
        if (!bg_logo.isEmpty()) {
            ImageView img_bg = (ImageView) findViewById(R.id.img_bg);
            Picasso.with(Member_pointActivity.this).load(bg_logo).into(img_bg);
        }


        // A missing setting counts as "0", which marks the window secure and blocks screenshots
        // and screen recording. Any other stored value allows them.
        String screenshot = pref.getString("screenshot", "0");
        if (screenshot.equals("0"))
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }


        listView = (ListView) findViewById(R.id.list);

        Adapter_memberpoint = new Adapter_memberpoint(this, categoryList);
        listView.setAdapter(Adapter_memberpoint);

        txt_total = (TextView) findViewById(R.id.txt_total);

        // Called after the list, adapter and txt_total exist, because the response listener uses
        // all three.
        RepairAPI();

    }

    private void RepairAPI() {
        pdialog = new ProgressDialog(this);
        // The spinner is cancelable. Both listeners dismiss it, so a reply that arrives after the
        // user cancels is still handled.
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();


        StringRequest postRequest = new StringRequest(StringRequest.Method.POST, WebServices.MEMBER_POINT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        pdialog.dismiss();
                        try {



                            JSONObject jsonroot = new JSONObject(response);
                            // A missing "memberpoint" key throws JSONException, which is caught
                            // below and leaves the list empty.
                            jsonArray = jsonroot.getJSONArray("memberpoint");


                            // An empty array gets a "No Record Found" dialog instead of rows, and
                            // txt_total keeps its layout text.
                            if (jsonArray.length() == 0) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Member_pointActivity.this);
                                builder.setTitle("No Record Found");
                                builder.setMessage("");

                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                                builder.show();
                            }

                            else {
                                for (int i = 0; i < jsonArray.length(); i++) {


                                    Object_memberpoint obj_support_alert = new Object_memberpoint();

                                    jsonObject = jsonArray.getJSONObject(i);
                                    obj_support_alert.setMemid(jsonObject.getString("memid"));

                                    obj_support_alert.setRefno(jsonObject.getString("refno"));
                                    obj_support_alert.setTdate(jsonObject.getString("tdate"));

                                    obj_support_alert.setMpoints(jsonObject.getString("mpoints"));

                                    // Points are summed as a float. For example, rows "10" and
                                    // "2.5" give 12.5 and show "Total Points :  12.5", while a
                                    // single "10" shows "10.0". The label is rewritten on every
                                    // row, so it always shows the sum so far.
                                    dgrandtotal = dgrandtotal + Float.valueOf(jsonObject.getString("mpoints"));
                                    txt_total.setText("Total Points :  "+ dgrandtotal);


                                    // The row is added after the sum. A row whose mpoints is not a
                                    // number throws before it is added, and that exception ends
                                    // the loop: earlier rows stay, but that row and all later ones
                                    // are dropped.
                                    categoryList.add(obj_support_alert);
                                }




                            }
                        } catch (JSONException | NumberFormatException e) {

                            e.printStackTrace();
                        }
                        // Runs after success and after a caught parse error, so any rows already
                        // added are shown.
                        Adapter_memberpoint.notifyDataSetChanged();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Network errors only close the spinner; no message is shown and the list
                        // stays empty.
                        pdialog.dismiss();

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("mobile", mobile);
                // From MembersList the tapped member's "webid" comes along; the points are then that member's.
                params.put("webid", getIntent().getStringExtra("webid") == null ? "" : getIntent().getStringExtra("webid"));

                return params;
            }

        };
        RequestQueue requestQueue = AppRequestQueue.get(this);

        // Tagging with this activity lets onDestroy cancel just this screen's requests on the
        // shared queue.
        postRequest.setTag(this);
        requestQueue.add(postRequest);
    }

    @Override
    protected void onDestroy() {
        // Volley delivers no response for a cancelled request, so the listeners won't touch this
        // screen's views after it is destroyed.
        AppRequestQueue.get(this).cancelAll(this);
        super.onDestroy();
    }



    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts as the back button.
        onBackPressed();
        return true;
    }
}
