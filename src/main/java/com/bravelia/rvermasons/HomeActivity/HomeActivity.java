/*
 * Shows the app's start screen: a grid of menu entries and an auto-scrolling banner, both filled
 * from one POST to WebServices.MAIN, plus a background image from a second request. On create it
 * applies the screenshot preference, sends a user whose mobile number is already stored on to
 * MainActivity, and starts an in-app update check. onResume repeats that update check so a
 * finished download or a running immediate update is picked up again. When online, checkConnection
 * binds the grid adapter to the shared list before CategoryAPI and Get_Item are queued on one
 * lazily created Volley queue. A tap on a grid entry is routed by its exact label to a screen, a
 * web page or a password prompt.
 */
package com.bravelia.rvermasons.HomeActivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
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
import com.bravelia.rvermasons.Activity.MetalRate;
import com.bravelia.rvermasons.AddItem.AddItemActivity;
import com.bravelia.rvermasons.Add_Category.Add_Category;
import com.bravelia.rvermasons.AdminPanel.AddAreaActivity.AddAreaActivity;
import com.bravelia.rvermasons.AdminPanel.AlertMangActivity.AlertMgntActivity;
import com.bravelia.rvermasons.AdminPanel.CustomerFeedbackActivity.CustomerFeedbackActivity;
import com.bravelia.rvermasons.AdminPanel.FilterConfig.FilterConfigActivity;
import com.bravelia.rvermasons.AdminPanel.OverdueOrderActivity.OverdueOrderActivity;
import com.bravelia.rvermasons.AdminPanel.RateEntryActivity;
import com.bravelia.rvermasons.AdminPanel.ReferencesActivity.ReferencesActivity;
import com.bravelia.rvermasons.AdminPanel.RejectOrderActivity.RejectOrderActivity;
import com.bravelia.rvermasons.AdminPanel.SetDesign.SetDesignActivity;
import com.bravelia.rvermasons.AdminPanel.SetStudd.SetStudd;
import com.bravelia.rvermasons.AdminPanel.TagDeleteActivity.TagDeleteActivity;
import com.bravelia.rvermasons.AdminPanel.UnAssignOrderActivity.UnAssignOrderActivity;
import com.bravelia.rvermasons.AdminPanel.UserListActivity.UserListActivity;
import com.bravelia.rvermasons.AlertActivity.AlertActivity;
import com.bravelia.rvermasons.BankDetail.BankDetail;
import com.bravelia.rvermasons.BrochuresActivity.BrochuresActivity;
import com.bravelia.rvermasons.Comserv.Comserv;
import com.bravelia.rvermasons.ConfigDetail.ConfigDetails;
import com.bravelia.rvermasons.ContactusActivity.ContactusActivity;
import com.bravelia.rvermasons.Item_Activity.SliderUtils;
import com.bravelia.rvermasons.Item_Activity.ViewPagerAdapter;
import com.bravelia.rvermasons.KarigarActivity.KCompleteOrderActivity.KCompleteOrderActivity;
import com.bravelia.rvermasons.KarigarActivity.KDueDateOrderActivity.KDueDateOrderActivity;
import com.bravelia.rvermasons.KarigarActivity.KNewOrderActivity;
import com.bravelia.rvermasons.KarigarActivity.QueryOrderActivity.QueryListActivity;
import com.bravelia.rvermasons.LoginActivity.LoginCusActivity;
import com.bravelia.rvermasons.LoginActivity.LoginUser;
import com.bravelia.rvermasons.MMIPanel.ConfigActivity;
import com.bravelia.rvermasons.MainActivity.MainActivity;
import com.bravelia.rvermasons.MemberPoint.Member_pointActivity;
import com.bravelia.rvermasons.MyOrderActivity.CartShowActivity;
import com.bravelia.rvermasons.OffersActivity.OffersActivity;
import com.bravelia.rvermasons.ProductGalleryActivity.ProductGalleryActivity;
import com.bravelia.rvermasons.ProfileActivity.ProfileActivity;
import com.bravelia.rvermasons.QuotationActivity.QuotationActivity;
import com.bravelia.rvermasons.QuotationConfig.ConfigQuotation;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.ReferenceActivity.ReferenceActivity;
import com.bravelia.rvermasons.RegisterActivity.RegisterActivity;
import com.bravelia.rvermasons.StaffActivity.CustAttanActivity;
import com.bravelia.rvermasons.SuggestionActivity.SuggestionActivity;
import com.bravelia.rvermasons.TagCalculator.TagCalculator;
import com.bravelia.rvermasons.TodayRateActivity.TodayRateActivity;
import com.bravelia.rvermasons.TraderPanel.UpdateTraderProfileActivity;
import com.bravelia.rvermasons.WebActivity;
import com.bravelia.rvermasons.WebServices;
import com.bravelia.rvermasons.WhyMembership.WhyMembership;
import com.bravelia.rvermasons.WhyusActivity.WhyusActivity;
import com.squareup.picasso.Picasso;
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

