/*
 * Shows today's rates in one of two modes chosen by the stored "disrate" preference. With "1", the
 * rl_layout section is shown and a Retrofit call fills a RecyclerView through AdapterRate. With
 * any other value, linear_app_rate is shown and a Volley POST to WebServices.TODAYRATE fills three
 * cards for gold, silver and platinum. onCreate builds the toolbar and views, optionally loads a
 * background image, and then calls checkConnection, which starts the matching loader only when a
 * network is active. Each loader opens a cancelable progress dialog that its callbacks close.
 */
package com.bravelia.rvermasons.TodayRateActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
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
import com.bravelia.rvermasons.MainActivity.MainActivity;
import com.bravelia.rvermasons.MyDividerItemDecoration;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Retrofit_Classes.APIClient;
import com.bravelia.rvermasons.Retrofit_Classes.APiInterface;
import com.bravelia.rvermasons.WebServices;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class TodayRateActivity extends AppCompatActivity {
    TextView txt_gold,txt_platinum,txt_silver;
    CardView card_view_gold,card_view_platinum,card_view_silver;
    private APiInterface aPiInterface;
    ArrayList<ModelRate.Ledger_Value> myList;
    AdapterRate reAdapter;
    ProgressDialog pdialog;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    RecyclerView recyclerView;
    LinearLayout rl_layout,linear_app_rate;
    /**
     * activity holds the launch extra that onSupportNavigateUp checks. disrate starts as "0" and
     * is overwritten from preferences in onCreate, and only "1" selects list mode.
     */
    String activity="",disrate="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_rate);
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar installed on the line above, so these calls do
        // not hit a null bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Today Rates");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        // This turns off title display, so the title set two lines up does not appear as the
        // action-bar title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // getStringExtra gives null when the extra is absent. onSupportNavigateUp compares with
        // "notification".equals(activity), so a null value there takes the plain back branch.
        activity = getIntent().getStringExtra("activity");


        pref= getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor=pref.edit();

        disrate=pref.getString("disrate","0");

        txt_gold=findViewById(R.id.txt_gold);
        txt_silver=findViewById(R.id.txt_silver);
        rl_layout=findViewById(R.id.rl_layout);
        linear_app_rate=findViewById(R.id.linear_app_rate);
        txt_platinum=findViewById(R.id.txt_platinum);
        card_view_gold=findViewById(R.id.card_view_gold);
        card_view_silver=findViewById(R.id.card_view_silver);
        card_view_platinum=findViewById(R.id.card_view_platinum);

        // The visibility chosen here and the loader chosen in checkConnection both key on the same
        // disrate value, so the shown section always matches the data source.
        if (disrate.equals("1")){
            rl_layout.setVisibility(View.VISIBLE);
            linear_app_rate.setVisibility(View.GONE);

        }else {
            rl_layout.setVisibility(View.GONE);
            linear_app_rate.setVisibility(View.VISIBLE);
        }

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);

        myList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Tells RecyclerView that adapter changes do not resize the view itself, which lets it
        // skip a full layout pass on updates.
        recyclerView.setHasFixedSize(true);
        RecyclerView.ItemDecoration dividerItemDecoration = new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 2);
        recyclerView.addItemDecoration(dividerItemDecoration);

        String bg_logo = pref.getString("bg_logo", "");
        ImageView img_bg = findViewById(R.id.img_bg);
        // The image is hidden by default and shown only when bg_logo is non-empty. Picasso then
        // fetches the image asynchronously into the view.
        img_bg.setVisibility(View.GONE);
        if (bg_logo.length() != 0) {
            img_bg.setVisibility(View.VISIBLE);

            Picasso.with(this)
                    .load(bg_logo)
                    .into(img_bg);
        }

        // Runs once per onCreate. When offline it only shows a toast, and no retry follows.
        checkConnection();

    }
    /**
     * Returns false when there is no active network, since getActiveNetworkInfo then gives null.
     * It returns true while the active network is connected or still connecting.
     */
    protected boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
    public  void checkConnection(){
        if(isOnline()){
            if (disrate.equals("1")){
                GET_RATE_LIST();
            }else {
                GET_STATIC_API();
            }
        }
        else {
            Toast.makeText(this, "You are not connected to Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the three card rates with a Volley POST. Success "1" fills the cards and hides any
     * card whose value is empty. Any other success value shows the server's message in an alert.
     */
    private void GET_STATIC_API() {

        pdialog = new ProgressDialog(TodayRateActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.TODAYRATE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject obj = new JSONObject(response);

                            // getString throws JSONException when a key is missing, and the catch
                            // then shows a toast instead of filling any card.
                            String success= obj.getString("success");
                            String message= obj.getString("message");
                             if (success.equals("1")){
                                 String cgold= obj.getString("gold");
                                 String csilver= obj.getString("silver");
                                 String tdate= obj.getString("tdate");
                                 String cplatinum= obj.getString("platinum");

                                 // Each value gets a "Rs. " prefix. An empty value would read just
                                 // "Rs. ", but its card is hidden just below.
                                 txt_gold.setText("Rs. "+cgold);
                                 txt_silver.setText("Rs. "+csilver);
                                 txt_platinum.setText("Rs. "+cplatinum);

                                 // Cards are hidden one by one. For example, gold "5000" with
                                 // silver and platinum empty leaves only the gold card visible.
                                 if (cgold.isEmpty()){
                                     card_view_gold.setVisibility(View.GONE);
                                 }
                                 if (csilver.isEmpty()){
                                     card_view_silver.setVisibility(View.GONE);
                                 }
                                 if (cplatinum.isEmpty()){
                                     card_view_platinum.setVisibility(View.GONE);
                                 }

                                 // Only when all three values are empty does the user also get a
                                 // "Today rates not available" alert.
                                 if (cgold.isEmpty() && csilver.isEmpty() && cplatinum.isEmpty()){
                                     AlertDialog.Builder builder = new AlertDialog.Builder(TodayRateActivity.this);
                                     builder.setTitle(null);
                                     builder.setMessage("Today rates not available");
                                     builder.setPositiveButton("OK",
                                             new DialogInterface.OnClickListener() {
                                                 public void onClick(DialogInterface dialog, int which) {
                                                     dialog.cancel();

                                                 }
                                             });
                                     AlertDialog alertDialog = builder.show();
                                 }

                            }else {

                                 AlertDialog.Builder builder = new AlertDialog.Builder(TodayRateActivity.this);
                                 builder.setTitle(null);
                                 builder.setMessage(message);
                                 builder.setPositiveButton("OK",
                                         new DialogInterface.OnClickListener() {
                                             public void onClick(DialogInterface dialog, int which) {
                                                 dialog.cancel();

                                             }
                                         });
                                 AlertDialog alertDialog = builder.show();

                            }
                            pdialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(TodayRateActivity.this, "Unable to load today rates", Toast.LENGTH_SHORT).show();
                        }

                        // Runs after both the parsed path and the JSONException path, so the
                        // progress dialog closes either way.
                        pdialog.dismiss();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog.dismiss();
                Toast.makeText(TodayRateActivity.this, ""+error, Toast.LENGTH_SHORT).show();


            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<String,String>();

                // The only form parameter sent is "mobile", and it is sent with an empty value.
                params.put("mobile","");

                return params;
            }
        };

        // Each call builds its own queue, and the finished-listener stops it once this single
        // request completes, so its worker threads do not keep running.
        final RequestQueue requestQueue = Volley.newRequestQueue(TodayRateActivity.this);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                requestQueue.stop();
            }
        });
        // Each attempt waits up to 10000 ms before timing out, and Volley's default retry count
        // and backoff multiplier apply.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);


    }

    /**
     * Loads the rate list through Retrofit and binds it to the RecyclerView. A null body or a
     * failed call ends with a "Network Issues" toast.
     */
    private void GET_RATE_LIST() {

        pdialog = new ProgressDialog(TodayRateActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // Builds the service again, replacing the instance created in onCreate.
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        Call<ModelRate> call = aPiInterface.GET_MODELRATE("");
        call.enqueue(new Callback<ModelRate>() {
            @Override
            public void onResponse(Call<ModelRate> call, retrofit2.Response<ModelRate> response) {
                // body() is null for a non-success HTTP status or an empty body. Both cases are
                // reported as network issues and leave the list unchanged.
                ModelRate model = response.body();
                pdialog.dismiss();
                if (model == null) {
                    Toast.makeText(TodayRateActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }

                myList = model.item;
                // An empty list still goes on to set the adapter below, so the RecyclerView shows
                // no rows alongside the "No Record Found" alert.
                if (myList.size() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TodayRateActivity.this);
                    builder.setTitle("No Record Found");
                    builder.setMessage("");
                    builder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();

                                }
                            });
                    AlertDialog alertDialog = builder.show();

                }

                // "Customer" as aptype makes AdapterRate label rows from type1 instead of putting
                // the stamp in the type view.
                reAdapter = new AdapterRate(myList, "Customer" ,TodayRateActivity.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call<ModelRate> call, Throwable t) {
                Toast.makeText(TodayRateActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();

            }

        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        // When the screen was opened from a notification, MainActivity is started with CLEAR_TOP
        // and an "exit" flag, and then this activity is closed. Otherwise, up acts as the normal
        // back action.
        if ("notification".equals(activity)){
            Intent intent = new Intent(TodayRateActivity.this, MainActivity.class);
            intent.putExtra("activity", "");
            intent.putExtra("exit", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            super.onBackPressed();

        }else {
            onBackPressed();
        }

        // Returning true marks the up event as handled.
        return true;
    }

}
