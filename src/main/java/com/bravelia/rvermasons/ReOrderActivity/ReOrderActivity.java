/*
 * Fetches the re-order list from a server chosen by the stored app type and shows it in a
 * RecyclerView. onCreate connects an empty list to AdapterReorder. Each onResume calls ReorderAPI,
 * whose response clears and refills that same list instance and then notifies the adapter. One
 * RequestQueue is created on the first load, reused on later resumes and stopped in onDestroy.
 */
package com.bravelia.rvermasons.ReOrderActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.WebServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The branch's re-order list (items short of their minimum stock), drawn by AdapterReorder; a row
 * opens its items in re-order mode. Reloaded on every resume, so cart and order counts follow.
 */
public class ReOrderActivity extends AppCompatActivity {

    SharedPreferences pref;
    RecyclerView recyclerView;
    /**
     * The instance passed to AdapterReorder in onCreate; ReorderAPI clears and refills this same
     * instance.
     */
    ArrayList<ModelReorder> list = new ArrayList<>();
    AdapterReorder adapter;
    /**
     * Null until the first ReorderAPI call, which creates it.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reorder);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("idesc"));
        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AdapterReorder(this, list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first start and on every return, so the list shows changes made in screens
        // opened from it.
        ReorderAPI();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue stops its dispatch threads; the null check covers a destroy that
        // comes before any resume.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Acts like the back key rather than finishing the screen directly.
        onBackPressed();
        return true;
    }

    private void ReorderAPI() {
        String url;
        // App type "2" sends the request to get_reorder.php on the stored ip; any other value,
        // including an unset one, uses SERVER_URL.
        if (pref.getString("ECAT_TYPE", "").equals("2")) {
            url = "http://" + pref.getString("ip", "") + "/rvermasons/get_reorder.php";
        } else {
            url = WebServices.SERVER_URL + "/get_reorder.php";
        }
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Cleared before parsing, so a JSON error partway through leaves only
                            // the rows parsed before it.
                            list.clear();
                            JSONArray jsonArray = new JSONObject(response).getJSONArray("reorderlist");
                            // An empty array shows the toast and leaves the list empty; the
                            // adapter is still notified below.
                            if (jsonArray.length() == 0) {
                                Toast.makeText(ReOrderActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                ModelReorder item = new ModelReorder();
                                item.setRlid(jsonObject.getString("rlid"));
                                item.setItemname(jsonObject.getString("itemname"));
                                item.setStamp(jsonObject.getString("stamp"));
                                item.setQuality(jsonObject.getString("quality"));
                                item.setRemarks(jsonObject.getString("remarks"));
                                item.setWtf(jsonObject.getString("wtf"));
                                item.setWtt(jsonObject.getString("wtt"));
                                item.setPc(jsonObject.getString("pc"));
                                item.setShpc(jsonObject.getString("shpc"));
                                item.setStkpc(jsonObject.getString("stkpc"));
                                item.setMinpc(jsonObject.getString("minpc"));
                                item.setItem_qty(jsonObject.getString("item_qty"));
                                item.setMycartqty(jsonObject.getString("mycartqty"));
                                list.add(item);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ReOrderActivity.this, "Invalid response from server", Toast.LENGTH_SHORT).show();
                        }
                        // Runs after both a successful parse and a JSON failure, so the view
                        // always matches the cleared or refilled list.
                        adapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // HTTP and network errors keep the previous rows, because the list is cleared only
                // inside the response handler.
                Toast.makeText(ReOrderActivity.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Type "1" sends the full stored connection settings, "2" sends only ftppath, and
                // any other type sends neither. userid, apptype, mobile and branchid are always
                // sent, with branchid defaulting to "0".
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                params.put("userid", pref.getString("userid", ""));
                params.put("apptype", ECAT_TYPE);
                if (ECAT_TYPE.equals("1")) {
                    params.put("ip", pref.getString("ip", ""));
                    params.put("ipusername", pref.getString("ipusername", ""));
                    params.put("password", pref.getString("pswd", ""));
                    params.put("dbname", pref.getString("db", ""));
                    params.put("ftppath", pref.getString("ftppath", ""));
                } else if (ECAT_TYPE.equals("2")) {
                    params.put("ftppath", pref.getString("ftppath", ""));
                }
                params.put("mobile", pref.getString("mobile", ""));
                params.put("branchid", pref.getString("branchid", "0"));
                return params;
            }
        };
        // One queue is kept for the activity, so a resume does not start a new queue with its own
        // threads.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }
}
