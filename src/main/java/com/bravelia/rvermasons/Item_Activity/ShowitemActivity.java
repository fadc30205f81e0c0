/*
 * Shows a grid of items loaded from a server for one item description, with a side drawer of range
 * sliders and dropdowns for filtering, a toolbar search, a cart badge and multi-image sharing.
 * Data loading starts in onResume through checkConnection. That method either re-runs the last
 * drawer filter, or fetches filter captions and the cart count, and the count response then starts
 * the full item load that also fills the dropdowns. All four requests post form fields built from
 * shared preferences, and each goes to a local host or a fixed endpoint depending on ECAT_TYPE.
 * Selecting an item through the adapter downloads its image, optionally stamps caption lines above
 * it, and adds a media-store URI to the list the share button sends.
 */
package com.bravelia.rvermasons.Item_Activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;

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
import com.bravelia.rvermasons.Item_Activity.FilterModel.CetNoClass;
import com.bravelia.rvermasons.Item_Activity.FilterModel.ClarityClass;
import com.bravelia.rvermasons.Item_Activity.FilterModel.ColorClass;
import com.bravelia.rvermasons.Item_Activity.FilterModel.Design;
import com.bravelia.rvermasons.Item_Activity.FilterModel.KarigaarClass;
import com.bravelia.rvermasons.Item_Activity.FilterModel.ModelHm;
import com.bravelia.rvermasons.Item_Activity.FilterModel.ModelShape;
import com.bravelia.rvermasons.Item_Activity.FilterModel.ModelSite;
import com.bravelia.rvermasons.Item_Activity.FilterModel.ModelStatus;
import com.bravelia.rvermasons.Item_Activity.FilterModel.QualityClass;
import com.bravelia.rvermasons.Item_Activity.FilterModel.SizeClass;
import com.bravelia.rvermasons.Item_Activity.FilterModel.StampClass;
import com.bravelia.rvermasons.Item_Activity.FilterModel.TagNo;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.WebServices;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import io.apptik.widget.MultiSlider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's two callback interfaces and the toolbar search listener. One adapter
 * callback reports a new cart count and the other a share-selection toggle, so the grid adapter
 * and the search box both call straight back into this activity.
 */
public class ShowitemActivity extends AppCompatActivity implements Adapter_showitem.customButtonListener, SearchView.OnQueryTextListener, Adapter_showitem.customButtonListener1 {

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Row containers in the filter drawer: spl1 to spl15 hold the dropdown rows and slidel1 to
     * slidel10 the slider rows. GET_FilterRecord makes a row visible when the server lists its
     * filter.
     */
    LinearLayout spl1, spl2, spl3, spl4, spl5, spl6, spl7, spl8, spl9, spl10, spl11, spl12, spl13, spl14, spl15;
    LinearLayout slidel1, slidel2, slidel3, slidel4, slidel5, slidel6, slidel7, slidel8, slidel9, slidel10;
    /**
     * Whether the drawer was last opened through the filter menu item. onOptionsItemSelected flips
     * it on every filter tap to decide between opening and closing the drawer.
     */
    Boolean isUp;

    /**
     * Positions of the items selected for sharing, stored as strings. It runs parallel to
     * list_array_image index for index, so removals must use the same index in both lists.
     */
    List<String> list_position;
    /**
     * Image URLs of the selected items, in the same order as list_position.
     */
    List<String> list_array_image;
    private GridView listView;
    private Adapter_showitem adapter;
    /**
     * Full result list from the last item or filter load. The adapter receives either this list or
     * a search-narrowed copy of it, and search always starts again from this full list.
     */
    private List<Object_showitem> arraylist = new ArrayList<>();

//    Mapping of DrawerLayout
    Spinner spinner_tgno, spinner_design, spinner_status, spinner_karigar, spinner_stamp, spinner_size, spinner_quality, spinner_color,
            spinner_clarity, spinner_site, spinner_certno, spinner_hm, spinner_shape, spinner_othrem, spinner_stone;

    /**
     * Each dropdown keeps two lists. The aryspinner_ list holds one model object per loaded item,
     * duplicates included. The spinnerlist_ list holds distinct display strings headed by "All"
     * and backs the spinner adapter. The stone lists are the exception and hold three fixed
     * choices.
     */
    ArrayList<TagNo> aryspinner_tgno;
    ArrayList<String> spinnerlist_tgno;
    ArrayList<Design> aryspinner_design;
    ArrayList<String> spinnerlist_design;
    ArrayList<ModelStatus> aryspinner_status;
    ArrayList<String> spinnerlist_status;
    ArrayList<KarigaarClass> aryspinner_karigar;
    ArrayList<String> spinnerlist_karigar;
    ArrayList<StampClass> aryspinner_stamp;
    ArrayList<String> spinnerlist_stamp;
    ArrayList<SizeClass> aryspinner_size;
    ArrayList<String> spinnerlist_size;
    ArrayList<QualityClass> aryspinner_quality;
    ArrayList<String> spinnerlist_quality;
    ArrayList<ColorClass> aryspinner_color;
    ArrayList<String> spinnerlist_color;
    ArrayList<ClarityClass> aryspinner_clarity;
    ArrayList<String> spinnerlist_clarity;
    ArrayList<ModelSite> aryspinner_site;
    ArrayList<String> spinnerlist_site;
    ArrayList<CetNoClass> aryspinner_certno;
    ArrayList<String> spinnerlist_certno;
    ArrayList<ModelHm> aryspinner_hm;
    ArrayList<String> spinnerlist_hm;
    ArrayList<ModelShape> aryspinner_shape;
    ArrayList<String> spinnerlist_shape;
    /**
     * Other-remarks and stone also use ModelShape as their model type. ItemAPI fills the
     * other-remarks values from each item's "remarks" field.
     */
    ArrayList<ModelShape> aryspinner_othrem;
    ArrayList<String> spinnerlist_othrem;
    ArrayList<ModelShape> aryspinner_stone;
    ArrayList<String> spinnerlist_stone;

    Button submit;

    /**
     * fil1 to fil10 are the caption labels of the ten slider rows, and spt1 to spt15 those of the
     * fifteen dropdown rows. GET_FilterRecord replaces their text with server captions.
     */
    TextView fil1, fil2, fil3, fil4, fil5, fil6, fil7, fil8, fil9, fil10;

    TextView spt1, spt2, spt3, spt4, spt5, spt6, spt7, spt8, spt9, spt10,
            spt11, spt12, spt13, spt14, spt15;


    MultiSlider multiSlider1;
    MultiSlider multiSlider2;
    MultiSlider multiSlider3;
    MultiSlider multiSlider4;
    MultiSlider multiSlider5;
    MultiSlider multiSlider6;
    MultiSlider multiSlider7;
    MultiSlider multiSlider8;
    MultiSlider multiSlider9;
    MultiSlider multiSlider10;

    /**
     * From/to range boxes, one pair per slider, in the same order as multiSlider1 to
     * multiSlider10. The slider listeners write into them and FilterApi reads them back as request
     * fields.
     */
    EditText txt_gwt1, txt_gwt2, txt_wt1, txt_wt2, txt_sdiawt1, txt_sdiawt2, txt_salemrp1, txt_salemrp2, txt_sstnwt1, txt_sstnwt2, txt_stnpc1,
            txt_stnpc2, txt_sdamt1, txt_sdamt2, txt_ssamt1, txt_ssamt2, txt_slamt1, txt_slamt2, txt_diapc1, txt_diapc2;


    /*GetItems Data*/
    String idesc, tsnolist, shpc;
    /**
     * Scratch holders for the parsed items array and the current item. Both item-load responses
     * reuse them and overwrite them on every response.
     */
    JSONArray jsonArray;
    JSONObject jsonObject;
    /**
     * Copied from preferences once in onCreate. URL_ip is the host used to build the local request
     * URLs, and mobilenew is posted by all four request methods.
     */
    String mobilenew, ECAT_TYPE, URL_ip;
    ///////

    ///GetItems Again
    Intent intent;
    /**
     * Copied onto every loaded item and passed to the cart screen. It comes from the intent for a
     * reorder launch and is "0" otherwise.
     */
    String rlid;
    /**
     * stractivity selects the reorder path when it equals "reorder". remark, quality and stamp are
     * read from the intent only in that case, and ItemAPI posts them. FilterApi declares locals
     * with the same names, so it does not read these fields.
     */
    String stractivity,remark,quality,stamp;
    ///////////////

    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    //shareActivity///////////
    Button btn_share;
    LinearLayout linear_share;
    //////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the launch extras, prepares preferences, views and slider ranges, and wires the
        // drawer's submit button. Nothing is requested from the server here; the first load starts
        // from onResume through checkConnection.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showitem);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("");

        // Asks for any missing runtime permissions up front. The request is asynchronous, so the
        // rest of onCreate runs before the user answers.
        checkAndRequestPermissions();


        // The intent is kept in a field because ItemAPI reads the wtf and wtt extras from it each
        // time it builds a request.
        intent = getIntent();
        stractivity = intent.getStringExtra("activity");
        tsnolist = intent.getStringExtra("tsnolist");
        idesc = intent.getStringExtra("idesc");
        // stractivity must be non-null here, so the launching intent has to carry an "activity"
        // extra. Reorder launches also supply rlid, shpc and the remark, quality and stamp
        // criteria that ItemAPI sends.
        if (stractivity.equals("reorder")) {
            rlid = intent.getStringExtra("rlid");
            shpc = intent.getStringExtra("shpc");
            remark = intent.getStringExtra("remark");
            quality = intent.getStringExtra("quality");
            stamp = intent.getStringExtra("stamp");
        } else {
            // A non-reorder launch uses rlid "0" and a blank shpc, and both are copied onto every
            // loaded item.
            rlid = "0";
            shpc = "";
        }

        mDrawerLayout = (DrawerLayout) findViewById(R.id.filter_layout);


        // setupDrawer must run after mDrawerLayout is found, because the toggle is built around
        // it, and before onPostCreate syncs that toggle.
        setupDrawer();
        isUp = false;

        // Resetting "filter" to "no" makes the first onResume do a full load instead of re-running
        // a filter stored by an earlier visit. The submit button sets it to "Yes".
        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putString("filter", "no");
        editor.apply();

        // The window is marked FLAG_SECURE unless the "screenshot" preference holds something
        // other than "0". A missing preference defaults to "0", so the flag is set.
        if (pref.getString("screenshot", "0").equals("0")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }


