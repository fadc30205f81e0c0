/*
 * Loads and saves ten badla fields through one POST endpoint, WebServices.MCX_BADLA. onCreate
 * binds the fields and at once calls BadlaAPI with "Get", which fills them from the reply. The
 * Save button calls BadlaAPI with "Save", which sends the current text of all ten fields and only
 * shows the server's message. Both calls use the pdialog field. The action string decides what
 * getParams sends and how onResponse reads the reply.
 */
package com.bravelia.rvermasons.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "Badla Feeding": the badla amounts, their captions and the two marquee texts that MainActivity's
 * rate board shows. Loads them with MCX_BADLA action "Get" and saves them with action "Save".
 */
public class BadlaFeeding extends AppCompatActivity {

    /**
     * Each input matches one JSON key and one POST parameter named like it without the edt_
     * prefix. Get fills them and Save reads them, so a new field needs its key in both onResponse
     * and getParams.
     */
    EditText edt_gbadla, edt_sbadla, edt_gbadla_rtgs, edt_sbadla_rtgs, edt_goldcation, edt_silvercation,
            edt_g_rtgs_cap, edt_s_rtgs_cap, edt_marquee1, edt_marquee2;
    /**
     * Replaced on every BadlaAPI call, so each listener dismisses the dialog of the latest call.
     */
    ProgressDialog pdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badla_feeding);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        TextView actiontitle = findViewById(R.id.toolbar_title);
        actiontitle.setText("Badla Feeding");

        edt_gbadla = findViewById(R.id.edt_gbadla);
        edt_sbadla = findViewById(R.id.edt_sbadla);
        edt_gbadla_rtgs = findViewById(R.id.edt_gbadla_rtgs);
        edt_sbadla_rtgs = findViewById(R.id.edt_sbadla_rtgs);
        edt_goldcation = findViewById(R.id.edt_goldcation);
        edt_silvercation = findViewById(R.id.edt_silvercation);
        edt_g_rtgs_cap = findViewById(R.id.edt_g_rtgs_cap);
        edt_s_rtgs_cap = findViewById(R.id.edt_s_rtgs_cap);
        edt_marquee1 = findViewById(R.id.edt_marquee1);
        edt_marquee2 = findViewById(R.id.edt_marquee2);

        Button btn_save = findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BadlaAPI("Save");
            }
        });

        // Runs only after every field is bound, because the Get reply writes into them; the fields
        // stay empty until that reply arrives.
        BadlaAPI("Get");
    }

    /**
     * Sends one POST for the given action, "Get" or "Save", and keeps a cancellable progress
     * dialog up until the reply or an error arrives.
     */
    private void BadlaAPI(final String action) {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.MCX_BADLA,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pdialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String success = jsonObject.getString("success");
                            String message = jsonObject.getString("message");
                            // A Save reply is never read for values and only shows its message. A
                            // Get reply with success "0" also just shows the message and leaves
                            // the fields as they are. A Get reply with any other success value
                            // fills all ten fields.
                            if (action.equals("Save") || success.equals("0")) {
                                new Comserv().UserAlert(BadlaFeeding.this, message, "");
                            } else {
                                // getString throws JSONException when a key is missing. So one
                                // absent key stops the filling at that field: earlier fields keep
                                // their new values, later ones are unchanged, and the error alert
                                // shows.
                                edt_gbadla.setText(jsonObject.getString("gbadla"));
                                edt_sbadla.setText(jsonObject.getString("sbadla"));
                                edt_gbadla_rtgs.setText(jsonObject.getString("gbadla_rtgs"));
                                edt_sbadla_rtgs.setText(jsonObject.getString("sbadla_rtgs"));
                                edt_goldcation.setText(jsonObject.getString("goldcation"));
                                edt_silvercation.setText(jsonObject.getString("silvercation"));
                                edt_g_rtgs_cap.setText(jsonObject.getString("g_rtgs_cap"));
                                edt_s_rtgs_cap.setText(jsonObject.getString("s_rtgs_cap"));
                                edt_marquee1.setText(jsonObject.getString("marquee1"));
                                edt_marquee2.setText(jsonObject.getString("marquee2"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            new Comserv().UserAlert(BadlaFeeding.this, e.getMessage(), "Error!!!");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pdialog.dismiss();
                        new Comserv().UserAlert(BadlaFeeding.this, error.getMessage(), "Error!!!");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // A Get sends only the action; a Save adds the ten field texts under the same keys
                // the Get reply uses.
                Map<String, String> map = new HashMap<String, String>();
                map.put("action", action);
                if (action.equals("Save")) {
                    map.put("gbadla", edt_gbadla.getText().toString());
                    map.put("sbadla", edt_sbadla.getText().toString());
                    map.put("gbadla_rtgs", edt_gbadla_rtgs.getText().toString());
                    map.put("sbadla_rtgs", edt_sbadla_rtgs.getText().toString());
                    map.put("goldcation", edt_goldcation.getText().toString());
                    map.put("silvercation", edt_silvercation.getText().toString());
                    map.put("g_rtgs_cap", edt_g_rtgs_cap.getText().toString());
                    map.put("s_rtgs_cap", edt_s_rtgs_cap.getText().toString());
                    map.put("marquee1", edt_marquee1.getText().toString());
                    map.put("marquee2", edt_marquee2.getText().toString());
                }
                return map;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(BadlaFeeding.this);
        // Each attempt times out after 10 seconds, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation just closes this screen and returns to whatever started it.
        finish();
        return true;
    }
}
