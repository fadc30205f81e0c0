/*
 * Lists the members tied to the stored mobile number with a total of their points, and opens a
 * member's point history on tap. onCreate sets the screenshot policy, binds Adapter_members to
 * categoryList and calls RepairAPI. RepairAPI posts the mobile number to WebServices.MY_MEMBER,
 * appends each parsable row of the "members" array, then installs the click listener that passes
 * the row's webid to Member_pointActivity. The request uses a queue owned by this activity, which
 * is stopped in onDestroy.
 */
package com.bravelia.rvermasons.MemberPoint;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.WebServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MembersList extends AppCompatActivity {


    private ListView listView;

    private Adapter_members adapter_memberPoint;
    private List<Object_Members> categoryList = new ArrayList<Object_Members>();

    ProgressDialog pdialog;
    SharedPreferences.Editor editor;
    JSONObject jsonObject;
    JSONArray jsonArray;
    String mobile;
    TextView txt_total;

    /**
     * Sum of mpoints over the rows that made it into the list.
     */
    Float dgrandtotal= 0.00f;
    /**
     * Kept so onDestroy can stop the queue created in RepairAPI.
     */
    private RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_members_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("");
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();


        // The default "0" turns on FLAG_SECURE; any other stored value allows screenshots.
        String screenshot = pref.getString("screenshot", "0");
        if (screenshot.equals("0"))
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }


        mobile = pref.getString("mobile", "");
        listView = (ListView) findViewById(R.id.list);

        adapter_memberPoint = new Adapter_members(this, categoryList);
        listView.setAdapter(adapter_memberPoint);

        txt_total = (TextView) findViewById(R.id.txt_total);

        RepairAPI();

    }

    private void RepairAPI() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();


        StringRequest postRequest = new StringRequest(StringRequest.Method.POST, WebServices.MY_MEMBER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        pdialog.dismiss();
                        try {


                            JSONObject jsonroot = new JSONObject(response);
                            // A reply without "members", or a row missing any of the five keys,
                            // throws JSONException. Rows added before it remain.
                            jsonArray = jsonroot.getJSONArray("members");


                            // There is no empty-array message here: zero members leaves the list
                            // empty and txt_total unchanged.
                            for (int i = 0; i < jsonArray.length(); i++) {


                                Object_Members obj_support_alert = new Object_Members();

                                jsonObject = jsonArray.getJSONObject(i);


                                obj_support_alert.setWebid(jsonObject.getString("webid"));
                                obj_support_alert.setMemid(jsonObject.getString("memid"));
                                obj_support_alert.setMname(jsonObject.getString("mname"));
                                obj_support_alert.setLdate(jsonObject.getString("ldate"));
                                obj_support_alert.setMpoints(jsonObject.getString("mpoints"));

                                // A non-numeric mpoints skips the whole row. The continue runs
                                // before the label update and the add, so that member is neither
                                // summed nor listed. For example, "5", "x", "3" list two members
                                // and show "Total Points :  8.0".
                                try {
                                    dgrandtotal = dgrandtotal + Float.valueOf(jsonObject.getString("mpoints"));
                                } catch (NumberFormatException e) {
                                    continue;
                                }
                                txt_total.setText("Total Points :  "+ dgrandtotal);

                                categoryList.add(obj_support_alert);
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                        adapter_memberPoint.notifyDataSetChanged();

                        // Installed only after a successful reply. The position indexes
                        // categoryList, which is the list the adapter draws, so it matches the
                        // tapped row.
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position, long id) {

                                Object_Members Obj = categoryList.get(position);



                                // Member_pointActivity sends this webid with its own request, so
                                // the next screen shows the tapped member's points.
                                Intent intent = new Intent(getApplicationContext(), Member_pointActivity.class);
                                intent.putExtra("webid",Obj.getWebid());
                                startActivity(intent);

                            }
                        });

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Failures only close the spinner; no message is shown.
                        pdialog.dismiss();

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("mobile", mobile);

                return params;
            }

        };
        // This queue is owned by this screen, unlike the shared one Member_pointActivity uses.
        requestQueue = Volley.newRequestQueue(this);

        requestQueue.add(postRequest);
    }



    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stops this screen's queue dispatcher threads.
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
