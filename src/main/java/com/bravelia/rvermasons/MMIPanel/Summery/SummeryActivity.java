/*
 * Shows the physical-stock summary from the server, grouped by a category the user picks in a
 * filter dialog. getStock turns the saved category label into a request type and reads the
 * connection settings from "MyPref". It then picks an API client and fills the list with
 * AdapterSummery when the asynchronous reply comes back. Applying the filter saves the new label
 * and calls getStock again, so the stored label is the only state passed between the dialog and
 * the request.
 */
package com.bravelia.rvermasons.MMIPanel.Summery;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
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

public class SummeryActivity extends AppCompatActivity {
    RecyclerView recyclerView_stock;
    SharedPreferences pref;
    SharedPreferences.Editor editor;;
    ProgressDialog pdialog_pstock;
    AdapterSummery reAdapterstock;
    private APiInterface aPiInterface;
    ArrayList<String> array_stock = new ArrayList();
    ArrayList<ModelSummery.Ledger_Value> myList_stock;
    ImageButton left_filter;
    Spinner spinner_item;
    /**
     * Read once in onCreate with a default of "", then passed on every request.
     */
    String mobilenew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summery);

        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Physical Stock");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();

        mobilenew = pref.getString("mobile","");

        left_filter = (ImageButton)findViewById(R.id.left_filter);
        left_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertView_filter();
            }
        });

        recyclerView_stock = (RecyclerView) findViewById(R.id.recycle);
        recyclerView_stock.setLayoutManager(new LinearLayoutManager(this));

        recyclerView_stock.setHasFixedSize(true);
        recyclerView_stock.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));
        getStock();

    }

    /**
     * Each call resets the lists and shows a new progress dialog. Both callbacks dismiss that
     * dialog, and because it is cancelable the user can also close it early.
     */
    private void getStock() {

        array_stock = new ArrayList();
        myList_stock = new ArrayList<>();

        pdialog_pstock = new ProgressDialog(this);
        pdialog_pstock.setCancelable(true);
        pdialog_pstock.setMessage("Loading...");
        pdialog_pstock.setIndeterminate(false);
        pdialog_pstock.show();

        String itemsummery = pref.getString("itemsummery","");

        String type = "idesc";

            // Maps the saved label to the server's type name. For example, "Clarity" becomes
            // "clarity". A missing value, an empty value, the text "null" or any label not in the
            // switch keeps the default "idesc".
            if(itemsummery != null) {

                if (! itemsummery.isEmpty() && ! itemsummery.equals("null")) {

                    switch (itemsummery) {
                        case "Quality":
                            type = "quality";
                            break;
                        case "Clarity":
                            type = "clarity";
                            break;
                        case "Item Name":
                            type = "idesc";
                            break;
                        case "Stamp":
                            type = "stamp";
                            break;

                    }
                }
            }

        String ip = pref.getString("ip", "");
        String db = pref.getString("db", "");
        String ipusername = pref.getString("ipusername", "");
        String pswd = pref.getString("pswd", "");
        String ftppath = pref.getString("ftppath", "");

        String ECAT_type = pref.getString("ECAT_TYPE", "");


        if (ECAT_type.equals("2")) {
            String user_url = "http://" + pref.getString("ip", "") + "/rvermasons/";
            Retrofit retrofit = new Retrofit.Builder().baseUrl(user_url)
                    .addConverterFactory(GsonConverterFactory.create()).build();
            aPiInterface = retrofit.create(APiInterface.class);
        } else {
            aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        }


        Call<ModelSummery> call = aPiInterface.Get_PSummery(type,mobilenew,ip,ipusername,pswd,db,ftppath,ECAT_type);
        // Retrofit on Android runs these callbacks on the main thread, so they can touch the views
        // directly.
        call.enqueue(new Callback<ModelSummery>() {
             public void onResponse(Call<ModelSummery> call, Response<ModelSummery> response) {
                 ModelSummery posts = response.body();
                 pdialog_pstock.dismiss();
                 // A null body, as on a non-success response, or a null list returns early and
                 // leaves any rows already shown in place.
                 if (posts == null || posts.item == null) {
                     return;
                 }
                 myList_stock = posts.item;
                 // An empty list removes the adapter, so rows from an earlier filter do not remain
                 // on screen.
                 if (myList_stock.size() != 0) {
                     reAdapterstock = new AdapterSummery(myList_stock, SummeryActivity.this);
                     recyclerView_stock.setAdapter(reAdapterstock);
                 } else {
                     recyclerView_stock.setAdapter(null);
                 }
             }

            // On a transport failure the list is left as it was, and only a toast reports the
            // problem.
            public void onFailure(Call<ModelSummery> call, Throwable th) {
                Toast.makeText(SummeryActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog_pstock.dismiss();
            }
        });


    }
    /**
     * Builds the category filter dialog from popup_isummery. Cancel closes the dialog, and Apply
     * either asks for a real category or saves the pick and reloads.
     */
    private void AlertView_filter() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.popup_isummery, null);
        dialogBuilder.setView(dialogView);


        final AlertDialog b = dialogBuilder.show();
        Button btn_apply,btncancel;
        btn_apply = (Button)dialogView.findViewById(R.id.btn_apply);
        btncancel = (Button) dialogView.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b.dismiss();

            }
        });

        spinner_item = (Spinner) dialogView.findViewById(R.id.spinner_item);

        b.show();


        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // "Select Category" is treated as "no choice made": a prompt appears, and nothing
                // is saved.
                if (spinner_item.getSelectedItem().toString().equals("Select Category")) {
                    androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(
                            SummeryActivity.this);
                    alertDialog.setTitle("Please select category ");
                    alertDialog.setMessage("");
                    alertDialog.setIcon(R.drawable.appicon);
                    alertDialog.setNegativeButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.cancel();

                                }
                            });
                    alertDialog.show();

                } else {

                    // The saved text must match one of getStock's switch labels to change the
                    // request type. Otherwise the request falls back to "idesc".
                    editor.putString("itemsummery",spinner_item.getSelectedItem().toString());
                    editor.apply();

                    getStock();
                }

                // Runs in both branches, so the filter dialog closes even when the "select
                // category" prompt is shown.
                b.dismiss();
            }
        });

    }

}
