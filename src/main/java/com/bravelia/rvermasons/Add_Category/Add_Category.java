/*
 * Form that creates an item name or, when the "activity" extra is "list", edits an existing one.
 * In edit mode onCreate fills the fields from the extras and locks the name. Once the name is not
 * blank, the Save button posts all fields to save_category.php. The server's message appears in a
 * dialog whose OK closes the screen only when success is "1", so a rejected save keeps the typed
 * values. Connection details from the MyPref store are sent only for app type "1".
 */
package com.bravelia.rvermasons.Add_Category;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.WebServices;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds an item name (category) or, with activity "list", edits the one whose values the extras
 * carry: name, tag prefix, category, item group and RFID flag. The name of an existing item stays
 * fixed, as the tag number does when a design is edited.
 */
public class Add_Category extends AppCompatActivity {

    EditText txt_idesc, txt_tpre, txt_category, txt_igroup;
    CheckBox chk_rfid;
    ImageView img_photo;
    Button btn_save;
    /**
     * Holds the "activity" extra. Only "list" means edit; any other value, or null, means add.
     */
    String stractivity;
    SharedPreferences pref;
    ProgressDialog pdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_category);

        // Read before the toolbar is set up, because the title depends on it.
        stractivity = getIntent().getStringExtra("activity");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("list".equals(stractivity) ? "Edit Item" : "Add Item");

        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        txt_idesc = findViewById(R.id.txt_idesc);
        txt_tpre = findViewById(R.id.txt_tpre);
        txt_category = findViewById(R.id.txt_category);
        txt_igroup = findViewById(R.id.txt_igroup);
        chk_rfid = findViewById(R.id.chk_rfid);
        img_photo = findViewById(R.id.img_photo);
        btn_save = findViewById(R.id.btn_save);

        if ("list".equals(stractivity)) {
            txt_idesc.setText(getIntent().getStringExtra("idesc"));
            // The name is locked in edit mode, so Save sends exactly the name the extra carried.
            txt_idesc.setEnabled(false);
            txt_tpre.setText(getIntent().getStringExtra("tpre"));
            txt_category.setText(getIntent().getStringExtra("category"));
            txt_igroup.setText(getIntent().getStringExtra("igroup"));
            String imgurl = getIntent().getStringExtra("imgurl");
            // The image loads only for a non-empty URL; otherwise img_photo keeps what the layout
            // gives it.
            if (imgurl != null && !imgurl.isEmpty()) {
                Glide.with(this).load(imgurl).into(img_photo);
            }
        }
        // Read in both modes. The box is checked only when the extra is exactly "1", so a missing
        // extra in add mode leaves it unchecked.
        chk_rfid.setChecked("1".equals(getIntent().getStringExtra("rfid")));

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A name of only spaces counts as empty; every other field may be left blank.
                if (txt_idesc.getText().toString().trim().isEmpty()) {
                    Toast.makeText(Add_Category.this, "Please enter item name", Toast.LENGTH_SHORT).show();
                } else {
                    Save_Api();
                }
            }
        });
    }

    /**
     * Posts the form and shows the result, creating a new progress dialog each time.
     */
    private void Save_Api() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.SERVER_URL + "/save_category.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pdialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Final because the OK listener reads it later, when the dialog is
                            // dismissed.
                            final String success = jsonObject.getString("success");
                            String message = jsonObject.getString("message");

                            AlertDialog.Builder builder = new AlertDialog.Builder(Add_Category.this);
                            builder.setMessage(message);
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    // Only success "1" closes the screen. Any other value keeps
                                    // the form open with its input after OK.
                                    if (success.equals("1")) {
                                        finish();
                                    }
                                }
                            });
                            builder.show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that is not JSON, or that lacks success or message, lands
                            // here after the request already reached the server. Hence the advice
                            // to check whether the item was saved.
                            Toast.makeText(Add_Category.this, "Could not read the server reply. Please check whether the item was saved.", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog.dismiss();
                Toast.makeText(Add_Category.this, "Could not save the item. Please check your connection and try again.", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // ECAT_TYPE decides whether the stored server connection is sent. Only "1" adds
                // ip, user name, password, database and FTP path. A missing key reads as "", so
                // only apptype is sent.
                String apptype = pref.getString("ECAT_TYPE", "");
                params.put("apptype", apptype);
                if (apptype.equals("1")) {
                    params.put("ip", pref.getString("ip", ""));
                    params.put("ipusername", pref.getString("ipusername", ""));
                    params.put("password", pref.getString("pswd", ""));
                    params.put("dbname", pref.getString("db", ""));
                    params.put("ftppath", pref.getString("ftppath", ""));
                }
                // Sends "list" or "add" only, whatever value the extra held.
                params.put("activity", "list".equals(stractivity) ? "list" : "add");
                params.put("idesc", txt_idesc.getText().toString().trim());
                params.put("tpre", txt_tpre.getText().toString().trim());
                params.put("category", txt_category.getText().toString().trim());
                params.put("igroup", txt_igroup.getText().toString().trim());
                params.put("rfid", chk_rfid.isChecked() ? "1" : "0");
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // 10-second timeout with one retry. With multiplier 1.0, Volley doubles the timeout for
        // the retry, so the second attempt waits 20 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }
}
