/*
 * Fetches the whole member list once, when the screen opens, and shows it with AdapterAlertUser
 * from the alert-management screen. onCreate sets the title from "idesc", builds the Retrofit
 * service and the list view, then calls getUserList. getUserList shows a cancelable progress
 * dialog and enqueues GET_USERLIST. The callback dismisses the dialog, then reports "Network
 * Issues", alerts on an empty result, or binds the rows.
 */
package com.bravelia.rvermasons.AdminPanel.UserListActivity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.AdminPanel.AlertMangActivity.AdapterAlertUser;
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
 * "User Updation Entry": lists every member (GET_USERLIST without a filter). Tapping a row opens
 * the member's profile editor (EditTraderActivity for a Trader, else EditUserActivity).
 */
public class UserListActivity extends AppCompatActivity {

    private APiInterface aPiInterface;
    RecyclerView recyclerView;
    ArrayList<Object_UserList.Ledger_Value> myList;
    /**
     * This adapter type comes from the alert-management package and is reused here with the same
     * row model, Object_UserList.Ledger_Value.
     */
    AdapterAlertUser reAdapter;
    ProgressDialog pdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("idesc"));

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();
        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));
        getUserList();
    }

    private void getUserList() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // All seven arguments are fixed, "NO" in the second and empty strings elsewhere, so every
        // load asks for the same list. The callbacks arrive on the main thread.
        aPiInterface.GET_USERLIST("", "NO", "", "", "", "", "").enqueue(new Callback<Object_UserList>() {
            @Override
            public void onResponse(Call<Object_UserList> call, Response<Object_UserList> response) {
                pdialog.dismiss();
                // A non-2xx reply or an empty body gives a null body, which is reported like a
                // failure. No adapter is set in that case.
                if (response.body() == null) {
                    Toast.makeText(UserListActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }
                myList = response.body().item;
                // With zero rows, the alert is shown and an adapter over the empty list is still
                // set.
                if (myList.size() == 0) {
                    new Comserv().UserAlert(UserListActivity.this, "", "No Record Found");
                }
                reAdapter = new AdapterAlertUser(myList, UserListActivity.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<Object_UserList> call, Throwable t) {
                Toast.makeText(UserListActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }
}
