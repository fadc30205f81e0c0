/*
 * Fetches the users for the saved softid with Volley and lists them one per row. The request posts
 * softid and mobile from "MyPref"; softid is the value MMIHomeActivity stores from its panel
 * answer. Each object in the reply's "userlist" array becomes a ModelUser, and the whole list goes
 * to AdapterUser.
 */
package com.bravelia.rvermasons.MMIPanel;

import android.app.ProgressDialog;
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
import com.bravelia.rvermasons.Comserv.Comserv;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.WebServices;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The MMI users of the logged-in user's company (get_mmiuser.php, by softid) in AdapterUser: each row's rights
 * popup saves the user's panel rights, its remove button deletes the user. Opened from the MMI home's menu.
 */
public class MMIUsers extends AppCompatActivity {

    RecyclerView recyclerView;
    SharedPreferences pref;
    ProgressDialog pdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the home layout, which supplies the toolbar and the "recycle" list this screen
        // needs.
        setContentView(R.layout.activity_mmihome);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Users");
        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The dialog stays up until the reply or an error arrives, and both listeners dismiss it
        // first.
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.SERVER_URL + "/get_mmiuser.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pdialog.dismiss();
                        ArrayList<ModelUser> list = new ArrayList<>();
                        try {
                            // A reply that is not JSON or has no "userlist" throws here. A toast
                            // is shown and no adapter is set, so the list stays blank.
                            JSONArray jsonArray = new JSONObject(response).getJSONArray("userlist");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each object is serialised back to text and read by Gson, so keys
                                // map to ModelUser's @SerializedName fields and missing keys stay
                                // null.
                                list.add(new Gson().fromJson(jsonArray.getJSONObject(i).toString(), ModelUser.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(MMIUsers.this, "Unable to load users", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // An empty list still gets an adapter, after the alert.
                        if (list.size() == 0) {
                            new Comserv().UserAlert(MMIUsers.this, "No Record Found", "");
                        }
                        recyclerView.setAdapter(new AdapterUser(MMIUsers.this, list));
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog.dismiss();
                Toast.makeText(MMIUsers.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Empty when MMIHomeActivity has not yet stored a softid, in which case the empty
                // value is posted as is.
                params.put("softid", pref.getString("softid", ""));
                params.put("mobile", pref.getString("mobile", ""));
                return params;
            }
        };
        // A new queue for this one request. The retry policy matches the other MMI screens: a 10 s
        // first try and one retry that waits 20 s.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
