/*
 * Builds a visit form from three server lists and posts it with Volley. onCreate gives four lists
 * vertical layouts and starts three requests at once: two Retrofit calls fill the visit and loose
 * item lists, and a Volley call fills the shared features list in place, so the answers may arrive
 * in any order. Ticks and picks come back through the two listener callbacks. These keep
 * visit_items, loose_items and visit_rows and rebuild the checkout adapter from them each time.
 * Submit reads the member field, the newest checkout adapter and the feature adapter.
 */
package com.bravelia.rvermasons.MMIPanel.CustomerVisit;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravelia.rvermasons.Comserv.Comserv;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Retrofit_Classes.APIClient;
import com.bravelia.rvermasons.Retrofit_Classes.APiInterface;
import com.bravelia.rvermasons.WebServices;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The MMI "Customer Visit" panel: the visit items to tick (get_visititem.php, AdapterVisitItem),
 * the loose items to pick (get_visit_item.php, AdapterlooseItem), a checkout row per picked item
 * with due date and reason (AdapterCheckout) and the features with the customer's interest
 * (AdapterFeature; the feature names are the ftype "2" list of get_reason.php, next to the
 * checkout reasons' ftype "1"). Submit sends the member's mobile with the checkout lines not sold
 * (AdapterCheckout.get_item_sold()) and the feature interests (AdapterFeature.get_item_f()) to insert_visit.php.
 */
public class CustomerVisit extends AppCompatActivity implements AdapterVisitItem.customButtonListener,
        AdapterlooseItem.customButtonListener2 {

    RecyclerView recycle_item, recycle_loose, recycle_checkout, recycle_feature;
    SharedPreferences pref;
    /**
     * Rows for the ticked visit items. Each tick callback replaces the whole list, and checkout
     * shows these rows before the loose rows.
     */
    ArrayList<MyListDataItem> visit_items = new ArrayList<>();
    /**
     * Rows for picked loose items. The list is only appended to, so it grows for the life of the
     * screen.
     */
    ArrayList<MyListDataItem> loose_items = new ArrayList<>();
    /**
     * This same list object is handed to featureAdapter, so FeatureAPI fills it in place and only
     * has to notify the adapter.
     */
    ArrayList<ModelFeature> features = new ArrayList<>();
    /**
     * Null until the first tick or pick. Each showCheckout replaces it, and SubmitAPI sends "[]"
     * while it is still null.
     */
    AdapterCheckout checkoutAdapter;
    AdapterFeature featureAdapter;
    EditText edt_member;
    private APiInterface aPiInterface;
    /**
     * Created by whichever Volley request runs first, shared by FeatureAPI and SubmitAPI, and
     * stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    /**
     * Holds one row object per item number, so unticking and ticking an item again brings back the
     * same object with whatever was set on it.
     */
    HashMap<String, MyListDataItem> visit_rows = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_visit);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Customer Visit");
        // The mobile and smacno used below come from the shared "MyPref" file; smacno is the value
        // MMIHomeActivity stores from its panel answer.
        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);

        recycle_item = list(R.id.recycle_item);
        recycle_loose = list(R.id.recycle_loose);
        recycle_checkout = list(R.id.recycle_checkout);
        recycle_feature = list(R.id.recycle_feature);
        featureAdapter = new AdapterFeature(this, features);
        recycle_feature.setAdapter(featureAdapter);

        // With empty-string defaults, a missing setting is sent as an empty value instead of
        // failing here.
        String ip = pref.getString("ip", "");
        String db = pref.getString("db", "");
        String ipusername = pref.getString("ipusername", "");
        String pswd = pref.getString("pswd", "");
        String ftppath = pref.getString("ftppath", "");
        String apptype = pref.getString("ECAT_TYPE", "");

        // The listener is set before the adapter is attached, so taps on the first rows already
        // reach onButtonClickListner.
        aPiInterface.GET_VISITITEM(pref.getString("mobile", ""), ip, ipusername, pswd, db, ftppath, apptype,
                "", pref.getString("smacno", "")).enqueue(new Callback<ModelVisititem>() {
            @Override
            public void onResponse(Call<ModelVisititem> call, Response<ModelVisititem> response) {
                // Retrofit hands HTTP error statuses to onResponse, so a null body covers both a
                // failed status and an unparsable answer.
                if (response.body() == null) {
                    Toast.makeText(CustomerVisit.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }
                AdapterVisitItem adapter = new AdapterVisitItem(response.body().item, CustomerVisit.this);
                adapter.setCustomButtonListner(CustomerVisit.this);
                recycle_item.setAdapter(adapter);
            }

            @Override
            public void onFailure(Call<ModelVisititem> call, Throwable t) {
                Toast.makeText(CustomerVisit.this, "Network Issues", Toast.LENGTH_SHORT).show();
            }
        });
        aPiInterface.GET_LOOSE_ITEM("", ip, ipusername, pswd, db, ftppath, apptype).enqueue(new Callback<ModelLooseItem>() {
            @Override
            public void onResponse(Call<ModelLooseItem> call, Response<ModelLooseItem> response) {
                if (response.body() == null) {
                    Toast.makeText(CustomerVisit.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }
                AdapterlooseItem adapter = new AdapterlooseItem(response.body().item, CustomerVisit.this);
                adapter.setCustomButtonListner2(CustomerVisit.this);
                recycle_loose.setAdapter(adapter);
            }

            @Override
            public void onFailure(Call<ModelLooseItem> call, Throwable t) {
                Toast.makeText(CustomerVisit.this, "Network Issues", Toast.LENGTH_SHORT).show();
            }
        });
        // Started after the two Retrofit calls, but all three run concurrently, so the features
        // can fill before or after the item lists.
        FeatureAPI();
        edt_member = findViewById(R.id.edt_member);
        // Submit can be pressed before anything has loaded; SubmitAPI still posts, with an empty
        // checkout list.
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubmitAPI();
            }
        });
    }

    private void SubmitAPI() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.SERVER_URL + "/insert_visit.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The reply must be a JSON object with a "message" key. Anything else
                            // falls to the catch, which shows the parser's message under an error
                            // title.
                            new Comserv().UserAlert(CustomerVisit.this, new JSONObject(response).getString("message"), "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            new Comserv().UserAlert(CustomerVisit.this, e.getMessage(), "Error!!!");
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                new Comserv().UserAlert(CustomerVisit.this, error.getMessage(), "Error!!!");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the body after the request is queued, so
                // the member text and checkout adapter are read at send time.
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile", pref.getString("mobile", ""));
                params.put("smacno", pref.getString("smacno", ""));
                params.put("member", edt_member.getText().toString());
                // A null adapter means nothing has been ticked or picked yet; "[]" keeps the field
                // a valid empty JSON array.
                params.put("list_sold", checkoutAdapter == null ? "[]" : checkoutAdapter.get_item_sold().toString());
                // featureAdapter is created in onCreate before the submit listener is set, so it
                // is not null here.
                params.put("list_feature", featureAdapter.get_item_f().toString());
                return params;
            }
        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        // The timeout is 10 s with one retry. With a backoff multiplier of 1.0 the retry waits 20
        // s (10000 + 10000 × 1.0), and the retry resends the same POST.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Finds a RecyclerView and gives it a vertical linear layout; each caller attaches the adapter
     * later.
     */
    private RecyclerView list(int id) {
        RecyclerView recyclerView = findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        return recyclerView;
    }

    /**
     * Loads the feature names (ftype "2") and appends each one as a ModelFeature whose status
     * starts at "Select".
     */
    private void FeatureAPI() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.GET_REASON,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONObject(response).getJSONArray("reasonlist");
                            // Rows are added one at a time, so if a later entry fails to parse,
                            // the entries before it stay in the list.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                features.add(new ModelFeature(jsonArray.getJSONObject(i).getString("reason"), "Select"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This runs after the catch as well, so rows added before a parse error
                        // are still shown.
                        featureAdapter.notifyDataSetChanged();
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(CustomerVisit.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("apptype", pref.getString("ECAT_TYPE", ""));
                params.put("ftype", "2");
                params.put("ip", pref.getString("ip", ""));
                params.put("ipusername", pref.getString("ipusername", ""));
                params.put("password", pref.getString("pswd", ""));
                params.put("dbname", pref.getString("db", ""));
                params.put("ftppath", pref.getString("ftppath", ""));
                return params;
            }
        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    /** The ticked visit items (comma lists of ino and idesc) become checkout rows. */
    @Override
    public void onButtonClickListner(String ino, String item, String value) {
        // A new list on each call: the callback carries the whole current selection, not a change,
        // so rows are rebuilt from the visit_rows cache.
        visit_items = new ArrayList<>();
        String[] inos = ino.split(",");
        String[] items = item.split(",");
        // The two lists are paired by index, and the loop stops at the shorter one. For example,
        // ino "5,,7" with item "A,B,C" gives rows 5/A and 7/C, skipping the empty middle number.
        // String.split drops trailing empties, so "5,7," yields two numbers.
        for (int i = 0; i < inos.length && i < items.length; i++) {
            if (!inos[i].isEmpty()) {
                MyListDataItem r = visit_rows.get(inos[i]);
                if (r == null) {
                    r = row(items[i], inos[i]);
                    visit_rows.put(inos[i], r);
                }
                visit_items.add(r);
            }
        }
        showCheckout();
    }

    /** A picked loose item becomes a checkout row too. */
    @Override
    public void onButtonClickListner2(String idesc, String ino, String itype, String sacno, String pacno) {
        // Each pick adds a new row without checking for repeats, so picking the same item twice
        // lists it twice in checkout.
        loose_items.add(row(idesc, ino));
        showCheckout();
    }

    /**
     * Builds a new checkout row: sold starts at "0", and display, due date and reason start empty.
     */
    private MyListDataItem row(String item, String ino) {
        MyListDataItem row = new MyListDataItem();
        row.setItem(item);
        row.setIno(ino);
        row.setDisp("");
        row.setSold("0");
        row.setDuedate("");
        row.setReason("");
        return row;
    }

    /**
     * Builds a new list, visit rows first and then loose rows, with a new adapter on every change,
     * so checkoutAdapter always refers to the rows now shown.
     */
    private void showCheckout() {
        ArrayList<MyListDataItem> rows = new ArrayList<>(visit_items);
        rows.addAll(loose_items);
        checkoutAdapter = new AdapterCheckout(this, rows);
        recycle_checkout.setAdapter(checkoutAdapter);
    }

    @Override
    protected void onDestroy() {
        // The queue exists only if a Volley request created it, hence the null check.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like back.
        onBackPressed();
        return true;
    }
}
