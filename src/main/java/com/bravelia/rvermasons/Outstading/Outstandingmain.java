/*
 * Screen that loads the outstanding-balance list from a server and shows it. In onCreate it reads
 * connection settings from the "MyPref" preferences, prepares the RecyclerView, and then calls
 * getOutstanding. getOutstanding picks the API base URL from ECAT_TYPE and sends the stored
 * settings with Get_outstand. It shows a progress dialog while the request runs. A successful
 * reply becomes an Adapter_Outstand over the reply's item list, and any failure shows a short
 * toast.
 */
package com.bravelia.rvermasons.Outstading;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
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

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Outstandingmain extends AppCompatActivity {
    /**
     * Set once in onCreate and replaced in getOutstanding before each request.
     */
    private APiInterface aPiInterface;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    String swid,deal;
    ArrayList<Model_Outstading.Outstanding_Value> myList;
    RecyclerView recycle_outstand;
    Adapter_Outstand reAdapter;
    ProgressDialog pdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outstandingmain);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Outstading");

        // Missing keys read as empty strings, so later checks such as ECAT_TYPE compare against
        // "".
        sp = getApplicationContext().getSharedPreferences("MyPref",MODE_PRIVATE);
        editor = sp.edit();
        swid=sp.getString("swid", "");
        deal=sp.getString("deal", "");

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);

        myList = new ArrayList<>();
        recycle_outstand = (RecyclerView) findViewById(R.id.recycle_outstand);
        recycle_outstand.setLayoutManager(new LinearLayoutManager(Outstandingmain.this));
        // Fixed size lets the RecyclerView skip relayout of itself when its items change.
        recycle_outstand.setHasFixedSize(true);
        recycle_outstand.addItemDecoration(new MyDividerItemDecoration(Outstandingmain.this, DividerItemDecoration.VERTICAL, 16));

        // Runs after the RecyclerView is set up, because the response callback sets the adapter on
        // recycle_outstand.
        getOutstanding();
    }

    private void getOutstanding() {

        // Cancelable, so back dismisses the dialog while the request keeps running.
        pdialog = new ProgressDialog(Outstandingmain.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        try {
            final String ip = sp.getString("ip", "");
            final String db = sp.getString("db", "");
            final String ipusername = sp.getString("ipusername", "");
            final String pswd = sp.getString("pswd", "");
            final String ftppath = sp.getString("ftppath", "");
            final String ECAT1=sp.getString("ECAT_TYPE","");

            if (ECAT1.equals("2")) {
                String baseUrl = "http://" + sp.getString("ip", "") + "/rvermasons/";
                Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build();
                aPiInterface = retrofit.create(APiInterface.class);
            } else {
                aPiInterface = APIClient.getApiClient().create(APiInterface.class);
            }
            // All six stored settings go out as request arguments. enqueue runs the call in the
            // background, and Retrofit delivers both callbacks on the main thread, so they can
            // touch views.
            aPiInterface.Get_outstand(ip, ipusername, pswd, db, ftppath, ECAT1).enqueue(new Callback<Model_Outstading>() {
                @Override
                public void onResponse(Call<Model_Outstading> call, Response<Model_Outstading> response) {
                    // body() is null for non-success HTTP responses. A null body or item list then
                    // throws inside the try, and the toast is shown.
                    Model_Outstading outstading = response.body();
                    pdialog.dismiss();
                    try {
                        myList = outstading.item;
                        // A new adapter is built for each reply, so it replaces any list shown
                        // before.
                        reAdapter = new Adapter_Outstand(myList, Outstandingmain.this);
                        recycle_outstand.setAdapter(reAdapter);
                        reAdapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        Toast.makeText(Outstandingmain.this, "Unable to load outstanding", Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(Call<Model_Outstading> call, Throwable t) {
                    Toast.makeText(Outstandingmain.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    pdialog.dismiss();
                }
            });

        } catch (Exception e) {
            pdialog.dismiss();
            Toast.makeText(Outstandingmain.this, "Unable to load outstanding", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Makes the toolbar's up arrow act like the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
