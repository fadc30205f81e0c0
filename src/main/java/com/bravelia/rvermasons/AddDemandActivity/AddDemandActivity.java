/*
 * Collects one item demand and posts it to a server: an item chosen from a server-fed list,
 * weight, pieces, size, due date, remarks, rate and labour settings, three flags and up to four
 * photos. It can also link a customer, who is looked up by a 10-digit mobile number or registered
 * through a dialog. onCreate reads the stored settings, starts the item-list request and wires the
 * photo slots, the date picker and the save button. AlertCustomer loads location and city
 * suggestions, and its lookup and save calls set cpid, which upload later sends. All network calls
 * share one lazily created Volley queue, and the stored ECAT_TYPE value decides the endpoint and
 * extra parameters of each call.
 */
package com.bravelia.rvermasons.AddDemandActivity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.bravelia.rvermasons.Adapter.Adapter_city;
import com.bravelia.rvermasons.Adapter.Adapter_location;
import com.bravelia.rvermasons.AddItem.BitmapUtils;
import com.bravelia.rvermasons.MMIPanel.MMIHomeActivity;
import com.bravelia.rvermasons.MainActivity.MainActivity;
import com.bravelia.rvermasons.Model.Model_City;
import com.bravelia.rvermasons.Model.Model_Location;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.WebServices;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the click listener for the due-date field, because setDateTimeField
 * registers `this` and onClick checks for that view. The item spinner gets its own anonymous
 * selection listener inside onCreate instead.
 */