        // An optional background image URL. When it is present, Picasso loads it asynchronously
        // into img_bg; otherwise the layout's own background stays.
        String logo = pref.getString("bg_logo", "");
        if (!logo.isEmpty()) {
            ImageView imgv_bg = findViewById(R.id.img_bg);
            Picasso.with(this).load(logo).into(imgv_bg);
        }

        // Read once here. The four request methods re-read ECAT_TYPE from preferences themselves,
        // while URL_ip and mobilenew keep the values captured now until the activity is recreated.
        mobilenew = pref.getString("mobile", "");
        ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        URL_ip = pref.getString("ip", "");

        TextView toolbar_title = (TextView)findViewById(R.id.toolbar_title);
        toolbar_title.setText(idesc);

        listView = (GridView) findViewById(R.id.list);

        //Passing Array Values from Activity Class to Adapter Class
        adapter = new Adapter_showitem(this, arraylist);
        // The adapter is built around arraylist. The activity then registers itself for both
        // adapter callbacks, so cart-count changes reach onButtonClickListner and share toggles
        // reach onButtonClickListner1.
        listView.setAdapter(adapter);
        arraylist.clear();
        adapter.notifyDataSetChanged();
        adapter.setCustomButtonListner(this);
        adapter.setCustomButtonListner1(this);

        txt_gwt1 = (EditText) findViewById(R.id.txt_gwt1);
        txt_gwt2 = (EditText) findViewById(R.id.txt_gwt2);
        txt_wt1 = (EditText) findViewById(R.id.txt_wt1);
        txt_wt2 = (EditText) findViewById(R.id.txt_wt2);
        txt_sdiawt1 = (EditText) findViewById(R.id.txt_sdiawt1);
        txt_sdiawt2 = (EditText) findViewById(R.id.txt_sdiawt2);
        txt_salemrp1 = (EditText) findViewById(R.id.txt_salemrp1);
        txt_salemrp2 = (EditText) findViewById(R.id.txt_salemrp2);
        txt_sstnwt1 = (EditText) findViewById(R.id.txt_sstnwt1);
        txt_sstnwt2 = (EditText) findViewById(R.id.txt_sstnwt2);
        txt_stnpc1 = (EditText) findViewById(R.id.txt_stnpc1);
        txt_stnpc2 = (EditText) findViewById(R.id.txt_stnpc2);
        txt_sdamt1 = (EditText) findViewById(R.id.txt_sdamt1);
        txt_sdamt2 = (EditText) findViewById(R.id.txt_sdamt2);
        txt_ssamt1 = (EditText) findViewById(R.id.txt_ssamt1);
        txt_ssamt2 = (EditText) findViewById(R.id.txt_ssamt2);
        txt_slamt1 = (EditText) findViewById(R.id.txt_slamt1);
        txt_slamt2 = (EditText) findViewById(R.id.txt_slamt2);
        txt_diapc1 = (EditText) findViewById(R.id.txt_diapc1);
        txt_diapc2 = (EditText) findViewById(R.id.txt_diapc2);

        spt1 = (TextView) findViewById(R.id.spt1);
        spt2 = (TextView) findViewById(R.id.spt2);
        spt3 = (TextView) findViewById(R.id.spt3);
        spt4 = (TextView) findViewById(R.id.spt4);
        spt5 = (TextView) findViewById(R.id.spt5);
        spt6 = (TextView) findViewById(R.id.spt6);
        spt7 = (TextView) findViewById(R.id.spt7);
        spt8 = (TextView) findViewById(R.id.spt8);
        spt9 = (TextView) findViewById(R.id.spt9);
        spt10 = (TextView) findViewById(R.id.spt10);
        spt11 = (TextView) findViewById(R.id.spt11);
        spt12 = (TextView) findViewById(R.id.spt12);
        spt13 = (TextView) findViewById(R.id.spt13);
        spt14 = (TextView) findViewById(R.id.spt14);
        spt15 = (TextView) findViewById(R.id.spt15);

        spinner_tgno = (Spinner) findViewById(R.id.spinner1);
        spinner_design = (Spinner) findViewById(R.id.spinner2);
        spinner_status = (Spinner) findViewById(R.id.spinner3);
        spinner_karigar = (Spinner) findViewById(R.id.spinner4);
        spinner_stamp = (Spinner) findViewById(R.id.spinner5);
        spinner_size = (Spinner) findViewById(R.id.spinner6);
        spinner_quality = (Spinner) findViewById(R.id.spinner7);
        spinner_color = (Spinner) findViewById(R.id.spinner8);
        spinner_clarity = (Spinner) findViewById(R.id.spinner9);
        spinner_site = (Spinner) findViewById(R.id.spinner10);
        spinner_certno = (Spinner) findViewById(R.id.spinner11);
        spinner_hm = (Spinner) findViewById(R.id.spinner12);
        spinner_shape = (Spinner) findViewById(R.id.spinner13);
        spinner_othrem = (Spinner) findViewById(R.id.spinner14);
        spinner_stone = (Spinner) findViewById(R.id.spinner15);

        submit = (Button) findViewById(R.id.submit);

        fil1 = (TextView) findViewById(R.id.fil1);
        fil2 = (TextView) findViewById(R.id.fil2);
        fil3 = (TextView) findViewById(R.id.fil3);
        fil4 = (TextView) findViewById(R.id.fil4);
        fil5 = (TextView) findViewById(R.id.fil5);
        fil6 = (TextView) findViewById(R.id.fil6);
        fil7 = (TextView) findViewById(R.id.fil7);
        fil8 = (TextView) findViewById(R.id.fil8);
        fil9 = (TextView) findViewById(R.id.fil9);
        fil10 = (TextView) findViewById(R.id.fil10);


        slidel1 = (LinearLayout) findViewById(R.id.lslider1);
        slidel2 = (LinearLayout) findViewById(R.id.lslider2);
        slidel3 = (LinearLayout) findViewById(R.id.lslider3);
        slidel4 = (LinearLayout) findViewById(R.id.lslider4);
        slidel5 = (LinearLayout) findViewById(R.id.lslider5);
        slidel6 = (LinearLayout) findViewById(R.id.lslider6);
        slidel7 = (LinearLayout) findViewById(R.id.lslider7);
        slidel8 = (LinearLayout) findViewById(R.id.lslider8);
        slidel9 = (LinearLayout) findViewById(R.id.lslider9);
        slidel10 = (LinearLayout) findViewById(R.id.lslider10);


        spl1 = (LinearLayout) findViewById(R.id.lspinner1);
        spl2 = (LinearLayout) findViewById(R.id.lspinner2);
        spl3 = (LinearLayout) findViewById(R.id.lspinner3);
        spl4 = (LinearLayout) findViewById(R.id.lspinner4);
        spl5 = (LinearLayout) findViewById(R.id.lspinner5);
        spl6 = (LinearLayout) findViewById(R.id.lspinner6);
        spl7 = (LinearLayout) findViewById(R.id.lspinner7);
        spl8 = (LinearLayout) findViewById(R.id.lspinner8);
        spl9 = (LinearLayout) findViewById(R.id.lspinner9);
        spl10 = (LinearLayout) findViewById(R.id.lspinner10);
        spl11 = (LinearLayout) findViewById(R.id.lspinner11);
        spl12 = (LinearLayout) findViewById(R.id.lspinner12);
        spl13 = (LinearLayout) findViewById(R.id.lspinner13);
        spl14 = (LinearLayout) findViewById(R.id.lspinner14);
        spl15 = (LinearLayout) findViewById(R.id.lspinner15);


        // Slider values are raw integers that the listeners in MultiSliderCalculate divide by 10.
        // A max of 10000 therefore shows up to 1000.0 in the range boxes.
        multiSlider1 = (MultiSlider) findViewById(R.id.range_slider1);
        multiSlider1.setMax(10000);
        multiSlider1.setMin(0);

        multiSlider2 = (MultiSlider) findViewById(R.id.range_slider2);
        multiSlider2.setMax(10000);

        multiSlider3 = (MultiSlider) findViewById(R.id.range_slider3);
        multiSlider3.setMax(10000);

        multiSlider4 = (MultiSlider) findViewById(R.id.range_slider4);
        // This slider has a much larger range: 20000000 divides down to 2000000.0. Its listener
        // keeps eight characters instead of four to match.
        multiSlider4.setMax(20000000);

        multiSlider5 = (MultiSlider) findViewById(R.id.range_slider5);
        multiSlider5.setMax(10000);

        multiSlider6 = (MultiSlider) findViewById(R.id.range_slider6);
        multiSlider6.setMax(10000);

        multiSlider7 = (MultiSlider) findViewById(R.id.range_slider7);
        multiSlider7.setMax(10000);

        multiSlider8 = (MultiSlider) findViewById(R.id.range_slider8);
        multiSlider8.setMax(10000);

        multiSlider9 = (MultiSlider) findViewById(R.id.range_slider9);
        multiSlider9.setMax(10000);

        multiSlider10 = (MultiSlider) findViewById(R.id.range_slider10);
        multiSlider10.setMax(10000);


        // Submitting the drawer stores "filter" = "Yes" before calling FilterApi. Returning to
        // this screen later then re-applies the filter in checkConnection instead of reloading
        // everything.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only ItemAPI gives the stone spinner an adapter, so a null selection means the
                // dropdowns are not filled yet. FilterApi reads the selected item of every
                // spinner, so it is not called in that case.
                if (spinner_stone.getSelectedItem() == null) {
                    return;
                }
                editor.putString("filter", "Yes");
                editor.apply();
                FilterApi();
            }
        });

    }


    /**
     * Writes the bitmap into the system image store, with a title built from the current time. It
     * returns the path string the store gives back, parsed as a Uri, and that is what gets shared.
     */
    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title" + Calendar.getInstance().getTime(), null);
        return Uri.parse(path);
    }

    //************whatsapp business*************************************
    public void shareImage_business() {
        // Sends every URI collected in img_files as one ACTION_SEND_MULTIPLE with JPEG type to the
        // single package set below, and grants the receiver read access to those URIs. If that
        // package cannot handle it, the ActivityNotFoundException is turned into a toast.
        Intent whatsappIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        whatsappIntent.setPackage("com.whatsapp.w4b");
        whatsappIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, img_files);
        whatsappIntent.setType("image/jpeg");
        whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        whatsappIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(whatsappIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "Business whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
        }
    }

    //********************************************************************************
    //************whatsapp*************************************
    public void shareImage() {
        // Same as shareImage_business, but aimed at the other package. The share button picks
        // between the two from the "share_detail" preference.
        Intent whatsappIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        whatsappIntent.setPackage("com.whatsapp");
        whatsappIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, img_files);
        whatsappIntent.setType("image/jpeg");
        whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        whatsappIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(whatsappIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
        }
    }

    //********************************************************************************
