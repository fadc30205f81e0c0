/*
 * Shows the company's bank and tax details fetched from the server, and lets admin users edit and
 * resave them. onCreate reads preferences and binds seven text views and their enclosing rows.
 * GET_BANKDETAIL then posts a Volley request and fills the views, hiding the row of any empty
 * value. The add menu item, shown only for category "Admin" or "5", opens AlertViewbank, whose
 * dialog is prefilled from the displayed text and posts the edited values. A successful save calls
 * GET_BANKDETAIL again, and both requests share one lazily created queue that onDestroy stops.
 */
package com.bravelia.rvermasons.BankDetail;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BankDetail extends AppCompatActivity {

    /**
     * Each row pairs with the TextView of the same value and is hidden whenever that value comes
     * back empty.
     */
    LinearLayout linear_accname,linear_accno,linear_bank,linear_branch,linear_ifsc,linear_gstin,linear_upi;
    TextView txt_accname,txt_accnumber,txt_bankname,txt_branchname,txt_ifsc,txt_gsting,txt_upi;
    ProgressDialog pdialog;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Read once in onCreate; onCreateOptionsMenu uses it to decide whether editing is offered.
     */
    String  category;
    /**
     * Created on first use by either request and shared between them; onDestroy sets it back to
     * null.
     */
    RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();

        // An absent category becomes the empty string, which matches neither admin value, so the
        // add item stays hidden.
        category = pref.getString("category", "");


        txt_accname = (TextView) findViewById(R.id.txt_accname);
        txt_accnumber = (TextView) findViewById(R.id.txt_accnumber);
        txt_bankname = (TextView) findViewById(R.id.txt_bankname);
        txt_branchname = (TextView) findViewById(R.id.txt_branchname);
        txt_ifsc = (TextView) findViewById(R.id.txt_ifsc);
        txt_gsting = (TextView) findViewById(R.id.txt_gsting);
        txt_upi = (TextView) findViewById(R.id.txt_upi);

        linear_accname = (LinearLayout) findViewById(R.id.linear_accname);
        linear_accno = (LinearLayout) findViewById(R.id.linear_accno);
        linear_bank = (LinearLayout) findViewById(R.id.linear_bank);
        linear_branch = (LinearLayout) findViewById(R.id.linear_branch);
        linear_ifsc = (LinearLayout) findViewById(R.id.linear_ifsc);
        linear_gstin = (LinearLayout) findViewById(R.id.linear_gstin);
        linear_upi = (LinearLayout) findViewById(R.id.linear_upi);

        GET_BANKDETAIL();

    }

    private void GET_BANKDETAIL() {

        // Each call creates a new dialog and stores it in the shared pdialog field, which the
        // response and error handlers dismiss. It is cancelable, so the user can close it while
        // the request is still running.
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        String urlname;
        if (pref.getString("ECAT_TYPE", "").equals("2")) {
            urlname = "http://" + pref.getString("ip", "") + "/rvermasons/get_company_details.php";
        } else
            urlname = WebServices.GET_COMPANY_DETAILS;

        StringRequest postRequest = new StringRequest(Request.Method.POST, urlname,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The dialog closes before parsing, so it is gone whether the body parses,
                        // reports failure or is malformed.
                        pdialog.dismiss();

                        try {
                            // Parsing the fetched Json String to JSON Object
                            JSONObject profileobj = new JSONObject(response);
                            // getString throws JSONException when a key is missing, so a response
                            // without success or message lands in the catch below and shows the
                            // exception text in a toast.
                            String res = profileobj.getString("success");
                            String msg = profileobj.getString("message");
                            if (res.equals("1")) {
                                // All seven values are read before any view is touched. If one key
                                // is missing, the catch runs and the screen keeps its previous
                                // values rather than being half updated.
                                String accname = profileobj.getString("accname");
                                String accno = profileobj.getString("accno");
                                String bankname = profileobj.getString("bankname");
                                String branch = profileobj.getString("branch");
                                String ifsc = profileobj.getString("ifsc");
                                String gstin = profileobj.getString("gstin");
                                String upi = profileobj.getString("upi");


                                txt_accname.setText(accname);
                                txt_accnumber.setText(accno);
                                txt_bankname.setText(bankname);
                                txt_branchname.setText(branch);
                                txt_ifsc.setText(ifsc);
                                txt_gsting.setText(gstin);
                                txt_upi.setText(upi);

                                // Empty text hides the whole row, label included. The VISIBLE
                                // branches matter when a refresh after a save brings back a value
                                // that an earlier load had hidden.
                                if(accname.isEmpty()){
                                    linear_accname.setVisibility(View.GONE);
                                }else{
                                    linear_accname.setVisibility(View.VISIBLE);
                                }
                                if(accno.isEmpty()){
                                    linear_accno.setVisibility(View.GONE);
                                }else{
                                    linear_accno.setVisibility(View.VISIBLE);
                                }
                                if(bankname.isEmpty()){
                                    linear_bank.setVisibility(View.GONE);
                                }else{
                                    linear_bank.setVisibility(View.VISIBLE);
                                }
                                if(branch.isEmpty()){
                                    linear_branch.setVisibility(View.GONE);
                                }else{
                                    linear_branch.setVisibility(View.VISIBLE);
                                }
                                if(ifsc.isEmpty()){
                                    linear_ifsc.setVisibility(View.GONE);
                                }else{
                                    linear_ifsc.setVisibility(View.VISIBLE);
                                }
                                if(gstin.isEmpty()){
                                    linear_gstin.setVisibility(View.GONE);
                                }else{
                                    linear_gstin.setVisibility(View.VISIBLE);
                                }
                                if(upi.isEmpty()){
                                    linear_upi.setVisibility(View.GONE);
                                }else{
                                    linear_upi.setVisibility(View.VISIBLE);
                                }

                            } else {
                                // Any success value other than "1" shows the server's message in a
                                // dialog whose OK button just closes it.
                                final android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(BankDetail.this);
                                alertDialog.setTitle(null);
                                alertDialog.setMessage(msg);
                                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                                alertDialog.show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(BankDetail.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pdialog.dismiss();

                        // Concatenating with "" turns the VolleyError into its string form, so the
                        // toast shows the error's class and message.
                        Toast.makeText(BankDetail.this, "" + error, Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();

                // apptype is always sent, as the empty string when no ECAT_TYPE is stored.
                String apptype = pref.getString("ECAT_TYPE","");
                params.put("apptype", apptype);

                // connection details are only sent for app type 1
                if(apptype.equals("1")) {

                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String ipusername = pref.getString("ipusername", "");
                    String Pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");

                    params.put("ip", ip);
                    params.put("ipusername", ipusername);
                    params.put("password", Pswd);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);
                }

                return params;
            }
        };
        // The queue is made only on first use, so repeated refreshes and saves reuse it.
        if (queue == null) queue = Volley.newRequestQueue(this);
        // Each attempt times out after 10000 ms, with Volley's default retry count and backoff
        // multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(postRequest);
    }

    /**
     * Opens the edit dialog for admins. b.show() creates and shows it, and the seven fields are
     * prefilled from the text views' current text. Apply posts the field values; Cancel only
     * closes the dialog.
     */
    private void AlertViewbank() {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.popup_bankdetail, null);
        b.setView(dialogView);
        final AlertDialog show = b.show();

        Button btn_apply = (Button)dialogView.findViewById(R.id.btn_apply);
        final EditText et_accname = (EditText)dialogView.findViewById(R.id.txt_accname);
        final EditText et_accnumber = (EditText)dialogView.findViewById(R.id.txt_accnumber);
        final EditText et_bankname = (EditText)dialogView.findViewById(R.id.txt_bankname);
        final EditText et_branchname = (EditText)dialogView.findViewById(R.id.txt_branchname);
        final EditText et_ifsc = (EditText)dialogView.findViewById(R.id.txt_ifsc);
        final EditText et_gsting = (EditText)dialogView.findViewById(R.id.txt_gsting);
        final EditText et_upi = (EditText)dialogView.findViewById(R.id.txt_upi);

        et_accname.setText(txt_accname.getText().toString() );
        et_accnumber.setText(txt_accnumber.getText().toString() );
        et_bankname.setText(txt_bankname.getText().toString() );
        et_branchname.setText(txt_branchname.getText().toString() );
        et_ifsc.setText(txt_ifsc.getText().toString() );
        et_gsting.setText(txt_gsting.getText().toString() );
        et_upi.setText(txt_upi.getText().toString() );

        show.show();

        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Save_itemAPI();
            }

            // Posts the edited values to the save endpoint, choosing the address by ECAT_TYPE the
            // same way GET_BANKDETAIL does. It reuses the pdialog field, replacing whatever dialog
            // it held.
            private void Save_itemAPI() {
                pdialog=new  ProgressDialog(BankDetail.this);
                pdialog.setCancelable(true);
                pdialog.setMessage("Loading...");
                pdialog.setIndeterminate(false);
                pdialog.show();
                String urlname;
                if(pref.getString("ECAT_TYPE","").equals("2")) {
                    urlname = "http://" + pref.getString("ip", null) + "/rvermasons/save_company.php";
                }
                else
                    urlname= WebServices.SAVE_COMPANY_DETAIL;

                StringRequest postRequest = new StringRequest(Request.Method.POST, urlname,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {

                                pdialog.dismiss();
                                try {
                                    JSONObject profileobj = new JSONObject(response);
                                    // The edit dialog closes only after the body parses as JSON.
                                    // On a malformed body the catch shows a toast and the dialog
                                    // stays open with the user's edits.
                                    show.dismiss();

                                    if (profileobj.getString("success").equals("1")) {

                                        // Reloading instead of copying the entered text back means
                                        // the screen shows what the server now holds, with rows
                                        // hidden or shown again by the same empty checks.
                                        GET_BANKDETAIL();

                                    } else {
                                        Toast.makeText(BankDetail.this, profileobj.getString("message"), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();

                                    Toast.makeText(BankDetail.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                pdialog.dismiss();
                                // A network failure passes the error message and the title
                                // "Error!!!" to Comserv.UserAlert, and the edit dialog stays open
                                // so the user can try again.
                                Comserv alt = new Comserv();
                                alt.UserAlert(BankDetail.this, error.getMessage(), "Error!!!");
                            }

                        }
                ) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {

                        Map<String, String> params = new HashMap<>();
                        // Unlike the fetch, this request sends only apptype and the seven edited
                        // values; no ip, database or login parameters are added for any app type.
                        String apptype = pref.getString("ECAT_TYPE","");
                        params.put("apptype", apptype);

                         // The values are read when Volley builds the request body after Apply is
                         // tapped, so they reflect the fields at that moment.
                         params.put("accname", et_accname.getText().toString());
                         params.put("accnumber", et_accnumber.getText().toString());
                         params.put("bankname", et_bankname.getText().toString());
                         params.put("branch", et_branchname.getText().toString());
                         params.put("ifsc", et_ifsc.getText().toString());
                         params.put("gstin", et_gsting.getText().toString());
                         params.put("upi", et_upi.getText().toString());
                         return params;
                    }
                };
                if (queue == null) queue = Volley.newRequestQueue(BankDetail.this);
                postRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                queue.add(postRequest);
            }
        });

        Button btn_cancel=(Button)dialogView.findViewById(R.id.btncancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tag, menu);
        final MenuItem action_search = menu.findItem(R.id.action_search);
        MenuItem action_add = menu.findItem(R.id.action_add);

        // Search is always hidden on this screen; the add item, which opens the edit dialog,
        // appears only for category "Admin" or "5".
        action_search.setVisible(false);
        if(category.equals("Admin") || category.equals("5")){
            action_add.setVisible(true);
        }else {
            action_add.setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the add item is handled here; other items go to the superclass.
        if (item.getItemId() == R.id.action_add) {
            AlertViewbank();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so queued requests are not sent after the
        // screen is gone. Clearing the field lets a later request build a fresh queue.
        if (queue != null) {
            queue.stop();
            queue = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