public class HomeActivity extends AppCompatActivity  {
    /**
     * Last item array and last item object parsed by CategoryAPI; both are overwritten on every
     * response and read nowhere else.
     */
    JSONArray jsonArray;
    JSONObject jsonObject;
    /**
     * Backing list of the grid, handed to AdapterHome in checkConnection; it is changed in place
     * with clear and add, and each change is followed by notifyDataSetChanged so the grid redraws.
     */
    private List<ModelHome> list = new ArrayList<>();
    private GridView listView;
    private AdapterHome adapter;

    /**
     * Editor of the MyPref preferences, created in onCreate and reused by Get_Item to store
     * bg_logo; the Login tap case replaces it with a fresh editor of the same file.
     */
    SharedPreferences.Editor editor;
    /**
     * Stored mobile number read once in onCreate; an empty value means no user is logged in, and
     * the value is sent as the mobile parameter of Get_Item.
     */
    String mobilenew;

    ViewPagerAdapter viewPagerAdapter;
    ViewPager viewPager;
    List<SliderUtils> sliderImg;
    private ImageView[] dots;
    private int dotscount;
    /**
     * Next banner page the auto-scroll will show. It is static, so every instance of this screen
     * shares it; SET_SLIDER resets it and the page listener overwrites it after a manual swipe.
     */
    private static int currentPage = 0;
    /**
     * Banner page count at which the auto-scroll wraps back to page 0; set from the adapter count
     * once SET_SLIDER has filled the pager.
     */
    private static int NUM_PAGES = 0;
    LinearLayout linear_banner,linear_list;
    /**
     * Chooses the profile screen for the Update Profile entry: "2" opens the trader profile, any
     * other value the general profile.
     */
    String category="1";

    // update app
    private CoordinatorLayout coordinatorLayout;
    private AppUpdateManager appUpdateManager;
    /**
     * Request code passed to both update flows and matched in onActivityResult to pick out the
     * update flow's result from any other result.
     */
    private static final int REQ_CODE_VERSION_UPDATE = 530;
    /**
     * Listener for flexible-update install states; registered only just before a flexible flow
     * starts and removed by unregisterInstallStateUpdListener.
     */
    private InstallStateUpdatedListener installStateUpdatedListener;

    /**
     * Single Volley queue shared by both requests; created on first use by getRequestQueue and
     * stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    /**
     * Timer behind the banner auto-scroll; cancelled in onDestroy so its ticks stop with the
     * screen.
     */
    private Timer swipeTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        new Comserv().checkAndRequestPermissions(getApplicationContext(),HomeActivity.this);

        // The update query runs early and answers asynchronously; appUpdateManager is assigned
        // inside this call, and checkNewAppVersionState in onResume depends on it being set, which
        // holds because onCreate always runs before onResume.
        checkForAppUpdate();

        // getSupportActionBar() refers to the toolbar only after setSupportActionBar, so this call
        // has to stay ahead of the four calls below.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.appname);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        SharedPreferences sf = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = sf.edit();
        // apply() writes in the background; ECAT_TYPE is rewritten with WebServices.APP_TYPE on
        // every launch of this screen.
        editor.putString("ECAT_TYPE", WebServices.APP_TYPE).apply();

        String screenshot = sf.getString("screenshot","0");
        // The default "0" blocks capture: FLAG_SECURE stops screenshots and screen recording of
        // this window. Any other stored value leaves the window capturable.
        if(screenshot.equals("0")){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        }

        mobilenew = sf.getString("mobile","");
        String loginid = sf.getString("loginid","");

        // A missing, empty or literal "null" mobile keeps the user on this screen; any other value
        // counts as a logged-in user, who is forwarded to MainActivity.
        if(mobilenew==null || mobilenew.isEmpty() || mobilenew.equals("null")){

        }else {
            Intent intent = new Intent(HomeActivity.this,MainActivity.class);
            intent.putExtra("activity","");
            startActivity(intent);
            // finish() closes this screen so Back from MainActivity does not land here; it only
            // schedules the close, so the view lookups and checkConnection below still run.
            finish();
        }

