/*
 * Loads one order's query rows once, when the screen opens. onCreate reads the order id and builds
 * the Retrofit service and list layout, then getQueryDetails enqueues the call behind a progress
 * dialog. When a body arrives, its list replaces myList and a new AdapterQueryDetail is set on the
 * RecyclerView; an empty list also raises a "No Record Found" alert. A missing body or a failed
 * call shows a toast, and every outcome dismisses the dialog.
 */
package com.bravelia.rvermasons.KarigarActivity.QueryOrderActivity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.Comserv.Comserv;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Retrofit_Classes.APIClient;
import com.bravelia.rvermasons.Retrofit_Classes.APiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The query conversation of one order (extra "orderid", from a QueryListActivity row), fetched
 * with get_QueryDetails and shown as chat rows by AdapterQueryDetail.
 */
public class QueryOrderActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    ArrayList<ObjectQueryDetail.Ledger_Value> myList;
    AdapterQueryDetail reAdapter;
    private APiInterface aPiInterface;
    ProgressDialog pdialog;
    String orderid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_order);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Order Id : " + getIntent().getStringExtra("orderid"));

        // Read once and reused by getQueryDetails; if the extra is absent this is null and goes
        // into the call as it is.
        orderid = getIntent().getStringExtra("orderid");
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        // Starts empty so the field is not null before the first reply, which replaces it
        // wholesale.
        myList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getQueryDetails();
    }

    private void getQueryDetails() {
        pdialog = new ProgressDialog(QueryOrderActivity.this);
        // Cancelable, so Back can close the dialog while the call keeps running; the callback
        // still dismisses it and fills the list.
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        Call<ObjectQueryDetail> call = aPiInterface.get_QueryDetails(orderid);
        call.enqueue(new Callback<ObjectQueryDetail>() {
            @Override
            public void onResponse(Call<ObjectQueryDetail> call, Response<ObjectQueryDetail> response) {
                // Retrofit yields a null body for a non-2xx reply, so that case gets the same
                // toast as a failed call.
                ObjectQueryDetail detail = response.body();
                pdialog.dismiss();
                if (detail == null) {
                    Toast.makeText(QueryOrderActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }
                myList = detail.item;
                if (myList.size() == 0) {
                    new Comserv().UserAlert(QueryOrderActivity.this, "", "No Record Found");
                }
                // The adapter is set even for an empty list, so the RecyclerView has its adapter
                // behind the alert.
                reAdapter = new AdapterQueryDetail(myList, QueryOrderActivity.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ObjectQueryDetail> call, Throwable t) {
                Toast.makeText(QueryOrderActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
