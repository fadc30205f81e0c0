/*
 * Lists the logged-in user's queries. On create it reads mobile and category from the "MyPref"
 * preferences, fetches an ObjectQuery through the Retrofit call get_Querylist and binds the result
 * to an AdpaterQuery. myList keeps the full fetched list; search text filters it into a copy
 * handed to the adapter, and collapsing the search view restores the full list. A progress dialog
 * covers the fetch, and a failure or empty body shows a toast.
 */
package com.bravelia.rvermasons.KarigarActivity.QueryOrderActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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

public class QueryListActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    RecyclerView recyclerView;
    SharedPreferences.Editor editor;
    private APiInterface aPiInterface;
    ArrayList<ObjectQuery.Ledger_Value> myList;
    /**
     * Advanced by 21 on each delayed load-more pass.
     */
    private int mLoadedItems = 0;
    SharedPreferences sp;
    AdpaterQuery reAdapter;
    /**
     * Both come from "MyPref" and are the two arguments of get_Querylist.
     */
    String mobile, category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // This title is not displayed, since setDisplayShowTitleEnabled(false) follows.
        getSupportActionBar().setTitle("MemberList");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        SharedPreferences sp = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = sp.edit();
        mobile = sp.getString("mobile", "");
        category = sp.getString("category", "");
        String bg_logo = sp.getString("bg_logo", "");
        // The background image loads only when a URL has been saved; otherwise img_bg keeps what
        // the layout gives it.
        if (!bg_logo.isEmpty()) {
            ImageView imageView = (ImageView) findViewById(R.id.img_bg);
            Picasso.with(this).load(bg_logo).into(imageView);
        }

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL, 16));
        // The fetch starts before the scroll listener is added, and reAdapter exists only after
        // the response arrives.
        getOutstanding();
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                addDataToList();
            }

        });
    }


    private void getOutstanding() {
        pdialog = new ProgressDialog(QueryListActivity.this);
        // Cancelable, so the user can dismiss the spinner with Back while the call keeps running.
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        Call<ObjectQuery> call = aPiInterface.get_Querylist(mobile, category);
        call.enqueue(new Callback<ObjectQuery>() {
            @Override
            public void onResponse(Call<ObjectQuery> call, Response<ObjectQuery> response) {
                // body() is null for an unsuccessful HTTP status or an unparsed body; that case is
                // reported like a network failure and leaves the current list in place.
                ObjectQuery dpi = response.body();
                pdialog.dismiss();
                if (dpi == null) {
                    Toast.makeText(QueryListActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }
                // myList becomes the full list that filter and the search-collapse handler work
                // from.
                myList = dpi.item;
                // An empty list still goes on to create the adapter, so the alert appears over an
                // empty screen.
                if (myList.size() == 0) {
                    AlertDialog.Builder alertbox = new AlertDialog.Builder(QueryListActivity.this);
                    alertbox.setTitle("No Record Found");
                    alertbox.setMessage("");
                    alertbox.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                // do something when the button is clicked
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                    alertbox.show();
                }
                // At first the adapter shares myList itself; only setFilter gives it a separate
                // copy.
                reAdapter = new AdpaterQuery(myList, QueryListActivity.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ObjectQuery> call, Throwable t) {
                Toast.makeText(QueryListActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();

            }
        });

    }

    private void addDataToList() {

        // Handler() binds to the current thread's Looper, here the UI thread, so the Runnable may
        // touch the adapter; it runs once after 1500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // i runs from 0 through 20 inclusive, so each pass adds 21 to mLoadedItems; the
                // existing rows are then redrawn.
                for (int i = 0; i <= 20; i++) {
                    mLoadedItems++;
                }
                reAdapter.notifyDataSetChanged();
            }
        }, 1500);
    }

    /**
     * Shared by getOutstanding and its callbacks so that either outcome can dismiss it.
     */
    ProgressDialog pdialog;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_toolbar, menu);

        final MenuItem item = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(this);
        // search_src_text is the SearchView's inner text field; its text and hint are colored
        // white.
        EditText searchPlate = (EditText) searchView.findViewById(R.id.search_src_text);
        searchPlate.setTextColor(getResources().getColor(R.color.white));
        searchPlate.setHintTextColor(getResources().getColor(R.color.white));

        MenuItemCompat.setOnActionExpandListener(item, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing restores the unfiltered list; the null check covers closing the
                // search before the first response.
                if (reAdapter != null) {
                    reAdapter.setFilter(myList);
                }
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to SearchView; filtering already happens on every
        // text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        final ArrayList<ObjectQuery.Ledger_Value> filteredModelList = filter(myList, query);
        // Before the fetch completes there is no adapter, yet the event is still reported as
        // handled.
        if (reAdapter == null) {
            return true;
        }
        reAdapter.setFilter(filteredModelList);
        return true;
    }

    /*
     * method for filtering our recyclerview items.
     */
    private ArrayList<ObjectQuery.Ledger_Value> filter(List<ObjectQuery.Ledger_Value> modelList, String query) {
        // Matching is a case-insensitive substring test; an empty query keeps every record whose
        // four fields are all non-null.
        final String lowerCaseQuery = query.toLowerCase();
        final ArrayList<ObjectQuery.Ledger_Value> filteredModelList = new ArrayList<>();
        for (ObjectQuery.Ledger_Value model : modelList) {
            // A null query, cmobile, username or tdate throws on toLowerCase, and the catch drops
            // that record even if another field would have matched.
            try {
                final String query1 = model.getQuery().toLowerCase();
                final String mobile1 = model.getCmobile().toLowerCase();
                final String username = model.getUsername().toLowerCase();
                final String tdate = model.getTdate().toLowerCase();
                // Fields are tested in order and the first hit adds the record, so each record
                // appears at most once; for example, "Tile" becomes "tile" and matches the query
                // text "Floor tile cracked".
                if (query1.contains(lowerCaseQuery)) {
                    filteredModelList.add(model);
                } else if (mobile1.contains(lowerCaseQuery)) {
                    filteredModelList.add(model);
                } else if (username.contains(lowerCaseQuery)) {
                    filteredModelList.add(model);
                } else if (tdate.contains(lowerCaseQuery)) {
                    filteredModelList.add(model);
                }
            } catch (Exception e) {

            }
        }
        return filteredModelList;
    }

}