public class AddDemandActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    CheckBox CheckBox1,CheckBox2,CheckBox3;
    EditText item_description2,txt_rate,txt_lbr;
    /**
     * These fields are filled from the customer dialog only when the cus_details preference is
     * "1". They exist so that every field can be checked for emptiness before the customer is
     * saved.
     */
    String address_string,email_string,dob_string,anvsary_string,m_mobile;
    /**
     * str_ino holds the item text last picked in the spinner; "Other" is the value that reveals
     * the free-text item row. str_add1 to str_add3 and str_location are filled alongside the
     * fields above in the same "1" mode.
     */
    String mobile, stractivity, rlid, item1, item2, item3, item4,gst,smacno,str_ino,str_add1,str_add2,str_add3,str_location;
    LinearLayout linear_rate,linear_check,linear_size,linear_size1,linear_mobile,linear_othername;
    private JSONArray result;
    /**
     * cpid is overwritten by both a successful member lookup and every save response that carries
     * it. upload sends it as "cpid" for app types 1 and 2. visid is read only from the save
     * response.
     */
    String name,cpid,firmname,cpmobile,visid,dm_pc,branchid;
    Spinner spinner_lbrOn;
    /**
     * array_cpname and hid are parallel to the rows of arrayAdapter_cpname. Index i in all three
     * refers to the same search hit, with the name in array_cpname, the mobile in hid and "name
     * mobile" as the shown row.
     */
    ArrayList<String> array_cpname;
    Adapter_city adapter_city;
    ArrayList<String> hid;
    Adapter_location adapter_location;
    /**
     * Holds the item descriptions in the order shown in the item spinner. For app type 3 it also
     * holds a leading "Other" entry.
     */
    private ArrayList<String> students;
    SearchableSpinner spinner;
    /**
     * pdialog is shared by the member lookup and the location request, and each call replaces the
     * field with a new dialog. pdialog_photo belongs only to upload.
     */
    ProgressDialog pdialog,pdialog_photo;
    /**
     * addyourdemand is a flag string. Its first character controls the checkbox and size sections,
     * and its second controls the rate section.
     */
    String addyourdemand,mobilenew,ECAT_TYPE,URL_ip;
    Button btn_save,btn_cancel,btn_apply,btn_unknown;
    ArrayAdapter<String> arrayAdapter_cpname = null;
    /**
     * One bitmap per photo slot, filled by onActivityResult or processAndSetImage. A null slot is
     * sent as an empty image string with its file name still attached.
     */
    Bitmap bitmap1,bitmap2,bitmap3,bitmap4;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog fromDatePickerDialog;
    TextInputEditText item_duedate;
    TextView item_wt,item_pcs,item_size,item_description,item_other,txt_name;
    private ArrayList<String> permissionsRejected = new ArrayList<>();
    private ArrayList<String> permissionsToRequest;
    private ArrayList<String> permissions = new ArrayList<>();
    private final static int ALL_PERMISSIONS_RESULT = 107;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    FloatingActionButton fb;
    ImageView img_photo,img_photo2,img_photo3,img_photo4;
    /**
     * These are request codes for onActivityResult and permission callbacks. CAMERA_REQUEST marks
     * the direct camera intent and IMAGE_RESULT marks the source chooser.
     */
    private static final int CAMERA_REQUEST = 1888;
    private static final int IMAGE_RESULT = 200;
    private static final int REQUEST_STORAGE_PERMISSION = 1;
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    private String mTempPhotoPath;
    /**
     * Saved and restored under "pic_uri" so it survives activity recreation.
     */
    Uri picUri;
    /**
     * These lists back the location and city autocomplete adapters. Each is refilled on every
     * response and replaced by the adapter's list when a suggestion is tapped.
     */
    private List<Model_Location> location_list = new ArrayList<>();
    private List<Model_City> city_lst = new ArrayList<Model_City>();
    AutoCompleteTextView txt_location;
    AutoCompleteTextView txt_cpcity;
    EditText txt_cpdob,txt_cpname,txt_cpasary ,txt_cpmobile,txt_cpemail,txt_cpadd1,txt_cpadd2,txt_cpadd3;
    /**
     * Names the photo slot ("image1" to "image4") that the next capture or pick result is written
     * to. Popupimage sets it just before launching the camera or chooser, and onActivityResult
     * matches it against each slot key.
     */
    String Imagetype;
    EditText txt_phone;
    TextView  txt_mobile;
    Intent intent;
    /**
     * One calendar is shared by the birth-date and anniversary pickers. After one date is picked,
     * the other picker opens on that same date.
     */
    Calendar mycalendar;
    /**
     * Created on first use by getRequestQueue and stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_demand);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Add Demand");
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        img_photo = (ImageView) findViewById(R.id.img_photo);
        img_photo2 = (ImageView) findViewById(R.id.img_photo2);
        img_photo3 = (ImageView) findViewById(R.id.img_photo3);
        img_photo4 = (ImageView) findViewById(R.id.img_photo4);



        // Settings are read once here from the private "MyPref" store. Changes made to the store
        // later are not seen by these fields, although the request builders re-read several keys
        // when they send.
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        mobile = pref.getString("mobile", "");
        addyourdemand = pref.getString("addyourdemand", "");
        // mobilenew reads the same key as mobile. upload sends mobile as "mobile", while the
        // customer calls send mobilenew as "smobile".
        mobilenew = pref.getString("mobile", "");
        ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        URL_ip = pref.getString("ip", "");
        branchid = pref.getString("branchid", "");
        gst = pref.getString("gst", "");
        smacno = pref.getString("smacno", "");
        dm_pc = pref.getString("dm_pc", "0");
        stractivity = "";
        rlid = "0";
        item1 = pref.getString("item1", "");
        item2 = pref.getString("item2", "");
        item3 = pref.getString("item3", "");
        item4 = pref.getString("item4", "");
        gst = pref.getString("gst", "");

        item_wt = (TextView) findViewById(R.id.item_wt);
        item_pcs = (TextView) findViewById(R.id.item_pcs);
        item_size = (TextView) findViewById(R.id.item_size);
        item_description = (TextView) findViewById(R.id.item_description);
        item_description2 = (EditText) findViewById(R.id.item_description2);
        linear_rate = (LinearLayout) findViewById(R.id.linear_rate);
        item_duedate = (TextInputEditText) findViewById(R.id.item_duedate);
        item_other = (TextInputEditText) findViewById(R.id.item_other);
        txt_rate = (EditText) findViewById(R.id.txt_rate);
        txt_lbr = (EditText) findViewById(R.id.txt_lbr);
        linear_othername = (LinearLayout) findViewById(R.id.linear_othername);
        linear_check = (LinearLayout) findViewById(R.id.linear_check);
        linear_size = (LinearLayout) findViewById(R.id.linear_size);
        linear_size1 = (LinearLayout) findViewById(R.id.linear_size1);
        linear_mobile = (LinearLayout) findViewById(R.id.linear_mobile);
        txt_mobile = (TextView) findViewById(R.id.txt_mobile);
        txt_name = (TextView) findViewById(R.id.txt_name);
        // App type 3 hides the customer row. The save button then uploads without requiring a
        // customer, and upload sends cpid as "0".
        if (ECAT_TYPE.equals("3")) {
            linear_mobile.setVisibility(View.GONE);
        }

        txt_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertCustomer();
            }
        });


        students = new ArrayList<String>();

        spinner = (SearchableSpinner) findViewById(R.id.spinner);

        // Keeps str_ino in step with the visible selection. It shows the other-name row only while
        // "Other" is selected, whose field upload then sends as the item name.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
                str_ino = (students.get(position));

                if(str_ino.equals("Other"))
                {
                    linear_othername.setVisibility(View.VISIBLE);
                }
                else
                {
                    linear_othername.setVisibility(View.GONE);
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // The selected label is sent as "lbron" with the demand. The first entry is selected by
        // default, so a value is always present.
        final List<String> spinnerArray_lbrOn =  new ArrayList<String>();
        spinnerArray_lbrOn.add("Gr.Wt");
        spinnerArray_lbrOn.add("N.Wt");
        spinnerArray_lbrOn.add("Pc");
        spinnerArray_lbrOn.add("Rs");
        spinnerArray_lbrOn.add("%");


        spinner_lbrOn = (Spinner) findViewById(R.id.spinner_lbron);


        ArrayAdapter<String> adapter_lbrOn = new ArrayAdapter<String>(
                this, R.layout.spinneritem, R.id.spinner_item_text1,spinnerArray_lbrOn);
        adapter_lbrOn.setDropDownViewResource(R.layout.spinneritem);

        spinner_lbrOn.setAdapter(adapter_lbrOn);

        // The item list arrives asynchronously. Until the response is handled, the spinner has no
        // adapter and getSelectedItem returns null, which the save button reports as "Select item
        // name".
        getData();
        // This formatter must exist before the due date is picked, because the date callback built
        // in setDateTimeField formats with it.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        findViewsById();

        setDateTimeField();

        CheckBox1 = (CheckBox) findViewById(R.id.checkbox1);
        CheckBox2 = (CheckBox) findViewById(R.id.checkbox2);
        CheckBox3 = (CheckBox) findViewById(R.id.checkbox3);
        // The first character of addyourdemand becomes status_string and the second becomes m_pc,
        // and both default to "0" when missing. For example, "10" shows the check and size
        // sections but hides the rate row. An empty string hides all of them, and "1" alone shows
        // the check and size sections and hides rate.
        int l = addyourdemand.length();
        String status_string = "0";
        String m_pc = "0";
        if (l >= 1) {
            status_string = addyourdemand.substring(0, 1);
        }

        if (l >= 2) {
            m_pc = addyourdemand.substring(1, 2);
        }


        if (status_string.equals("0")) {
            linear_check.setVisibility(View.GONE);
            linear_size.setVisibility(View.GONE);
            linear_size1.setVisibility(View.GONE);
        } else {
            linear_check.setVisibility(View.VISIBLE);
            linear_size.setVisibility(View.VISIBLE);
            linear_size1.setVisibility(View.VISIBLE);
        }

        if (m_pc.equals("0")) {
            linear_rate.setVisibility(View.GONE);
        } else {
            linear_rate.setVisibility(View.VISIBLE);
        }
        // Dexter asks for camera and storage access here. The lines below then compute which of
        // the same permissions are still denied and request them again under
        // ALL_PERMISSIONS_RESULT, which onRequestPermissionsResult handles.
        requestMultiplePermissions();
        // Each photo view passes its own slot key, which Popupimage stores in Imagetype so that
        // the result lands in the matching bitmap and view.
        img_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Popupimage("image1");

                //Open the popup screen
            }
        });
        img_photo2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Popupimage("image2");

                //Open the popup screen
            }
        });
        img_photo3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Popupimage("image3");

                //Open the popup screen
            }
        });
        img_photo4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Popupimage("image4");

                //Open the popup screen
            }
        });
        permissions.add(android.Manifest.permission.CAMERA);
        permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);



        // Despite the comment below, findUnAskedPermissions returns every listed permission that
        // is not currently granted, whether or not it was asked for before. On API 23 and later,
        // any such permission is requested in one batch.
        permissionsToRequest = findUnAskedPermissions(permissions);
        //get the permissions we have asked for before but are not granted..
        //we will store this in a global list to access later.

        if (Build.VERSION.SDK_INT >= 23) {
            if (permissionsToRequest.size() > 0)
                requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), ALL_PERMISSIONS_RESULT);
        }
        btn_save = (Button) findViewById(R.id.btn_save);

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder;
                // The checks run in order, and only the first failing one is reported per tap. A
                // null selection means the list has not loaded or is empty. An empty selected text
                // marks the selected view red. Empty weight or pieces set a field error.
                if (spinner.getSelectedItem() == null) {
                    Toast.makeText(AddDemandActivity.this, "Select item name", Toast.LENGTH_SHORT).show();
                }
                else if (spinner.getSelectedItem().toString().length() == 0) {
                    TextView selectedView = (TextView)spinner.getSelectedView();
                    selectedView.setError("Select item name");
                    selectedView.setTextColor(Color.RED);//just to highlight that this is an error
                }
                else if (item_wt.getText().toString().length() == 0) {
                    item_wt.setError("Please Enter item wt");
                }
                else if (item_pcs.getText().toString().length() == 0) {
                    item_pcs.setError("Please Enter item pcs");
                }
                else
                {
                    // For the other app types a customer is required, judged only by the mobile
                    // label having exactly 10 characters. That text is set by a successful lookup
                    // or save. The placeholder "Select Mobile" that Cancel writes has 13
                    // characters, so it blocks the upload.
                    if (ECAT_TYPE.equals("3"))
                    {
                        upload();
                    }
                    else
                    {
                        if(txt_mobile.getText().toString().length() != 10)
                        {
                            builder = new AlertDialog.Builder(AddDemandActivity.this);
                            builder.setTitle("");
                            builder.setMessage("Please select customer");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            builder.show();
                        }
                        else
                        {
                            upload();
                        }

                    }

                }
            }
        });

    }
    /**
     * Imagekey is captured by the dialog callback. Imagetype is assigned only when an option that
     * launches something is chosen, so Cancel leaves the previous slot. If the camera is not
     * granted, Take Photo only requests it under MY_CAMERA_PERMISSION_CODE, which
     * onRequestPermissionsResult does not handle. The user must then tap again to capture.
     */
    private void Popupimage(String Imagekey) {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};

        TextView title = new TextView(AddDemandActivity.this);
        title.setText("Add Photo!");
        title.setBackgroundColor(Color.BLACK);
        title.setPadding(10, 15, 15, 10);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTextSize(22);

        AlertDialog.Builder builder = new AlertDialog.Builder(AddDemandActivity.this);
        builder.setCustomTitle(title);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    Imagetype = Imagekey;
                    if (AddDemandActivity.this.checkSelfPermission(Manifest.permission.CAMERA) !=  PackageManager.PERMISSION_GRANTED) {
                        AddDemandActivity.this.requestPermissions(new String[] {Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);
                    } else {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera returns a small bitmap in the "data" extra, which
                        // onActivityResult reads under CAMERA_REQUEST.
                        startActivityForResult(intent, CAMERA_REQUEST);
                    }
                } else if (items[item].equals("Choose from Library")) {
                    Imagetype = Imagekey;
                    // The chooser built by getPickImageChooserIntent returns under IMAGE_RESULT.
                    // On older API levels it may come back from a camera app, with no picked URI.
                    startActivityForResult(getPickImageChooserIntent(), IMAGE_RESULT);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Both report branches are empty, so the outcome of this check changes nothing on screen.
     * Asking for a rationale simply continues the request, so the system prompt appears again.
     * onSameThread delivers the callbacks on the calling thread, the main thread here.
     */
    private void requestMultiplePermissions(){
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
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
     * A fresh dialog view is inflated on every call and the txt_cp* fields are reassigned to it.
     * Responses that arrive later therefore write into the most recently opened dialog. The
     * location and city lists are fetched again each time the dialog opens.
     */
    private void AlertCustomer() {
        View view1 = LayoutInflater.from(AddDemandActivity.this).inflate(R.layout.partydetaildialog, null);
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(AddDemandActivity.this);
        builder.setView(view1);
        txt_cpname = (EditText) view1.findViewById(R.id.txt_cpname);
        txt_cpmobile = (EditText) view1.findViewById(R.id.txt_cpmobile);
        txt_cpcity = (AutoCompleteTextView) view1.findViewById(R.id.txt_cpcity);
        txt_cpemail = (EditText) view1.findViewById(R.id.txt_cpemail);
        txt_cpdob = (EditText) view1.findViewById(R.id.txt_cpdob);
        txt_cpasary = (EditText) view1.findViewById(R.id.txt_cpasary);
        txt_cpadd1 = (EditText) view1.findViewById(R.id.txt_cpadd1);
        txt_cpadd2 = (EditText) view1.findViewById(R.id.txt_cpadd2);
        txt_cpadd3 = (EditText) view1.findViewById(R.id.txt_cpadd3);
        txt_location = (AutoCompleteTextView) view1.findViewById(R.id.txt_location);
        txt_phone = (EditText) view1.findViewById(R.id.txt_phone);
        btn_unknown = (Button) view1.findViewById(R.id.btn_unknown);
        btn_cancel = (Button) view1.findViewById(R.id.btn_cancel);
        btn_apply = (Button) view1.findViewById(R.id.btn_save);
        Button btn_search = (Button) view1.findViewById(R.id.btn_search);

        // These three parallel containers are recreated per dialog and filled by GET_CPNAME_API.
        // show_dialog1 then indexes them together.
        arrayAdapter_cpname = new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice);
        hid = new ArrayList<String>();
        array_cpname = new ArrayList<String>();
        GET_LOCATION_API();
        GET_CITY_API();
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GET_CPNAME_API(txt_cpname.getText().toString());

            }
        });

        // The unknown button is always hidden, whatever cus_details holds.
        btn_unknown.setVisibility(View.GONE);
        // For "0" and "1", no fields are hidden. Any other value must have at least 8 characters,
        // otherwise substring throws. Each "1" at positions 0 to 7 hides, in order: address 1,
        // address 2, address 3, location, city, email, birth date and anniversary. For example,
        // "00001111" hides city, email, birth date and anniversary.
        String linear_cp = pref.getString("cus_details", "0");
        if (linear_cp.equals("0")) {
        } else if (linear_cp.equals("1")) {
        } else {
            String m_city = linear_cp.substring(0, 1);
            String m_email = linear_cp.substring(1, 2);
            String m_dob = linear_cp.substring(2, 3);
            String m_asary = linear_cp.substring(3, 4);
            String m_add1 = linear_cp.substring(4, 5);
            String m_add2 = linear_cp.substring(5, 6);
            String m_add3 = linear_cp.substring(6, 7);
            String m_loc = linear_cp.substring(7, 8);
            if (m_city.equals("1")) {
                txt_cpadd1.setVisibility(View.GONE);
            }
            if (m_email.equals("1")) {
                txt_cpadd2.setVisibility(View.GONE);
            }
            if (m_dob.equals("1")) {
                txt_cpadd3.setVisibility(View.GONE);
            }
            if (m_asary.equals("1")) {
                txt_location.setVisibility(View.GONE);
            }
            if (m_add1.equals("1")) {
                txt_cpcity.setVisibility(View.GONE);
            }
            if (m_add2.equals("1")) {
                txt_cpemail.setVisibility(View.GONE);
            }
            if (m_add3.equals("1")) {
                txt_cpdob.setVisibility(View.GONE);
            }
            if (m_loc.equals("1")) {
                txt_cpasary.setVisibility(View.GONE);
            }
        }


        txt_cpmobile.setFocusable(true);
        // The watcher starts a member lookup whenever the mobile field reaches exactly 10
        // characters. This includes text set by show_dialog1 after a search hit, and an edit that
        // passes through 10 again.
        txt_cpmobile.addTextChangedListener(new AddDemandActivity.textWatcher());

        mycalendar = Calendar.getInstance();


        // Both pickers open on the shared calendar's current value, which starts at the moment the
        // dialog was opened.
        txt_cpdob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(AddDemandActivity.this, date, mycalendar.get(Calendar.YEAR),
                        mycalendar.get(Calendar.MONTH), mycalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        txt_cpasary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(AddDemandActivity.this, date1, mycalendar.get(Calendar.YEAR),
                        mycalendar.get(Calendar.MONTH), mycalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // The dialog is created and shown before the button listeners are attached so that they
        // can capture `alert` and dismiss it.
        final androidx.appcompat.app.AlertDialog alert = builder.create();
        alert.show();

        // Cancel resets the two labels to placeholders, which makes the save button demand a
        // customer again. cpid keeps any value set earlier.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                txt_mobile.setText("Select Mobile");
                txt_name.setText("Customer Name");
            }

        });

        // cus_details is read again at tap time. Mode "1" requires every field; every other mode
        // requires only mobile and name. On success the dialog closes right after Set_DetailApi
        // queues its request, without waiting for the reply.
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String linear_cp = pref.getString("cus_details", "0");
                if (linear_cp.equals("0")) {
                    firmname = txt_cpname.getText().toString();
                    cpmobile = txt_cpmobile.getText().toString();
                    if (cpmobile.length() == 0) {
                        txt_cpmobile.setError("please enter mobile number");
                    } else if (firmname.length() == 0) {
                        txt_cpname.setError("please enter mobile number");
                    } else {
                        Set_DetailApi(cpmobile);
                        alert.dismiss();
                    }
                } else if (linear_cp.equals("1")) {
                    firmname = txt_cpname.getText().toString();
                    name = txt_cpname.getText().toString();
                    cpmobile = txt_cpmobile.getText().toString();
                    address_string = txt_cpcity.getText().toString();
                    email_string = txt_cpemail.getText().toString();
                    dob_string = txt_cpdob.getText().toString();
                    anvsary_string = txt_cpasary.getText().toString();
                    str_add1 = txt_cpadd1.getText().toString();
                    str_add2 = txt_cpadd2.getText().toString();
                    str_add3 = txt_cpadd3.getText().toString();
                    str_location = txt_location.getText().toString();

                    if (cpmobile.length() == 0) {
                        txt_cpmobile.setError("please enter mobile number");
                    } else if (firmname.length() == 0) {
                        txt_cpname.setError("please enter mobile number");

                    } else if (str_add1.length() == 0) {
                        txt_cpadd1.setError("please enter address 1");
                    } else if (str_add2.length() == 0) {
                        txt_cpadd2.setError("please enter address 2");
                    } else if (str_add3.length() == 0) {
                        txt_cpadd3.setError("please enter address 3");
                    } else if (address_string.length() == 0) {
                        txt_cpcity.setError("please enter city");
                    } else if (email_string.length() == 0) {
                        txt_cpemail.setError("please enter email id");
                    } else if (dob_string.length() == 0) {
                        txt_cpdob.setError("please enter dob");
                    } else if (anvsary_string.length() == 0) {
                        txt_cpasary.setError("please enter anniversary");
                    } else {
                        Set_DetailApi(cpmobile);
                        alert.dismiss();
                    }
                } else {
                    firmname = txt_cpname.getText().toString();
                    cpmobile = txt_cpmobile.getText().toString();
                    if (cpmobile.length() == 0) {
                        txt_cpmobile.setError("please enter mobile number");
                    } else if (firmname.length() == 0) {
                        txt_cpname.setError("please enter mobile number");
                    } else {
                        Set_DetailApi(cpmobile);
                        alert.dismiss();
                    }
                }


            }
        });

    }
    /**
     * Writes the picked date into the shared calendar and then formats it into the birth-date
     * field.
     */
    final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            mycalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            mycalendar.set(Calendar.MONTH, month);
            mycalendar.set(Calendar.YEAR, year);
            updateLabel();

        }

    };

    /**
     * Same as the birth-date listener, but writes the anniversary field.
     */
    final DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            mycalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            mycalendar.set(Calendar.MONTH, month);
            mycalendar.set(Calendar.YEAR, year);
            updateLabel1();

        }

    };


    /**
     * The picker month and Calendar.MONTH are both zero-based, so no adjustment is needed. Day 5
     * of month index 2 prints as "05-03-" followed by the four-digit year.
     */
    private void updateLabel() {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        txt_cpdob.setText(sdf.format(mycalendar.getTime()));
    }

    private void updateLabel1() {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        txt_cpasary.setText(sdf.format(mycalendar.getTime()));
    }

    /**
     * Only afterTextChanged acts. The other two callbacks are required by TextWatcher and left
     * empty.
     */
    private class textWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable str_mobile) {
            int length = str_mobile.length();
            if (length == 10) {
                m_mobile = String.valueOf(str_mobile);
                Get_Detail_Api(m_mobile);
            }

        }
    }

    /**
     * Looks up a member by mobile. On success it fills every dialog field, sets both labels and
     * stores cpid. Otherwise the server message is shown in an alert, and a JSON parse failure
     * shows the exception text as a toast.
     */
    private void Get_Detail_Api(final String sm_mobile) {
        pdialog = new ProgressDialog(AddDemandActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        String end_url ;
        // Read with a null default, so the ECAT_TYPE preference must exist before this call. Type
        // "2" builds the address from the stored host in URL_ip, and every other type uses the
        // fixed member endpoint.
        String MY_URL = pref.getString("ECAT_TYPE", null);
        if (MY_URL.equals("2"))
        {
            end_url = "http://" + URL_ip + "/demoshop/get_members.php";
        }
        else
        {
            end_url = WebServices.GET_MEMBERS;
        }
        StringRequest sr = new StringRequest(Request.Method.POST,end_url ,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pdialog.dismiss();
                try {
                    JSONObject json = new JSONObject(response);

                    if (json.getString("success").equals("1")) {
                        String cpemail = json.getString("cpemail");
                        cpid = json.getString("cpid");
                        String cpname = json.getString("cpname");
                        String cpasary = json.getString("cpasary");
                        String cpcity = json.getString("cpcity");
                        String cpdob = json.getString("cpdob");
                        String cpadd1 = json.getString("cpadd1");
                        String cpadd2 = json.getString("cpadd2");
                        String cpadd3 = json.getString("cpadd3");
                        String cplocation = json.getString("cplocation");
                        String cpphone = json.getString("cpphone");
                        txt_phone.setText(cpphone);
                        txt_name.setText(cpname);
                        txt_mobile.setText(sm_mobile);
                        txt_cpemail.setText(cpemail);
                        txt_cpasary.setText(cpasary);
                        txt_cpcity.setText(cpcity);
                        txt_cpdob.setText(cpdob);
                        txt_cpname.setText(cpname);
                        txt_cpadd1.setText(cpadd1);
                        txt_cpadd2.setText(cpadd2);
                        txt_cpadd3.setText(cpadd3);
                        txt_location.setText(cplocation);


                    } else {
                        String message = json.getString("message");
                        AlertDialog.Builder builder;
                        builder = new AlertDialog.Builder(AddDemandActivity.this);
                        builder.setTitle("");
                        builder.setMessage(message);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(AddDemandActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(AddDemandActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }


        }){
            @Override
            protected HashMap<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> hashMap = new HashMap<>();
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                hashMap.put("apptype",ECAT_TYPE);
                if(ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String dbname = pref.getString("db", "");
                    String ipusername = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    hashMap.put("ip",ip);
                    hashMap.put("ipusername",ipusername);
                    hashMap.put("password",pswd);
                    hashMap.put("dbname",dbname);
                    hashMap.put("ftppath",ftppath);

                }
                else if(ECAT_TYPE.equals("2")) {
                    hashMap.put("ftppath",pref.getString("ftppath", ""));
                }
                hashMap.put("mobile", sm_mobile);
                hashMap.put("smobile", mobilenew);

                return hashMap;
            }
        };
        RequestQueue requestQueue = getRequestQueue();
        // Allows 20 seconds per attempt with Volley's default retry count and backoff.
        sr.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(sr);
    }


    /**
     * Snapshots the dialog fields into finals because the dialog is dismissed right after the
     * call. The parameter is sent as "mobile", while the cpmobile field set by the apply handler
     * is sent as "cpmobile". The phone field is still read at send time.
     */
    private void Set_DetailApi(final String sm_mobile) {
        final String cpemail = txt_cpemail.getText().toString();
        final String cpasary = txt_cpasary.getText().toString();
        final String cpcity = txt_cpcity.getText().toString();
        final String cpdob = txt_cpdob.getText().toString();
        final String cpname = txt_cpname.getText().toString();
        final String cpadd1 = txt_cpadd1.getText().toString();
        final String cpadd2 = txt_cpadd2.getText().toString();
        final String cpadd3 = txt_cpadd3.getText().toString();
        final String cplocation = txt_location.getText().toString();
        String end_url ;
        String MY_URL = pref.getString("ECAT_TYPE", null);
        if (MY_URL.equals("2"))
        {
            end_url = "http://" + URL_ip + "/demoshop/insert_members.php";
        }
        else
        {
            end_url = WebServices.INSERT_MEMBERS;
        }
        StringRequest sr = new StringRequest(Request.Method.POST,end_url ,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // message, cpid and visid are read before success is checked, so cpid changes
                    // even on a failed save. If any of these keys is missing, getString throws,
                    // and the catch shows the error as a toast.
                    String message = json.getString("message");
                    cpid = json.getString("cpid");
                    visid = json.getString("visid");
                    if (json.getString("success").equals("1")) {
                        // On success the labels take the saved name and mobile, which satisfies
                        // the save button's 10-character check. The dialog fields are cleared.
                        txt_name.setText(cpname);
                        txt_mobile.setText(sm_mobile);
                        txt_cpemail.setText("");
                        txt_cpasary.setText("");
                        txt_cpcity.setText("");
                        txt_cpdob.setText("");
                        txt_cpname.setText("");
                        txt_cpadd1.setText("");
                        txt_cpadd2.setText("");
                        txt_cpadd3.setText("");
                        txt_location.setText("");
                        txt_phone.setText("");

                    } else {
                        Toast.makeText(AddDemandActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(AddDemandActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(AddDemandActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }


        }){
            @Override
            protected HashMap<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> hashMap = new HashMap<>();
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                hashMap.put("apptype",ECAT_TYPE);
                if(ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String dbname = pref.getString("db", "");
                    String ipusername = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    hashMap.put("ip",ip);
                    hashMap.put("ipusername",ipusername);
                    hashMap.put("password",pswd);
                    hashMap.put("dbname",dbname);
                    hashMap.put("ftppath",ftppath);
                    hashMap.put("cpmobile",cpmobile);

                }
                else if(ECAT_TYPE.equals("2")) {
                    hashMap.put("ftppath",pref.getString("ftppath", ""));
                    hashMap.put("cpmobile",cpmobile);
                }
                String smacno = pref.getString("smacno","");
                hashMap.put("cpphone", txt_phone.getText().toString());
                hashMap.put("mobile", sm_mobile);
                hashMap.put("cpemail",cpemail);
                hashMap.put("cpasary",cpasary);
                hashMap.put("cpcity",cpcity);
                hashMap.put("cpdob",cpdob);
                hashMap.put("cpname",cpname);
                hashMap.put("cpadd1",cpadd1);
                hashMap.put("cpadd2",cpadd2);
                hashMap.put("cpadd3",cpadd3);
                hashMap.put("cplocation",cplocation);
                hashMap.put("smacno", smacno);
                hashMap.put("smobile", mobilenew);
                // Tags the save with this screen's activity name. vcmobile defaults to "0" when it
                // is not stored.
                hashMap.put("activity", "Add Demand");
                hashMap.put("vcmobile",pref.getString("vcmobile", "0"));
                return hashMap;
            }
        };
        RequestQueue requestQueue = getRequestQueue();
        sr.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(sr);

    }


    /**
     * Fetches the location suggestions under "locationlist" and shows the shared progress dialog
     * while waiting. An empty array leaves the new dialog's location field without an adapter.
     */
    private void GET_LOCATION_API() {

        pdialog = new ProgressDialog(AddDemandActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        String end_url;
        String MY_URL = pref.getString("ECAT_TYPE", "");
        if (MY_URL.equals("2")) {
            end_url = "http://" + URL_ip + "/demoshop/get_location.php";
        } else {
            end_url = WebServices.GET_LOCATION;
        }

        StringRequest sr = new StringRequest(Request.Method.POST, end_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pdialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray jsonArray = obj.getJSONArray("locationlist");
                    // The list is cleared first so that a repeat call does not duplicate entries.
                    location_list.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Model_Location balance = new Model_Location();
                        JSONObject details = jsonArray.getJSONObject(i);

                        balance.setCityid(details.getString("locationid"));
                        balance.setCityname(details.getString("location"));
                        location_list.add(balance);

                        // The adapter and click listener are rebuilt on every loop pass. After the
                        // last pass, one adapter covers the full list, and a threshold of 1 offers
                        // suggestions after one typed character.
                        adapter_location = new Adapter_location(AddDemandActivity.this, android.R.layout.select_dialog_item, location_list);
                        txt_location.setThreshold(1);
                        txt_location.setAdapter(adapter_location);
                        txt_location.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
                                // pos indexes the list the adapter reports rather than the one it
                                // was built from. The field is set to the chosen name, while the
                                // id is read but not stored.
                                location_list = adapter_location.getModifyList();
                                Model_Location model_balance = location_list.get(pos);

                                String status = model_balance.getCityid();
                                String barcodess = model_balance.getCityname();
                                txt_location.setText(barcodess);

                            }
                        });

                        adapter_location.notifyDataSetChanged();// notify the adapter to fetch updated values in
                        // autocomplete list
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    pdialog.dismiss();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(AddDemandActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected HashMap<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> hashMap = new HashMap<>();
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                hashMap.put("apptype", ECAT_TYPE);

                if (ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String dbname = pref.getString("db", "");
                    String ipusername = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    hashMap.put("ip", ip);
                    hashMap.put("ipusername", ipusername);
                    hashMap.put("password", pswd);
                    hashMap.put("dbname", dbname);
                    hashMap.put("ftppath", ftppath);
                } else if (ECAT_TYPE.equals("2")) {
                    hashMap.put("ftppath", pref.getString("ftppath", ""));
                }
                return hashMap;
            }
        };

        RequestQueue requestQueue = getRequestQueue();
        // Allows 10 seconds per attempt with default retries. The error path only shows a toast.
        sr.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(sr);
    }

    /**
     * Works like GET_LOCATION_API, but for cities under "citylist", with no progress dialog. A
     * JSON failure is only logged.
     */
    private void GET_CITY_API() {

        String end_url;
        String MY_URL = pref.getString("ECAT_TYPE", "");
        if (MY_URL.equals("2")) {
            end_url = "http://" + URL_ip + "/demoshop/get_city.php";
        } else {
            end_url = WebServices.GET_CITY;

        }

        StringRequest sr = new StringRequest(Request.Method.POST, end_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray jsonArray = obj.getJSONArray("citylist");
                    city_lst.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Model_City balance = new Model_City();
                        JSONObject details = jsonArray.getJSONObject(i);

                        balance.setCityid(details.getString("cityid"));
                        balance.setCityname(details.getString("city"));
                        city_lst.add(balance);

                        adapter_city = new Adapter_city(AddDemandActivity.this, android.R.layout.select_dialog_item, city_lst);
                        txt_cpcity.setThreshold(1);
                        txt_cpcity.setAdapter(adapter_city);
                        txt_cpcity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
                                city_lst = adapter_city.getModifyList();
                                Model_City model_balance = city_lst.get(pos);

                                String status = model_balance.getCityid();
                                String barcodess = model_balance.getCityname();
                                txt_cpcity.setText(barcodess);

                            }
                        });

                        adapter_city.notifyDataSetChanged();// notify the adapter to fetch updated values in
                        // autocomplete list
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(AddDemandActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected HashMap<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> hashMap = new HashMap<>();
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                hashMap.put("apptype", ECAT_TYPE);

                if (ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String dbname = pref.getString("db", "");
                    String ipusername = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    hashMap.put("ip", ip);
                    hashMap.put("ipusername", ipusername);
                    hashMap.put("password", pswd);
                    hashMap.put("dbname", dbname);
                    hashMap.put("ftppath", ftppath);
                } else if (ECAT_TYPE.equals("2")) {
                    hashMap.put("ftppath", pref.getString("ftppath", ""));
                }
                return hashMap;
            }
        };

        RequestQueue requestQueue = getRequestQueue();
        sr.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(sr);
    }


    /**
     * Shows the search hits as a list. Tapping row `which` copies the name and mobile from the
     * parallel lists into the dialog. A 10-character mobile then triggers the text watcher, which
     * starts a full member lookup.
     */
    private void show_dialog1() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(AddDemandActivity.this);
        builder.setIcon(R.drawable.appicon);
        builder.setTitle("Select Customer :-");
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setAdapter(arrayAdapter_cpname, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String cpmobile = hid.get(which);
                String strName = arrayAdapter_cpname.getItem(which);
                String str_cpname = array_cpname.get(which);
                txt_cpname.setText(str_cpname);
                txt_cpmobile.setText(cpmobile);

            }
        });
        builder.show();
    }

    /**
     * Clears all three containers before sending, so old hits disappear even if the request fails.
     * Errors are ignored silently, and no retry policy is set, so Volley's defaults apply.
     */
    public void GET_CPNAME_API(final String text_name) {

        arrayAdapter_cpname.clear();
        hid.clear();
        array_cpname.clear();
        String end_url;
        String MY_URL = pref.getString("ECAT_TYPE", "");
        if (MY_URL.equals("2")) {
            end_url = "http://" + URL_ip + "/demoshop/get_cp_name.php";
        } else {
            end_url = WebServices.GET_CP_NAME;

        }

        StringRequest sr = new StringRequest(Request.Method.POST, end_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray jsonArray = obj.getJSONArray("memberlist");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = (JSONObject) jsonArray.get(i);
                        // Rows are de-duplicated by mobile: when two rows share a mobile, only the
                        // first is kept. This keeps hid, array_cpname and the adapter the same
                        // length.
                        if (hid.contains(json.getString("cpmobile"))) {

                        } else {
                            array_cpname.add(json.getString("cpname"));
                            hid.add(json.getString("cpmobile"));
                            arrayAdapter_cpname.add(json.getString("cpname")
                                    + "  "
                                    + json.getString("cpmobile"));
                        }


                    }
                    // The picker is shown after parsing even when no rows matched, in which case
                    // it shows only the cancel button.
                    show_dialog1();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(AddDemandActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }


        }) {
            @Override
            protected HashMap<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> hashMap = new HashMap<>();
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                hashMap.put("apptype", ECAT_TYPE);


                if (ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String dbname = pref.getString("db", "");
                    String ipusername = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    hashMap.put("ip", ip);
                    hashMap.put("ipusername", ipusername);
                    hashMap.put("password", pswd);
                    hashMap.put("dbname", dbname);
                    hashMap.put("ftppath", ftppath);
                } else if (ECAT_TYPE.equals("2")) {
                    hashMap.put("ftppath", pref.getString("ftppath", ""));
                }
                hashMap.put("cpname", text_name);
                return hashMap;
            }
        };

        RequestQueue newRequestQueue = getRequestQueue();
        newRequestQueue.add(sr);

    }


    /**
     * Posts the demand. For type "2" the host is read from the "ip" preference at call time rather
     * than from URL_ip. Both the success and error paths close the progress dialog.
     */
    private void upload() {
        pdialog_photo = new ProgressDialog(AddDemandActivity.this);
        pdialog_photo.setCancelable(true);
        pdialog_photo.setMessage("Loading...");
        pdialog_photo.setIndeterminate(false);
        pdialog_photo.show();

        String end_url;

        String ECAT_TYPE = pref.getString("ECAT_TYPE", "");

        if (ECAT_TYPE.equals("2")) {
            String ip = pref.getString("ip", null);
            end_url = "http://" + ip + "/demoshop/insert_demand.php";
        } else {
            end_url = WebServices.INSERT_DEMAND;
        }


        StringRequest stringRequest = new StringRequest(Request.Method.POST, end_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pdialog_photo.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String success = jsonObject.getString("success");
                            String Msg = jsonObject.getString("message");


                            if (success.equals("1")) {
                                AlertDialog.Builder builder;
                                builder = new AlertDialog.Builder(AddDemandActivity.this);
                                builder.setTitle("");
                                builder.setMessage(Msg);
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        // ECAT_TYPE here is the local copy read when upload was
                                        // called, not the field. On success, OK opens the main
                                        // screen for type "3" and the home screen otherwise,
                                        // passes an empty "activity" extra, and finishes this
                                        // screen.
                                        if(ECAT_TYPE.equals("3"))
                                        {
                                            intent = new Intent(AddDemandActivity.this, MainActivity.class);
                                            intent.putExtra("activity", "");
                                            startActivity(intent);
                                            finish();

                                        }
                                        else
                                        {
                                            intent = new Intent(AddDemandActivity.this, MMIHomeActivity.class);
                                            intent.putExtra("activity", "");
                                            startActivity(intent);
                                            finish();

                                        }

                                    }
                                });
                                builder.show();

                            } else {
                                AlertDialog.Builder builder;
                                builder = new AlertDialog.Builder(AddDemandActivity.this);
                                builder.setTitle("");
                                builder.setMessage(Msg);
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                                builder.show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(AddDemandActivity.this, "Demand could not be saved", Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        pdialog_photo.dismiss();
                        Toast.makeText(AddDemandActivity.this, "Demand could not be saved", Toast.LENGTH_SHORT).show();
                    }
                }) {

            //adding parameters to the request
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // One timestamp of the form yyyyMMdd_HHmmss names all four photos in the same
                // request. Its plain, A, B and C suffixes give, for example, base.jpg and
                // baseA.jpg. The names are sent even when a slot is empty.
                String mPhotoDate = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                // Hashtable throws NullPointerException on a null value. For types "1" and "2",
                // cpid must therefore have been set by a lookup or save before uploading, and
                // mobile must be non-null.
                Map<String, String> params = new Hashtable<String, String>();


                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                String ECAT_TYPE_NEW = pref.getString("ECAT_TYPE_NEW", "");
                params.put("apptype", ECAT_TYPE);
                params.put("apptype_4", ECAT_TYPE_NEW);

                if (ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String dbname = pref.getString("db", "");
                    String ipusername = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ip", ip);
                    params.put("ipusername", ipusername);
                    params.put("password", pswd);
                    params.put("dbname", dbname);
                    params.put("ftppath", ftppath);
                    params.put("cpid", cpid);


                } else if (ECAT_TYPE.equals("2")) {
                    String ip = pref.getString("ip", "");
                    String dbname = pref.getString("db", "");
                    String ipusername = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ip", ip);
                    params.put("ipusername", ipusername);
                    params.put("password", pswd);
                    params.put("dbname", dbname);
                    params.put("ftppath", ftppath);
                    params.put("cpid", cpid);


                } else {
                    params.put("cpid", "0");
                }
                params.put("mobile", mobile);

                if(bitmap1== null) {
                    String imgName = mPhotoDate.trim() + ".jpg";
                    params.put("image", "");
                    params.put("filename", imgName);
                }
                else
                {
                    String imgName = mPhotoDate.trim() + ".jpg";
                    // photo sent as base64 text
                    String bit_img1 = getStringImage(bitmap1);
                    params.put("image", bit_img1);
                    params.put("filename", imgName);
                }
                if(bitmap2== null) {
                    String imgName = mPhotoDate.trim() + "A.jpg";
                    params.put("filenameA", imgName);
                    params.put("imageA", "");
                }
                else
                {
                    String imgName = mPhotoDate.trim() + "A.jpg";
                    String bit_img2 = getStringImage(bitmap2);
                    params.put("imageA", bit_img2);
                    params.put("filenameA", imgName);
                }
                if(bitmap3== null) {
                    String imgName = mPhotoDate.trim() + "B.jpg";
                    params.put("filenameB", imgName);
                    params.put("imageB", "");
                }
                else
                {
                    String imgName = mPhotoDate.trim() + "B.jpg";
                    String bit_img3 = getStringImage(bitmap3);
                    params.put("imageB", bit_img3);
                    params.put("filenameB", imgName);
                }
                if(bitmap4== null) {
                    String imgName = mPhotoDate.trim() + "C.jpg";
                    params.put("filenameC", imgName);
                    params.put("imageC", "");
                }
                else
                {
                    String imgName = mPhotoDate.trim() + "C.jpg";
                    String bit_img4 = getStringImage(bitmap4);
                    params.put("imageC", bit_img4);
                    params.put("filenameC", imgName);
                }


                // The save button has already checked that a selection exists. When it is "Other",
                // the free-text item field is sent instead of the spinner text.
                if (spinner.getSelectedItem().toString().equals("Other")) {
                    params.put("itemname", item_other.getText().toString());
                } else {
                    params.put("itemname", spinner.getSelectedItem().toString());
                }

                params.put("itemwt", item_wt.getText().toString());
                params.put("pcs", item_pcs.getText().toString());
                params.put("size", item_size.getText().toString());
                params.put("duedate", item_duedate.getText().toString());
                params.put("description", item_description.getText().toString());
                params.put("remark2", item_description2.getText().toString());
                params.put("lbron", spinner_lbrOn.getSelectedItem().toString());
                // Blank rate and labour are sent as "0". They are sent even when the rate row is
                // hidden.
                if (txt_rate.getText().toString().isEmpty()) {
                    params.put("rate", "0");
                } else {
                    params.put("rate", txt_rate.getText().toString());
                }

                if (txt_lbr.getText().toString().isEmpty()) {
                    params.put("lbr", "0");
                } else {
                    params.put("lbr", txt_lbr.getText().toString());
                }

                // Each checkbox is sent as "1" or "0" under its own key.
                if(CheckBox1.isChecked())
                {
                    params.put("color","1");
                }
                else
                {
                    params.put("color","0");

                }
                if(CheckBox2.isChecked())
                {
                    params.put("stones","1");
                }
                else
                {
                    params.put("stones","0");

                }

                if(CheckBox3.isChecked())
                {
                    params.put("mina","1");
                }
                else
                {
                    params.put("mina","0");

                }


                return params;
            }
        };

        //adding the request to volley
        RequestQueue requestQueue = getRequestQueue();
        // Allows 10 seconds per attempt with default retries. Slow uploads of large photo bodies
        // can hit this limit.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    //method for bitmap to base64
    public String getStringImage(Bitmap bmp) {
        // Compresses at JPEG quality 100. Base64.DEFAULT adds line breaks every 76 characters, and
        // each 3 input bytes become 4 output characters.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }

    private void findViewsById() {
        // TYPE_NULL suppresses the soft keyboard, so the due date can only be entered through the
        // picker opened by onClick.
        item_duedate = (TextInputEditText) findViewById(R.id.item_duedate);
        item_duedate.setInputType(InputType.TYPE_NULL);
        item_duedate.requestFocus();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * The picker is built once, starting on today's date. Its minimum is now minus one second, so
     * today stays selectable and earlier days are blocked. newDate.set takes the same zero-based
     * month the picker reports.
     */
    private void setDateTimeField() {
        item_duedate.setOnClickListener(this);
        item_duedate.setOnClickListener(this);

        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                item_duedate.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        fromDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

    }

    @Override
    public void onClick(View v) {
        // Only the due-date field is handled here. Other views have their own listeners.
        if (v == item_duedate) {
            fromDatePickerDialog.show();
        }
    }

    /**
     * Requests the item list and hands the "feeditem" array to getStudents. Errors are dropped, so
     * the spinner stays empty and save reports "Select item name". ECAT_TYPE must be stored,
     * because it is read with a null default.
     */
    private void getData() {
        String end_url;

        String MY_URL = pref.getString("ECAT_TYPE", null);
        if (MY_URL.equals("2")) {
            String us_name = pref.getString("ip", null);

            end_url = "http://" + us_name + "/demoshop/feeditem.php";
        } else {
            end_url = WebServices.FEED_ITEM;
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, end_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject j = new JSONObject(response);
                            result = j.getJSONArray("feeditem");
                            getStudents(result);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                String mPhotoDate = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());


                Map<String, String> params = new Hashtable<String, String>();
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                String ECAT_TYPE_NEW = pref.getString("ECAT_TYPE_NEW", "");
                params.put("apptype", ECAT_TYPE);
                params.put("apptype_4", ECAT_TYPE_NEW);

                if (ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String dbname = pref.getString("db", "");
                    String ipusername = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ip", ip);
                    params.put("ipusername", ipusername);
                    params.put("password", pswd);
                    params.put("dbname", dbname);
                    params.put("ftppath", ftppath);

                } else if (ECAT_TYPE.equals("2")) {
                    // For type "2" these keys are read with a null default and put into a
                    // Hashtable, so all five must be stored or the request cannot be built.
                    String ip = pref.getString("ip", null);
                    String dbname = pref.getString("db", null);
                    String ipusername = pref.getString("ipusername", null);
                    String pswd = pref.getString("pswd", null);
                    String ftppath = pref.getString("ftppath", null);
                    params.put("ip", ip);
                    params.put("ipusername", ipusername);
                    params.put("password", pswd);
                    params.put("dbname", dbname);
                    params.put("ftppath", ftppath);
                }

                return params;

            }
        };


        //adding the request to volley
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * students is appended to, not cleared. For type "3", "Other" comes first, so spinner position
     * i maps to result index i-1. An entry without "idesc" is skipped and shifts every later
     * position too.
     */
    private void getStudents(JSONArray j) {
        if (ECAT_TYPE.equals("3")) {
            students.add("Other");
        }
        for (int i = 0; i < j.length(); i++) {
            try {
                JSONObject json = j.getJSONObject(i);


                students.add(json.getString("idesc"));


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The adapter is set only after the list is filled. Its first entry becomes the initial
        // selection, which fires the spinner's selection listener.
        spinner.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_center_item, students));
    }

    /**
     * Reads "idesc" from the raw response array at the given index. An index beyond the array
     * makes getJSONObject throw, and the catch then returns "".
     */
    private String getName(int position) {
        String name = "";
        try {
            JSONObject json = result.getJSONObject(position);

            name = json.getString("idesc");


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Sets str_ino from the raw response array through getName, not from the spinner's own list.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        //Setting the values to textviews for a selected item
        str_ino = getName(position);
    }

    /**
     * At least one app must handle the gallery intent, otherwise get(size - 1) throws. An explicit
     * intent is built for each handler. The main intent is the last one, or the system documents
     * activity if present. It is removed from the extras so that it is not offered twice.
     */
    public Intent getPickImageChooserIntent() {
        Uri outputFileUri;
        Intent captureIntent = null;

        // Above API 28 only gallery apps are offered. On older levels, camera apps come first,
        // each told to write to the file from getCaptureImageOutputUri, followed by the gallery
        // apps.
        if (Build.VERSION.SDK_INT > 28) {
            Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
            getContentIntent.setType("image/*");

            PackageManager packageManager = getPackageManager();
            List<ResolveInfo> listGallery = packageManager.queryIntentActivities(getContentIntent, 0);
            List<Intent> allIntents = new ArrayList<>();
            // collect all gallery intents
            for (ResolveInfo res : listGallery) {
                captureIntent = new Intent(getContentIntent);
                captureIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                captureIntent.setPackage(res.activityInfo.packageName);
                allIntents.add(captureIntent);
            }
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
        } else {
            outputFileUri = getCaptureImageOutputUri();

            List<Intent> allIntents = new ArrayList<>();
            PackageManager packageManager = getPackageManager();

            // collect all camera intents
            Intent captureIntent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent2, 0);
            for (ResolveInfo res : listCam) {
                captureIntent = new Intent(captureIntent2);
                captureIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                captureIntent.setPackage(res.activityInfo.packageName);
                if (outputFileUri != null) {
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                }
                allIntents.add(captureIntent);
            }


            Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
            getContentIntent.setType("image/*");
            List<ResolveInfo> listGallery = packageManager.queryIntentActivities(getContentIntent, 0);
            // collect all gallery intents
            for (ResolveInfo res : listGallery) {
                captureIntent = new Intent(getContentIntent);
                captureIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                captureIntent.setPackage(res.activityInfo.packageName);
                allIntents.add(captureIntent);
            }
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
     * Get URI to image received from capture by camera.
     *
     * @return URI of image file.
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
     * A CAMERA_REQUEST result takes the thumbnail from the "data" extra. On API 29 and later an
     * IMAGE_RESULT is decoded from a file path, and REQUEST_IMAGE_CAPTURE goes through
     * processAndSetImage. Below 29 only IMAGE_RESULT is handled. decodeFile returns null for an
     * undecodable file, which leaves that slot empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            if("image1".equals(Imagetype)){
                // Needs a non-null result intent with extras. Imagetype picks the slot, and an
                // unmatched value changes nothing.
                bitmap1 = (Bitmap) data.getExtras().get("data");
                img_photo.setImageBitmap(bitmap1);
            }
            if("image2".equals(Imagetype)){
                bitmap2 = (Bitmap) data.getExtras().get("data");

                img_photo2.setImageBitmap(bitmap2);
            }
            if("image3".equals(Imagetype)){
                bitmap3 = (Bitmap) data.getExtras().get("data");

                img_photo3.setImageBitmap(bitmap3);
            }
            if("image4".equals(Imagetype)){
                bitmap4 = (Bitmap) data.getExtras().get("data");

                img_photo4.setImageBitmap(bitmap4);
            }
        }
        else if (Build.VERSION.SDK_INT >= 29) {
            if(resultCode == AppCompatActivity.RESULT_OK && requestCode == IMAGE_RESULT) {
                String filePath = getImageFilePath(data);
                if(filePath != null){
                    if("image1".equals(Imagetype)){
                        bitmap1 = BitmapFactory.decodeFile(filePath);
                        img_photo.setImageBitmap(bitmap1);
                    }
                    if("image2".equals(Imagetype)){
                        bitmap2 = BitmapFactory.decodeFile(filePath);

                        img_photo2.setImageBitmap(bitmap2);
                    }
                    if("image3".equals(Imagetype)){
                        bitmap3 = BitmapFactory.decodeFile(filePath);

                        img_photo3.setImageBitmap(bitmap3);
                    }
                    if("image4".equals(Imagetype)){
                        bitmap4 = BitmapFactory.decodeFile(filePath);

                        img_photo4.setImageBitmap(bitmap4);
                    }
                }
            }
            else if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
                processAndSetImage();

            }
        }  else {
            if(resultCode == AppCompatActivity.RESULT_OK && requestCode == IMAGE_RESULT) {
                String filePath = getImageFilePath(data);
                if(filePath != null){
                    if("image1".equals(Imagetype)){
                        bitmap1 = BitmapFactory.decodeFile(filePath);
                        img_photo.setImageBitmap(bitmap1);
                    }
                    if("image2".equals(Imagetype)){
                        bitmap2 = BitmapFactory.decodeFile(filePath);

                        img_photo2.setImageBitmap(bitmap2);
                    }
                    if("image3".equals(Imagetype)){
                        bitmap3 = BitmapFactory.decodeFile(filePath);

                        img_photo3.setImageBitmap(bitmap3);
                    }
                    if("image4".equals(Imagetype)){
                        bitmap4 = BitmapFactory.decodeFile(filePath);

                        img_photo4.setImageBitmap(bitmap4);
                    }
                }
            }

        }



    }
    /**
     * Decodes the file at mTempPhotoPath through BitmapUtils.resamplePic into the slot named by
     * Imagetype and shows it.
     */
    private void processAndSetImage() {
        if("image1".equals(Imagetype)){
            bitmap1 = BitmapUtils.resamplePic(this, mTempPhotoPath);
            img_photo.setImageBitmap(bitmap1);
        }
        if("image2".equals(Imagetype)){
            bitmap2 = BitmapUtils.resamplePic(this, mTempPhotoPath);

            img_photo2.setImageBitmap(bitmap2);
        }
        if("image3".equals(Imagetype)){
            bitmap3 = BitmapUtils.resamplePic(this, mTempPhotoPath);

            img_photo3.setImageBitmap(bitmap3);
        }
        if("image4".equals(Imagetype)){
            bitmap4 = BitmapUtils.resamplePic(this, mTempPhotoPath);

            img_photo4.setImageBitmap(bitmap4);
        }
    }
    private String getImageFromFilePath(Intent data) {
        // A missing intent or URI is taken to mean a camera app wrote to the file from
        // getCaptureImageOutputUri. That file's path is returned instead of a picked URI.
        boolean isCamera = data == null || data.getData() == null;

        if (isCamera) {
            return getCaptureImageOutputUri().getPath();
        } else {
            return getPathFromURI(data.getData());
        }

    }
    /**
     * A public wrapper that onActivityResult uses to turn a result intent into a file path.
     */
    public String getImageFilePath(Intent data) {
        return getImageFromFilePath(data);
    }

    /**
     * First tries the media DATA column. If that column is absent, empty or unreadable, the path
     * returned by BitmapUtils.copyUriToCacheFile is used instead. The cursor is closed whether or
     * not a row was found.
     */
    private String getPathFromURI(Uri contentUri) {
        String path = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column_index >= 0 && cursor.moveToFirst()) {
                path = cursor.getString(column_index);
            }
            cursor.close();
        }
        if (path == null || !new File(path).canRead()) {
            path = BitmapUtils.copyUriToCacheFile(this, contentUri);
        }
        return path;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("pic_uri", picUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        picUri = savedInstanceState.getParcelable("pic_uri");
    }

    /**
     * Keeps the order of `wanted`. It returns an empty list when everything is already granted, or
     * always below API 23, where hasPermission returns true.
     */
    private ArrayList<String> findUnAskedPermissions(ArrayList<String> wanted) {
        ArrayList<String> result = new ArrayList<>();

        for (String perm : wanted) {
            if (!hasPermission(perm)) {
                result.add(perm);
            }
        }

        return result;
    }

    /**
     * Below API 23, permissions are granted at install, so true is returned. The two version
     * checks express the same condition, API 23 or later.
     */
    private boolean hasPermission(String permission) {
        if (canMakeSmores()) {
            if (Build.VERSION.SDK_INT >= 23) {
                return (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
            }
        }
        return true;
    }

    /**
     * A null Cancel listener just dismisses the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new androidx.appcompat.app.AlertDialog.Builder(AddDemandActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * True above LOLLIPOP_MR1 (API 22), that is, from API 23 on.
     */
    private boolean canMakeSmores() {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    /**
     * Only ALL_PERMISSIONS_RESULT is handled. Grant state is re-read live instead of from
     * grantResults. permissionsRejected is never cleared, so a permission denied twice is listed
     * twice. The rationale check looks only at the first rejected permission. When it returns
     * false, nothing is shown and nothing is asked again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case ALL_PERMISSIONS_RESULT:
                for (String perms : permissionsToRequest) {
                    if (!hasPermission(perms)) {
                        permissionsRejected.add(perms);
                    }
                }

                if (permissionsRejected.size() > 0) {


                    if (Build.VERSION.SDK_INT >= 23) {
                        if (shouldShowRequestPermissionRationale(permissionsRejected.get(0))) {
                            showMessageOKCancel("These permissions are mandatory for the application. Please allow access.",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Build.VERSION.SDK_INT >= 23) {
                                                // Re-requests every rejected permission under the
                                                // same code, so the result comes back through this
                                                // method.
                                                requestPermissions(permissionsRejected.toArray(new String[permissionsRejected.size()]), ALL_PERMISSIONS_RESULT);
                                            }
                                        }
                                    });

                        }
                    }


                }

                break;
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatcher threads when the activity is destroyed. Requests still
        // waiting in the queue are not processed after that.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Every network call shares this one queue. Every caller runs on the main thread, so the null
     * check needs no locking.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

}
