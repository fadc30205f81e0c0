/*
 * Fetches a list of rates from a server and shows it in a RecyclerView. onCreate sets up the
 * toolbar, the "MyPref" preferences and the list, then calls checkConnection. checkConnection
 * calls GET_RATE_LIST only when a network is active or connecting. GET_RATE_LIST sends one
 * asynchronous request built from saved preference values, and its answer fills an AdapterRate. A
 * progress dialog is shown before the request and dismissed in both the response and the failure
 * callback.
 */
package com.bravelia.rvermasons.MMIPanel.TodayBHav;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.MyDividerItemDecoration;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Retrofit_Classes.APIClient;
import com.bravelia.rvermasons.Retrofit_Classes.APiInterface;
import com.bravelia.rvermasons.TodayRateActivity.AdapterRate;
import com.bravelia.rvermasons.TodayRateActivity.ModelRate;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TodayBhav extends AppCompatActivity {

    RecyclerView recyclerView;
    AdapterRate reAdapter;
    /**
     * Rows shown in the list; replaced by the list from each response.
     */
    ArrayList<ModelRate.Ledger_Value> myList;
    private APiInterface aPiInterface;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    ProgressDialog pdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_bhav);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Today Bhav");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Same preference file the other screens read; GET_RATE_LIST takes its connection values
        // from here.
        pref =  getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();

        // Default client; GET_RATE_LIST may replace it with one built for the saved IP before each
        // request.
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(TodayBhav.this, DividerItemDecoration.VERTICAL, 2));

        checkConnection();
    }

    /**
     * True only when the system reports an active network that is connected or connecting. A null
     * NetworkInfo, as with no network at all, gives false. It says nothing about whether the
     * server itself can be reached.
     */
    protected boolean isOnline() { ConnectivityManager cm =
            (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting())
        {
            return true;
        }
        return false;
    }

    /**
     * When offline the list stays empty and only a toast is shown; nothing retries the load later.
     */
    public void checkConnection(){
        if(isOnline()){
            GET_RATE_LIST();
        }else {
            Toast.makeText(TodayBhav.this,"You are not connected to Internet", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Reads seven preference values, each an empty string when missing, and passes all of them to
     * GET_TODAYBHAV in a fixed order.
     */
    private void GET_RATE_LIST() {
        String ip = pref.getString("ip", "");
        String db = pref.getString("db", "");
        String username = pref.getString("ipusername", "");
        String pswd = pref.getString("pswd", "");
        String ftppath = pref.getString("ftppath", "");
        String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        String ECAT_TYPE_NEW = pref.getString("ECAT_TYPE_NEW", "");

        // Starts empty so myList is not null while the request is in flight.
        myList = new ArrayList<>();
        pdialog = new ProgressDialog(TodayBhav.this);
        // Cancelable, so back dismisses the dialog, but the request keeps running and still fills
        // the list.
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // Type "2" talks to the server at the saved IP instead of the default client
        if (ECAT_TYPE.equals("2")) {
            // Base URL built from the saved IP with a fixed path; Retrofit needs the trailing
            // slash on a base URL.
            String URL = "http://" + pref.getString("ip", "") + "/rvermasons/";
            aPiInterface = new Retrofit.Builder()
                    .baseUrl(URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(APiInterface.class);
        } else {
            aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        }

        Call<ModelRate> call= aPiInterface.GET_TODAYBHAV(ip, username, pswd, db, ftppath, ECAT_TYPE,ECAT_TYPE_NEW);
        // On Android, Retrofit runs these callbacks on the main thread, so they may touch views
        // directly.
        call.enqueue(new Callback<ModelRate>() {
            @Override
            public void onResponse(Call<ModelRate> call, Response<ModelRate> response) {
                // body() is null for a non-2xx response or when the body cannot be read as
                // ModelRate, and either case is reported as a network issue.
                ModelRate date = response.body();
                pdialog.dismiss();
                if (date == null) {
                    Toast.makeText(TodayBhav.this,"Network Issues",Toast.LENGTH_SHORT).show();
                    return;
                }

                myList = date.item;
                // The empty-list dialog is only a notice; an adapter is still set below, so the
                // screen shows no rows behind it.
                if(myList.size() == 0){
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(TodayBhav.this);
                    builder.setTitle("Please Update Daily Bhav");
                    builder.setMessage("");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();

                }

                // A new adapter is built for every response, given this screen's label and
                // activity.
                reAdapter=new AdapterRate(myList,"MMI Panel",TodayBhav.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call<ModelRate> call, Throwable t) {
                // Covers connection errors and failures while reading the response; whatever the
                // list showed before stays.
                Toast.makeText(TodayBhav.this,"Network Issues",Toast.LENGTH_SHORT).show();
                pdialog.dismiss();

            }
        });


    }

    /**
     * The toolbar up arrow acts like back and returns to the previous screen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

}
