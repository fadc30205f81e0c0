/*
 * Lets the user add or edit a catalog item: an item name picked from a list fetched from a server,
 * a tag number, weights, MRP, stamp, GST, remarks, a video or image link and up to five photos,
 * all posted to a server. onCreate reads field-visibility flags from the "MyPref" preferences and,
 * when the intent's "activity" extra is "list", pre-fills the form and loads existing photos from
 * URLs with Glide. Each photo slot writes its name into str_img before the camera or picker
 * starts, and the result handlers use that value to pick which bitmap field and ImageView receive
 * the photo. Saving computes bill_amt, then upload() posts the fields with the first photo, and
 * each successful response chains to the next upload method whose bitmap is non-null until
 * ResponseSuccess shows the server's message. Every Volley request goes through one lazily built
 * queue, which onDestroy stops.
 */
package com.bravelia.rvermasons.AddItem;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.icu.text.SimpleDateFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.bravelia.rvermasons.AppExecutor;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Retrofit_Classes.APiInterface;
import com.bravelia.rvermasons.WebServices;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single screen that owns the whole add/edit flow; its state lives in fields shared between the
 * click listeners, the activity-result callbacks and the Volley callbacks, so the order of those
 * callbacks matters more than the order of the methods.
 */
public class AddItemActivity extends AppCompatActivity {

    /**
     * One ImageView per photo slot; the numeric suffix of each view lines up with the bitmap_img
     * and str_img fields of the same slot, and imageView (no suffix) is slot 1.
     */
    private ImageView imageView,imageView2,imageView3,imageView4,imageView5;

    /**
     * Photo chosen or captured for each slot in this session. A null entry means "nothing new to
     * send": the upload chain skips null slots, and photos that were only shown from a URL in edit
     * mode leave these fields null.
     */
    Bitmap bitmap_img1, bitmap_img2, bitmap_img3, bitmap_img4, bitmap_img5;
    /**
     * Base64 JPEG text for each slot, produced by getStringImage inside the matching upload
     * request's getParams just before the request body is built.
     */
    String str_img1,str_img2,str_img3,str_img4,str_img5;

    /**
     * Code checked in onActivityResult as a third way to route a camera result to
     * processAndSetImage.
     */
    private static final int CAMERA_REQUEST = 1888;
    /**
     * Has the same value as MY_CAMERA_REQUEST_CODE, which is what lets the
     * MY_CAMERA_PERMISSION_CODE case in onRequestPermissionsResult receive the answers to every
     * camera request made with MY_CAMERA_REQUEST_CODE.
     */
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    /**
     * Tags the picker chooser from getPickImageChooserIntent so onActivityResult resolves a file
     * path from the returned data instead of reading mTempPhotoPath.
     */
    private static final int IMAGE_RESULT = 200;

    /**
     * Request code for the batch permission request in onCreate; onRequestPermissionsResult has no
     * case for it, so its answer only reaches the superclass.
     */
    private static final int ALL_PERMISSIONS_RESULT = 107;
    /**
     * Only permissionsRejected is created here; permissions and permissionsToRequest stay null
     * until onCreate assigns them.
     */
    private ArrayList<String> permissions, permissionsToRequest, permissionsRejected = new ArrayList<>();

    private static final int MY_CAMERA_REQUEST_CODE = 100;
    /**
     * Shares the value 1 with REQUEST_IMAGE_CAPTURE, which does not collide because one goes to
     * onRequestPermissionsResult and the other to onActivityResult.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 1; // Constant used to identify the caller of the storage permission

    Context context;
    /**
     * Code used by dispatchTakePictureIntent; onActivityResult tests it first and then reads the
     * full-size photo from mTempPhotoPath.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * Absolute path of the file the camera app writes into, set by createImageFile before the
     * camera starts and read by processAndSetImage afterwards; it is also saved in the instance
     * state so it survives the activity being recreated while the camera app is in front.
     */
    private String mTempPhotoPath;
    Uri picUri;

    /**
     * Private "MyPref" preferences holding the server mode (ECAT_TYPE and ECAT_TYPE_NEW), server
     * connection values, the "adddesign_" visibility flags and the img_compress switch.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    String image = "";

    TextView txt_itemname;
    /**
     * Wrappers around the optional inputs; each is shown or hidden together with its EditText from
     * the matching preference flag.
     */
    TextInputLayout text_gwt, text_tagno, text_nwt, text_dwt, text_sstwt, text_mrp, text_stamp, text_gst, text_remark, text_remark2;
    EditText txt_gwt, txt_nwt, txt_dwt, txt_stonewt, txt_mrp, txt_stamp, txt_gst, txt_remark, txt_remark2,txt_addvideo;
    private AppExecutor mAppExcutor ;
    Button btn_upload;

    private APiInterface aPiInterface;
    /**
     * bill_amt is MRP plus GST, computed in the save handler right before upload() and sent as
     * "billamt"; u_gst is the GST share of that total.
     */
    Double bill_amt,u_gst;

    EditText txttgno;
    /**
     * stractivity is "list" when editing an item from the list screen and "add" otherwise; it is
     * sent as the "activity" parameter and chooses the path in ResponseSuccess. idesc and act come
     * from the intent and are handed back to ItemListActivity.
     */
    String  stractivity, idesc, act;

    /**
     * Parallel lists filled from the same server response: index i of each list belongs to the
     * i-th item, and show_dialog reads all of them with the index of the tapped row, so they must
     * be cleared and appended together.
     */
    ArrayList<String> hid, array_category, array_tagging, array_rfid,array_tagno, array_tpre, array_vtgno;
    /**
     * Names shown in the item-name dialog, in the same order as the parallel lists; created in
     * onCreate and refilled by Get_Itemname_Api.
     */
    ArrayAdapter<String> arrayAdapter_hname = null;

    /**
     * Checked when the intent's min_stock is "1"; its state is sent as "stampcheck" with the first
     * upload.
     */
    CheckBox active;

    /**
     * Values of the item picked in show_dialog, sent with the first upload; they start as "" so
     * the request parameters are never null before an item is chosen.
     */
    String str_tpre="",str_vtgno="",str_category="";

