/*
 * Admin screen that fetches alert messages from the server through Retrofit and lists them with
 * AdapterAlertMsg, while the floating button opens AlertUserListActivity. onCreate sets up the
 * layout, an optional background image, the API client and the RecyclerView, then calls
 * getOutstanding once. That call shows a progress dialog, enqueues getAdminAlert and builds a new
 * adapter when the response arrives. Until then the RecyclerView has no adapter and shows nothing.
 */
package com.bravelia.rvermasons.AdminPanel.AlertMangActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bravelia.rvermasons.AdminPanel.UserListActivity.EndlessRecyclerOnScrollListener;
import com.bravelia.rvermasons.MyDividerItemDecoration;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Retrofit_Classes.APIClient;
import com.bravelia.rvermasons.Retrofit_Classes.APiInterface;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlertMgntActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener
{

    private APiInterface aPiInterface;
    RecyclerView recyclerView;
    ProgressDialog pdialog;
    ArrayList<ModelAlertmsg.Ledger_Value> myList;
    AdapterAlertMsg reAdapter;

    SharedPreferences sp;
    SharedPreferences.Editor editor;
    FloatingActionButton fab_sendnoti;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_mgnt);

        fab_sendnoti = (FloatingActionButton) findViewById(R.id.fab_sendnoti);

        fab_sendnoti.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(AlertMgntActivity.this, AlertUserListActivity.class);
                startActivity(intent);
            }
        });

        SharedPreferences sp = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = sp.edit();

        // The background logo URL saved in "MyPref" is loaded only when present; with the ""
        // default the layout's own image stays.
        String bg_logo = sp.getString("bg_logo","");
        if(!bg_logo.isEmpty())
        {
            ImageView img_bg = (ImageView) findViewById(R.id.img_bg);
            Picasso.with(AlertMgntActivity.this).load(bg_logo).into(img_bg);
        }

        // Must be created before getOutstanding runs, since that method uses aPiInterface right
        // away.
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<ModelAlertmsg.Ledger_Value>();

        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Tells RecyclerView that item changes never change its own size, so it can skip a full
        // layout pass when rows change.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener()
        {
            @Override
            public void onLoadMore()
            {

            }
        });

        getOutstanding();
    }

    private int mLoadedItems = 0;

    private void getOutstanding()
    {
        // Cancelable, so the user can close the dialog with back; the request still continues and
        // its callback still fills the list.
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();


        // enqueue runs the request off the main thread, and Retrofit on Android delivers
        // onResponse and onFailure on the main thread, so the callbacks can touch views directly.
        Call<ModelAlertmsg> call = aPiInterface.getAdminAlert("");

        call.enqueue(new Callback<ModelAlertmsg>()
        {
            @Override
            public void onResponse(Call<ModelAlertmsg> call, Response<ModelAlertmsg> response)
            {
                ModelAlertmsg alertmsg = response.body();
                // Dismissed before the checks so every response path closes the dialog. A non-2xx
                // status arrives here with a null body and is reported as "Network Issues", the
                // same as a response whose item list is null.
                pdialog.dismiss();
                if(alertmsg == null || alertmsg.item == null)
                {
                    Toast.makeText(AlertMgntActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The field now points at the server's list; the ArrayList made in onCreate is no
                // longer referenced.
                myList = alertmsg.item;
                // An empty list still falls through to the adapter creation below, so the
                // RecyclerView gets an adapter with zero rows behind the dialog.
                if(myList.size() == 0)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AlertMgntActivity.this);
                    builder.setTitle("No Record Found");
                    builder.setMessage("");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                }

                // A new adapter replaces any earlier one; setAdapter already triggers a full
                // layout, so the following notifyDataSetChanged only repeats that.
                reAdapter = new AdapterAlertMsg(myList, AlertMgntActivity.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ModelAlertmsg> call, Throwable t)
            {
                // Called for connection failures or when the body cannot be converted; the
                // progress dialog is closed here as well.
                Toast.makeText(AlertMgntActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }

    /**
     * Required by AdapterView.OnItemSelectedListener; selecting or clearing an item changes
     * nothing on this screen.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
    {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView)
    {

    }
}
