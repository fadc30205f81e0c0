/*
 * Shows the logged-in karigar's due-date orders. onCreate reads the login id and an optional
 * background logo from the "MyPref" preferences, sets up the list, and calls getOutstanding, which
 * fetches the orders through Retrofit and creates the adapter when the response arrives. The
 * toolbar search filters the fetched list by due date, mobile or item name and hands the matches
 * to the adapter, and collapsing the search hands back the full list. The adapter exists only
 * after a successful response, so the search callbacks check it for null first.
 */
package com.bravelia.rvermasons.KarigarActivity.KDueDateOrderActivity;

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

public class KDueDateOrderActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    /**
     * Full set of fetched records. Filtering never changes it, because the adapter copies whatever
     * list it is given.
     */
    ArrayList<ObjectKDueDateOrder.Ledger_Value> myList;
    RecyclerView recyclerView;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    AdapterKDueOrder reAdapter;

    private APiInterface aPiInterface;
    ProgressDialog pdialog;
    String karigarid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kdue_date_order);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("MemberList");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        SharedPreferences preferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = preferences.edit();
        // The saved login id is sent as the karigar id in the order request. When none is stored,
        // an empty string is sent.
        karigarid = preferences.getString("loginid", "");
        String bg = preferences.getString("bg_logo", "");

        // The background image is loaded only when a logo URL was saved. Otherwise the layout's
        // own background stays.
        if(!bg.isEmpty()){
            ImageView img=(ImageView)findViewById(R.id.img_bg);
            Picasso.with(KDueDateOrderActivity.this).load(bg).into(img);
        }

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));

        getOutstanding();

        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                addDataToList();
            }
        });
    }

    /**
     * Shows a cancellable progress dialog, then requests the orders asynchronously. On Android,
     * Retrofit delivers the callback on the main thread, so the dialog and views can be changed
     * inside it.
     */
    private void getOutstanding() {
        pdialog = new ProgressDialog(KDueDateOrderActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        Call<ObjectKDueDateOrder> call = aPiInterface.get_KDueOrder(karigarid);
        call.enqueue(new Callback<ObjectKDueDateOrder>() {
            @Override
            public void onResponse(Call<ObjectKDueDateOrder> call, Response<ObjectKDueDateOrder> response) {
                ObjectKDueDateOrder jsonResponse = response.body();
                pdialog.dismiss();
                // A missing body, for example an error status with no parsable JSON, is reported
                // as a network issue and any earlier adapter is left in place.
                if (jsonResponse == null) {
                    Toast.makeText(KDueDateOrderActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Replaces the list with the response's records. The search filter and the
                // collapse handler read this field from now on.
                myList = jsonResponse.item;
                // An empty result still gets an adapter after the alert, so the list is cleared
                // and search has an adapter to update.
                if (myList.size() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(KDueDateOrderActivity.this);
                    builder.setTitle("No Record Found");
                    builder.setMessage("");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                }
                reAdapter = new AdapterKDueOrder(myList, KDueDateOrderActivity.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();


            }

            @Override
            public void onFailure(Call<ObjectKDueDateOrder> call, Throwable t) {
                Toast.makeText(KDueDateOrderActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }

    private int mLoadedItems = 0;

    private void addDataToList() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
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

        // Looks up the SearchView's inner text field by its appcompat id so its text and hint can
        // be recoloured white.
        EditText searchEditText = (EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));

        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing the search restores every fetched record. Before the first response
                // there is no adapter to reset.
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

        return false;
    }

    /**
     * Runs on every keystroke. Before the fetch completes there is nothing to filter, so it only
     * consumes the event.
     */
    public boolean onQueryTextChange(String query) {

        if (reAdapter == null) {
            return true;
        }
        final ArrayList<ObjectKDueDateOrder.Ledger_Value> filteredModelList = filter(myList, query);
        reAdapter.setFilter(filteredModelList);
        return true;
    }

    /**
     * Case-insensitive substring match against the due date, then the mobile, then the item name.
     * The else-if chain adds a record at most once even when several fields match. For example,
     * query "876" keeps a record with mobile "98765". An empty query matches every record whose
     * three fields are present.
     */
    private ArrayList<ObjectKDueDateOrder.Ledger_Value> filter(List<ObjectKDueDateOrder.Ledger_Value> models, String query) {
        query = query.toLowerCase();

        final ArrayList<ObjectKDueDateOrder.Ledger_Value> filteredModelList = new ArrayList<>();
        for (ObjectKDueDateOrder.Ledger_Value model : models) {
            // A record with a null due date, mobile or item name throws on toLowerCase and is
            // skipped by the empty catch. Such a record never appears in a filtered result, even
            // though it shows in the full list.
            try {
                final String text = (model.getDuedate()).toLowerCase();
                final String mobile = (model.getMobile()).toLowerCase();
                final String itemname = (model.getItem_idesc()).toLowerCase();

                if (text.contains(query)) {
                    filteredModelList.add(model);
                } else if (mobile.contains(query)) {
                    filteredModelList.add(model);
                } else if (itemname.contains(query)) {
                    filteredModelList.add(model);
                }
            } catch (Exception e) {
            }
        }
        return filteredModelList;
    }

}
