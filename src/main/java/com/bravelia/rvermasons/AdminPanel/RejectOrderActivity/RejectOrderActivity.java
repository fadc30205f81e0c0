package com.bravelia.rvermasons.AdminPanel.RejectOrderActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.AdminPanel.OverdueOrderActivity.AdapterOverdueOrder;
import com.bravelia.rvermasons.AdminPanel.OverdueOrderActivity.ObjectOverdueOrder;
import com.bravelia.rvermasons.MyDividerItemDecoration;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Retrofit_Classes.APIClient;
import com.bravelia.rvermasons.Retrofit_Classes.APiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * "Reject Order" tile (extra "idesc" = the tile's label): the rejected ordered items getRejectOrder returns for the
 * stored mobile, in the overdue list's rows (AdapterOverdueOrder: call the customer, open the order detail), loaded
 * as OverdueOrderActivity loads its own.
 */
public class RejectOrderActivity extends AppCompatActivity {

    private APiInterface aPiInterface;
    RecyclerView recyclerView;
    ArrayList<ObjectOverdueOrder.Ledger_Value> myList;
    AdapterOverdueOrder reAdapter;
    ProgressDialog pdialog;
    String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("idesc"));
        SharedPreferences sh = getApplicationContext().getSharedPreferences("MyPref", 0);
        mobile = sh.getString("mobile", null);
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));
        getRejectList();
    }

    private void getRejectList() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        aPiInterface.getRejectOrder(mobile).enqueue(new Callback<ObjectRejectOrder>() {
            @Override
            public void onResponse(Call<ObjectRejectOrder> call, Response<ObjectRejectOrder> response) {
                pdialog.dismiss();
                myList = response.body().item;
                if (myList.size() == 0) {
                    new AlertDialog.Builder(RejectOrderActivity.this).setTitle("No Record Found").setMessage("")
                            .setPositiveButton("OK", null).show();
                }
                reAdapter = new AdapterOverdueOrder(myList, RejectOrderActivity.this);
                recyclerView.setAdapter(reAdapter);
            }

            @Override
            public void onFailure(Call<ObjectRejectOrder> call, Throwable t) {
                Toast.makeText(RejectOrderActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }
}
