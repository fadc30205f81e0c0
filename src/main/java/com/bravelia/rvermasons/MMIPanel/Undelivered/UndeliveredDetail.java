/*
 * Loads one undelivered order's items and records the user's delivery picks until Save posts them.
 * onCreate chooses the Retrofit client from ECAT_TYPE, fetches the items, and installs
 * AdapterUndelDetail with this activity as its listener. Each tick, untick or quantity edit comes
 * back through onButtonClickListner, which updates picks and rewrites the picked label. SaveAPI
 * flattens picks into one list and posts it through Volley, together with trnid, mobile and
 * smacno. The Volley queue is created on the first save and stopped in onDestroy.
 */
package com.bravelia.rvermasons.MMIPanel.Undelivered;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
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
import com.bravelia.rvermasons.MyDividerItemDecoration;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Retrofit_Classes.APIClient;
import com.bravelia.rvermasons.Retrofit_Classes.APiInterface;
import com.bravelia.rvermasons.WebServices;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The items of one undelivered order (extras trnid, cname) from get_undeliverdetail.php, in
 * AdapterUndelDetail: tick an item to deliver all of it, or tap its final quantity to enter less.
 * The picked quantities per item are kept by item (itrnid); Save sends them (save_undelivered.php).
 */
public class UndeliveredDetail extends AppCompatActivity implements AdapterUndelDetail.customButtonListener {

    RecyclerView recyclerView;
    SharedPreferences sp;
    ProgressDialog pdialog;
    AdapterUndelDetail reAdapter;
    /**
     * Starts empty and is replaced by the server's list when the load succeeds. The picked label
     * reads the selected flag of each row in it.
     */
    ArrayList<ModelDeliveredDetail.Outstanding_Value> myList;
    TextView txt_picked;
    /**
     * Keyed by itrnid, and each value is [itrnid, qty, ":"]. Insertion order is kept, so Save
     * sends items in the order they were first picked. Putting an existing itrnid again replaces
     * its quantity but keeps its place.
     */
    LinkedHashMap<String, List<String>> picks = new LinkedHashMap<>();
    private APiInterface aPiInterface;
    /**
     * Created on the first Save and reused for later saves. It stays null if Save is never
     * pressed.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_undelivered_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("cname"));
        // Every setting below comes from the private "MyPref" store and defaults to "" when
        // absent.
        sp = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        txt_picked = findViewById(R.id.txt_picked);
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveAPI();
            }
        });

        myList = new ArrayList<>();
        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The divider is inset 16 dp from the left edge.
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));

        String ip = sp.getString("ip", "");
        String ECAT_TYPE = sp.getString("ECAT_TYPE", "");
        // Type "2" talks to the server at the saved IP instead of the default client
        if (ECAT_TYPE.equals("2")) {
            // The trailing slash in the base URL lets Retrofit resolve the interface's relative
            // endpoint paths under /rvermasons/.
            aPiInterface = new Retrofit.Builder()
                    .baseUrl("http://" + ip + "/rvermasons/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(APiInterface.class);
        } else {
            aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        }

        pdialog = new ProgressDialog(this);
        // Because the dialog can be cancelled, back only hides the spinner. The call keeps running
        // and its callbacks still fill the list.
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        // Sends the order's trnid extra along with the saved connection settings. ECAT_TYPE is
        // passed exactly as it was read.
        Call<ModelDeliveredDetail> call = aPiInterface.GET_UNDELDETAIL(getIntent().getStringExtra("trnid"), ip,
                sp.getString("ipusername", ""), sp.getString("pswd", ""), sp.getString("db", ""),
                sp.getString("ftppath", ""), ECAT_TYPE, sp.getString("smacno", ""));
        call.enqueue(new Callback<ModelDeliveredDetail>() {
            @Override
            public void onResponse(Call<ModelDeliveredDetail> call, Response<ModelDeliveredDetail> response) {
                pdialog.dismiss();
                // Retrofit gives a null body for a non-success HTTP status or an empty body. The
                // reason phrase is shown and no adapter is set, so the list stays blank.
                if (response.body() == null) {
                    Toast.makeText(UndeliveredDetail.this, response.message(), Toast.LENGTH_SHORT).show();
                    return;
                }
                myList = response.body().item;
                // An empty list still gets an adapter below, so the screen shows an empty list
                // under the toast.
                if (myList.size() == 0) {
                    Toast.makeText(UndeliveredDetail.this, "No Record Found", Toast.LENGTH_SHORT).show();
                }
                reAdapter = new AdapterUndelDetail(myList, UndeliveredDetail.this);
                // Without this registration, ticks and quantity edits would never reach
                // onButtonClickListner, and picks would stay empty.
                reAdapter.setCustomButtonListner(UndeliveredDetail.this);
                recyclerView.setAdapter(reAdapter);
            }

            @Override
            public void onFailure(Call<ModelDeliveredDetail> call, Throwable t) {
                // Reached on network errors or when the body can't be converted to
                // ModelDeliveredDetail.
                pdialog.dismiss();
                Toast.makeText(UndeliveredDetail.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Keeps each item's pick (itrnid, quantity) and shows the items picked for delivery with their quantities. */
    @Override
    public void onButtonClickListner(int position, String itrnid, String trnid, String tno, String qty, String check, String text) {
        // Only the exact text "check" adds a pick, and any other value removes it. For example,
        // ticking itrnid "17" with qty "3" stores ["17","3",":"]. Entering 2 for the same item
        // later replaces this with ["17","2",":"] in the same position.
        if (check.equals("check")) {
            picks.put(itrnid, Arrays.asList(itrnid, qty, ":"));
        } else {
            picks.remove(itrnid);
        }
        // The label comes from each row's selected flag and shows actualwt, not the quantity held
        // in picks. For example, two selected rows "Ring"/4.5 and "Chain"/10 give "Ring : 4.5,
        // Chain : 10".
        String picked = "";
        for (ModelDeliveredDetail.Outstanding_Value model : myList) {
            if (model.getSelected()) {
                picked += (picked.isEmpty() ? "" : ", ") + model.getIdesc() + " : " + model.getActualwt();
            }
        }
        txt_picked.setText(picked);
    }

