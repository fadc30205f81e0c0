/*
 * Shows a user's orders as a RecyclerView list, filled by one of two POST requests: a summary by
 * order number (parsed from "ordernolist" into ModelOrderno rows) or a per-item detail list
 * (parsed from "tg_master" into CartShowObject rows). onCreate only reads stored preferences and
 * intent extras into fields. Each onResume checks connectivity, then CallAPI binds the views,
 * chooses which toggle buttons appear from karigarid and branchid, and starts the first load. The
 * fields rlid, pending and type carry the current choice between button handlers, the status
 * filter dialog and the request builders, so later loads reuse whatever the last click set. Every
 * request goes through one lazily created Volley queue, which is stopped in onDestroy.
 */
package com.bravelia.rvermasons.MyOrderActivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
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
import com.bravelia.rvermasons.AddDemandActivity.AddDemandActivity;
import com.bravelia.rvermasons.MMIPanel.MMIHomeActivity;
import com.bravelia.rvermasons.MainActivity.MainActivity;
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

public class CartShowActivity extends AppCompatActivity {

    /**
     * Progress dialog for the current request; each request method creates a new one, and that
     * request's response or error handler dismisses whatever this field holds when it runs.
     */
    ProgressDialog pdialog;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    RecyclerView.LayoutManager layoutManager;
    LinearLayout lineartop,linear_add_demand;
    TextView txt_filter,txt_adddemand;
    /**
     * Most of these come from "MyPref" in onCreate; pending is the status filter sent as the
     * "pending" parameter, reset to "ALL" or "Pending" by CallAPI and replaced by an
     * array_category entry from the filter dialog.
     */
    String category, mobilenew,orderdelete,idate,pending,category_position,branchid,URL_ip,ECAT_TYPE;
    private ArrayList<String> array_category;
    private RecyclerView listView;
    /**
     * rlid is sent only by CartShowAPIModel and is "ALL" or "0" depending on the toggle; the "0"
     * default of karigarid is overwritten by the intent extra in onCreate.
     */
    String rlid,karigarid = "0";
    LinearLayout card_view1;
    Button btn_reorder, btn_order, btn_short, btn_details;
    String activity="";
    /**
     * 0 while the order-number summary is shown, 1 while the item detail list is shown; getData
     * reads it to decide which list a new filter reloads.
     */
    int type=0;

    /**
     * Backs AdapterOrderno; cleared and refilled on every summary response or toggle click.
     */
    private List<ModelOrderno> categoryList_orderno = new ArrayList<>();
    ListView myNames;
    AdapterOrderno Adapter_orderno;

    CartShow_Adapter Adapter_cart;
    /**
     * Backs CartShow_Adapter; cleared and refilled on every detail response.
     */
    private List<CartShowObject> categoryList = new ArrayList<>();

