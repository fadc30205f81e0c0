/*
 * Shows a searchable list of tag items loaded from a server, and opens AddItemActivity for a tag
 * number that is placed in the static tvresult label. onCreate reads settings from the "MyPref"
 * shared preferences and sets up the list and the scanner button. onResume resets the image
 * filter, looks up any pending tag number through Get_Data (Volley), then calls checkConnection.
 * checkConnection binds the three filter buttons and calls GET_TAG_API (Retrofit), which replaces
 * myList. Search text and the image buttons run myList through filter() into the adapter. A stored
 * ECAT_TYPE of "2" sends both requests to a server at the stored ip over http; any other value
 * uses the default endpoints.
 */
package com.bravelia.rvermasons.AddItem;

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
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravelia.rvermasons.AdminPanel.TagDeleteActivity.AdapterTagDelete;
import com.bravelia.rvermasons.AdminPanel.TagDeleteActivity.ModelTagDelete;
import com.bravelia.rvermasons.AdminPanel.UserListActivity.EndlessRecyclerOnScrollListener;
import com.bravelia.rvermasons.MyDividerItemDecoration;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Retrofit_Classes.APIClient;
import com.bravelia.rvermasons.Retrofit_Classes.APiInterface;
import com.bravelia.rvermasons.TagCalculator.ScanActivity;
import com.bravelia.rvermasons.WebServices;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ItemListActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    AdapterTagDelete reAdapter;
    private APiInterface aPiInterface;
    /**
     * This field is public and static, so other classes can write into it. onResume reads any text
     * other than "Item List" as a tag number and then puts "Item List" back.
     */
    public static TextView tvresult;
    ImageButton right_scanner;
    private static final int PAGE_START = 1;
    /**
     * Only addDataToList changes this counter, adding 21 on each call.
     */
    private int mLoadedItems = 0;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String grpid;
    /**
     * Copied from tvresult in onResume, then sent as "tgno" by Get_Data's getParams.
     */
    String str_tagno;
    String activity;
    /**
     * Stays "" unless the launching intent's "activity" extra is "Category". It goes to
     * GET_TAG_API, to the adapter and to the add-item screen.
     */
    String idesc = "";
    /**
     * str_type and str_filter make up the image filter. When str_filter is "yes", filter() keeps
     * only items whose image contains str_type.
     */
    String str_type;
    String str_filter;
    SharedPreferences sp;
    /**
     * Holds the unfiltered list from the last GET_TAG_API response. Every search runs over it, and
     * collapsing the search view brings it back.
     */
    ArrayList<ModelTagDelete.Ledger_Value> myList;
    ProgressDialog pdialog;
    /**
     * Created on the first Get_Data call, reused for later lookups, and stopped in onDestroy.
     */
    RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Item List");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        tvresult = (TextView) findViewById(R.id.tvresult);
        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        // When the "activity" extra is absent, this is null, so the "Category" check is false and
        // idesc stays "".
        activity = getIntent().getStringExtra("activity");
        if ("Category".equals(activity)){
            idesc = getIntent().getStringExtra("idesc");
        }
        grpid = pref.getString("grpid", "");
        final String url = pref.getString("ad_url", "");
        final String website = pref.getString("website", "");
        // The default of "0" means FLAG_SECURE is set below unless a stored value other than "0"
        // is present.
        final String screenshot = pref.getString("screenshot", "0");
        final String bg_logo = pref.getString("bg_logo", "");
        // An empty bg_logo keeps the background the layout already sets.
        if (!bg_logo.isEmpty()){
            ImageView image=(ImageView) findViewById(R.id.img_bg);
            Picasso.with(this).load(bg_logo).into(image);
        }

        String ECAT_TYPE_NEW = pref.getString("ECAT_TYPE_NEW","");
        LinearLayout linear_image = (LinearLayout) findViewById(R.id.linear_image);
        // A value of "4" hides the bar of image filter buttons. Any other value, including a
        // missing "", shows it.
        if (ECAT_TYPE_NEW.equals("4")) {
            linear_image.setVisibility(View.GONE);
        }else
            linear_image.setVisibility(View.VISIBLE);

        // FLAG_SECURE stops screenshots and screen recording of this window.
        if (screenshot.equals("0")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // This is the default client. GET_TAG_API picks the client again on every call, based on
        // ECAT_TYPE.
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList=new ArrayList<>();
        recyclerView=(RecyclerView)findViewById(R.id.recycle);
        // The layout manager set at the end of onCreate replaces this one, so the later one is
        // what the list uses.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, LinearLayoutManager.VERTICAL, 16));
        // onLoadMore calls addDataToList, which makes no request. It only bumps a counter and
        // redraws the current list.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                addDataToList();
            }
        });
        right_scanner = (ImageButton) findViewById(R.id.right_scanner);
        right_scanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ItemListActivity.this, ScanActivity.class);
                // The "activity" extra tells ScanActivity which screen opened it.
                intent.putExtra("activity", "Item List");
                startActivity(intent);
            }
        });
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume resets the filter to All, matching the highlight that checkConnection sets
        // again. A filter chosen earlier does not last after leaving the screen.
        str_type = "All";
        str_filter = "no";

        // The label carries a tag number in. It is set back to "Item List" before the lookup, so
        // the same number is not looked up again on the next resume. Empty text is reset without a
        // lookup.
        if (!(tvresult.getText().toString().equals("Item List"))) {
            str_tagno = tvresult.getText().toString();
            tvresult.setText("Item List");
            if (str_tagno.length() != 0) {
                Get_Data();
            }
        }
        // Runs on every resume, so the full list reloads each time, including after returning from
        // AddItemActivity.
        checkConnection();
    }

    protected boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null and this method returns false.
        // A network that is still connecting counts as online.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    // Check Internet Connection
    public void checkConnection() {

        // The buttons are looked up and bound again on each call. Rebinding only replaces the
        // listeners; it adds no duplicates.
        if (isOnline()) {
            final Button btn_all = (Button) findViewById(R.id.btn_all);
            final Button btn_image = (Button) findViewById(R.id.btn_image);
            final Button btn_noimage = (Button) findViewById(R.id.btn_noimage);
            btn_all.setBackgroundColor(ContextCompat.getColor(this, R.color.BlueGray));
            btn_image.setBackgroundColor(ContextCompat.getColor(this, R.color.light_grey));
            btn_noimage.setBackgroundColor(ContextCompat.getColor(this, R.color.light_grey));

            // All re-fetches from the server instead of re-filtering myList.
            btn_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    str_type = "All";
                    str_filter = "no";
                    btn_all.setBackgroundColor(ContextCompat.getColor(ItemListActivity.this, R.color.BlueGray));
                    btn_image.setBackgroundColor(ContextCompat.getColor(ItemListActivity.this, R.color.light_grey));
                    btn_noimage.setBackgroundColor(ContextCompat.getColor(ItemListActivity.this, R.color.light_grey));
                    GET_TAG_API();
                }
            });

            btn_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // str_type and str_filter must be set before onQueryTextChange, because
                    // filter() reads them. The same string is also passed as the query. An item
                    // whose image contains "image1" then always matches the query on its image
                    // field. For example, "abc/image1.jpg" is kept. If nothing is loaded yet,
                    // onQueryTextChange returns early and nothing is filtered.
                    str_type = "image1";
                    str_filter = "yes";
                    onQueryTextChange(str_type);
                    btn_all.setBackgroundColor(ContextCompat.getColor(ItemListActivity.this, R.color.light_grey));
                    btn_image.setBackgroundColor(ContextCompat.getColor(ItemListActivity.this, R.color.BlueGray));
                    btn_noimage.setBackgroundColor(ContextCompat.getColor(ItemListActivity.this, R.color.light_grey));
                }
            });

            btn_noimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Works the same as the image button, with "noimage" as both the required
                    // image text and the query.
                    str_type = "noimage";
                    str_filter = "yes";
                    onQueryTextChange(str_type);
                    btn_all.setBackgroundColor(ContextCompat.getColor(ItemListActivity.this, R.color.light_grey));
                    btn_image.setBackgroundColor(ContextCompat.getColor(ItemListActivity.this, R.color.light_grey));
                    btn_noimage.setBackgroundColor(ContextCompat.getColor(ItemListActivity.this, R.color.BlueGray));
                }
            });

            // Loads the full list after the buttons are bound, so they work as soon as data
            // arrives.
            GET_TAG_API();

        } else {

            // OK opens the system settings, then finishes and ends the process. If the dialog is
            // dismissed any other way, the screen stays empty with no data loaded.
            new AlertDialog.Builder(this).setTitle(null)
                    .setMessage("You are not connected to Internet")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                            finish();
                            System.exit(0);
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert).show();

        }

    }

    private void Get_Data() {
        final String  ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        String URL_GET_TAGNO = "";
        if (ECAT_TYPE.equals("2")) {
            final String ip = pref.getString("ip", "");
            URL_GET_TAGNO = "http://" + ip + "/catalogapp/get_tgno.php";

        } else {
            URL_GET_TAGNO = WebServices.URL_GET_TAGNO;
        }
        // Kept in a field so both the success and error listeners can dismiss it. It is
        // cancelable, so the user can back out while the request runs.
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_GET_TAGNO,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Dismissed before parsing, and again in the catch. A JSONException
                            // after dismissal only logs and shows nothing to the user.
                            pdialog.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            // A response without a "tgnolist" array throws here and goes to the
                            // catch.
                            JSONArray result = jsonObject.getJSONArray("tgnolist");
                            if (result.length() == 0) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ItemListActivity.this);
                                builder.setTitle("");
                                builder.setMessage("No Record Found");
                                builder.setNegativeButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                builder.show();

                            }else {
                                // Only the first entry is used; any others are ignored. getString
                                // throws if any key read below is missing, and then no screen
                                // opens.
                                JSONObject object = result.getJSONObject(0);
                                Intent intent = new Intent(ItemListActivity.this, AddItemActivity.class);
                                intent.putExtra("imgurl", object.getString("imgurl"));
                                intent.putExtra("imgurl2", object.getString("imgurl2"));
                                intent.putExtra("imgurl3", object.getString("imgurl3"));
                                intent.putExtra("imgurl4", object.getString("imgurl4"));
                                intent.putExtra("imgurl5", object.getString("imgurl5"));
                                intent.putExtra("min_stock", "0");
                                intent.putExtra("tgno", object.getString("tgno"));
                                intent.putExtra("gwt", object.getString("gwt"));
                                intent.putExtra("wt", object.getString("wt"));
                                intent.putExtra("sstnwt", object.getString("sstnwt"));
                                intent.putExtra("sdiawt", object.getString("sdiawt"));
                                intent.putExtra("mrp", object.getString("mrp"));
                                intent.putExtra("salemrp", object.getString("salemrp"));
                                intent.putExtra("stamp", object.getString("stamp"));
                                intent.putExtra("gst", object.getString("gst"));
                                intent.putExtra("idesc", object.getString("idesc"));
                                // "list" marks a lookup from this screen. The add menu action
                                // sends "add" instead.
                                intent.putExtra("activity", "list");
                                intent.putExtra("remarks", object.getString("remarks"));
                                intent.putExtra("tgimage",object.getString("tgimage"));
                                startActivity(intent);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            pdialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                AlertDialog.Builder builder = new AlertDialog.Builder(ItemListActivity.this);
                // A VolleyError without message text shows a dialog with only the "Error!!!"
                // title.
                builder.setMessage(error.getMessage()).setCancelable(true);
                builder.setTitle("Error!!!");
                AlertDialog alert = builder.create();
                alert.show();
                pdialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> map = new HashMap<>();
                map.put("tgno", str_tagno);
                map.put("flag", "scan");
                final String  ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                map.put("ECAT_TYPE_NEW", pref.getString("ECAT_TYPE_NEW", ""));
                map.put("apptype", ECAT_TYPE);
                if (ECAT_TYPE.equals("1")) {
                    final String ip = pref.getString("ip", "");
                    final String db = pref.getString("db", "");
                    final String username = pref.getString("ipusername", "");
                    final String password = pref.getString("pswd", "");
                    final String ftp_Path = pref.getString("ftppath", "");
                    map.put("ip", ip);
                    map.put("ipusername", username);
                    map.put("password", password);
                    map.put("dbname", db);
                    map.put("ftppath", ftp_Path);
                } else if (ECAT_TYPE.equals("2")) {
                    final String ftp_Path = pref.getString("ftppath", "");
                    map.put("ftppath", ftp_Path);

                }
                return map;
            }
        };

        // Created lazily, so repeat lookups share one queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        // This gives a 50000 ms timeout and one retry. With a backoff multiplier of 1.0 the retry
        // also waits 50000 ms, so an error can take about 100 seconds to arrive.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

