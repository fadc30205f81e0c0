/*
 * Shows one member's attendance list. The mobile number comes from the "strmobile" extra and is
 * also used as the toolbar title. onCreate prepares the list view and calls getAttendance, which
 * shows a progress dialog and sends get_Attan for that number. The reply's item list, or an empty
 * list when there is none, is wrapped in a fresh AdapterAttan. An empty result also raises a "No
 * Record Found" alert.
 */
package com.bravelia.rvermasons.StaffActivity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.Comserv.Comserv;
import com.bravelia.rvermasons.MyDividerItemDecoration;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Retrofit_Classes.APIClient;
import com.bravelia.rvermasons.Retrofit_Classes.APiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The visit dates of one member (extra "strmobile", from a CustAttanActivity row), fetched with
 * get_Attan and listed by AdapterAttan.
 */
public class SAttandanceActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    AdapterAttan reAdapter;
    ArrayList<ObjectAttan.Ledger_Value> myList;
    private APiInterface aPiInterface;
    ProgressDialog pdialog;
    /**
     * May be null when the extra is absent. It is then used as the title and sent to get_Attan as
     * it is.
     */
    String strmobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sattandance);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        strmobile = getIntent().getStringExtra("strmobile");
        getSupportActionBar().setTitle(strmobile);
        // Created once per screen and reused by getAttendance.
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();
        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));
        getAttendance();
    }

    private void getAttendance() {
        // A new dialog is made for each load. Because it is cancelable the user can dismiss it
        // early, and both callbacks dismiss it anyway.
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        Call<ObjectAttan> call = aPiInterface.get_Attan(strmobile);
        call.enqueue(new Callback<ObjectAttan>() {
            @Override
            public void onResponse(Call<ObjectAttan> call, Response<ObjectAttan> response) {
                ObjectAttan model = response.body();
                pdialog.dismiss();
                // A null body or a null item list both become an empty list, so the adapter below
                // never gets null. An empty result still sets an adapter, which clears any rows
                // shown before.
                myList = model != null && model.item != null ? model.item : new ArrayList<ObjectAttan.Ledger_Value>();
                if (myList.size() == 0) {
                    new Comserv().UserAlert(SAttandanceActivity.this, "", "No Record Found");
                }
                // A new adapter replaces the old one on every response, so rows always match the
                // latest reply.
                reAdapter = new AdapterAttan(myList, SAttandanceActivity.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ObjectAttan> call, Throwable t) {
                // On failure no adapter is set, so the list keeps whatever it showed before, or
                // nothing on the first load.
                Toast.makeText(SAttandanceActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves exactly like Back.
        onBackPressed();
        return true;
    }
}
