package com.bravelia.rvermasons.AdminPanel.CustomerFeedbackActivity;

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

import com.bravelia.rvermasons.MyDividerItemDecoration;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Retrofit_Classes.APIClient;
import com.bravelia.rvermasons.Retrofit_Classes.APiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * "Customers Query & Feedback" tile (extras "idesc" = the tile's label, "activity"): the customers' feedback
 * getFeedback returns for the stored mobile, one row each, loaded as the sibling admin lists load theirs
 * (OverdueOrderActivity).
 */
public class CustomerFeedbackActivity extends AppCompatActivity {

    private APiInterface aPiInterface;
    RecyclerView recyclerView;
    ArrayList<Objectfeedback.Ledger_Value> myList;
    AdapterFeedback reAdapter;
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
        getFeedbackList();
    }

    private void getFeedbackList() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        aPiInterface.getFeedback(mobile).enqueue(new Callback<Objectfeedback>() {
            @Override
            public void onResponse(Call<Objectfeedback> call, Response<Objectfeedback> response) {
                pdialog.dismiss();
                myList = response.body().item;
                if (myList.size() == 0) {
                    new AlertDialog.Builder(CustomerFeedbackActivity.this).setTitle("No Record Found").setMessage("")
                            .setPositiveButton("OK", null).show();
                }
                reAdapter = new AdapterFeedback(myList);
                recyclerView.setAdapter(reAdapter);
            }

            @Override
            public void onFailure(Call<Objectfeedback> call, Throwable t) {
                Toast.makeText(CustomerFeedbackActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }
}
