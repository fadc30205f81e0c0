/*
 * Shows a grid of products loaded from a server, filtered by the stored category and by whichever
 * of tsnolist or igroup the launching screen supplies, with a cart badge in the toolbar. onCreate
 * reads preferences and intent extras into fields, then checkConnection builds the adapter over
 * the shared arraylist and starts CategoryAPI, while onResume calls CounterAPI to refresh the
 * badge count. Both requests share one lazily created Volley queue that onDestroy stops. Typing in
 * the search box filters the same arraylist in memory, and collapsing the search hands the full
 * list back to the adapter.
 */
package com.bravelia.rvermasons.ProductGalleryActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravelia.rvermasons.CartItemActivity.CartitemActivity;
import com.bravelia.rvermasons.Comserv.Comserv;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.WebServices;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductGalleryActivity extends AppCompatActivity  implements SearchView.OnQueryTextListener {

    GridView listView ;
    private AdapterProductGallery adapter;
    /**
     * The adapter is built over this same list object, so clearing or adding here and then calling
     * notifyDataSetChanged updates the grid, and search always filters from this full set.
     */
    private List<ModelProductGallery> arraylist = new ArrayList<ModelProductGallery>();
    SharedPreferences pref ;
    SharedPreferences.Editor editor ;
    JSONArray jsonArray;
    JSONObject jsonObject;
    ProgressDialog pdialog ;
    String category ;
    TextView textCartItemCount;
    /**
     * Latest cart count from CounterAPI; setupBadge reads it to decide what the badge shows.
     */
    int mCartItemCount;
    String mobilenew,strcategory ;
    /**
     * Both filters start empty, so CategoryAPI still sends an empty tsnolist and igroup when the
     * launching screen sets neither.
     */
    String tsnolist = "" ;
    String igroup = "",ECAT_TYPE,ip;
    /**
     * Shared by CategoryAPI and CounterAPI, created on first use and stopped and cleared in
     * onDestroy.
     */
    private RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_gallery);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Product Gallery");
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView Toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        TextView txt_group = (TextView) findViewById(R.id.toolbar_right);
        txt_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ProductGalleryActivity.this, ProductGroup.class);
                intent.putExtra("activity", "gallery");
                startActivity(intent);
            }
        });
        // Screen capture is blocked unless the stored "screenshot" value is something other than
        // "0"; a missing key defaults to "0", so capture is blocked.
        if (pref.getString("screenshot","0").equals("0")){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        mobilenew = pref.getString("mobile","");//Get mobile no Sharedprefrence
        String username = pref.getString("loginid","");
        strcategory = pref.getString("category","");
        String grade = pref.getString("grade","");
        String  rating = pref.getString("rating","");
        String karigar = pref.getString("karigar","");
        String  staffcode = pref.getString("staffcode","");
        String user  = pref.getString("username","");
        ECAT_TYPE = pref.getString("ECAT_TYPE","");
        ip = pref.getString("ip","");
        String btngroup = pref.getString("btn_group","0"); //this for set Group button visible gone on Toolbar

        // Falls back to "0" when the stored category is missing, empty or the literal text "null".
        if (strcategory!= null && !strcategory.isEmpty()&& !strcategory.equals("null")){
            category = strcategory;
        }else {
            category = "0";
        }

        // The group button is shown only when btn_group is "1"; the "gallery" case below hides it
        // again.
        if (btngroup.equals("1")){
            txt_group.setVisibility(View.VISIBLE);
        }

        // The calling screen decides which filter extras are read
      String type =  getIntent().getStringExtra("activity");
      // "CDemand" reads tsnolist, "gallery" and "Group" read igroup, and "Group" also puts the
      // group name in the toolbar title; any other value leaves both filters empty.
      switch (type){
          case "CDemand":
              tsnolist = getIntent().getStringExtra("tsnolist");
              break;
          case "gallery":
              igroup = getIntent().getStringExtra("igroup");
              // When opened with "gallery", the group button stays hidden even if btn_group is
              // "1".
              txt_group.setVisibility(View.GONE);
              break;
          case "Group":
              igroup = getIntent().getStringExtra("igroup");
              Toolbar_title.setText(igroup);

              break;
        }

        // The background image is fetched with Picasso only when a logo URL has been stored.
        String bg_logo =  pref.getString("bg_logo","");
        if(!bg_logo.isEmpty()){
            ImageView bgimg = (ImageView) findViewById(R.id.img_bg);
            Picasso.with(this)
                    .load(bg_logo)
                     .into(bgimg);
        }
        checkConnection();
    }
    /**
     * A network that is still connecting also counts as online, so a request can still end in the
     * error listener.
     */
    protected boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * The adapter takes tsnolist, so this must run after onCreate has read the intent extras; when
     * offline it only shows a toast and loads no list.
     */
    public void checkConnection(){
        if (isOnline()) {
            /////view widget/////
            listView = (GridView) findViewById(R.id.list);
            adapter = new AdapterProductGallery(this, arraylist,tsnolist);
            listView.setAdapter(adapter);
            arraylist.clear();
            adapter.notifyDataSetChanged();  ////this for refresh Adapter data

            CategoryAPI();
        } else {
            Toast.makeText(this, "You are not connected to Internet", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (isOnline()) {
            CounterAPI();
        }
    }

    @Override
    protected void onDestroy() {
        // The queue is set to null after stopping so no later call reuses a stopped queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Shows a progress dialog, posts the filters and connection settings, and replaces arraylist
     * with the parsed products.
     */
    private void CategoryAPI() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        String ECAT_TYPE = pref.getString("ECAT_TYPE","");
        String url = WebServices.GET_PRODUCTGALLERY;
        if (ECAT_TYPE.equals("2")){
            url = "http://"+ip+"/rvermasons/getproductgallery.php";
        }else {
            url = WebServices.GET_PRODUCTGALLERY;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>(){
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Clearing before parsing makes a repeated response replace the list
                            // rather than append to it.
                            arraylist.clear();
                            adapter.notifyDataSetChanged();
                            pdialog.dismiss();
                            // The reply must be a JSON object holding a "productgallery" array; a
                            // missing key or bad JSON goes to the catch, and items parsed before
                            // the error stay in the list.
                            jsonArray = new JSONObject(response).getJSONArray("productgallery");
                           
                            if (jsonArray.length()== 0){
                                Toast.makeText(ProductGalleryActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                            }
                            for (int i = 0 ; i<jsonArray.length(); i++){
                                ModelProductGallery pgallery = new ModelProductGallery();
                                jsonObject = jsonArray.getJSONObject(i);
                                // Both the id and the product name come from "idesc", so search
                                // matches on that field; each key is required, and a missing one
                                // raises JSONException.
                                pgallery.setGalleryid(jsonObject.getString("idesc"));
                                pgallery.setProduct(jsonObject.getString("idesc"));
                                pgallery.setImgurl(jsonObject.getString("imgname"));
                                pgallery.setWt(jsonObject.getString("wt"));
                                pgallery.setPrice(jsonObject.getString("price"));
                                pgallery.setTotal_tag(jsonObject.getString("total_tag"));
                                arraylist.add(pgallery);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            pdialog.dismiss();
                            Toast.makeText(ProductGalleryActivity.this, "Unable to load products", Toast.LENGTH_SHORT).show();
                        }
                        // Runs after both a full parse and a parse failure, so whatever items were
                        // added get shown.
                        adapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error the dialog is closed and Volley's message
                        // is shown in an alert.
                        pdialog.dismiss();
                        new Comserv().UserAlert(ProductGalleryActivity.this, error.getMessage(),"Error!!!");

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                String ECAT_TYPE = pref.getString("ECAT_TYPE","");
                params.put("ECAT_TYPE_NEW",pref.getString("ECAT_TYPE_NEW",""));
                params.put("apptype",ECAT_TYPE);
                if (ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String ipusername = pref.getString("ipusername", "");
                    String pw = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ip", ip);
                    params.put("ipusername", ipusername);
                    params.put("password", pw);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);
                }else if (ECAT_TYPE.equals("2")) {
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ftppath", ftppath);
                }
                params.put("category", category);
                params.put("tsnolist", tsnolist);
                params.put("igroup", igroup);
                return params;
            }
        };

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ProductGalleryActivity.this);
        }
        // Each attempt waits up to 10000 ms, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Picks the counter URL the same way CategoryAPI picks its URL, reads "counter" from the reply
     * as an integer, updates the badge and stores the count under "counter" in preferences.
     */
    private void CounterAPI() {
        String ECAT_TYPE = pref.getString("ECAT_TYPE","");
        String url = WebServices.CART_COUNTER;
        if (ECAT_TYPE.equals("2")){
            url = "http://"+ip+"/rvermasons/counter.php";
        }else {
            url = WebServices.CART_COUNTER;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>(){
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String counter = jsonObject.getString("counter");
                            // The counter must be a decimal integer string, for example "5".
                            mCartItemCount = Integer.parseInt(counter);
                            // If the reply arrives before the menu is inflated, textCartItemCount
                            // is still null and the badge is left unchanged.
                            setupBadge();
                            //////////storedata SP//////
                            editor.putInt("counter",mCartItemCount);
                            editor.apply();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pdialog.dismiss();
                        new Comserv().UserAlert(ProductGalleryActivity.this, error.getMessage(),"Error!!!");

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                String ECAT_TYPE = pref.getString("ECAT_TYPE","");
                params.put("userid", pref.getString("userid",""));
                params.put("apptype",ECAT_TYPE);
                if (ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String ipusername = pref.getString("ipusername", "");
                    String pw = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ip", ip);
                    params.put("ipusername", ipusername);
                    params.put("password", pw);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);
                }else if (ECAT_TYPE.equals("2")) {
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ftppath", ftppath);
                }
                params.put("mobile", mobilenew);
                return params;
            }
        };
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ProductGalleryActivity.this);
        }
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_showitem, menu);
        // The cart item's action view holds the badge text; the filter item is hidden on this
        // screen.
        final MenuItem alertMenuItem = menu.findItem(R.id.action_cart);
        MenuItem  mover  = menu.findItem(R.id.action_filter);
        mover.setVisible(false);
        View rootView = MenuItemCompat.getActionView(alertMenuItem);
        textCartItemCount = (TextView) rootView.findViewById(R.id.cart_badge);
        // The custom action view takes the tap itself, so it forwards the item to
        // onOptionsItemSelected and then opens the cart with activity "product" and rlid "0".
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOptionsItemSelected(alertMenuItem);
                Intent i = new Intent(ProductGalleryActivity.this, CartitemActivity.class);
                i.putExtra("activity","product");
                i.putExtra("rlid","0");
                startActivity(i);

            }
        });
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(this);
        // Looks up the AppCompat search text field by its id so its text and hint can be coloured
        // white.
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

                // Restores the full arraylist so the grid no longer shows the last filtered subset
                // after the search closes.
                adapter.setFilter(arraylist);
                return true; // return true to collapse action view
            }
        });
        return true;
    }


    /**
     * Hides the badge at zero and otherwise shows the count capped at 99, so 7 shows "7" and 150
     * shows "99".
     */
    private void setupBadge() {

        if (textCartItemCount != null) {
            if (mCartItemCount == 0) {
                if (textCartItemCount.getVisibility() != View.GONE) {
                    textCartItemCount.setVisibility(View.GONE);
                }
            } else {
                textCartItemCount.setText(String.valueOf(Math.min(mCartItemCount, 99)));
                if (textCartItemCount.getVisibility() != View.VISIBLE) {
                    textCartItemCount.setVisibility(View.VISIBLE);
                }
            }
        }


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // No item is handled here; every selection goes to the superclass.
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to SearchView's default handling; filtering already
        // happens as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each change filters the full arraylist, not the previous result, so deleting characters
        // widens the matches again.
        List<ModelProductGallery> filterModellist = filter(arraylist, newText);
        adapter.setFilter(filterModellist);
        return true;
    }
    /**
     * Case-insensitive substring match on the product name, using the default locale. For example,
     * "Ring" matches "gold ring set", an empty query matches every item, and an item whose name
     * throws while being read is skipped.
     */
    private List<ModelProductGallery> filter(List<ModelProductGallery> models, String query) {
        query = query.toLowerCase();

        final List<ModelProductGallery> filteredModelList = new ArrayList<>();
        for (ModelProductGallery model : models) {
            try {
                final String text = model.getProduct().toLowerCase();
                if (text.contains(query)) {
                    filteredModelList.add(model);
                }
            }catch (Exception ignored){

            }

        }
        return filteredModelList;
    }
}
