/*
 * Logs a customer in by mobile number. The button refuses an empty field and otherwise calls
 * LoginApi, which POSTs the number as form field "mobile" through a Volley queue the activity
 * creates on first use. The JSON reply decides the outcome: success "1" copies the profile into
 * the "MyPref" editor, opens MainActivity and closes this screen, and any other value shows the
 * server's message in a dialog. Unparsable or incomplete JSON and transport errors end in toasts,
 * and the queue is stopped in onDestroy.
 */
package com.bravelia.rvermasons.LoginActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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

/**
 * Customer login (the landing "Login" tile): the member's registered mobile number is looked up
 * with GET_USER_DETAILS; a known member's profile is stored in "MyPref" and MainActivity opens.
 */
public class LoginCusActivity extends AppCompatActivity {

    Button loginBtn;
    EditText login_mobile;
    SharedPreferences.Editor editor;
    ProgressDialog pdialog;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_cus);

        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // One editor is created here and reused by every successful reply; its values reach
        // storage only when apply runs.
        editor = pref.edit();
        login_mobile = (EditText) findViewById(R.id.login_mobile);

        loginBtn = (Button) findViewById(R.id.loginBtn);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is refused; spaces or a short number go to the server as
                // typed.
                if (login_mobile.getText().length() == 0) {
                    login_mobile.setError("Please enter mobile no");
                } else {
                    LoginApi(login_mobile.getText().toString());
                }
            }
        });
    }

    /**
     * mobileno is final so the anonymous request's getParams can read it when Volley builds the
     * body.
     */
    private void LoginApi(final String mobileno) {
        pdialog = new ProgressDialog(LoginCusActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.GET_USER_DETAILS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pdialog.dismiss();
                        try {
                            JSONObject obj = new JSONObject(response);
                            // getString throws JSONException when a key is missing. A reply
                            // without success or message, or a success reply missing any profile
                            // key, lands in the catch before apply runs or MainActivity opens.
                            String success = obj.getString("success");
                            String message = obj.getString("message");
                            if (success.equals("1")) {
                                // Both "userid" and "loginid" receive the reply's loginid, and
                                // "karigar" takes the reply's "karigarcode"; the other keys keep
                                // the reply's names.
                                editor.putString("userid", obj.getString("loginid"));
                                editor.putString("mobile", obj.getString("mobile"));
                                editor.putString("loginid", obj.getString("loginid"));
                                editor.putString("username", obj.getString("username"));
                                editor.putString("category", obj.getString("category"));
                                editor.putString("grade", obj.getString("grade"));
                                editor.putString("rating", obj.getString("rating"));
                                editor.putString("karigar", obj.getString("karigarcode"));
                                editor.putString("staffcode", obj.getString("staffcode"));
                                editor.putString("profile", obj.getString("profile"));
                                editor.apply();
                                // The empty "activity" extra is handed to MainActivity, and finish
                                // removes this screen so Back from MainActivity does not return
                                // here.
                                Intent intent = new Intent(LoginCusActivity.this, MainActivity.class);
                                intent.putExtra("activity", "");
                                startActivity(intent);
                                finish();
                            } else {
                                // Any success other than "1" lands here; the server's message
                                // becomes the dialog title and the body stays empty.
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(LoginCusActivity.this);
                                builder1.setTitle(message);
                                builder1.setMessage("");
                                builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                                builder1.show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(LoginCusActivity.this, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog.dismiss();
                // Shows the VolleyError's string form, such as a timeout after the retry set
                // below.
                Toast.makeText(LoginCusActivity.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile", mobileno);
                return params;
            }
        };
        // Created once per activity and reused by later taps, so repeated attempts share one
        // queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(LoginCusActivity.this);
        }
        // 10000 ms timeout, one retry, multiplier 1.0: Volley grows the timeout by timeout ×
        // multiplier, so the retry waits 20000 ms and the worst case is about 30 s before the
        // error listener runs; the retry resends the POST.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stops the queue's dispatchers along with the screen; null means no login was ever
            // attempted.
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
