/*
 * Shows a searchable list of tag entries fetched from the server in one request. onCreate reads
 * connection settings and branding from the "MyPref" preferences, sets up the RecyclerView and
 * calls getOutstanding. The Retrofit callback in getOutstanding stores the result in myList and
 * installs a fresh AdapterTagDelete. Each change to the search text filters myList by tag number
 * into the adapter without modifying myList, and collapsing the search view hands the full myList
 * back. The adapter is null until the first successful response, so the search callbacks check for
 * it before using it.
 */
package com.bravelia.rvermasons.AdminPanel.TagDeleteActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AutoCompleteTextView;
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

import com.bravelia.rvermasons.AdminPanel.TagDeleteActivity.ModelTagDelete.Ledger_Value;
import com.bravelia.rvermasons.AdminPanel.UserListActivity.EndlessRecyclerOnScrollListener;
import com.bravelia.rvermasons.MyDividerItemDecoration;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Retrofit_Classes.APIClient;
import com.bravelia.rvermasons.Retrofit_Classes.APiInterface;
import com.bravelia.rvermasons.TraderPanel.Register_cityAdapter;
import com.bravelia.rvermasons.TraderPanel.Register_cityObject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Acts as its own query listener, so the toolbar search view calls onQueryTextChange on this
 * activity directly.
 */
public class TagDeleteActivity extends AppCompatActivity implements SearchView.OnQueryTextListener  {

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    SharedPreferences sp;
    /**
     * Full, unfiltered list from the last successful response; filters read from it and never
     * write to it, which is what lets collapsing the search restore every row.
     */
    ArrayList<Ledger_Value> myList;
    String grpid;
    private int mLoadedItems = 0;
    private APiInterface aPiInterface;
    ProgressDialog pdialog;
    AdapterTagDelete reAdapter;
    RecyclerView recyclerView;
    JSONArray jsonArray;
    JSONObject jsonObject;
    AutoCompleteTextView autoComplete_area;
    private List<Register_cityObject> citylist = new ArrayList<>();
    Register_cityAdapter adapter_city;
    String strcityid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_delete);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("MemberList");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // All settings come from the private "MyPref" file; grpid falls back to an empty string
        // when the key is absent.
        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        grpid = pref.getString("grpid", "");

        String ad_url = pref.getString("ad_url", "");
        String website = pref.getString("website", "");
        String bg_logo = pref.getString("bg_logo", "");

        // The background image is loaded only when a URL was saved, so an empty preference leaves
        // the layout's own background in place.
        if(!bg_logo.isEmpty()) {
            ImageView img_bg=(ImageView)findViewById(R.id.img_bg);
            Picasso.with(this).load(bg_logo).into(img_bg);
        }

        // A default client is built here, but getOutstanding replaces it before the first request,
        // choosing the client by ECAT_TYPE.
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();

        recyclerView = (RecyclerView)findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));

        // Runs before the scroll listener is attached; the list stays empty until the asynchronous
        // response arrives.
        getOutstanding();

        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                addDataToList();
            }
        });

    }

    private void getOutstanding() {

        // The dialog is cancelable, so the user can dismiss it while the call keeps running; both
        // callbacks dismiss it again when the call ends.
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        String IP = pref.getString("ip", null);
        String DB = pref.getString("db", null);
        String COMPANYNAME = pref.getString("ipusername", null);//ipusername
        String PASSWORD = pref.getString("pswd", null);
        String FTP_PATH = pref.getString("ftppath", null);
        String ECAT_TYPE = pref.getString("ECAT_TYPE", null);
        String ECAT_TYPE_NEW = pref.getString("ECAT_TYPE_NEW", "");

        // When ECAT_TYPE is "2", requests go over plain HTTP to the saved ip followed by the
        // rvermasons path; any other value uses the shared APIClient.
        if (ECAT_TYPE.equals("2")) {
            String baseurl="http://" + pref.getString("ip", null) + "/rvermasons/";

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseurl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            aPiInterface = retrofit.create(APiInterface.class);

        } else {

            aPiInterface = APIClient.getApiClient().create(APiInterface.class);

        }

        // The credentials and paths come from the preferences read above, and the remaining
        // arguments are sent as empty strings.
        Call<ModelTagDelete> call = aPiInterface.getTagNo ("", IP, COMPANYNAME, PASSWORD, DB, FTP_PATH, ECAT_TYPE, "",ECAT_TYPE_NEW, "");

        call.enqueue(new Callback<ModelTagDelete>() {
            @Override
            public void onResponse(Call<ModelTagDelete> call, Response<ModelTagDelete> response) {

                ModelTagDelete masterData = response.body();
                pdialog.dismiss();
                // Retrofit also gives a null body for non-success HTTP codes, so those replies get
                // the same toast as a network failure.
                if (masterData == null) {
                    Toast.makeText(TagDeleteActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Each successful response replaces myList and builds a new adapter rather than
                // updating the old one, so any search filter that was active is dropped.
                myList = masterData.item;
                reAdapter = new AdapterTagDelete( myList,"", "", TagDeleteActivity.this);
                recyclerView.setAdapter(reAdapter);
                reAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call<ModelTagDelete> call, Throwable t) {
                Toast.makeText(TagDeleteActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }


    /**
     * Called by the scroll listener when the list nears its end. After a 1500 ms delay it advances
     * mLoadedItems by 21, because i runs from 0 to 20 inclusive, and then refreshes the adapter
     * without changing myList.
     */
    private void addDataToList() {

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

        // The action view is the appcompat SearchView bound to action_search; its inner EditText
        // is recolored white for both the typed text and the hint.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(this);

        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));

        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing the search restores the full list; the null check covers a collapse
                // that happens before the first response.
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
        // Returning false leaves the submit to the SearchView's default handling, since filtering
        // already happens on every keystroke.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing before the adapter exists is ignored, and returning true marks the change as
        // handled.
        if (reAdapter == null) {
            return true;
        }
        final ArrayList<Ledger_Value> filteredModelList = filter(myList, newText);
        reAdapter.setFilter(filteredModelList);
        return true;
    }

    /**
     * Case-insensitive substring match on the tag number: the query "ab" keeps a model tagged
     * "TAB12", because "tab12" contains "ab". An empty query keeps every model. A model whose
     * getTgno throws, for example because the tag is null, is skipped instead of ending the loop.
     */
    private ArrayList<Ledger_Value> filter(List<Ledger_Value> models, String query) {
        query = query.toLowerCase();

        final ArrayList<Ledger_Value> filteredModelList = new ArrayList<>();
        for (Ledger_Value model : models) {
            try{
                final String ledName = model.getTgno().toLowerCase();
                if (ledName.contains(query)) {
                    filteredModelList.add(model);
                }
            } catch (Exception e) {

            }

        }
        return filteredModelList;
    }

}
