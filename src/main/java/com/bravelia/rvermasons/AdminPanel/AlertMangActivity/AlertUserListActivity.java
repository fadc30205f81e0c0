/*
 * Lets an admin choose member filters, see which members match, and post an alert message to them.
 * The filter menu item opens a dialog. Separate Volley requests fill its category, grade and
 * rating spinners and its area suggestions, and closing-day suggestions come from a fixed array of
 * weekday names. Apply copies the choices into the str_ fields, then reloads the member list
 * through the Retrofit GET_USERLIST call, which replaces myList. The submit button posts those
 * same str_ values with the typed message; on success it opens AlertMgntActivity and closes this
 * screen. All Volley requests share one lazily created queue, which is stopped in onDestroy.
 */
package com.bravelia.rvermasons.AdminPanel.AlertMangActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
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
import com.bravelia.rvermasons.AdminPanel.UserListActivity.EndlessRecyclerOnScrollListener;
import com.bravelia.rvermasons.AdminPanel.UserListActivity.Object_UserList;
import com.bravelia.rvermasons.MyDividerItemDecoration;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Retrofit_Classes.APIClient;
import com.bravelia.rvermasons.Retrofit_Classes.APiInterface;
import com.bravelia.rvermasons.TraderPanel.Register_cityAdapter;
import com.bravelia.rvermasons.TraderPanel.Register_cityObject;
import com.bravelia.rvermasons.WebServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Implements SearchView.OnQueryTextListener so the toolbar search can narrow the members already
 * loaded, locally and without a new request.
 */
