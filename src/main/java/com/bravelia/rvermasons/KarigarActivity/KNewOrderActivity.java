/*
 * Fetches an order list for the login id stored in "MyPref" and shows it through AdapterKNewOrder.
 * onCreate reads display settings and the login id, sets up the RecyclerView and calls
 * getOutstanding, which makes the Retrofit request and builds the adapter when the response
 * arrives. myList keeps the full server list and is the source for every search. Typing filters it
 * by due date, mobile or item description and hands a copy to the adapter, and collapsing the
 * search view restores the full list. Search works only once reAdapter exists, so both search
 * callbacks check it for null first.
 */
package com.bravelia.rvermasons.KarigarActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.AdminPanel.UserListActivity.EndlessRecyclerOnScrollListener;
import com.bravelia.rvermasons.MyDividerItemDecoration;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Retrofit_Classes.APIClient;
import com.bravelia.rvermasons.Retrofit_Classes.APiInterface;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

public class KNewOrderActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    /**
     * Full, unfiltered list from the last response; filtered results are always separate copies,
     * so this list is never narrowed.
     */
    ArrayList<ObjectKNewOrder.Ledger_Value> myList;
    RecyclerView recyclerView;
    AdapterKNewOrder reAdapter;
    ProgressDialog pdialog;
    private APiInterface aPiInterface;
    /**
     * Counter advanced by addDataToList on each load-more event; starts at zero.
     */
    private int mLoadedItems = 0;
    SharedPreferences.Editor editor;
    SharedPreferences sp;
    String karigarid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knew_order);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The title is set and then hidden by disabling title display, so the toolbar shows no
        // text title.
        getSupportActionBar().setTitle("MemberList");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        sp = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = sp.edit();
        // FLAG_SECURE blocks screenshots and screen recording unless "screenshot" is stored as
        // something other than "0". A missing key defaults to "0", so the screen is secure by
        // default.
        if (sp.getString("screenshot", "0").equals("0")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // The background image is loaded only when a logo URL is saved; the empty default skips
        // Picasso entirely.
        String logo_url=sp.getString("bg_logo","");
        if(!logo_url.isEmpty()){
            ImageView imgbg=findViewById(R.id.img_bg);
            Picasso.with(this)
                    .load(logo_url)
                    .into(imgbg);
        }

        // Login id sent with the request; it is empty when none is saved, and the request is still
        // made.
        karigarid=sp.getString("loginid","");
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL, 16));
        // The fetch starts before the scroll listener is attached. The adapter is created only in
        // the response callback, so until then the list has no adapter.
        getOutstanding();
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Each load-more event only waits and advances a counter; no new rows are fetched.
                KNewOrderActivity.this.addDataToList();
            }
        });
    }
    private void getOutstanding(){
        // The user can cancel the dialog, but the request keeps running and still dismisses the
        // dialog when it completes.
        pdialog = new ProgressDialog(KNewOrderActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        retrofit2.Call<ObjectKNewOrder> call=aPiInterface.get_KNeworder(karigarid);
        call.enqueue(new Callback<ObjectKNewOrder>() {
            @Override
            public void onResponse(retrofit2.Call<ObjectKNewOrder> call, Response<ObjectKNewOrder> response) {
                // A null body means a response arrived without a parsed result, such as a non-2xx
                // status; Retrofit reports only transport and parse errors through onFailure.
                ObjectKNewOrder Result = response.body();
                pdialog.dismiss();
                if (Result == null) {
                    Toast.makeText(KNewOrderActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The item field starts as an empty list, so a body without the list key gives
                // size zero here rather than null.
                myList = Result.item;
                // An empty result shows an OK-only dialog and still falls through, so the adapter
                // is created and search stops returning early.
                if(myList.size()==0){
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(KNewOrderActivity.this);
                    builder.setTitle("No Record Found");
                    builder.setMessage("");
                    builder.setPositiveButton("OK", (dialog, which) -> dialog.cancel());
                    builder.show();
                }
                // A new adapter is created for each response and receives myList by reference.
                reAdapter = new AdapterKNewOrder(myList,KNewOrderActivity.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(retrofit2.Call<ObjectKNewOrder> call, Throwable t) {
                // Failures such as no connection or a parse error land here. The screen keeps
                // whatever adapter it had, which is none on the first load.
                Toast.makeText(KNewOrderActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }

    private void addDataToList() {
        // Handler() binds to the current thread's Looper, here the main thread, so the delayed
        // work runs on the UI thread after 1500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int noOfItemsToAddEachLoad = 20;

                // The bound is inclusive, so i runs from 0 to 20 and each call adds 21 to
                // mLoadedItems.
                for (int i = 0; i <= noOfItemsToAddEachLoad; i++) {
                    mLoadedItems++;
                }
                // Redraws without changing the data, which requires the first response to have
                // already created reAdapter.
                reAdapter.notifyDataSetChanged();
            }
        }, 1500);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(myActionMenuItem);
        searchView.setOnQueryTextListener(this);

        // The search text and hint are made white, using the view found by the SearchView's
        // search_src_text id.
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));
        MenuItemCompat.setOnActionExpandListener(myActionMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {return true;}

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing resets the adapter to a fresh copy of the full list. The null check
                // covers the menu appearing before the first response.
                if (reAdapter != null) {
                    reAdapter.setFilter(myList);
                }
                return true;  // Return true to collapse action view
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView apply its default submit handling; filtering already
        // happens as the text changes.
        return false;
    }
    @Override
    public boolean onQueryTextChange(String newText) {
        if (reAdapter == null) {
            return true;
        }
        // Filters from the full myList each time, not from the adapter's current rows, so deleting
        // characters widens the results again.
        final ArrayList<ObjectKNewOrder.Ledger_Value> filteredModelList = filter(myList, newText);
        reAdapter.setFilter(filteredModelList);
        return true;
    }
    private ArrayList<ObjectKNewOrder.Ledger_Value> filter(List<ObjectKNewOrder.Ledger_Value> models, String query) {
        // Case-insensitive substring match over due date, mobile and item description, checked in
        // that order. The branches are exclusive, so each model is added at most once. For
        // example, query "98" keeps a row whose mobile contains "98" even if its due date does
        // not. An empty query keeps every row whose three fields are non-null.
        query = query.toLowerCase();
        final ArrayList<ObjectKNewOrder.Ledger_Value> filteredModelList = new ArrayList<>();
        for (ObjectKNewOrder.Ledger_Value model : models) {
            try {
                // toLowerCase uses the default locale. A null field throws here, and the empty
                // catch drops that row from the results.
                final String duedate = model.getDuedate().toLowerCase();
                final String mobile = model.getMobile().toLowerCase();
                final String idesc = model.getItem_idesc().toLowerCase();
                if (duedate.contains(query)) {
                    filteredModelList.add(model);
                } else if (mobile.contains(query)) {
                    filteredModelList.add(model);
                } else if (idesc.contains(query)) {
                    filteredModelList.add(model);
                }
            } catch (Exception e) {
            }
        }
        return filteredModelList;
    }

}
