/*
 * Loads the list of undelivered orders from a server and shows it through AdapterUndelivered.
 * onCreate sets up the toolbar and the list and calls getOutstanding. onRestart calls it again, so
 * each return to this screen replaces the adapter with a fresh list. getOutstanding reads the
 * connection settings and "smacno" from the "MyPref" preferences, picks the Retrofit client by
 * ECAT_TYPE as TodayBhav does, and enqueues one GET_UNDELIVERED call. Both back and the toolbar up
 * arrow bring up MMIHomeActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.bravelia.rvermasons.MMIPanel.Undelivered;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.MMIPanel.MMIHomeActivity;
import com.bravelia.rvermasons.MyDividerItemDecoration;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Retrofit_Classes.APIClient;
import com.bravelia.rvermasons.Retrofit_Classes.APiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Undelivered extends AppCompatActivity {

    RecyclerView recyclerView;
    AdapterUndelivered reAdapter;
    /**
     * Starts empty and is replaced by the list in each successful response.
     */
    ArrayList<ModelDelivered.Outstanding_Value> myList;
    private APiInterface aPiInterface;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    LinearLayoutManager mLayoutManager;
    ProgressDialog pdialog;
    ImageButton up,down;
    TextView txt_filter;
    ImageButton filter_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_undelivered);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Undelivered");
        sp =  getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = sp.edit();

        // Default client; getOutstanding may replace it with one built for the saved IP on each
        // load.
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        up=(ImageButton)findViewById(R.id.up);
        down=(ImageButton)findViewById(R.id.down);
        txt_filter=(TextView)findViewById(R.id.txt_filter);
        filter_status=(ImageButton)findViewById(R.id.filter_status);

        myList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(Undelivered.this, DividerItemDecoration.VERTICAL, 16));

        getOutstanding();
    }

    // back from an order's detail, where a delivery may have been saved, the list is loaded again
    @Override
    protected void onRestart() {
        super.onRestart();
        getOutstanding();
    }

    private void getOutstanding() {

        // A new dialog is made for each load; onDestroy dismisses whichever one is current.
        pdialog = new ProgressDialog(Undelivered.this);
        // Cancelable: back dismisses only the dialog, and the request keeps running and still
        // fills the list.
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // The try covers only reading settings, building the client and enqueuing; errors inside
        // the callbacks are not caught here.
        try {
            String smacno = sp.getString("smacno", "");

            String IP = sp.getString("ip", "");
            String DB = sp.getString("db", "");
            String username = sp.getString("ipusername", "");
            String pswd = sp.getString("pswd", "");
            String ftppath = sp.getString("ftppath", "");

            String ECAT_TYPE = sp.getString("ECAT_TYPE", "");
            // Type "2" talks to the server at the saved IP instead of the default client
            if (ECAT_TYPE.equals("2")) {
                String URL = "http://" + sp.getString("ip", "") + "/rvermasons/";
                aPiInterface = new Retrofit.Builder()
                        .baseUrl(URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(APiInterface.class);
            } else {
                aPiInterface = APIClient.getApiClient().create(APiInterface.class);
            }

            // The first and last arguments are empty strings here; the rest are the saved settings
            // in this order.
            Call<ModelDelivered> call = aPiInterface.GET_UNDELIVERED("", IP, username, pswd, DB, ftppath, ECAT_TYPE, smacno, "");
            call.enqueue(new Callback<ModelDelivered>() {
                @Override
                public void onResponse(Call<ModelDelivered> call, Response<ModelDelivered> response) {
                    ModelDelivered date = response.body();
                    pdialog.dismiss();
                    if (date == null) {
                        // A non-success response has a null body; the toast shows the HTTP code,
                        // for example "Unable to load list: 500", and the previous rows stay.
                        Toast.makeText(Undelivered.this, "Unable to load list: " + response.code(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    myList = date.item;
                    // A new adapter is made for each load, so a reload after onRestart drops the
                    // previous rows entirely.
                    reAdapter = new AdapterUndelivered(myList, Undelivered.this);
                    recyclerView.setAdapter(reAdapter);
                    reAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(Call<ModelDelivered> call, Throwable t) {
                    // Shows the exception's own message for connection or parsing failures.
                    Toast.makeText(Undelivered.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    pdialog.dismiss();
                }
            });
        }catch (Exception e){
            // Any exception while building or enqueuing closes the dialog and shows its message,
            // and no request is left running.
            pdialog.dismiss();
            Toast.makeText(Undelivered.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    protected void onDestroy() {
        // Dismisses a progress dialog that is still showing, so it is not left attached to a
        // destroyed window.
        if (pdialog != null && pdialog.isShowing()) {
            pdialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up goes to the home screen in the same way as back.
        Intent intent = new Intent(this, MMIHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        return true;
    }

    /**
     * super is not called, so back never simply finishes this screen. Home is brought up with
     * CLEAR_TOP, which removes this screen when home is already below it in the task.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MMIHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
