/*
 * Shows the member list fetched from the server and lets the user narrow it with a toolbar search.
 * onCreate sets up the toolbar, an optional background image and the RecyclerView, then starts the
 * asynchronous load. Its callback stores the full list in myList and creates the adapter over it.
 * Each search keystroke filters myList into a new list for the adapter, while myList itself stays
 * whole, so collapsing the search view restores every member. Scrolling near the end triggers a
 * delayed redraw that only advances a counter.
 */
package com.bravelia.rvermasons.StaffActivity;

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

public class CustAttanActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    RecyclerView recyclerView;
    AdapterCusAttandance reAdapter;
    ArrayList<ObjectCusAttandance.Ledger_Value> myList;
    private APiInterface aPiInterface;
    ProgressDialog pdialog;
    String grpid;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    private int mLoadedItems = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cust_attan);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("MemberList");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Preferences are read through the application context from the MyPref file, the same file
        // both adapters read.
        SharedPreferences sp = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = sp.edit();

        // The background image in img_bg is replaced only when a logo URL has been stored under
        // bg_logo.
        String backlogo = sp.getString("bg_logo", "");
        if (!backlogo.isEmpty()) {
            ImageView imgbg = findViewById(R.id.img_bg);
            Picasso.with(CustAttanActivity.this)
                    .load(backlogo)
                    .into(imgbg);
        }
        // The Retrofit service must exist before getOutstanding runs, because that method uses it
        // straight away.
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();
        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));
        // The load starts before the scroll listener is attached; the listener's redraw goes
        // through reAdapter, which is set only once this load answers.
        getOutstanding();

        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                addDataToList();

            }
        });


    }

    /**
     * Fetches the whole member list with an empty argument. reAdapter is only assigned in
     * onResponse, so until this first load has finished the search handlers do nothing.
     */
    private void getOutstanding() {
        pdialog = new ProgressDialog(this);
        // A cancelable dialog lets the user close it with back while the request keeps running;
        // both callbacks still call dismiss when the request ends.
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        Call<ObjectCusAttandance> call = aPiInterface.getCustomer("");
        call.enqueue(new Callback<ObjectCusAttandance>() {
            @Override
            public void onResponse(Call<ObjectCusAttandance> call, Response<ObjectCusAttandance> response) {
                // Retrofit returns a null body for unsuccessful replies, which are reported to the
                // user with the same toast as a failed call.
                ObjectCusAttandance model = response.body();
                pdialog.dismiss();
                if (model == null) {
                    Toast.makeText(CustAttanActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }
                // myList now points at the parsed list itself and serves as the unfiltered source
                // for every later search and collapse.
                myList = model.item;
                // An empty result still falls through after the alert, so the adapter is installed
                // and simply shows no rows.
                if (myList.size() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CustAttanActivity.this);
                    builder.setTitle("No Record Found");
                    builder.setMessage("");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                }
                // Creating the adapter here rather than in onCreate is what makes reAdapter
                // non-null for the search and collapse handlers.
                reAdapter = new AdapterCusAttandance(myList, CustAttanActivity.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ObjectCusAttandance> call, Throwable t) {
                // On failure no adapter is created, so the list stays blank and the search
                // handlers return without filtering.
                Toast.makeText(CustAttanActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();

            }
        });
    }

    /**
     * Posts a task through a Handler on the calling thread's looper and runs it 1500 ms later. The
     * task adds 21 to mLoadedItems, because i runs from 0 to 20 inclusive, then redraws every row.
     * The member list itself is left as it is.
     */
    private void addDataToList() {
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i <= 20; i++) {
                    mLoadedItems++;
                }
                reAdapter.notifyDataSetChanged();
            }
        };

        handler.postDelayed(runnable, 1500);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        MenuItem searchviewItem = menu.findItem(R.id.action_search);
        // MenuItemCompat returns the SearchView set as the action view of action_search, and this
        // activity is registered to receive its text changes.
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchviewItem);
        searchView.setOnQueryTextListener(this);
        // search_src_text is the id of the SearchView's own input field, whose text and hint are
        // recolored white here.
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));
        MenuItemCompat.setOnActionExpandListener(searchviewItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Returning true allows the search field to expand.
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing gives the adapter a copy of the full myList, undoing any filter;
                // before the first load there is no adapter and nothing to reset.
                if (reAdapter != null) {
                    reAdapter.setFilter(myList);
                }
                return true;
            }
        });


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Until the first load has built the adapter, keystrokes are consumed without filtering.
        if (reAdapter == null) {
            return true;
        }

        // below line is to get the filter word.
        String userInput = newText.toLowerCase();
        ArrayList<ObjectCusAttandance.Ledger_Value> newList = new ArrayList<>();

        // extracting data from arraylist
        newList = filter(myList, userInput);

        // passing this array list to our adapter
        // class.
        reAdapter.setFilter(newList);

        return true;
    }

    @Override
    public boolean onQueryTextSubmit(final String newText) {
        // Returning false leaves the submit to the SearchView's default handling, since filtering
        // already happened on each text change.
        return false;
    }

    /**
     * Case-insensitive substring match on username, mobile, category, area and address; a field
     * the member lacks counts as empty. A member is added at most once, at its first matching field. Example:
     * query "ra" keeps a member named "Ravi" and one whose area is "Nagar".
     */
    private ArrayList<ObjectCusAttandance.Ledger_Value> filter(List<ObjectCusAttandance.Ledger_Value> models, String query) {
        // The query is lowered again here, so filter stays case-insensitive even when a caller
        // passes mixed-case text.
        final String lowerCaseQuery = query.toLowerCase();

        final ArrayList<ObjectCusAttandance.Ledger_Value> filteredModelList = new ArrayList<>();
        // Matching members keep the order they have in models.
        for (ObjectCusAttandance.Ledger_Value model : models) {
            final String username = model.getUsername() == null ? "" : model.getUsername().toLowerCase();
            final String mobile = model.getMobile() == null ? "" : model.getMobile().toLowerCase();
            final String category = model.getCategory() == null ? "" : model.getCategory().toLowerCase();
            final String area = model.getArea() == null ? "" : model.getArea().toLowerCase();
            final String address = model.getAddress() == null ? "" : model.getAddress().toLowerCase();
            if (username.contains(lowerCaseQuery)) {
                filteredModelList.add(model);
            } else if (mobile.contains(lowerCaseQuery)) {
                filteredModelList.add(model);
            } else if (category.contains(lowerCaseQuery)) {
                filteredModelList.add(model);
            } else if (area.contains(lowerCaseQuery)) {
                filteredModelList.add(model);
            } else if (address.contains(lowerCaseQuery)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }


}
