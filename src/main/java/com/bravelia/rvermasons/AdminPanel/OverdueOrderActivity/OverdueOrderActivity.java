/*
 * Loads the overdue orders for the mobile number kept in the "MyPref" preferences and shows them
 * in a RecyclerView through AdapterOverdueOrder. The toolbar SearchView narrows the rows. onCreate
 * sets up the window and the list, then starts a Retrofit call whose callback replaces myList with
 * the server rows and installs a new adapter. Each change to the search text filters the full
 * myList, so deleting characters widens the result again, and collapsing the search hands myList
 * back to the adapter. myList and reAdapter are the state these paths share, and reAdapter stays
 * null until the first response arrives.
 */
package com.bravelia.rvermasons.AdminPanel.OverdueOrderActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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

/**
 * Lists overdue orders for the stored mobile and filters them live from the toolbar search.
 */
public class OverdueOrderActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    private APiInterface aPiInterface;
    RecyclerView recyclerView;
    /**
     * Holds the unfiltered rows from the last response; filter reads from it and never writes to
     * it.
     */
    ArrayList<ObjectOverdueOrder.Ledger_Value> myList;
    AdapterOverdueOrder reAdapter;
    private int mLoadedItems = 0;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    String grpid;
    ProgressDialog pdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overdue_order);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("MemberList");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        // This hides the title set two lines above, so the toolbar shows only its home and logo
        // elements.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // The stored mobile is passed unchanged to getOverdueOrder.
        grpid = sharedPreferences.getString("mobile", null);
        // With no stored value the default "0" applies, so the window is made secure unless some
        // other value has been saved.
        String scrshot = sharedPreferences.getString("screenshot", "0");
        if (scrshot.equals("0")) {
            // Disabling screenshot
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        String bg_logo = sharedPreferences.getString("bg_logo", "");
        // An empty or missing URL leaves the layout's own background in place.
        if (!bg_logo.isEmpty()) {
            ImageView img_bg = (ImageView) findViewById(R.id.img_bg);
            Picasso.with(this).load(bg_logo).into(img_bg);
        }
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));
        // The call is asynchronous, so the adapter is only attached later, inside the callback.
        getOutstanding();
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                addDataToList();
            }
        });
    }

    private void getOutstanding() {
        pdialog = new ProgressDialog(this);
        // The spinner can be cancelled with back, but the request keeps running and its callback
        // still installs the adapter.
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        aPiInterface.getOverdueOrder(grpid).enqueue(new Callback<ObjectOverdueOrder>() {
            @Override
            public void onResponse(Call<ObjectOverdueOrder> call, Response<ObjectOverdueOrder> response) {
                // Retrofit gives a null body for non-2xx responses, and that falls into the same
                // empty-list branch as an empty reply.
                ObjectOverdueOrder objectLedger = response.body();
                pdialog.dismiss();
                myList = (objectLedger != null && objectLedger.item != null)
                        ? objectLedger.item : new ArrayList<ObjectOverdueOrder.Ledger_Value>();
                // An empty result still gets an adapter below, so search has an adapter to update.
                if (myList.size() == 0) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(OverdueOrderActivity.this);
                    // set title
                    alertDialogBuilder.setTitle("No Record Found");
                    // set dialog message
                    alertDialogBuilder
                            .setMessage("")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // if this button is clicked, just close
                                    // the dialog box and do nothing
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
                // A new adapter is built on each response rather than updating the previous one.
                reAdapter = new AdapterOverdueOrder(myList, OverdueOrderActivity.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call<ObjectOverdueOrder> call, Throwable t) {
                // Failure leaves reAdapter unchanged, which is null on the first load, so search
                // changes are then ignored.
                Toast.makeText(OverdueOrderActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }


    private void addDataToList() {
        // The loop runs 21 times (i = 0 to 20), so each call raises mLoadedItems by 21 after a 1.5
        // s delay and then redraws the rows the adapter already has.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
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
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(this);
        // The SearchView's own text field is looked up so its text and hint can be set to white.
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Restore the full list when the search view closes
                if (reAdapter != null) {
                    reAdapter.setFilter(myList);
                }
                return true; // Return true to collapse action view
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true; // Return true to expand action view
            }
        });
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView itself, since the rows are
        // already filtered on each keystroke.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing before the first response does nothing because there is no adapter to update yet.
        if (reAdapter == null) {
            return true;
        }
        // Filtering always starts from the full myList, not from the rows currently shown.
        final ArrayList<ObjectOverdueOrder.Ledger_Value> filteredModelList = filter(myList, newText);
        reAdapter.setFilter(filteredModelList);
        return true;
    }

    private ArrayList<ObjectOverdueOrder.Ledger_Value> filter(List<ObjectOverdueOrder.Ledger_Value> models, String query) {
        // Lower-casing both sides makes the match case-insensitive, and an empty query matches
        // every row whose three fields are all present.
        query = query.toLowerCase();
        final ArrayList<ObjectOverdueOrder.Ledger_Value> filteredModelList = new ArrayList<>();
        for (ObjectOverdueOrder.Ledger_Value model : models) {
            // A null due date, mobile or item description throws inside this try, and that row is
            // left out of the result.
            try {
                final String name = model.getDuedate().toLowerCase();
                final String lname = model.getMobile().toLowerCase();
                final String address = model.getItem_idesc().toLowerCase();

                // Tests due date, then mobile, then item description, adding a row once at the
                // first hit; for example, query "98" keeps a row whose mobile is "9812345678" even
                // though its due date does not match.
                if (name.contains(query)) {
                    filteredModelList.add(model);
                } else if (lname.contains(query)) {
                    filteredModelList.add(model);
                } else if (address.contains(query)) {
                    filteredModelList.add(model);
                }

            } catch (Exception e) {
            }
        }
        return filteredModelList;
    }
}
