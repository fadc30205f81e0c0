/*
 * Loads the member's profile from the server into an editable form and posts the edited form back.
 * onCreate reads the stored mobile first, because both requests send it as their key.
 * Get_userdetails fills the visible fields and keeps category, grade, rating, branchid and
 * interested in fields, so UpdateProfile can send them back unchanged. A save counts only when the
 * server answers success "1"; that also copies the name and address into MyPref and closes the
 * screen.
 */
package com.bravelia.rvermasons.ProfileActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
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
import com.bravelia.rvermasons.Comserv.Comserv;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.WebServices;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in member's own profile: loaded with GET_USER_DETAILS for the stored mobile, the
 * personal fields edited and saved with UPDATE_USERPROFILE (category, grade, rating, branch and
 * interests are sent back as loaded).
 */
public class ProfileActivity extends AppCompatActivity {

    /**
     * The MyPref store: it supplies the mobile key and receives the saved name and address.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    EditText edt_name, edt_mdob, edt_spouse, edt_sdob, edt_anniversary, edt_address;
    TextView txt_mobile;
    ImageView imageProfile;
    /**
     * Hidden profile values. They start empty and only a successful load fills them, so a save
     * made before the load returns posts them as empty strings.
     */
    String mobile, category = "", grade = "", rating = "", branchid = "", interested = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        TextView actiontitle = findViewById(R.id.toolbar_title);
        actiontitle.setText(getIntent().getStringExtra("idesc"));

        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        mobile = pref.getString("mobile", "");

        imageProfile = findViewById(R.id.imageProfile);
        txt_mobile = findViewById(R.id.txt_mobile);
        edt_name = findViewById(R.id.edt_name);
        edt_mdob = findViewById(R.id.edt_mdob);
        edt_spouse = findViewById(R.id.edt_spouse);
        edt_sdob = findViewById(R.id.edt_sdob);
        edt_anniversary = findViewById(R.id.edt_anniversary);
        edt_address = findViewById(R.id.edt_address);

        Button btn_save = findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name is required; the other fields may be sent empty.
                if (edt_name.getText().length() == 0) {
                    edt_name.setError("Please enter name");
                } else {
                    UpdateProfile();
                }
            }
        });

        Get_userdetails();
    }

    /**
     * Posts the mobile and fills the form when success is "1". getString throws JSONException on
     * any missing key, and that exception is only printed, so fields set before the missing key
     * keep their new values and the rest stay as they were.
     */
    private void Get_userdetails() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.GET_USER_DETAILS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("success").equals("1")) {
                                txt_mobile.setText(jsonObject.getString("mobile"));
                                edt_name.setText(jsonObject.getString("username"));
                                edt_mdob.setText(jsonObject.getString("mdob"));
                                edt_spouse.setText(jsonObject.getString("spousename"));
                                edt_sdob.setText(jsonObject.getString("sdob"));
                                edt_anniversary.setText(jsonObject.getString("anniversary"));
                                edt_address.setText(jsonObject.getString("address"));
                                category = jsonObject.getString("category");
                                grade = jsonObject.getString("grade");
                                rating = jsonObject.getString("rating");
                                branchid = jsonObject.getString("branchid");
                                interested = jsonObject.getString("interested");
                                String profile = jsonObject.getString("profile");
                                // An empty profile URL skips the image load and leaves whatever
                                // the ImageView already shows; otherwise Picasso shows appicon
                                // while it fetches the image.
                                if (!profile.isEmpty()) {
                                    Picasso.with(ProfileActivity.this).load(profile).placeholder(R.drawable.appicon).into(imageProfile);
                                }
                                // Called after all the standard fields are set, so a subclass that
                                // overrides it sees a filled form.
                                showDetails(jsonObject);
                            } else {
                                Toast.makeText(ProfileActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP errors show an alert with Volley's error message.
                        new Comserv().UserAlert(ProfileActivity.this, error.getMessage(), "Error!!!");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("mobile", mobile);
                return map;
            }
        };
        // Each call builds a new queue. The retry policy allows 10 seconds per attempt, with
        // Volley's default retry count and backoff.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /** Further details a profile screen shows; none here. */
    protected void showDetails(JSONObject jsonObject) throws JSONException {
    }

    private void UpdateProfile() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.UPDATE_USERPROFILE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The server's message is shown whether or not the save succeeded.
                            Toast.makeText(ProfileActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            if (jsonObject.getString("success").equals("1")) {
                                // Keeps the stored name and address in step with what the server
                                // accepted, for screens that read them from MyPref.
                                editor.putString("username", edt_name.getText().toString());
                                editor.putString("address", edt_address.getText().toString());
                                editor.apply();
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A response that is not JSON, or that lacks message or success,
                            // leaves the result unknown, so the user is told to retry and the
                            // screen stays open.
                            new Comserv().UserAlert(ProfileActivity.this, "Unable to confirm the profile was saved. Please try again.", "Error!!!");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        new Comserv().UserAlert(ProfileActivity.this, error.getMessage(), "Error!!!");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("mobile", mobile);
                map.put("username", edt_name.getText().toString());
                map.put("mdob", edt_mdob.getText().toString());
                map.put("sname", edt_spouse.getText().toString());
                map.put("sdob", edt_sdob.getText().toString());
                map.put("anniversary", edt_anniversary.getText().toString());
                map.put("address", edt_address.getText().toString());
                map.put("interestedin", interested);
                map.put("branchid", branchid);
                map.put("category", category);
                map.put("grade", grade);
                map.put("rating", rating);
                return map;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
