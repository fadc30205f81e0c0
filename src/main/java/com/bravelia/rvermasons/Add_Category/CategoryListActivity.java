/*
 * Shows the category list and reloads it with Retrofit each time the screen resumes, so edits made
 * in Add_Category appear on return. onResume checks connectivity first. When online,
 * getOutstanding picks a server from the stored ECAT_TYPE, sends the stored connection settings,
 * and on success builds a new AdapterCategory over the returned items. The full list stays in
 * myList; the search view hands the adapter filtered copies and restores the full list on
 * collapse. The toolbar's add action is shown or hidden depending on ECAT_TYPE_NEW.
 */
package com.bravelia.rvermasons.Add_Category;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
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
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Retrofit_Classes.APIClient;
import com.bravelia.rvermasons.Retrofit_Classes.APiInterface;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CategoryListActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    RecyclerView recyclerView;
    private APiInterface aPiInterface;
    AdapterCategory reAdapter;
    ArrayList<ModelCategory.Ledger_Value> myList;
    SharedPreferences pref, sp;
    String strcityid, grpid;
    ProgressDialog pdialog;
    /**
     * Counter raised by addDataToList; no other code in this class reads it.
     */
    private int mLoadedItems = 0;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Category list");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();

        String img_bg = pref.getString("bg_logo", "");

        if(!img_bg.isEmpty()) {

            ImageView img = findViewById(R.id.img_bg);
            Picasso.with(CategoryListActivity.this).load(img_bg).into(img);

        }

        grpid = pref.getString("grpid", "");
        pref.getString("ad_url", "");
        pref.getString("website", "");

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(lm);
        recyclerView.setHasFixedSize(true);

        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                addDataToList();
            }
        });
    }

    protected boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Connected and still-connecting both count as online; with no active network this returns
        // false.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    public void checkConnection() {
        if (isOnline()) {
            getOutstanding();
        } else {
            // When offline, the only button opens system settings, then finishes this activity and
            // ends the process with System.exit(0).
            new AlertDialog.Builder(this)
                    .setTitle(null)
                    .setMessage("You are not connected to Internet")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                            finish();
                            System.exit(0);
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading runs here rather than in onCreate, so every return to this screen fetches the
        // list again and replaces the adapter.
        checkConnection();

    }

    private void getOutstanding() {
        pdialog = new ProgressDialog(CategoryListActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        // The callbacks capture this local, so they dismiss the dialog this call created even if
        // the field is reassigned later.
        final ProgressDialog dlg = pdialog;

        String ip = pref.getString("ip", "");
        String db = pref.getString("db", "");
        String ipusername = pref.getString("ipusername", "");
        String pswd = pref.getString("pswd", "");
        String ftppath = pref.getString("ftppath","");

        String type = pref.getString("ECAT_TYPE", "");

        if(type.equals("2")) {
            String baseUrl= "http://" + pref.getString("ip", "") + "/rvermasons/";

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            aPiInterface = retrofit.create(APiInterface.class);

        }
        else{
            aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        }

        aPiInterface.getCategory("",ip,ipusername,pswd,db,ftppath,type).enqueue(new Callback<ModelCategory>() {

            @Override
            public void onResponse(Call<ModelCategory> call, Response<ModelCategory> response) {
                ModelCategory md = response.body();
                dlg.dismiss();
                // A missing body, as Retrofit gives for a non-2xx reply, gets the same toast as a
                // failure and keeps the previous adapter.
                if (md == null) {
                    Toast.makeText(CategoryListActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }
                // myList now holds the full result; search filters against it and collapsing the
                // search restores it.
                myList = md.item;

                reAdapter = new AdapterCategory(myList,CategoryListActivity.this);
                recyclerView.setAdapter(reAdapter);

                reAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call<ModelCategory> call, Throwable t) {
                Toast.makeText(CategoryListActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();

                dlg.dismiss();
            }
        });

    }

    private void addDataToList() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // i runs from 0 to 20 inclusive, so each call adds 21 to mLoadedItems after the
                // 1500 ms delay. The list contents are not changed, only redrawn.
                for (int i = 0; i <= 20; i++) {
                    mLoadedItems++;

                }

                reAdapter.notifyDataSetChanged();

            }
        }, 1500);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tag, menu);

        final String ECAT_TYPE_NEW = pref.getString("ECAT_TYPE_NEW", "");
        MenuItem mi = menu.findItem(R.id.action_add);
        // Add is hidden when ECAT_TYPE_NEW is "1" or "2" and shown for any other value, including
        // an empty one.
        if(ECAT_TYPE_NEW.equals("1") || ECAT_TYPE_NEW.equals("2")) {
            mi.setVisible(false);
        }
        else {
            mi.setVisible(true);
        }

        MenuItem menuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        searchView.setOnQueryTextListener(this);

        //to get edit text from search view and set color
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));
        MenuItemCompat.setOnActionExpandListener(menuItem,
                new MenuItemCompat.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        // Restore the full list when the search is closed
                        if (reAdapter != null) {
                            // Hands the adapter the full list again; setFilter copies it, so the
                            // adapter does not share this list.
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
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_add) {
            Intent i = new Intent(CategoryListActivity.this, Add_Category.class);
            // Opens Add_Category for a new entry, in "add" mode and with an empty rfid.
            i.putExtra("activity", "add");
            i.putExtra("rfid", "");
            startActivity(i);
            return true;
        }
        else if (itemId == R.id.action_cart) {
            // Cart is consumed with no action.
            return true;
        } else return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        newText = newText.toLowerCase();
        // Before the first load there is no adapter, so typing does nothing.
        if (reAdapter == null) {
            return true;
        }
        ArrayList<ModelCategory.Ledger_Value> filteredModelList = filter(myList, newText);
        reAdapter.setFilter(filteredModelList);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView; filtering already happens as
        // the text changes.
        return false;
    }

    /**
     * Case-insensitive substring match on idesc that keeps the input order. For example, query
     * "Gran" becomes "gran" and keeps "Black Granite". An item whose idesc throws, such as a null
     * idesc, is skipped.
     */
    private ArrayList<ModelCategory.Ledger_Value> filter(List<ModelCategory.Ledger_Value> models, String query) {
        query = query.toLowerCase();

        final ArrayList<ModelCategory.Ledger_Value> filteredModelList = new ArrayList<>();
        for (ModelCategory.Ledger_Value model : models) {
            try {
                final String text = model.getIdesc().toLowerCase();
                if (text.contains(query)) {
                    filteredModelList.add(model);
                }
            } catch (Exception e) {

            }

        }

        return filteredModelList;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, then still passes the event on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
