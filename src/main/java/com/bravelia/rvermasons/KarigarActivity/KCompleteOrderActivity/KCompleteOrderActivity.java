/*
 * Shows the logged-in karigar's completed orders as a searchable list fetched from the server.
 * onCreate reads the login id and an optional background logo from the MyPref preferences, sets up
 * the RecyclerView, and starts getOutstanding. That method enqueues the Retrofit request and, on a
 * response with a body, keeps the returned list in myList and attaches a new adapter over it.
 * Search text filters myList into a new list handed to the adapter, and collapsing the search view
 * gives the full myList back. reAdapter stays null until the first usable response, so the search
 * handlers check it before use.
 */
package com.bravelia.rvermasons.KarigarActivity.KCompleteOrderActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KCompleteOrderActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    /**
     * Counter raised by addDataToList; it grows by 21 on each load-more event.
     */
    private int mLoadedItems = 0;
    ProgressDialog pdialog;
    SharedPreferences.Editor editor;
    private APiInterface aPiInterface;
    RecyclerView recyclerView;
    /**
     * Full list from the last successful response. Filters read from it, and collapsing search
     * restores it, while the adapter holds its own copy.
     */
    ArrayList<ObjectKCompleteOrder.Ledger_Value> myList;
    AdapterKCompleteOrder reAdapter;
    SharedPreferences sp;
    String karigarid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kcomplete_order);

        //-----------Toolbar-----------------------
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Complete List");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        SharedPreferences sp= getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor=sp.edit();
        // The stored loginid is sent as the request parameter. If no login was saved, the empty
        // default is sent.
        karigarid=sp.getString("loginid","");
        String bg_logo=sp.getString("bg_logo","");
        // The background image is loaded only when a logo URL was saved.
        if (!bg_logo.isEmpty()) {
            ImageView bg_img = findViewById(R.id.img_bg);
            Picasso.with(KCompleteOrderActivity.this).load(bg_logo).into(bg_img);
        }

        aPiInterface=APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();
        recyclerView=(RecyclerView)findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));

        // The request is only enqueued here. The list fills later, when Retrofit delivers the
        // callback on the main thread.
        getOutstanding();
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                addDataToList();
            }
        });

    }

    private void getOutstanding() {
        pdialog = new ProgressDialog(KCompleteOrderActivity.this);
        // Being cancelable lets the user dismiss the spinner with back while the request
        // continues. Both callbacks still call dismiss.
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        Call<ObjectKCompleteOrder> call1=aPiInterface.get_KCompeteOrder(karigarid);
        call1.enqueue(new Callback<ObjectKCompleteOrder>() {
            @Override
            public void onResponse(Call<ObjectKCompleteOrder> call, Response<ObjectKCompleteOrder> response) {
                // Retrofit's body() is null for unsuccessful HTTP responses. That case is reported
                // like a network failure and leaves the adapter unset.
                ObjectKCompleteOrder obj=response.body();
                pdialog.dismiss();
                if (obj == null) {
                    Toast.makeText(KCompleteOrderActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }
                myList = obj.item;
                // An empty list shows a No Record Found dialog, but the adapter is still attached
                // below, so the screen shows an empty list.
                if (myList.size()==0){
                    // alert dialog
                    AlertDialog.Builder builder = new AlertDialog.Builder(KCompleteOrderActivity.this);
                    builder.setTitle("No Record Found");
                    builder.setMessage("");
                    // add a button
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    // create and show the alert dialog
                    builder.show();
                }
                // Each fetch builds a new adapter from the response list, replacing any earlier
                // one on the RecyclerView.
                reAdapter= new AdapterKCompleteOrder(myList,KCompleteOrderActivity.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();
            }
            @Override
            public void onFailure(Call<ObjectKCompleteOrder> call, Throwable t) {
                Toast.makeText(KCompleteOrderActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }

    private void addDataToList() {
        // Advances the loaded-item counter after a short delay and refreshes the list
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // i runs from 0 to 20 inclusive, so the loop runs 21 times. A counter at 0 reads
                // 21 after the first call and 42 after the second.
                for (int i = 0; i <= 20; i++) {
                    mLoadedItems++;
                }
                reAdapter.notifyDataSetChanged();
            }
        }, 1500);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(this);

        // To change text color for search input
        EditText searchEditText = (EditText)  searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));

        MenuItemCompat.setOnActionExpandListener(item,
                new MenuItemCompat.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        // Collapsing the search view hands the full myList back to the adapter,
                        // undoing any filter.
                        if (reAdapter == null) {
                            return true;
                        }
                        reAdapter.setFilter(myList);
                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        return true;
                    }
                });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submission to SearchView; filtering already happens as the text
        // changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        if (reAdapter == null) {
            return true;
        }
        // Filtering always starts from the full myList, not from the rows now shown, so deleting
        // characters widens the result again.
        final ArrayList<ObjectKCompleteOrder.Ledger_Value> filterModelList = filter(myList, s);
        reAdapter.setFilter(filterModelList);
        return true;
    }

    private ArrayList<ObjectKCompleteOrder.Ledger_Value> filter(List<ObjectKCompleteOrder.Ledger_Value> models, String query) {
        // Matching is a case-insensitive substring search over due date, mobile and item
        // description. The else-if chain adds each record at most once, even when several fields
        // match. For example, the query "RING" becomes "ring" and keeps a record whose description
        // is "Gold Ring". An empty query matches every record whose three fields are non-null.
        query = query.toLowerCase();
        final ArrayList<ObjectKCompleteOrder.Ledger_Value> filteredModelList = new ArrayList<>();
        for (ObjectKCompleteOrder.Ledger_Value model : models) {
            // A null field makes toLowerCase throw. The empty catch then drops that record from
            // the result instead of stopping the loop.
            try {
                final String text = model.getDuedate().toLowerCase();
                final String text1 = model.getMobile().toLowerCase();
                final String text2 = model.getItem_idesc().toLowerCase();
                if (text.contains(query)) {
                    filteredModelList.add(model);
                } else if (text1.contains(query)) {
                    filteredModelList.add(model);
                } else if (text2.contains(query)) {
                    filteredModelList.add(model);
                }
            }catch (Exception e){}
        }
        return filteredModelList;
    }
}
