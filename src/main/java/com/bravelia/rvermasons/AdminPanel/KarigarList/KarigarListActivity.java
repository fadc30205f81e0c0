/*
 * Fetches the karigar list from the server once, when the screen is created, and shows it in a
 * vertical RecyclerView through AdapterKarigarList. onCreate sets up the toolbar, an optional
 * background image, the Retrofit interface and the list view, and only then calls GET_KARIGARLIST.
 * GET_KARIGARLIST shows a progress dialog and queues the request. On a parsed reply it replaces
 * myList and attaches a new adapter. A failed call or an empty body shows a "Network Issues" toast
 * and attaches no adapter, so nothing is shown.
 */
package com.bravelia.rvermasons.AdminPanel.KarigarList;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KarigarListActivity extends AppCompatActivity {

    private APiInterface aPiInterface;
    RecyclerView recyclerView;
    ArrayList<ModelKarigar.Ledger_Value> myList;
    AdapterKarigarList reAdapter;
    ProgressDialog pdialog;
    SharedPreferences sp;
    String activity ="";

    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_karigar_list);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the layout's toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("MemberList");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        activity = getIntent().getStringExtra("activity");

        SharedPreferences sh = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = sh.edit();
        // bg_logo defaults to "", so the background is only loaded from a URL that was stored
        // earlier; otherwise img_bg keeps whatever the layout gives it.
        String bg_logo = sh.getString("bg_logo", "");

        if (!bg_logo.isEmpty()) {
            ImageView img_bg = (ImageView) findViewById(R.id.img_bg);
            Picasso.with(this).load(bg_logo).into(img_bg);
        }


        // Built once and reused by GET_KARIGARLIST, so it has to be created before that call at
        // the end of onCreate.
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);

        myList = new ArrayList<>();

        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(KarigarListActivity.this));
        // Tells the RecyclerView that content changes don't resize the view itself, so it can skip
        // a full layout pass when the adapter changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(KarigarListActivity.this, DividerItemDecoration.VERTICAL, 16));

        GET_KARIGARLIST();

    }

    private void GET_KARIGARLIST() {
        // A new dialog is made on each call; it is cancelable, so the user can close it with back
        // while the request keeps running, and the callback still dismisses it.
        pdialog = new ProgressDialog(KarigarListActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        aPiInterface.GET_KARIGARLIST("").enqueue(new Callback<ModelKarigar>() {
            @Override
            public void onResponse(Call<ModelKarigar> call, Response<ModelKarigar> response) {

                ModelKarigar reports = response.body();
                // The dialog is dismissed before the null check, so it closes on both branches;
                // body() is null for a non-2xx reply, which shows the same toast as a failed call.
                pdialog.dismiss();
                if (reports == null) {
                    Toast.makeText(KarigarListActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The parsed list is taken as it is and shared with the adapter built next, so
                // both refer to the same object.
                myList = reports.item;

                // A fresh adapter is attached to each reply instead of calling setFilter on an
                // existing one, because none exists before the first reply.
                reAdapter = new AdapterKarigarList(myList,KarigarListActivity.this);

                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call<ModelKarigar> call, Throwable t) {
                // Retrofit calls this when the request can't be completed or the reply can't be
                // converted into a ModelKarigar.
                Toast.makeText(KarigarListActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });

    }

}