//    Used for Share Images URI
    ArrayList<String> mList = new ArrayList<String>();
    /**
     * The list that is actually shared. It fills in the order images finish loading, not the order
     * they were selected.
     */
    ArrayList<Uri> img_files = new ArrayList<Uri>();
    /**
     * Maps an item position, as a string, to the URI made for it, so an uncheck can find and
     * remove the right entry from img_files.
     */
    HashMap<String, Uri> img_file_map = new HashMap<String, Uri>();
    /**
     * Picasso keeps only weak references to a Target, so each pending Target is held here until
     * its load succeeds or fails. Without this, the anonymous Target could be collected before its
     * callback runs.
     */
    ArrayList<Target> share_targets = new ArrayList<Target>();

    /**
     * Records a finished share image in both collections. If one position is added twice,
     * img_files keeps both URIs but the map keeps only the later one.
     */
    private void addShareImage(int position, Uri uri) {
        img_files.add(uri);
        img_file_map.put(String.valueOf(position), uri);
    }

    /**
     * Called by the adapter when an item's share selection changes. "uncheck" drops the item from
     * the selection lists and its prepared URI from the share list. Any other select value starts
     * an asynchronous image download that adds a URI later. Either way, the share bar is then
     * shown with the selection count, or hidden when nothing is selected.
     */
    @Override
    public void onButtonClickListner1(int position, String simage, String item1, String item2, String item3, String item4, String select) {
        if (select.equals("uncheck")) {
            if (list_position.contains(String.valueOf(position))) {
                // The loop leaves b at the last index whose entry matches, and that index is
                // removed from both parallel lists. For example, with list_position ["3","7","3"]
                // and position 3, b ends at 2.
                int b = 0;
                for (int j = 0; j < list_position.size(); j++) {
                    if (list_position.get(j).equals(String.valueOf(position))) {
                        b = j;
                    }
                }
                list_position.remove(b);
                list_array_image.remove(b);
                // Removing the map entry returns the URI made for this position, which is then
                // removed from img_files. If the image has not finished loading, the map returns
                // null and img_files is left unchanged.
                img_files.remove(img_file_map.remove(String.valueOf(position)));
                // When the last selection goes, the lists are replaced with fresh empty ones.
                if (list_position.size() == 0) {
                    list_position = new ArrayList<String>();
                    list_position = new ArrayList<>();
                    img_files = new ArrayList<Uri>();
                }

            }
        }
        else{
        // A new Target is built for each selection and captures position and the four caption
        // values, so its callbacks build the share image for exactly this item.
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                // Dropping the strong reference first lets the Target be collected once this
                // callback returns.
                share_targets.remove(this);
                try {
                    // Before any share processing, a full-quality JPEG copy of the downloaded
                    // bitmap is written to the public Pictures/ECAT folder, named by the current
                    // millisecond time. An IOException here is only printed and does not stop the
                    // share image from being made.
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/ECAT/");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    String uri = file.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
                    FileOutputStream ostream = new FileOutputStream(uri);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
                    ostream.flush();
                    ostream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The share copy is scaled so its longer side is 500 pixels; see getResizedBitmap
                // for the arithmetic.
                final Bitmap thumbnail = getResizedBitmap(bitmap, 500);
                // The membership check skips the URI when the item was unchecked while its image
                // was still downloading, so a late load cannot re-add a deselected item.
                if (thumbnail != null && list_position.contains(String.valueOf(position))) {
                // "choice" selects the caption style. An empty value or "None" gives the plain
                // copy from ProcessingBitmap1; any other value gives the version with four label
                // lines drawn above the image.
                if(!pref.getString("choice","").isEmpty()){
                    if (pref.getString("choice", "").equals("None")) {
                        addShareImage(position, getImageUri(ShowitemActivity.this, ProcessingBitmap1(thumbnail)));
                    } else {
                        addShareImage(position, getImageUri(ShowitemActivity.this, ProcessingBitmap(thumbnail, item1, item2, item3, item4)));
                    }
                }else{
                    addShareImage(position, getImageUri(ShowitemActivity.this, ProcessingBitmap1(thumbnail)));
                }
            }
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    share_targets.remove(this);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
        // The selection is recorded before the download starts, so the share counter updates at
        // once while the URI arrives later.
        list_array_image.add(simage);
        list_position.add(String.valueOf(position));
        share_targets.add(target);
        // Loads asynchronously through the application context. Picasso delivers the Target
        // callbacks on the main thread, so they may touch the views and lists directly.
        Picasso.with(getApplicationContext()).load(simage).into(target);
    }
        // The share bar label shows the number of selections; three checked items give "Share
        // (3)". With none, the bar is hidden and the label reset to "Share".
        if (list_position.size() != 0) {
        linear_share.setVisibility(View.VISIBLE);
        btn_share.setText("Share (" + list_position.size() + ")");
    }
        else{
        btn_share.setText("Share");
        linear_share.setVisibility(View.GONE);
    }

}



    /**
     * Scales so the longer side equals maxSize while keeping the aspect ratio, and enlarges small
     * images too. For 1000x500 the ratio is 2, giving 500x250. For 400x800 the ratio is 0.5,
     * giving 250x500. A square takes the else branch and becomes maxSize by maxSize. Casting to
     * int truncates, which can shave a pixel off the shorter side.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();
        float ratioBitmap = (float) width / (float) height;

        if (ratioBitmap > 1) {
            width = maxSize;
            height = (int) (width / ratioBitmap);
        } else {
            height = maxSize;
            width = (int) (height * ratioBitmap);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }
    /**
     * Builds a new bitmap 100 pixels taller than the input and paints a white band over its top
     * 100 pixels. It then draws four black text lines in the band, each "label : value". The
     * labels come from the "item1" to "item4" preferences and the values from the item.
     */
    private Bitmap ProcessingBitmap(Bitmap myImg,String item1,String item2,String item3,String item4) {

        Bitmap.Config config = myImg.getConfig();
        if (config == null) {
            // getConfig can return null, so ARGB_8888 is used in that case to give createBitmap a
            // valid format.
            config = Bitmap.Config.ARGB_8888;
        }
        Bitmap myBitmap = Bitmap.createBitmap(myImg.getWidth(), myImg.getHeight()+100, config);
        Canvas canvas = new Canvas(myBitmap);
        // The source image is drawn 100 pixels down, which leaves the band above it free for the
        // captions.
        canvas.drawBitmap(myImg, 0, 100, null);

        RectF rectangle = new RectF(0, 0, myImg.getWidth(), 100);
        Paint p = new Paint();
        Path path = new Path();
        path.addRect(rectangle, Path.Direction.CCW);
        p.setStyle(Paint.Style.FILL);
        p.setColor(Color.WHITE);
        p.setAntiAlias(true);
        p.setUnderlineText(false);


        Paint paint = new Paint();
        paint.setColor(Color.BLACK);

        canvas.drawPath(path, p);
        paint.setTextSize(15);
        String label1 = pref.getString("item1", "");
        String label2 = pref.getString("item2", "");
        String label3 = pref.getString("item3", "");
        String label4 = pref.getString("item4", "");

        // Baselines step by 20 pixels from 25 to 85 at x = 10, so at text size 15 all four lines
        // fit inside the 100-pixel band. Text is not wrapped, so long values can run past the
        // right edge.
        canvas.drawText( label1 + " : " + item1, 10, 25, paint);
        canvas.drawText( label2 + " : " + item2, 10, 45, paint);
        canvas.drawText( label3 + " : " + item3, 10, 65, paint);
        canvas.drawText( label4 + " : " + item4, 10, 85, paint);
        return myBitmap;
    }
    /**
     * Returns a same-size copy of the image drawn onto a new bitmap, with the same null-config
     * fallback as ProcessingBitmap.
     */
    private Bitmap ProcessingBitmap1(Bitmap myImg) {
        Bitmap.Config config = myImg.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }

        Bitmap myBitmap = Bitmap.createBitmap(myImg.getWidth(), myImg.getHeight(), config);
        Canvas canvas = new Canvas(myBitmap);

        canvas.drawBitmap(myImg, 0, 0, null);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setUnderlineText(true);
        paint.setTextSize(15);

        return myBitmap;
    }


    @Override
    protected void onResume() {
        super.onResume();

        //shareActivity IDS//.
        btn_share = (Button) findViewById(R.id.btn_share);
        linear_share = (LinearLayout) findViewById(R.id.linear_share);
        list_array_image = new ArrayList<>();
        mList = new ArrayList<String>();
        list_position = new ArrayList<>();
        img_files = new ArrayList<Uri>(); btn_share.setText("Share");
        linear_share.setVisibility(View.GONE);
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "share_detail" defaults to "1", which picks shareImage_business; any other value
                // uses shareImage.
                if(pref.getString("share_detail","1").equals("1")){
                    shareImage_business();}
                else{
                    shareImage();
                }
            }
        });

        // Loading here rather than in onCreate repeats the load whenever the screen returns to the
        // foreground, for example after the cart screen closes.
        checkConnection();

    }

    /**
     * True when the system reports an active network that is connected or connecting. It does not
     * test whether the server itself can be reached.
     */
    protected boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        } else return false;
    }

    /**
     * Chooses between two load paths. After a drawer submit has stored "filter" = "Yes", only
     * FilterApi runs, reusing the current drawer values. Otherwise the filter captions are
     * fetched, slider listeners attached and the cart count requested, and the count response
     * starts ItemAPI. Offline, a toast is shown and nothing is loaded.
     */
    public void checkConnection() {
        if (isOnline()) {
            String filterState = pref.getString("filter", "no");
            if (filterState.equals("Yes")) {
                FilterApi();
            } else {
                GET_FilterRecord();
                // MultiSliderCalculate only attaches listeners, so its place between the two
                // requests does not depend on either of them finishing.
                MultiSliderCalculate();
                CounterAPI();
            }
        } else {
            Toast.makeText(this, "You are not connected to Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Attaches one listener per slider that mirrors the moved thumb into its paired range box:
     * thumb 0 writes the "from" box and the other thumb the "to" box. FilterApi later reads those
     * boxes, so the text written here is what gets posted.
     */
    private void MultiSliderCalculate() {

        //ITEM1
        multiSlider1.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
            @Override
            public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {

                // Sliders 1 to 4 keep one decimal: the raw value is divided by 10 as a double and
                // shown as a float. 12345 becomes 1234.5, cut to "1234". 5 becomes 0.5, whose text
                // "0.5" is shorter than four characters, so substring throws and the catch writes
                // "0.5". 0 gives "0.0".
                double VALUE = value;
                VALUE = VALUE / 10;
                float g = (float) VALUE;
                if (thumbIndex == 0) {

                    // The four-character cut drops the decimal once the whole part has three or
                    // more digits: 123.4 shows as "123." and 1000.0 as "1000".
                    try {
                        txt_gwt1.setText(String.valueOf(g).substring(0, 4));
                    } catch (Exception e) {
                        txt_gwt1.setText(String.valueOf(g));
                    }
                } else {
                    try {
                        txt_gwt2.setText(String.valueOf(g).substring(0, 4));
                    } catch (Exception e) {
                        txt_gwt2.setText(String.valueOf(g));
                    }
                }
            }
        });

        //ITEM2
        multiSlider2.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
            @Override
            public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {

                double VALUE = value;
                VALUE = VALUE / 10;
                float g = (float) VALUE;
                if (thumbIndex == 0) {
                    try {
                        txt_wt1.setText(String.valueOf(g).substring(0, 4));
                    } catch (Exception e) {
                        txt_wt1.setText(String.valueOf(g));
                    }
                } else {
                    try {
                        txt_wt2.setText(String.valueOf(g).substring(0, 4));
                    } catch (Exception e) {
                        txt_wt2.setText(String.valueOf(g));
                    }
                }
            }
        });


        //ITEM3
        multiSlider3.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
            @Override
            public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {

                double VALUE = value;
                VALUE = VALUE / 10;
                float g = (float) VALUE;
                if (thumbIndex == 0) {
                    try {
                        txt_sdiawt1.setText(String.valueOf(g).substring(0, 4));
                    } catch (Exception e) {
                        txt_sdiawt1.setText(String.valueOf(g));
                    }
                } else {
                    try {
                        txt_sdiawt2.setText(String.valueOf(g).substring(0, 4));
                    } catch (Exception e) {
                        txt_sdiawt2.setText(String.valueOf(g));
                    }
                }
            }
        });

        //ITEM4
        multiSlider4.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
            @Override
            public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {

                double VALUE = value;
                VALUE = VALUE / 10;
                float g = (float) VALUE;
                if (thumbIndex == 0) {
                    try {
                        // Eight characters fit this slider's larger range, so 2000000.0 is cut to
                        // "2000000.". 12345.6 has only seven characters, so substring throws and
                        // the catch writes it whole.
                        txt_salemrp1.setText(String.valueOf(g).substring(0, 8));
                    } catch (Exception e) {
                        txt_salemrp1.setText(String.valueOf(g));
                    }
                } else {
                    try {
                        txt_salemrp2.setText(String.valueOf(g).substring(0, 8));
                    } catch (Exception e) {
                        txt_salemrp2.setText(String.valueOf(g));
                    }
                }
            }
        });

        //ITEM5
        multiSlider5.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
            @Override
            public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {

                // Sliders 5 to 10 use integer division, which drops the fraction: 1234 becomes
                // 123. With a max of 10000 the text is at most "1000". The four-character cut
                // therefore fails, and falls back to the whole text, only below 1000, and a thumb
                // at zero writes "0".
                int VALUE = value;
                VALUE = VALUE / 10;

                if (thumbIndex == 0) {
                    try {
                        txt_sstnwt1.setText(String.valueOf(VALUE).substring(0, 4));
                    } catch (Exception e) {
                        txt_sstnwt1.setText(String.valueOf(VALUE));
                    }
                } else {
                    try {
                        txt_sstnwt2.setText(String.valueOf(VALUE).substring(0, 4));
                    } catch (Exception e) {
                        txt_sstnwt2.setText(String.valueOf(VALUE));
                    }
                }
            }
        });

        //ITEM6
        multiSlider6.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
            @Override
            public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {

                int VALUE = value;
                VALUE = VALUE / 10;

                if (thumbIndex == 0) {
                    try {
                        txt_stnpc1.setText(String.valueOf(VALUE).substring(0, 4));
                    } catch (Exception e) {
                        txt_stnpc1.setText(String.valueOf(VALUE));
                    }
                } else {
                    try {
                        txt_stnpc2.setText(String.valueOf(VALUE).substring(0, 4));
                    } catch (Exception e) {
                        txt_stnpc2.setText(String.valueOf(VALUE));
                    }
                }
            }
        });

        //ITEM7
        multiSlider7.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
            @Override
            public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {

                int VALUE = value;
                VALUE = VALUE / 10;

                if (thumbIndex == 0) {
                    try {
                        txt_sdamt1.setText(String.valueOf(VALUE).substring(0, 4));
                    } catch (Exception e) {
                        txt_sdamt1.setText(String.valueOf(VALUE));
                    }
                } else {
                    try {
                        txt_sdamt2.setText(String.valueOf(VALUE).substring(0, 4));
                    } catch (Exception e) {
                        txt_sdamt2.setText(String.valueOf(VALUE));
                    }
                }
            }
        });

        //ITEM8
        multiSlider8.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
            @Override
            public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {

                int VALUE = value;
                VALUE = VALUE / 10;

                if (thumbIndex == 0) {
                    try {
                        txt_ssamt1.setText(String.valueOf(VALUE).substring(0, 4));
                    } catch (Exception e) {
                        txt_ssamt1.setText(String.valueOf(VALUE));
                    }
                } else {
                    try {
                        txt_ssamt2.setText(String.valueOf(VALUE).substring(0, 4));
                    } catch (Exception e) {
                        txt_ssamt2.setText(String.valueOf(VALUE));
                    }
                }
            }
        });

        //ITEM9
        multiSlider9.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
            @Override
            public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {

                int VALUE = value;
                VALUE = VALUE / 10;

                if (thumbIndex == 0) {
                    try {
                        txt_slamt1.setText(String.valueOf(VALUE).substring(0, 4));
                    } catch (Exception e) {
                        txt_slamt1.setText(String.valueOf(VALUE));
                    }
                } else {
                    try {
                        txt_slamt2.setText(String.valueOf(VALUE).substring(0, 4));
                    } catch (Exception e) {
                        txt_slamt2.setText(String.valueOf(VALUE));
                    }
                }
            }
        });

        //ITEM10
        multiSlider10.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
            @Override
            public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {

                int VALUE = value;
                VALUE = VALUE / 10;

                if (thumbIndex == 0) {
                    try {
                        txt_diapc1.setText(String.valueOf(VALUE).substring(0, 4));
                    } catch (Exception e) {
                        txt_diapc1.setText(String.valueOf(VALUE));
                    }
                } else {
                    try {
                        txt_diapc2.setText(String.valueOf(VALUE).substring(0, 4));
                    } catch (Exception e) {
                        txt_diapc2.setText(String.valueOf(VALUE));
                    }
                }
            }
        });

    }

    /**
     * Fetches the cart count, shows it on the badge and stores it as the "counter" preference
     * before starting ItemAPI. The item grid and dropdowns therefore load only after this request
     * succeeds with parseable JSON. On a network error, Comserv shows an alert and no items are
     * requested.
     */
    private void CounterAPI() {

        final String URL_online = WebServices.CART_COUNTER;
        // ECAT_TYPE "2" sends the request over plain HTTP to the host stored under "ip"; any other
        // value uses the WebServices endpoint. The other three request methods make the same
        // choice.
        final String URL_local = "http://" + URL_ip + "/catalogapp/counter.php";
        String URL;
        // With a null default, ECAT_TYPE must already be stored in preferences, because the equals
        // call below needs a non-null value.
        final String type = pref.getString("ECAT_TYPE", null);

        if (type.equals("2")) {
            URL = URL_local;
        } else {
            URL = URL_online;
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String counter = jsonObject.getString("counter");
                            mCartItemCount = Integer.parseInt(counter);
                            // setupBadge checks for a missing badge view, since this response can
                            // arrive before onCreateOptionsMenu has built it.
                            setupBadge();
                            editor.putInt("counter", mCartItemCount);
                            editor.apply();

                            // The call sits inside the try, so a JSON error above also skips the
                            // item load.
                            ItemAPI();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Comserv shows the Volley error's message in an alert titled "Error!!!";
                        // the screen is otherwise left as it was.
                        Comserv comserv = new Comserv();
                        comserv.UserAlert(ShowitemActivity.this, error.getMessage(), "Error!!!");
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Volley calls getParams when the request is sent and posts these entries as form
                // fields. ECAT_TYPE "1" adds the stored ip, ipusername, password, database name
                // and FTP path; "2" adds only the FTP path; other values add neither.
                Map<String, String> params = new HashMap<String, String>();
                String etype = pref.getString("ECAT_TYPE", null);
                params.put("userid", pref.getString("userid", null));
                params.put("apptype", etype);
                if (etype.equals("1")) {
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
                }
                else if(etype.equals("2")==true){
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ftppath", ftppath);
                }
                // mobilenew was captured in onCreate, so a later change to the "mobile" preference
                // is not seen until the activity is recreated.
                params.put("mobile", mobilenew);
                return params;

            }
        };

        // All four request methods share the one lazily created queue from getRequestQueue.
        final RequestQueue requestQueue = getRequestQueue();
        // DefaultRetryPolicy(10000, 1, 1.0f) gives a 10-second first attempt and one retry. Volley
        // grows the timeout by itself times the multiplier, so the retry waits 20 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }


    /**
     * Asks the server which filters apply to this idesc and what their captions are. Each returned
     * entry names a field, and the switch sets that row's caption and makes its slider or dropdown
     * row visible. Rows that are not named keep the visibility set in the layout.
     */
    private void GET_FilterRecord() {

        final String URL_online = WebServices.GET_FILTERITEM;
        final String URL_local = "http://" + URL_ip + "/catalogapp/get_filterrecord.php";
        String URL;
        final String type = pref.getString("ECAT_TYPE", null);
        if (type.equals("2")) {
            URL = URL_local;
        } else {
            URL = URL_online;
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray filterlist = jsonObject.getJSONArray("filterlist");
                            // An empty list shows a toast. Parsing continues without effect,
                            // because the loop then has nothing to do.
                            if (filterlist.length() == 0) {
                                Toast.makeText(ShowitemActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                            }

                            for (int i = 0; i < filterlist.length(); i++) {
                                JSONObject jsonObject1 = filterlist.getJSONObject(i);
                                String itemname = jsonObject1.getString("itemname");
                                String caption = jsonObject1.getString("caption");

                                // A String switch matches itemname with equals, so names are exact
                                // and case-sensitive, and unknown names fall through without
                                // effect.
                                switch (itemname) {


                                    case "gwt":
                                        fil1.setText(caption);
                                        slidel1.setVisibility(View.VISIBLE);
                                        break;
                                    case "wt":
                                        fil2.setText(caption);
                                        slidel2.setVisibility(View.VISIBLE);
                                        break;
                                    case "sdiawt":
                                        fil3.setText(caption);
                                        slidel3.setVisibility(View.VISIBLE);
                                        break;
                                    case "salemrp":
                                        fil4.setText(caption);
                                        slidel4.setVisibility(View.VISIBLE);
                                        break;
                                    // The stone-weight entry also reveals the fifteenth dropdown
                                    // row, labelled "Stone", whose three fixed choices ItemAPI
                                    // fills. No other entry shows that row.
                                    case "sstnwt":
                                        fil5.setText(caption);
                                        slidel5.setVisibility(View.VISIBLE);
                                        spt15.setText("Stone");
                                        spl15.setVisibility(View.VISIBLE);
                                        break;
                                    case "stnpc":
                                        fil6.setText(caption);
                                        slidel6.setVisibility(View.VISIBLE);
                                        break;
                                    case "sdamt":
                                        fil7.setText(caption);
                                        slidel7.setVisibility(View.VISIBLE);
                                        break;
                                    case "ssamt":
                                        fil8.setText(caption);
                                        slidel8.setVisibility(View.VISIBLE);
                                        break;
                                    case "slamt":
                                        fil9.setText(caption);
                                        slidel9.setVisibility(View.VISIBLE);
                                        break;
                                    case "diapc":
                                        fil10.setText(caption);
                                        slidel10.setVisibility(View.VISIBLE);
                                        break;
                                    // Dropdown rows 1 to 14 map one-to-one to the names below, and
                                    // the server caption replaces the row label.
                                    case "tgno":
                                        spl1.setVisibility(View.VISIBLE);
                                        spt1.setText(caption);
                                        break;
                                    case "design":
                                        spt2.setText(caption);
                                        spl2.setVisibility(View.VISIBLE);
                                        break;
                                    case "status":
                                        spl3.setVisibility(View.VISIBLE);
                                        spt3.setText(caption);
                                        break;
                                    case "karigar":
                                        spt4.setText(caption);
                                        spl4.setVisibility(View.VISIBLE);
                                        break;
                                    case "stamp":
                                        spt5.setText(caption);
                                        spl5.setVisibility(View.VISIBLE);
                                        break;
                                    case "size":
                                        spt6.setText(caption);
                                        spl6.setVisibility(View.VISIBLE);
                                        break;
                                    case "quality":
                                        spt7.setText(caption);
                                        spl7.setVisibility(View.VISIBLE);
                                        break;
                                    case "color":
                                        spt8.setText(caption);
                                        spl8.setVisibility(View.VISIBLE);
                                        break;
                                    case "clarity":
                                        spt9.setText(caption);
                                        spl9.setVisibility(View.VISIBLE);
                                        break;
                                    case "site":
                                        spt10.setText(caption);
                                        spl10.setVisibility(View.VISIBLE);
                                        break;
                                    case "certno":
                                        spt11.setText(caption);
                                        spl11.setVisibility(View.VISIBLE);
                                        break;
                                    case "hm":
                                        spt12.setText(caption);
                                        spl12.setVisibility(View.VISIBLE);
                                        break;
                                    case "shape":
                                        spt13.setText(caption);
                                        spl13.setVisibility(View.VISIBLE);
                                        break;
                                    case "othrem":
                                        spt14.setText(caption);
                                        spl14.setVisibility(View.VISIBLE);
                                        break;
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
                        comserv.UserAlert(ShowitemActivity.this, error.getMessage(), "Error!!!");
                    }
                }) {
            // Same fields as CounterAPI, with idesc added and no userid.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("idesc", idesc);
                params.put("mobile", mobilenew);
                String etype = pref.getString("ECAT_TYPE", "");
                params.put("apptype", etype);
                if (etype.equals("1")) {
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
                }
                else if(etype.equals("2")==true){
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ftppath", ftppath);
                }
                return params;
            }
        };

        final RequestQueue requestQueue = getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Turns the drawer's range boxes and dropdowns into request fields and replaces the grid with
     * the server's filtered item list. It reads getSelectedItem on every spinner, so the dropdowns
     * must already have adapters from ItemAPI; the submit button checks this through the stone
     * spinner.
     */
    private void FilterApi() {

        String gwt_from, gwt_to, wt_from, wt_to, sdiawt_from, sdiawt_to, sstnwt_from, sstnwt_to, salemrp_from, salemrp_to,
                stnpc_from, stnpc_to, sdamt_from, sdamt_to, ssamt_from, ssamt_to, slamt_from, slamt_to, diapc_from, diapc_to;

        // A range whose "to" box reads "0.00" or "0.0" is treated as unset, and both ends are sent
        // blank. A thumb at zero writes "0.0" for these sliders, so leaving the upper thumb at the
        // start disables the range. Otherwise both boxes are sent as they read.
        if (txt_gwt2.getText().toString().equals("0.00") || txt_gwt2.getText().toString().equals("0.0")) {
            gwt_from = "";
            gwt_to = "";
        } else {
            gwt_from = txt_gwt1.getText().toString();
            gwt_to = txt_gwt2.getText().toString();
        }

        if (txt_wt2.getText().toString().equals("0.00") || txt_wt2.getText().toString().equals("0.0")) {
            wt_from = "";
            wt_to = "";
        } else {
            wt_from = txt_wt1.getText().toString();
            wt_to = txt_wt2.getText().toString();
        }

        if (txt_sdiawt2.getText().toString().equals("0.00") || txt_sdiawt2.getText().toString().equals("0.0")) {
            sdiawt_from = "";
            sdiawt_to = "";
        } else {
            sdiawt_from = txt_sdiawt1.getText().toString();
            sdiawt_to = txt_sdiawt2.getText().toString();
        }


        // The sale range is checked one end at a time. The lower box is blanked when it reads
        // "0.00" or is empty, the upper box when it reads "0.00" or "0.0". A lower thumb at zero
        // writes "0.0", which matches neither test, so it is sent as "0.0".
        if (txt_salemrp1.getText().toString().equals("0.00") || (txt_salemrp1.getText().toString().isEmpty())) {
            salemrp_from = "";
        } else {
            salemrp_from = txt_salemrp1.getText().toString();
        }

        if (txt_salemrp2.getText().toString().equals("0.00") || txt_salemrp2.getText().toString().equals("0.0")) {
            salemrp_to = "";
        } else {
            salemrp_to = txt_salemrp2.getText().toString();
        }


        // These integer sliders write "0" at zero, so "0" is matched here as well as "0.0". The
        // same test is repeated for the other integer ranges below.
        if (txt_sstnwt2.getText().toString().equals("0.0") || txt_sstnwt2.getText().toString().equals("0")) {
            sstnwt_from = "";
            sstnwt_to = "";
        } else {
            sstnwt_from = txt_sstnwt1.getText().toString();
            sstnwt_to = txt_sstnwt2.getText().toString();
        }


        if (txt_stnpc2.getText().toString().equals("0.0") || txt_stnpc2.getText().toString().equals("0")) {
            stnpc_from = "";
            stnpc_to = "";
        } else {
            stnpc_from = txt_stnpc1.getText().toString();
            stnpc_to = txt_stnpc2.getText().toString();
        }


        if (txt_sdamt2.getText().toString().equals("0.0") || txt_sdamt2.getText().toString().equals("0")) {
            sdamt_from = "";
            sdamt_to = "";
        } else {
            sdamt_from = txt_sdamt1.getText().toString();
            sdamt_to = txt_sdamt2.getText().toString();
        }


        if (txt_ssamt2.getText().toString().equals("0.0") || txt_ssamt2.getText().toString().equals("0")) {
            ssamt_from = "";
            ssamt_to = "";
        } else {
            ssamt_from = txt_ssamt1.getText().toString();
            ssamt_to = txt_ssamt2.getText().toString();
        }


        if (txt_slamt2.getText().toString().equals("0.0") || txt_slamt2.getText().toString().equals("0")) {
            slamt_from = "";
            slamt_to = "";
        } else {
            slamt_from = txt_slamt1.getText().toString();
            slamt_to = txt_slamt2.getText().toString();
        }


        if (txt_diapc2.getText().toString().equals("0.0") || txt_diapc2.getText().toString().equals("0")) {
            diapc_from = "";
            diapc_to = "";
        } else {
            diapc_from = txt_diapc1.getText().toString();
            diapc_to = txt_diapc2.getText().toString();
        }


        String tgno, design, status, karigar, stamp, size, quality, color, clarity, site, certno, hm, shape, othermarks, stone;

        // A dropdown left on its first entry, "All", is sent blank; any other choice is sent as
        // its text.
        if (spinner_tgno.getSelectedItem().toString().equals("All")) {
            tgno = "";
        } else {
            tgno = spinner_tgno.getSelectedItem().toString();
        }
        if (spinner_design.getSelectedItem().toString().equals("All")) {
            design = "";
        } else {
            design = spinner_design.getSelectedItem().toString();
        }
        if (spinner_status.getSelectedItem().toString().equals("All")) {
            status = "";
        } else {
            status = spinner_status.getSelectedItem().toString();
        }
        if (spinner_karigar.getSelectedItem().toString().equals("All")) {
            karigar = "";
        } else {
            karigar = spinner_karigar.getSelectedItem().toString();
        }
        if (spinner_stamp.getSelectedItem().toString().equals("All")) {
            stamp = "";
        } else {
            stamp = spinner_stamp.getSelectedItem().toString();
        }
        if (spinner_size.getSelectedItem().toString().equals("All")) {
            size = "";
        } else {
            size = spinner_size.getSelectedItem().toString();
        }
        if (spinner_quality.getSelectedItem().toString().equals("All")) {
            quality = "";
        } else {
            quality = spinner_quality.getSelectedItem().toString();
        }
        if (spinner_color.getSelectedItem().toString().equals("All")) {
            color = "";
        } else {
            color = spinner_color.getSelectedItem().toString();
        }
        if (spinner_clarity.getSelectedItem().toString().equals("All")) {
            clarity = "";
        } else {
            clarity = spinner_clarity.getSelectedItem().toString();
        }
        if (spinner_site.getSelectedItem().toString().equals("All")) {
            site = "";
        } else {
            site = spinner_site.getSelectedItem().toString();
        }
        if (spinner_certno.getSelectedItem().toString().equals("All")) {
            certno = "";
        } else {
            certno = spinner_certno.getSelectedItem().toString();
        }
        if (spinner_hm.getSelectedItem().toString().equals("All")) {
            hm = "";
        } else {
            hm = spinner_hm.getSelectedItem().toString();
        }
        if (spinner_shape.getSelectedItem().toString().equals("All")) {
            shape = "";
        } else {
            shape = spinner_shape.getSelectedItem().toString();
        }
        if (spinner_othrem.getSelectedItem().toString().equals("All")) {
            othermarks = "";
        } else {
            othermarks = spinner_othrem.getSelectedItem().toString();
        }
        // Stone has no "All" entry, so it is always sent as the chosen text: "BOTH", "WITH STN" or
        // "WITH OUT STN".
        stone = spinner_stone.getSelectedItem().toString();


        // The drawer closes before the request goes out, so the grid is visible while results
        // load.
        mDrawerLayout.closeDrawer(Gravity.LEFT);


        final String URL_online = WebServices.GET_ITEM_Filter;
        final String URL_local = "http://" + URL_ip + "/catalogapp/get_itemfilter.php";
        String URL;
        final String type = pref.getString("ECAT_TYPE", null);
        if (type.equals("2")) {
            URL = URL_local;
        } else {
            URL = URL_online;
        }

        // The anonymous request class can only read effectively final locals, hence these final
        // copies of the values chosen above.
        final String finalGwt_from = gwt_from;
        final String finalGwt_to = gwt_to;
        final String finalWt_from = wt_from;
        final String finalWt_to = wt_to;
        final String finalSdiawt_from = sdiawt_from;
        final String finalSdiawt_to = sdiawt_to;
        final String finalSstnwt_from = sstnwt_from;
        final String finalSstnwt_to = sstnwt_to;
        final String finalSalemrp_from = salemrp_from;
        final String finalSalemrp_to = salemrp_to;
        final String finalStnpc_from = stnpc_from;
        final String finalStnpc_to = stnpc_to;
        final String finalSdamt_from = sdamt_from;
        final String finalSdamt_to = sdamt_to;
        final String finalSsmt_from = ssamt_from;
        final String finalSsmt_to = ssamt_to;
        final String finalSlmt_from = slamt_from;
        final String finalSlmt_to = slamt_to;
        final String finalDiapc_from = diapc_from;
        final String finalDiapc_to = diapc_to;

        final String finalTgno = tgno;
        final String finalDesign = design;
        final String finalStatus = status;
        final String finalKarigar = karigar;
        final String finalStamp = stamp;
        final String finalSize = size;
        final String finalQuality = quality;
        final String finalColor = color;
        final String finalClarity = clarity;
        final String finalSite = site;
        final String finalCertno = certno;
        final String finalHm = hm;
        final String finalShape = shape;
        final String finalOthermarks = othermarks;
        final String finalStone = stone;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // The old list is cleared and the adapter told at once, so the grid
                            // empties even if the response then fails to parse.
                            arraylist.clear();
                            adapter.notifyDataSetChanged();

                            // The response must be an object with an "items" array. Anything else
                            // throws JSONException and leaves the grid empty.
                            jsonArray = new JSONObject(response).getJSONArray("items");

                            if (jsonArray.length() == 0) {
                                Toast.makeText(ShowitemActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                            }

                            // Every field is read with getString, which throws JSONException when
                            // a key is missing. The catch then ends the loop, keeping the items
                            // parsed before the failure.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Object_showitem wp = new Object_showitem();
                                jsonObject = jsonArray.getJSONObject(i);


                                // rlid and shpc come from the launch intent, not the response, so
                                // each item carries the same reorder context.
                                wp.setRlid(rlid);
                                wp.setShpc(shpc);
                                wp.setIdesc(jsonObject.getString("idesc"));
                                wp.setItemimage(jsonObject.getString("itemimage"));
                                wp.setItemimage2(jsonObject.getString("itemimage2"));
                                wp.setItemimage3(jsonObject.getString("itemimage3"));
                                wp.setItemimage4(jsonObject.getString("itemimage4"));
                                wp.setItemimage5(jsonObject.getString("itemimage5"));
                                wp.setTgno(jsonObject.getString("tgno"));
                                wp.setGwt(jsonObject.getString("gwt"));
                                wp.setWt(jsonObject.getString("wt"));
                                wp.setTpre(jsonObject.getString("tpre"));
                                wp.setTsno(jsonObject.getString("tsno"));
                                wp.setQty(jsonObject.getString("qty"));
                                wp.setDesign(jsonObject.getString("design"));
                                wp.setSalemrp(jsonObject.getString("salemrp"));
                                wp.setItem1(jsonObject.getString("item1"));
                                wp.setItem2(jsonObject.getString("item2"));
                                wp.setItem3(jsonObject.getString("item3"));
                                wp.setItem4(jsonObject.getString("item4"));
                                wp.setStamp(jsonObject.getString("stamp"));
                                wp.setRemarks(jsonObject.getString("remarks"));
                                wp.setTgimage(jsonObject.getString("tgimage"));
                                wp.setWt1(jsonObject.getString("wt1"));
                                wp.setStatus(jsonObject.getString("status"));
                                wp.setOthrem(jsonObject.getString("othrem"));

                                // The stock and extra remark fields are read only when ECAT_TYPE
                                // is "3"; otherwise they are set to blank strings.
                                if(type.equals("3")){
                                    wp.setMin_stock(jsonObject.getString("min_stock"));
                                    wp.setRemarksize(jsonObject.getString("remarksize"));
                                    wp.setRemarks1(jsonObject.getString("remarks1"));
                                }
                                else{
                                    wp.setMin_stock("");
                                    wp.setRemarksize("");
                                    wp.setRemarks1("");

                                }

                                wp.setSelected(false);

                                arraylist.add(wp);

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // setFilter runs after the try, so the adapter receives the list even when
                        // parsing stopped partway.
                        adapter.setFilter(arraylist);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Comserv comserv = new Comserv();
                        comserv.UserAlert(ShowitemActivity.this, error.getMessage(), "Error!!!");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("idesc", idesc);
                params.put("mobile", mobilenew);
                String etype = pref.getString("ECAT_TYPE", "");
                params.put("apptype", etype);
                if (etype.equals("1")) {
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

                }
                else if(etype.equals("2")==true){
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ftppath", ftppath);
                }
                // A blank lower gross-weight bound is sent as "0" rather than empty; no other
                // field gets this substitution.
                if (finalGwt_from.length() == 0) {
                    params.put("gwtf", "0");
                } else {
                    params.put("gwtf", finalGwt_from);
                }
                params.put("gwtt", finalGwt_to);
                params.put("wtf", finalWt_from);
                params.put("wtt", finalWt_to);
                params.put("sdiawtf", finalSdiawt_from);
                params.put("sdiawtt", finalSdiawt_to);
                params.put("sstnwtf", finalSstnwt_from);
                params.put("sstnwtt", finalSstnwt_to);
                params.put("salemrpf", finalSalemrp_from);
                params.put("salemrpt", finalSalemrp_to);
                params.put("stnpcf", finalStnpc_from);
                params.put("stnpct", finalStnpc_to);
                params.put("sdamtf", finalSdamt_from);
                params.put("sdamtt", finalSdamt_to);
                params.put("ssamtf", finalSsmt_from);
                params.put("ssamtt", finalSsmt_to);
                params.put("slamtf", finalSlmt_from);
                params.put("slamtt", finalSlmt_to);
                params.put("diapcf", finalDiapc_from);
                params.put("diapct", finalDiapc_to);

                params.put("tgno", finalTgno);
                params.put("design", finalDesign);
                params.put("status", finalStatus);
                params.put("karigar", finalKarigar);
                params.put("stamp", finalStamp);
                params.put("size", finalSize);
                params.put("quality", finalQuality);
                params.put("certno", finalCertno);
                params.put("color", finalColor);
                params.put("clarity", finalClarity);
                params.put("site", finalSite);
                params.put("hm", finalHm);
                params.put("shape", finalShape);
                params.put("othrem", finalOthermarks);
                params.put("stone", finalStone);

                return params;
            }
        };

        final RequestQueue requestQueue = getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Loads the items for this idesc, narrowed by the reorder criteria on a reorder launch, and
     * rebuilds the grid. From the same response it fills each dropdown with the distinct values
     * found in the items. The dropdown lists are rebuilt from scratch first, so repeated loads do
     * not pile up old values.
     */
    private void ItemAPI() {

        aryspinner_tgno = new ArrayList<TagNo>();
        spinnerlist_tgno = new ArrayList<String>();
        // "All" sits at index 0, so a fresh adapter shows it selected and FilterApi treats it as
        // no restriction.
        spinnerlist_tgno.add(0, "All");
        aryspinner_design = new ArrayList<Design>();
        spinnerlist_design = new ArrayList<String>();
        spinnerlist_design.add(0, "All");
        aryspinner_status = new ArrayList<ModelStatus>();
        spinnerlist_status = new ArrayList<String>();
        spinnerlist_status.add(0, "All");
        aryspinner_karigar = new ArrayList<KarigaarClass>();
        spinnerlist_karigar = new ArrayList<String>();
        spinnerlist_karigar.add(0, "All");
        aryspinner_stamp = new ArrayList<StampClass>();
        spinnerlist_stamp = new ArrayList<String>();
        spinnerlist_stamp.add(0, "All");
        aryspinner_size = new ArrayList<SizeClass>();
        spinnerlist_size = new ArrayList<String>();
        spinnerlist_size.add(0, "All");
        aryspinner_quality = new ArrayList<QualityClass>();
        spinnerlist_quality = new ArrayList<String>();
        spinnerlist_quality.add(0, "All");
        aryspinner_color = new ArrayList<ColorClass>();
        spinnerlist_color = new ArrayList<String>();
        spinnerlist_color.add(0, "All");
        aryspinner_clarity = new ArrayList<ClarityClass>();
        spinnerlist_clarity = new ArrayList<String>();
        spinnerlist_clarity.add(0, "All");
        aryspinner_site = new ArrayList<ModelSite>();
        spinnerlist_site = new ArrayList<String>();
        spinnerlist_site.add(0, "All");
        aryspinner_certno = new ArrayList<CetNoClass>();
        spinnerlist_certno = new ArrayList<String>();
        spinnerlist_certno.add(0, "All");
        aryspinner_hm = new ArrayList<ModelHm>();
        spinnerlist_hm = new ArrayList<String>();
        spinnerlist_hm.add(0, "All");
        aryspinner_shape = new ArrayList<ModelShape>();
        spinnerlist_shape = new ArrayList<String>();
        spinnerlist_shape.add(0, "All");
        aryspinner_othrem = new ArrayList<ModelShape>();
        spinnerlist_othrem = new ArrayList<String>();
        spinnerlist_othrem.add(0, "All");
        aryspinner_stone = new ArrayList<ModelShape>();
        spinnerlist_stone = new ArrayList<String>();
        // The stone choices are fixed rather than taken from the items, and "BOTH" comes first as
        // the default.
        spinnerlist_stone.add(0, "BOTH");
        spinnerlist_stone.add(1, "WITH STN");
        spinnerlist_stone.add(2, "WITH OUT STN");


        final String URL_online = WebServices.GET_ITEM;
        final String URL_local = "http://" + URL_ip + "/catalogapp/get_items_android.php";
        String URL;
        final String type = pref.getString("ECAT_TYPE", "");
        if (type.equals("2")) {
            URL = URL_local;
        } else {
            URL = URL_online;
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // The response must be an object with an "items" array. Anything else
                            // throws before the list or dropdowns change, and setFilter then
                            // passes on arraylist as it was.
                            jsonArray = new JSONObject(response).getJSONArray("items");

                            // With no items, a toast is shown, and a reorder launch leaves the
                            // screen through onBackPressed. The list is not cleared on this
                            // branch, so the grid keeps what it showed before.
                            if (jsonArray.length() == 0) {
                                Toast.makeText(ShowitemActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                                if(stractivity.equals("reorder")){
                                    onBackPressed();
                                }
                            } else {
                                arraylist.clear();
                                adapter.notifyDataSetChanged();
                            }


                            for (int i = 0; i < jsonArray.length(); i++) {
                                Object_showitem wp = new Object_showitem();
                                jsonObject = jsonArray.getJSONObject(i);


                                wp.setRlid(rlid);
                                wp.setShpc(shpc);
                                wp.setIdesc(jsonObject.getString("idesc"));
                                wp.setItemimage(jsonObject.getString("itemimage"));
                                wp.setItemimage2(jsonObject.getString("itemimage2"));
                                wp.setItemimage3(jsonObject.getString("itemimage3"));
                                wp.setItemimage4(jsonObject.getString("itemimage4"));
                                wp.setItemimage5(jsonObject.getString("itemimage5"));
                                wp.setTgno(jsonObject.getString("tgno"));
                                wp.setGwt(jsonObject.getString("gwt"));
                                wp.setWt(jsonObject.getString("wt"));
                                wp.setTpre(jsonObject.getString("tpre"));
                                wp.setTsno(jsonObject.getString("tsno"));
                                wp.setQty(jsonObject.getString("qty"));
                                wp.setDesign(jsonObject.getString("design"));
                                wp.setSalemrp(jsonObject.getString("salemrp"));
                                wp.setItem1(jsonObject.getString("item1"));
                                wp.setItem2(jsonObject.getString("item2"));
                                wp.setItem3(jsonObject.getString("item3"));
                                wp.setItem4(jsonObject.getString("item4"));
                                wp.setStamp(jsonObject.getString("stamp"));
                                wp.setRemarks(jsonObject.getString("remarks"));
                                wp.setTgimage(jsonObject.getString("tgimage"));
                                wp.setWt1(jsonObject.getString("wt1"));
                                wp.setStatus(jsonObject.getString("status"));
                                wp.setOthrem(jsonObject.getString("othrem"));


                                String etype = pref.getString("ECAT_TYPE", "");
                                if (etype.equals("3")) {
                                    wp.setMin_stock(jsonObject.getString("min_stock"));
                                    wp.setRemarksize(jsonObject.getString("remarksize"));
                                    wp.setRemarks1(jsonObject.getString("remarks1"));
                                } else {
                                    wp.setMin_stock("");
                                    wp.setRemarksize("");
                                    wp.setRemarks1("");

                                }
                                wp.setSelected(false);


                                // The aryspinner_ lists get one entry per item, duplicates
                                // included, while the matching spinnerlist_ lists stay distinct.
                                TagNo tag = new TagNo();
                                String textvalue = jsonObject.getString("tgno");
                                tag.setTgno(textvalue);
                                aryspinner_tgno.add(tag);
                                // The contains check keeps each dropdown's values distinct and in
                                // first-seen order: designs A, B, A give ["All", "A", "B"]. It
                                // scans the list each time, so the cost grows with items times
                                // distinct values.
                                if (!spinnerlist_tgno.contains(textvalue)) {
                                    spinnerlist_tgno.add(textvalue);
                                }

                                Design design = new Design();
                                String textvalue1 = jsonObject.getString("design");
                                design.setDesign(textvalue1);
                                aryspinner_design.add(design);
                                if (!spinnerlist_design.contains(textvalue1)) {
                                    spinnerlist_design.add(textvalue1);
                                }

                                ModelStatus modelStatus = new ModelStatus();
                                String textvalue2 = jsonObject.getString("status");
                                modelStatus.setStatus(textvalue2);
                                aryspinner_status.add(modelStatus);
                                if (!spinnerlist_status.contains(textvalue2)) {
                                    spinnerlist_status.add(textvalue2);
                                }

                                KarigaarClass karigaarClass = new KarigaarClass();
                                String textvalue3 = jsonObject.getString("karigar");
                                karigaarClass.setKarigar(textvalue3);
                                aryspinner_karigar.add(karigaarClass);
                                if (!spinnerlist_karigar.contains(textvalue3)) {
                                    spinnerlist_karigar.add(textvalue3);
                                }

                                StampClass stampClass = new StampClass();
                                String textvalue4 = jsonObject.getString("stamp");
                                stampClass.setStamp(textvalue4);
                                aryspinner_stamp.add(stampClass);
                                if (!spinnerlist_stamp.contains(textvalue4)) {
                                    spinnerlist_stamp.add(textvalue4);
                                }

                                SizeClass sizeClass = new SizeClass();
                                String textvalue5 = jsonObject.getString("size");
                                sizeClass.setSize(textvalue5);
                                aryspinner_size.add(sizeClass);
                                if (!spinnerlist_size.contains(textvalue5)) {
                                    spinnerlist_size.add(textvalue5);
                                }

                                QualityClass qualityClass = new QualityClass();
                                String textvalue6 = jsonObject.getString("quality");
                                qualityClass.setQuality(textvalue6);
                                aryspinner_quality.add(qualityClass);
                                if (!spinnerlist_quality.contains(textvalue6)) {
                                    spinnerlist_quality.add(textvalue6);
                                }

                                ColorClass colorClass = new ColorClass();
                                String textvalue7 = jsonObject.getString("color");
                                colorClass.setColor(textvalue7);
                                aryspinner_color.add(colorClass);
                                if (!spinnerlist_color.contains(textvalue7)) {
                                    spinnerlist_color.add(textvalue7);
                                }

                                ClarityClass clarityClass = new ClarityClass();
                                String textvalue8 = jsonObject.getString("clarity");
                                clarityClass.setClairty(textvalue8);
                                aryspinner_clarity.add(clarityClass);
                                if (!spinnerlist_clarity.contains(textvalue8)) {
                                    spinnerlist_clarity.add(textvalue8);
                                }

                                ModelSite modelSite = new ModelSite();
                                String textvalue9 = jsonObject.getString("site");
                                modelSite.setSite(textvalue9);
                                aryspinner_site.add(modelSite);
                                if (!spinnerlist_site.contains(textvalue9)) {
                                    spinnerlist_site.add(textvalue9);
                                }

                                ModelHm modelHm = new ModelHm();
                                String textvalue10 = jsonObject.getString("hm");
                                modelHm.setHm(textvalue10);
                                aryspinner_hm.add(modelHm);
                                if (!spinnerlist_hm.contains(textvalue10)) {
                                    spinnerlist_hm.add(textvalue10);
                                }

                                CetNoClass cetNoClass = new CetNoClass();
                                String textvalue11 = jsonObject.getString("certno");
                                cetNoClass.setCetno(textvalue11);
                                aryspinner_certno.add(cetNoClass);
                                if (!spinnerlist_certno.contains(textvalue11)) {
                                    spinnerlist_certno.add(textvalue11);
                                }

                                ModelShape modelShape = new ModelShape();
                                String textvalue12 = jsonObject.getString("shape");
                                modelShape.setOtherm(textvalue12);
                                aryspinner_shape.add(modelShape);
                                if (!spinnerlist_shape.contains(textvalue12)) {
                                    spinnerlist_shape.add(textvalue12);
                                }

                                // The other-remarks dropdown is built from the item's "remarks"
                                // field and stored through ModelShape, as shape is.
                                ModelShape modelShape1 = new ModelShape();
                                String textvalue13 = jsonObject.getString("remarks");
                                modelShape1.setOtherm(textvalue13);
                                aryspinner_othrem.add(modelShape1);
                                if (!spinnerlist_othrem.contains(textvalue13)) {
                                    spinnerlist_othrem.add(textvalue13);
                                }

                                arraylist.add(wp);
                            }

                                // New adapters are set after the loop, so each spinner goes back
                                // to its first entry after every load and earlier choices are
                                // lost.
                                spinner_tgno.setAdapter(new ArrayAdapter<String>(ShowitemActivity.this,
                                        android.R.layout.simple_spinner_dropdown_item, spinnerlist_tgno));

                                spinner_design.setAdapter(new ArrayAdapter<String>(ShowitemActivity.this,
                                        android.R.layout.simple_spinner_dropdown_item, spinnerlist_design));

                                spinner_status.setAdapter(new ArrayAdapter<String>(ShowitemActivity.this,
                                        android.R.layout.simple_spinner_dropdown_item, spinnerlist_status));

                                spinner_karigar.setAdapter(new ArrayAdapter<String>(ShowitemActivity.this,
                                        android.R.layout.simple_spinner_dropdown_item, spinnerlist_karigar));

                                spinner_stamp.setAdapter(new ArrayAdapter<String>(ShowitemActivity.this,
                                        android.R.layout.simple_spinner_dropdown_item, spinnerlist_stamp));

                                spinner_size.setAdapter(new ArrayAdapter<String>(ShowitemActivity.this,
                                        android.R.layout.simple_spinner_dropdown_item, spinnerlist_size));

                                spinner_quality.setAdapter(new ArrayAdapter<String>(ShowitemActivity.this,
                                        android.R.layout.simple_spinner_dropdown_item, spinnerlist_quality));

                                spinner_color.setAdapter(new ArrayAdapter<String>(ShowitemActivity.this,
                                        android.R.layout.simple_spinner_dropdown_item, spinnerlist_color));

                                spinner_clarity.setAdapter(new ArrayAdapter<String>(ShowitemActivity.this,
                                        android.R.layout.simple_spinner_dropdown_item, spinnerlist_clarity));

                                spinner_site.setAdapter(new ArrayAdapter<String>(ShowitemActivity.this,
                                        android.R.layout.simple_spinner_dropdown_item, spinnerlist_site));

                                spinner_certno.setAdapter(new ArrayAdapter<String>(ShowitemActivity.this,
                                        android.R.layout.simple_spinner_dropdown_item, spinnerlist_certno));

                                spinner_hm.setAdapter(new ArrayAdapter<String>(ShowitemActivity.this,
                                        android.R.layout.simple_spinner_dropdown_item, spinnerlist_hm));

                                spinner_shape.setAdapter(new ArrayAdapter<String>(ShowitemActivity.this,
                                        android.R.layout.simple_spinner_dropdown_item, spinnerlist_shape));

                                spinner_othrem.setAdapter(new ArrayAdapter<String>(ShowitemActivity.this,
                                        android.R.layout.simple_spinner_dropdown_item, spinnerlist_othrem));

                                spinner_stone.setAdapter(new ArrayAdapter<String>(ShowitemActivity.this,
                                        android.R.layout.simple_spinner_dropdown_item, spinnerlist_stone));


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // As in FilterApi, setFilter runs even after a parse failure, with
                        // whatever arraylist holds at that point.
                        adapter.setFilter(arraylist);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Comserv comserv = new Comserv();
                        comserv.UserAlert(ShowitemActivity.this, error.getMessage(), "Error!!!");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("idesc", idesc);
                params.put("mobile", mobilenew);
                params.put("tsnolist", tsnolist);

                // For a reorder, the weight range comes from the intent extras wtf and wtt, read
                // at send time, along with the stored stamp, quality, remark and branch id.
                // Otherwise these fields are sent blank.
                if (stractivity.equals("reorder")) {
                    String wtf = intent.getStringExtra("wtf");
                    String wtt = intent.getStringExtra("wtt");

                    params.put("wtf", wtf);
                    params.put("wtt", wtt);
                    params.put("stamp", stamp);
                    params.put("quality", quality);
                    params.put("remark", remark);
                    params.put("activity", "reorder");
                    params.put("branchid", pref.getString("branchid", ""));
                } else {
                    params.put("wtf", "");
                    params.put("wtt", "");
                    params.put("activity", "");
                    params.put("branchid", "");
                    params.put("stamp", "");
                    params.put("quality", "");
                    params.put("remark", "");
                }
                String etype = pref.getString("ECAT_TYPE", "");
                // ECAT_TYPE_NEW is posted by this request alone.
                params.put("ECAT_TYPE_NEW", pref.getString("ECAT_TYPE_NEW", ""));
                params.put("apptype", etype);

                if (etype.equals("1")) {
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
                }
                else if(etype.equals("2")==true){
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ftppath", ftppath);
                }
                return params;
            }
        };

        final RequestQueue requestQueue = getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Last known cart count, set by CounterAPI and by the adapter callback. The badge shows it
     * capped at 99.
     */
    int mCartItemCount;
    TextView textCartItemCount;

    /**
     * Builds the toolbar menu. The cart item uses a custom action view that holds the badge, and
     * the search item's SearchView reports text changes to this activity.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_showitem, menu);
        final MenuItem menuItem = menu.findItem(R.id.action_cart);
        menu.findItem(R.id.action_filter);

        View actionView = MenuItemCompat.getActionView(menuItem);
        textCartItemCount = (TextView) actionView.findViewById(R.id.cart_badge);


        // Clicks on a custom action view do not reach onOptionsItemSelected on their own. The
        // handler therefore forwards the item there, then opens the cart screen with the launch
        // mode and rlid.
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(menuItem);

                final Intent intent = new Intent(ShowitemActivity.this, CartitemActivity.class);
                intent.putExtra("activity", stractivity);
                intent.putExtra("rlid", rlid);
                startActivity(intent);
            }
        });

        /*search*/
        MenuItem searchViewItem = menu.findItem(R.id.action_search);
        // The search text and hint are made white through the SearchView's inner edit field, found
        // by its id.
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchViewItem);
        searchView.setOnQueryTextListener(this);
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));

        MenuItemCompat.setOnActionExpandListener(searchViewItem, new MenuItemCompat.OnActionExpandListener() {
            @Override

            public boolean onMenuItemActionExpand(MenuItem item) {

                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Closing the search puts the full arraylist back in the grid, undoing any
                // narrowing.
                adapter.setFilter(arraylist);
                return true; // Return true to collapse action view
            }
        });

        return true;
    }


    //    ADDING BADGE IN ACTION BAR
    private void setupBadge() {

        // The null check covers a count that arrives before the menu exists. The value stays in
        // mCartItemCount but is not shown until setupBadge or onButtonClickListner runs again.
        if (textCartItemCount != null) {
            if (mCartItemCount == 0) {
                if (textCartItemCount.getVisibility() != View.GONE) {
                    textCartItemCount.setVisibility(View.GONE);
                }
            } else {
                // Counts above 99 are shown as 99, so 150 shows "99"; a count of zero hides the
                // badge.
                textCartItemCount.setText(String.valueOf(Math.min(mCartItemCount, 99)));
                if (textCartItemCount.getVisibility() != View.VISIBLE) {
                    textCartItemCount.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The drawer toggle gets the event first, which covers the home icon. The filter item then
     * opens or closes the drawer according to isUp.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
// Activate the navigation drawer toggle
        int id = item.getItemId();
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        if (id == R.id.action_filter) {
            if (isUp) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                mDrawerLayout.openDrawer(Gravity.LEFT);
            }
            isUp = !isUp;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both are assigned in onCreate and used by the request builders, the share code and the
     * filter-state switch in checkConnection.
     */
    SharedPreferences.Editor editor;
    SharedPreferences pref;

    private RequestQueue mRequestQueue;

    /**
     * One Volley queue is created on first use with the application context and reused by every
     * request method; onDestroy stops it.
     */
    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    /**
     * Stopping the queue halts its dispatcher threads when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Adapter callback that carries the new cart count as a string at index 0 of my_array. Unlike
     * setupBadge, it uses textCartItemCount without a null check, so it relies on the menu having
     * been created.
     */
    @Override
    public void onButtonClickListner(ArrayList<String> my_array, String pos) {
        my_array.size();
        int counter = Integer.parseInt(my_array.get(0));
        mCartItemCount = counter;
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


    /**
     * Creates the toggle that ties the toolbar's drawer icon to mDrawerLayout and registers it as
     * the drawer listener, so drawer slides update the icon.
     */
    private void setupDrawer() {

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {
            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }



        };

        mDrawerToggle.setDrawerIndicatorEnabled(true);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }



    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    /**
     * Passing configuration changes on keeps the toggle's icon consistent after a rotation or
     * similar change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Submitting does nothing extra: returning false leaves the default SearchView handling in
     * place, and results already follow each keystroke through onQueryTextChange.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Each text change filters the full arraylist rather than the previous result, so deleting
     * characters widens the results again.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        List<Object_showitem> filteredModelList = filter(arraylist, newText);
        adapter.setFilter(filteredModelList);
        return true;
    }

    /**
     * Case-insensitive substring match on tag number, then on design; an item is added once even
     * when both match. An empty query matches every item whose tag number and design are non-null.
     * Both fields are lowercased before either test, so a null in either one throws inside the try
     * and the item is left out.
     */
    private List<Object_showitem> filter(List<Object_showitem> models, String query) {
        // toLowerCase uses the default locale for the query and for the fields alike, so the two
        // sides are compared the same way.
        query = query.toLowerCase();

        final List<Object_showitem> filteredModelList = new ArrayList<>();
        for (Object_showitem model : models) {
            try {
                final String text1 = model.getTgno().toLowerCase();
                final String text2 = model.getDesign().toLowerCase();
                if (text1.contains(query) ) {
                    filteredModelList.add(model);
                }
                else if(text2.contains(query)){
                    filteredModelList.add(model);
                }


            }
            catch (Exception e){}
        }
        return filteredModelList;
    }

    /**
     * Collects the permissions from this list that are not yet granted and asks for them together
     * under REQUEST_ID_MULTIPLE_PERMISSIONS. When all are already granted, no dialog appears, and
     * the answer to a request comes back asynchronously.
     */
    private void checkAndRequestPermissions() {
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int WifiStatePermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_WIFI_STATE);
        int writeStorage = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        int read = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int coarseLocation = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        int fineLocation = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
        // The raw list is turned into a String array for requestPermissions, sized to the number
        // of missing permissions.
        List listPermissionsNeeded = new ArrayList();
        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (WifiStatePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_WIFI_STATE);
        }
        if (writeStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (read != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (fineLocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (coarseLocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (!listPermissionsNeeded.isEmpty())
        {
            ActivityCompat.requestPermissions(this, (String[]) listPermissionsNeeded.toArray(new String
                            [listPermissionsNeeded.size()]),
                    REQUEST_ID_MULTIPLE_PERMISSIONS);
        }
    }

}
