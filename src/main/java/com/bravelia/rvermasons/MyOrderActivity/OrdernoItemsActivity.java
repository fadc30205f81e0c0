/*
 * Shows one order's header from its intent extras, then loads that order's items with one Volley
 * POST. The adapter is created up front around categoryList. The response clears and refills that
 * same list object, then notifies the adapter. The ECAT_TYPE preference picks both the endpoint
 * and which connection parameters are sent.
 */
package com.bravelia.rvermasons.MyOrderActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bravelia.rvermasons.AppRequestQueue;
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
 * One order: its number, date, weight, quantity, remarks and party (the extras its row passes),
 * and its items (CART_SHOW for that orderno) drawn by CartShow_Adapter.
 */
public class OrdernoItemsActivity extends AppCompatActivity {

    SharedPreferences pref;
    String orderno, mobilenew;
    RecyclerView listView;
    CartShow_Adapter Adapter_cart;
    /**
     * The adapter receives this exact list object, so it must be cleared and refilled, never
     * reassigned, or the adapter would keep showing the old one.
     */
    private List<CartShowObject> categoryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordernoitems);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Order Details");

        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // mobile is read once here and is used both by the adapter and as a request parameter.
        mobilenew = pref.getString("mobile", "");
        Intent intent = getIntent();
        orderno = intent.getStringExtra("orderno");
        ((TextView) findViewById(R.id.txt_orderno)).setText("Order No - " + orderno);
        ((TextView) findViewById(R.id.txt_date)).setText("Date - " + intent.getStringExtra("odate"));
        ((TextView) findViewById(R.id.txt_wt)).setText("Total Wt - " + intent.getStringExtra("owt"));
        ((TextView) findViewById(R.id.txt_qty)).setText("Quantity - " + intent.getStringExtra("oqty"));
        ((TextView) findViewById(R.id.txt_remarks)).setText("Remarks - " + intent.getStringExtra("oremarks"));
        ((TextView) findViewById(R.id.txt_username)).setText(intent.getStringExtra("pusername"));
        ((TextView) findViewById(R.id.txt_pname)).setText(intent.getStringExtra("pname"));

        listView = findViewById(R.id.list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // The list starts empty, so the screen shows no rows until the response arrives.
        Adapter_cart = new CartShow_Adapter(this, mobilenew, categoryList);
        listView.setAdapter(Adapter_cart);
        OrderItemsAPI();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void OrderItemsAPI() {
        String url;
        // ECAT_TYPE "2" posts to show_cart.php at the saved IP, and every other value uses
        // WebServices.CART_SHOW.
        if (pref.getString("ECAT_TYPE", "").equals("2")) {
            url = "http://" + pref.getString("ip", "") + "/rvermasons/show_cart.php";
        } else {
            url = WebServices.CART_SHOW;
        }
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Clears before parsing, so a repeated load replaces the items instead
                            // of appending to them.
                            categoryList.clear();
                            JSONArray jsonArray = new JSONObject(response).getJSONArray("tg_master");
                            // An empty array gives the toast and an empty list, because the notify
                            // below still runs.
                            if (jsonArray.length() == 0) {
                                Toast.makeText(getApplicationContext(), "No Record Found", Toast.LENGTH_SHORT).show();
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // getString throws when a key is missing. The catch then shows a
                                // toast, rows parsed before the bad one stay, and the notify still
                                // refreshes with them.
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                CartShowObject item = new CartShowObject();
                                item.setIdesc(jsonObject.getString("item_idesc"));
                                item.setDuedate(jsonObject.getString("duedate"));
                                item.setProfile_img(jsonObject.getString("imgname"));
                                item.setDate(jsonObject.getString("item_date"));
                                item.setQty(jsonObject.getString("item_qty"));
                                item.setStatus(jsonObject.getString("status"));
                                item.setCart_id(jsonObject.getString("cart_id"));
                                item.setItemwt(jsonObject.getString("itemwt"));
                                item.setOrderno(jsonObject.getString("orderno"));
                                item.setTgno(jsonObject.getString("item_tgno"));
                                item.setGwt(jsonObject.getString("item_gwt"));
                                item.setStamp(jsonObject.getString("stamp"));
                                item.setRemarks(jsonObject.getString("remarks"));
                                item.setRemarksize(jsonObject.getString("remarksize"));
                                item.setRemarks1(jsonObject.getString("remarks1"));
                                // Every item gets this screen's "activity" extra, not a value from
                                // the server row.
                                item.setActivity(getIntent().getStringExtra("activity"));
                                categoryList.add(item);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Unable to read order items", Toast.LENGTH_SHORT).show();
                        }
                        // Runs after both success and parse failure, so the adapter always matches
                        // whatever categoryList now holds.
                        Adapter_cart.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Shows the error's toString text.
                Toast.makeText(getApplicationContext(), "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                params.put("userid", pref.getString("userid", ""));
                params.put("apptype", ECAT_TYPE);
                params.put("pending", "ALL");
                params.put("karigarid", "0");
                if (ECAT_TYPE.equals("1")) {
                    params.put("ip", pref.getString("ip", ""));
                    params.put("ipusername", pref.getString("ipusername", ""));
                    // The stored "pswd" and "db" preferences are sent under the names password and
                    // dbname.
                    params.put("password", pref.getString("pswd", ""));
                    params.put("dbname", pref.getString("db", ""));
                    params.put("ftppath", pref.getString("ftppath", ""));
                } else if (ECAT_TYPE.equals("2")) {
                    params.put("ftppath", pref.getString("ftppath", ""));
                }
                params.put("mobile", mobilenew);
                params.put("orderno", orderno);
                return params;
            }
        };
        // A 10 s timeout with Volley's default of one retry and a backoff multiplier of 1.0.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppRequestQueue.get(this).add(request);
    }
}