    /**
     * Builds the form in a fixed order: permissions, preference flags, intent extras, view
     * lookups, visibility, edit-mode prefill, empty item lists, the item-name request and finally
     * the listeners, so every field a listener uses is set before any click can happen.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_item);

        // Application context, used later for the dialog title TextViews, the package manager
        // lookup in dispatchTakePictureIntent and the cache directory that gets wiped after
        // uploads.
        context = getApplicationContext();

        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();

        mAppExcutor = new AppExecutor();


        // Dexter-driven request for camera and storage; the block below and the one at the end of
        // onCreate ask again through the platform API on newer Android versions.
        requestMultiplePermissions();

        permissions = new ArrayList<String>();
        permissions.add(CAMERA);
        permissions.add(WRITE_EXTERNAL_STORAGE);
        permissions.add(READ_EXTERNAL_STORAGE);

        // findUnAskedPermissions keeps only the permissions that hasPermission reports as missing;
        // since hasPermission returns true up to API 30, this list is empty on those versions and
        // nothing is requested here.
        permissionsToRequest = findUnAskedPermissions(permissions);
        // Only on API 30 and above, and in practice only on API 31 and above, where hasPermission
        // really checks, can the list be non-empty and trigger this batch request.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            if (permissionsToRequest.size() > 0) //we need to ask for permissions
                requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), ALL_PERMISSIONS_RESULT);
        }

        // Design flags from preferences; a missing key gives "", which counts as "not shown" in
        // the visibility checks below.
        String add_idesc = pref.getString("adddesign_idesc", "");
        String add_tgno = pref.getString("adddesign_tgno", "");
        String add_gwt = pref.getString("adddesign_gwt", "");
        String add_wt = pref.getString("adddesign_wt", "");
        String add_sdiwt = pref.getString("adddesign_sdiwt", "");
        String add_sstnwt = pref.getString("adddesign_sstnwt", "");
        String add_stamp = pref.getString("adddesign_stamp", "");
        String add_mrp = pref.getString("adddesign_mrp", "");
        String add_gst = pref.getString("adddesign_gst", "");
        String add_remarks = pref.getString("adddesign_remarks", "");

        Intent intent = getIntent();
        // The caller says which mode it wants; with no "activity" extra the screen behaves as a
        // fresh add.
        stractivity = intent.getStringExtra("activity");
        if (stractivity == null) {
            stractivity = "add";
        }
        // Existing photo URLs sent by the list screen; a literal "null" string is treated the same
        // as a missing value when loading them below.
        String imgurl = intent.getStringExtra("imgurl");
        String imgurl2 = intent.getStringExtra("imgurl2");
        String imgurl3 = intent.getStringExtra("imgurl3");
        String imgurl4 = intent.getStringExtra("imgurl4");
        String imgurl5 = intent.getStringExtra("imgurl5");
        String tgimage = intent.getStringExtra("tgimage");
        String min_stock = intent.getStringExtra("min_stock");
        String othrem = intent.getStringExtra("othrem");

        // Values of the item being edited, copied into the form only in list mode when tgno is
        // present.
        String tgno = intent.getStringExtra("tgno");
        String gwt = intent.getStringExtra("gwt");
        String wt = intent.getStringExtra("wt");
        String sdiawt = intent.getStringExtra("sdiawt");
        String sstnwt = intent.getStringExtra("sstnwt");
        String mrp = intent.getStringExtra("mrp");
        intent.getStringExtra("salemrp");
        String stamp = intent.getStringExtra("stamp");
        String gst = intent.getStringExtra("gst");
        idesc = intent.getStringExtra("idesc");
        String remarks = intent.getStringExtra("remarks");

        // Passed back unchanged to ItemListActivity as its "activity" extra after a successful
        // save.
        act = intent.getStringExtra("act");

        txt_itemname = (TextView) findViewById(R.id.txt_itemname);

        txt_gwt = (EditText) findViewById(R.id.txt_gwt);
        txt_nwt = (EditText) findViewById(R.id.txt_nwt);
        txt_dwt = (EditText) findViewById(R.id.txt_dwt);
        txt_stonewt = (EditText) findViewById(R.id.txt_stonewt);
        txt_mrp = (EditText) findViewById(R.id.txt_mrp);
        txt_stamp = (EditText) findViewById(R.id.txt_stamp);
        txt_gst = (EditText) findViewById(R.id.txt_gst);
        txt_remark = (EditText) findViewById(R.id.txt_remark);
        txt_addvideo = (EditText) findViewById(R.id.txt_addvideo);
        txt_remark2 = (EditText) findViewById(R.id.txt_remark2);

        active = (CheckBox) findViewById(R.id.active);

        // The checkbox starts checked only when min_stock is exactly "1"; otherwise it keeps the
        // layout's default state.
        if(min_stock.equals("1")) {
            active.setChecked(true);
        }

        // Tag number input; show_dialog may fill and lock it depending on the chosen item's
        // tagging rule.
        txttgno = (EditText) findViewById(R.id.tgno);

        text_tagno = (TextInputLayout) findViewById(R.id.text_tagno);
        text_gwt = (TextInputLayout) findViewById(R.id.text_gwt);
        text_stamp = (TextInputLayout) findViewById(R.id.text_stamp);
        text_nwt = (TextInputLayout) findViewById(R.id.text_nwt);
        text_dwt = (TextInputLayout) findViewById(R.id.text_dwt);
        text_sstwt = (TextInputLayout) findViewById(R.id.text_sstwt);
        text_mrp = (TextInputLayout) findViewById(R.id.text_mrp);
        text_gst = (TextInputLayout) findViewById(R.id.text_gst);
        text_remark = (TextInputLayout) findViewById(R.id.text_remark);
        text_remark2 = (TextInputLayout) findViewById(R.id.text_remark2);

        // Each optional field and its TextInputLayout are shown only when the flag is exactly "Y";
        // INVISIBLE keeps the space the field takes in the layout, so the rows below do not move
        // up the way they would with GONE.
        if (add_gwt.equals("Y")) {
            txt_gwt.setVisibility(View.VISIBLE);
            text_gwt.setVisibility(View.VISIBLE);
        } else {
            txt_gwt.setVisibility(View.INVISIBLE);
            text_gwt.setVisibility(View.INVISIBLE);
        }

        if (add_wt.equals("Y")) {
            txt_nwt.setVisibility(View.VISIBLE);
            text_nwt.setVisibility(View.VISIBLE);
        } else {
            txt_nwt.setVisibility(View.INVISIBLE);
            text_nwt.setVisibility(View.INVISIBLE);
        }

        if (add_sdiwt.equals("Y")) {
            txt_dwt.setVisibility(View.VISIBLE);
            text_dwt.setVisibility(View.VISIBLE);
        } else {
            txt_dwt.setVisibility(View.INVISIBLE);
            text_dwt.setVisibility(View.INVISIBLE);
        }

        if (add_sstnwt.equals("Y")) {
            txt_stonewt.setVisibility(View.VISIBLE);
            text_sstwt.setVisibility(View.VISIBLE);
        } else {
            txt_stonewt.setVisibility(View.INVISIBLE);
            text_sstwt.setVisibility(View.INVISIBLE);
        }

        if (add_gst.equals("Y")) {
            txt_gst.setVisibility(View.VISIBLE);
            text_gst.setVisibility(View.VISIBLE);
        } else {
            txt_gst.setVisibility(View.INVISIBLE);
            text_gst.setVisibility(View.INVISIBLE);
        }

        if (add_mrp.equals("Y")) {
            txt_mrp.setVisibility(View.VISIBLE);
            text_mrp.setVisibility(View.VISIBLE);
        } else {
            txt_mrp.setVisibility(View.INVISIBLE);
            text_mrp.setVisibility(View.INVISIBLE);
        }

        // One remarks flag controls both remark fields and their wrappers together.
        if (add_remarks.equals("Y")) {
            txt_remark.setVisibility(View.VISIBLE);
            text_remark.setVisibility(View.VISIBLE);
            txt_remark2.setVisibility(View.VISIBLE);
            text_remark2.setVisibility(View.VISIBLE);
        } else {
            txt_remark.setVisibility(View.INVISIBLE);
            text_remark.setVisibility(View.INVISIBLE);
            txt_remark2.setVisibility(View.INVISIBLE);
            text_remark2.setVisibility(View.INVISIBLE);
        }

        // The five tappable photo slots; each gets its own click listener further down.
        imageView = findViewById(R.id.img_photo);
        imageView2 = findViewById(R.id.img_photo2);
        imageView3 = findViewById(R.id.img_photo3);
        imageView4 = findViewById(R.id.img_photo4);
        imageView5 = findViewById(R.id.img_photo5);

        // Edit mode: the form is pre-filled only when a tag number came with the intent, so a
        // "list" start without a usable tgno shows empty fields whose item name and tag stay
        // editable.
        if(stractivity.equals("list")) {


            if (tgno != null && !tgno.isEmpty() && !tgno.equals("null")) {



                // Glide loads each existing photo with disk caching turned off, so every load goes
                // to the URL instead of a stored copy. These loads only display the photo; they do
                // not fill bitmap_img1, so an untouched slot is not re-sent on save.
                if (imgurl != null && !imgurl.isEmpty() && !imgurl.equals("null")) {


                    Glide.with(AddItemActivity.this)
                            .load(imgurl).diskCacheStrategy(DiskCacheStrategy.NONE)
                            .fitCenter().into(imageView);
                }
                if (imgurl2 != null && !imgurl2.isEmpty() && !imgurl2.equals("null")) {


                    Glide.with(AddItemActivity.this)
                            .load(imgurl2).diskCacheStrategy(DiskCacheStrategy.NONE)
                            .fitCenter().into(imageView2);
                }
                if (imgurl3 != null && !imgurl3.isEmpty() && !imgurl3.equals("null")) {


                    Glide.with(AddItemActivity.this)
                            .load(imgurl3).diskCacheStrategy(DiskCacheStrategy.NONE)
                            .fitCenter().into(imageView3);
                }
                if (imgurl4 != null && !imgurl4.isEmpty() && !imgurl4.equals("null")) {


                    Glide.with(AddItemActivity.this)
                            .load(imgurl4).diskCacheStrategy(DiskCacheStrategy.NONE)
                            .fitCenter().into(imageView4);
                }
                if (imgurl5 != null && !imgurl5.isEmpty() && !imgurl5.equals("null")) {


                    Glide.with(AddItemActivity.this)
                            .load(imgurl5).diskCacheStrategy(DiskCacheStrategy.NONE)
                            .fitCenter().into(imageView5);
                }

                // setText with a null extra shows an empty field, so absent values leave the
                // inputs blank.
                txt_gwt.setText(gwt);
                txt_nwt.setText(wt);
                txt_dwt.setText(sdiawt);
                txt_stonewt.setText(sstnwt);
                txt_mrp.setText(mrp);
                txt_stamp.setText(stamp);
                txt_gst.setText(gst);
                txttgno.setText(tgno);
                txt_itemname.setText(idesc);

                // Item name and tag number are locked in edit mode because the upload requests
                // identify the item by them.
                txt_itemname.setEnabled(false);
                txttgno.setEnabled(false);

                txt_remark.setText(remarks);
                txt_remark2.setText(othrem);
                txt_addvideo.setText(tgimage);
            }
        }
        else {
            // In add mode both identifying fields stay editable; show_dialog may lock the tag
            // field again once an item is picked.
            txt_itemname.setEnabled(true);
            txttgno.setEnabled(true);
        }

        // Single-choice row layout for the item-name dialog; the adapter starts empty and is
        // filled when the server answers.
        arrayAdapter_hname = new ArrayAdapter<String>(AddItemActivity.this, android.R.layout.select_dialog_singlechoice);
        hid = new ArrayList<String>();

        // All the parallel lists start empty; until Get_Itemname_Api's response arrives the item
        // dialog shows no rows.
        array_tagno = new ArrayList<String>();
        array_tagging = new ArrayList<String>();
        array_tpre = new ArrayList<String>();
        array_vtgno = new ArrayList<String>();
        array_category = new ArrayList<String>();
        array_rfid = new ArrayList<String>();


        // "" means no slot is selected, which onRequestPermissionsResult checks before opening the
        // camera after a grant.
        str_img = "";

        // The request is asynchronous, so the list fills later; opening the dialog before the
        // response arrives shows an empty list.
        Get_Itemname_Api();

        // The item name is a TextView acting as a picker: tapping it opens the server-provided
        // list instead of accepting typed text.
        txt_itemname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_dialog();
            }
        });

        // Slot 1. Without write-storage permission the tap only requests it and returns; no case
        // in onRequestPermissionsResult reopens the menu, so the user taps again after granting.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AddItemActivity.this,
                            new String[]{WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
                } else {
                    // The labels are compared by text in the click handler below, so renaming a
                    // label means changing the matching equals check as well.
                    final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};

                    // A custom title view gives the menu its black bar with large white centered
                    // text, which the plain setTitle call cannot style.
                    TextView myMsg = new TextView(context);
                    myMsg.setText("Add Photo!");
                    myMsg.setBackgroundColor(Color.BLACK);
                    myMsg.setPadding(10, 15, 15, 10);
                    myMsg.setGravity(Gravity.CENTER);
                    myMsg.setTextColor(Color.WHITE);
                    myMsg.setTextSize(22);


                    AlertDialog.Builder builder = new AlertDialog.Builder(AddItemActivity.this);
                    builder.setCustomTitle(myMsg);

                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            // str_img is set before the permission check or camera launch so that
                            // whichever callback finishes the flow knows the target slot, even
                            // after a permission round trip.
                            if (items[item].equals("Take Photo")) {
                                str_img = "image1";

                                // If the camera permission is missing, the request's answer
                                // arrives in onRequestPermissionsResult, which starts
                                // dispatchTakePictureIntent itself because str_img is now
                                // non-empty.
                                int hasCAMERAPermission = checkSelfPermission(CAMERA);
                                if (hasCAMERAPermission != PackageManager.PERMISSION_GRANTED) {
                                    requestPermissions(new String[]{CAMERA},
                                            MY_CAMERA_REQUEST_CODE);
                                } else {
                                    dispatchTakePictureIntent();
                                }

                            } else if (items[item].equals("Choose from Library")) {
                                // The picker path also records the slot first; the chooser's
                                // result comes back to onActivityResult with IMAGE_RESULT.
                                str_img = "image1";
                                startActivityForResult(getPickImageChooserIntent(), IMAGE_RESULT);

                            }
                            else if (items[item].equals("Cancel")) {
                                dialog.dismiss();
                            }
                        }
                    });
                    builder.show();

                }
            }
        });

        // Slot 2, the same flow as slot 1 with str_img set to "image2".
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AddItemActivity.this,
                            new String[]{WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
                }
                else {
                    final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};

                    TextView myMsg = new TextView(context);
                    myMsg.setText("Add Photo!");
                    myMsg.setBackgroundColor(Color.BLACK);
                    myMsg.setPadding(10, 15, 15, 10);
                    myMsg.setGravity(Gravity.CENTER);
                    myMsg.setTextColor(Color.WHITE);
                    myMsg.setTextSize(22);

                    AlertDialog.Builder builder = new AlertDialog.Builder(AddItemActivity.this);
                    builder.setCustomTitle(myMsg);

                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            // Marks slot 2 as the target before the camera or its permission
                            // request starts.
                            if (items[item].equals("Take Photo")) {
                                str_img = "image2";

                                int hasCAMERAPermission = checkSelfPermission(CAMERA);
                                if (hasCAMERAPermission != PackageManager.PERMISSION_GRANTED) {
                                    requestPermissions(new String[]{CAMERA},
                                            MY_CAMERA_REQUEST_CODE);
                                }
                                else {
                                    dispatchTakePictureIntent();
                                }

                            } else if (items[item].equals("Choose from Library")) {
                                // Marks slot 2 as the target for the picker result.
                                str_img = "image2";
                                startActivityForResult(getPickImageChooserIntent(), IMAGE_RESULT);

                            }
                            else if (items[item].equals("Cancel")) {
                                dialog.dismiss();
                            }
                        }
                    });
                    builder.show();
                }
            }
        });

        // Slot 3, the same flow with str_img set to "image3".
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AddItemActivity.this,
                            new String[]{WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
                }
                else {
                    final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};

                    TextView myMsg = new TextView(context);
                    myMsg.setText("Add Photo!");
                    myMsg.setBackgroundColor(Color.BLACK);
                    myMsg.setPadding(10, 15, 15, 10);
                    myMsg.setGravity(Gravity.CENTER);
                    myMsg.setTextColor(Color.WHITE);
                    myMsg.setTextSize(22);


                    AlertDialog.Builder builder = new AlertDialog.Builder(AddItemActivity.this);
                    builder.setCustomTitle(myMsg);

                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            // Marks slot 3 before camera capture.
                            if (items[item].equals("Take Photo")) {
                                str_img = "image3";

                                int hasCAMERAPermission = checkSelfPermission(CAMERA);
                                if (hasCAMERAPermission != PackageManager.PERMISSION_GRANTED) {
                                    requestPermissions(new String[]{CAMERA},
                                            MY_CAMERA_REQUEST_CODE);
                                }
                                else {
                                    dispatchTakePictureIntent();
                                }

                            } else if (items[item].equals("Choose from Library")) {
                                // Marks slot 3 before picking from a library.
                                str_img = "image3";
                                startActivityForResult(getPickImageChooserIntent(), IMAGE_RESULT);

                            }
                            else if (items[item].equals("Cancel")) {
                                dialog.dismiss();
                            }
                        }
                    });
                    builder.show();
                }
            }
        });

        // Slot 4, the same flow with str_img set to "image4".
        imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AddItemActivity.this,
                            new String[]{WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
                } else {
                    final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};
                    TextView myMsg = new TextView(context);
                    myMsg.setText("Add Photo!");
                    myMsg.setBackgroundColor(Color.BLACK);
                    myMsg.setPadding(10, 15, 15, 10);
                    myMsg.setGravity(Gravity.CENTER);
                    myMsg.setTextColor(Color.WHITE);
                    myMsg.setTextSize(22);


                    AlertDialog.Builder builder = new AlertDialog.Builder(AddItemActivity.this);
                    builder.setCustomTitle(myMsg);

                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            // Marks slot 4 before camera capture.
                            if (items[item].equals("Take Photo")) {
                                str_img = "image4";

                                int hasCAMERAPermission = checkSelfPermission(CAMERA);
                                if (hasCAMERAPermission != PackageManager.PERMISSION_GRANTED) {
                                    requestPermissions(new String[]{CAMERA},
                                            MY_CAMERA_REQUEST_CODE);
                                } else {
                                    dispatchTakePictureIntent();
                                }

                            } else if (items[item].equals("Choose from Library")) {
                                // Marks slot 4 before picking from a library.
                                str_img = "image4";
                                startActivityForResult(getPickImageChooserIntent(), IMAGE_RESULT);

                            } else if (items[item].equals("Cancel")) {
                                dialog.dismiss();
                            }
                        }
                    });
                    builder.show();
                }
            }
        });

        // Slot 5, the same flow with str_img set to "image5".
        imageView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AddItemActivity.this,
                            new String[]{WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
                } else {
                    final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};

                    TextView myMsg = new TextView(context);
                    myMsg.setText("Add Photo!");
                    myMsg.setBackgroundColor(Color.BLACK);
                    myMsg.setPadding(10, 15, 15, 10);
                    myMsg.setGravity(Gravity.CENTER);
                    myMsg.setTextColor(Color.WHITE);
                    myMsg.setTextSize(22);


                    AlertDialog.Builder builder = new AlertDialog.Builder(AddItemActivity.this);
                    builder.setCustomTitle(myMsg);

                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            // Marks slot 5 before camera capture.
                            if (items[item].equals("Take Photo")) {
                                str_img = "image5";

                                int hasCAMERAPermission = checkSelfPermission(CAMERA);
                                if (hasCAMERAPermission != PackageManager.PERMISSION_GRANTED) {
                                    requestPermissions(new String[]{CAMERA},
                                            MY_CAMERA_REQUEST_CODE);
                                } else {
                                    dispatchTakePictureIntent();
                                }

                            } else if (items[item].equals("Choose from Library")) {
                                // Marks slot 5 before picking from a library.
                                str_img = "image5";
                                startActivityForResult(getPickImageChooserIntent(), IMAGE_RESULT);

                            } else if (items[item].equals("Cancel")) {
                                dialog.dismiss();
                            }
                        }
                    });
                    builder.show();
                }
            }
        });

        // Save: validates the item name and tag number, computes bill_amt and u_gst, then starts
        // the upload chain.
        btn_upload = (Button) findViewById(R.id.btn_save);
        btn_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Spaces are stripped before the emptiness checks, so a name or tag of only
                // spaces, for example "   ", becomes "" and is rejected.
                String pname1 = txt_itemname.getText().toString();
                String noSpaces1 = pname1.replace(" ", "");

                String pname = txttgno.getText().toString();
                String noSpaces = pname.replace(" ", "");


                if (noSpaces1.isEmpty()) {
                    Toast.makeText(AddItemActivity.this, "Please select item name", Toast.LENGTH_SHORT).show();
                }
                else if (txt_itemname.getText().length() == 0) {
                    Toast.makeText(AddItemActivity.this, "Please select item name", Toast.LENGTH_SHORT).show();
                }
                else if (txt_itemname.getText().toString().equals("Select Item Name")) {
                    Toast.makeText(AddItemActivity.this, "Please select item name", Toast.LENGTH_SHORT).show();
                }
                else if (noSpaces.isEmpty()) {
                    Toast.makeText(AddItemActivity.this, "Please enter Tag No.", Toast.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(txttgno.getText().toString())) {
                    Toast.makeText(AddItemActivity.this, "Please enter Tag No.", Toast.LENGTH_SHORT).show();
                }
                else {

                    // GST and MRP decide the amounts. Example: MRP 1000 and GST 3 give u_gst 1000
                    // × 3 / 100 = 30 and bill_amt 1030. With GST empty, bill_amt is the MRP and
                    // u_gst 0; with both empty, both are 0.
                    String st_gst = txt_gst.getText().toString();

                    if(st_gst.isEmpty()) {
                        if(txt_mrp.getText().toString().isEmpty()) {
                            bill_amt = 0.0;
                            u_gst = 0.0;
                        }
                        else {
                            try {
                                // Text that is not a number, for example "12a", shows the toast
                                // and returns before upload(), so nothing is sent.
                                bill_amt = Double.valueOf(txt_mrp.getText().toString());
                            } catch (NumberFormatException e) {
                                Toast.makeText(AddItemActivity.this, "Please enter valid MRP and GST", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            u_gst = 0.0;
                        }
                    }
                    else {
                        try {
                            String st_mrp = txt_mrp.getText().toString();
                            // With GST given and MRP empty, MRP counts as 0, so both amounts come
                            // out as 0 whatever the GST rate; a non-numeric GST still ends in the
                            // toast.
                            double mrp_val = st_mrp.isEmpty() ? 0.0 : Double.valueOf(st_mrp);
                            bill_amt = mrp_val + ((mrp_val*(Double.valueOf(st_gst)))/100);
                            u_gst = (mrp_val*(Double.valueOf(st_gst)/100));
                        } catch (NumberFormatException e) {
                            Toast.makeText(AddItemActivity.this, "Please enter valid MRP and GST", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // Reached only when validation and the number parsing succeeded; bill_amt is
                    // already set when getParams reads it.
                    upload();
                }
            }
        });

        // Asks for the camera up front on API 30 and above, so the first "Take Photo" does not
        // normally need a permission round trip.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            int hasCAMERAPermission = checkSelfPermission(CAMERA);
            if (hasCAMERAPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{CAMERA},
                        MY_CAMERA_REQUEST_CODE);
            }
        }

    }

    /**
     * Target slot name, "image1" to "image5", or "" before any slot is chosen; written by the slot
     * menus, read by the result handlers and kept across recreation through the instance state.
     */
    String str_img;