    /**
     * Scratch holders reused by the response handlers while parsing; they hold the last parsed
     * array and element afterwards.
     */
    JSONArray jsonArray;
    JSONObject jsonObject;
    /**
     * Created on first use by getCartRequestQueue and shared by every request this screen makes.
     */
    private RequestQueue cartRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cartshow_activity);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Order List");
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        final Context context = getApplicationContext();

        // Missing keys default to "", so later equals and isEmpty checks on these fields see an
        // empty string rather than null.
        pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        mobilenew = pref.getString("mobile", "");
        category = pref.getString("category", "");
        orderdelete = pref.getString("orderdelete", "");
        branchid = pref.getString("branchid","");
        ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        URL_ip = pref.getString("ip", "");

        // The "activity" extra later decides where back and up navigation go, and karigarid picks
        // the karigar view in CallAPI.
        Intent intent = getIntent();
        idate = intent.getStringExtra("date");
        activity = intent.getStringExtra("activity");
        karigarid = intent.getStringExtra("karigarid");
    }

    /**
     * Runs on every return to the foreground, so the whole setup and first load in CallAPI repeat
     * each time.
     */
    protected void onResume() {
        super.onResume();
        checkConnection();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers so queued requests are not sent after the
        // activity is gone; the null check covers an activity that never made a request.
        if (cartRequestQueue != null) {
            cartRequestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Builds the queue lazily, once per activity instance, so the loads and the delete call share
     * one set of dispatch threads.
     */
    private RequestQueue getCartRequestQueue() {
        if (cartRequestQueue == null) {
            cartRequestQueue = Volley.newRequestQueue(CartShowActivity.this);
        }
        return cartRequestQueue;
    }

    protected boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as offline.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    public void checkConnection() {
        if (isOnline()) {
            CallAPI();

        } else {
            Toast.makeText(getApplicationContext(), "You are not connected to Internet", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Chooses one of three modes: karigarid empty or "0" with a usable branchid gives the
     * reorder/order toggle; the same with no usable branchid gives the short/details toggle; any
     * other karigarid gives a detail view fixed to pending items.
     */
    private void CallAPI() {
        listView = (RecyclerView) findViewById(R.id.list);
        lineartop = (LinearLayout) findViewById(R.id.lineartop);
        linear_add_demand = (LinearLayout) findViewById(R.id.linear_add_demand);
        txt_filter = (TextView) findViewById(R.id.txt_filter);
        txt_adddemand = (TextView) findViewById(R.id.txt_adddemand);
        card_view1 = (LinearLayout) findViewById(R.id.card_view1);
        btn_reorder = (Button) findViewById(R.id.btn_reorder);
        btn_order = (Button) findViewById(R.id.btn_order);
        btn_short = (Button) findViewById(R.id.btn_short);
        btn_details = (Button) findViewById(R.id.btn_details);

        layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);

        // The three labels offered by the filter dialog in getData; the chosen label is sent
        // unchanged as "pending".
        array_category = new ArrayList<String>();
        array_category.add("ALL");
        array_category.add("Pending");
        array_category.add("Reject");

        txt_filter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                getData();
            }
        });
        // Only ECAT_TYPE "3" shows the add-demand row; for other values it keeps the visibility
        // the layout gives it.
        if(ECAT_TYPE.equals("3")){
            linear_add_demand.setVisibility(View.VISIBLE);
        }
        txt_adddemand.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(CartShowActivity.this, AddDemandActivity.class);
                startActivity(intent);
            }
        });

        final Drawable dr = ContextCompat.getDrawable(this, R.drawable.vertical_divider);

        final DividerItemDecoration itemDecorator = new DividerItemDecoration(listView.getContext(), DividerItemDecoration.HORIZONTAL);
        itemDecorator.setDrawable(dr);
        final DividerItemDecoration itemDecorator1 = new DividerItemDecoration(listView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecorator1.setDrawable(ContextCompat.getDrawable(this, R.drawable.horizontal_divider));
        // CallAPI runs on every resume, so this check stops the two dividers from being stacked
        // again on each return.
        if (listView.getItemDecorationCount() == 0) {
            listView.addItemDecoration(itemDecorator);
            listView.addItemDecoration(itemDecorator1);
        }
        // The filter link starts hidden and only the details button makes it visible.
        txt_filter.setVisibility(View.GONE);
        // Switches to the summary list: type 0 makes a later filter choice reload
        // CartShowAPIModel, and lineartop is shown again.
        btn_short.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txt_filter.setVisibility(View.GONE);
                type = 0;
                CartShowAPIModel();
                lineartop.setVisibility(View.VISIBLE);
                btn_details.setBackgroundColor(ContextCompat.getColor(CartShowActivity.this, R.color.light_grey));
                btn_short.setBackgroundColor(ContextCompat.getColor(CartShowActivity.this, R.color.BlueGray));
            }
        });
        // Switches to the detail list: type 1 makes a later filter choice reload CartShowAPI, and
        // the filter link becomes available.
        btn_details.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txt_filter.setVisibility(View.VISIBLE);
                type = 1;
                lineartop.setVisibility(View.GONE);
                CartShowAPI();
                btn_short.setBackgroundColor(ContextCompat.getColor(CartShowActivity.this, R.color.light_grey));
                btn_details.setBackgroundColor(ContextCompat.getColor(CartShowActivity.this, R.color.BlueGray));
            }
        });
        // The background image is loaded only when a URL has been stored.
        String bg_logo = pref.getString("bg_logo", "");
        if(!bg_logo.isEmpty()){
            ImageView imageView = (ImageView) findViewById(R.id.img_bg);
            Picasso.with(CartShowActivity.this)
                    .load(bg_logo)
                    .into(imageView);
        }
        // karigarid "0" or empty selects the regular views; any other value takes the karigar
        // branch below.
        if(karigarid.equals("0") || karigarid.isEmpty()){
        // A branch counts as set only when branchid is not null, empty, the text "null" or "0".
        if(branchid != null && !branchid.isEmpty() && !branchid.equals("null") && !branchid.equals("0")){
            btn_order.setBackgroundColor(ContextCompat.getColor(CartShowActivity.this, R.color.light_grey));
            btn_reorder.setBackgroundColor(ContextCompat.getColor(CartShowActivity.this, R.color.BlueGray));
            // Starts on the reorder side, matching its highlighted colour, so the first load sends
            // rlid "ALL".
            rlid = "ALL";
            btn_reorder.setVisibility(View.VISIBLE);
            btn_order.setVisibility(View.VISIBLE);
            btn_short.setVisibility(View.GONE);
            btn_details.setVisibility(View.GONE);

            // Clearing the rows before the reload empties the list while the request runs; the
            // response clears again before filling.
            btn_reorder.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    btn_order.setBackgroundColor(ContextCompat.getColor(CartShowActivity.this, R.color.light_grey));
                    btn_reorder.setBackgroundColor(ContextCompat.getColor(CartShowActivity.this, R.color.BlueGray));
                    rlid = "ALL";
                    categoryList_orderno.clear();
                    CartShowAPIModel();

                }
            });
            // The order side sends rlid "0"; the list reloads with the same pending filter.
            btn_order.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    btn_reorder.setBackgroundColor(ContextCompat.getColor(CartShowActivity.this, R.color.light_grey));
                    btn_order.setBackgroundColor(ContextCompat.getColor(CartShowActivity.this, R.color.BlueGray));
                    rlid = "0";
                    categoryList_orderno.clear();
                    CartShowAPIModel();
                }
            });

        }else {
            // With no branch, rlid stays "0" and the short/details pair replaces the reorder/order
            // pair.
            rlid = "0";
            card_view1.setWeightSum(2);
            btn_short.setVisibility(View.VISIBLE);
            btn_details.setVisibility(View.VISIBLE);
            btn_reorder.setVisibility(View.GONE);
            btn_order.setVisibility(View.GONE);

            btn_details.setBackgroundColor(ContextCompat.getColor(CartShowActivity.this, R.color.light_grey));
            btn_short.setBackgroundColor(ContextCompat.getColor(CartShowActivity.this, R.color.BlueGray));

        }

        // Reset on every resume, so a filter chosen before leaving the screen is not kept when it
        // returns.
        pending = "ALL";
        CartShowAPIModel();
    }else {
            // Karigar view: only pending cart details are shown
            linear_add_demand.setVisibility(View.GONE);
            txt_filter.setVisibility(View.GONE);
            pending = "Pending";
            rlid = "0";
            card_view1.setWeightSum(2);
            btn_short.setVisibility(View.VISIBLE);
            btn_details.setVisibility(View.VISIBLE);
            // Disabling the short button keeps this view on the detail list, so type stays 1 and
            // the filter dialog is never reachable here.
            btn_short.setEnabled(false);
            btn_reorder.setVisibility(View.GONE);
            btn_order.setVisibility(View.GONE);
            btn_details.setBackgroundColor(ContextCompat.getColor(CartShowActivity.this, R.color.BlueGray));
            btn_short.setBackgroundColor(ContextCompat.getColor(CartShowActivity.this, R.color.light_grey));
            type = 1;
            lineartop.setVisibility(View.GONE);
            CartShowAPI();
        }
    }

    /**
     * Attaches a fresh AdapterOrderno to the shared list before the request, so the RecyclerView
     * shows that list's current rows until the response replaces them.
     */
    private void CartShowAPIModel() {
        Adapter_orderno = new AdapterOrderno(CartShowActivity.this, categoryList_orderno);
        listView.setAdapter(Adapter_orderno);

        pdialog = new ProgressDialog(CartShowActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        String url = "";
        String ECAT_TYPE = pref.getString("ECAT_TYPE", "");

        // ECAT_TYPE "2" builds the URL from the stored ip read in onCreate; every other value uses
        // the fixed ORDERSHOW_ORDER address.
        if (ECAT_TYPE.equals("2")) {
            url = "http://" + URL_ip + "/rvermasons/show_orderno.php";
        }else {
            url = WebServices.ORDERSHOW_ORDER;
        }
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        // The list is cleared and the adapter notified before parsing, so old rows
                        // never mix with new ones.
                        categoryList_orderno.clear();
                        Adapter_orderno.notifyDataSetChanged();
                        pdialog.dismiss();
                        try {
                            jsonArray = new JSONObject(response).getJSONArray("ordernolist");
                            String success1 = jsonArray.length()+"";

                            // The length is compared as text: an empty array gives "0", shows the
                            // toast, adds no rows, and the notify below leaves an empty list.
                            if(success1.equals("0")){
                                Toast.makeText(getApplicationContext(), "No item in your cart",
                                        Toast.LENGTH_SHORT).show();
                            }
                            // Each element needs all nine keys; getString throws JSONException on
                            // a missing one, so parsing stops there and keeps only the rows added
                            // before it.
                            for (int i = 0; i < jsonArray.length(); i++) {

                                ModelOrderno _Category = new ModelOrderno();

                                jsonObject = jsonArray.getJSONObject(i);

                                _Category.setDate(jsonObject.getString("item_date"));

                                _Category.setOrderno(jsonObject.getString("orderno"));

                                _Category.setTotalwt(jsonObject.getString("totalwt"));

                                _Category.setQty(jsonObject.getString("qty"));

                                _Category.setRemarks(jsonObject.getString("remarks"));
                                _Category.setMobile(jsonObject.getString("mobile"));
                                _Category.setUsername(jsonObject.getString("username"));
                                _Category.setOrd_remark(jsonObject.getString("ord_remark"));
                                _Category.setCpmobile(jsonObject.getString("cpmobile"));

                                categoryList_orderno.add(_Category);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }

                        // Runs after the catch too, so a partly parsed response still shows the
                        // rows it produced.
                        Adapter_orderno.notifyDataSetChanged();
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error only the dialog closes; the list keeps its previous
                // rows unless a toggle handler cleared them before the call.
                pdialog.dismiss();
            }
        }) {

            // Volley calls getParams when it builds the request body for sending, so rlid, pending
            // and karigarid are read at that moment, not when the request object was created.
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();

                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                String userid = pref.getString("userid", "");

                params.put("userid", userid);
                params.put("apptype", ECAT_TYPE);
                params.put("mobile", mobilenew);
                params.put("rlid", rlid);
                params.put("pending",pending);
                params.put("karigarid", karigarid);
                // ECAT_TYPE "1" adds the stored connection fields and ftppath, "2" adds only
                // ftppath, and any other value sends just the base fields above.
                if (ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String ipusername = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");

                    params.put("ip", ip);
                    params.put("ipusername", ipusername);
                    params.put("password", pswd);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);
                } else if (ECAT_TYPE.equals("2")) {
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ftppath", ftppath);
                }
                return params;
            }

        };

        final RequestQueue requestQueue = getCartRequestQueue();
        // A 10000 ms timeout with Volley's default retry count and backoff: a timed-out request is
        // tried once more with a 20000 ms timeout (10000 plus 10000 × 1.0) before the error
        // listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);

    }

    /**
     * Same flow as CartShowAPIModel but for item details: a fresh CartShow_Adapter over
     * categoryList, which is refilled from the "tg_master" array.
     */
    private void CartShowAPI() {

        Adapter_cart = new CartShow_Adapter(CartShowActivity.this, mobilenew, categoryList);
        listView.setAdapter(Adapter_cart);

        pdialog = new ProgressDialog(CartShowActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        String url = "";
        String ECAT_TYPE = pref.getString("ECAT_TYPE", "");

        // A nonzero karigarid takes priority over ECAT_TYPE and selects CART_SHOW_K; otherwise "2"
        // uses the stored ip and every other value uses CART_SHOW.
        if(!karigarid.equals("0") && !karigarid.isEmpty()){
            url = WebServices.CART_SHOW_K;
        }else if (ECAT_TYPE.equals("2")) {
            url = "http://" + URL_ip + "/rvermasons/show_cart.php";
        }else {
            url = WebServices.CART_SHOW;
        }
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        pdialog.dismiss();
                        try {
                            // Clearing happens inside the try but before parsing, so even an
                            // unparseable response leaves the list empty rather than stale.
                            categoryList.clear();
                            Adapter_cart.notifyDataSetChanged();

                            jsonArray = new JSONObject(response).getJSONArray("tg_master");
                            String success1 = jsonArray.length()+"";

                            if(success1.equals("0")){
                                Toast.makeText(getApplicationContext(), "No item in your cart",
                                        Toast.LENGTH_SHORT).show();
                            }
                            // Each element needs all sixteen keys read below; the first missing
                            // key throws and ends the loop, keeping earlier rows.
                            for (int i = 0; i < jsonArray.length(); i++) {

                                CartShowObject _Category = new CartShowObject();

                                jsonObject = jsonArray.getJSONObject(i);


                                _Category.setIdesc(jsonObject.getString("item_idesc"));

                                _Category.setDuedate(jsonObject.getString("duedate"));

                                _Category.setProfile_img(jsonObject.getString("imgname"));

                                _Category.setDate(jsonObject.getString("item_date"));

                                _Category.setQty(jsonObject.getString("item_qty"));

                                _Category.setStatus(jsonObject.getString("status"));

                                _Category.setCart_id(jsonObject.getString("cart_id"));

                                _Category.setItemwt(jsonObject.getString("itemwt"));

                                _Category.setOrderno(jsonObject.getString("orderno"));

                                _Category.setTgno(jsonObject.getString("item_tgno"));

                                _Category.setGwt(jsonObject.getString("item_gwt"));

                                _Category.setStamp(jsonObject.getString("stamp"));
                                _Category.setRemarks(jsonObject.getString("remarks"));
                                _Category.setRemarksize(jsonObject.getString("remarksize"));
                                _Category.setRemarks1(jsonObject.getString("remarks1"));
                                _Category.setOremarks(jsonObject.getString("oremarks"));
                                // Every row gets the tag "cartshowactivity"; it is set here, not
                                // read from the response.
                                _Category.setActivity("cartshowactivity");

                                categoryList.add(_Category);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }

                        Adapter_cart.notifyDataSetChanged();
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog.dismiss();
            }
        }) {

            // Unlike the summary request, no rlid is sent; the mobile number is added after the
            // type-specific fields.
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();

                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                String userid = pref.getString("userid", "");

                params.put("userid", userid);
                params.put("apptype", ECAT_TYPE);
                params.put("pending",pending);
                params.put("karigarid", karigarid);
                if (ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String ipusername = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");

                    params.put("ip", ip);
                    params.put("ipusername", ipusername);
                    params.put("password", pswd);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);
                } else if (ECAT_TYPE.equals("2")) {
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ftppath", ftppath);
                }
                params.put("mobile", mobilenew);

                return params;
            }

        };

        final RequestQueue requestQueue = getCartRequestQueue();
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);

    }

    /**
     * Posts mobile and category to INSERT_DELETE. A "success" of "1" reloads the summary list and
     * shows lineartop, even if the detail list was on screen; any other value shows the server
     * message in an alert.
     */
    private void Insert_Status() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, WebServices.INSERT_DELETE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            pdialog.dismiss();
                            JSONObject jsonObject = new JSONObject(s);
                            // Both "success" and "message" must be present; a missing key or
                            // non-JSON body throws, and the catch only dismisses the dialog.
                            String success1 = jsonObject.getString("success");
                            String message = jsonObject.getString("message");
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            if(success1.equals("1")){
                                categoryList_orderno.clear();
                                Adapter_orderno.notifyDataSetChanged();
                                CartShowAPIModel();
                                lineartop.setVisibility(View.VISIBLE);

                            }else {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CartShowActivity.this);
                                alertDialogBuilder.setTitle(message);
                                alertDialogBuilder.setMessage("");

                                alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                                AlertDialog alertDialog1 = alertDialogBuilder.create();
                                alertDialog1.show();
                            }
                        } catch (JSONException e) {
                            pdialog.dismiss();
                            e.printStackTrace();

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                pdialog.dismiss();
                // The error toast shows the VolleyError's string form, prefixed with "" to turn it
                // into text.
                Toast.makeText(getApplicationContext(), "" + volleyError, Toast.LENGTH_SHORT).show();
            }
        }) {

            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("mobile", mobilenew);
                params.put("category", category);

                return params;
            }

        };
        final RequestQueue requestQueue = getCartRequestQueue();

        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Builds the status filter dialog from popup_status, with the message, date and apply parts
     * hidden so only the label list and cancel remain.
     */
    private void getData() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.popup_status);
        dialog.setTitle("Change Status");
        Button cancel = (Button) dialog.findViewById(R.id.btncancel);
        Button btn_apply = (Button) dialog.findViewById(R.id.btn_apply);
        LinearLayout linearMsg = (LinearLayout) dialog.findViewById(R.id.linearMsg);
        LinearLayout lineardeliverdate = (LinearLayout) dialog.findViewById(R.id.lineardeliverdate);
        EditText txt_msg = (EditText) dialog.findViewById(R.id.txt_msg);
        EditText txt_deliverdate = (EditText) dialog.findViewById(R.id.txt_deliverdate);

        // TYPE_NULL keeps the soft keyboard from opening for the date field.
        txt_deliverdate.setInputType(InputType.TYPE_NULL);
        txt_deliverdate.requestFocus();

        linearMsg.setVisibility(View.GONE);
        btn_apply.setVisibility(View.GONE);
        lineardeliverdate.setVisibility(View.GONE);

        btn_apply.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        myNames = (ListView) dialog.findViewById(R.id.List);
        myNames.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_center_item, array_category));
        myNames.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: tapping position 1 sets pending to "Pending"; with type 1 CartShowAPI
                // reloads the details with pending=Pending, otherwise the summary reloads.
                pending = array_category.get(position);
                if(type == 1){
                    CartShowAPI();
                }else {
                    CartShowAPIModel();
                }
                dialog.cancel();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancel closes the dialog without changing pending or reloading either list.
                category_position = "All";
                dialog.cancel();
            }
        });

        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates the shared toolbar menu and hides both the search and delete items on this
        // screen.
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        MenuItem delete = menu.findItem(R.id.action_delete);


        item.setVisible(false);
        delete.setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // Search is consumed without action; delete asks for confirmation and calls Insert_Status
        // only on "Yes".
        if (id == R.id.action_search) {
            return true;
        } else if (id == R.id.action_delete) {
            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Do you want delete?");
            alertDialogBuilder.setMessage("");

            alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Insert_Status();

                }
            });

            alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            AlertDialog alertDialog1 = alertDialogBuilder.create();
            alertDialog1.show();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity, then the default handling still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();

        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning from a notification or the MMI panel starts that home screen with CLEAR_TOP
        // and "exit" true, then closes this screen.
        if(activity.equals("notification")){
            Intent intent = new Intent(CartShowActivity.this, MainActivity.class);
            intent.putExtra("activity", "");
            intent.putExtra("exit", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // Calls the superclass back handling directly, skipping this class's override, so the
            // home screen is not started a second time.
            super.onBackPressed();
        }else if(activity.equals("MMI")){
            Intent intent = new Intent(CartShowActivity.this, MMIHomeActivity.class);
            intent.putExtra("activity", "");
            intent.putExtra("exit", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            super.onBackPressed();
        }else {
            // For any other "activity" value, up behaves like back and goes through the override
            // below.
            onBackPressed();
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // Uses the same routing as up navigation, so the back button and the toolbar arrow lead to
        // the same screen.
        if(activity.equals("notification")){
            Intent intent = new Intent(CartShowActivity.this, MainActivity.class);
            intent.putExtra("activity", "");
            intent.putExtra("exit", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            super.onBackPressed();
        }else if(activity.equals("MMI")){
            Intent intent = new Intent(CartShowActivity.this, MMIHomeActivity.class);
            intent.putExtra("activity", "");
            intent.putExtra("exit", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            super.onBackPressed();
        }else {
            super.onBackPressed();
        }
    }
}
