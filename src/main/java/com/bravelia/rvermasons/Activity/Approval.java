/*
 * Shows the approval stock for the mobile number stored in shared preferences and offers a filter
 * form that opens ProductList. On each resume the views are bound again and the list is reloaded
 * through Retrofit. The plus button opens the form, which first queues three Volley GET requests
 * for items, categories and customers and then inflates the dialog whose spinners those responses
 * fill. Sliders copy their values into the amount and weight fields, and both date fields share
 * one Calendar. Save reads the form, maps the chosen customer to its mobile and starts ProductList
 * with the values as extras.
 */
package com.bravelia.rvermasons.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravelia.rvermasons.Adapter.AdapterApproval;
import com.bravelia.rvermasons.Model.ModelApproval;
import com.bravelia.rvermasons.MultiSelectionSpinner;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Retrofit_Classes.APIClient;
import com.bravelia.rvermasons.Retrofit_Classes.APiInterface;
import com.bravelia.rvermasons.WebServices;

import io.apptik.widget.MultiSlider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity acts as the multi-selection listener only so it can be registered on the item and
 * category spinners. Both callbacks are empty, so selections are read from the spinners when Save
 * is pressed.
 */
public class Approval extends AppCompatActivity implements MultiSelectionSpinner.OnMultipleItemsSelectedListener{

    RecyclerView recycler;
    Button btnplus, btn_save, btn_cancel;
    AdapterApproval adapter;
    APiInterface apiInterface;
    /**
     * Mobile of the customer chosen in the form, looked up at save time and passed to ProductList.
     * It is separate from the stored "mobile" preference that approval() sends.
     */
    String mobile;
    ProgressDialog pdialog;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Rows from the last approval response, handed to a new adapter on each successful load.
     */
    ArrayList<ModelApproval.StockValue> stockList;

    Spinner spinner_customer;

    ArrayAdapter<String> spinner_adapter;
    MultiSelectionSpinner spinner_item;
    MultiSelectionSpinner spinner_category;

    EditText txt_date_from, txt_date_to;
    EditText et_amtFrom, et_amtTo, et_weightFrom, et_weightTo, txt_remark;
    EditText txt_hour;

    String hour, remark;
    /**
     * Form values captured when Save is pressed; each save overwrites them.
     */
    String item, category, customer;
    String dfrom, dto;
    String amtfrom, amtto, wtfrom, wtto;

    MultiSlider range_slider1, range_slider2;

    /**
     * Shared by both date pickers, so each picker opens at the date last picked in either field.
     */
    final Calendar myCalendar = Calendar.getInstance();

    ArrayList<String> item_list = new ArrayList<>();
    ArrayList<String> category_list = new ArrayList<>();
    ArrayList<String> customer_list = new ArrayList<>();
    /**
     * Parallel to customer_list: both are filled in the same loop, so index i of one matches index
     * i of the other and a spinner position maps straight to a mobile.
     */
    ArrayList<String> mobile_list = new ArrayList<>();

    List<String> catList;
    List<String> iList;
    ArrayList<String> tmp_list = new ArrayList<>();


    /**
     * The filter dialog most recently shown; the Save handler dismisses it through this field.
     */
    AlertDialog dialog1;