private void GET_TAG_API() {
    // A local dialog separate from the pdialog field, so a Get_Data running at the same time does
    // not replace the dialog this callback dismisses.
    final ProgressDialog pdialog = new ProgressDialog(this);
    pdialog.setCancelable(true);
    pdialog.setMessage("Loading...");
    pdialog.setIndeterminate(false);
    pdialog.show();
    final String ip = pref.getString("ip", "");
    final String db = pref.getString("db", "");
    final String username = pref.getString("ipusername", "");
    final String password = pref.getString("pswd", "");
    final String ftp_Path = pref.getString("ftppath", "");

    final String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
    final String ECAT_TYPE_NEW = pref.getString("ECAT_TYPE_NEW", "");
    if (ECAT_TYPE.equals("2")) {
        final String url_cp = "http://" + pref.getString("ip", "") + "/catalogapp/";
        Retrofit retrofit = new Retrofit.Builder().baseUrl(url_cp).addConverterFactory(GsonConverterFactory.create()).build();
        // Overwrites the field, so the chosen client stays there until the next GET_TAG_API call.
        aPiInterface = retrofit.create(APiInterface.class);

    } else {
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
    }

    // The first and eighth arguments are always empty strings. idesc is "" unless the screen was
    // opened from Category.
    Call<ModelTagDelete> reponseBodyCall = aPiInterface.getTagNo("", ip, username, password, db, ftp_Path, ECAT_TYPE, "", ECAT_TYPE_NEW, idesc);

    reponseBodyCall.enqueue(new Callback<ModelTagDelete>() {
        @Override
        public void onResponse(Call<ModelTagDelete> call, retrofit2.Response<ModelTagDelete> response) {
            // Retrofit gives a null body for non-2xx responses. The early return then leaves
            // myList and the shown list unchanged.
            ModelTagDelete itemList = response.body();
            pdialog.dismiss();
            if (itemList == null || itemList.item == null) {
                return;
            }
            // myList is replaced as a whole, and a new adapter is bound. Search text typed earlier
            // is no longer applied to what is shown.
            myList = itemList.item;
            reAdapter = new AdapterTagDelete(myList,activity,idesc, ItemListActivity.this);
            recyclerView.setAdapter(reAdapter);
            reAdapter.notifyDataSetChanged();

        }

        @Override
        public void onFailure(Call<ModelTagDelete> call, Throwable t) {
            // Covers connection and conversion failures. The previous list stays on screen.
            Toast.makeText(ItemListActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
            pdialog.dismiss();
        }
    });
}

    private void addDataToList() {
        // The Handler takes the looper of the calling thread; the scroll callback runs on the main
        // thread. The redraw runs 1500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // i runs from 0 to 20 inclusive, so each call adds 21 to mLoadedItems.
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
        String ECAT_TYPE_NEW = pref.getString("ECAT_TYPE_NEW","");
        MenuItem item = menu.findItem(R.id.action_add);
          // The add action is hidden for ECAT_TYPE_NEW "1" or "2". It is shown for anything else,
          // including "".
          if (ECAT_TYPE_NEW.equals("1")||ECAT_TYPE_NEW.equals("2")) {
                item.setVisible(false);
            }else
                item.setVisible(true);
        final MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(myActionMenuItem);
        // Registering this activity sends every keystroke to onQueryTextChange.
        searchView.setOnQueryTextListener(this);
        // search_src_text is the id of the SearchView's inner text field. Recoloring it makes the
        // typed text and hint white.
        EditText searchPlate = (EditText)searchView.findViewById(R.id.search_src_text);
        searchPlate.setTextColor(getResources().getColor(R.color.white));
        searchPlate.setHintTextColor(getResources().getColor(R.color.white));

        MenuItemCompat.setOnActionExpandListener(myActionMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Restores the full myList, even if an image filter button is still highlighted.
                if (reAdapter != null) {
                    reAdapter.setFilter(myList);
                }
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_add) {
            // Opens AddItemActivity in "add" mode and passes the current idesc. idesc is "" unless
            // the screen was opened from Category.
            Intent intent = new Intent(ItemListActivity.this,AddItemActivity.class);
            intent.putExtra("activity","add");
            intent.putExtra("min_stock","0");
            intent.putExtra("act","Category");
            intent.putExtra("idesc",idesc);
            startActivity(intent);
            return true;
        }
        // The cart action is consumed and does nothing else.
        if (id == R.id.action_cart) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit to the SearchView's default handling. Filtering already
        // happens live in onQueryTextChange.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Before the first GET_TAG_API response there is no adapter, so the query is ignored.
        if (reAdapter == null) {
            return true;
        }
        final ArrayList<ModelTagDelete.Ledger_Value> filteredModelList = filter(myList, s);
        reAdapter.setFilter(filteredModelList);
        return true;
    }
    private ArrayList<ModelTagDelete.Ledger_Value> filter(List<ModelTagDelete.Ledger_Value> models, String query) {
        // The query and each field are lowercased, so matching ignores case. An empty query is
        // contained in every string, so every item with non-null fields passes.
        query = query.toLowerCase();
        final ArrayList<ModelTagDelete.Ledger_Value> filteredModelList = new ArrayList<>();

               // A null field makes toLowerCase throw inside the try. The item is then left out
               // even if another field would match.
               for (ModelTagDelete.Ledger_Value model : models) {
                   // an item with missing fields is skipped
                   try {

                   final String text = model.getTgno().toLowerCase();

                   final String remarks = model.getRemarks().toLowerCase();

                   final String idesc = model.getIdesc().toLowerCase();

                   final String image = model.getImage().toLowerCase();
                   final String image1 = model.getImage().toLowerCase();

                   // With the image filter on, the image must contain str_type first. For example,
                   // with str_type "noimage" and query "ring", an item with image "noimage.png"
                   // and tgno "RING12" is kept, while one with image "p1.jpg" is dropped.
                   if (str_filter.equals("yes")) {
                       if (image1.contains(str_type)) {
                           // The else-if chain adds each model at most once, even when several
                           // fields match.
                           if (text.contains(query)) {
                               filteredModelList.add(model);
                           } else if (remarks.contains(query)) {
                               filteredModelList.add(model);
                           } else if (idesc.contains(query)) {
                               filteredModelList.add(model);
                           } else if (image.contains(query)) {
                               filteredModelList.add(model);
                           }
                       }
                   } else {
                       // With str_filter "no", only the query decides.
                       if (text.contains(query)) {
                           filteredModelList.add(model);
                       } else if (remarks.contains(query)) {
                           filteredModelList.add(model);
                       } else if (idesc.contains(query)) {
                           filteredModelList.add(model);
                       } else if (image.contains(query)) {
                           filteredModelList.add(model);
                       }
                   }
                   }catch (Exception e){}
               }
      return filteredModelList;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_BACK)
        {
            // finish() runs, then super still handles the key.
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Stops the Volley queue's dispatcher threads as the activity is destroyed. The queue is
        // null if no tag lookup ever ran.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }


}