public class AlertUserListActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    private APiInterface aPiInterface;
    /**
     * Members from the last GET_USERLIST response. Each response replaces this list object rather
     * than refilling it. The search filters this list, and submit checks that it is non-empty.
     */
    ArrayList<Object_UserList.Ledger_Value> myList;
    /**
     * Shared by getOutstanding and GET_AREA_API; each call builds a new dialog and overwrites this
     * field.
     */
    ProgressDialog pdialog;
    RecyclerView recyclerView;
    /**
     * Null until the first Apply, which is why the search listener checks for null before using
     * it.
     */
    AdapterAlertUser reAdapter;
    private int mLoadedItems = 0;
    /**
     * "NO" until the first Apply, then "YES" for the rest of the activity's life. It is sent as
     * the second argument of GET_USERLIST.
     */
    String filter;
    Spinner spinner_category,spinner_grade,spinner_rating;
    /**
     * Weekday names offered as closing-day suggestions. The field takes free text, so whatever is
     * typed is used even when it matches none of these.
     */
    private static final String[] COUNTRIES = new String[] {
            "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday","Friday","Saturday"
    };
    EditText txt_message;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    AutoCompleteTextView  autoComplete_area, autoComplete_closingday;
    String str_ino,grpid, category;
    Button btn_submit;
    JSONArray jsonArray;
    JSONObject jsonObject;
    /**
     * Raw JSON arrays from the three lookup requests, each handed straight to the method that
     * fills its spinner.
     */
    private JSONArray result_category, result_grade, result_rating;
    /**
     * Current filter values, never null: onCreate sets each to "", and Apply reassigns them only
     * from getText().toString(), literals or spinner text. This matters because the submit request
     * puts them into a Hashtable, which throws on a null value.
     */
    String str_closingday, str_area, str_category, str_grade, str_rating;
    Register_cityAdapter adapter_city;
    /**
     * Areas from the last GET_AREA_API response. The area click handler reassigns it to the
     * adapter's getModifyList() result.
     */
    private List<Register_cityObject> citylist = new ArrayList<Register_cityObject>();
    /**
     * The three spinner lists are recreated empty each time the filter dialog opens, so each
     * placeholder entry is added once, at index 0, when its request answers.
     */
    private ArrayList<String> array_category;
    private ArrayList<String> array_grade;
    private ArrayList<String> array_rating;
    /**
     * strcityid receives the id of the picked area, but no request here uses it; the area filter
     * goes out as the field's text.
     */
    String strcityid,grade,rating;
    private RequestQueue requestQueue;

    /**
     * Built on first use with the application context, so the queue does not hold on to this
     * activity. Every Volley request in this class goes through this one instance.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Null when no Volley request was ever made. Stopping halts the queue's dispatcher
        // threads, so requests still waiting are not carried out after the activity ends.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_user_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("MemberList");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        editor = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
        btn_submit = (Button)findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three checks run in order: a non-empty message, then at least one non-empty
                // filter set by the last Apply, then at least one listed member. Only when all
                // pass is the alert posted.
                if(txt_message.getText().toString().length()==0)
                {
                    txt_message.setError("Please enter any message");
                }
                else if(str_area.length()==0&& str_closingday.length()==0&&str_category.length()==0&&str_grade.length()==0
                        &&str_rating.length()==0)
                {
                    Toast.makeText(AlertUserListActivity.this, "Please Select Filter", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // myList holds the last GET_USERLIST result, so a filter that matched nobody
                    // blocks sending even though filter fields are set.
                    if(myList.size()==0)
                    {
                        Toast.makeText(AlertUserListActivity.this, "Please Select Filter", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        SendNotificationApi();
                    }
                }

            }
            // The POST names no member ids. It carries the same filter values used to build the
            // list, plus the message text.
            private void SendNotificationApi() {

                StringRequest sendNoti = new StringRequest(com.android.volley.Request.Method.POST, WebServices.SEND_ALERTS,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {

                                try {
                                    // The reply must hold string keys success and message. If
                                    // either is missing, JSONException is thrown and only logged,
                                    // so the user sees no toast at all.
                                    JSONObject object = new JSONObject(response);
                                    String success = object.getString("success");
                                    String message = object.getString("message");
                                    Toast.makeText(AlertUserListActivity.this, message, Toast.LENGTH_SHORT).show();
                                    // Only the exact string "1" counts as success. The message box
                                    // is cleared, AlertMgntActivity starts, and finish() removes
                                    // this screen, so back does not return here.
                                    if (success.equals("1")) {
                                        txt_message.setText("");
                                        Intent intent = new Intent(AlertUserListActivity.this, AlertMgntActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Any Volley error, a timeout included, lands here. The reply body
                                // is not read.
                                Toast.makeText(AlertUserListActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                            }

                        }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // Every key is always present in the body; an empty string stands for a
                        // filter left unset, and area and closing day go out empty when their
                        // fields are blank.
                        Map<String, String> params = new Hashtable<String, String>();
                        params.put("category", str_category);
                        params.put("grade", str_grade);
                        params.put("rating", str_rating);
                        if(str_area.length()!=0)
                        {
                            params.put("area", str_area);
                        }
                        else
                        {
                            params.put("area", "");
                        }
                        if(str_closingday.length()!=0)
                        {
                            params.put("closingday", str_closingday);
                        }
                        else
                        {
                            params.put("closingday", "");
                        }
                        params.put("msg", txt_message.getText().toString());
                        return params;
                    }

                };
                RequestQueue requestQueue = getRequestQueue();
                // The timeout is 10000 ms with no retry, so a timed-out POST is not sent a
                // second time.
                sendNoti.setRetryPolicy(new DefaultRetryPolicy(
                        10000,
                        0,
                        1.0f));
                requestQueue.add(sendNoti);
            }
        });

        // txt_message is bound after the submit listener is attached. That order is harmless
        // because no click can arrive before onCreate returns.
        txt_message = (EditText)findViewById(R.id.txt_message);
        // The Retrofit service is used only for the member list; the lookups and the send go
        // through Volley.
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        // Starts empty so that submit and search have a list to check before any load.
        myList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycle);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(AlertUserListActivity.this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(AlertUserListActivity.this, DividerItemDecoration.VERTICAL, 16));
        // All filters start empty, so submit refuses to send until an Apply has set at least one
        // of them.
        filter ="NO";
        str_closingday ="";
        str_area ="";
        str_category ="";
        str_grade ="";
        str_rating ="";
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                addDataToList();
            }
        });

    }
    /**
     * Loads the members matching the current str_ fields. On a usable reply it replaces myList
     * with result.item and installs a fresh adapter over it. An empty result still gets an
     * adapter, after a No Record Found dialog.
     */
    private void getOutstanding() {

        pdialog = new ProgressDialog(AlertUserListActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // The first argument is always an empty string. The rest follow in order: filter, closing
        // day, area, category, grade, rating.
        aPiInterface.GET_USERLIST("",filter, str_closingday, str_area, str_category, str_grade, str_rating).enqueue(new Callback<Object_UserList>() {
            @Override
            public void onResponse(Call<Object_UserList> call, retrofit2.Response<Object_UserList> response) {
                // Retrofit gives a null body for a non-2xx status, so that case is shown as a
                // network problem, and myList stays as Apply emptied it.
                Object_UserList result = response.body();
                pdialog.dismiss();
                if (result == null) {
                    Toast.makeText(AlertUserListActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Assigning a new list object drops the empty adapter set up in Apply in favour of
                // the one built below.
                myList = result.item;
                if (myList.size() == 0) {
                    android.app.AlertDialog.Builder bld = new android.app.AlertDialog.Builder(AlertUserListActivity.this);
                    bld.setTitle("No Record Found");
                    bld.setMessage("");
                    bld.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    bld.show();

                }
                reAdapter = new AdapterAlertUser(myList, AlertUserListActivity.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<Object_UserList> call, Throwable t) {
                Toast.makeText(AlertUserListActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }
    private void addDataToList() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i=0; i<=20; i++) {
                    mLoadedItems++;
                }
                reAdapter.notifyDataSetChanged();
            }
        }, 1500);
    }
    /**
     * Fetches areas for the dialog's area suggestions. It runs on every dialog open because
     * autoComplete_area belongs to the freshly inflated dialog view.
     */
    private void GET_AREA_API() {
        pdialog = new ProgressDialog(AlertUserListActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        StringRequest getstate = new StringRequest(Request.Method.POST, WebServices.GET_AREA,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The loader is dismissed before parsing, so it closes even when the reply
                        // turns out to be malformed.
                        pdialog.dismiss();
                        try {
                            JSONObject j1 = new JSONObject(response);
                            // A missing arealist key throws JSONException, which is logged; the
                            // area field is then left without suggestions.
                            jsonArray = j1.getJSONArray("arealist");
                            citylist = new ArrayList<Register_cityObject>();
                            for (int i = 0; i < jsonArray.length(); i++) {

                                Register_cityObject worker_object = new Register_cityObject();

                                jsonObject = jsonArray.getJSONObject(i);
                                worker_object.setCityid(jsonObject.getString("areaid"));
                                worker_object.setCityname(jsonObject.getString("areaname"));
                                citylist.add(worker_object);
                                // The adapter and the click listener are rebuilt on each pass.
                                // After the loop the field holds an adapter over every parsed
                                // area; with an empty arealist, none is set.
                                adapter_city = new Register_cityAdapter(AlertUserListActivity.this, android.R.layout.select_dialog_item, citylist);
                                // Suggestions appear after one typed character.
                                autoComplete_area.setThreshold(1);
                                autoComplete_area.setAdapter(adapter_city);

                                autoComplete_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                                        // pos indexes the rows the adapter is showing, so the item
                                        // is taken from getModifyList() rather than from the full
                                        // list; that same result also replaces citylist.
                                        citylist = adapter_city.getModifyList();
                                        Register_cityObject st = citylist.get(pos);
                                        strcityid = st.getCityid();
                                        String areaName = st.getCityname();
                                        // Putting the name into the field is what matters later,
                                        // because Apply sends the field's text as the area filter.
                                        autoComplete_area.setText(areaName);
                                    }
                                });
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            pdialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On error only the loader is dismissed, and the area field keeps no
                        // suggestions.
                        pdialog.dismiss();
                        Toast.makeText(AlertUserListActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected HashMap<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                // Always sends an empty state_id.
                params.put("state_id", "");
                return params;
            }
        };
        RequestQueue requestQueue = getRequestQueue();
        // Ten seconds with one retry. Volley's backoff multiplier of 1.0 adds the current timeout
        // to itself, so the retry waits up to 20000 ms.
        getstate.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1.0f));
        requestQueue.add(getstate);
    }

    /**
     * Loads category names and passes the catlist array to getStudents, which fills the category
     * spinner. The three lookup requests run in parallel and each touches only its own list and
     * spinner, so the order of their replies does not matter.
     */
    private void getData() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.GET_CATEGORY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject j = new JSONObject(response);
                            result_category = j.getJSONArray("catlist");
                            getStudents(result_category);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // On error the spinner never gets an adapter, so getSelectedItem() returns
                    // null at Apply and the category counts as unset.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new Hashtable<String, String>();
                //Adding parameters
                params.put("catname", "Not any category");
                return params;
            }
        };

        RequestQueue requestQueue = getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1.0f));
        requestQueue.add(stringRequest);
    }
    /**
     * Same pattern as getData for grades: gradelist is read and passed to getGrade, and on error
     * the grade counts as unset.
     */
    private void getData_Grade() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.GET_GRADE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject j = new JSONObject(response);
                            result_grade = j.getJSONArray("gradelist");
                            getGrade(result_grade);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new Hashtable<String, String>();
                //Adding parameters
                params.put("gradename", "Not any grade");
                return params;
            }
        };

        RequestQueue requestQueue = getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Same pattern for ratings: ratinglist is read and passed to getRating, and on error the
     * rating counts as unset.
     */
    private void getData_Rating() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.GET_RATING,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject j = new JSONObject(response);
                            result_rating = j.getJSONArray("ratinglist");
                            getRating(result_rating);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new Hashtable<String, String>();
                //Adding parameters
                params.put("rating", "Not any rating");
                return params;
            }
        };

        RequestQueue requestQueue = getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Adds the placeholder first, then one entry per element. An element that fails to parse is
     * skipped and the rest still load. For a ratinglist of two entries the spinner shows three
     * rows, with Select Rating at position 0, which Apply maps back to an empty filter.
     */
    private void getRating(JSONArray j) {
        array_rating.add("Select Rating");
        for (int i = 0; i < j.length(); i++) {
            try {
                JSONObject json = j.getJSONObject(i);
                array_rating.add(json.getString("rating"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        spinner_rating.setAdapter(new ArrayAdapter(this, R.layout.spinner_center_item, array_rating));
    }

    /**
     * Same as getRating, with Select Grade as the placeholder and gradename as the key.
     */
    private void getGrade(JSONArray j) {
        array_grade.add("Select Grade");
        for (int i = 0; i < j.length(); i++) {
            try {
                JSONObject json = j.getJSONObject(i);
                array_grade.add(json.getString("gradename"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        spinner_grade.setAdapter(new ArrayAdapter(this, R.layout.spinner_center_item, array_grade));
    }

    /**
     * Same as getRating, with Select Category as the placeholder and catname as the key.
     */
    private void getStudents(JSONArray j) {
        array_category.add("Select Category");
        for (int i = 0; i < j.length(); i++) {
            try {
                JSONObject json = j.getJSONObject(i);
                array_category.add(json.getString("catname"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        spinner_category.setAdapter(new ArrayAdapter(this, R.layout.spinner_center_item, array_category));
    }

    /**
     * Inflates a new filter view on every open, so the view fields, spinner lists and lookups are
     * all reset and reloaded. The str_ fields keep their previous values until Apply, though the
     * dialog shows none of them.
     */
    private void AlertView() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(AlertUserListActivity.this);
        View mView = getLayoutInflater().inflate(R.layout.popup_filter, null);

        alert.setView(mView);
        final AlertDialog alertDialog = alert.show();
        Button btn_apply = (Button) mView.findViewById(R.id.btn_apply);
        autoComplete_area = (AutoCompleteTextView) mView.findViewById(R.id.autoComplete_area);
        autoComplete_closingday = (AutoCompleteTextView) mView.findViewById(R.id.autoComplete_closingday);
        spinner_category = (Spinner) mView.findViewById(R.id.spinner_category);
        spinner_grade = (Spinner) mView.findViewById(R.id.spinner_grade);
        spinner_rating = (Spinner) mView.findViewById(R.id.spinner_rating);

        // Emptied before the three requests start, because their replies append to these lists.
        array_category = new ArrayList<>();
        array_grade = new ArrayList<>();
        array_rating = new ArrayList<>();

        getData();
        getData_Grade();
        getData_Rating();

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, COUNTRIES);
        autoComplete_closingday.setAdapter(adapter);
        GET_AREA_API();
        alertDialog.show();
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Read when Apply is pressed, not when a suggestion is picked, so typed text that
                // matches no suggestion is used as it stands.
                str_closingday = autoComplete_closingday.getText().toString();
                str_area = autoComplete_area.getText().toString();
                // The placeholder entries, and a list not yet arrived, mean "no filter" and become
                // empty strings. The real choices are sent as their displayed text.
                if (spinner_category.getSelectedItem() == null || spinner_category.getSelectedItem().toString().equals("Select Category")) {
                    str_category = "";
                } else {
                    str_category = spinner_category.getSelectedItem().toString();
                }
                if (spinner_grade.getSelectedItem() == null || spinner_grade.getSelectedItem().toString().equals("Select Grade")) {
                    str_grade ="";
                } else {
                    str_grade = spinner_grade.getSelectedItem().toString();
                }
                if (spinner_rating.getSelectedItem() == null || spinner_rating.getSelectedItem().toString().equals("Select Rating")) {
                    str_rating = "";
                } else {
                    str_rating = spinner_rating.getSelectedItem().toString();
                }

                // From here on GET_USERLIST is called with filter YES.
                filter = "YES";
                // Emptying myList and installing an empty adapter clears the old rows while the
                // new list loads.
                myList.clear();
                reAdapter = new AdapterAlertUser(myList, AlertUserListActivity.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();
                getOutstanding();
                alertDialog.dismiss();

            }
        });

        Button  cancel = (Button) mView.findViewById(R.id.btncancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                   // Cancel leaves the str_ fields and the shown list as they were.
                   alertDialog.dismiss();
            }
        });

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu){

        getMenuInflater().inflate(R.menu.menu_userfilter, menu);
        final MenuItem item = menu.findItem(R.id.action_search);
        // The search item and its action view start hidden.
        item.setVisible(false);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setVisibility(View.GONE);
        searchView.setOnQueryTextListener(this);

        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));

        MenuItemCompat.setOnActionExpandListener(item, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Restore the full list when the search is closed
                if (reAdapter != null) {
                    reAdapter.setFilter(myList);
                }
                return true; // Return true to collapse action view
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true; // Return true to expand action view
            }
        });

        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // action_filter opens the filter dialog. action_cart is consumed with no action. Any other
        // item goes to the superclass.
        switch (item.getItemId()) {
            case R.id.action_filter:
                AlertView();
                return true;
            case R.id.action_cart:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public boolean onQueryTextChange(String newText) {
        // Before the first list load there is no adapter and nothing to narrow.
        if (reAdapter == null) {
            return true;
        }
        // Always filters from the full myList, so deleting characters widens the result again;
        // typing "ra" and then deleting back to "r" shows every member whose fields contain "r".
        final ArrayList<Object_UserList.Ledger_Value> filteredModelList = filter(myList, newText);
        reAdapter.setFilter(filteredModelList);
        return true;
    }

    /**
     * Case-insensitive substring match on username, mobile, category, area and address; a field
     * the member lacks counts as empty. The else-if chain adds each member at most once. An empty
     * query matches every member, since contains("") is true.
     */
    private ArrayList<Object_UserList.Ledger_Value> filter(List<Object_UserList.Ledger_Value> models, String query) {
        query = query.toLowerCase();

        final ArrayList<Object_UserList.Ledger_Value> filteredModelList = new ArrayList<>();
        for (Object_UserList.Ledger_Value model : models) {
            final String text = model.getUsername() == null ? "" : model.getUsername().toLowerCase();
            final String TEXT = model.getMobile() == null ? "" : model.getMobile().toLowerCase();
            final String String_Cat = model.getCategory() == null ? "" : model.getCategory().toLowerCase();
            final String String_area = model.getArea() == null ? "" : model.getArea().toLowerCase();
            final String String_Address = model.getAddress() == null ? "" : model.getAddress().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
            else if (TEXT.contains(query)) {
                filteredModelList.add(model);
            }
            else if (String_Cat.contains(query)) {
                filteredModelList.add(model);
            }
            else if (String_area.contains(query)) {
                filteredModelList.add(model);
            }
            else if (String_Address.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false lets SearchView run its default submit action; the filtering already
        // happened as the text changed.
        return false;
    }
}
