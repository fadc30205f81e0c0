/*
 * Shows one user's app log. It reads the user id from the launching Intent, requests that user's
 * log through the Retrofit interface, and hands the returned entries to AdapterApplog in a
 * vertical list. A progress dialog covers the request. An empty or missing result still installs
 * an empty adapter after a "No Record Found" alert, while a network failure only shows a toast and
 * leaves the list without an adapter.
 */
package com.bravelia.rvermasons.DealerUser;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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

public class AppLogActivity extends AppCompatActivity {
    ArrayList<ModelAppLog.Ledger_Value> myList;
    ProgressDialog pdialog;
    AdapterApplog reAdapter;
    RecyclerView recyclerView;
    private APiInterface aPiInterface;
    String userid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_log);
        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar gets a title text, but title display is then switched off, so the bar shows
        // no title.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("UserList");
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Null if the activity was started without the "userid" extra; AdpterDealerlist supplies
        // it.
        userid=getIntent().getStringExtra("userid");
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // Fixed size tells RecyclerView that item changes do not alter the list's own dimensions,
        // letting it skip relayout of the view itself.
        recyclerView.setHasFixedSize(true);
        //vertical RecyclerView
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));
        // The request starts only after the RecyclerView is set up, because the callback assigns
        // its adapter.
        GET_APPLOG_API();
    }
    private void GET_APPLOG_API() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        // Retrofit runs the call off the main thread and on Android delivers both callbacks on the
        // main thread, so the views can be touched directly inside them.
        Call<ModelAppLog> call =aPiInterface.GET_APPLOG(userid);
        call.enqueue(new Callback<ModelAppLog>() {
            @Override
            public void onResponse(Call<ModelAppLog> call, Response<ModelAppLog> response) {
                // Retrofit gives a null body for non-success HTTP codes, so a server error also
                // falls through to the empty-list path below.
                ModelAppLog countryData=response.body();
                pdialog.dismiss();
                myList=(countryData!=null && countryData.item!=null) ? countryData.item : new ArrayList<ModelAppLog.Ledger_Value>();
                // The alert only informs the user; the code continues past it and still installs
                // an adapter, here an empty one.
                if (myList.size()==0)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AppLogActivity.this);
                    builder.setTitle("No Record Found");
                    builder.setMessage("");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                }
                // A new adapter is built on every response instead of updating an existing one.
                reAdapter = new AdapterApplog(myList, AppLogActivity.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();
            }
            @Override
            public void onFailure(Call<ModelAppLog> call, Throwable t) {
                Toast.makeText(AppLogActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }
}
