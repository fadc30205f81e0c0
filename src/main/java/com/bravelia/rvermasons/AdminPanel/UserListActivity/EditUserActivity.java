/*
 * Loads one member's profile from the server by mobile number, shows it in editable fields, and
 * posts the edited values back. onCreate wires the views, date pickers and spinners, then calls
 * Get_userDetailsApi, whose success handler fills the text fields and stores category, grade,
 * rating and branch id in fields. Only then does it fire the three list requests, whose replies
 * fill the category and branch, grade and rating spinners in whatever order they land. Save is
 * blocked until every spinner has a selection, asks for confirmation, then sends the form with
 * spinner names mapped to numeric codes. All requests share one lazily built Volley queue, stopped
 * in onDestroy, and one progress dialog field.
 */
package com.bravelia.rvermasons.AdminPanel.UserListActivity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import com.bravelia.rvermasons.MainActivity.MainActivity;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.WebServices;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click and item-selection listener: onClick opens the date picker that belongs
 * to the tapped date field, and the empty onItemSelected is what the grade and rating spinners
 * register.
 */
public class EditUserActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    SharedPreferences.Editor editor;
    /**
     * Shared by the details load and the save; each of those replaces the reference, and every
     * reply, list replies included, dismisses whichever dialog it holds at that moment.
     */
    ProgressDialog pdialog_photo;
    TextView mobileno;
    EditText user_profile_name, txt_mdob, txt_sname, txt_sdob, txt_anniversary, txt_address, txt_interested;
    ImageView user_profile;
    Button btn_save;
    ImageView btn_editprofile;
    /**
     * Copied from the details reply and sent as the filter of the matching list request; they stay
     * null until that reply arrives.
     */
    String grade, category, rating;
    Spinner spinner_grade, spinner_category, spinner_rating;
    LinearLayout linear_sname, linear_dob, linear_sdob, linear_ansary;
    private DatePickerDialog fromDobPickerDialog;
    private DatePickerDialog fromsDobPickerDialog;
    private DatePickerDialog fromsAnniversaryPickerDialog;
    private SimpleDateFormat dateFormatter;
    Intent intent;
    /**
     * The most recent arrays from the list replies, handed straight to the parsing methods below.
     */
    private JSONArray result_category, result_grade, result_rating;
    /**
     * Backing lists of the spinner adapters; items are appended in reply order, so a spinner
     * position is also an index into its list.
     */
    private ArrayList<String> array_category, array_grade, array_rating;
    /**
     * str_ino holds the category name last picked in the category spinner.
     */
    String str_ino, image;
    /**
     * The member's mobile from the launching intent; it is the only parameter of the details
     * request.
     */
    String mobile;
    /**
     * Parallel lists: the branch spinner shows array_branch, and the same position in
     * array_branchid gives the id that is sent.
     */
    private ArrayList<String> array_branchid, array_branch;
    /**
     * Starts empty, is set from the details reply, then follows the branch spinner; UpdateProfile
     * sends whatever it holds.
     */
    String str_branchid;
    Spinner spinner_branch;
    LinearLayout linear_branch;
    private JSONArray result_branch;
    String branchname;String grpid;
    /**
     * One queue for every request in this screen; see getRequestQueue and onDestroy.
     */
    private RequestQueue volleyQueue;

    /**
     * Built on first use from the application context and reused afterwards; if called after
     * onDestroy has cleared the field, it builds a fresh queue.
     */
    private RequestQueue getRequestQueue() {
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return volleyQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping halts the queue's dispatchers, so requests still waiting are not sent once the
        // screen is gone; clearing the field keeps getRequestQueue from handing out the stopped
        // queue.
        if (volleyQueue != null) {
            volleyQueue.stop();
            volleyQueue = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("MemberList");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // A missing "profiledisplay" key yields null, which is not "1", so the four personal rows
        // stay visible.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = prefs.edit();
        final String profiledisplay = prefs.getString("profiledisplay", null);

        // The caller must put the member's mobile under "strmobile"; Get_userDetailsApi puts it
        // into a Hashtable, which rejects a null value.
        intent = getIntent();
        mobile = intent.getStringExtra("strmobile");

        user_profile_name = findViewById(R.id.user_profile_name);
        mobileno = findViewById(R.id.mobileno);
        txt_mdob = findViewById(R.id.txt_mdob);
        txt_sname = findViewById(R.id.txt_sname);
        txt_sdob = findViewById(R.id.txt_sdob);
        txt_anniversary = findViewById(R.id.txt_anniversary);
        txt_address = findViewById(R.id.txt_address);
        txt_interested = findViewById(R.id.txt_interested);
        linear_dob = findViewById(R.id.linear_dob);
        linear_sname = findViewById(R.id.linear_sname);
        linear_sdob = findViewById(R.id.linear_sdob);
        linear_ansary = findViewById(R.id.linear_ansary);
        linear_branch = findViewById(R.id.linear_branch);

        // Putting the literal first keeps the comparison false, not a crash, when the preference
        // is null.
        if ("1".equals(profiledisplay)) {
            linear_dob.setVisibility(View.GONE);
            linear_sname.setVisibility(View.GONE);
            linear_sdob.setVisibility(View.GONE);
            linear_ansary.setVisibility(View.GONE);
        } else {
            linear_dob.setVisibility(View.VISIBLE);
            linear_sname.setVisibility(View.VISIBLE);
            linear_sdob.setVisibility(View.VISIBLE);
            linear_ansary.setVisibility(View.VISIBLE);
        }
        user_profile = findViewById(R.id.user_profile);
        btn_save = findViewById(R.id.btn_save);

        // Save runs three checks in order: a name must be typed, all three spinners must have a
        // selection, then the user must confirm.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // length() counts the characters typed, so only a completely empty name is
                // refused; a name of spaces passes.
                if (user_profile_name.length() == 0) {
                    user_profile_name.setError("Please enter user name");
                    Toast.makeText(EditUserActivity.this, "Please enter user name", Toast.LENGTH_SHORT).show();
                } else if (spinner_category.getSelectedItem() == null || spinner_grade.getSelectedItem() == null
                        || spinner_rating.getSelectedItem() == null) {
                    // A null selection also covers a list reply that came back with no items or
                    // failed, in which case this message repeats on every tap and no request is
                    // made.
                    Toast.makeText(EditUserActivity.this, "Please wait...", Toast.LENGTH_SHORT).show();
                } else {
                    // Only the Yes button reaches UpdateProfile; No cancels the dialog and nothing
                    // is sent.
                    AlertDialog.Builder builder = new AlertDialog.Builder(EditUserActivity.this);
                    builder.setTitle("Do you want update user profile");
                    builder.setMessage("");

                    builder.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    UpdateProfile();
                                }
                            });
                    builder.setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });

                    builder.show();
                }
            }

            // Posts the whole form to the update service. A reply with success "1" toasts the
            // server message, opens MainActivity with an empty "activity" extra and finishes this
            // screen; any other success value toasts the message and leaves the form open for
            // another try.
            private void UpdateProfile() {
                // A new dialog replaces the field, so later list replies would dismiss this one
                // instead.
                pdialog_photo = new ProgressDialog(EditUserActivity.this);
                pdialog_photo.setCancelable(true);
                pdialog_photo.setMessage("Loading...");
                pdialog_photo.setIndeterminate(false);
                pdialog_photo.show();
                StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.UPDATE_USERPROFILE,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // getString throws when a key is absent, so a reply without
                                    // "success" or "message" lands in the catch and shows the
                                    // generic failure toast.
                                    final String success = jsonObject.getString("success");
                                    final String message = jsonObject.getString("message");

                                    if (success.equals("1")) {
                                        Toast.makeText(EditUserActivity.this, message, Toast.LENGTH_SHORT).show();
                                        Intent i = new Intent(EditUserActivity.this, MainActivity.class);
                                        i.putExtra("activity", "");
                                        startActivity(i);
                                        finish();
                                    } else {
                                        Toast.makeText(EditUserActivity.this, message, Toast.LENGTH_SHORT).show();
                                    }

                                    pdialog_photo.dismiss();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(EditUserActivity.this, "Unable to update profile", Toast.LENGTH_SHORT).show();
                                }
                                pdialog_photo.dismiss();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                pdialog_photo.dismiss();
                                Toast.makeText(EditUserActivity.this, "Unable to update profile", Toast.LENGTH_SHORT).show();
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {

                        // Each spinner has an item selected: Save is refused until the lists have
                        // arrived, and the toString() calls below need a value.
                        Map<String, String> feedback_Params = new Hashtable<String, String>();
                        // The mobile comes from the displayed text filled by the details reply,
                        // not from the intent field.
                        feedback_Params.put("mobile", mobileno.getText().toString());
                        feedback_Params.put("username", user_profile_name.getText().toString());
                        feedback_Params.put("mdob", txt_mdob.getText().toString());
                        feedback_Params.put("sname", txt_sname.getText().toString());
                        feedback_Params.put("anniversary", txt_anniversary.getText().toString());
                        feedback_Params.put("address", txt_address.getText().toString());
                        feedback_Params.put("interestedin", txt_interested.getText().toString());
                        feedback_Params.put("sdob", txt_sdob.getText().toString());
                        // The branch id is sent whatever the category, even when the branch row is
                        // hidden.
                        feedback_Params.put("branchid", str_branchid);

                        // Category names map to server codes by exact, case-sensitive match, e.g.
                        // "Trader" gives "2" and "Dealer" gives "7"; a name the server listed but
                        // this chain lacks, or "retail" in lower case, gives "0".
                        if (spinner_category.getSelectedItem().toString().equals("Retail")) {
                            feedback_Params.put("category", "1");
                        } else if (spinner_category.getSelectedItem().toString().equals("Trader")) {
                            feedback_Params.put("category", "2");
                        } else if (spinner_category.getSelectedItem().toString().equals("Karigar")) {
                            feedback_Params.put("category", "3");
                        } else if (spinner_category.getSelectedItem().toString().equals("Staff")) {
                            feedback_Params.put("category", "4");
                        } else if (spinner_category.getSelectedItem().toString().equals("Admin")) {
                            feedback_Params.put("category", "5");
                        } else if (spinner_category.getSelectedItem().toString().equals("Branch")) {
                            feedback_Params.put("category", "6");
                        } else if (spinner_category.getSelectedItem().toString().equals("Dealer")) {
                            feedback_Params.put("category", "7");
                        } else {
                            feedback_Params.put("category", "0");
                        }

                        // Grade letters A to E become "1" to "5", e.g. "C" gives "3"; any other
                        // grade name gives "0".
                        if (spinner_grade.getSelectedItem().toString().equals("A")) {
                            feedback_Params.put("grade", "1");
                        } else if (spinner_grade.getSelectedItem().toString().equals("B")) {
                            feedback_Params.put("grade", "2");
                        } else if (spinner_grade.getSelectedItem().toString().equals("C")) {
                            feedback_Params.put("grade", "3");
                        } else if (spinner_grade.getSelectedItem().toString().equals("D")) {
                            feedback_Params.put("grade", "4");
                        } else if (spinner_grade.getSelectedItem().toString().equals("E")) {
                            feedback_Params.put("grade", "5");
                        } else {
                            feedback_Params.put("grade", "0");
                        }

                        // Ratings "1" to "5" pass through unchanged and anything else becomes "0",
                        // e.g. "4.5" or "6" gives "0".
                        if (spinner_rating.getSelectedItem().toString().equals("1")) {
                            feedback_Params.put("rating", "1");
                        } else if (spinner_rating.getSelectedItem().toString().equals("2")) {
                            feedback_Params.put("rating", "2");
                        } else if (spinner_rating.getSelectedItem().toString().equals("3")) {
                            feedback_Params.put("rating", "3");
                        } else if (spinner_rating.getSelectedItem().toString().equals("4")) {
                            feedback_Params.put("rating", "4");
                        } else if (spinner_rating.getSelectedItem().toString().equals("5")) {
                            feedback_Params.put("rating", "5");
                        } else {
                            feedback_Params.put("rating", "0");
                        }

                        return feedback_Params;
                    }
                };
                RequestQueue requestQueue = getRequestQueue();
                // Each attempt waits up to 10000 ms before Volley treats it as timed out and
                // applies its default retry count and backoff; the same policy is used by every
                // request here.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(stringRequest);
            }
        });

        // Gives day-month-year with zero padding, e.g. 5 March 2001 becomes "05-03-2001";
        // Locale.US keeps the digits ASCII on any device locale.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        // Must come before setDateTimeField, which attaches click listeners to the fields this
        // call looks up.
        findViewsById();
        setDateTimeField();

        // The lists must exist before Get_userDetailsApi is called, since its reply triggers the
        // requests whose handlers append to them.
        array_branchid = new ArrayList<>();
        array_branch = new ArrayList<>();
        array_category = new ArrayList<>();
        array_grade = new ArrayList<>();
        array_rating = new ArrayList<>();

        // This listener is replaced at the second setOnItemSelectedListener call on the same
        // spinner below.
        spinner_branch = findViewById(R.id.spinner_branch);
        spinner_branch.setOnItemSelectedListener(this);

        spinner_category = findViewById(R.id.spinner_category);
        spinner_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes array_category, which backs this spinner's adapter; the
                // spinner starts on the first name the server returned, not on the member's stored
                // category.
                str_ino = array_category.get(position);

                // Only the exact name "Branch" shows the branch row; any other category hides it.
                if (str_ino.equals("Branch")){
                    linear_branch.setVisibility(View.VISIBLE);
                }else {
                    linear_branch.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Empty until the details reply or a branch selection sets it.
        str_branchid = "";
        // A spinner reports its first item once an adapter is set and laid out, so after the
        // branch list arrives this holds the first branch's id until the user picks another.
        spinner_branch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                str_branchid = array_branchid.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinner_grade = findViewById(R.id.spinner_grade);
        spinner_grade.setOnItemSelectedListener(this);

        spinner_rating = findViewById(R.id.spinner_rating);
        spinner_rating.setOnItemSelectedListener(this);

        // Called last because its reply writes into the views and lists prepared above.
        Get_userDetailsApi();
    }

    /**
     * TYPE_NULL keeps the soft keyboard from opening on the three date fields, so their text only
     * changes through the pickers or the details reply.
     */
    private void findViewsById() {
        txt_mdob = findViewById(R.id.txt_mdob);
        txt_mdob.setInputType(InputType.TYPE_NULL);
        txt_mdob.requestFocus();
        txt_sdob = findViewById(R.id.txt_sdob);
        txt_sdob.setInputType(InputType.TYPE_NULL);
        txt_anniversary = findViewById(R.id.txt_anniversary);
        txt_anniversary.setInputType(InputType.TYPE_NULL);
    }

    /**
     * Builds the three pickers once; each opens on the date when this method ran and writes its
     * pick into its own field. Taps on the fields reach onClick, which chooses the picker.
     */
    private void setDateTimeField() {
        txt_mdob.setOnClickListener(this);
        txt_sdob.setOnClickListener(this);
        txt_anniversary.setOnClickListener(this);

        Calendar newCalendar = Calendar.getInstance();
        fromDobPickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's month is zero-based like Calendar's, so choosing March passes 2 and
                // the field shows "03"; the time of day left in newDate is dropped by the format.
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                txt_mdob.setText(dateFormatter.format(newDate.getTime()));
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        fromsDobPickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                txt_sdob.setText(dateFormatter.format(newDate.getTime()));
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        fromsAnniversaryPickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                txt_anniversary.setText(dateFormatter.format(newDate.getTime()));
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Matches by view identity, so a click from any other view that reaches this method does
     * nothing.
     */
    @Override
    public void onClick(View view) {
        if (view == txt_mdob) {
            fromDobPickerDialog.show();
        } else if (view == txt_sdob) {
            fromsDobPickerDialog.show();
        } else if (view == txt_anniversary) {
            fromsAnniversaryPickerDialog.show();
        }
    }

    /**
     * Posts the intent's mobile and, on success "1", fills the form, starts the three list
     * requests and loads the profile photo; a network error only closes the dialog, leaving empty
     * fields and spinners so Save keeps asking the user to wait.
     */
    private void Get_userDetailsApi() {

        pdialog_photo = new ProgressDialog(this);
        pdialog_photo.setCancelable(true);
        pdialog_photo.setMessage("Loading...");
        pdialog_photo.setIndeterminate(false);
        pdialog_photo.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.GET_USER_DETAILS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            final String success = jsonObject.getString("success");
                            // Values read and discarded here still matter: getString throws if the
                            // key is absent, which drops the whole reply into the catch with no
                            // fields filled and no list requests sent.
                            jsonObject.getString("message");

                            if (success.equals("1")) {
                                jsonObject.getString("loginid");
                                final String name = jsonObject.getString("username");
                                final String mobile = jsonObject.getString("mobile");
                                final String address = jsonObject.getString("address");
                                final String interested = jsonObject.getString("interested");
                                category = jsonObject.getString("category");
                                grade = jsonObject.getString("grade");
                                rating = jsonObject.getString("rating");
                                jsonObject.getString("staffcode");
                                jsonObject.getString("karigarcode");
                                final String mdob = jsonObject.getString("mdob");
                                final String anniversary = jsonObject.getString("anniversary");
                                final String spousename = jsonObject.getString("spousename");
                                str_branchid = jsonObject.getString("branchid");
                                final String sdob = jsonObject.getString("sdob");
                                final String profile = jsonObject.getString("profile");

                                // The text fields are filled before the list requests go out, so
                                // even a failed list reply leaves them showing the stored values.
                                user_profile_name.setText(name);
                                mobileno.setText(mobile);
                                txt_address.setText(address);
                                txt_anniversary.setText(anniversary);
                                txt_sname.setText(spousename);
                                txt_sdob.setText(sdob);
                                txt_mdob.setText(mdob);
                                txt_interested.setText(interested);
                                // These run only after category, grade and rating are assigned
                                // above, because their getParams read those fields and a Hashtable
                                // refuses null values. They share one queue, and the three
                                // spinners fill in whatever order the replies arrive.
                                getData();
                                getData_Grade();
                                getData_Rating();

                                // onPrepareLoad shows the app icon as a placeholder and a loaded
                                // bitmap replaces it; on failure the placeholder stays. An
                                // exception thrown while starting the load is swallowed and the
                                // image is left as it was.
                                try {
                                    Picasso.with(getApplicationContext()).load(profile).into(new Target() {
                                        @Override
                                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                            user_profile.setImageBitmap(bitmap);
                                        }

                                        @Override
                                        public void onBitmapFailed(Drawable errorDrawable) {
                                        }

                                        @Override
                                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                                            user_profile.setImageResource(R.drawable.appicon);
                                        }
                                    });
                                } catch (Exception ex) {
                                }
                            }
                            // Any success value other than "1" closes the dialog without a
                            // message, leaving the form empty.
                            pdialog_photo.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pdialog_photo.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures are silent apart from closing the dialog.
                        pdialog_photo.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> feedback_Params = new Hashtable<String, String>();
                // Throws NullPointerException if the intent carried no "strmobile" extra, because
                // Hashtable rejects null values.
                feedback_Params.put("mobile", mobile);
                return feedback_Params;
            }
        };
        RequestQueue requestQueue = getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Sends the member's category name and branch id, and expects one reply holding both "catlist"
     * and "branchlist". Both arrays are read before either is parsed, so if one key is missing
     * neither spinner is filled.
     */
    private void getData() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.GET_CATEGORY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The first list reply to land closes whichever dialog the field holds
                            // at that point.
                            pdialog_photo.dismiss();
                            JSONObject j = new JSONObject(response);
                            result_category = j.getJSONArray("catlist");

                            result_branch = j.getJSONArray("branchlist");

                            //Calling method getStudents to parse the json object
                            getStudents(result_category);
                            getStudents1(result_branch);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pdialog_photo.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pdialog_photo.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new Hashtable<String, String>();
                // Both values come from the details reply, which is the only caller of this
                // method.
                params.put("catname", category);
                params.put("branchid", str_branchid);
                return params;
            }
        };

        //Creating a Request Queue
        RequestQueue requestQueue = getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Sends the member's grade and fills the grade spinner from "gradelist"; a missing key or
     * malformed reply leaves the spinner without an adapter.
     */
    private void getData_Grade() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.GET_GRADE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            pdialog_photo.dismiss();
                            JSONObject j = new JSONObject(response);
                            result_grade = j.getJSONArray("gradelist");


                            getGrade(result_grade);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pdialog_photo.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pdialog_photo.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new Hashtable<String, String>();
                params.put("gradename", grade);
                return params;
            }
        };

        RequestQueue requestQueue = getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Sends the member's rating and fills the rating spinner from "ratinglist"; as with the other
     * lists, a failure leaves that spinner empty and blocks Save.
     */
    private void getData_Rating() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.GET_RATING,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            pdialog_photo.dismiss();
                            JSONObject j = new JSONObject(response);
                            result_rating = j.getJSONArray("ratinglist");


                            getRating(result_rating);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pdialog_photo.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pdialog_photo.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new Hashtable<String, String>();
                params.put("rating", rating);
                return params;
            }
        };
        //Creating a Request Queue
        RequestQueue requestQueue = getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Each element must carry a "rating" string; one that does not is skipped with a stack trace
     * and the loop goes on. The adapter is set even when nothing was added, which leaves the
     * selection null.
     */
    private void getRating(JSONArray j) {
        //Traversing through all the items in the json array
        for (int i = 0; i < j.length(); i++) {
            try {
                //Getting json object
                JSONObject json = j.getJSONObject(i);
                //Adding the rating to array list

                array_rating.add(json.getString("rating"));
            } catch (JSONException e) {
                // Items are appended without clearing; this runs once per screen because the
                // details request is only sent from onCreate.
                e.printStackTrace();
            }
        }

        //Setting adapter to show the items in the spinner
        spinner_rating.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_center_item, array_rating));
    }

    /**
     * Same pattern as getRating, keyed by "gradename"; a skipped element simply shortens the list,
     * so spinner positions match array_grade.
     */
    private void getGrade(JSONArray j) {
        //Traversing through all the items in the json array
        for (int i = 0; i < j.length(); i++) {
            try {
                //Getting json object
                JSONObject json = j.getJSONObject(i);
                //Adding the grade name to array list
                array_grade.add(json.getString("gradename"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //Setting adapter to show the items in the spinner
        spinner_grade.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_center_item, array_grade));
    }

    /**
     * Same pattern, keyed by "catname"; the category listener reads array_category by the spinner
     * position, so the list and the adapter must stay the same object.
     */
    private void getStudents(JSONArray j) {
        //Traversing through all the items in the json array
        for (int i = 0; i < j.length(); i++) {
            try {
                //Getting json object
                JSONObject json = j.getJSONObject(i);
                //Adding the category name to array list
                array_category.add(json.getString("catname"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //Setting adapter to show the items in the spinner
        spinner_category.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_center_item, array_category));
    }

    /**
     * Appends name and id in the same step so that, for elements holding both keys, index i of
     * array_branch and array_branchid describe one branch.
     */
    private void getStudents1(JSONArray j) {
        //Traversing through all the items in the json array
        for (int i = 0; i < j.length(); i++) {
            try {
                //Getting json object
                JSONObject json = j.getJSONObject(i);
                //Adding the branch name and id to the array lists
                array_branch.add(json.getString("branchname"));
                array_branchid.add(json.getString("branchid"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //Setting adapter to show the items in the spinner
        spinner_branch.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_center_item, array_branch));
    }


    /**
     * Grade and rating choices are not tracked here; UpdateProfile reads the selected item of each
     * spinner at send time.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
