/*
 * Shows a searchable list of alerts fetched from the server for the signed-in user. On creation it
 * reads filter values and the mobile number from the 'MyPref' preferences. getOutstanding then
 * requests the alerts through Retrofit and installs a new AdapterAlert when the body arrives. The
 * full server list stays in myList: typing in the toolbar search narrows it through filter and
 * setFilter, and collapsing the search hands myList back to the adapter. Up navigation depends on
 * the 'activity' extra read at creation.
 */
package com.bravelia.rvermasons.AlertActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import com.bravelia.rvermasons.MainActivity.MainActivity;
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

public class AlertActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    SharedPreferences.Editor editor;
    AdapterAlert reAdapter;
    RecyclerView recyclerView;
    private APiInterface aPiInterface;
    ArrayList<ObjectAlert.Ledger_Value> myList;
    String rating,grade,closingday,area,category,mobile;
    /**
     * Only addDataToList changes this counter.
     */
    private int mLoadedItems = 0;
    ProgressDialog pdialog;
    String activity = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("MemberList");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        SharedPreferences myPrefs = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = myPrefs.edit();
        String bgimage = myPrefs.getString("bg_logo", "");

        // The background image is loaded with Picasso only when a URL is stored; an empty value
        // leaves img_bg untouched.
        if (!bgimage.isEmpty()) {
            ImageView img_bg = (ImageView) findViewById(R.id.img_bg);
            Picasso.with(this).load(bgimage).into(img_bg);
        }

        rating = myPrefs.getString("rating", "");
        grade = myPrefs.getString("grade", "");
        closingday = myPrefs.getString("closingdate", "");
        area = myPrefs.getString("area", "");
        category = myPrefs.getString("category", "");
        mobile = myPrefs.getString("mobile", "");

         // This is null when the launching Intent has no 'activity' extra. onSupportNavigateUp
         // calls equals on the constant, so null is handled there.
         activity = getIntent().getStringExtra("activity");

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));
        getOutstanding();
        // Each load-more event from the scroll listener schedules a delayed refresh through
        // addDataToList.
        this.recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                addDataToList();
            }
        });
    }

    private void getOutstanding() {

        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

         // Blank filter values are sent as "0", and the fields themselves are overwritten. For
         // example, an empty stored rating becomes "0" for this call and any later one. The mobile
         // number is sent as stored, even when empty.
         if(rating.length() == 0){
             rating = "0";
         }
        if(grade.length() == 0){
            grade = "0";
        }

        if(category.length() == 0){
            category = "0";
        }

        if(closingday.length() == 0){
            closingday = "0";
        }

        if(area.length() == 0){
            area = "0";
        }
        Call<ObjectAlert> call = aPiInterface.get_Alert(category, mobile, grade,rating,closingday,area);

        call.enqueue(new Callback<ObjectAlert>() {
            @Override
            public void onResponse(Call<ObjectAlert> call, Response<ObjectAlert> response) {
                ObjectAlert res = response.body();
                // The dialog is dismissed before the null check, so it closes even when Retrofit
                // gives no body, for example on an error status. The list then stays as it was.
                pdialog.dismiss();
                if (res == null) {
                    return;
                }

                // The server's list becomes the unfiltered source kept in myList, and a new
                // adapter is built on every response instead of reusing an old one.
                myList = res.item;
                reAdapter = new AdapterAlert(myList, AlertActivity.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call<ObjectAlert> call, Throwable t) {

                Toast.makeText(AlertActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }

    private void addDataToList() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 1500 ms the loop runs for index 0 through 20, so mLoadedItems grows by 21
                // per call before the adapter is redrawn.
                for (int index = 0; index <= 20; index++) {
                    mLoadedItems++;
                }
                reAdapter.notifyDataSetChanged();
            }
        }, 1500);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        final MenuItem action_search = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(action_search);
        searchView.setOnQueryTextListener(this);
        EditText searchPlate = (EditText) searchView.findViewById(R.id.search_src_text);
        searchPlate.setTextColor(getResources().getColor(R.color.white));
        searchPlate.setHintTextColor(getResources().getColor(R.color.white));
        MenuItemCompat.setOnActionExpandListener(action_search, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Closing the search view restores the full list saved from the last response.
                if (reAdapter != null) reAdapter.setFilter(myList);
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
    public boolean onQueryTextSubmit(String newText) {
        // Returning false leaves submit to the SearchView's default handling; filtering happens on
        // every text change instead.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Before the first response there is no adapter, so typed text is ignored but still
        // reported as handled.
        if (reAdapter == null) {
            return true;
        }
        // Filtering always starts from the full myList, not from the adapter's current list, so
        // deleting characters widens the results again.
        List<ObjectAlert.Ledger_Value> filteredModelList = filter(myList, newText);
        reAdapter.setFilter((ArrayList<ObjectAlert.Ledger_Value>) filteredModelList);
        return true;
    }

    /**
     * Matches the query against date or message, ignoring case. For example, query "ma" keeps an
     * entry whose msg is "Payment Made", because "payment made" contains "ma". Both fields are
     * lowercased before either check, so an entry with a null date or message throws and is
     * skipped by the empty catch. An empty query keeps every other entry.
     */
    private ArrayList<ObjectAlert.Ledger_Value> filter(List<ObjectAlert.Ledger_Value> models, String query) {
        query = query.toLowerCase();
        ArrayList<ObjectAlert.Ledger_Value> filteredModelList = new ArrayList<>();
        for (ObjectAlert.Ledger_Value model : models) {
            try {
                final String tdate = model.getTdate().toLowerCase();
                final String msg = model.getMsg().toLowerCase();
                if (tdate.contains(query)) {
                    filteredModelList.add(model);
                } else if (msg.contains(query)) {
                    filteredModelList.add(model);
                }
            }catch (Exception e){}

        }
        return filteredModelList;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // When the launch extra is "notification", Up opens MainActivity with extras activity ""
        // and exit true, then closes this screen. For any other value, including null, Up acts
        // like Back.
        if("notification".equals(activity)){
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("activity", "");
            intent.putExtra("exit", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // If set, and the activity being launched is already running in the current task, then instead of launching a new instance of that activity, all of the other activities on top of it will be closed and this Intent will be delivered to the (now on top) old activity as a new Intent.
            startActivity(intent);
            super.onBackPressed();
        }else {
            onBackPressed();
        }
        return true;
    }
}