        viewPager = findViewById(R.id.viewPager);
        linear_banner = findViewById(R.id.linear_banner);
        linear_list = findViewById(R.id.linear_list);

        // Loads the grid, banner and background only when a network is present; this check runs
        // only from onCreate.
        checkConnection();
    }

    @Override
    public void onResume() {
        super.onResume();

        checkNewAppVersionState();
    }

    protected boolean isOnline() {
        // getActiveNetworkInfo returns null when no network is active, which counts as offline. A
        // network that is still connecting counts as online, so requests can still fail and reach
        // the error listeners.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Binding the adapter before queuing the requests means the response handler's
     * notifyDataSetChanged reaches a grid that already shows list. When offline, only a toast
     * appears: no adapter is set and no request is sent.
     */
    public void checkConnection(){
        if (isOnline()) {
            listView = findViewById(R.id.list);
            adapter = new AdapterHome(HomeActivity.this, list);
            listView.setAdapter(adapter);
            // Empties any earlier entries so a repeated call starts from a blank grid rather than
            // adding to old items.
            list.clear();
            adapter.notifyDataSetChanged();
            // Both requests run in parallel on the shared queue and may answer in either order;
            // they update separate views, so the order does not matter.
            CategoryAPI();
            Get_Item();
        } else {
            Toast.makeText(HomeActivity.this, "You are not connected to Internet", Toast.LENGTH_SHORT).show();
        }
    }

    // Category API
    private void CategoryAPI() {
        Log.d("MAIN", "******************** onResponse: " + WebServices.MAIN);

        // POST to WebServices.MAIN; the response is a JSON object holding a bannerlist array for
        // the slider and an item array for the grid. Volley delivers onResponse on the main
        // thread, so views are touched directly here.
        StringRequest request = new StringRequest(Request.Method.POST, WebServices.MAIN, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("get_main", "******************** onResponse: " + response);
                try {

                    // A missing bannerlist key, or a response that is not a JSON object, throws
                    // JSONException and skips all grid parsing below, leaving the grid empty.
                    JSONArray jsonA = new JSONObject(response).getJSONArray("bannerlist");
                    // An empty banner array hides the whole banner area. SET_SLIDER is therefore
                    // called only with at least one entry, which it needs when it marks the first
                    // dot as active.
                    if(jsonA.length()==0){
                        linear_banner.setVisibility(View.GONE);
                    }else {
                        SET_SLIDER(jsonA);
                        linear_banner.setVisibility(View.VISIBLE);
                    }

                    // The response text is parsed a second time here; jsonArray keeps the grid
                    // entries for the loop below.
                    jsonArray = new JSONObject(response).getJSONArray("item");

                    // For an empty item array only a toast is shown; the list is left as it is,
                    // and on the first load it is already empty from checkConnection.
                    if(jsonArray.length()==0){
                        Toast.makeText(HomeActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                    }else{
                        // Clearing before adding keeps a repeated response from doubling the
                        // entries.
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }

                    // Each entry must carry all eight keys. A missing one throws and ends the
                    // loop, so entries added before it stay and later ones are dropped; if the
                    // third of five items lacks subid, the grid shows two entries.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ModelHome model = new ModelHome();
                        jsonObject = jsonArray.getJSONObject(i);

                        model.setItemid(jsonObject.getString("itemid"));
                        // The type field becomes the item name, and that name is the label the
                        // click switch below matches on.
                        model.setItemname(jsonObject.getString("type"));
                        model.setImgurl(jsonObject.getString("imgurl"));
                        model.setCaption(jsonObject.getString("caption"));
                        model.setApppswrd(jsonObject.getString("apppswrd"));
                        model.setClickurl(jsonObject.getString("clickurl"));
                        model.setSubid(jsonObject.getString("subid"));
                        model.setMenutype(jsonObject.getString("menutype"));

                        list.add(model);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after a full parse and after a parse failure alike, so whatever was added
                // before an exception is still shown.
                adapter.notifyDataSetChanged();
                // The listener is set again on every response and replaces the previous one; it
                // reads list at tap time, so a position always refers to the current contents.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                        ModelHome m = list.get(position);

                        String label = m.getItemname();
                        String apppswrd = m.getApppswrd();
                        String clickurl = m.getClickurl();
                        String subid = m.getSubid();
                        String menutype = m.getMenutype();
                        Intent intent;

                        // Labels are matched exactly and case-sensitively; a label with no case
                        // falls through and the tap does nothing. Most cases pass the label on as
                        // the idesc extra to the screen they open.
                        switch (label){
                            case "Tag Calculator":
                                intent = new Intent(HomeActivity.this, TagCalculator.class);
                                intent.putExtra("idesc", m.getItemname());
                                startActivity(intent);
                                break;
                            // Metal Rate opens its screen without any extras.
                            case "Metal Rate":
                                intent = new Intent(HomeActivity.this, MetalRate.class);
                                startActivity(intent);
                                break;
                            case "Company Details":
                                intent = new Intent(HomeActivity.this, ConfigDetails.class);
                                intent.putExtra("idesc", m.getItemname());
                                startActivity(intent);
                                break;
                            // Company Config opens the same screen as Company Details; only the
                            // idesc label it passes differs.
                            case "Company Config":
                                intent = new Intent(HomeActivity.this, ConfigDetails.class);
                                intent.putExtra("idesc", m.getItemname());
                                startActivity(intent);
                                break;
                            case "Quotation Config":
                                intent = new Intent(HomeActivity.this, ConfigQuotation.class);
                                intent.putExtra("idesc", m.getItemname());
                                startActivity(intent);
                                break;
                            case "Bank Detail":
                                intent = new Intent(HomeActivity.this, BankDetail.class);
                                startActivity(intent);
                                break;
                            // The gallery gets the label, an empty tsnolist and activity set to
                            // "Home".
                            case "Product Gallery":
                                intent = new Intent(HomeActivity.this, ProductGalleryActivity.class);
                                intent.putExtra("idesc", m.getItemname());
                                intent.putExtra("tsnolist", "");
                                intent.putExtra("activity","Home");
                                startActivity(intent);
                                break;
                            // Registration starts with an empty mobile extra besides the label.
                            case "Request Membership":
                                intent = new Intent(HomeActivity.this, RegisterActivity.class);
                                intent.putExtra("idesc", m.getItemname());
                                intent.putExtra("mobile","");
                                startActivity(intent);
                                break;
                            case "Login":
                                // With no app password (empty or "0") the stored mobile is read
                                // again at tap time, so a login made since onCreate goes to
                                // MainActivity rather than the customer login screen. Any other
                                // apppswrd value is a password the user must type first.
                                if(apppswrd.length() == 0 || apppswrd.equals("0")){
                                    SharedPreferences s1 = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
                                    editor = s1.edit();
                                    // This local shadows the field mobilenew, and the field is not
                                    // updated.
                                    String mobilenew = s1.getString("mobile","");
                                    if(mobilenew==null || mobilenew.isEmpty() || mobilenew.equals("null")){
                                        intent = new Intent(HomeActivity.this,LoginCusActivity.class);
                                        startActivity(intent);
                                    }else {
                                        intent = new Intent(HomeActivity.this,MainActivity.class);
                                        intent.putExtra("activity","");
                                        startActivity(intent);
                                    }

                                } else {
                                    // Check_Login opens LoginCusActivity only when the typed text
                                    // equals apppswrd.
                                    Check_Login(apppswrd);
                                }
                                break;
                            case "Agent Login":
                                intent = new Intent(HomeActivity.this, LoginUser.class);
                                intent.putExtra("idesc", m.getItemname());
                                startActivity(intent);
                                break;
                            case "Why Membership":
                                // Why Membership, Why us, Member Points and Contact us follow one
                                // rule: an empty clickurl opens the built-in screen, otherwise
                                // WebActivity loads clickurl with the caption as its activity
                                // extra.
                                if(clickurl.isEmpty()) {
                                    intent = new Intent(HomeActivity.this, WhyMembership.class);
                                    intent.putExtra("idesc", m.getItemname());
                                    startActivity(intent);
                                }else {
                                    intent = new Intent(HomeActivity.this, WebActivity.class);
                                    intent.putExtra("clickurl", clickurl);
                                    intent.putExtra("activity", m.getCaption());
                                    startActivity(intent);
                                }
                                break;
                            case "Why us":
                                if(clickurl.isEmpty()) {
                                    intent = new Intent(HomeActivity.this, WhyusActivity.class);
                                    intent.putExtra("idesc", m.getItemname());
                                    startActivity(intent);
                                }else {
                                    intent = new Intent(HomeActivity.this, WebActivity.class);
                                    intent.putExtra("clickurl", clickurl);
                                    intent.putExtra("activity", m.getCaption());
                                    startActivity(intent);
                                }

                                break;
                            case "Member Points":
                                if(clickurl.isEmpty()) {
                                    intent = new Intent(HomeActivity.this, Member_pointActivity.class);
                                    startActivity(intent);
                                }else {
                                    intent = new Intent(HomeActivity.this, WebActivity.class);
                                    intent.putExtra("clickurl", clickurl);
                                    intent.putExtra("activity", m.getCaption());
                                    startActivity(intent);
                                }
                                break;
                            case "Reference":
                                // Both branches open ReferenceActivity; a non-empty clickurl only
                                // adds the idesc extra, and the URL itself is not passed.
                                if(clickurl.isEmpty()) {
                                    intent = new Intent(HomeActivity.this, ReferenceActivity.class);
                                    startActivity(intent);
                                }else {
                                    intent = new Intent(HomeActivity.this, ReferenceActivity.class);
                                    intent.putExtra("idesc", m.getItemname());
                                    startActivity(intent);
                                }
                                break;
                            case "Contact us":
                                if(clickurl.isEmpty()) {
                                    intent = new Intent(HomeActivity.this, ContactusActivity.class);
                                    intent.putExtra("idesc", m.getItemname());
                                    startActivity(intent);
                                }else {
                                    intent = new Intent(HomeActivity.this, WebActivity.class);
                                    intent.putExtra("clickurl", clickurl);
                                    intent.putExtra("activity", m.getCaption());
                                    startActivity(intent);
                                }
                                break;
                            case "Alerts":
                                intent = new Intent(HomeActivity.this, AlertActivity.class);
                                intent.putExtra("idesc", m.getItemname());
                                startActivity(intent);
                                break;
                            case "Update Profile":

                                // Compared with the category field; "2" picks the trader profile
                                // screen, any other value the general profile screen.
                                if(category.equals("2")){
                                    intent = new Intent(HomeActivity.this, UpdateTraderProfileActivity.class);
                                    intent.putExtra("idesc", m.getItemname());
                                    startActivity(intent);
                                }else {
                                    intent = new Intent(HomeActivity.this, ProfileActivity.class);
                                    intent.putExtra("idesc", m.getItemname());
                                    startActivity(intent);
                                }
                                break;
                            case "Quotation":
                                intent = new Intent(HomeActivity.this, QuotationActivity.class);
                                intent.putExtra("idesc", m.getItemname());
                                startActivity(intent);
                                break;
                            case "Kitty":
                                // Kitty opens WebActivity whatever clickurl holds, including an
                                // empty string.
                                intent = new Intent(HomeActivity.this, WebActivity.class);
                                intent.putExtra("clickurl", clickurl);
                                intent.putExtra("activity", m.getCaption());
                                startActivity(intent);
                                break;
                            case "Brochures":
                                intent = new Intent(HomeActivity.this, BrochuresActivity.class);
                                intent.putExtra("idesc",m.getItemname());
                                startActivity(intent);
                                break;
                            case "New Order Date Wise Order List":
                                intent = new Intent(HomeActivity.this, KNewOrderActivity.class);
                                intent.putExtra("idesc",m.getItemname());
                                startActivity(intent);
                                break;
                            case "Due Date Wise Order List":
                                intent = new Intent(HomeActivity.this, KDueDateOrderActivity.class);
                                intent.putExtra("idesc",m.getItemname());
                                startActivity(intent);
                                break;
                            case "Completed Orders":
                                intent = new Intent(HomeActivity.this, KCompleteOrderActivity.class);
                                intent.putExtra("idesc",m.getItemname());
                                startActivity(intent);
                                break;
                            case "Order Management":
                                // Order Management passes an empty activity and karigarid "0"
                                // along with the label.
                                intent = new Intent(HomeActivity.this, CartShowActivity.class);
                                intent.putExtra("idesc",m.getItemname());
                                intent.putExtra("activity","");
                                intent.putExtra("karigarid","0");
                                startActivity(intent);
                                break;
                            case "Today Rate":
                                intent = new Intent(HomeActivity.this, TodayRateActivity.class);
                                intent.putExtra("idesc",m.getItemname());
                                startActivity(intent);
                                break;
                            case "Reference Received":
                                intent = new Intent(HomeActivity.this, ReferencesActivity.class);
                                intent.putExtra("idesc",m.getItemname());
                                startActivity(intent);
                                break;
                            case "User Updation Entry":
                                intent = new Intent(HomeActivity.this, UserListActivity.class);
                                intent.putExtra("idesc",m.getItemname());
                                startActivity(intent);
                                break;
                            case "Add Design":
                                intent = new Intent(HomeActivity.this, AddItemActivity.class);
                                intent.putExtra("idesc",m.getItemname());
                                // min_stock is passed as "0" together with the label.
                                intent.putExtra("min_stock","0");
                                startActivity(intent);
                                break;
                            case "Set Design":
                                intent = new Intent(HomeActivity.this, SetDesignActivity.class);
                                intent.putExtra("idesc",m.getItemname());
                                startActivity(intent);
                                break;
                            case "Add Item":
                                intent = new Intent(HomeActivity.this, Add_Category.class);
                                intent.putExtra("idesc",m.getItemname());
                                startActivity(intent);
                                break;
                            case "Set Studd":
                                intent = new Intent(HomeActivity.this, SetStudd.class);
                                intent.putExtra("idesc",m.getItemname());
                                startActivity(intent);
                                break;
                            case "Tag No":
                                intent = new Intent(HomeActivity.this, TagDeleteActivity.class);
                                intent.putExtra("idesc",m.getItemname());
                                startActivity(intent);
                                break;
                            case "Offer Zone":
                                intent = new Intent(HomeActivity.this, OffersActivity.class);
                                intent.putExtra("idesc",m.getItemname());
                                startActivity(intent);
                                break;
                            case "About us":
                                intent = new Intent(HomeActivity.this, AboutusActivity.class);
                                intent.putExtra("idesc",m.getItemname());
                                startActivity(intent);
                                break;
                            case "Customers Query & Feedback":
                                intent = new Intent(HomeActivity.this, CustomerFeedbackActivity.class);
                                intent.putExtra("idesc",m.getItemname());
                                startActivity(intent);
                                break;
                            case "Suggestion":
                                // Suggestion and Suggestions both open SuggestionActivity with
                                // their own label.
                                intent = new Intent(HomeActivity.this, SuggestionActivity.class);
                                intent.putExtra("idesc",m.getItemname());
                                startActivity(intent);
                                break;
                            case "Area":
                                intent = new Intent(HomeActivity.this, AddAreaActivity.class);
                                intent.putExtra("idesc",m.getItemname());
                                startActivity(intent);
                                break;
                            case "Alert Management":
                                intent = new Intent(HomeActivity.this, AlertMgntActivity.class);
                                intent.putExtra("idesc",m.getItemname());
                                startActivity(intent);
                                break;
                            case "Update DB":
                                intent = new Intent(HomeActivity.this, ConfigActivity.class);
                                intent.putExtra("idesc",m.getItemname());
                                startActivity(intent);
                                break;
                            case "Reject Order":
                                intent = new Intent(HomeActivity.this, RejectOrderActivity.class);
                                intent.putExtra("idesc",m.getItemname());
                                startActivity(intent);
                                break;
                            case "Filter Config":
                                intent = new Intent(HomeActivity.this, FilterConfigActivity.class);
                                intent.putExtra("idesc",m.getItemname());
                                startActivity(intent);
                                break;
                            case "Query about Order":
                                intent = new Intent(HomeActivity.this, QueryListActivity.class);
                                intent.putExtra("idesc",m.getItemname());
                                startActivity(intent);
                                break;
                            case "Customer Visit":
                                intent = new Intent(HomeActivity.this, CustAttanActivity.class);
                                intent.putExtra("idesc",m.getItemname());
                                startActivity(intent);
                                break;
                            case "Overdue Orders":
                                intent = new Intent(HomeActivity.this, OverdueOrderActivity.class);
                                intent.putExtra("idesc",m.getItemname());
                                startActivity(intent);
                                break;
                            case "Today Rate Entry":
                                intent = new Intent(HomeActivity.this, RateEntryActivity.class);
                                intent.putExtra("idesc",m.getItemname());
                                startActivity(intent);
                                break;
                            case "Un Assigned Orders":
                                intent = new Intent(HomeActivity.this, UnAssignOrderActivity.class);
                                intent.putExtra("idesc",m.getItemname());
                                startActivity(intent);
                                break;
                            case "Suggestions":
                                intent = new Intent(HomeActivity.this, SuggestionActivity.class);
                                intent.putExtra("idesc",m.getItemname());
                                startActivity(intent);
                                break;
                        }


                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or server error, including a timeout after the retries, shows an
                // alert titled "Error!!!" with the error's message; the grid keeps whatever it
                // held.
                new Comserv().UserAlert(HomeActivity.this,error.getMessage(),"Error!!!");

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The only form field sent is category, fixed at "-1".
                params.put("category", "-1");
                return params;
            }
        };
        // This local shadows the field; getRequestQueue returns the shared queue, creating it on
        // the first call.
        RequestQueue requestQueue = getRequestQueue();
        // Each attempt waits up to 10000 ms, with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    // set slider adapter
    private void SET_SLIDER(JSONArray jsonA) {
        // Resets the shared paging state so a new banner set starts auto-scrolling from page 0.
        currentPage = 0;
        NUM_PAGES =0;
        sliderImg = new ArrayList<>();
        for (int i = 0; i < jsonA.length(); i++) {
            SliderUtils sliderUtils = new SliderUtils();
            try {
                // An entry without imgurl is logged and still added with no URL, so the page count
                // always equals the banner array length.
                sliderUtils.setSliderImageUrl(jsonA.getJSONObject(i).getString("imgurl"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sliderImg.add(sliderUtils);
        }

        // The adapter turns each SliderUtils URL into one pager page.
        viewPagerAdapter = new ViewPagerAdapter(sliderImg, HomeActivity.this);
        viewPager.setAdapter(viewPagerAdapter);

        dotscount = viewPagerAdapter.getCount();
        dots = new ImageView[dotscount];

        for (int i = 0; i < dotscount; i++) {

            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.nonactive_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            params.setMargins(8, 0, 8, 0);

        }

        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));

        CirclePageIndicator indicator = (CirclePageIndicator)
                findViewById(R.id.indicator);

        // The indicator from the layout follows the pager and draws one circle per page.
        indicator.setViewPager(viewPager);

        final float density = getResources().getDisplayMetrics().density;

        // A 5 dp radius converted to pixels with the display density; on a density-3 screen that
        // is 15 px.
        indicator.setRadius(5 * density);

        NUM_PAGES = viewPagerAdapter.getCount();

        // Auto start of viewpager
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Shows currentPage, then advances it. With 3 pages the ticks show 0, 1, 2; then
                // currentPage is 3, equals NUM_PAGES, resets to 0 and page 0 is shown again.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        };
        swipeTimer = new Timer();
        // Timer ticks run on a background thread, so each tick only posts Update to the handler;
        // the first tick comes after 1 s, then one every 4 s.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 1000, 4000);

        // Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps the auto-scroll in step with manual swipes: after a swipe to page 1 of 4,
                // the next tick shows page 1 again and the one after moves to page 2.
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

    private void Get_Item() {
        // POST to WebServices.GET_ITEM_SHOW for the background logo of the stored mobile number;
        // errors are ignored and the layout's own background stays.
        StringRequest request = new StringRequest(Request.Method.POST, WebServices.GET_ITEM_SHOW, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    // This local shadows the jsonObject field.
                    JSONObject jsonObject = new JSONObject(response);
                    // Both success and bg_logo must be present; a missing one throws, and then
                    // nothing is loaded or stored.
                    String status = jsonObject.getString("success");

                    String bg_logo = jsonObject.getString("bg_logo");
                    // Only a non-empty URL is loaded; Picasso fetches it in the background and
                    // puts it into img_bg.
                    if(!bg_logo.isEmpty()){
                        ImageView img_bg = findViewById(R.id.img_bg);
                        Picasso.with(HomeActivity.this).load(bg_logo).into(img_bg);
                    }

                    // Stored even when empty, replacing any logo URL stored earlier.
                    editor.putString("bg_logo",bg_logo);
                    editor.apply();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // mobilenew is empty when nobody is logged in and is sent as is; both app type
                // fields are fixed at "3".
                params.put("mobile", mobilenew);
                params.put("apptype", "3");
                params.put("apptype_4", "3");

                return params;
            }
        };

        RequestQueue requestQueue = getRequestQueue();
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    //  check password
    private void Check_Login(final String pass) {

        // Dialog with one text field; the typed text is checked against pass only when YES is
        // pressed.
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setTitle("");
        builder.setMessage("Enter Password");
        final EditText input = new EditText(HomeActivity.this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        input.setLayoutParams(lp);
        builder.setView(input);
        builder.setIcon(R.drawable.appicon);

        // Set up the buttons
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String password = input.getText().toString();
                // Exact, case-sensitive comparison: with pass "1234", typing "1234 " with a
                // trailing space is rejected.
                if (pass.equals(password)) {
                    Toast.makeText(getApplicationContext(), "Password Matched", Toast.LENGTH_SHORT).show();
                        // A match only opens the customer login screen; no login state is stored
                        // here.
                        Intent intent = new Intent(HomeActivity.this, LoginCusActivity.class);
                        startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "Wrong Password!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // NO just closes the dialog without any check.
                dialog.cancel();
            }
        });

        builder.show();

    }

    // update app

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // handle callback
        if (requestCode == REQ_CODE_VERSION_UPDATE) {
            // Any result other than RESULT_OK, such as the user declining or the flow failing,
            // removes the flexible listener, so no restart bar appears for an update that did not
            // go ahead.
            if (resultCode != RESULT_OK) {
                unregisterInstallStateUpdListener();
            }
        }

    }

    private RequestQueue getRequestQueue() {
        // Creates the queue on the first call only; both requests reuse it, and all callers run on
        // the main thread.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(HomeActivity.this);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // The listener is removed first; the timer is cancelled so no more pages are posted to the
        // closing pager, and the queue's dispatchers are stopped before the activity is torn down.
        unregisterInstallStateUpdListener();
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private void checkForAppUpdate() {
        // Creates instance of the manager.
        appUpdateManager = AppUpdateManagerFactory.create(HomeActivity.this);

        // Requests the current update info.
        Task<AppUpdateInfo> appUpdateInfo = appUpdateManager.getAppUpdateInfo();

        // Create a listener to track request state updates.
        installStateUpdatedListener = new InstallStateUpdatedListener() {
            @Override
            public void onStateUpdate(InstallState state) {

                // Only the DOWNLOADED state acts, showing the restart bar; every other install
                // state is ignored.
                if (state.installStatus() == InstallStatus.DOWNLOADED)
                    // After the update is downloaded, show a notification
                    // and request user confirmation to restart the app.
                    popupSnackbarForCompleteUpdateAndUnregister();
            }
        };

        // Checks that the platform will allow the specified type of update.
        appUpdateInfo.addOnSuccessListener((appUpdateInfoo) -> {
            if (appUpdateInfoo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                if (appUpdateInfoo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    // Request the update.

                    //Register listener
                    appUpdateManager.registerListener(installStateUpdatedListener);
                    startAppUpdateFlexible(appUpdateInfoo);

                } else if (appUpdateInfoo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    startAppUpdateImmediate(appUpdateInfoo);
                }
            }
        });
    }

    private void startAppUpdateImmediate(AppUpdateInfo appUpdateInfo) {
        try {
            // An immediate flow takes over the screen until the update is done; its result comes
            // back to onActivityResult with REQ_CODE_VERSION_UPDATE, and a failure to start is
            // only logged.
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    // The current activity making the update request.
                    HomeActivity.this,
                    // Include a request code to later monitor this update request.
                    REQ_CODE_VERSION_UPDATE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    private void startAppUpdateFlexible(AppUpdateInfo appUpdateInfo) {
        try {
            // A flexible flow downloads while the app stays usable; if the flow cannot start, the
            // listener registered in checkForAppUpdate is removed because no download will follow.
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.FLEXIBLE,
                    // The current activity making the update request.
                    HomeActivity.this,
                    // Include a request code to later monitor this update request.
                    REQ_CODE_VERSION_UPDATE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            unregisterInstallStateUpdListener();
        }
    }


    private void popupSnackbarForCompleteUpdateAndUnregister() {
        Snackbar snackbar =
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.update_downloaded), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.restart, new View.OnClickListener() {
            public void onClick(View view) {
                appUpdateManager.completeUpdate();
            }
        });
        snackbar.setActionTextColor(getResources().getColor(R.color.green));
        snackbar.show();

        // The listener is removed once the bar is shown, since the download it tracked has
        // finished.
        unregisterInstallStateUpdListener();
    }


    //Checks that the update is not stalled during 'onResume()'.
    private void checkNewAppVersionState() {
        // Runs on every resume: a flexible update already downloaded shows the restart bar again,
        // and an immediate update that is still in progress is resumed.
        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(appUpdateInfo -> {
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
     * Needed only for FLEXIBLE update
     */
    private void unregisterInstallStateUpdListener() {
        // Called from onDestroy, onActivityResult, a failed flexible start and after a download;
        // it checks only that both fields are set, not whether the listener is currently
        // registered.
        if (appUpdateManager != null && installStateUpdatedListener != null)
            appUpdateManager.unregisterListener(installStateUpdatedListener);
    }
}
