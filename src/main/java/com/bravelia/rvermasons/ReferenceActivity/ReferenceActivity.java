/*
 * Submits a contact's name, a 10-digit mobile number and an optional interest to the
 * WebServices.REFERENCE endpoint as a Volley form POST, along with the user mobile stored in
 * MyPref. onCreate reads MyPref once, and the stored "interested" value decides whether the
 * interest field is shown. The button click validates the form and then calls ReferenceAPI, which
 * shows a progress dialog, builds the request and adds it to a lazily created queue. The JSON
 * reply is shown as a toast, and only a success of "1" moves on to MainActivity and closes this
 * screen. onDestroy stops the queue if one was made.
 */
package com.bravelia.rvermasons.ReferenceActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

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
import com.bravelia.rvermasons.MainActivity.MainActivity;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.WebServices;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReferenceActivity extends AppCompatActivity {
    EditText input_name, input_mobile, input_interestedin;
    Button btn_register;
    SharedPreferences.Editor editor;
    String mobilenew;
    /**
     * Raw "interested" value from MyPref; null when the key is absent. It only controls whether
     * the interest field is visible.
     */
    String interested = null;
    ProgressDialog pdialog;
    RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reference);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Type");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Preferences are read once here, so later changes to MyPref are not picked up until the
        // activity is created again.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        mobilenew = pref.getString("mobile", "");

        interested = pref.getString("interested",null);


        btn_register = findViewById(R.id.btn_register);

        input_name = findViewById(R.id.input_name);
        input_mobile = findViewById(R.id.input_mobile);
        input_interestedin = findViewById(R.id.input_interestedin);


        // The interest field is hidden for a missing key, an empty value, the literal text "null"
        // or "0". Any other value, for example "1", shows it.
        if(interested==null || interested.isEmpty() || interested.equals("null")){
            input_interestedin.setVisibility(View.GONE);
        }else {

            if (interested.equals("0")) {
                input_interestedin.setVisibility(View.GONE);
            } else {
                input_interestedin.setVisibility(View.VISIBLE);
            }
        }

        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order and stop at the first failure, so at most one field shows an
                // error per click. For the mobile only the character count is checked, so it must
                // be exactly 10 characters.
                if (input_name.getText().toString().length()==0){
                    input_name.setError("Please Enter Name");
                }else if (input_mobile.getText().toString().length()!=10){
                    input_mobile.setError("Please Enter 10 Digit Mobile Number");
                }
                else {
                    ReferenceAPI();
                }
            }

            private void ReferenceAPI() {

                // A new dialog is made on every submit. Because it is cancelable, the user can
                // dismiss it while the request keeps running.
                pdialog = new ProgressDialog(ReferenceActivity.this);
                pdialog.setCancelable(true);
                pdialog.setMessage("Loading...");
                pdialog.setIndeterminate(false);
                pdialog.show();
                // Volley calls getParams below when it builds the body, so the field values are
                // read at send time rather than at click time.
                StringRequest loginRequest = new StringRequest(Request.Method.POST, WebServices.REFERENCE,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {


                                try {

                                    // The reply must be a JSON object with "success" and "message"
                                    // keys. A missing key or non-JSON text throws JSONException,
                                    // which is only logged, and the dialog is still dismissed
                                    // below.
                                    JSONObject jobject = new JSONObject(response);
                                    String success = jobject.getString("success");
                                    String message = jobject.getString("message");
                                    // The server message is shown whatever the success value is.
                                    Toast.makeText(ReferenceActivity.this, message, Toast.LENGTH_SHORT).show();

                                    // Only the exact string "1" counts as success. Any other value
                                    // leaves the form open so the user can edit and resend.
                                    if (success.equals("1")) {
                                        Intent intent = new Intent(ReferenceActivity.this, MainActivity.class);
                                        // Passes the mobile typed into this form, not the stored
                                        // user mobile, plus an empty "activity" extra.
                                        intent.putExtra("mobile", input_mobile.getText().toString());
                                        intent.putExtra("activity", "");
                                        startActivity(intent);
                                        // Finishing removes this screen from the back stack, so
                                        // Back from MainActivity does not return to the submitted
                                        // form.
                                        finish();
                                    }
                                    pdialog.dismiss();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                pdialog.dismiss();
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pdialog.dismiss();
                        // The toast text is the VolleyError's toString(), such as a timeout or
                        // connection error class name.
                        Toast.makeText(ReferenceActivity.this, error+"", Toast.LENGTH_SHORT).show();
                    }
                })
                        {
                           @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("mobile", input_mobile.getText().toString());
                                params.put("name", input_name.getText().toString());
                                // The interest text is sent even when the field is hidden, in
                                // which case it is whatever the field holds, usually empty.
                                params.put("interested", input_interestedin.getText().toString());
                                // This is the stored "mobile", or "" when MyPref has none.
                                params.put("byuser", mobilenew);

                                return params;
                            }
                        };

                // One request queue is created on the first submit and reused afterwards.
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(ReferenceActivity.this);
                }
                // Sets the first attempt's timeout to 10000 ms. With Volley's defaults of 1 retry
                // and a backoff multiplier of 1, a timed-out POST is sent once more with a 10000 +
                // 10000 × 1 = 20000 ms timeout.
                loginRequest.setRetryPolicy(
                        new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(loginRequest);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The queue is only created on the first submit, so it is still null if the user never
        // passed validation.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
