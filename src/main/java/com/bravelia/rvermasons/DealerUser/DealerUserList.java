/*
 * Loads the agent list once per creation and shows it in a RecyclerView. The login id from MyPref
 * is sent to GetDealerlist, and the reply's rows replace myList before a new AdpterDealerlist is
 * attached. A null body and an empty list both raise a "No Record Found" alert. A network failure
 * only shows a short toast and attaches no adapter.
 */
package com.bravelia.rvermasons.DealerUser;

import android.app.ProgressDialog;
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
 * The agents of the logged-in user (pref "loginid"), fetched with GetDealerlist. Each row
 * (AdpterDealerlist) opens the agent's app log, removes the agent or changes the password.
 */
public class DealerUserList extends AppCompatActivity {
    RecyclerView recyclerView;
    AdpterDealerlist reAdapter;
    /**
     * Starts empty and is replaced, not filled, by each reply's rows; the adapter is handed that
     * same list object.
     */
    ArrayList<ModelDealerList.Ledger_Value> myList;
    private APiInterface aPiInterface;
    ProgressDialog pdialog;
    /**
     * An empty string when no login id is stored; it is still sent, and the server's reply decides
     * what appears.
     */
    String loginid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_user_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Agent List");

        SharedPreferences sp = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        loginid = sp.getString("loginid", "");
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();
        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));
        // Runs once per onCreate, so a recreated screen reloads the list from the server.
        getDealerList();
    }

    private void getDealerList() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        Call<ModelDealerList> call = aPiInterface.GetDealerlist(loginid);
        call.enqueue(new Callback<ModelDealerList>() {
            @Override
            public void onResponse(Call<ModelDealerList> call, Response<ModelDealerList> response) {
                ModelDealerList model = response.body();
                pdialog.dismiss();
                // A null body (error status or unparsable JSON) gets the same alert as an empty
                // list, with the text as the title and an empty message.
                if (model == null) {
                    new Comserv().UserAlert(DealerUserList.this, "", "No Record Found");
                    return;
                }
                myList = model.item;
                // With zero rows the alert is shown but the adapter is still attached, so the list
                // simply shows nothing.
                if (myList.size() == 0) {
                    new Comserv().UserAlert(DealerUserList.this, "", "No Record Found");
                }
                reAdapter = new AdpterDealerlist(myList, DealerUserList.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ModelDealerList> call, Throwable t) {
                // No adapter is attached on failure, and nothing here retries; reopening the
                // screen calls getDealerList again.
                Toast.makeText(DealerUserList.this, "Network Issues", Toast.LENGTH_SHORT).show();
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