    /**
     * Shows the fetched item names; tapping a row fills the item name and applies that item's
     * tagging rule to the tag-number field.
     */
    private void show_dialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(AddItemActivity.this);
        builder.setIcon(R.drawable.appicon);
        builder.setTitle("Select Itemname :-");
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setAdapter(arrayAdapter_hname, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the row index, and it is valid for every parallel list because all of
                // them were appended in the same loop.
                String iid = hid.get(which);
                String itemname = arrayAdapter_hname.getItem(which);

                txt_itemname.setText(itemname);

                String tagging = array_tagging.get(which);
                String tagno = array_tagno.get(which);
                // tpre and category are stored for any choice and sent with the first upload.
                str_tpre = array_tpre.get(which);
                str_category = array_category.get(which);
                String rfid = array_rfid.get(which);

                // Tagging "1": the server's tag number is used and locked, and its vtgno is kept.
                // Tagging "2" does the same unless rfid is "1", in which case the field is cleared
                // and left for the user to type. Any other value unlocks the field but keeps its
                // current text; in both editable cases vtgno is "".
                if(tagging.equals("1")) {
                    txttgno.setText(tagno);
                    txttgno.setEnabled(false);
                    str_vtgno = array_vtgno.get(which);
                }
                else if(tagging.equals("2")) {
                    if(rfid.equals("1")) {
                        txttgno.setEnabled(true);
                        str_vtgno = "";
                        txttgno.setText("");
                    }
                    else {
                        txttgno.setText(tagno);
                        txttgno.setEnabled(false);
                        str_vtgno = array_vtgno.get(which);
                    }
                }
                else {
                    txttgno.setEnabled(true);
                    str_vtgno = "";
                }
            }
        });
        builder.show();
    }

    /**
     * Fetches the item list. ECAT_TYPE "2" builds the URL from the saved server address, and every
     * other value, including a missing one, uses the fixed WebServices URL.
     */
    public void Get_Itemname_Api() {

        String Apptype = pref.getString("ECAT_TYPE", "");

        String url;
        if (Apptype.equals("2")) {
            String ip = pref.getString("ip", null);
            url = "http://" + ip + "/" + "itemcatalog" + "/" + "get_item.php";
        }

        else {
            url = WebServices.GET_ALLITEM;
        }

        // Everything is cleared when the request is sent, not when it answers, so a reload after a
        // successful add does not duplicate rows; until the response arrives the dialog is empty.
        arrayAdapter_hname.clear();
        hid.clear();
        array_tagging.clear();
        array_tagno.clear();
        array_tpre.clear();
        array_vtgno.clear();
        array_category.clear();
        array_rfid.clear();

        final StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    // Expects an object whose "data" array holds objects with idesc, tagging,
                    // tagno, tpre, vtgno, category and rfid. A missing key raises JSONException,
                    // which ends the loop and shows the toast, and the entries already appended
                    // stay in the lists.
                    JSONObject obj = new JSONObject(response);
                    JSONArray array = obj.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = (JSONObject) array.get(i);
                        arrayAdapter_hname.add(o.getString("idesc"));
                        // hid holds the description as well, giving show_dialog a second list
                        // indexed like the adapter.
                        hid.add(o.getString("idesc"));

                        array_tagging.add(o.getString("tagging"));
                        array_tagno.add(o.getString("tagno"));
                        array_tpre.add(o.getString("tpre"));
                        array_vtgno.add(o.getString("vtgno"));
                        array_category.add(o.getString("category"));
                        array_rfid.add(o.getString("rfid"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(AddItemActivity.this, "Unable to load item names", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                Toast.makeText(AddItemActivity.this, "Unable to load item names", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                String Apptype = pref.getString("ECAT_TYPE", "");
                params.put("apptype", Apptype);

                if (Apptype.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String dbname = pref.getString("db", "");
                    String ustname = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");

                    params.put("ip", ip);
                    params.put("ipusername", ustname);
                    params.put("password", pswd);
                    params.put("dbname", dbname);
                    params.put("ftppath", ftppath);
                }
                return params;
            }
        };
        // Uses the activity's shared queue rather than creating one per request.
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Dexter request for camera and storage. Rationale prompts are skipped by continuing the token
     * at once, and a Dexter error only shows a toast.
     */
    private void requestMultiplePermissions() {
        Dexter.withActivity(this)
                .withPermissions(
                        CAMERA,
                        WRITE_EXTERNAL_STORAGE,
                        READ_EXTERNAL_STORAGE
                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {

                        }

                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {

                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing immediately lets the system dialog appear again without
                        // showing an explanation first.
                        token.continuePermissionRequest();
                    }
                }).
                withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        Toast.makeText(getApplicationContext(), "Some Error! ", Toast.LENGTH_SHORT).show();
                    }
                })
                .onSameThread()
                .check();
    }

    /**
     * Builds a chooser of image sources. From Android Q on it lists only gallery-type apps; below
     * Q it also lists camera apps told to write into the file from getCaptureImageOutputUri. One
     * intent becomes the chooser's main entry and the rest go in EXTRA_INITIAL_INTENTS.
     */
    public Intent getPickImageChooserIntent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            List<Intent> allIntents = new ArrayList<>();
            PackageManager packageManager = getPackageManager();

            // Intent to choose images from various sources
            Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
            galleryIntent.setType("image/*"); // Restrict to image files
            // Each app that can handle ACTION_GET_CONTENT for images gets its own explicit intent,
            // so the chooser shows one row per activity.
            List<ResolveInfo> listGallery = packageManager.queryIntentActivities(galleryIntent, 0);
            for (ResolveInfo resolveInfo : listGallery) {
                Intent intent = new Intent(galleryIntent);
                intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
                intent.setPackage(resolveInfo.activityInfo.packageName);
                allIntents.add(intent);
            }

            // The main entry is the system documents UI when present, otherwise the last resolved
            // intent. Example: three gallery apps, none of them the documents UI, make the third
            // the main entry and the first two the extra rows.
            Intent mainIntent = allIntents.get(allIntents.size() - 1);
            for (Intent intent : allIntents) {
                if (intent.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                    mainIntent = intent;
                    break;
                }
            }
            // The main intent is removed from the extras so it does not appear twice in the
            // chooser.
            allIntents.remove(mainIntent);

            Intent chooserIntent = Intent.createChooser(mainIntent, "Select source");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toArray(new Parcelable[allIntents.size()]));

            return chooserIntent;
        } else {
            // Below Android Q, camera capture is offered besides the gallery
            Uri outputFileUri = getCaptureImageOutputUri();
            List<Intent> allIntents = new ArrayList<>();
            PackageManager packageManager = getPackageManager();

            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
            for (ResolveInfo resolveInfo : listCam) {
                Intent intent = new Intent(captureIntent);
                intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
                intent.setPackage(resolveInfo.activityInfo.packageName);
                if (outputFileUri != null) {
                    // The FileProvider authority string must match the provider declared for this
                    // app, or getUriForFile throws; the same string is used in
                    // dispatchTakePictureIntent.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                            "com.bravelia.rvermasons.fileprovider", new File(outputFileUri.getPath())));
                }
                allIntents.add(intent);
            }

            Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
            galleryIntent.setType("image/*");
            List<ResolveInfo> listGallery = packageManager.queryIntentActivities(galleryIntent, 0);
            for (ResolveInfo resolveInfo : listGallery) {
                Intent intent = new Intent(galleryIntent);
                intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
                intent.setPackage(resolveInfo.activityInfo.packageName);
                allIntents.add(intent);
            }

            // Same main-entry choice as above, here taken from camera and gallery intents
            // together; with camera apps first in the list, the last entry is a gallery app
            // whenever one exists.
            Intent mainIntent = allIntents.get(allIntents.size() - 1);
            for (Intent intent : allIntents) {
                if (intent.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                    mainIntent = intent;
                    break;
                }
            }
            allIntents.remove(mainIntent);

            Intent chooserIntent = Intent.createChooser(mainIntent, "Select source");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toArray(new Parcelable[allIntents.size()]));

            return chooserIntent;
        }
    }


    /**
     * File "appicon.png" in the root of the app's external files directory, or null when that
     * storage is unavailable; used as a camera target and as the fallback when a picker result has
     * no data URI.
     */
    private Uri getCaptureImageOutputUri() {
        Uri outputFileUri = null;
        File getImage = getExternalFilesDir("");
        if (getImage != null) {
            outputFileUri = Uri.fromFile(new File(getImage.getPath(), "appicon.png"));
        }
        return outputFileUri;
    }

    /**
     * Routes finished activities. Camera captures (REQUEST_IMAGE_CAPTURE or CAMERA_REQUEST) go
     * through processAndSetImage, and picker results are decoded from a resolved file path. A
     * cancelled result matches no branch, so the slot keeps its previous photo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_IMAGE_CAPTURE) {
            processAndSetImage();
        }
        else if ((resultCode == RESULT_OK) && (requestCode == IMAGE_RESULT)) {
            // Picker photos are decoded at full size, with no resampling or EXIF rotation, unlike
            // camera captures; a null path leaves the slot unchanged.
            String image = getImageFilePath(data);
            if (image != null) {
                // The slot recorded before the picker opened decides which bitmap field and
                // ImageView receive the image.
                switch (str_img) {
                    case "image1":
                        bitmap_img1 = BitmapFactory.decodeFile(image);
                        imageView.setImageBitmap(bitmap_img1);
                        break;

                    case "image2":
                        bitmap_img2 = BitmapFactory.decodeFile(image);
                        imageView2.setImageBitmap(bitmap_img2);
                        break;

                    case "image3":
                        bitmap_img3 = BitmapFactory.decodeFile(image);
                        imageView3.setImageBitmap(bitmap_img3);
                        break;

                    case "image4":
                        bitmap_img4 = BitmapFactory.decodeFile(image);
                        imageView4.setImageBitmap(bitmap_img4);
                        break;

                    case "image5":
                        bitmap_img5 = BitmapFactory.decodeFile(image);
                        imageView5.setImageBitmap(bitmap_img5);
                        break;
                }
            }
        } else if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            processAndSetImage();
        }
    }

    /**
     * Starts the camera only when some app resolves ACTION_IMAGE_CAPTURE and the target file could
     * be created; otherwise the tap does nothing visible.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            File photoFile = null;
            try {
                // An IOException here is swallowed, which leaves photoFile null and skips the
                // launch.
                photoFile = createImageFile();
            } catch (IOException e) {
            }

            if (photoFile != null) {
                // The camera app gets a content URI for the file rather than a file path, and
                // writes the full-size photo into it.
                Uri photoURI = FileProvider.getUriForFile(this,
                        "com.bravelia.rvermasons.fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    /**
     * Creates an empty, uniquely named file "JPEG_<yyyyMMdd_HHmmss>_<random>.jpg" in the app's
     * external Pictures folder and records its path in mTempPhotoPath as a side effect; this must
     * happen before the camera starts so the result handler can find the file.
     */
    private File createImageFile() throws IOException {
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        mTempPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Reads the EXIF orientation of the file at path and rotates the bitmap by 90, 180 or 270
     * degrees to match; mirrored or unknown orientations are left as they are, and an IOException
     * returns the bitmap unchanged.
     */
    private Bitmap imageOreintationValidator(Bitmap bitmap, String path) {

        ExifInterface ei;
        try {
            ei = new ExifInterface(path);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {

                case ExifInterface.ORIENTATION_ROTATE_90:
                    bitmap = TransformationUtils.rotateImage(bitmap, 90);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    bitmap = TransformationUtils.rotateImage(bitmap, 180);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    bitmap = TransformationUtils.rotateImage(bitmap, 270);
                    break;

                case ExifInterface.ORIENTATION_NORMAL:
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Loads the captured photo from mTempPhotoPath with BitmapUtils.resamplePic, corrects its
     * rotation from the same file's EXIF data and shows it in the slot named by str_img.
     */
    private void processAndSetImage() {
        // Handle Image

        switch (str_img) {
            case "image1":
                bitmap_img1 = BitmapUtils.resamplePic(this, mTempPhotoPath);
                bitmap_img1 = imageOreintationValidator(bitmap_img1, mTempPhotoPath);
                imageView.setImageBitmap(bitmap_img1);
                break;

            case "image2":
                bitmap_img2 = BitmapUtils.resamplePic(this, mTempPhotoPath);
                bitmap_img2 = imageOreintationValidator(bitmap_img2, mTempPhotoPath);
                imageView2.setImageBitmap(bitmap_img2);
                break;

            case "image3":
                bitmap_img3 = BitmapUtils.resamplePic(this, mTempPhotoPath);
                bitmap_img3 = imageOreintationValidator(bitmap_img3, mTempPhotoPath);
                imageView3.setImageBitmap(bitmap_img3);
                break;

            case "image4":
                bitmap_img4 = BitmapUtils.resamplePic(this, mTempPhotoPath);
                bitmap_img4 = imageOreintationValidator(bitmap_img4, mTempPhotoPath);
                imageView4.setImageBitmap(bitmap_img4);
                break;

            case "image5":
                bitmap_img5 = BitmapUtils.resamplePic(this, mTempPhotoPath);
                bitmap_img5 = imageOreintationValidator(bitmap_img5, mTempPhotoPath);
                imageView5.setImageBitmap(bitmap_img5);
                break;
        }
    }

    /**
     * Compresses to JPEG and Base64-encodes the bytes. The size argument picks the quality: "750"
     * gives 100, "1500" gives 10 and anything else 50; Base64.DEFAULT also inserts line breaks
     * into the text.
     */
    public String getStringImage(Bitmap bmp, String size) {
        ByteArrayOutputStream bt = new ByteArrayOutputStream();
        if(size.equals("750")) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bt);
        }
        else if(size.equals("1500")) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 10, bt);
        }
        else {
            bmp.compress(Bitmap.CompressFormat.JPEG, 50, bt);
        }

        byte[] imageBytes = bt.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }

    /**
     * Get the file path from given intent of image pick or result of capture image from camera
     *
     * @param data Intent
     * @return File Path
     */
    private String getImageFromFilePath(Intent data) {
        // No data or no data URI is taken to mean a camera capture, so the path of the fixed
        // capture file is returned instead.
        boolean isCamera = data == null || data.getData() == null;
        return isCamera
                ? getCaptureImageOutputUri().getPath()
                : getPathFromURI(data.getData());

    }

    @Nullable
    public String getImageFilePath(Intent data) {
        return getImageFromFilePath(data);
    }


    @SuppressLint("Recycle")
    private String getPathFromURI(Uri contentUri) {
        // Asks the content resolver for the file-path column, which has the same name for audio
        // and image entries.
        String[] proj = {MediaStore.Audio.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        String path = null;
        if (cursor != null) {
            try {
                int column_index = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                if (column_index >= 0 && cursor.moveToFirst()) {
                    path = cursor.getString(column_index);
                }
            } finally {
                cursor.close();
            }
        }
        // When the resolver gives no path or the file cannot be read, the content is copied into a
        // cache file instead; the cache directory is wiped after each successful upload step.
        if (path == null || !new File(path).canRead()) {
            path = BitmapUtils.copyUriToCacheFile(this, contentUri);
        }
        return path;
    }

    /**
     * Keeps the slot name and the camera's target path, so a result arriving after the activity
     * was recreated still reaches the right slot and file.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("pic_uri", picUri);
        outState.putString("temp_photo_path", mTempPhotoPath);
        outState.putString("str_img", str_img);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        picUri = savedInstanceState.getParcelable("pic_uri");
        mTempPhotoPath = savedInstanceState.getString("temp_photo_path");
        str_img = savedInstanceState.getString("str_img");
    }

    /**
     * Returns, in their original order, the permissions in wanted that hasPermission reports as
     * missing; an empty input gives an empty list.
     */
    private ArrayList<String> findUnAskedPermissions(ArrayList<String> wanted) {
        ArrayList<String> result = new ArrayList<String>();
        for (String perm : wanted) {
            if (!hasPermission(perm)) {
                result.add(perm);
            }
        }
        return result;
    }

    /**
     * Checks the real grant state only when canMakeSmores is true (above API 30); on API 30 and
     * lower it reports every permission as granted. Example: on API 29 the result is true even if
     * the camera was never granted.
     */
    private boolean hasPermission(String permission) {
        if (canMakeSmores()) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                return (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
            }
        }
        return true;
    }

    /**
     * Simple two-button dialog: OK runs okListener and Cancel just closes it.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new androidx.appcompat.app.AlertDialog.Builder(AddItemActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * True only above API 30, which is what limits hasPermission's real check.
     */
    private boolean canMakeSmores() {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.R);
    }

    /**
     * Only camera answers (code 100) are handled. When the grant succeeds and a slot was already
     * chosen, the camera opens at once so the user does not need to tap the photo again; only the
     * first result is looked at.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_CAMERA_PERMISSION_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "camera permission granted", Toast.LENGTH_LONG).show();
                    if (str_img != null && !str_img.isEmpty()) {
                        dispatchTakePictureIntent();
                    }
                }
                else {
                    Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();
                }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * One request queue for the item-list fetch and all five uploads; created on first use and
     * stopped in onDestroy.
     */
    private RequestQueue mRequestQueue;

    /**
     * Lazily creates the queue tied to this activity and returns the same instance until onDestroy
     * clears it.
     */
    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(AddItemActivity.this);
        }
        return mRequestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers and drops the reference, so a later getRequestQueue call
        // would build a new one.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * First upload step: posts every item field plus photo 1 as "image" with filename "<tag>.jpg".
     * If the JSON reply has success "1", the cache is wiped and the chain goes on to the first
     * slot among 2 to 5 with a photo, or to ResponseSuccess; any other value shows the server's
     * message.
     */
    private void upload() {

        // ECAT_TYPE "2" posts to the saved server address; other values use the fixed WebServices
        // URL.
        String apptype = pref.getString("ECAT_TYPE", "");

        String Upload_URL;
        if (apptype.equals("2")) {
            String ip = pref.getString("ip", "");
            Upload_URL = "http://" + ip + "/" + "itemcatalog" + "/" + "save_item.php";
        }

        else {
            Upload_URL = WebServices.SAVE_ITEM;
        }

        // The progress dialog cannot be cancelled, so the user waits until the response or error
        // listener dismisses it.
        final ProgressDialog loading = ProgressDialog.show(AddItemActivity.this, "Uploading First image ...", "Please wait...", false, false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Upload_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        loading.dismiss();

                        // A reply that is not valid JSON, or lacks "success" or "message", is only
                        // logged; the progress dialog is already gone and no message is shown.
                        try {
                            JSONObject obj = new JSONObject(s);
                            String success = obj.getString("success");
                            String msg = obj.getString("message");
                            if (success.equals("1")) {
                                deleteDirectoryTree(context.getCacheDir());
                                if (bitmap_img2 != null) {
                                    upload2();
                                } else if (bitmap_img3 != null) {
                                    upload3();
                                } else if (bitmap_img4 != null) {
                                    upload4();
                                } else if (bitmap_img5 != null) {
                                    upload5();
                                } else {
                                    ResponseSuccess(msg);
                                }
                            }
                            else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(AddItemActivity.this);
                                builder.setTitle(null);
                                builder.setMessage(msg);
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // User clicked OK button
                                        dialog.cancel();

                                    }
                                });
                                builder.show();
                            }
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loading.dismiss();
                Toast.makeText(AddItemActivity.this, "Unable to save item. Please try again.", Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Hashtable throws NullPointerException on a null value, so every value put here
                // must be non-null; preference reads default to "", stractivity defaults to "add"
                // and the str_ fields start as "".
                Map<String, String> params = new Hashtable<String, String>();

                String apptype = pref.getString("ECAT_TYPE", "");
                String apptype4 = pref.getString("ECAT_TYPE_NEW", "");
                params.put("apptype4", apptype4);
                params.put("apptype", apptype);
                params.put("tgno", String.valueOf(txttgno.getText()));
                params.put("activity", stractivity);

                // The checkbox state is sent as "1" or "0".
                if(active.isChecked()) {
                    params.put("stampcheck", "1");
                }
                else {
                    params.put("stampcheck", "0");
                }

                if (apptype.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String dbname = pref.getString("db", "");
                    String ustname = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");

                    params.put("ip", ip);
                    params.put("ipusername", ustname);
                    params.put("password", pswd);
                    params.put("dbname", dbname);
                    params.put("ftppath", ftppath);
                }

                params.put("idesc", String.valueOf(txt_itemname.getText()));
                params.put("tgno", String.valueOf(txttgno.getText()));
                params.put("gwt", String.valueOf(txt_gwt.getText()));
                params.put("nwt", String.valueOf(txt_nwt.getText()));
                params.put("dwt", String.valueOf(txt_dwt.getText()));
                params.put("stonewt", String.valueOf(txt_stonewt.getText()));

                params.put("mrp", String.valueOf(txt_mrp.getText()));
                params.put("stamp", String.valueOf(txt_stamp.getText()));
                params.put("gst", txt_gst.getText().toString());
                // String.valueOf turns the Double into text, for example 1030.0 for the MRP 1000
                // and GST 3 case.
                params.put("billamt", String.valueOf(bill_amt));
                params.put("remarks", txt_remark.getText().toString());
                params.put("remarks2", txt_remark2.getText().toString());
                params.put("tgimage", txt_addvideo.getText().toString());

                params.put("tpre", str_tpre);
                params.put("vtgno", str_vtgno);
                params.put("category", str_category);

                // The photo is sent only if slot 1 has a new bitmap, and it is named after the tag
                // number, for example tag "A12" gives "A12.jpg".
                if (bitmap_img1 != null) {
                    String orderstrname1 = txttgno.getText().toString() + ".jpg";
                    int h1 = 0;
                    h1 = bitmap_img1.getHeight();

                    // JPEG quality is chosen from the image height unless compression is forced
                    String ischeck_compress = pref.getString("img_compress", "0");
                    // With img_compress "1" the quality is always 10. Otherwise the height picks
                    // it: 600 gives "750", quality 100; 1200 gives "1500", quality 10; 3000 gives
                    // quality 50. Heights of exactly 750 or 1500, or 100 and below, also fall to
                    // quality 50.
                    if (ischeck_compress.equals("1")) {
                        str_img1 = getStringImage(bitmap_img1, "1500");
                    }
                    else {
                        if(h1 < 750 && h1 > 100) {
                            str_img1 = getStringImage(bitmap_img1, "750");
                        }
                        else if(h1 < 1500 && h1 > 750) {
                            str_img1 = getStringImage(bitmap_img1, "1500");
                        }
                        else {
                            str_img1 = getStringImage(bitmap_img1, "No");
                        }
                    }

                    params.put("image", str_img1);
                    params.put("filename", orderstrname1);
                }
                return params;
            }
        };
        RequestQueue requestQueue = getRequestQueue();
        // 100-second timeout with one retry; the multiplier of 1.0 doubles the timeout to 200
        // seconds for the retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }


    /**
     * Second step: posts the identifying fields plus photo 2 as "image2" with filename
     * "<tag>A.jpg", then continues with slot 3, 4 or 5, whichever is first non-null, or finishes
     * with ResponseSuccess.
     */
    private void upload2() {

        // The same ECAT_TYPE routing as upload(), to the second photo's endpoint.
        String apptype = pref.getString("ECAT_TYPE", "");

        String Upload_URL2;
        if (apptype.equals("2")) {
            String ip = pref.getString("ip", "");
            Upload_URL2 = "http://" + ip + "/" + "itemcatalog" + "/" + "save_item_img2.php";
        } else {
            Upload_URL2 = WebServices.SAVE_ITEM_IMG2;
        }

        final ProgressDialog loading = ProgressDialog.show(AddItemActivity.this, "Uploading Second image...", "Please wait...", false, false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Upload_URL2,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        loading.dismiss();
                        try {
                            JSONObject obj = new JSONObject(s);
                            String success = obj.getString("success");
                            String msg = obj.getString("message");
                            // Wiping the cache after each success removes the copies that
                            // getPathFromURI made for already-sent photos.
                            if (success.equals("1")) {
                                deleteDirectoryTree(context.getCacheDir());
                                if (bitmap_img3 != null) {
                                    upload3();
                                } else if (bitmap_img4 != null) {
                                    upload4();
                                } else if (bitmap_img5 != null) {
                                    upload5();
                                } else {
                                    ResponseSuccess(msg);
                                }

                            }
                            else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(AddItemActivity.this);
                                builder.setTitle(null);
                                builder.setMessage(msg);
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // User clicked OK button
                                        dialog.cancel();

                                    }
                                });
                                builder.show();
                            }
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loading.dismiss();
                Toast.makeText(AddItemActivity.this, "Unable to save item. Please try again.", Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Only the fields the server needs to find the item are sent again, not weights or
                // prices.
                Map<String, String> params = new Hashtable<String, String>();

                String apptype = pref.getString("ECAT_TYPE", "");
                String apptype4 = pref.getString("ECAT_TYPE_NEW", "");
                params.put("apptype4", apptype4);
                params.put("apptype", apptype);
                params.put("tgno", String.valueOf(txttgno.getText()));
                params.put("activity", stractivity);

                if (apptype.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String dbname = pref.getString("db", "");
                    String ustname = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");

                    params.put("ip", ip);
                    params.put("ipusername", ustname);
                    params.put("password", pswd);
                    params.put("dbname", dbname);
                    params.put("ftppath", ftppath);
                }

                // Slot 2 uses the same quality rules as slot 1; only the key names and the "A"
                // filename suffix differ.
                if (bitmap_img2 != null) {
                    String orderstrname1 = txttgno.getText().toString() + "A.jpg";
                    int h1 = 0;
                    h1 = bitmap_img2.getHeight();

                    String ischeck_compress = pref.getString("img_compress", "0");
                    if(ischeck_compress.equals("1")) {
                        str_img2 = getStringImage(bitmap_img2, "1500");
                    }
                    else {
                        if(h1 < 750 && h1 > 100) {
                            str_img2 = getStringImage(bitmap_img2, "750");
                        }
                        else if(h1 < 1500 && h1 > 750) {
                            str_img2 = getStringImage(bitmap_img2, "1500");
                        }
                        else {
                            str_img2 = getStringImage(bitmap_img2, "No");
                        }
                    }


                    params.put("image2", str_img2);
                    params.put("filename2", orderstrname1);
                }
                return params;
            }
        };
        RequestQueue requestQueue2 = getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1.0f));
        requestQueue2.add(stringRequest);
    }


    /**
     * Third step: photo 3 as "image3" named "<tag>B.jpg", then slot 4 or 5 if present, else
     * ResponseSuccess.
     */
    private void upload3() {

        String apptype = pref.getString("ECAT_TYPE", "");

        String Upload_URL3;
        if (apptype.equals("2")) {
            String ip = pref.getString("ip", "");
            Upload_URL3 = "http://" + ip + "/" + "itemcatalog" + "/" + "save_item_img3.php";
        } else {
            Upload_URL3 = WebServices.SAVE_ITEM_IMG3;
        }


        final ProgressDialog loading = ProgressDialog.show(AddItemActivity.this, "Uploading three image...", "Please wait...", false, false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Upload_URL3,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        loading.dismiss();
                        try {
                            JSONObject obj = new JSONObject(s);
                            String success = obj.getString("success");
                            String msg = obj.getString("message");

                            if (success.equals("1")) {
                                deleteDirectoryTree(context.getCacheDir());

                                // Slots 1 to 3 are already handled at this point, so only 4 and 5
                                // are checked.
                                if (bitmap_img4 != null) {
                                    upload4();
                                }else if (bitmap_img5 != null) {
                                    upload5();
                                }
                                else {
                                    ResponseSuccess(msg);
                                }

                            }
                            else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(AddItemActivity.this);
                                builder.setTitle(null);
                                builder.setMessage(msg);
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // User clicked OK button
                                        dialog.cancel();

                                    }
                                });
                                builder.show();
                            }
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loading.dismiss();
                Toast.makeText(AddItemActivity.this, "Unable to save item. Please try again.", Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new Hashtable<String, String>();

                String apptype = pref.getString("ECAT_TYPE", "");
                String apptype4 = pref.getString("ECAT_TYPE_NEW", "");
                params.put("apptype4", apptype4);
                params.put("apptype", apptype);
                params.put("tgno", String.valueOf(txttgno.getText()));
                params.put("activity", stractivity);

                if (apptype.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String dbname = pref.getString("db", "");
                    String ustname = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");

                    params.put("ip", ip);
                    params.put("ipusername", ustname);
                    params.put("password", pswd);
                    params.put("dbname", dbname);
                    params.put("ftppath", ftppath);
                }

                if (bitmap_img3 != null) {
                    // Suffix "B" marks the third photo of this tag.
                    String orderstrname1 = txttgno.getText().toString() + "B.jpg";
                    int h1 = 0;
                    h1 = bitmap_img3.getHeight();

                    String ischeck_compress = pref.getString("img_compress", "0");
                    if(ischeck_compress.equals("1")) {
                        str_img3 = getStringImage(bitmap_img3, "1500");
                    }
                    else {
                        if(h1 < 750 && h1 > 100) {
                            str_img3 = getStringImage(bitmap_img3, "750");
                        }
                        else if(h1 < 1500 && h1 > 750) {
                            str_img3 = getStringImage(bitmap_img3, "1500");
                        }
                        else {
                            str_img3 = getStringImage(bitmap_img3, "No");
                        }
                    }

                    params.put("image3", str_img3);
                    params.put("filename3", orderstrname1);
                }
                return params;
            }
        };
        RequestQueue requestQueue3 = getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1.0f));
        requestQueue3.add(stringRequest);
    }


    /**
     * Fourth step: photo 4 as "image4" named "<tag>C.jpg", then slot 5 if present, else
     * ResponseSuccess.
     */
    private void upload4() {

        String apptype = pref.getString("ECAT_TYPE", "");
        String Upload_URL4;
        if (apptype.equals("2")) {
            String ip = pref.getString("ip", "");
            Upload_URL4 = "http://" + ip + "/" + "itemcatalog" + "/" + "save_item_img4.php";
        } else {
            Upload_URL4 = WebServices.SAVE_ITEM_IMG4;
        }

        final ProgressDialog loading = ProgressDialog.show(AddItemActivity.this, "Uploading four image...", "Please wait...", false, false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Upload_URL4,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        loading.dismiss();

                        try {
                            JSONObject obj = new JSONObject(s);
                            String success = obj.getString("success");
                            String msg = obj.getString("message");

                            if (success.equals("1")) {
                                deleteDirectoryTree(context.getCacheDir());

                                if (bitmap_img5 != null) {
                                    upload5();
                                }
                                else {
                                    ResponseSuccess(msg);
                                }
                            }
                            else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(AddItemActivity.this);
                                builder.setTitle(null);
                                builder.setMessage(msg);
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // User clicked OK button
                                        dialog.cancel();

                                    }
                                });
                                builder.show();
                            }
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loading.dismiss();
                Toast.makeText(AddItemActivity.this, "Unable to save item. Please try again.", Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new Hashtable<String, String>();

                String apptype = pref.getString("ECAT_TYPE", "");
                String apptype4 = pref.getString("ECAT_TYPE_NEW", "");
                params.put("apptype4", apptype4);
                params.put("apptype", apptype);
                params.put("tgno", String.valueOf(txttgno.getText()));
                params.put("activity", stractivity);

                if (apptype.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String dbname = pref.getString("db", "");
                    String ustname = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");

                    params.put("ip", ip);
                    params.put("ipusername", ustname);
                    params.put("password", pswd);
                    params.put("dbname", dbname);
                    params.put("ftppath", ftppath);
                }

                if (bitmap_img4 != null) {
                    // Suffix "C" marks the fourth photo of this tag.
                    String orderstrname1 = txttgno.getText().toString() + "C.jpg";
                    int h1 = 0;
                    h1 = bitmap_img4.getHeight();

                    String ischeck_compress = pref.getString("img_compress", "0");
                    if(ischeck_compress.equals("1")) {
                        str_img4 = getStringImage(bitmap_img4, "1500");
                    }
                    else {
                        if(h1 < 750 && h1 > 100) {
                            str_img4 = getStringImage(bitmap_img4, "750");
                        }
                        else if(h1 < 1500 && h1 > 750) {
                            str_img4 = getStringImage(bitmap_img4, "1500");
                        }
                        else {
                            str_img4 = getStringImage(bitmap_img4, "No");
                        }
                    }

                    params.put("image4", str_img4);
                    params.put("filename4", orderstrname1);
                }
                return params;
            }
        };
        RequestQueue requestQueue4 = getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1.0f));
        requestQueue4.add(stringRequest);
    }


    /**
     * Last step: photo 5 as "image5" named "<tag>D.jpg"; a successful reply always ends in
     * ResponseSuccess.
     */
    private void upload5() {

        String apptype = pref.getString("ECAT_TYPE", "");
        String Upload_URL5;
        if (apptype.equals("2")) {
            String ip = pref.getString("ip", "");
            Upload_URL5 = "http://" + ip + "/" + "itemcatalog" + "/" + "save_item_img5.php";
        } else {
            Upload_URL5 = WebServices.SAVE_ITEM_IMG5;
        }

        final ProgressDialog loading = ProgressDialog.show(AddItemActivity.this, "Uploading Five image...", "Please wait...", false, false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Upload_URL5,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        loading.dismiss();
                        try {
                            JSONObject obj = new JSONObject(s);
                            String success = obj.getString("success");
                            String msg = obj.getString("message");
                            if (success.equals("1")) {

                                deleteDirectoryTree(context.getCacheDir());
                                ResponseSuccess(msg);
                            }
                            else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(AddItemActivity.this);
                                builder.setTitle(null);
                                builder.setMessage(msg);
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // User clicked OK button
                                        dialog.cancel();

                                    }
                                });
                                builder.show();
                            }
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loading.dismiss();
                Toast.makeText(AddItemActivity.this, "Unable to save item. Please try again.", Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new Hashtable<String, String>();

                String apptype = pref.getString("ECAT_TYPE", "");
                String apptype4 = pref.getString("ECAT_TYPE_NEW", "");
                params.put("apptype4", apptype4);
                params.put("apptype", apptype);
                params.put("tgno", String.valueOf(txttgno.getText()));
                params.put("activity", stractivity);

                if (apptype.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String dbname = pref.getString("db", "");
                    String ustname = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");

                    params.put("ip", ip);
                    params.put("ipusername", ustname);
                    params.put("password", pswd);
                    params.put("dbname", dbname);
                    params.put("ftppath", ftppath);
                }

                if (bitmap_img5 != null) {
                    // Suffix "D" marks the fifth photo of this tag.
                    String orderstrname1 = txttgno.getText().toString() + "D.jpg";
                    int h1 = 0;
                    h1 = bitmap_img5.getHeight();

                    String ischeck_compress = pref.getString("img_compress", "0");
                    if(ischeck_compress.equals("1")) {
                        str_img5 = getStringImage(bitmap_img5, "1500");
                    }
                    else {
                        if(h1 < 750 && h1 > 100) {
                            str_img5 = getStringImage(bitmap_img5, "750");
                        }
                        else if(h1 < 1500 && h1 > 750) {
                            str_img5 = getStringImage(bitmap_img5, "1500");
                        }
                        else {
                            str_img5 = getStringImage(bitmap_img5, "No");
                        }
                    }

                    params.put("image5", str_img5);
                    params.put("filename5", orderstrname1);
                }
                return params;
            }
        };
        RequestQueue requestQueue5 = getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1.0f));
        requestQueue5.add(stringRequest);
    }


    /**
     * Ends a successful save. For ECAT_TYPE "3", edit mode returns to ItemListActivity with the
     * item's idesc, and add mode clears the form for another entry and reloads the item list; any
     * other type returns to ItemListActivity with an empty idesc.
     */
    private void ResponseSuccess(String msg) {
        // The cache is wiped again here, so a chain that ends on any step leaves no copied picker
        // files behind.
        deleteDirectoryTree(context.getCacheDir());

        String appcode = pref.getString("ECAT_TYPE", "");
        if(appcode.equals("3")) {
            if(stractivity.equals("list")) {

                AlertDialog.Builder builder = new AlertDialog.Builder(AddItemActivity.this);
                builder.setTitle("");
                builder.setMessage(msg);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Intent intent = new Intent(getApplicationContext(), ItemListActivity.class);
                        intent.putExtra("idesc", idesc);
                        intent.putExtra("activity", act);
                        // FLAG_ACTIVITY_CLEAR_TOP reuses an ItemListActivity already in the task
                        // and removes the activities above it, including this one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
                builder.show();
            }
            else {
                AlertDialog.Builder builder = new AlertDialog.Builder(AddItemActivity.this);
                builder.setTitle("");
                builder.setMessage(msg);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                        // Resets the form for the next item; the values chosen in show_dialog are
                        // not reset here and are replaced when the next item is picked.
                        txt_gwt.setText("");
                        txt_nwt.setText("");
                        txt_dwt.setText("");
                        txt_stonewt.setText("");
                        txt_mrp.setText("");
                        txt_stamp.setText("");
                        txt_gst.setText("");
                        txttgno.setText("");
                        txt_itemname.setText("");
                        txt_remark.setText("");
                        txt_remark2.setText("");
                        txt_addvideo.setText("");

                        imageView.setImageResource(0);
                        imageView2.setImageResource(0);
                        imageView3.setImageResource(0);
                        imageView4.setImageResource(0);
                        imageView5.setImageResource(0);

                        // Clearing the bitmaps keeps the next save from sending this item's photos
                        // again.
                        bitmap_img1 = null;
                        bitmap_img2 = null;
                        bitmap_img3 = null;
                        bitmap_img4 = null;
                        bitmap_img5 = null;

                        // Refreshes the item list, since the server's tag-number data for the
                        // items may have changed after the save.
                        Get_Itemname_Api();
                    }
                });
                builder.show();
            }
        }
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(AddItemActivity.this);
            builder.setTitle("");
            builder.setMessage(msg);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    Intent intent = new Intent(getApplicationContext(), ItemListActivity.class);
                    intent.putExtra("idesc", "");
                    intent.putExtra("activity", act);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
            builder.show();
        }
    }

    /**
     * Deletes depth-first, children before their folder, because File.delete fails on a directory
     * that is not empty; called here with the cache directory itself.
     */
    public static void deleteDirectoryTree(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteDirectoryTree(child);
            }
        }

        fileOrDirectory.delete();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes this screen; the event still goes to the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