    private void SaveAPI() {
        // Flattens picks in map order. For example, picks 17→[17,2,:] and 20→[20,5,:] become [17,
        // 2, :, 20, 5, :], and no picks gives an empty list.
        final List<String> list_item = new ArrayList<>();
        for (List<String> pick : picks.values()) {
            list_item.addAll(pick);
        }
        // Always posts to WebServices.SERVER_URL, whatever ECAT_TYPE is, unlike the load in
        // onCreate.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.SERVER_URL + "/save_undelivered.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Shows the server's "message" value in an alert with an empty title.
                            new Comserv().UserAlert(UndeliveredDetail.this, new JSONObject(response).getString("message"), "");
                        } catch (JSONException e) {
                            // A body that isn't JSON, or has no "message" key, is shown raw under
                            // an "Error!!!" title.
                            e.printStackTrace();
                            new Comserv().UserAlert(UndeliveredDetail.this, response, "Error!!!");
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                new Comserv().UserAlert(UndeliveredDetail.this, error.getMessage(), "Error!!!");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("trnid", getIntent().getStringExtra("trnid"));
                params.put("mobile", sp.getString("mobile", ""));
                params.put("smacno", sp.getString("smacno", ""));
                // List.toString gives the bracketed, comma-separated form, for example "[17, 2, :,
                // 20, 5, :]".
                params.put("list_item", list_item.toString());
                return params;
            }
        };
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        // Sets a 10 s timeout with one retry and a multiplier of 1.0, so the retry also waits 10
        // s, about 20 s in all before the error alert.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // The queue is null when Save was never used. Stopping it halts its dispatchers once the
        // activity is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like back, and returning true marks the navigation as handled.
        onBackPressed();
        return true;
    }
}