    /**
     * Created lazily by sharedQueue and released in onDestroy.
     */
    private RequestQueue volleyQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up and listeners set in onResume rather than here, so they are bound
        // again each time the activity comes back to the foreground.
        setContentView(R.layout.activity_approval);
    }

    /**
     * Returns this activity's single queue, creating it from the application context on first use
     * so that all three form lookups share it. After onDestroy clears the field, the next call
     * builds a new queue.
     */
    private RequestQueue sharedQueue() {
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return volleyQueue;
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers and drops the reference so that a later sharedQueue call
        // starts a fresh queue.
        if (volleyQueue != null) {
            volleyQueue.stop();
            volleyQueue = null;
        }
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();

        // approval() reads the stored "mobile" value from these preferences. If the key is absent
        // it sends the empty default.
        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        btnplus = findViewById(R.id.btnplus);
        recycler = (RecyclerView) findViewById(R.id.recycler_approval);
        recycler.setLayoutManager(new LinearLayoutManager(this));

        btnplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop_dialog();
            }
        });

        // Runs on every resume, including the return from ProductList, so the list always reflects
        // a fresh request.
        approval();

    }

    /**
     * Fetches the approval stock for the stored mobile asynchronously and binds it through a new
     * adapter. The progress dialog is dismissed on success, on any exception while binding, and on
     * network failure.
     */
    public void approval(){
        // This local dialog shadows the pdialog field, and the callbacks below close over this
        // local one.
        final ProgressDialog pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        apiInterface = APIClient.getApiClient().create(APiInterface.class);

        final Call<ModelApproval> modelApprovalCall = apiInterface.getApproval(pref.getString("mobile",""));
        modelApprovalCall.enqueue(new Callback<ModelApproval>() {
            @Override
            public void onResponse(Call<ModelApproval> call, Response<ModelApproval> response) {
                ModelApproval modelApproval = response.body();
                // A null body, as Retrofit returns for a non-2xx response, makes getStockList
                // throw. The catch only dismisses the dialog, so the previous adapter stays in
                // place.
                try{

                    stockList = modelApproval.getStockList();
                    adapter = new AdapterApproval(stockList,Approval.this);
                    recycler.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    pdialog.dismiss();
                }
                catch (Exception e){
                    pdialog.dismiss();
                }
            }
            @Override
            public void onFailure(Call<ModelApproval> call, Throwable t) {
                pdialog.dismiss();
            }
        });
    }

    /**
     * Builds and shows the filter form. The three lookups are queued before the layout is
     * inflated, but Volley delivers responses on the main thread after this method returns. By
     * then the spinner fields point to this dialog's views.
     */
    public void pop_dialog(){
        AlertDialog.Builder build;
        build=new AlertDialog.Builder(/*activity Context*/this);

        LayoutInflater inflater = LayoutInflater.from(this);

        getItem();
        getCategory();
        getCustomer();

        View v=inflater.inflate(R.layout.approval_form,null);

        spinner_item = v.findViewById(R.id.spinner_item);
        spinner_category = v.findViewById(R.id.spinner_category);
        spinner_customer = v.findViewById(R.id.spinner_customer);

        range_slider1 = v.findViewById(R.id.range_slider1);
        range_slider2 = v.findViewById(R.id.range_slider2);

        et_amtFrom = v.findViewById(R.id.txt_amount_from);
        et_weightFrom = v.findViewById(R.id.txt_weight_from);
        et_weightTo = v.findViewById(R.id.txt_weight_to);
        et_amtTo = v.findViewById(R.id.txt_amount_to);

        btn_save = v.findViewById(R.id.btn_save);

        txt_remark = v.findViewById(R.id.txt_remark);

        txt_date_from = v.findViewById(R.id.txt_date_from);
        txt_date_to = v.findViewById(R.id.txt_date_to);

        txt_hour = v.findViewById(R.id.txt_hour);

        // Registering the activity gives the spinners a listener, but its callbacks do nothing.
        spinner_category.setListener(this);
        spinner_item.setListener(this);

        // Slider units are tenths: after the listeners divide by 10, amount runs from 0 to
        // 500000.0 and weight from 0 to 5000.0.
        range_slider2.setMax(5000000);
        range_slider2.setMin(0);
        range_slider1.setMax(50000);
        range_slider1.setMin(0);

        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // The picker's month is zero-based like Calendar.MONTH, so it is stored directly
                // before the date is formatted as dd-MM-yyyy.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "dd-MM-yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                txt_date_from.setText(sdf.format(myCalendar.getTime()));
            }

        };

        txt_date_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens at whatever date myCalendar holds: today at first, later the last date
                // picked in either field.
                new DatePickerDialog(Approval.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Same handling as the "from" listener, but writes to the "to" field, and it
                // updates the same shared calendar.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "dd-MM-yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                txt_date_to.setText(sdf.format(myCalendar.getTime()));
            }

        };

        txt_date_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(Approval.this, date1, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        range_slider2.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
            @Override
            public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
                // Dividing by 10 gives one decimal place. Value 123456 gives 12345.6, whose text
                // "12345.6" is exactly seven characters and is kept whole. Shorter text such as
                // "2.5" from value 25 makes substring throw, and the catch writes the full text
                // instead.
                float trueProgress;
                trueProgress = (float) value / 10;
                // Thumb 0 drives the lower "from" field; any other thumb index writes the "to"
                // field.
                if (thumbIndex == 0){
                    try {
                        et_amtFrom.setText(String.valueOf(trueProgress).substring(0,7));
                    } catch (Exception e) {
                        et_amtFrom.setText(String.valueOf(trueProgress));
                    }
                }else {
                    try {
                        et_amtTo.setText(String.valueOf(trueProgress).substring(0,7));
                    } catch (Exception e) {
                        et_amtTo.setText(String.valueOf(trueProgress));
                    }
                }
            }
        });

        range_slider1.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
            @Override
            public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
                float trueProgress;
                trueProgress = (float) value / 10;
                if (thumbIndex == 0){
                    try {
                        // The "from" weight is cut to four characters. Value 123 gives "12.3",
                        // which is kept whole. Value 55 gives "5.5", which is too short, so the
                        // catch writes it unchanged.
                        et_weightFrom.setText(String.valueOf(trueProgress).substring(0,4));
                    } catch (Exception e) {
                        et_weightFrom.setText(String.valueOf(trueProgress));
                    }
                }else {
                    try {
                        // The "to" weight uses seven characters, as the amount fields do. For
                        // example, value 49999 gives "4999.9", which throws and is written in full
                        // by the catch.
                        et_weightTo.setText(String.valueOf(trueProgress).substring(0,7));
                    } catch (Exception e) {
                        et_weightTo.setText(String.valueOf(trueProgress));
                    }
                }
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // If no customer is selected, for instance before the customer lookup has filled
                // the spinner, the click is ignored and the dialog stays open.
                if (spinner_customer.getSelectedItem() == null) {
                    return;
                }
                dialog1.dismiss();
                dto = txt_date_to.getText().toString().trim();
                dfrom = txt_date_from.getText().toString().trim();
                hour = txt_hour.getText().toString().trim();
                remark = txt_remark.getText().toString().trim();

                amtfrom = et_amtFrom.getText().toString().trim();
                amtto = et_amtTo.getText().toString().trim();
                wtfrom = et_weightFrom.getText().toString().trim();
                wtto = et_weightTo.getText().toString().trim();

                // Selections are read from the spinners at this point rather than collected in the
                // listener callbacks.
                item = spinner_item.getSelectedItemsAsString().trim();
                category = spinner_category.getSelectedItemsAsString().trim();
                customer = spinner_customer.getSelectedItem().toString().trim();

                // When at least one category is chosen, the joined text is replaced by the string
                // of the spinner's getSelectedItem. An empty selection stays empty.
                if (category.length() != 0){
                    category = spinner_category.getSelectedItem().toString().trim();
                }

                // The customer spinner's position indexes mobile_list because its adapter is built
                // from customer_list in the same order.
                int pos = spinner_customer.getSelectedItemPosition();
                mobile = mobile_list.get(pos);

                // Passes the form values as string extras. The category travels under the key
                // "grade", the same field name the category lookup reads.
                Intent intent = new Intent(Approval.this, ProductList.class);
                intent.putExtra("act", "approval");
                intent.putExtra("item", item);
                intent.putExtra("grade", category);
                intent.putExtra("remark", remark);
                intent.putExtra("dfrom", dfrom);
                intent.putExtra("dto", dto);
                intent.putExtra("hour", hour);
                intent.putExtra("mobile", mobile);
                startActivity(intent);

            }
        });

        build.setView(v);
        build.setCancelable(true);

        // Kept in dialog1 so the Save handler can dismiss it.
        dialog1=build.create();//Alert Dialog create
        dialog1.show();//Alert Dialog show

    }

    /**
     * Loads customer names and mobiles from selcustomer.php and binds the names to the customer
     * spinner. Both lists are cleared first so that opening the form again does not append
     * duplicates. A JSON error is only printed, and the spinner is then left without an adapter.
     */
    public void getCustomer(){
        customer_list.clear();
        mobile_list.clear();
        RequestQueue queue = sharedQueue();
        String URL = WebServices.SERVER_URL+"/selcustomer.php";

        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new com.android.volley.Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                try {
                    final JSONObject js = new JSONObject(response);

                    // Expects an object with a "customer" array whose entries carry "customer" and
                    // "mobile" strings. A missing key throws JSONException and stops the loop.
                    final JSONArray jArr = js.getJSONArray("customer");
                    for (int i = 0; i < jArr.length(); i++) {
                        final JSONObject jProbbObject = jArr.getJSONObject(i);
                        final String customer = jProbbObject.getString("customer");
                        final String mobile = jProbbObject.getString("mobile");

                        customer_list.add(customer);
                        mobile_list.add(mobile);
                    }

                    spinner_adapter = new ArrayAdapter<String>( Approval.this,android.R.layout.simple_spinner_item,customer_list);
                    spinner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_customer.setAdapter(spinner_adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> hashMapParams = new HashMap<String, String>();
                return hashMapParams;
            }
        };
        // Sets a 10 second socket timeout with Volley's default retry count and backoff
        // multiplier.
        int MY_SOCKET_TIMEOUT_MS = 10000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);

    }

    /**
     * Loads item descriptions from get_ditem.php, trimming each one, and hands the list to the
     * item spinner. The list is cleared before the request is queued, and failures are only
     * printed.
     */
    public void getItem(){
        item_list.clear();

        RequestQueue queue = sharedQueue();
        String URL = WebServices.SERVER_URL+"/get_ditem.php";

        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new com.android.volley.Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                try {
                    final JSONObject js = new JSONObject(response);

                    final JSONArray jArr = js.getJSONArray("idesc");
                    for (int i = 0; i < jArr.length(); i++) {
                        final JSONObject jProbbObject = jArr.getJSONObject(i);
                        final String item = jProbbObject.getString("idesc").trim();
                        item_list.add(item);
                    }

                    // The spinner filled here belongs to the open dialog, because the response
                    // arrives after pop_dialog has assigned spinner_item.
                    spinner_item.setItems(item_list);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> hashMapParams = new HashMap<String, String>();
                return hashMapParams;
            }
        };
        int MY_SOCKET_TIMEOUT_MS = 10000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);

    }

    /**
     * Follows the same pattern as getItem: it reads the "grade" array from selcategory.php into
     * category_list and hands that list to the category spinner.
     */
    public void getCategory(){
        category_list.clear();
        RequestQueue queue = sharedQueue();
        String URL = WebServices.SERVER_URL+"/selcategory.php";

        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new com.android.volley.Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                try {
                    final JSONObject js = new JSONObject(response);

                    final JSONArray jArr = js.getJSONArray("grade");
                    for (int i = 0; i < jArr.length(); i++) {
                        final JSONObject jProbbObject = jArr.getJSONObject(i);
                        final String item = jProbbObject.getString("grade").trim();
                        category_list.add(item);
                    }
                    spinner_category.setItems(category_list);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> hashMapParams = new HashMap<String, String>();
                return hashMapParams;
            }
        };
        int MY_SOCKET_TIMEOUT_MS = 10000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);

    }

    /**
     * Left empty; item and category indices are not tracked between selections.
     */
    @Override
    public void selectedIndices(List<Integer> indices) {

    }

    /**
     * Left empty; the chosen strings are read with getSelectedItemsAsString when Save is pressed.
     */
    @Override
    public void selectedStrings(List<String> strings) {

    }
}
