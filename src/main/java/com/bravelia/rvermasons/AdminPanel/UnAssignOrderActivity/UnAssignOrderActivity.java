/*
 * Fetches the un-assigned ordered items for the mobile saved at login and shows them in a divided
 * list. onCreate reads the title from the "idesc" extra and the mobile from the "MyPref"
 * preferences, builds the Retrofit service and the list view, then calls getUnAssignOrder. That
 * method shows a progress dialog and enqueues the request. The callback dismisses the dialog, then
 * either reports "Network Issues" or binds the rows to a new AdapterUnAssignOrder. Nothing here
 * reloads the list after onCreate.
 */
package com.bravelia.rvermasons.AdminPanel.UnAssignOrderActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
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
 * "Un Assigned Orders": lists the ordered items no karigar has been given yet (getUnAssignOrder
 * with the stored mobile). Rows call the customer, share the item and open its detail
 * (AdapterUnAssignOrder).
 */
public class UnAssignOrderActivity extends AppCompatActivity {

    private APiInterface aPiInterface;
    RecyclerView recyclerView;
    ArrayList<ObjectUnAssignOrder.Ledger_Value> myList;
    AdapterUnAssignOrder reAdapter;
    ProgressDialog pdialog;
    String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_assign_order);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("idesc"));
        SharedPreferences sp = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // With no stored mobile, the default "" is what getUnAssignOrder sends. The server then
        // gets an empty mobile; the call is not skipped.
        mobile = sp.getString("mobile", "");

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();
        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));
        getUnAssignOrder();
    }

    private void getUnAssignOrder() {
        // A new dialog is made for each load. It is cancelable, so back closes it while the
        // request continues, and both callbacks still call dismiss.
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // Retrofit runs these callbacks on the main thread, so they update the dialog and the list
        // directly.
        aPiInterface.getUnAssignOrder(mobile).enqueue(new Callback<ObjectUnAssignOrder>() {
            @Override
            public void onResponse(Call<ObjectUnAssignOrder> call, Response<ObjectUnAssignOrder> response) {
                pdialog.dismiss();
                // body() is null for a non-2xx reply or an empty body. No adapter is set then, so
                // the list stays blank.
                if (response.body() == null) {
                    Toast.makeText(UnAssignOrderActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }
                myList = response.body().item;
                // Zero rows still reach the adapter below, leaving an empty list behind the alert.
                if (myList.size() == 0) {
                    new Comserv().UserAlert(UnAssignOrderActivity.this, "", "No Record Found");
                }
                reAdapter = new AdapterUnAssignOrder(myList, UnAssignOrderActivity.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ObjectUnAssignOrder> call, Throwable t) {
                // A call that never got a usable reply, such as no connection, a timeout or an
                // unparsable body, gets the same message as a null body.
                Toast.makeText(UnAssignOrderActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }
}
