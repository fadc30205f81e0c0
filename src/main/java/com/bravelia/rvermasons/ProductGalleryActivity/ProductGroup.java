/*
 * Loads product groups from the server and shows them in a two-column grid. onCreate reads the
 * "activity" extra, loads the background logo and calls checkConnection, which starts GET_GROUP
 * when online. GET_GROUP picks a Retrofit service from ECAT_TYPE, sends the stored connection
 * settings, and hands the returned item list and activity_type to a new AdapterGroup.
 */
package com.bravelia.rvermasons.ProductGalleryActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Retrofit_Classes.APIClient;
import com.bravelia.rvermasons.Retrofit_Classes.APiInterface;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ProductGroup extends AppCompatActivity {
    RecyclerView recyclerView;
    ArrayList<ModelGroup.Ledger_Value> myList;
    RelativeLayout rl_layout ;
    String  activity_type;
    TextView txt_gold,txt_silver,txt_platinum;
    ProgressDialog pdialog ;
    SharedPreferences pref ;
    private APiInterface aPiInterface;
    AdapterGroup reAdapter;
    SharedPreferences.Editor editor ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_group);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Group");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ///ActiviyName From Intent/////
        activity_type = getIntent().getStringExtra("activity");
        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        String bg_logo =  pref.getString("bg_logo","");
        if(!bg_logo.isEmpty()){
            ImageView bgimg = (ImageView) findViewById(R.id.img_bg);
            Picasso.with(this)
                    .load(bg_logo)
                    .into(bgimg);
        }
        // This default client is replaced each time GET_GROUP runs, which picks the client again
        // from ECAT_TYPE.
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();
        ////GridView*********
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        // The GridLayoutManager set next replaces this one, so the list is laid out in two
        // columns.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));

        checkConnection();
    }

    /**
     * A network that is still connecting also counts as online.
     */
    protected boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * When offline only a toast appears and the grid stays empty, with no retry.
     */
    public void checkConnection(){
        if (isOnline()) {

            GET_GROUP();  //call GetProduct group method this= for call API

        } else {
            Toast.makeText(this, "You are not connected to Internet", Toast.LENGTH_SHORT).show();
        }
    }
    private void GET_GROUP() {

        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        String ip = pref.getString("ip", "");
        String db = pref.getString("db", "");
        String ipusername = pref.getString("ipusername", "");
        String pw = pref.getString("pswd", "");
        String ftppath = pref.getString("ftppath", "");
        String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        if (ECAT_TYPE.equals("2")) {
            String baseUrl = "http://" + pref.getString("ip", "") + "/rvermasons/";
            aPiInterface = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(APiInterface.class);
        } else {
            aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        }

            // The stored ip, username, password, database, ftppath and ECAT_TYPE are passed
            // whatever the type is.
            Call<ModelGroup> call = aPiInterface.GET_PRODUCTGROUP(ip, ipusername, pw, db,ftppath,ECAT_TYPE);
            call.enqueue(new Callback<ModelGroup>() {
                @Override
                public void onResponse(Call<ModelGroup> call, Response<ModelGroup> response) {
                    // Retrofit gives a null body for a non-2xx reply, in which case a toast
                    // appears and the grid keeps its current content.
                    ModelGroup modelGroup = response.body();
                    pdialog.dismiss();//**pdialog dismiss
                    if (modelGroup == null) {
                        Toast.makeText(ProductGroup.this, "Network Issues", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The adapter is rebuilt on each load and receives activity_type, so it gets
                    // the name the opening screen passed, such as "gallery".
                    myList = modelGroup.item;
                    reAdapter = new AdapterGroup(myList, activity_type, ProductGroup.this);
                    recyclerView.setAdapter(reAdapter);
                    reAdapter.notifyDataSetChanged();
                }
                @Override
                public void onFailure(Call<ModelGroup> call, Throwable t) {

                    // Reached when the call cannot complete or the reply cannot be converted; only
                    // a toast appears and the grid is left as it was.
                    Toast.makeText(ProductGroup.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    pdialog.dismiss();

                }
            });
        }

    @Override
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return true;
    }

    }
