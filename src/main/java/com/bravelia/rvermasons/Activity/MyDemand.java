/*
 * Shows the signed-in user's demands in a list and lets them add a new demand through a pop-up
 * form. onCreate sets up an empty list and calls URL_DEMAND_API, which fetches the demands for the
 * mobile number stored in the "MyPref" preferences and puts in a new adapter. The plus button
 * opens pop_dialog. It starts getItem to fill the item spinner, links two range sliders to the
 * weight and amount fields, and on save copies the fields into wtfrom, wtto, amtfrom, amtto and
 * idesc, which URL_SAVE_API then sends. Once the user acknowledges the server's answer, the form
 * closes and the list is fetched again.
 */
package com.bravelia.rvermasons.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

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
import com.bravelia.rvermasons.Adapter.AdapterMyDemand;
import com.bravelia.rvermasons.Model.Model;
import com.bravelia.rvermasons.Model.ModelMyDemand;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Retrofit_Classes.APIClient;
import com.bravelia.rvermasons.Retrofit_Classes.APiInterface;
import com.bravelia.rvermasons.WebServices;

import io.apptik.widget.MultiSlider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyDemand extends AppCompatActivity {

    RecyclerView recycler;
    Button btnplus;
    Button btnSave,btn_save;
    /**
     * Holds the "mobile" value that both the fetch and the save send as the user key; a missing
     * value is sent as "".
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Each call of URL_DEMAND_API or URL_SAVE_API puts a new dialog here, so a callback dismisses
     * whichever instance is current when it runs.
     */
    ProgressDialog pdialog;
    APiInterface apiInterface;
    AdapterMyDemand adapter;
    /**
     * On each successful fetch this is replaced by the server's list, not appended to.
     */
    ArrayList<ModelMyDemand.StockValue> stockList;
    /**
     * These point at the views of the most recently inflated form, because every pop_dialog call
     * reassigns them.
     */
    EditText et_weightFrom, et_weightTo, et_amtFrom, et_amtTo;
    Spinner spinner_item;
    MultiSlider range_slider2, range_slider1;
    /**
     * Set from the form when save is clicked; URL_SAVE_API reads these fields rather than the
     * views, so they must be filled before it runs.
     */
    String wtfrom,wtto,amtfrom,amtto,idesc;
    /**
     * The open form dialog, which is closed once the user acknowledges the save result.
     */
    AlertDialog dialog1;
    /**
     * The spinner adapter is built over this list, and each getItem call clears it before
     * refilling.
     */
    ArrayList<String> item_list = new ArrayList<>();
    ArrayAdapter<String> spinner_adapter;
    int flag=0;
    /**
     * Created on the first getItem call, reused after that, and stopped in onDestroy.
     */
    private RequestQueue itemQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_demand);
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        btnplus=findViewById(R.id.btnplus);
        recycler=findViewById(R.id.recycler);
        stockList = new ArrayList<>();
        recycler.setLayoutManager(new LinearLayoutManager(MyDemand.this));
        // Starts with an empty list so the recycler has an adapter before the first response
        // arrives.
        adapter = new AdapterMyDemand(stockList,MyDemand.this);
        recycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        URL_DEMAND_API();

        btnplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop_dialog();
            }
        });


    }

    /**
     * Shows a progress dialog, then fetches this user's demands asynchronously; the callbacks run
     * later and are the only place the dialog is dismissed.
     */
    private void URL_DEMAND_API() {
        pdialog = new ProgressDialog(MyDemand.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);

        pdialog.show();

        String mobile = pref.getString("mobile","");
        try {
            apiInterface = APIClient.getApiClient().create(APiInterface.class);
            apiInterface.GET_DEMAND(mobile).enqueue(new Callback<ModelMyDemand>() {
                @Override
                public void onResponse(Call<ModelMyDemand> call, Response<ModelMyDemand> response) {

                    // Retrofit gives a null body for unsuccessful HTTP responses, so the null
                    // check below covers server errors as well as empty replies.
                    ModelMyDemand model = response.body();

                    pdialog.dismiss();

                    if (model == null) {
                        Toast.makeText(MyDemand.this, "Unable to load demands", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    stockList = model.getStockList();

                    // A new adapter is built over the returned list, so the rows shown are exactly
                    // the server's current rows.
                    adapter=new AdapterMyDemand(stockList,MyDemand.this);
                    recycler.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    pdialog.dismiss();

                }

                @Override
                public void onFailure(Call<ModelMyDemand> call, Throwable t) {

                    // Runs on network or response-conversion errors and shows the error text to
                    // the user.
                    Toast.makeText(MyDemand.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    pdialog.dismiss();

                }
            });

        }
        catch (Exception e){

        }
    }

    /**
     * Each call inflates a new form and rebinds every form field and listener to it, so values
     * from an earlier form are not carried over.
     */
    public void pop_dialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(MyDemand.this);
        // This only queues the request. Volley delivers the response on the main thread after this
        // method returns, and by then spinner_item points at the spinner inflated below.
        getItem();
        View promptView = layoutInflater.inflate(R.layout.demand_form, null);

        et_amtFrom = promptView.findViewById(R.id.et_weightAmtFrom);
        et_weightFrom = promptView.findViewById(R.id.et_weightFrom);
        et_weightTo = promptView.findViewById(R.id.et_weightTo);
        et_amtTo = promptView.findViewById(R.id.et_weightAmtTo);
        btn_save = promptView.findViewById(R.id.btn_save);
        spinner_item = promptView.findViewById(R.id.spinner_item);

        range_slider1 = promptView.findViewById(R.id.range_slider1);
        range_slider2 = promptView.findViewById(R.id.range_slider2);

        // Weight slider units are tenths, so 0 to 5000 covers weights from 0 to 500.0.
        range_slider1.setMin(0);
        range_slider1.setMax(5000);

        // Amount slider units are tenths, so 0 to 5,000,000 covers amounts from 0 to 500000.0.
        range_slider2.setMax(5000000);
        range_slider2.setMin(0);

        // The From fields start at "0", so they are not blank when save is checked unless the user
        // clears them.
        et_weightFrom.setText("0");
        et_amtFrom.setText("0");
        et_weightFrom.requestFocus();

        range_slider2.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
            @Override
            public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
                // slider values are tenths of the shown amount
                float amount = (float) (value / 10.0);

                // Thumb 0 is the lower bound and fills the From field; the other thumb fills the
                // To field.
                if(thumbIndex==0) {

                    try {
                        // Text longer than seven characters is cut to its first seven. Shorter
                        // text makes substring throw, and the catch writes the full text instead:
                        // value 25 gives 2.5, so "2.5" is written.
                        et_amtFrom.setText(String.valueOf(amount).substring(0, 7));
                    }catch (Exception e){
                        et_amtFrom.setText(String.valueOf(amount));
                    }

                }else
                {

                    try {
                        et_amtTo.setText(String.valueOf(amount).substring(0, 7));
                    }catch (Exception ex){
                        et_amtTo.setText(String.valueOf(amount));
                    }

                }
            }
        });

        range_slider1.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
            @Override
            public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
                float amount = (float) (value / 10.0);

                if(thumbIndex==0) {

                    try {
                        // This field is cut to four characters instead. For example, value 50
                        // gives "5.0", which is shorter than four, so the catch writes "5.0".
                        et_weightFrom.setText(String.valueOf(amount).substring(0, 4));
                    }catch (Exception e){
                        et_weightFrom.setText(String.valueOf(amount));
                    }
                }
                else
                {
                    try {
                        et_weightTo.setText(String.valueOf(amount).substring(0, 7));
                    }catch (Exception e){
                        et_weightTo.setText(String.valueOf(amount));
                    }
                }
            }

        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The values are read when the button is clicked, so both typed edits and slider
                // moves are saved.
                wtfrom = et_weightFrom.getText().toString().trim();
                wtto = et_weightTo.getText().toString().trim();
                amtfrom = et_amtFrom.getText().toString().trim();
                amtto = et_amtTo.getText().toString().trim();
                Object selectedItem = spinner_item.getSelectedItem();
                // getSelectedItem is null while the spinner has no items (the item list has not
                // loaded yet). Mapping it to "" makes the next check ask the user to pick an item.
                idesc = selectedItem == null ? "" : selectedItem.toString().trim();

                // This rejects the form only when all four fields are blank; if any one is filled,
                // the check passes.
                if (TextUtils.isEmpty(et_amtFrom.getText().toString().trim()) &&
                    TextUtils.isEmpty(et_amtTo.getText().toString().trim())  &&
                    TextUtils.isEmpty(et_weightFrom.getText().toString().trim()) &&
                    TextUtils.isEmpty(et_weightTo.getText().toString().trim()) ) {
                    Toast.makeText(MyDemand.this, "All feild can not be zero", Toast.LENGTH_SHORT).show();
                }
                else if(idesc.length()==0)
                {
                    Toast.makeText(MyDemand.this, "Please select item", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // The button is disabled to block a second submission. It is enabled again
                    // only on the failure paths; on success the form itself is closed.
                    btn_save.setEnabled(false);
                    URL_SAVE_API();
                }
            }

        });

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MyDemand.this);
        alertDialogBuilder.setView(promptView);
        alertDialogBuilder.setCancelable(true);

        dialog1 = alertDialogBuilder.create();
        dialog1.show();
    }

    /**
     * Sends the demand held in the captured fields together with the stored mobile number, then
     * shows the server's message in a dialog.
     */
    public void URL_SAVE_API(){
        pdialog = new ProgressDialog(MyDemand.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);

        pdialog.show();

        pdialog.dismiss();

        String mobile = pref.getString("mobile","");

        apiInterface = APIClient.getApiClient().create(APiInterface.class);
        apiInterface.save_demand(idesc,wtfrom,wtto,amtfrom,amtto,"0",mobile).enqueue(new Callback<Model>() {
            @Override
            public void onResponse(Call<Model> call, Response<Model> response) {

                // A null body makes getStatus throw below, and that lands in the catch, which
                // enables the button again and shows a toast.
                Model model = response.body();
                try {
                    final String status = model.getStatus();
                    String message = model.getMessage();
                    AlertDialog.Builder builder = new AlertDialog.Builder(MyDemand.this);
                    builder.setMessage(message);
                    builder.setCancelable(true);
                    builder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    flag = 1;
                                    dialog.cancel();
                                    // Both branches clear the fields and close the form, so the
                                    // status only decides which branch runs, not the outcome.
                                    if (status.equals("ok")) {

                                        et_amtFrom.setText("");
                                        et_amtTo.setText("");
                                        et_weightFrom.setText("");
                                        et_weightTo.setText("");
                                        pdialog.dismiss();
                                        dialog1.dismiss();
                                        dialog1.cancel();
                                    }
                                    else {
                                        et_amtFrom.setText("");
                                        et_amtTo.setText("");
                                        et_weightFrom.setText("");
                                        et_weightTo.setText("");
                                        pdialog.dismiss();
                                        dialog1.dismiss();
                                        dialog1.cancel();
                                    }

                                    // The list is reloaded whatever the status, so a saved demand
                                    // shows up right away.
                                    URL_DEMAND_API();

                                }
                            });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    flag = 1;
                    // Taps outside the dialog are ignored, but back still cancels it. That path
                    // skips the OK handler, so the form stays open and the list is not reloaded.
                    alertDialog.setCanceledOnTouchOutside(false);

                    pdialog.dismiss();

                }
                catch (Exception e){
                    pdialog.dismiss();
                    btn_save.setEnabled(true);
                    Toast.makeText(MyDemand.this, "Unable to save, please try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Model> call, Throwable t) {

                pdialog.dismiss();
                btn_save.setEnabled(true);
                Toast.makeText(MyDemand.this, "Unable to save, please try again", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Refills item_list from the server and binds it to the current form's spinner. It is called
     * each time the form opens.
     */
    public void getItem() {
        item_list.clear();
        if (itemQueue == null) {
            itemQueue = Volley.newRequestQueue(this.getApplicationContext());
        }
        String url = WebServices.SERVER_URL + "/get_ditem.php";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Expects an object whose "idesc" array holds objects that each have an
                    // "idesc" string. On a parse error the stack trace is printed and the spinner
                    // adapter is not set.
                    JSONArray jsonArray = jsonObject.getJSONArray("idesc");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonobject = jsonArray.getJSONObject(i);
                        String idesc = jsonobject.getString("idesc");
                        item_list.add(idesc);
                    }

                    // A new adapter is created on every load so that it is attached to the spinner
                    // of the form that is open now.
                    spinner_adapter = new ArrayAdapter<String>(MyDemand.this, android.R.layout.simple_spinner_item, item_list);
                    spinner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_item.setAdapter(spinner_adapter);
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
                HashMap<String, String> params = new HashMap<>();
                return params;
            }
        };
        // Each attempt may wait 10 seconds before it times out; the retry count and backoff use
        // Volley's defaults.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        itemQueue.add(stringRequest);

    }

    @Override
    protected void onDestroy() {
        // Stopping the queue drops pending item requests. Setting it to null makes any later
        // getItem build a fresh queue.
        if (itemQueue != null) {
            itemQueue.stop();
            itemQueue = null;
        }
        super.onDestroy();
    }
}
