/*
 * Signs a user in by posting the entered id and password to the login service and, on a reply
 * whose success field is "1", copying the returned profile fields into the "MyPref" shared
 * preferences before opening MainActivity and closing itself. Any other success value shows the
 * server's message in a dialog. A network error or an incomplete reply shows a toast instead, and
 * the user stays on this screen. The preferences editor, progress dialog and request queue are
 * fields shared by onCreate, the click listener and onDestroy. The queue is created on the first
 * submit, reused for later ones, and stopped when the activity is destroyed.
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

public class LoginUser extends AppCompatActivity {

    Button loginBtn;
    EditText login_emailid, login_password;
    /**
     * Obtained once in onCreate and reused by the response callback; nothing it collects reaches
     * the preferences file until apply() runs on a successful login.
     */
    SharedPreferences.Editor editor;
    /**
     * A new dialog is built on each submit; both the success and error listeners dismiss it.
     */
    ProgressDialog pdialog;
    /**
     * Null until the first submit, so onDestroy has to check it before stopping.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_user);

        // The same "MyPref" file is read elsewhere, e.g. AdapterHomePanel reads "mobile" from it,
        // so the keys written below must keep these exact names.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE); // 0 - for private mode
        editor = pref.edit();
        login_emailid = (EditText) findViewById(R.id.login_emailid);
        login_password = (EditText) findViewById(R.id.login_password);

        loginBtn = (Button) findViewById(R.id.loginBtn);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: an empty id is flagged first, and the password is
                // checked only once an id is present. Neither field is trimmed, so a value of only
                // spaces passes.
                if (login_emailid.getText().length() == 0) {
                    login_emailid.setError("Please enter user id");
                } else if (login_password.getText().length() == 0) {
                    login_password.setError("Please enter password");
                } else {
                    // Reached only when both fields are non-empty.
                    LoginApi();
                }
            }

            // Shows the progress dialog, builds a POST whose form body comes from getParams, and
            // enqueues it. Volley later calls one of the two listeners on the main thread.
            private void LoginApi() {
                pdialog = new ProgressDialog(LoginUser.this);
                // Back can dismiss this dialog, but that does not cancel the queued request, and
                // its listener still runs.
                pdialog.setCancelable(true);
                pdialog.setMessage("Loading...");
                pdialog.setIndeterminate(false);
                pdialog.show();
                StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.LOGIN_AGENT,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // Dismissed before parsing, so the dialog also closes when the
                                // reply fails to parse.
                                pdialog.dismiss();
                                try {
                                    final JSONObject obj = new JSONObject(response);
                                    // getString throws JSONException when a key is missing, so a
                                    // reply without success or message goes to the catch block.
                                    final String success = obj.getString("success");
                                    final String message = obj.getString("message");
                                    // Only the exact string "1" counts as success; "0" or any
                                    // other value shows the message dialog.
                                    if (success.equals("1")) {
                                        // read only to require the field in the response
                                        obj.getString("refid");
                                        // Each getString below also throws if its key is absent.
                                        // Because apply() comes after all of them, a success reply
                                        // that lacks any one field stores nothing and shows the
                                        // failure toast.
                                        String loginid = obj.getString("loginid");
                                        String category = obj.getString("category");
                                        String userid = obj.getString("userid");
                                        String mobile = obj.getString("mobile");
                                        String username = obj.getString("username");
                                        String grade = obj.getString("grade");
                                        String rating = obj.getString("rating");
                                        String karigar = obj.getString("karigar");
                                        String staffcode = obj.getString("staffcode");
                                        String mdob = obj.getString("mdob");
                                        String spousename = obj.getString("spousename");
                                        String sdob = obj.getString("sdob");
                                        String anniversary = obj.getString("anniversary");
                                        String address = obj.getString("address");
                                        String profile = obj.getString("profile");
                                        String firmname=obj.getString("firmname");
                                        String landno=obj.getString("landno");
                                        String area=obj.getString("area");
                                        String closingdate=obj.getString("closingdate");

                                            editor.putString("userid", userid);
                                            // This value comes from the app constant, not from the
                                            // response.
                                            editor.putString("ECAT_TYPE", WebServices.APP_TYPE);
                                            editor.putString("mobile", mobile);
                                            editor.putString("loginid", loginid);
                                            editor.putString("category", category);
                                            editor.putString("username", username);
                                            editor.putString("grade", grade);
                                            editor.putString("rating", rating);
                                            editor.putString("karigar", karigar);
                                            editor.putString("staffcode", staffcode);
                                            editor.putString("mdob", mdob);
                                            editor.putString("spousename", spousename);
                                            editor.putString("sdob", sdob);
                                            editor.putString("anniversary", anniversary);
                                            editor.putString("address", address);
                                            editor.putString("profile", profile);
                                            editor.putString("firmname", firmname);
                                            editor.putString("landno", landno);
                                            editor.putString("area", area);
                                            editor.putString("closingdate", closingdate);
                                        // apply() updates the in-memory preferences at once and
                                        // writes to disk in the background, so MainActivity can
                                        // read these values as soon as it starts.
                                        editor.apply();
                                        Intent intent = new Intent(LoginUser.this, MainActivity.class);
                                        intent.putExtra("activity", "");
                                        startActivity(intent);
                                        // Removes the login screen from the back stack, so Back
                                        // from MainActivity does not return here.
                                        finish();
                                    } else {
                                        AlertDialog.Builder builder1 = new AlertDialog.Builder(LoginUser.this);
                                        // The server message becomes the dialog title, and the
                                        // body is left empty.
                                        builder1.setTitle(message);
                                        builder1.setMessage("");
                                        builder1.setPositiveButton(
                                                "OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                    }
                                                });

                                        builder1.show();
                                    }
                                } catch (JSONException e) {
                                    // A malformed or incomplete response is logged and reported,
                                    // and the user stays on this screen.
                                    e.printStackTrace();
                                    Toast.makeText(LoginUser.this, "Login failed, please try again", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pdialog.dismiss();
                        // Concatenating with "" shows the VolleyError's toString, which names the
                        // error class, for example a timeout or a no-connection error.
                        Toast.makeText(LoginUser.this, "" + error, Toast.LENGTH_SHORT).show();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // Although the map is named headers, it is returned from getParams, so
                        // Volley sends userid and userpswd as form-encoded POST body fields, not
                        // as HTTP headers.
                        Map<String, String> headers = new HashMap<String, String>();
                        headers.put("userid", login_emailid.getText().toString());
                        headers.put("userpswd", login_password.getText().toString());
                        return headers;
                    }
                };
                // Kept across taps, so repeated attempts share one queue.
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(LoginUser.this);
                }
                // The first attempt waits 10000 ms. On timeout, one retry runs with the timeout
                // grown by 10000 × 1.0 to 20000 ms, so the error listener may fire about 30
                // seconds after the tap.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                        1,
                        1.0f));
                requestQueue.add(stringRequest);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Null when the user never submitted, because the queue is created only on submit.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like Back; returning true marks the event as handled.
        onBackPressed();
        return true;
    }
}
