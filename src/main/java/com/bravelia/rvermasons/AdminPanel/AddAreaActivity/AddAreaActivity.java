package com.bravelia.rvermasons.AdminPanel.AddAreaActivity;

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
 * "Area" tile (extra "idesc" = the tile's label): the areas get_City returns for the stored mobile, one row each,
 * loaded as the sibling admin lists load theirs (OverdueOrderActivity).
 */
public class AddAreaActivity extends AppCompatActivity {

    private APiInterface aPiInterface;
    RecyclerView recyclerView;
    ArrayList<ObjectArea.Ledger_Value> myList;
    AdapterArea reAdapter;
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
        getArea();
    }

    private void getArea() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        aPiInterface.get_City(mobile).enqueue(new Callback<ObjectArea>() {
            @Override
            public void onResponse(Call<ObjectArea> call, Response<ObjectArea> response) {
                pdialog.dismiss();
                myList = response.body().item;
                if (myList.size() == 0) {
                    new AlertDialog.Builder(AddAreaActivity.this).setTitle("No Record Found").setMessage("")
                            .setPositiveButton("OK", null).show();
                }
                reAdapter = new AdapterArea(myList);
                recyclerView.setAdapter(reAdapter);
            }

            @Override
            public void onFailure(Call<ObjectArea> call, Throwable t) {
                Toast.makeText(AddAreaActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }
}
