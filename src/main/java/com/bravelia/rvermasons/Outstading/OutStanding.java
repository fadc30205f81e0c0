/*
 * Shows a list of outstanding records fetched from a server, with buttons to switch between all
 * rows and payment-due rows, a category filter, a status filter, a name search and a saved list
 * order. getOutstanding sends the connection settings and category stored in the "MyPref"
 * preferences, plus the due flag, through Retrofit. Each response replaces myList and installs a
 * new OutstandingAdapter. The search box, the status dialog and collapsing the search all narrow
 * or restore myList through the adapter's setFilter. Status choices arrive separately, from a
 * Volley POST in GET_STATUS that fills arrayAdapter_hname.
 */
package com.bravelia.rvermasons.Outstading;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravelia.rvermasons.MyDividerItemDecoration;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Retrofit_Classes.APIClient;
import com.bravelia.rvermasons.Retrofit_Classes.APiInterface;
import com.bravelia.rvermasons.WebServices;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class OutStanding extends AppCompatActivity
        implements SearchView.OnQueryTextListener{
    /**
     * Holds the "MyPref" preferences, shared with the rest of the app, that supply server settings
     * (ip, db, ECAT_TYPE and others) and keep this screen's "stockorder" and "itemstock" choices
     * between launches.
     */
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    private APiInterface aPiInterface;
    ImageButton up,down;
    RecyclerView recyclerView;
    LinearLayoutManager mLayoutManager;
    /**
     * Rows from the latest response, already narrowed to the "gname" extra when one is given;
     * search, status filtering and search collapse all work from this list.
     */
    ArrayList<Get_Outstanding.Outstanding_Value> myList;
    ArrayList<Get_Outstanding1.Outstanding_Value> myList1;
    ProgressDialog pdialog;
    OutstandingAdapter reAdapter;
    TextView txt_filter;
    Spinner spinner_item;
    JSONArray result_category;
    ImageButton filter_status;
    /**
     * Stays null until GET_STATUS runs in onCreate, then gains one entry per reason as the Volley
     * response is parsed.
     */
    ArrayAdapter<String> arrayAdapter_hname = null;
    /**
     * Due mode of the last request, "0" for all rows and "1" for payment due, so re-applying the
     * category filter keeps the mode the user picked.
     */
    String duepayment_selected = "0";
    /**
     * Kept as a field so onDestroy can stop the queue used for the status request.
     */
    RequestQueue rQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_standing);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.setTitle("");
        sp = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor=sp.edit();
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        up = (ImageButton) findViewById(R.id.up);
        down = (ImageButton) findViewById(R.id.down);
        txt_filter = findViewById(R.id.txt_filter);
        filter_status = findViewById(R.id.filter_status);
        final Button btn_all = findViewById(R.id.btn_all);
        final Button btn_paymentdue = findViewById(R.id.btn_paymentdue);

        // Starting colours mark "All" as active (BlueGray) and payment due as inactive
        // (light_grey), matching the getOutstanding("0") request made later in onCreate.
        btn_paymentdue.setBackgroundColor(ContextCompat.getColor(this,R.color.light_grey));
        btn_all.setBackgroundColor(ContextCompat.getColor(this,R.color.BlueGray));
        filter_status.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                show_dialog();
            }

            // Lists the reasons loaded so far; picking one keeps only the rows of myList whose
            // status equals that text exactly, so case or spacing differences drop a row.
            private void show_dialog() {
                AlertDialog.Builder adb = new AlertDialog.Builder(
                        OutStanding.this);
                adb.setTitle("Select Status :-");
                adb.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                adb.setAdapter(arrayAdapter_hname, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int item) {
                        String item1 = arrayAdapter_hname.getItem(item);
                        ArrayList<Get_Outstanding.Outstanding_Value> byStatus = new ArrayList<>();
                        for (Get_Outstanding.Outstanding_Value model : myList) {
                            if (item1.equals(model.getStatus())) {
                                byStatus.add(model);
                            }
                        }
                        reAdapter.setFilter(byStatus);
                        dialog.dismiss();
                    }
                });
                adb.show();
            }
        });

        // Starts the reason request early so the status dialog has choices by the time the user
        // opens it.
        GET_STATUS();

        btn_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button reloads from the server with its due flag and then swaps the two
                // highlight colours, so the highlighted button always shows the mode of the last
                // request.
                getOutstanding("0");
                btn_all.setBackgroundColor(ContextCompat.getColor(OutStanding.this,R.color.BlueGray));
                btn_paymentdue.setBackgroundColor(ContextCompat.getColor(OutStanding.this,R.color.light_grey));
            }
        });
        btn_paymentdue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOutstanding("1");
                btn_all.setBackgroundColor(ContextCompat.getColor(OutStanding.this,R.color.light_grey));
                btn_paymentdue.setBackgroundColor(ContextCompat.getColor(OutStanding.this,R.color.BlueGray));
            }
        });

        myList = new ArrayList<Get_Outstanding.Outstanding_Value>();
        myList1 = new ArrayList<Get_Outstanding1.Outstanding_Value>();
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A saved "stockorder" of "1", or no saved value, gives reverse layout with stack from
        // end, so the list is drawn bottom-up. Any other value, such as the "0" written by the
        // down button, gives normal top-down order.
        mLayoutManager = new LinearLayoutManager(this);
        if(sp.getString("stockorder", null)!=null) {
            if (sp.getString("stockorder", null).equals("1")) {
                mLayoutManager.setReverseLayout(true);
                mLayoutManager.setStackFromEnd(true);
            }else{
                mLayoutManager.setReverseLayout(false);
                mLayoutManager.setStackFromEnd(false);
            }
        }else{
            mLayoutManager.setReverseLayout(true);
            mLayoutManager.setStackFromEnd(true);
        }
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));
        txt_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertView_filter();
            }
        });
        // First load always uses "0" (all rows); any category saved under "itemstock" is applied
        // inside getOutstanding.
        getOutstanding("0");
        up.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Switches to the reversed order at once and saves "1", so the next launch starts
                // reversed too.
                LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(OutStanding.this);
                mLayoutManager1.setReverseLayout(true);
                mLayoutManager1.setStackFromEnd(true);
                recyclerView.setLayoutManager(mLayoutManager1);
                reAdapter.notifyDataSetChanged();
                editor.putString("stockorder","1");
                editor.apply();

            }
        });

        down.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A fresh default manager restores top-down order. Saving "0" makes the next
                // launch use normal order instead of the reversed default. commit writes
                // synchronously, while up uses apply.
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(OutStanding.this);
                recyclerView.setLayoutManager(mLayoutManager);
                reAdapter.notifyDataSetChanged();
                editor.putString("stockorder","0");
                editor.commit();

            }
        });

    }

    /**
     * Shows the category popup; its spinner is looked up from the inflated layout each time, so
     * the field points at the spinner of the latest popup.
     */
    private void AlertView_filter()
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(OutStanding.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.popup_stock, null);
        builder.setView(dialogLayout);
        final AlertDialog k = builder.show();
        Button btn_apply = (Button) dialogLayout.findViewById(R.id.btn_apply);
        Button btncancel = (Button) dialogLayout.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                k.dismiss();
            }
        });
        spinner_item = (Spinner) dialogLayout.findViewById(R.id.spinner_item);
        k.show();

        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "Select Any" is treated as no choice: a prompt is shown and nothing is saved or
                // reloaded, though the popup still closes below.
                if(spinner_item.getSelectedItem().toString().equals("Select Any")){
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(OutStanding.this);
                    alertDialogBuilder.setTitle("Please select category ").setMessage("")
                            .setIcon(R.drawable.appicon)
                            .setNegativeButton("OK", new
                                    DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    }).show();
                }else {
                    // The chosen category is saved under "itemstock", so getOutstanding and later
                    // launches send it instead of the default "CName". The reload keeps the
                    // current due mode.
                    editor.putString("itemstock",spinner_item.getSelectedItem().toString());
                    editor.apply();
                    txt_filter.setText(spinner_item.getSelectedItem().toString());
                    getOutstanding(duepayment_selected);
                }
                k.dismiss();
            }
        });
    }

    /**
     * Loads outstanding rows for the given due flag, "0" or "1", and rebuilds the list when the
     * reply arrives.
     */
    private void getOutstanding(String duepayment) {
        // Recorded before the request starts, so the category popup reuses this mode even if the
        // request fails.
        duepayment_selected = duepayment;
        String IT_STOCK_D_NAME="CName";
        // "CName" is sent when no category is saved. A saved value that is empty or the literal
        // text "null" also leaves it. For example, a saved "Cement" is sent as the name and shown
        // on txt_filter.
        String is_txt_filter=sp.getString("itemstock", "");
        if(is_txt_filter!=null && !is_txt_filter.isEmpty() && !is_txt_filter.equals("null")) {
            IT_STOCK_D_NAME=is_txt_filter;
            txt_filter.setText(is_txt_filter);
        }
        // A new cancelable progress dialog is made for each request and dismissed on response,
        // failure or an exception while building the call.
        pdialog=new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        try {

            String smacno=sp.getString("smacno", "");
            String ip=sp.getString("ip", "");
            String db=sp.getString("db", "");
            String ipusername=sp.getString("ipusername", "");
            String pswd=sp.getString("pswd", "");
            String ftppath=sp.getString("ftppath", "");
            String apptype=sp.getString("ECAT_TYPE","");

            if(apptype.equals("2")){
                String myurl="http://"+sp.getString("ip", "")+"/storeapp/";
                aPiInterface = new Retrofit.Builder()
                        .baseUrl(myurl)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(APiInterface.class);
            }else {
                aPiInterface = APIClient.getApiClient().create(APiInterface.class);
            }

            // Arguments go in the interface's order: category name, ip, user name, password,
            // database, ftp path, app type, smacno, then the due flag.
            Call<Get_Outstanding> call = aPiInterface.get_outstaning(IT_STOCK_D_NAME,ip,ipusername,pswd,db,ftppath,apptype,smacno,duepayment);
            call.enqueue(new Callback<Get_Outstanding>() {
                @Override
                public void onResponse(Call<Get_Outstanding> call, Response<Get_Outstanding> response) {
                    Get_Outstanding getApi = response.body();
                    pdialog.dismiss();
                    // Retrofit gives a null body for non-success HTTP codes or an empty reply; the
                    // status message is shown and the current list is left as it was.
                    if (getApi == null) {
                        Toast.makeText(OutStanding.this,response.message(),Toast.LENGTH_SHORT).show();
                        return;
                    }
                    myList = getApi.item;
                    // A group picked in Outstandingmain (extra "gname") shows only that group's rows.
                    String gname = getIntent().getStringExtra("gname");
                    if (gname != null) {
                        ArrayList<Get_Outstanding.Outstanding_Value> group = new ArrayList<>();
                        for (Get_Outstanding.Outstanding_Value model : myList) {
                            if (gname.equals(model.gname)) {
                                group.add(model);
                            }
                        }
                        myList = group;
                    }

                    // A new adapter is built on each response instead of updating the old one, so
                    // any search text or status filter is dropped until the user filters again.
                    reAdapter = new OutstandingAdapter(myList, OutStanding.this);
                    recyclerView.setAdapter(reAdapter);
                    reAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(Call<Get_Outstanding> call, Throwable t) {
                    // Network or parsing errors from Retrofit arrive here; the list keeps its
                    // previous contents.
                    Toast.makeText(OutStanding.this,t.getMessage(),Toast.LENGTH_SHORT).show();
                    pdialog.dismiss();
                }
            });

        }catch (Exception e){
            pdialog.dismiss();
            Toast.makeText(OutStanding.this,e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wires the toolbar search box to this activity's query callbacks and restores the full list
     * when the search view collapses.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(myActionMenuItem);
        searchView.setOnQueryTextListener(this);
        MenuItemCompat.setOnActionExpandListener(myActionMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item){
                // The reAdapter guard covers a search used before the first response has built the
                // adapter.
                if (reAdapter == null) {
                    return true;
                }
                // Collapsing resets to myList, which still honours the "gname" group but drops any
                // search or status filter.
                reAdapter.setFilter(myList);
                return true;
            }
            @Override
            public boolean onMenuItemActionExpand(MenuItem item)
            {
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextChange(String newText)
    {
        if (this.reAdapter == null) {
            return true;
        }
        // Filtering runs on every keystroke against the full myList, not the previous result, so
        // deleting characters widens the list again.
        ArrayList<Get_Outstanding.Outstanding_Value> filteredModelList = filter(myList, newText);
        this.reAdapter.setFilter(filteredModelList);
        return true;
    }
    /**
     * Keeps rows whose name contains the query, ignoring case. For example, "trad" keeps a row
     * named "ABC TRADERS". An empty query matches every row, since every string contains "". A row
     * whose name lookup throws, such as a null name, is left out and the loop goes on.
     */
    private ArrayList<Get_Outstanding.Outstanding_Value> filter(List<Get_Outstanding.Outstanding_Value> models, String query) {
        query = query.toLowerCase();
        final ArrayList<Get_Outstanding.Outstanding_Value> filteredModelList = new ArrayList<>();
        for (Get_Outstanding.Outstanding_Value model : models) {
            try {
            final String text = model.getCname().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
            }catch (Exception e){

            }
        }
        return filteredModelList;
    }

    private ArrayList<Get_Outstanding1.Outstanding_Value> filter1(List<Get_Outstanding1.Outstanding_Value> models, String query) {
        query = query.toLowerCase();
        final ArrayList<Get_Outstanding1.Outstanding_Value> filteredModelList = new ArrayList<>();
        for (Get_Outstanding1.Outstanding_Value model : models) {
            final String text = model.getCname().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Returning false leaves submit to the SearchView's default handling; the list already follows
     * each keystroke through onQueryTextChange.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }


    /**
     * Fetches the status reasons by POST and fills arrayAdapter_hname. The reply is expected as an
     * object with a "reasonlist" array whose entries carry a "reason" string.
     */
    private void GET_STATUS() {
        arrayAdapter_hname = new ArrayAdapter<String>(this, R.layout.spinner_left);
        // ECAT_TYPE "2" posts to get_reason.php on the saved ip; every other type uses
        // WebServices.GET_REASON.
        String myurl="http://"+sp.getString("ip", "")+"/storeapp/get_reason.php";
        String apptype=sp.getString("ECAT_TYPE","");
        if(!apptype.equals("2")){
            myurl= WebServices.GET_REASON;
        }
        StringRequest request = new StringRequest(Request.Method.POST, myurl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject response1 = new JSONObject(response);
                    result_category=response1.getJSONArray("reasonlist");
                    // Each entry is parsed on its own, so one malformed entry is skipped while the
                    // others are still added in order.
                    for (int i1 = 0; i1 < result_category.length(); i1++) {
                        try{
                            JSONObject obj1 = result_category.getJSONObject(i1);
                            arrayAdapter_hname.add(obj1.getString("reason"));
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new Hashtable<String, String>();

                String apptype=sp.getString("ECAT_TYPE",null);
                params.put("apptype",apptype);
                params.put("ftype","3");

                if(apptype.equals("1")) {
                    String ip = sp.getString("ip", null);
                    String db = sp.getString("db", null);
                    String ipusername = sp.getString("ipusername", null);
                    String pswd = sp.getString("pswd", null);
                    String ftppath = sp.getString("ftppath", null);

                    params.put("ip",ip);
                    params.put("ipusername",ipusername);
                    params.put("password",pswd);
                    params.put("dbname",db);
                    params.put("ftppath",ftppath);
                }else if(apptype.equals("2")){
                    String ftppath=sp.getString("ftppath", null);
                    params.put("ftppath",ftppath);
                }
                return params;
            }
        };
        rQueue = Volley.newRequestQueue(this);
        // 10000 ms timeout per attempt, with Volley's default retry count and backoff multiplier.
        int socketTimeout = 10000 * 1; // 10 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        rQueue.add(request);

    }
    @Override
    protected void onDestroy() {
        // Stops the queue's dispatcher threads when the screen closes, so a reason request still
        // queued is not processed afterwards.
        if (rQueue != null) {
            rQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * The toolbar's up arrow acts the same as the back button.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


}
