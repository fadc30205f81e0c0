/*
 * Loads the pending references once, when the screen is created, and shows them in a divided list.
 * onCreate sets the title from the "idesc" extra, builds the Retrofit service and the list view,
 * then calls getReferences. getReferences shows a cancelable progress dialog and enqueues
 * getReferences("0"). The callback dismisses the dialog, then either reports "Network Issues" or
 * hands the returned rows to a new AdapterReferences.
 */
package com.bravelia.rvermasons.AdminPanel.ReferencesActivity;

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
 * "Reference Received": lists the references whose status is not yet changed (status "0") and lets
 * the admin change a reference's status from its row (AdapterReferences).
 */
public class ReferencesActivity extends AppCompatActivity {

    private APiInterface aPiInterface;
    RecyclerView recyclerView;
    ArrayList<ObjectReferences.Ledger_Value> myList;
    AdapterReferences reAdapter;
    ProgressDialog pdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_references);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("idesc"));

        // The service must exist before getReferences runs below, since that method enqueues its
        // request on it.
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();
        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));
        getReferences();
    }

    private void getReferences() {
        // A new dialog is made for each load. Because it is cancelable, back closes it while the
        // request keeps running, and both callbacks still call dismiss.
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // The status is fixed at "0", so only references not yet changed are asked for. Retrofit
        // delivers both callbacks on the main thread, which is why they touch the dialog and views
        // directly.
        aPiInterface.getReferences("0").enqueue(new Callback<ObjectReferences>() {
            @Override
            public void onResponse(Call<ObjectReferences> call, Response<ObjectReferences> response) {
                pdialog.dismiss();
                // Retrofit leaves body() null for a non-2xx reply or an empty body. That case is
                // reported like a failed call, and no adapter is set.
                if (response.body() == null) {
                    Toast.makeText(ReferencesActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }
                myList = response.body().item;
                // An empty result still reaches the adapter below, so the alert appears over an
                // empty list.
                if (myList.size() == 0) {
                    new Comserv().UserAlert(ReferencesActivity.this, "", "No Record Found");
                }
                // A fresh adapter per response binds exactly the list just received.
                reAdapter = new AdapterReferences(myList, ReferencesActivity.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ObjectReferences> call, Throwable t) {
                Toast.makeText(ReferencesActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }
}
