/*
 * Drives the app's home screen. It shows either a navigation drawer with a grid of tiles whose
 * titles, images and links come from the server, or a live metal rate board. The rate board
 * appears only for users whose stored home screen is "Metal Rate" and whose category is "Retail"
 * or "1". On each resume, checkConnection sends Volley requests through one shared queue; only a
 * successful user-details reply starts CategoryAPI (drawer titles, banners, tiles) and Get_Item
 * (settings copied into the "MyPref" preferences). A heartbeat log request repeats about every 50
 * seconds while the server keeps answering with success. Tiles and drawer entries are routed by
 * their server-given titles through Click_list or ClickMenu. Rates come once from a Retrofit call
 * and then from local "GPSLocationUpdates" broadcasts; each highlighted price is reset about two
 * seconds later.
 */
package com.bravelia.rvermasons.MainActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.bravelia.rvermasons.AboutusActivity.AboutusActivity;
import com.bravelia.rvermasons.Activity.Approval;
import com.bravelia.rvermasons.Activity.BadlaFeeding;
import com.bravelia.rvermasons.Activity.MetalRate;
import com.bravelia.rvermasons.Activity.MyDemand;
import com.bravelia.rvermasons.AddDemandActivity.AddDemandActivity;
import com.bravelia.rvermasons.AddItem.ItemListActivity;
import com.bravelia.rvermasons.Add_Category.CategoryListActivity;
import com.bravelia.rvermasons.AdminPanel.AddAreaActivity.AddAreaActivity;
import com.bravelia.rvermasons.AdminPanel.AddBanner.AddBanner;
import com.bravelia.rvermasons.AdminPanel.AdminOrderManagement.AdminOrderMngmnt;
import com.bravelia.rvermasons.AdminPanel.AlertMangActivity.AlertMgntActivity;
import com.bravelia.rvermasons.AdminPanel.CustomerFeedbackActivity.CustomerFeedbackActivity;
import com.bravelia.rvermasons.AdminPanel.FilterConfig.FilterConfigActivity;
import com.bravelia.rvermasons.AdminPanel.KarigarList.KarigarListActivity;
import com.bravelia.rvermasons.AdminPanel.OverdueOrderActivity.OverdueOrderActivity;
import com.bravelia.rvermasons.AdminPanel.RateEntryActivity;
import com.bravelia.rvermasons.AdminPanel.ReferencesActivity.ReferencesActivity;
import com.bravelia.rvermasons.AdminPanel.RejectOrderActivity.RejectOrderActivity;
import com.bravelia.rvermasons.AdminPanel.STKLevel.STKLevelActivity;
import com.bravelia.rvermasons.AdminPanel.SetDesign.SetDesignActivity;
import com.bravelia.rvermasons.AdminPanel.SetStudd.SetStudd;
import com.bravelia.rvermasons.AdminPanel.TagDeleteActivity.TagDeleteActivity;
import com.bravelia.rvermasons.AdminPanel.UnAssignOrderActivity.UnAssignOrderActivity;
import com.bravelia.rvermasons.AdminPanel.UserListActivity.UserListActivity;
import com.bravelia.rvermasons.AlertActivity.AlertActivity;
import com.bravelia.rvermasons.BankDetail.BankDetail;
import com.bravelia.rvermasons.BrochuresActivity.BrochuresActivity;
import com.bravelia.rvermasons.COutstand.COutstand;
import com.bravelia.rvermasons.Comserv.Comserv;
import com.bravelia.rvermasons.ConfigDetail.ConfigDetails;
import com.bravelia.rvermasons.ContactusActivity.AddContactus;
import com.bravelia.rvermasons.ContactusActivity.ContactusActivity;
import com.bravelia.rvermasons.DealerUser.DealerUserList;
import com.bravelia.rvermasons.HomeActivity.HomeActivity;
import com.bravelia.rvermasons.Item_Activity.SliderUtils;
import com.bravelia.rvermasons.Item_Activity.ViewPagerAdapter;
import com.bravelia.rvermasons.KarigarActivity.KCompleteOrderActivity.KCompleteOrderActivity;
import com.bravelia.rvermasons.KarigarActivity.KDueDateOrderActivity.KDueDateOrderActivity;
import com.bravelia.rvermasons.KarigarActivity.KNewOrderActivity;
import com.bravelia.rvermasons.KarigarActivity.QueryOrderActivity.QueryListActivity;
import com.bravelia.rvermasons.Kitty.Kitty_ledger;
import com.bravelia.rvermasons.MMIPanel.ConfigActivity;
import com.bravelia.rvermasons.MMIPanel.ShareConfig.ShareConfig;
import com.bravelia.rvermasons.MemberPoint.Member_pointActivity;
import com.bravelia.rvermasons.MemberPoint.MembersList;
import com.bravelia.rvermasons.Model.Get_Rate;
import com.bravelia.rvermasons.MyOrderActivity.CartShowActivity;
import com.bravelia.rvermasons.OffersActivity.OffersActivity;
import com.bravelia.rvermasons.OrderSoftware.OrderSoftware;
import com.bravelia.rvermasons.ProductGalleryActivity.ProductGalleryActivity;
import com.bravelia.rvermasons.ProductGalleryActivity.ProductGroup;
import com.bravelia.rvermasons.ProfileActivity.ProfileActivity;
import com.bravelia.rvermasons.QuotationActivity.QuotationActivity;
import com.bravelia.rvermasons.QuotationConfig.ConfigQuotation;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.ReOrderActivity.ReOrderActivity;
import com.bravelia.rvermasons.ReferenceActivity.ReferenceActivity;
import com.bravelia.rvermasons.ReferenceActivity.ReferenceCrm;
import com.bravelia.rvermasons.RegisterActivity.RegisterActivity;
import com.bravelia.rvermasons.Repair_class.Repair_class;
import com.bravelia.rvermasons.Retrofit_Classes.APIClient;
import com.bravelia.rvermasons.Retrofit_Classes.APiInterface;
import com.bravelia.rvermasons.StaffActivity.CustAttanActivity;
import com.bravelia.rvermasons.SuggestionActivity.SuggestionActivity;
import com.bravelia.rvermasons.TagCalculator.TagCalculator;
import com.bravelia.rvermasons.TheService;
import com.bravelia.rvermasons.TodayRateActivity.TodayRateActivity;
import com.bravelia.rvermasons.TraderPanel.UpdateTraderProfileActivity;
import com.bravelia.rvermasons.WebActivity;
import com.bravelia.rvermasons.WebServices;
import com.bravelia.rvermasons.WhyMembership.WhyMembership;
import com.bravelia.rvermasons.WhyusActivity.WhyusActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Listens to the drawer itself, so all ten server-titled drawer entries arrive in
 * onNavigationItemSelected. Most fields are view handles, or values shared between the
 * asynchronous Volley, Retrofit, broadcast and timer callbacks below. Those callbacks touch the
 * views from the main thread.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Ties the toolbar's home button to the drawer; onOptionsItemSelected offers every menu click
     * to it before default handling.
     */
    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    /**
     * The "MyPref" preferences and one shared editor. The request callbacks stage values on this
     * editor and each calls apply itself; logout clears it with commit.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * pdialog covers the user-details request and is dismissed by whichever later callback
     * finishes that chain. pdialograte covers only the badla request on the rate board and stays
     * null on the grid layout.
     */
    ProgressDialog pdialog,pdialograte;
    /**
     * category starts from the stored preference, or "0", and every successful user-details reply
     * overwrites it. CategoryAPI posts it, and both profile links use the value "2" to pick the
     * trader profile screen.
     */
    String loginid, homescreen,category,mobilenew,userid,strcategory;
    /**
     * Looked up again in checkConnection on every online resume; CategoryAPI sets its item click
     * listener once tiles arrive.
     */
    private GridView listView;
    private  AdapterMain adapter;
    /**
     * Posted with each log request. It starts at "0" and each successful reply replaces it with
     * the server's id, so every later call sends back the id from the previous reply.
     */
    String applogid="0";
    /**
     * Backs the grid. checkConnection builds each new adapter over this same list object, so
     * CategoryAPI refills it in place instead of replacing it.
     */
    private List<ObjectMain> list = new ArrayList<>();
    ViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;
    /**
     * Banner entries of the current slider, rebuilt on every SET_SLIDER call.
     */
    List<SliderUtils> sliderImg;
    /**
     * One image per banner page, sized by the adapter count; index 0 is marked active when the
     * slider is built.
     */
    private ImageView[] dots;
    private int dotscount;
    /**
     * Static, so the slider position is shared by every instance of this activity; SET_SLIDER
     * resets both before building a new slider.
     */
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    /**
     * Hold the "item" and "menuitem" arrays of the last CategoryAPI reply; the two JSONObject
     * fields are reused for each loop entry while parsing.
     */
    JSONArray jsonArray,jsonArray_menuitem;
    JSONObject jsonObject,jsonObject_menuitem;
    ImageView imageProfile;
    TextView   txt_gold_h,   txt_gold_l,   txt_sil_h,   txt_sil_l,  txt_gold_bid,   txt_gold_ask,   txt_sil_bid,  txt_sil_ask;
    private  APiInterface aPiInterface_M;
    /**
     * Rate entries of the latest Retrofit reply, replaced whenever CurrentrateAPI runs.
     */
    ArrayList<Get_Rate.Rate_Value> myList;
    TextView   txt_g_rtgs,   txt_g_retail,   txt_s_rtgs,  txt_s_retail, txt_marquee1,txt_marquee2;
    LinearLayout linear_rate,linear_g_rtgs,linear_g_retail,linear_s_rtgs,linear_s_retail;
    /**
     * Rate board cells: derived gold and silver prices, plus high, low, bid and ask for the gold,
     * silver and INR spot rows. They are found in onCreate and looked up again by the receiver and
     * by initializeTimerTask.
     */
    TextView  txt_gold_rtgs,  txt_gold_retail,  txt_sil_rtgs,  txt_sil_retail,    txt_gold_spot_l,    txt_gold_spot_h,    txt_gold_spot_bid,  txt_gold_spot_ask,  txt_sil_spot_l,    txt_sil_spot_h,   txt_sil_spot_bid,  txt_sil_spot_ask,   txt_inr_spot_l,    txt_inr_spot_h,  txt_inr_spot_bid,  txt_inr_spot_ask;
    /**
     * Show the four badla offsets in brackets next to their rows once BadlaAPI answers.
     */
    TextView    txt_gold_rtgs_badla,   txt_gold_retail_badla,  txt_sil_rtgs_badla,  txt_sil_retail_badla;
    /**
     * Badla offsets added to the gold and silver ask prices; "0" means none. Until BadlaAPI
     * answers, and whenever it sends "0", the matching derived field shows "N/A".
     */
    String str_gold_rtgs = "0" ,str_gold_retail = "0" ,str_sil_rtgs = "0" ,str_sil_retail = "0" ;
    /**
     * Created only on the rate board, where BadlaAPI uses it to show server messages.
     */
    Comserv comserv;
    LinearLayout linear_banner;
    HorizontalScrollView horin_scroll;
    CardView card_marquee1,card_marquee2;
    /**
     * counter counts ticks of the log countdown and is reset to 0 after each successful log call.
     * counterm is set to 5 for each rate entry and lowered on each tick of timer_On.
     */
    public int counter,counterm = 2;
    ImageView mem_info;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Sets up the toolbar, drawer and profile header from stored preferences, then picks one of
     * two layouts. The rate board gets its views, the rate service, the broadcast receiver and the
     * first badla and rate requests. The tile grid is filled later by checkConnection on resume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // A caller can pass "Product" to open Approval on top at once. The rest of onCreate still
        // runs, so this screen is fully built underneath it.
        String activity = getIntent().getStringExtra("activity");
        if (activity.equals("Product")){
            startActivity(new Intent(this, Approval.class));
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Shows the home button so the drawer toggle can draw its icon there; the text title is
        // hidden.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must run before the first onResume, because it assigns appUpdateManager, which
        // checkNewAppVersionState then uses directly.
        checkForAppUpdate();

        drawerLayout = findViewById(R.id.drawer_layout);
        // syncState aligns the toggle icon with the drawer's current open or closed state after
        // the listener is attached.
        drawerToggle = new ActionBarDrawerToggle(MainActivity.this, drawerLayout,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        navigationView = findViewById(R.id.nv);
        navigationView.setNavigationItemSelectedListener(this);
        // The name, info button and photo live in the drawer header, not the main layout, so they
        // are looked up on the header view.
        View view = navigationView.getHeaderView(0);
        txt_username = view.findViewById(R.id.txt_username);
        mem_info = view.findViewById(R.id.mem_info);
        imageProfile = view.findViewById(R.id.imageProfile);

        // Missing keys fall back to defaults. homescreen falls back to "Menu Type", which selects
        // the grid; the other keys fall back to empty strings, and category is normalised below.
        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        homescreen = pref.getString("homescreen", "Menu Type");
        mobilenew = pref.getString("mobile", "");
        loginid = pref.getString("loginid", "");
        userid = pref.getString("userid", "");
        strcategory = pref.getString("category", "");
        pref.getString("grade", "");
        pref.getString("rating", "");
        pref.getString("karigar", "");
        pref.getString("staffcode", "");
        String username = pref.getString("username", "");
        String profile = pref.getString("profile", "");


        LinearLayout linear_list = findViewById(R.id.linear_list);
        LinearLayout linear_metal = findViewById(R.id.linear_metal);
        linear_banner = findViewById(R.id.linear_banner);
        viewPager = findViewById(R.id.viewPager);

        // Name and mobile appear on two lines of the header, using the stored values until a
        // user-details reply updates the preferences.
        txt_username.setText(username+"\n"+mobilenew);

        // Only a non-empty stored URL is loaded. The app icon is set while loading and stays if
        // loading fails, because onBitmapFailed leaves the image alone.
        try {
            if (profile.length() != 0) {

                Picasso.with(getApplicationContext()).load(profile).into(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        imageProfile.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                        imageProfile.setImageResource(R.drawable.appicon);
                    }
                });

            }
        }catch (Exception e){

        }

        // category is read at click time, not now. It is assigned further down in onCreate and
        // refreshed by each user-details reply, so "2" opens the trader profile screen and any
        // other value opens the general one.
        mem_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (category.equals("2")){

                    Intent intent = new Intent(MainActivity.this, UpdateTraderProfileActivity.class);
                    intent.putExtra("idesc", "User Profile");
                    startActivity(intent);
                } else {

                    Intent intent = new Intent(MainActivity.this, ProfileActivity.class);
                    intent.putExtra("idesc", "User Profile");
                    startActivity(intent);
                }
            }
        });


        // Treats null, empty and the literal text "null" alike and falls back to "0", so the
        // rate-board check below always compares a non-null value.
        if (strcategory != null && !strcategory.isEmpty() &&!strcategory.equals("null")) {
            category = strcategory;
        } else {
            category = "0";
        }

        // The rate board needs both conditions. For example, homescreen "Metal Rate" with category
        // "1" shows it, while the same homescreen with category "2", or "Menu Type" with "1",
        // falls through to the grid.
        if (homescreen.equals("Metal Rate") && (category.equals("Retail") || category.equals("1"))) {
            linear_list.setVisibility(View.GONE);
            linear_metal.setVisibility(View.VISIBLE);

            comserv = new Comserv();
            // Fetched again here; this names the same "MyPref" file as above, so the earlier
            // editor and this one write the same store.
            pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            editor = pref.edit();

            // TheService is started only for the rate board; onBackPressed and onDestroy stop it.
            Intent intent = new Intent(MainActivity.this, TheService.class);
            startService(intent);

            txt_g_rtgs = findViewById(R.id.txt_g_rtgs);
            txt_g_retail = findViewById(R.id.txt_g_retail);
            txt_s_rtgs = findViewById(R.id.txt_s_rtgs);
            txt_s_retail = findViewById(R.id.txt_s_retail);
            txt_marquee1 = findViewById(R.id.txt_marquee1);
            txt_marquee2 = findViewById(R.id.txt_marquee2);
            linear_rate = findViewById(R.id.linear_rate);
            linear_g_rtgs = findViewById(R.id.linear_g_rtgs);
            linear_g_retail = findViewById(R.id.linear_g_retail);
            linear_s_rtgs = findViewById(R.id.linear_s_rtgs);
            linear_s_retail = findViewById(R.id.linear_s_retail);
            card_marquee1 = findViewById(R.id.card_marquee1);
            card_marquee2 = findViewById(R.id.card_marquee2);
            txt_gold_rtgs_badla = findViewById(R.id.txt_gold_rtgs_badla);
            txt_gold_retail_badla = findViewById(R.id.txt_gold_retail_badla);
            txt_sil_rtgs_badla = findViewById(R.id.txt_sil_rtgs_badla);
            txt_sil_retail_badla = findViewById(R.id.txt_sil_retail_badla);
           
            txt_gold_rtgs = findViewById(R.id.txt_gold_rtgs);
            txt_gold_retail = findViewById(R.id.txt_gold_retail);
            txt_sil_rtgs = findViewById(R.id.txt_sil_rtgs);
            txt_sil_retail = findViewById(R.id.txt_sil_retail);

            txt_gold_spot_l = findViewById(R.id.txt_gold_spot_l);
            txt_gold_spot_h = findViewById(R.id.txt_gold_spot_h);
            txt_gold_spot_bid = findViewById(R.id.txt_gold_spot_bid);
            txt_gold_spot_ask = findViewById(R.id.txt_gold_spot_ask);

            txt_sil_spot_l = findViewById(R.id.txt_sil_spot_l);
            txt_sil_spot_h = findViewById(R.id.txt_sil_spot_h);
            txt_sil_spot_bid = findViewById(R.id.txt_sil_spot_bid);
            txt_sil_spot_ask = findViewById(R.id.txt_sil_spot_ask);

            txt_inr_spot_l = findViewById(R.id.txt_inr_spot_l);
            txt_inr_spot_h = findViewById(R.id.txt_inr_spot_h);
            txt_inr_spot_bid = findViewById(R.id.txt_inr_spot_bid);
            txt_inr_spot_ask = findViewById(R.id.txt_inr_spot_ask);

            txt_gold_l = findViewById(R.id.txt_gold_l);
            txt_gold_h = findViewById(R.id.txt_gold_h);
            txt_gold_bid = findViewById(R.id.txt_gold_bid);
            txt_gold_ask = findViewById(R.id.txt_gold_ask);

            txt_sil_l = findViewById(R.id.txt_sil_l);
            txt_sil_h = findViewById(R.id.txt_sil_h);
            txt_sil_bid = findViewById(R.id.txt_sil_bid);
            txt_sil_ask = findViewById(R.id.txt_sil_ask);

            // Local-only broadcast, so only senders inside this app reach mMessageReceiver. The
            // intent must carry a Bundle extra "BUNDLE" whose "ARRAYLIST" entry is a list of
            // Get_Rate.Rate_Value. onBackPressed and onDestroy unregister it.
            LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                    new IntentFilter("GPSLocationUpdates"));
            // Both requests start together and may finish in either order. If rates arrive before
            // the badla offsets, the derived gold and silver fields show "N/A" until a later
            // broadcast recomputes them with the offsets.
            BadlaAPI("Get");
            CurrentrateAPI();

        } else {

            // Grid layout; its tiles come from CategoryAPI after checkConnection runs in onResume.
            linear_list.setVisibility(View.VISIBLE);
            linear_metal.setVisibility(View.GONE);
        }
    }

    /**
     * The drawer toggle gets the click first, so the home button opens and closes the drawer;
     * anything it does not consume goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on first start and on every return to this screen. All of checkConnection's requests, a
     * fresh adapter and a new log countdown repeat each time; the pending-update state is checked
     * first.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkNewAppVersionState();
        checkConnection();
    }

    /**
     * Treats a missing active network as offline: getActiveNetworkInfo returns null when no
     * network is active, which the null check covers.
     */
    protected boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * When online, starts the stud-data, user-details and log requests and a fresh grid adapter
     * over the existing list. The list is emptied first, so stale tiles disappear until
     * CategoryAPI refills it. When offline, shows a dialog whose only button opens system settings
     * and ends the process.
     */
    public void checkConnection() {
        if (isOnline()) {
            Get_Data_Studd();
            // The adapter is recreated on each call but always wraps the same list field, which
            // CategoryAPI later clears and refills.
            listView = findViewById(R.id.listView);
            adapter = new AdapterMain(this, list);
            listView.setAdapter(adapter);
            list.clear();
            adapter.notifyDataSetChanged();
            // User details come first because CategoryAPI and Get_Item are started only from its
            // success path, after category has been refreshed from the server.
            Get_userdetails();
            // The countdown starts before INSERTLOG, so if that first log call fails, another
            // still fires when this countdown ends. A successful reply replaces the countdown
            // through timer_On1, so only one runs at a time.
            timer_On1();
            INSERTLOG();
        } else {

            new android.app.AlertDialog.Builder(MainActivity.this)
                    .setTitle(null)
                    .setMessage("You are not connected to Internet")

                    // Specifying a listener allows you to take an action before dismissing the dialog.
                    // The dialog is automatically dismissed when a dialog button is clicked.
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Settings opens first; then this screen finishes and System.exit ends
                            // the whole process, so coming back to the app starts it cold.
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                            MainActivity.this.finish();
                            System.exit(0);
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }

    /** The running log countdown; a new one replaces it, so one log chain runs. */
    private CountDownTimer logTimer;

    /** One request queue shared by every request of this screen; onDestroy stops it. */
    private RequestQueue volleyQueue;

    /**
     * Created on first use with the application context and then reused by every request here;
     * onDestroy stops it.
     */
    private RequestQueue getVolleyQueue() {
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return volleyQueue;
    }

    /**
     * Cancels any running countdown, then starts a 50-second one that ticks about every 10 seconds
     * and calls INSERTLOG when it ends. With one countdown alive at a time, a run of successful
     * replies gives roughly one log call every 50 seconds.
     */
    private void timer_On1(){
        if (logTimer != null) {
            logTimer.cancel();
        }
        logTimer = new CountDownTimer(50000, 10000) {
            public void onTick(long millisTimerRemaining) {
                counter++;
            }
            public void onFinish() {
                INSERTLOG();
            }
        }.start();
    }

    /**
     * Posts mobile, login id and the current applogid. On success "1" it stores the returned
     * applogid, resets counter and restarts the 50-second countdown, which keeps the heartbeat
     * going. Any other code shows the server message; a network error or bad JSON does nothing
     * further, so no countdown is started from here.
     */
    private void INSERTLOG() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.INSERT_APPLOG,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            String success = jsonObject.getString("success");

                            if (success.equals("1")) {
                                counter =0;
                                // This id is what the next call posts. The first call sends "0";
                                // the reply supplies an id, and every later call sends that id
                                // until another reply replaces it.
                                applogid = jsonObject.getString("applogid");
                               timer_On1();
                            } else {
                                Toast.makeText(MainActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // getParams runs when Volley builds the request body, so applogid and the other
                // values are read at send time, not when the request is queued.
                Map<String, String> map = new HashMap<String, String>();
                map.put("mobile", mobilenew);
                map.put("loginid", loginid);
                map.put("applogid", applogid);

                return map;
            }
        };
        RequestQueue requestQueue = getVolleyQueue();
        // 10-second initial timeout with Volley's default retry count and backoff multiplier; the
        // other requests here use the same policy.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }


    /**
     * Set in onCreate from the drawer header view and written there from the stored name and
     * mobile.
     */
    TextView txt_username;
    /**
     * Shows a cancelable loading dialog and posts the stored mobile. On success "1" it copies the
     * user record into preferences, then starts CategoryAPI and, unless the category is "Not any
     * category", Get_Item. Every key is read before success is checked, so a reply missing any key
     * ends in the JSON catch and nothing is saved or started.
     */
    private void Get_userdetails() {
        pdialog = new ProgressDialog(MainActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.GET_USER_DETAILS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String success = jsonObject.getString("success");
                    String message = jsonObject.getString("message");
                    String loginid = jsonObject.getString("loginid");
                    String username = jsonObject.getString("username");
                    String mobile = jsonObject.getString("mobile");
                    // Assigned to the field rather than a local, so CategoryAPI's request and both
                    // profile click handlers see the server's category from now on.
                    category = jsonObject.getString("category");
                    String grade = jsonObject.getString("grade");
                    String rating = jsonObject.getString("rating");
                    String karigarcode = jsonObject.getString("karigarcode");
                    String staffcode = jsonObject.getString("staffcode");
                    String mdob = jsonObject.getString("mdob");
                    String spousename = jsonObject.getString("spousename");
                    String sdob = jsonObject.getString("sdob");
                    String anniversary = jsonObject.getString("anniversary");
                    String address = jsonObject.getString("address");
                    String profile = jsonObject.getString("profile");
                    String firmname = jsonObject.getString("firmname");
                    String landno = jsonObject.getString("landno");
                    String area = jsonObject.getString("area");
                    String closingdate = jsonObject.getString("closingdate");
                    String orderdelete = jsonObject.getString("orderdelete");
                    String profiledisplay = jsonObject.getString("profiledisplay");
                    String emailid = jsonObject.getString("emailid");
                    String branchid = jsonObject.getString("branchid");

                    if (success.equals("1")) {

                        // The values are staged on the shared editor and written by the single
                        // apply below; later reads through pref see them once apply returns.
                        editor.putString("branchid", branchid);
                        editor.putString("mobile", mobile);
                        editor.putString("loginid", loginid);
                        editor.putString("username", username);
                        editor.putString("emailid", emailid);
                        editor.putString("category", category);
                        editor.putString("grade", grade);
                        editor.putString("rating", rating);
                        editor.putString("karigar", karigarcode);
                        editor.putString("staffcode", staffcode);
                        editor.putString("mdob", mdob);
                        editor.putString("spousename", spousename);
                        editor.putString("sdob", sdob);
                        editor.putString("anniversary", anniversary);
                        editor.putString("address", address);
                        editor.putString("profile", profile);
                        editor.putString("firmname", firmname);
                        editor.putString("landno", landno);
                        editor.putString("area", area);
                        editor.putString("closingdate", closingdate);
                        editor.putString("orderdelete", orderdelete);
                        editor.putString("profiledisplay", profiledisplay);
                        editor.apply();

                        // On the rate board the dialog closes here. On the grid it stays up until
                        // CategoryAPI's reply or error closes it.
                        if (homescreen.equals("Metal Rate") && (category.equals("Retail") || category.equals("1"))) {
                            pdialog.dismiss();
                        }

                        CategoryAPI();
                        // This literal category text skips the item-settings request; any other
                        // value, including "0", requests it.
                        if (!category.equals("Not any category")) {
                            Get_Item();
                        }

                    } else {
                        Toast.makeText(MainActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                 // A network failure closes the dialog and starts neither follow-up request, so
                 // the drawer keeps its layout titles and the grid stays empty.
                 pdialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("mobile", mobilenew);

                return map;
            }
        };
        RequestQueue requestQueue = getVolleyQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Posts category, mobile, userid and item id "0", then uses three arrays of the reply.
     * "bannerlist" feeds the slider, which is hidden when empty; the first ten "menuitem" entries
     * become visible drawer titles; and "item" rebuilds the grid. Tile clicks pass the tile's
     * name, URL, caption and id to Click_list.
     */
    private void CategoryAPI() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.GET_HOME,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Closes the dialog created by Get_userdetails; pdialog exists only
                        // because that request ran first.
                        pdialog.dismiss();

                        try {

                            // The reply is parsed once per array. A missing key in any of the
                            // three ends parsing in the catch before the grid list is touched.
                            jsonArray = new JSONObject(response).getJSONArray("item");
                            jsonArray_menuitem = new JSONObject(response).getJSONArray("menuitem");
                            JSONArray jsonArray_bannerlist = new JSONObject(response).getJSONArray("bannerlist");

                            // SET_SLIDER is reached only with at least one banner, which its use
                            // of the first dot requires.
                            if (jsonArray_bannerlist.length() == 0) {
                                linear_banner.setVisibility(View.GONE);
                            } else {
                                linear_banner.setVisibility(View.VISIBLE);
                                SET_SLIDER(jsonArray_bannerlist);
                            }

                            // Entry i sets the title of drawer item i+1 and makes it visible; for
                            // example, the third entry (i = 2) retitles nav_item3. Entries past
                            // the tenth match no branch and are skipped. These titles are the
                            // names ClickMenu later matches on.
                            for (int i = 0; i < jsonArray_menuitem.length(); i++) {
                                jsonObject_menuitem = jsonArray_menuitem.getJSONObject(i);

                                final Menu menu = navigationView.getMenu();

                                if (i == 0) {

                                    String type = jsonObject_menuitem.getString("type");

                                    final MenuItem menu1 = menu.findItem(R.id.nav_item1);
                                    menu1.setTitle(type);
                                    menu1.setVisible(true);
                                    navigationView.setNavigationItemSelectedListener(MainActivity.this);
                                }  else
                                    if (i == 1) {

                                    String type = jsonObject_menuitem.getString("type");

                                    final MenuItem menu2 = menu.findItem(R.id.nav_item2);
                                    menu2.setTitle(type);
                                    menu2.setVisible(true);
                                    navigationView.setNavigationItemSelectedListener(MainActivity.this);
                                }  else
                                    if (i == 2) {

                                    String type = jsonObject_menuitem.getString("type");

                                    final MenuItem menu3 = menu.findItem(R.id.nav_item3);
                                    menu3.setTitle(type);
                                    menu3.setVisible(true);
                                    navigationView.setNavigationItemSelectedListener(MainActivity.this);
                                } else
                                    if (i == 3) {
                                    String type = jsonObject_menuitem.getString("type");

                                    final MenuItem menu4 = menu.findItem(R.id.nav_item4);
                                    menu4.setTitle(type);
                                    menu4.setVisible(true);
                                    navigationView.setNavigationItemSelectedListener(MainActivity.this);
                                } else
                                    if (i == 4) {
                                    String type = jsonObject_menuitem.getString("type");

                                    final MenuItem menu5 = menu.findItem(R.id.nav_item5);
                                    menu5.setTitle(type);
                                    menu5.setVisible(true);
                                    navigationView.setNavigationItemSelectedListener(MainActivity.this);
                                } else
                                    if (i == 5) {
                                    String type = jsonObject_menuitem.getString("type");

                                    final MenuItem menu6 = menu.findItem(R.id.nav_item6);
                                    menu6.setTitle(type);
                                    menu6.setVisible(true);
                                    navigationView.setNavigationItemSelectedListener(MainActivity.this);
                                } else
                                    if (i == 6) {
                                    String type = jsonObject_menuitem.getString("type");

                                    final MenuItem menu7 = menu.findItem(R.id.nav_item7);
                                    menu7.setTitle(type);
                                    menu7.setVisible(true);
                                    navigationView.setNavigationItemSelectedListener(MainActivity.this);
                                } else
                                    if (i == 7) {

                                    String type = jsonObject_menuitem.getString("type");

                                    final MenuItem menu8 = menu.findItem(R.id.nav_item8);
                                    menu8.setTitle(type);
                                    menu8.setVisible(true);
                                    navigationView.setNavigationItemSelectedListener(MainActivity.this);
                                } else
                                    if (i == 8) {

                                    String type = jsonObject_menuitem.getString("type");

                                    final MenuItem menu9 = menu.findItem(R.id.nav_item9);
                                    menu9.setTitle(type);
                                    menu9.setVisible(true);
                                    navigationView.setNavigationItemSelectedListener(MainActivity.this);
                                } else
                                    if (i == 9) {
                                    String type = jsonObject_menuitem.getString("type");

                                    final MenuItem menu10 = menu.findItem(R.id.nav_item10);
                                    menu10.setTitle(type);
                                    menu10.setVisible(true);
                                    navigationView.setNavigationItemSelectedListener(MainActivity.this);
                                }
                            }

                            // An empty "item" array shows a toast and leaves the list as it is,
                            // which checkConnection has already emptied on resume. Otherwise the
                            // list is cleared before the loop adds the new tiles.
                            if (jsonArray.length() == 0) {
                                Toast.makeText(MainActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                            } else {
                                list.clear();
                                adapter.notifyDataSetChanged();
                            }

                            for (int i = 0; i < jsonArray.length(); i++) {

                                // Each tile keeps the server's "type" as its name, which
                                // Click_list uses as its switch key, plus the URL and caption used
                                // by the web-backed cases.
                                ObjectMain objectMain = new ObjectMain();
                                jsonObject = jsonArray.getJSONObject(i);
                                objectMain.setItemid(jsonObject.getString("itemid"));
                                objectMain.setItemname(jsonObject.getString("type"));
                                objectMain.setImgurl(jsonObject.getString("imgurl"));
                                objectMain.setCaption(jsonObject.getString("caption"));
                                objectMain.setClickurl(jsonObject.getString("clickurl"));
                                objectMain.setSubid(jsonObject.getString("subid"));
                                objectMain.setMenutype(jsonObject.getString("menutype"));

                                list.add(objectMain);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Runs even after a parse failure, so tiles added before the failing entry
                        // still appear.
                        adapter.notifyDataSetChanged();



                        // Set again on each reply. It reads list at click time, so a click always
                        // maps to the tile now at that position.
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {

                                ObjectMain selectedItem = list.get(position);
                                String strname = selectedItem.getItemname();
                                String str_clickurl = selectedItem.getClickurl();
                                String str_caption = selectedItem.getCaption();
                                String str_subid = selectedItem.getSubid();
                                String str_menutype = selectedItem.getMenutype();
                                String itemid = selectedItem.getItemid();

                                    Click_list(strname, str_clickurl, str_caption,itemid);
                            }
                        });
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors close the dialog and show Volley's message in an alert titled
                        // "Error!!!".
                        pdialog.dismiss();
                        Comserv comserv = new Comserv();
                        comserv.UserAlert(MainActivity.this, error.getMessage(), "Error!!!");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("category", category);
                map.put("mobile", mobilenew);
                map.put("userid", userid);
                map.put("itemid", "0");

                return map;
            }
        };
        RequestQueue requestQueue = getVolleyQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Maps a tile's server-given name to a screen; names that match no case do nothing. For
     * several names a non-empty clickurl opens WebActivity with the URL and caption as extras
     * instead of the native screen. "idesc" usually carries the tile name to the opened screen.
     */
    private void Click_list(String strname, String str_clickurl,String str_caption, String itemid){

        switch (strname) {

            case "Product Gallery":
                // For example, a "Product Gallery" tile with an empty clickurl opens the native
                // gallery with activity "Main", while the same tile with a URL opens WebActivity.
                if (str_clickurl.isEmpty()) {
                    Intent intent1 = new Intent(MainActivity.this, ProductGalleryActivity.class);
                    intent1.putExtra("idesc", strname);
                    intent1.putExtra("tsnolist", "");
                    intent1.putExtra("activity", "Main");
                    startActivity(intent1);
                } else {
                    Intent intent = new Intent(MainActivity.this, WebActivity.class);
                    intent.putExtra("clickurl", str_clickurl);
                    intent.putExtra("activity", str_caption);
                    startActivity(intent);
                }
                break;

            case "Order Management":
                Intent intent2 = new Intent(MainActivity.this, CartShowActivity.class);
                intent2.putExtra("idesc", strname);
                intent2.putExtra("activity", "");
                intent2.putExtra("karigarid", "0");
                startActivity(intent2);
                break;

            case "ReOrder":
                Intent intent3 = new Intent(MainActivity.this, ReOrderActivity.class);
                intent3.putExtra("idesc", strname);
                startActivity(intent3);
                break;

            case "Karigar List":
                Intent intent4 = new Intent(MainActivity.this, KarigarListActivity.class);
                intent4.putExtra("idesc", strname);
                startActivity(intent4);
                break;


            case "Alert Management":
                Intent intent6 = new Intent(MainActivity.this, AlertMgntActivity.class);
                intent6.putExtra("idesc", strname);
                startActivity(intent6);
                break;

            case "Alerts":
                Intent intent_Alerts = new Intent(this, AlertActivity.class);
                intent_Alerts.putExtra("idesc", strname);
                intent_Alerts.putExtra("activity", "");
                startActivity(intent_Alerts);
                break;

            case "Offer Zone":
                Intent intent_offer = new Intent(this, OffersActivity.class);
                intent_offer.putExtra("idesc", strname);
                startActivity(intent_offer);
                break;

            // Always opens WebActivity, with no empty-URL check, so the tile's clickurl is passed
            // on as it is.
            case "Coupan":
                Intent intent_wer = new Intent(MainActivity.this, WebActivity.class);
                intent_wer.putExtra("clickurl", str_clickurl);
                intent_wer.putExtra("activity", str_caption);
                startActivity(intent_wer);
                break;

            case "Contact us":
                if (str_clickurl.isEmpty()) {
                    Intent intent22 = new Intent(MainActivity.this, ContactusActivity.class);
                    intent22.putExtra("idesc", strname);
                    startActivity(intent22);
                } else {
                    Intent intent = new Intent(MainActivity.this, WebActivity.class);
                    intent.putExtra("clickurl", str_clickurl);
                    intent.putExtra("activity", str_caption);
                    startActivity(intent);
                }
                break;

            case "Reference":
                // Both branches open ReferenceActivity; only the non-empty URL branch adds the
                // idesc and activity extras.
                if (str_clickurl.isEmpty()) {
                    Intent intentreference_ = new Intent(this, ReferenceActivity.class);
                    startActivity(intentreference_);
                } else {
                    Intent intent9 = new Intent(this, ReferenceActivity.class);
                    intent9.putExtra("idesc", strname);
                    intent9.putExtra("activity", "");
                    startActivity(intent9);
                }
                break;

            case "Member Points":
                if (str_clickurl.isEmpty()) {
                    Intent intentMemberpoint_ = new Intent(this, Member_pointActivity.class);
                    startActivity(intentMemberpoint_);
                } else {
                    Intent intent = new Intent(MainActivity.this, WebActivity.class);
                    intent.putExtra("clickurl", str_clickurl);
                    intent.putExtra("activity", str_caption);
                    startActivity(intent);
                }
                break;

            case "My Members":
                startActivity(new Intent(this, MembersList.class));
                break;

            case "Kitty":
                if (str_clickurl.isEmpty()) {
                    Intent intentKitty_ = new Intent(this, Kitty_ledger.class);
                    startActivity(intentKitty_);
                } else {
                    Intent intent = new Intent(MainActivity.this, WebActivity.class);
                    intent.putExtra("clickurl", str_clickurl);
                    intent.putExtra("activity", str_caption);
                    startActivity(intent);
                }
                break;

            // Passes this tile's item id and caption on to SubMenu.
            case "Kitty Online": {
                Intent intentKittyOnline = new Intent(MainActivity.this, SubMenu.class);
                intentKittyOnline.putExtra("itemid", itemid);
                intentKittyOnline.putExtra("activity", str_caption);
                startActivity(intentKittyOnline);
                break;
            }

            case "Suggestions":
                Intent intent10 = new Intent(this, SuggestionActivity.class);
                intent10.putExtra("idesc", strname);
                intent10.putExtra("activity", "");
                startActivity(intent10);
                break;

            case "Badla Feeding":
                startActivity(new Intent(this, BadlaFeeding.class));
                break;

            case "Brochures":
                Intent intent7 = new Intent(this, BrochuresActivity.class);
                intent7.putExtra("idesc", strname);
                startActivity(intent7);
                break;

            case "About us":
                Intent intent_aboutus = new Intent(this, AboutusActivity.class);
                intent_aboutus.putExtra("idesc", strname);
                startActivity(intent_aboutus);
                break;

            case "Why us":
                Intent intent_whyus = new Intent(this, WhyusActivity.class);
                intent_whyus.putExtra("idesc", strname);
                startActivity(intent_whyus);
                break;

            case "Outstanding":
                startActivity(new Intent(this, COutstand.class));
                break;

            case "Order":
                Intent intentOrder = new Intent(this, OrderSoftware.class);
                intentOrder.putExtra("idesc", strname);
                startActivity(intentOrder);
                break;

            case "Quotation":
                Intent intent8 = new Intent(this, QuotationActivity.class);
                intent8.putExtra("idesc", strname);
                startActivity(intent8);
                break;

            case "Reject Order":
                Intent intentRejectOrder = new Intent(this, RejectOrderActivity.class);
                intentRejectOrder.putExtra("idesc", strname);
                startActivity(intentRejectOrder);
                break;

            case "Overdue Orders":
                Intent intentoverdueOrders = new Intent(this, OverdueOrderActivity.class);
                intentoverdueOrders.putExtra("idesc", strname);
                startActivity(intentoverdueOrders);
                break;

            case "Due Date Wise Order List":
                Intent intentDueDateOrderList = new Intent(this, KDueDateOrderActivity.class);
                intentDueDateOrderList.putExtra("idesc", strname);
                startActivity(intentDueDateOrderList);
                break;

            case "New Order Date Wise Order List":
                Intent intentNewOrderList = new Intent(this, KNewOrderActivity.class);
                intentNewOrderList.putExtra("idesc", strname);
                startActivity(intentNewOrderList);
                break;

            case "Completed Orders":
                Intent intentCompleteOrder = new Intent(this, KCompleteOrderActivity.class);
                intentCompleteOrder.putExtra("idesc", strname);
                startActivity(intentCompleteOrder);
                break;

            // Same check as the header info button: category "2" opens
            // UpdateTraderProfileActivity, and any other value opens ProfileActivity.
            case "Update Profile":
                if (category.equals("2")){

                    Intent intent = new Intent(MainActivity.this, UpdateTraderProfileActivity.class);
                    intent.putExtra("idesc", strname);
                    startActivity(intent);
                } else {

                    Intent intent = new Intent(MainActivity.this, ProfileActivity.class);
                    intent.putExtra("idesc", strname);
                    startActivity(intent);
                }
                break;

            case "Add Design":
                Intent intent12 = new Intent(this, ItemListActivity.class);
                // Passes an empty idesc here, while the drawer path passes the title.
                intent12.putExtra("idesc", "");
                intent12.putExtra("activity", "Main");
                startActivity(intent12);
                break;

            case "Product Group":
                Intent intent5 = new Intent(MainActivity.this, ProductGroup.class);
                intent5.putExtra("activity", "Home");
                startActivity(intent5);
                break;

            case "Add Your Demand":
                Intent intentdemand = new Intent(this, AddDemandActivity.class);
                intentdemand.putExtra("idesc", strname);
                startActivity(intentdemand);
                break;

            case "My Demand":
                startActivity(new Intent(this, MyDemand.class));
                break;

            case "Tag No":
                Intent intent_Tag = new Intent(this, TagDeleteActivity.class);
                intent_Tag.putExtra("idesc", strname);
                startActivity(intent_Tag);
                break;

            case "Set Design":
                Intent intent_setdesign = new Intent(this, SetDesignActivity.class);
                intent_setdesign.putExtra("idesc", strname);
                startActivity(intent_setdesign);
                break;

            case "Filter Config":
                Intent intent13 = new Intent(this, FilterConfigActivity.class);
                intent13.putExtra("idesc", strname);
                startActivity(intent13);
                break;

            case "Customer Visit":
                Intent intent11 = new Intent(this, CustAttanActivity.class);
                intent11.putExtra("idesc", strname);
                startActivity(intent11);
                break;

            case "STK Level":
                Intent intent1_stk = new Intent(this, STKLevelActivity.class);
                intent1_stk.putExtra("idesc", strname);
                startActivity(intent1_stk);
                break;

            case "Query about Order":
                Intent intent1_qry = new Intent(this, QueryListActivity.class);
                intent1_qry.putExtra("idesc", strname);
                startActivity(intent1_qry);
                break;

            case "Why Membership":
                Intent intent_wm = new Intent(this, WhyMembership.class);
                intent_wm.putExtra("idesc", strname);
                startActivity(intent_wm);
                break;

            case "Reference CRM":
                Intent intent_ref = new Intent(this, ReferenceCrm.class);
                startActivity(intent_ref);
                break;

            case "Reference Received":
                Intent intent_ref_receive = new Intent(this, ReferencesActivity.class);
                intent_ref_receive.putExtra("idesc", strname);
                startActivity(intent_ref_receive);
                break;

            case "Customers Query & Feedback":
                Intent intent_customer_feedback = new Intent(this, CustomerFeedbackActivity.class);
                intent_customer_feedback.putExtra("idesc", strname);
                intent_customer_feedback.putExtra("activity", "");
                startActivity(intent_customer_feedback);
                break;

            case "Metal Rate":
                startActivity(new Intent(this, MetalRate.class));
                break;

            case "Tag Calculator":
                Intent intent_tag_calc = new Intent(this, TagCalculator.class);
                intent_tag_calc.putExtra("idesc", strname);
                startActivity(intent_tag_calc);
                break;

            case "Today Rate":
                Intent intent1_tr = new Intent(this, TodayRateActivity.class);
                intent1_tr.putExtra("idesc", strname);
                intent1_tr.putExtra("activity", "");
                startActivity(intent1_tr);
                break;

            case "Today Rate Entry":

                Intent intent_rate = new Intent(this, RateEntryActivity.class);
                intent_rate.putExtra("idesc", strname);
                startActivity(intent_rate);
                break;

            case "Repair":

                Intent intent_repair = new Intent(this, Repair_class.class);
                intent_repair.putExtra("idesc", strname);
                startActivity(intent_repair);
                break;

            case "Set Studd":

                Intent intent_setstudd = new Intent(this, SetStudd.class);
                intent_setstudd.putExtra("idesc", strname);
                startActivity(intent_setstudd);
                break;

            case "Agent List":

                startActivity(new Intent(this, DealerUserList.class));
                break;

            case "Bank Detail":
                startActivity(new Intent(this, BankDetail.class));
                break;

            case "Company Config":
                Intent intent_ = new Intent(this, ConfigDetails.class);
                intent_.putExtra("idesc", strname);
                startActivity(intent_);
                break;
            // Builds a plain-text message around this app's package name and lets the user pick
            // the target app through the system chooser.
            case "Share": {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                String shareBody_ = "Download Jwelly Ecat \n\n" + "Android:\n" +
                        "https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en";
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Jwelly Ecat");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody_);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share via"));
                break;
            }
            case "Company Details":
                Intent intent_companyDetails = new Intent(this, ConfigDetails.class);
                intent_companyDetails.putExtra("idesc", strname);
                startActivity(intent_companyDetails);
                break;

            case "Quotation Config":
                Intent intent_quoteconfig = new Intent(this, ConfigQuotation.class);
                intent_quoteconfig.putExtra("idesc", strname);
                startActivity(intent_quoteconfig);
                break;

            case "Whatsapp Config":
                Intent intent_whapp = new Intent(this, ShareConfig.class);
                startActivity(intent_whapp);
                break;

            case "User Updation Entry":
                Intent intent_use = new Intent(this, UserListActivity.class);
                intent_use.putExtra("idesc", strname);
                intent_use.putExtra("activity", "");
                startActivity(intent_use);
                break;

            case "Add Item":
                Intent intent_item_add = new Intent(this, CategoryListActivity.class);
                intent_item_add.putExtra("idesc", strname);
                startActivity(intent_item_add);
                break;

            case "Update DB":
                Intent intent_config = new Intent(this, ConfigActivity.class);
                intent_config.putExtra("idesc", strname);
                startActivity(intent_config);
                break;

            case "Request Membership":
                Intent intent_register = new Intent(this, RegisterActivity.class);
                intent_register.putExtra("idesc", strname);
                intent_register.putExtra("mobile", "");
                startActivity(intent_register);
                break;

            case "Approval":
                startActivity(new Intent(this, Approval.class));
                break;

            case "Suggestion":
                Intent intent_suggestion = new Intent(this, SuggestionActivity.class);
                intent_suggestion.putExtra("idesc", strname);
                startActivity(intent_suggestion);
                break;

            case "Admin Order Management":
                Intent intent_order_program = new Intent(this, AdminOrderMngmnt.class);
                intent_order_program.putExtra("activity", "");
                intent_order_program.putExtra("idesc", strname);
                startActivity(intent_order_program);
                break;

            case "Add Banner":
                startActivity(new Intent(this, AddBanner.class));
                break;

            case "Area":
                Intent intent_area = new Intent(this, AddAreaActivity.class);
                intent_area.putExtra("idesc", strname);
                startActivity(intent_area);
                break;

            case "Add Contact us":
                startActivity(new Intent(this, AddContactus.class));
                break;

            case "Un Assigned Orders":
                Intent intent_unfi = new Intent(this, UnAssignOrderActivity.class);
                intent_unfi.putExtra("idesc", strname);
                startActivity(intent_unfi);
                break;

            // Logout only asks for confirmation here; the clearing happens when the user confirms
            // in AlertDialogcustom.
            case "Logout":
                AlertDialogcustom();
                break;
        }
    }

    /**
     * Requests item and display settings for this user and copies them into preferences for other
     * screens. The general settings are staged whatever the success code; the item fields (item1
     * to item4 and the adddesign_ values) need success "1". When ECAT_TYPE is "1" or "2", the
     * request adds database connection fields from preferences.
     */
    private void Get_Item() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.GET_ITEM_SHOW,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            String success = jsonObject.getString("success");
                            // Every key read here must be present; a missing one throws into the
                            // catch and skips the apply below.
                            String cus_details = jsonObject.getString("cus_details");
                            String vist_reason = jsonObject.getString("vist_reason");
                            String qty = jsonObject.getString("qty");
                            String rgap = jsonObject.getString("rgap");
                            String chqty = jsonObject.getString("chqty");
                            String sorder = jsonObject.getString("sorder");
                            String interested = jsonObject.getString("interested");
                            String addyourdemand = jsonObject.getString("addyourdemand");
                            String wtgap = jsonObject.getString("wtgap");
                            String wtdec = jsonObject.getString("wtdec");
                            String printer = jsonObject.getString("printer");
                            String tgstatus = jsonObject.getString("tgstatus");
                            String instk = jsonObject.getString("instk");
                            String outstk = jsonObject.getString("outstk");
                            String disrate = jsonObject.getString("disrate");
                            String screenshot = jsonObject.getString("screenshot");
                            String bg_logo = jsonObject.getString("bg_logo");
                            String btn_group = jsonObject.getString("btn_group");
                            String dm_pc = jsonObject.getString("dm_pc");
                            jsonObject.getString("img_compress");
                            editor.putString("img_compress", jsonObject.getString("img_compress"));

                            // An empty bg_logo leaves img_bg as the layout set it; otherwise
                            // Picasso loads that URL into it.
                            if (!bg_logo.isEmpty()) {
                                ImageView img_bg = findViewById(R.id.img_bg);
                                Picasso.with(MainActivity.this).load(bg_logo).into(img_bg);
                            }

                            String share_detail = jsonObject.getString("share_detail");
                            editor.putString("share_detail", share_detail);
                            editor.putString("btn_group", btn_group);
                            editor.putString("bg_logo", bg_logo);
                            editor.putString("screenshot", screenshot);
                            editor.putString("disrate", disrate);
                            editor.putString("tgstatus", tgstatus);
                            editor.putString("instk", instk);
                            editor.putString("outstk", outstk);
                            editor.putString("wtdec", wtdec);
                            editor.putString("wtgap", wtgap);
                            editor.putString("addyourdemand", addyourdemand);
                            editor.putString("interested", interested);
                            editor.putString("saveqty", qty);
                            editor.putString("savergap", rgap);
                            editor.putString("savechqty", chqty);
                            editor.putString("savesorder", sorder);
                            editor.putString("cus_details", cus_details);
                            editor.putString("vist_reason", vist_reason);
                            editor.putString("printer", printer);
                            editor.putString("dm_pc", dm_pc);

                            // Only success "1" adds the item defaults; the single apply after this
                            // block writes both groups together.
                            if (success.equals("1")) {
                                String item1 = jsonObject.getString("item1");
                                String item2 = jsonObject.getString("item2");
                                String item3 = jsonObject.getString("item3");
                                String item4 = jsonObject.getString("item4");
                                String idesc = jsonObject.getString("idesc");
                                String tgno = jsonObject.getString("tgno");
                                String gwt = jsonObject.getString("gwt");
                                String wt = jsonObject.getString("wt");
                                String sdiwt = jsonObject.getString("sdiwt");
                                String sstnwt = jsonObject.getString("sstnwt");
                                String stamp = jsonObject.getString("stamp");
                                String mrp = jsonObject.getString("mrp");
                                String gst = jsonObject.getString("gst");
                                String remarks = jsonObject.getString("remarks");

                                editor.putString("adddesign_idesc", idesc);
                                editor.putString("adddesign_tgno", tgno);
                                editor.putString("adddesign_gwt", gwt);
                                editor.putString("adddesign_wt", wt);
                                editor.putString("adddesign_sdiwt", sdiwt);
                                editor.putString("adddesign_sstnwt", sstnwt);
                                editor.putString("adddesign_stamp", stamp);
                                editor.putString("adddesign_mrp", mrp);
                                editor.putString("adddesign_gst", gst);
                                editor.putString("adddesign_remarks", remarks);
                                editor.putString("item1", item1);
                                editor.putString("item2", item2);
                                editor.putString("item3", item3);
                                editor.putString("item4", item4);
                            }
                            // One apply writes everything staged above, including img_compress.
                            editor.apply();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("mobile", mobilenew);
                // ECAT_TYPE chooses the extra fields. "1" or "2" add the stored ip, database name,
                // user name, password and FTP path; any other value sends only mobile and the two
                // type values.
                String ecatType = pref.getString("ECAT_TYPE", "");
                String ecatTypeNew = pref.getString("ECAT_TYPE_NEW", "");
                map.put("apptype", ecatType);
                map.put("apptype_4", ecatTypeNew);
                if (ecatType.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String ipusername = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    map.put("ip", ip);
                    map.put("ipusername", ipusername);
                    map.put("password", pswd);
                    map.put("dbname", db);
                    map.put("ftppath", ftppath);
                } else if (ecatType.equals("2")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String ipusername = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    map.put("ip", ip);
                    map.put("ipusername", ipusername);
                    map.put("password", pswd);
                    map.put("dbname", db);
                    map.put("ftppath", ftppath);
                }
                return map;
            }
        };
        RequestQueue requestQueue = getVolleyQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Yes clears every stored preference, including login data. It uses commit, so the clear is
     * written before HomeActivity starts and this screen finishes; No only closes the dialog.
     */
    private void AlertDialogcustom() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("Do you want logout");
        builder.setMessage("");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                editor.clear();
                editor.commit();

                Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                startActivity(intent);
                MainActivity.this.finish();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        //Showing the alert dialog
        builder.show();
    }

    /**
     * All ten drawer ids are routed the same way, by the title CategoryAPI gave the item; any
     * other id is ignored. The drawer closes in every case, and true marks the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_item1) {
            ClickMenu(item.getTitle().toString());
        } else
            if (id == R.id.nav_item2) {
            ClickMenu(item.getTitle().toString());
        } else
            if (id == R.id.nav_item3) {
            ClickMenu(item.getTitle().toString());
        } else
            if (id == R.id.nav_item4) {
            ClickMenu(item.getTitle().toString());;
        } else
            if (id == R.id.nav_item5) {
            ClickMenu(item.getTitle().toString());
        } else
            if (id == R.id.nav_item6) {
            ClickMenu(item.getTitle().toString());
        }else
            if (id == R.id.nav_item7) {
            ClickMenu(item.getTitle().toString());
        }else
            if (id == R.id.nav_item8) {
            ClickMenu(item.getTitle().toString());
        }else
            if (id == R.id.nav_item9) {
            ClickMenu(item.getTitle().toString());
        }else
            if (id == R.id.nav_item10) {
            ClickMenu(item.getTitle().toString());
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Drawer counterpart of Click_list. It matches the drawer title to a native screen, the share
     * chooser or the logout dialog, with no URL handling; titles that match no case do nothing.
     */
    private void ClickMenu(String strname){

        switch (strname) {

            case "Order Management":
                Intent intent2 = new Intent(MainActivity.this, CartShowActivity.class);
                intent2.putExtra("idesc", strname);
                intent2.putExtra("activity", "");
                intent2.putExtra("karigarid", "0");
                startActivity(intent2);
                break;

            case "Product Gallery":
                Intent intent1 = new Intent(MainActivity.this, ProductGalleryActivity.class);
                intent1.putExtra("idesc", strname);
                intent1.putExtra("tsnolist", "");
                intent1.putExtra("activity", "Main");
                startActivity(intent1);
                break;

            case "Alert Management":
                Intent intent6 = new Intent(MainActivity.this, AlertMgntActivity.class);
                intent6.putExtra("idesc", strname);
                startActivity(intent6);
                break;

            case "Karigar List":
                Intent intent4 = new Intent(MainActivity.this, KarigarListActivity.class);
                intent4.putExtra("idesc", strname);
                startActivity(intent4);
                break;

            case "Alerts":
                Intent intent_Alerts = new Intent(this, AlertActivity.class);
                intent_Alerts.putExtra("idesc", strname);
                intent_Alerts.putExtra("activity", "");
                startActivity(intent_Alerts);
                break;

            case "Offer Zone":
                Intent intent_offer = new Intent(this, OffersActivity.class);
                intent_offer.putExtra("idesc", strname);
                startActivity(intent_offer);
                break;

            case "Contact us":
                Intent intent22 = new Intent(MainActivity.this, ContactusActivity.class);
                intent22.putExtra("idesc", strname);
                startActivity(intent22);

                break;

            // Always passes idesc here, unlike the tile path with an empty URL.
            case "Reference":
                Intent intent9 = new Intent(this, ReferenceActivity.class);
                intent9.putExtra("idesc", strname);
                startActivity(intent9);
                break;

            case "Suggestions":
                Intent intent10 = new Intent(this, SuggestionActivity.class);
                intent10.putExtra("idesc", strname);
                startActivity(intent10);
                break;

            case "Brochures":
                Intent intent7 = new Intent(this, BrochuresActivity.class);
                intent7.putExtra("idesc", strname);
                startActivity(intent7);
                break;

            case "About us":
                Intent intent_aboutus = new Intent(this, AboutusActivity.class);
                intent_aboutus.putExtra("idesc", strname);
                startActivity(intent_aboutus);
                break;

            case "Why us":
                Intent intent_whyus = new Intent(this, WhyusActivity.class);
                intent_whyus.putExtra("idesc", strname);
                startActivity(intent_whyus);
                break;

            case "Outstanding":
                startActivity(new Intent(this, COutstand.class));
                break;

            case "Quotation":
                Intent intent8 = new Intent(this, QuotationActivity.class);
                intent8.putExtra("idesc", strname);
                startActivity(intent8);
                break;

            case "Reject Order":
                Intent intentRejectOrder = new Intent(this, RejectOrderActivity.class);
                intentRejectOrder.putExtra("idesc", strname);
                startActivity(intentRejectOrder);
                break;

            case "Overdue Orders":
                Intent intentoverdueOrders = new Intent(this, OverdueOrderActivity.class);
                intentoverdueOrders.putExtra("idesc", strname);
                startActivity(intentoverdueOrders);
                break;

            case "Due Date Wise Order List":
                Intent intentDueDateOrderList = new Intent(this, KDueDateOrderActivity.class);
                intentDueDateOrderList.putExtra("idesc", strname);
                startActivity(intentDueDateOrderList);
                break;

            case "New Order Date Wise Order List":
                Intent intentNewOrderList = new Intent(this, KNewOrderActivity.class);
                intentNewOrderList.putExtra("idesc", strname);
                startActivity(intentNewOrderList);
                break;

            case "Completed Orders":
                Intent intentCompleteOrder = new Intent(this, KCompleteOrderActivity.class);
                intentCompleteOrder.putExtra("idesc", strname);
                startActivity(intentCompleteOrder);
                break;

            // Same trader check as Click_list: category "2" picks the trader profile screen.
            case "Update Profile":
                if (category.equals("2")){

                    Intent intent = new Intent(MainActivity.this, UpdateTraderProfileActivity.class);
                    intent.putExtra("idesc", strname);
                    startActivity(intent);
                } else {

                    Intent intent = new Intent(MainActivity.this, ProfileActivity.class);
                    intent.putExtra("idesc", strname);
                    startActivity(intent);
                }
                break;

            // Passes the drawer title as idesc, unlike the tile path, which sends an empty one.
            case "Add Design":
                Intent intent12 = new Intent(this, ItemListActivity.class);
                intent12.putExtra("idesc", strname);
                intent12.putExtra("activity", "Main");
                startActivity(intent12);
                break;

            case "Add Your Demand":
                Intent intentdemand = new Intent(this, AddDemandActivity.class);
                intentdemand.putExtra("idesc", strname);
                startActivity(intentdemand);
                break;

            case "My Demand":
                startActivity(new Intent(this, MyDemand.class));
                break;

            case "Tag No":
                Intent intent_Tag = new Intent(this, TagDeleteActivity.class);
                intent_Tag.putExtra("idesc", strname);
                startActivity(intent_Tag);
                break;

            case "Set Design":
                Intent intent_setdesign = new Intent(this, SetDesignActivity.class);
                intent_setdesign.putExtra("idesc", strname);
                startActivity(intent_setdesign);
                break;

            case "Filter Config":
                Intent intent13 = new Intent(this, FilterConfigActivity.class);
                intent13.putExtra("idesc", strname);
                startActivity(intent13);
                break;

            case "Customer Visit":
                Intent intent11 = new Intent(this, CustAttanActivity.class);
                intent11.putExtra("idesc", strname);
                startActivity(intent11);
                break;

            case "Query about Order":
                Intent intent1_qry = new Intent(this, QueryListActivity.class);
                intent1_qry.putExtra("idesc", strname);
                startActivity(intent1_qry);
                break;

            case "Why Membership":
                Intent intent_wm = new Intent(this, WhyMembership.class);
                intent_wm.putExtra("idesc", strname);
                startActivity(intent_wm);
                break;

            case "Customers Query & Feedback":
                Intent intent_customer_feedback = new Intent(this, CustomerFeedbackActivity.class);
                intent_customer_feedback.putExtra("idesc", strname);
                intent_customer_feedback.putExtra("activity", "");
                startActivity(intent_customer_feedback);
                break;

            case "Today Rate":
                Intent intent1_tr = new Intent(this, TodayRateActivity.class);
                intent1_tr.putExtra("idesc", strname);
                intent1_tr.putExtra("activity", "");
                startActivity(intent1_tr);
                break;

            case "Set Studd":
                Intent intent_setstudd = new Intent(this, SetStudd.class);
                intent_setstudd.putExtra("idesc", strname);
                startActivity(intent_setstudd);
                break;

            case "Agent List":
                startActivity(new Intent(this, DealerUserList.class));
                break;

            case "Bank Detail":
                startActivity(new Intent(this, BankDetail.class));
                break;

            case "Company Config":
                Intent intent_ = new Intent(this, ConfigDetails.class);
                intent_.putExtra("idesc", strname);
                startActivity(intent_);
                break;

            // Same share message and chooser as the tile path.
            case "Share": {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                String shareBody_ = "Download Jwelly Ecat \n\n" + "Android:\n" +
                        "https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en";
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Jwelly Ecat");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody_);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share via"));
                break;
            }

            case "Company Details":
                Intent intent_companyDetails = new Intent(this, ConfigDetails.class);
                intent_companyDetails.putExtra("idesc", strname);
                startActivity(intent_companyDetails);
                break;

            case "Quotation Config":
                Intent intent_quoteconfig = new Intent(this, ConfigQuotation.class);
                intent_quoteconfig.putExtra("idesc", strname);
                startActivity(intent_quoteconfig);
                break;

            case "Whatsapp Config":
                Intent intent_whapp = new Intent(this, ShareConfig.class);
                startActivity(intent_whapp);
                break;

            case "User Updation Entry":
                Intent intent_use = new Intent(this, UserListActivity.class);
                intent_use.putExtra("idesc", strname);
                intent_use.putExtra("activity", "");
                startActivity(intent_use);
                break;

            case "Add Item":
                Intent intent_item_add = new Intent(this, CategoryListActivity.class);
                intent_item_add.putExtra("idesc", strname);
                startActivity(intent_item_add);
                break;

            case "Update DB":
                Intent intent_config = new Intent(this, ConfigActivity.class);
                intent_config.putExtra("idesc", strname);
                startActivity(intent_config);
                break;

            case "Request Membership":
                Intent intent_register = new Intent(this, RegisterActivity.class);
                intent_register.putExtra("idesc", strname);
                intent_register.putExtra("mobile", "");
                startActivity(intent_register);
                break;

            case "Approval":
                startActivity(new Intent(this, Approval.class));
                break;

            case "Suggestion":
                Intent intent_suggestion = new Intent(this, SuggestionActivity.class);
                intent_suggestion.putExtra("idesc", strname);
                startActivity(intent_suggestion);
                break;

            case "Today Rate Entry":
                Intent intent_RateEntryActivity = new Intent(this, RateEntryActivity.class);
                intent_RateEntryActivity.putExtra("idesc", strname);
                startActivity(intent_RateEntryActivity);
                break;

            case "Admin Order Management":
                Intent intent_order_program = new Intent(this, AdminOrderMngmnt.class);
                intent_order_program.putExtra("activity", "");
                intent_order_program.putExtra("idesc", strname);
                startActivity(intent_order_program);
                break;

            case "Tag Calculator":
                Intent intent_Calc = new Intent(this, TagCalculator.class);
                intent_Calc.putExtra("idesc", strname);
                startActivity(intent_Calc);
                break;

            case "Area":
                Intent intent_area = new Intent(this, AddAreaActivity.class);
                intent_area.putExtra("idesc", strname);
                startActivity(intent_area);
                break;

            case "Reference Received":
                Intent intent_ReferencesActivity = new Intent(this, ReferencesActivity.class);
                intent_ReferencesActivity.putExtra("idesc", strname);
                startActivity(intent_ReferencesActivity);
                break;

            case "Add Contact us":
                startActivity(new Intent(this, AddContactus.class));
                break;

            case "Un Assigned Orders":
                Intent intent_unfi = new Intent(this, UnAssignOrderActivity.class);
                intent_unfi.putExtra("idesc", strname);
                startActivity(intent_unfi);
                break;

            case "Logout":
                AlertDialogcustom();
                break;
        }
    }

    /**
     * Fetches up to twenty column widths and stores them as itemwidth0 to itemwidth19. With
     * ECAT_TYPE "2" the URL is built from the stored ip preference; other values use
     * WebServices.GET_STUDDDATA. Errors show Volley's message in an alert.
     */
    private void Get_Data_Studd() {
        String url;
        if (pref.getString("ECAT_TYPE","").equals("2")) {
            url = "http://" + pref.getString("ip", "") + "/jewelcatalog/get_studddata.php";
        } else {
            url = WebServices.GET_STUDDDATA;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // All twenty slots are reset to "0" and applied before parsing, so a
                            // shorter list cannot leave widths from an earlier reply behind. For
                            // example, after a reply of 8 entries and then one of 5, slots 5 to 7
                            // read "0". The reset is written even if the reply then fails to
                            // parse.
                            editor.putString("itemwidth0", "0");
                            editor.putString("itemwidth1", "0");
                            editor.putString("itemwidth2", "0");
                            editor.putString("itemwidth3", "0");
                            editor.putString("itemwidth4", "0");
                            editor.putString("itemwidth5", "0");
                            editor.putString("itemwidth6", "0");
                            editor.putString("itemwidth7", "0");
                            editor.putString("itemwidth8", "0");
                            editor.putString("itemwidth9", "0");
                            editor.putString("itemwidth10", "0");
                            editor.putString("itemwidth11", "0");
                            editor.putString("itemwidth12", "0");
                            editor.putString("itemwidth13", "0");
                            editor.putString("itemwidth14", "0");
                            editor.putString("itemwidth15", "0");
                            editor.putString("itemwidth16", "0");
                            editor.putString("itemwidth17", "0");
                            editor.putString("itemwidth18", "0");
                            editor.putString("itemwidth19", "0");
                            editor.apply();

                            JSONArray jsonArray = new JSONObject(response).getJSONArray("data");

                            // An empty data array shows a toast and leaves every slot at "0".
                            if (jsonArray.length() == 0) {
                                Toast.makeText(MainActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();

                            } else {

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    // These reads only require the keys to be present; a missing
                                    // one throws and ends the loop, keeping the slots already
                                    // written.
                                    jsonObject.getString("stid");
                                    jsonObject.getString("fieldname");
                                    jsonObject.getString("srno");
                                    jsonObject.getString("caption");
                                    String width = jsonObject.getString("width");
                                    jsonObject.getString("value");

                                    // Entry i writes slot i; entries from the twenty-first on
                                    // match no slot and are dropped.
                                    if (i==0){
                                        editor.putString("itemwidth0",width);
                                    }
                                    if (i==1){
                                        editor.putString("itemwidth1",width);
                                    }
                                    if (i==2){
                                        editor.putString("itemwidth2",width);
                                    }
                                    if (i==3){
                                        editor.putString("itemwidth3",width);
                                    }
                                    if (i==4){
                                        editor.putString("itemwidth4",width);
                                    }
                                    if (i==5){
                                        editor.putString("itemwidth5",width);
                                    }
                                    if (i==6){
                                        editor.putString("itemwidth6",width);
                                    }
                                    if (i==7){
                                        editor.putString("itemwidth7",width);
                                    }if (i==8){
                                        editor.putString("itemwidth8",width);
                                    }if (i==9){
                                        editor.putString("itemwidth9",width);
                                    }if (i==10){
                                        editor.putString("itemwidth10",width);
                                    }if (i==11){
                                        editor.putString("itemwidth11",width);
                                    }if (i==12){
                                        editor.putString("itemwidth12",width);
                                    }if (i==13){
                                        editor.putString("itemwidth13",width);
                                    }if (i==14){
                                        editor.putString("itemwidth14",width);
                                    }if (i==15){
                                        editor.putString("itemwidth15",width);
                                    }if (i==16){
                                        editor.putString("itemwidth16",width);
                                    }if (i==17){
                                        editor.putString("itemwidth17",width);
                                    }if (i==18){
                                        editor.putString("itemwidth18",width);
                                    }if (i==19){
                                        editor.putString("itemwidth19",width);
                                    }
                                    editor.apply();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Comserv comserv = new Comserv();
                        comserv.UserAlert(MainActivity.this, error.getMessage(), "Error!!!");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("mobile", mobilenew);
                map.put("tsno", "");
                // apptype is read from preferences when Volley builds the body, the same key that
                // chose the URL above.
                map.put("apptype", pref.getString("ECAT_TYPE", ""));
                return map;
            }
        };
        RequestQueue requestQueue = getVolleyQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Request code shared by both update flows, so onActivityResult can recognise their results.
     */
    private static final int REQ_CODE_VERSION_UPDATE = 530;
    /**
     * Created in checkForAppUpdate during onCreate and used again on every resume by
     * checkNewAppVersionState.
     */
    private AppUpdateManager appUpdateManager;
    /**
     * Registered only for a flexible update. It is removed after the download finishes, when a
     * flexible start fails, when the flow returns something other than OK, or in onDestroy.
     */
    private InstallStateUpdatedListener installStateUpdatedListener;

    /**
     * A result other than RESULT_OK from the update flow, such as the user cancelling, removes the
     * install listener, so later install states no longer reach it.
     */
    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            case REQ_CODE_VERSION_UPDATE:
                if (resultCode != RESULT_OK) {
                    unregisterInstallStateUpdListener();
                }
                break;
        }
    }

    /**
     * Releases what this screen started: the install listener, TheService, the rate receiver, both
     * timers and the request queue. Unregistering the receiver has no effect when it was never
     * registered or was already removed in onBackPressed. The dialogs are closed inside a try
     * because either may be null; for example, pdialograte is never created on the grid layout.
     */
    @Override
    protected void onDestroy() {
        unregisterInstallStateUpdListener();
         stopService(new Intent(this, TheService.class));
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        if (logTimer != null) {
            logTimer.cancel();
        }
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        if (volleyQueue != null) {
            volleyQueue.stop();
        }
        finish();
        try {
            pdialog.dismiss();
            pdialograte.dismiss();
        }catch (Exception e){}
        super.onDestroy();
    }
    /**
     * Handles each rate broadcast on the main thread. It reads the list and matches each entry's
     * symbol to a row of the board. Ask status "up" or "down" picks the row's highlight colour,
     * other values keep it, and ask, bid, high and low are written as text. Each entry, whatever
     * its symbol, then starts a timer_On reset.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {

            Bundle args = intent.getBundleExtra("BUNDLE");
            //Get state from Bundle and process
            final ArrayList<Get_Rate.Rate_Value> rateList = (ArrayList<Get_Rate.Rate_Value>) args.getSerializable("ARRAYLIST");

            // Views are looked up again on each broadcast; txt_gold_bid and txt_gold_ask keep the
            // handles found in onCreate.
            txt_gold_rtgs = findViewById(R.id.txt_gold_rtgs);
            txt_gold_retail = findViewById(R.id.txt_gold_retail);
            txt_sil_rtgs = findViewById(R.id.txt_sil_rtgs);
            txt_sil_retail = findViewById(R.id.txt_sil_retail);

            txt_gold_spot_l = findViewById(R.id.txt_gold_spot_l);
            txt_gold_spot_h = findViewById(R.id.txt_gold_spot_h);
            txt_gold_spot_bid = findViewById(R.id.txt_gold_spot_bid);
            txt_gold_spot_ask = findViewById(R.id.txt_gold_spot_ask);

            txt_sil_spot_l = findViewById(R.id.txt_sil_spot_l);
            txt_sil_spot_h = findViewById(R.id.txt_sil_spot_h);
            txt_sil_spot_bid = findViewById(R.id.txt_sil_spot_bid);
            txt_sil_spot_ask = findViewById(R.id.txt_sil_spot_ask);

            txt_inr_spot_l = findViewById(R.id.txt_inr_spot_l);
            txt_inr_spot_h = findViewById(R.id.txt_inr_spot_h);
            txt_inr_spot_bid = findViewById(R.id.txt_inr_spot_bid);
            txt_inr_spot_ask = findViewById(R.id.txt_inr_spot_ask);

            txt_gold_l = findViewById(R.id.txt_gold_l);
            txt_gold_h = findViewById(R.id.txt_gold_h);

            txt_sil_l = findViewById(R.id.txt_sil_l);
            txt_sil_h = findViewById(R.id.txt_sil_h);
            txt_sil_bid = findViewById(R.id.txt_sil_bid);
            txt_sil_ask = findViewById(R.id.txt_sil_ask);

            // An empty list leaves the board untouched and starts no reset countdown.
            if (rateList.size() != 0) {

                for (int i = 0; i < rateList.size(); i++) {


                    Get_Rate.Rate_Value rate_value = rateList.get(i);
                    String symbol = rate_value.getSymbol();
                    switch (symbol){
                        case "GLD":
                            if (rate_value.getAskStatus().equals("up")) {
                                txt_gold_rtgs.setBackgroundColor(Color.parseColor("#A8D355"));
                                txt_gold_retail.setBackgroundColor(Color.parseColor("#A8D355"));
                                txt_gold_bid.setBackgroundColor(Color.parseColor("#A8D355"));
                                txt_gold_ask.setBackgroundColor(Color.parseColor("#A8D355"));
                            }
                            if (rate_value.getAskStatus().equals("down")) {
                                txt_gold_rtgs.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                txt_gold_retail.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                txt_gold_bid.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                txt_gold_ask.setBackgroundColor(Color.parseColor("#EB7D7D"));
                            }
                            // Ask and bid are shown exactly as received; high and low get "H " and
                            // "L " prefixes.
                            txt_gold_ask.setText(rate_value.getAsk());
                            txt_gold_bid.setText(rate_value.getBid());
                            txt_gold_h.setText("H " + rate_value.getHigh());
                            txt_gold_l.setText("L " + rate_value.getLow());

                            // Derived prices are whole numbers: ask plus the badla offset. For
                            // example, ask "61250" with gbadla "150" gives "61400". Both strings
                            // must parse as integers, while an offset of "0" skips the sum and
                            // shows "N/A".
                            if (str_gold_retail.equals("0")) {
                                txt_gold_retail.setText("N/A");
                            } else {
                                txt_gold_retail.setText(String.valueOf(Integer.parseInt(rate_value.getAsk()) + Integer.parseInt(str_gold_retail)));
                            }
                            if (str_gold_rtgs.equals("0")) {
                                txt_gold_rtgs.setText("N/A");
                            } else {
                                txt_gold_rtgs.setText(String.valueOf(Integer.parseInt(rate_value.getAsk()) + Integer.parseInt(str_gold_rtgs)));

                            }
                            break;

                        // Silver follows the gold rules, using the silver ask and the two silver
                        // offsets.
                        case "SLR":
                            if (rate_value.getAskStatus().equals("up")) {
                                txt_sil_rtgs.setBackgroundColor(Color.parseColor("#A8D355"));
                                txt_sil_retail.setBackgroundColor(Color.parseColor("#A8D355"));
                                txt_sil_bid.setBackgroundColor(Color.parseColor("#A8D355"));
                                txt_sil_ask.setBackgroundColor(Color.parseColor("#A8D355"));
                            }
                            if (rate_value.getAskStatus().equals("down")) {
                                txt_sil_rtgs.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                txt_sil_retail.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                txt_sil_bid.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                txt_sil_ask.setBackgroundColor(Color.parseColor("#EB7D7D"));
                            }
                            txt_sil_ask.setText(rate_value.getAsk());
                            txt_sil_bid.setText(rate_value.getBid());
                            txt_sil_h.setText("H " + rate_value.getHigh());
                            txt_sil_l.setText("L " + rate_value.getLow());
                            if (str_sil_retail.equals("0")) {
                                txt_sil_retail.setText("N/A");
                            } else {
                                txt_sil_retail.setText(String.valueOf(Integer.parseInt(rate_value.getAsk()) + Integer.parseInt(str_sil_retail)));
                            }
                            if (str_sil_rtgs.equals("0")) {
                                txt_sil_rtgs.setText("N/A");
                            } else {
                                txt_sil_rtgs.setText(String.valueOf(Integer.parseInt(rate_value.getAsk()) + Integer.parseInt(str_sil_rtgs)));
                            }
                            break;

                        // Spot rows show the received values only; no offset is applied and there
                        // is no derived field.
                        case "XAUUSD":
                            if (rate_value.getAskStatus().equals("up")) {
                                txt_gold_spot_ask.setBackgroundColor(Color.parseColor("#A8D355"));
                                txt_gold_spot_bid.setBackgroundColor(Color.parseColor("#A8D355"));
                            }
                            if (rate_value.getAskStatus().equals("down")) {
                                txt_gold_spot_ask.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                txt_gold_spot_bid.setBackgroundColor(Color.parseColor("#EB7D7D"));
                            }
                            txt_gold_spot_ask.setText(rate_value.getAsk());
                            txt_gold_spot_bid.setText(rate_value.getBid());
                            txt_gold_spot_h.setText("H " + rate_value.getHigh());
                            txt_gold_spot_l.setText("L " + rate_value.getLow());
                            break;

                        case "XAGUSD":
                            if (rate_value.getAskStatus().equals("up")) {
                                txt_sil_spot_ask.setBackgroundColor(Color.parseColor("#A8D355"));
                                txt_sil_spot_bid.setBackgroundColor(Color.parseColor("#A8D355"));
                            }
                            if (rate_value.getAskStatus().equals("down")) {
                                txt_sil_spot_ask.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                txt_sil_spot_bid.setBackgroundColor(Color.parseColor("#EB7D7D"));
                            }
                            txt_sil_spot_ask.setText(rate_value.getAsk());
                            txt_sil_spot_bid.setText(rate_value.getBid());
                            txt_sil_spot_h.setText("H " + rate_value.getHigh());
                            txt_sil_spot_l.setText("L " + rate_value.getLow());
                            break;

                        case "INRSpot":
                            if (rate_value.getAskStatus().equals("up")) {
                                txt_inr_spot_ask.setBackgroundColor(Color.parseColor("#A8D355"));
                                txt_inr_spot_bid.setBackgroundColor(Color.parseColor("#A8D355"));
                            }
                            if (rate_value.getAskStatus().equals("down")) {
                                txt_inr_spot_ask.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                txt_inr_spot_bid.setBackgroundColor(Color.parseColor("#EB7D7D"));
                            }
                            txt_inr_spot_ask.setText(rate_value.getAsk());
                            txt_inr_spot_bid.setText(rate_value.getBid());
                            txt_inr_spot_h.setText("H " + rate_value.getHigh());
                            txt_inr_spot_l.setText("L " + rate_value.getLow());
                            break;
                    }


                    // Every entry restarts the highlight cycle: counterm goes back to 5 and a new
                    // 2-second countdown begins. A list of five entries therefore starts five
                    // countdowns, each of which resets all highlights when it ends.
                    counterm = 5;
                    timer_On();
                }
            }
        }
    };


    /**
     * Runs a 2-second countdown whose one-second ticks lower counterm, then calls
     * initializeTimerTask, so an up or down colour stays visible for about two seconds after the
     * price arrives. Earlier countdowns keep running alongside it.
     */
    private void timer_On(){
        CountDownTimer countDownTimershet = new CountDownTimer(2000, 1000) {
            public void onTick(long millisTimerRemaining) {
                counterm--;
            }
            public void onFinish() {
                initializeTimerTask();
            }
        }.start();
    }
    /**
     * Looks up the rate views again and, only when online, paints every highlighted price field
     * white; offline, the last up or down colours stay as they were.
     */
    public void initializeTimerTask() {
        txt_gold_rtgs = findViewById(R.id.txt_gold_rtgs);
        txt_gold_retail = findViewById(R.id.txt_gold_retail);
        txt_sil_rtgs = findViewById(R.id.txt_sil_rtgs);
        txt_sil_retail = findViewById(R.id.txt_sil_retail);

        txt_gold_spot_l = findViewById(R.id.txt_gold_spot_l);
        txt_gold_spot_h = findViewById(R.id.txt_gold_spot_h);
        txt_gold_spot_bid = findViewById(R.id.txt_gold_spot_bid);
        txt_gold_spot_ask = findViewById(R.id.txt_gold_spot_ask);

        txt_sil_spot_l = findViewById(R.id.txt_sil_spot_l);
        txt_sil_spot_h = findViewById(R.id.txt_sil_spot_h);
        txt_sil_spot_bid = findViewById(R.id.txt_sil_spot_bid);
        txt_sil_spot_ask = findViewById(R.id.txt_sil_spot_ask);

        txt_inr_spot_l = findViewById(R.id.txt_inr_spot_l);
        txt_inr_spot_h = findViewById(R.id.txt_inr_spot_h);
        txt_inr_spot_bid = findViewById(R.id.txt_inr_spot_bid);
        txt_inr_spot_ask = findViewById(R.id.txt_inr_spot_ask);

        txt_gold_l = findViewById(R.id.txt_gold_l);
        txt_gold_h = findViewById(R.id.txt_gold_h);
        txt_sil_l = findViewById(R.id.txt_sil_l);
        txt_sil_h = findViewById(R.id.txt_sil_h);
        txt_sil_bid = findViewById(R.id.txt_sil_bid);
        txt_sil_ask = findViewById(R.id.txt_sil_ask);
        if (isOnline()) {
            txt_gold_rtgs.setBackgroundColor(Color.WHITE);
            txt_gold_retail.setBackgroundColor(Color.WHITE);
            txt_sil_rtgs.setBackgroundColor(Color.WHITE);
            txt_sil_retail.setBackgroundColor(Color.WHITE);
            txt_gold_spot_bid.setBackgroundColor(Color.WHITE);
            txt_gold_spot_ask.setBackgroundColor(Color.WHITE);
            txt_sil_spot_bid.setBackgroundColor(Color.WHITE);
            txt_sil_spot_ask.setBackgroundColor(Color.WHITE);
            txt_inr_spot_bid.setBackgroundColor(Color.WHITE);
            txt_inr_spot_ask.setBackgroundColor(Color.WHITE);
            txt_sil_bid.setBackgroundColor(Color.WHITE);
            txt_sil_ask.setBackgroundColor(Color.WHITE);
            txt_gold_bid.setBackgroundColor(Color.WHITE);
            txt_gold_ask.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Fetches the rate list once through Retrofit and fills the board with the same per-symbol
     * rules as the broadcast receiver. It starts no reset countdown, so colours set here stay
     * until the first broadcast's countdown ends. An empty list shows "No Record Found", and a
     * failed call shows the failure message.
     */
    private void CurrentrateAPI() {
        try {
            myList = new ArrayList<>();


            aPiInterface_M = APIClient.getApiClient_M().create(APiInterface.class);

            Call<Get_Rate> call = aPiInterface_M.getUsers("jsonBraveLia.aspx");

            call.enqueue(new Callback<Get_Rate>() {
                @Override
                public void onResponse(Call<Get_Rate> call, retrofit2.Response<Get_Rate> response) {

                    // body is null for an unsuccessful HTTP status; the null then fails inside the
                    // try below and is caught, leaving the board unchanged.
                    Get_Rate rate = response.body();

                    try {
                        myList = rate.item;

                        // Any exception while reading the reply, such as a failed integer parse,
                        // ends processing of the remaining entries through the silent catch.
                        if (myList.size() != 0) {

                            for (int i = 0; i < myList.size(); i++) {


                                Get_Rate.Rate_Value rate_value = myList.get(i);
                                String symbol = rate_value.getSymbol();
                                switch (symbol){
                                    // Same per-symbol rules and offset sum as the receiver; for
                                    // example, an offset of "0" shows "N/A".
                                    case "GLD":
                                        if (rate_value.getAskStatus().equals("up")) {
                                            txt_gold_rtgs.setBackgroundColor(Color.parseColor("#A8D355"));
                                            txt_gold_retail.setBackgroundColor(Color.parseColor("#A8D355"));
                                            txt_gold_bid.setBackgroundColor(Color.parseColor("#A8D355"));
                                            txt_gold_ask.setBackgroundColor(Color.parseColor("#A8D355"));
                                        }
                                        if (rate_value.getAskStatus().equals("down")) {
                                            txt_gold_rtgs.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                            txt_gold_retail.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                            txt_gold_bid.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                            txt_gold_ask.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                        }
                                        txt_gold_ask.setText(rate_value.getAsk());
                                        txt_gold_bid.setText(rate_value.getBid());
                                        txt_gold_h.setText("H " + rate_value.getHigh());
                                        txt_gold_l.setText("L " + rate_value.getLow());

                                        if (str_gold_retail.equals("0")) {
                                            txt_gold_retail.setText("N/A");
                                        } else {
                                            txt_gold_retail.setText(String.valueOf(Integer.parseInt(rate_value.getAsk()) + Integer.parseInt(str_gold_retail)));
                                        }
                                        if (str_gold_rtgs.equals("0")) {
                                            txt_gold_rtgs.setText("N/A");
                                        } else {
                                            txt_gold_rtgs.setText(String.valueOf(Integer.parseInt(rate_value.getAsk()) + Integer.parseInt(str_gold_rtgs)));

                                        }
                                        break;

                                    case "SLR":
                                        if (rate_value.getAskStatus().equals("up")) {
                                            txt_sil_rtgs.setBackgroundColor(Color.parseColor("#A8D355"));
                                            txt_sil_retail.setBackgroundColor(Color.parseColor("#A8D355"));
                                            txt_sil_bid.setBackgroundColor(Color.parseColor("#A8D355"));
                                            txt_sil_ask.setBackgroundColor(Color.parseColor("#A8D355"));
                                        }
                                        if (rate_value.getAskStatus().equals("down")) {
                                            txt_sil_rtgs.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                            txt_sil_retail.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                            txt_sil_bid.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                            txt_sil_ask.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                        }
                                        txt_sil_ask.setText(rate_value.getAsk());
                                        txt_sil_bid.setText(rate_value.getBid());
                                        txt_sil_h.setText("H " + rate_value.getHigh());
                                        txt_sil_l.setText("L " + rate_value.getLow());
                                        if (str_sil_retail.equals("0")) {
                                            txt_sil_retail.setText("N/A");
                                        } else {
                                            txt_sil_retail.setText(String.valueOf(Integer.parseInt(rate_value.getAsk()) + Integer.parseInt(str_sil_retail)));
                                        }
                                        if (str_sil_rtgs.equals("0")) {
                                            txt_sil_rtgs.setText("N/A");
                                        } else {
                                            txt_sil_rtgs.setText(String.valueOf(Integer.parseInt(rate_value.getAsk()) + Integer.parseInt(str_sil_rtgs)));
                                        }
                                        break;

                                    case "XAUUSD":
                                        if (rate_value.getAskStatus().equals("up")) {
                                            txt_gold_spot_ask.setBackgroundColor(Color.parseColor("#A8D355"));
                                            txt_gold_spot_bid.setBackgroundColor(Color.parseColor("#A8D355"));
                                        }
                                        if (rate_value.getAskStatus().equals("down")) {
                                            txt_gold_spot_ask.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                            txt_gold_spot_bid.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                        }
                                        txt_gold_spot_ask.setText(rate_value.getAsk());
                                        txt_gold_spot_bid.setText(rate_value.getBid());
                                        txt_gold_spot_h.setText("H " + rate_value.getHigh());
                                        txt_gold_spot_l.setText("L " + rate_value.getLow());
                                        break;

                                    case "XAGUSD":
                                        if (rate_value.getAskStatus().equals("up")) {
                                            txt_sil_spot_ask.setBackgroundColor(Color.parseColor("#A8D355"));
                                            txt_sil_spot_bid.setBackgroundColor(Color.parseColor("#A8D355"));
                                        }
                                        if (rate_value.getAskStatus().equals("down")) {
                                            txt_sil_spot_ask.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                            txt_sil_spot_bid.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                        }
                                        txt_sil_spot_ask.setText(rate_value.getAsk());
                                        txt_sil_spot_bid.setText(rate_value.getBid());
                                        txt_sil_spot_h.setText("H " + rate_value.getHigh());
                                        txt_sil_spot_l.setText("L " + rate_value.getLow());
                                        break;

                                    case "INRSpot":
                                        if (rate_value.getAskStatus().equals("up")) {
                                            txt_inr_spot_ask.setBackgroundColor(Color.parseColor("#A8D355"));
                                            txt_inr_spot_bid.setBackgroundColor(Color.parseColor("#A8D355"));
                                        }
                                        if (rate_value.getAskStatus().equals("down")) {
                                            txt_inr_spot_ask.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                            txt_inr_spot_bid.setBackgroundColor(Color.parseColor("#EB7D7D"));
                                        }
                                        txt_inr_spot_ask.setText(rate_value.getAsk());
                                        txt_inr_spot_bid.setText(rate_value.getBid());
                                        txt_inr_spot_h.setText("H " + rate_value.getHigh());
                                        txt_inr_spot_l.setText("L " + rate_value.getLow());
                                        break;
                                }
                            }
                        } else {
                            Toast.makeText(MainActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){

                    }
                }

                @Override
                public void onFailure(Call<Get_Rate> call, Throwable t) {
                    // Network or conversion failures show their message as a short toast.
                    Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
        }
    }
    /**
     * Posts an action, always "Get" here, and shows a separate loading dialog. The reply sets the
     * two marquee banners, hiding each one when its text is empty. For "Get" with success other
     * than "0", it also sets the four offsets, their captions and the row visibility. "Save", or
     * success "0", only shows the server message.
     */
    private void BadlaAPI(final String action) {
        pdialograte = new ProgressDialog(this);
        pdialograte.setCancelable(true);
        pdialograte.setMessage("Loading...");
        pdialograte.setIndeterminate(false);
        pdialograte.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebServices.MCX_BADLA,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog closes before parsing, so it closes even when the reply is
                        // bad.
                        pdialograte.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            String success = jsonObject.getString("success");
                            String message = jsonObject.getString("message");
                            String marquee1 = jsonObject.getString("marquee1");
                            String marquee2 = jsonObject.getString("marquee2");


                            // Marquee scrolling needs the text to be selected and single-line; an
                            // empty text hides the whole card.
                            if (marquee1.isEmpty()) {
                                card_marquee1.setVisibility(View.GONE);
                            } else {
                                card_marquee1.setVisibility(View.VISIBLE);
                                txt_marquee1.setText(jsonObject.getString("marquee1"));
                                txt_marquee1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                                txt_marquee1.setSelected(true);
                                txt_marquee1.setSingleLine(true);
                            }
                            if (marquee2.isEmpty()) {
                                card_marquee2.setVisibility(View.GONE);
                            } else {
                                card_marquee2.setVisibility(View.VISIBLE);
                                txt_marquee2.setText(jsonObject.getString("marquee2"));
                                txt_marquee2.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                                txt_marquee2.setSelected(true);
                                txt_marquee2.setSingleLine(true);
                            }

                            // With "Get", a success code of "0" shows the message and leaves the
                            // offsets at their previous values, "0" on the first call.
                            if (action.equals("Save") || success.equals("0")) {


                                comserv.UserAlert(MainActivity.this, message, "");
                            } else {

                                // These four offsets feed every later derived price in
                                // CurrentrateAPI and the receiver.
                                str_gold_retail = jsonObject.getString("gbadla");
                                str_sil_retail = jsonObject.getString("sbadla");
                                str_gold_rtgs = jsonObject.getString("gbadla_rtgs");
                                str_sil_rtgs = jsonObject.getString("sbadla_rtgs");

                                // Row captions for the four derived prices come from the server.
                                txt_g_rtgs.setText(jsonObject.getString("g_rtgs_cap"));
                                txt_g_retail.setText(jsonObject.getString("goldcation"));
                                txt_s_rtgs.setText(jsonObject.getString("s_rtgs_cap"));
                                txt_s_retail.setText(jsonObject.getString("silvercation"));

                                // The rate section is hidden when all four offsets are "0".
                                // Otherwise each row with a non-zero offset is made visible; for
                                // example, gbadla "150" with the rest "0" shows the gold retail
                                // row and leaves the others as they were.
                                if (str_gold_retail.equals("0") && str_sil_retail.equals("0") && str_gold_rtgs.equals("0") && str_sil_rtgs.equals("0")) {
                                    linear_rate.setVisibility(View.GONE);
                                } else {
                                    linear_rate.setVisibility(View.VISIBLE);
                                    if (!str_gold_retail.equals("0")) {
                                        linear_g_retail.setVisibility(View.VISIBLE);
                                    }
                                    if (!str_sil_retail.equals("0")) {
                                        linear_s_retail.setVisibility(View.VISIBLE);
                                    }
                                    if (!str_gold_rtgs.equals("0")) {
                                        linear_g_rtgs.setVisibility(View.VISIBLE);
                                    }
                                    if (!str_sil_rtgs.equals("0")) {
                                        linear_s_rtgs.setVisibility(View.VISIBLE);
                                    }

                                }

                                // Offsets are shown in brackets; for example, gbadla_rtgs "75"
                                // shows "(75)".
                                txt_gold_rtgs_badla.setText("("+str_gold_rtgs+")");
                                txt_gold_retail_badla.setText("("+str_gold_retail+")");
                                txt_sil_rtgs_badla.setText("("+str_sil_rtgs+")");
                                txt_sil_retail_badla.setText("("+str_sil_retail+")");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pdialograte.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();

                // Only the action is posted; the request carries no user fields.
                map.put("action", action);

                return map;
            }
        };
        RequestQueue requestQueue = getVolleyQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
    /** The running auto-swipe timer; a new slider replaces it. */
    private Timer swipeTimer;

    /**
     * Needs at least one banner, since dots[0] is set below. Each call resets the paging state and
     * starts a 4-second auto-swipe timer in place of the previous one.
     */
    private void SET_SLIDER(final JSONArray jsonArray_bannerlist) {

        // Resets paging so that a slider rebuilt on resume starts at the first banner.
        currentPage = 0;
        NUM_PAGES = 0;
        sliderImg = new ArrayList<>();

        for (int i = 0; i < jsonArray_bannerlist.length(); i++) {

            SliderUtils sliderUtils = new SliderUtils();
            try {
                // A banner without "imgurl" is still added, with no URL set on it.
                sliderUtils.setSliderImageUrl(jsonArray_bannerlist.getJSONObject(i).getString("imgurl"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sliderImg.add(sliderUtils);
        }

        // The adapter's count sets the number of dots and pages below.
        viewPagerAdapter = new ViewPagerAdapter(sliderImg, MainActivity.this);
        viewPager.setAdapter(viewPagerAdapter);

        dotscount = viewPagerAdapter.getCount();
        dots = new ImageView[dotscount];

        for (int i = 0; i < dotscount; i++) {

            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.nonactive_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 0, 8, 0);
        }

        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));

        // The indicator is bound to the pager and also carries the page-change listener set at the
        // end of this method.
        CirclePageIndicator indicator = (CirclePageIndicator)findViewById(R.id.indicator);

        indicator.setViewPager(viewPager);

        // Radius of 5 dp converted to pixels; for example, 15 px at density 3.
        final float density = getResources().getDisplayMetrics().density;

        //Set circle indicator radius
        indicator.setRadius(5 * density);

        NUM_PAGES = viewPagerAdapter.getCount();

        // Auto start of viewpager
        final Handler handler = new Handler();
        // Runs on the main thread through the handler and wraps before moving. With three banners
        // NUM_PAGES is 3, so once currentPage reaches 3 it returns to 0 and the pager
        // smooth-scrolls back to the first page.
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        };
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        // First swipe after 1 second, then every 4 seconds. The TimerTask runs on the timer's own
        // thread, so it only posts Update to the handler created here on the main thread.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 1000, 4000);

        // Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Keeps currentPage in step with the page the pager reports as selected, so a manual
            // swipe changes where auto-swipe continues.
            @Override
            public void onPageSelected(int position) {
                currentPage = position;

            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int pos) {

            }
        });
    }
    /**
     * Treats up navigation like back, which leaves for the device home screen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    /**
     * Asks the update manager for update info. When an update is available it prefers the flexible
     * flow, registering the install listener before starting so the downloaded state is not
     * missed. When only the immediate flow is allowed, it uses that instead. With no update, or
     * neither type allowed, nothing happens.
     */
    private void checkForAppUpdate() {
        // Creates instance of the manager.
        appUpdateManager = AppUpdateManagerFactory.create(this);

        // Requests the current update info.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        installStateUpdatedListener = new InstallStateUpdatedListener() {
            @Override
            public void onStateUpdate(InstallState installState) {
                // Only the downloaded status matters here; other install states are ignored.
                if (installState.installStatus() == InstallStatus.DOWNLOADED) {
                    popupSnackbarForCompleteUpdateAndUnregister();
                }
            }
        };

        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE))
                {
                    appUpdateManager.registerListener(installStateUpdatedListener);
                    startAppUpdateFlexible(appUpdateInfo);
                }
                else
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE))
                {
                    startAppUpdateImmediate(appUpdateInfo);
                }
            }
        });
    }

    /**
     * A start failure is only logged; the user stays on this screen.
     */
    private void startAppUpdateImmediate(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, MainActivity.this, REQ_CODE_VERSION_UPDATE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }
    /**
     * If starting fails, the listener registered just before is removed, so no later install state
     * reaches it.
     */
    private void startAppUpdateFlexible(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, MainActivity.this, REQ_CODE_VERSION_UPDATE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            unregisterInstallStateUpdListener();
        }
    }

    /* Displays the snackbar notification and call to action. */
    private void popupSnackbarForCompleteUpdateAndUnregister() {
        // Indefinite, so it stays until the user acts; its restart action calls completeUpdate to
        // install the downloaded update. The listener is removed right after showing, though
        // checkNewAppVersionState can show the snackbar again on a later resume.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.update_downloaded), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.restart, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appUpdateManager.completeUpdate();
            }
        });
        snackbar.setActionTextColor(getResources().getColor(R.color.green));
        snackbar.show();

        unregisterInstallStateUpdListener();
    }

    /**
     * Called from onResume, so it catches updates that finished downloading or were left running
     * while the user was away. A downloaded flexible update brings back the restart snackbar, and
     * an immediate update already in progress is resumed.
     */
    private void checkNewAppVersionState() {
        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(
                        appUpdateInfo -> {
                            //FLEXIBLE:
                            // If the update is downloaded but not installed,
                            // notify the user to complete the update.
                            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                                popupSnackbarForCompleteUpdateAndUnregister();
                            }

                            //IMMEDIATE:
                            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                                // If an in-app update is already running, resume the update.
                                startAppUpdateImmediate(appUpdateInfo);
                            }
                        });
    }

    /**
     * Does nothing unless both the manager and the listener have been created.
     */
    private void unregisterInstallStateUpdListener() {
        if (appUpdateManager != null && installStateUpdatedListener != null)
            appUpdateManager.unregisterListener(installStateUpdatedListener);
    }

    /**
     * Stops the rate feed (the receiver and TheService), opens the device home screen in a new
     * task and finishes this activity; the default back handling is not called.
     */
    @Override
    public void onBackPressed() {

            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        stopService(new Intent(this, TheService.class));


        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
        finish();

    }
}
