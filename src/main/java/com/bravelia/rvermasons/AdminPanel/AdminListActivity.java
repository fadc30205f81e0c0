/*
 * Base for the admin list screens: a subclass supplies the Retrofit call and the adapter, and
 * onCreate does the rest. It titles the toolbar with the idesc extra and reads the mobile from
 * MyPref. Then it shows a progress dialog, runs the call and puts the subclass's adapter into the
 * recycler. A null body or an adapter with zero items shows "No Record Found"; a failed call shows
 * a toast.
 */
package com.bravelia.rvermasons.AdminPanel;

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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * An admin tile's list (extra "idesc" = the tile's label): the rows one APiInterface call returns for the stored
 * mobile, loaded as the sibling admin lists load theirs (OverdueOrderActivity).
 */
public abstract class AdminListActivity<T> extends AppCompatActivity {

    RecyclerView recyclerView;
    ProgressDialog pdialog;

    /** The call that brings the rows. */
    protected abstract Call<T> call(APiInterface aPiInterface, String mobile);

    /**
     * Builds the adapter from a non-null body; its item count decides whether the empty message
     * appears.
     */
    protected abstract RecyclerView.Adapter<?> adapter(T body);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("idesc"));
        SharedPreferences sh = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Null when no mobile was stored; the value is passed to call unchanged.
        String mobile = sh.getString("mobile", null);
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));

        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        call(APIClient.getApiClient().create(APiInterface.class), mobile).enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                pdialog.dismiss();
                if (response.body() == null) {
                    new Comserv().UserAlert(AdminListActivity.this, "", "No Record Found");
                    return;
                }
                RecyclerView.Adapter<?> reAdapter = adapter(response.body());
                // The empty alert does not stop the adapter from being set on the next line.
                if (reAdapter.getItemCount() == 0) {
                    new Comserv().UserAlert(AdminListActivity.this, "", "No Record Found");
                }
                recyclerView.setAdapter(reAdapter);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // The dialog is dismissed on failure too, so it never stays up after the call
                // ends.
                Toast.makeText(AdminListActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }
}
