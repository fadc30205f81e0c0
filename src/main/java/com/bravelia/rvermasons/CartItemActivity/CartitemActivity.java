package com.bravelia.rvermasons.CartItemActivity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.pdf.PdfDocument;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.print.pdf.PrintedPdfDocument;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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
import com.bravelia.rvermasons.Adapter.Adapter_city;
import com.bravelia.rvermasons.Adapter.Adapter_location;
import com.bravelia.rvermasons.AdminPanel.UserListActivity.EditUserActivity;
import com.bravelia.rvermasons.Comserv.Comserv;
import com.bravelia.rvermasons.Home_Scanner;
import com.bravelia.rvermasons.MMIPanel.MMIHomeActivity;
import com.bravelia.rvermasons.MainActivity.MainActivity;
import com.bravelia.rvermasons.Model.Model_City;
import com.bravelia.rvermasons.Model.Model_Location;
import com.bravelia.rvermasons.Printer.PrinterActivity;
import com.bravelia.rvermasons.Printer.PrinterScreen;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Retrofit_Classes.APiInterface;
import com.bravelia.rvermasons.WebServices;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CartItemAdapter.customButtonListener so that each adapter built by ItemAPI can hand
 * its row arrays back to onButtonClickListner, which redraws the piece, weight and MRP totals at
 * the bottom of the screen.
 */
public class CartitemActivity extends AppCompatActivity implements CartItemAdapter.customButtonListener {
    /**
     * Replaced by a fresh CartItemAdapter on every successful ItemAPI response. Save_Contacts,
     * Get_Detail_Api and Set_DetailApi call notifyDataSetChanged on it, so a cart load must
     * already have assigned it before those responses arrive.
     */
    CartItemAdapter adapter;
    private APiInterface aPiInterface;
    public String password;
    public String username;
    TextView btn_save, btn_clear;
    /**
     * Holds the system Bluetooth enable request built by BluetoothEnable.
     */
    Intent bluetoothIntent;
    /**
     * Default Bluetooth adapter fetched in onCreate. GET_PrintDetail and BluetoothDisable call it
     * directly, so those paths need a device that reports an adapter, because getDefaultAdapter
     * returns null when there is none.
     */
    BluetoothAdapter bluetoothadapter;
    /**
     * Shows the cart rows. ItemAPI swaps in a new adapter each time the cart is reloaded, and
     * AlertView reads the current adapter back through getAdapter.
     */
    RecyclerView recyclerView;
    Intent intent;
    /**
     * Backing rows for the cart adapter. ItemAPI clears and refills this same list object in each
     * response, so successive adapters share it.
     */
    ArrayList<CartItemObject> list;
    /**
     * Scratch holder for the current row while ItemAPI walks the items array; it is only
     * meaningful during that loop.
     */
    JSONObject jsonObject;
    /**
     * App-wide preferences holding login, server and feature settings. Nearly every request
     * rereads keys such as ECAT_TYPE, ip and ftppath from here when its body is built, rather than
     * using the copies taken in onCreate.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Copies and per-order state. item1 to item4 are the column captions drawn in the first print
     * layout, and orderno is drawn there as Ref.No. The customer dialog or AlertView fills
     * cpmobile and name before Save_Contacts sends them.
     */
    String orderno, name, mobilenew, item1, item2, item3, item4, ECAT_TYPE, URL_ip, branchid, firmname, cpmobile, gst;
    JSONArray jsonArray;
    String emailPattern = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    /**
     * Running totals kept as floats. ItemAPI sums quantity, weight and MRP over all rows,
     * onButtonClickListner overwrites weight and MRP, and gst_p is the GST sum built while a print
     * page is drawn. For example, weights 1.25 and 2.5 give intwttotal 3.75, shown as 3.750.
     */
    float intqtytotal = 0, intwttotal = 0, intmrptotal = 0, gst_p = 0;
    /**
     * Bottom bars that are hidden in reorder mode when rlid is not "0".
     */
    LinearLayout linear_bottom, linear_bottom0, linear_bottom1;
    /**
     * Public and static, so code outside this instance can write into it. onResume treats any text
     * other than "My Cart" as a pending tag number and then resets it.
     */
    public static TextView tvresult;
    /**
     * Total labels: txt_pc shows pieces, txt_wt shows weight to three decimals and txt_mrp shows
     * MRP to two decimals. txt_mrp1 is cleared together with txt_mrp when the MRP total is zero.
     */
    TextView txt_wt, txt_mrp, txt_pc, txt_mrp1;
    /**
     * Rows fetched for printing, and the print layout rows. This class only ever appends to both
     * lists. They are passed to the printer screens or turned into JSON arrays by the two print
     * adapters.
     */
    ArrayList<HashMap<String, String>> intent_list, intent_listconfig;
    /**
     * Index of the first cart row that MyPrintDocumentAdapter2.drawPage renders. A value of 0 also
     * tells drawPage to draw the receipt header, and the adapter's onWrite resets it to 0 before
     * each write.
     */
    int totalpage = 0;
    /**
     * Order remarks typed in AlertView. Save_Contacts' getParams reads them as ord_remarks when
     * Volley builds the request body.
     */
    String remarks = "";
    /**
     * Request code passed with the Bluetooth enable request in BluetoothEnable.
     */
    int i = 1;
    /**
     * MRP sum rebuilt by the print adapters while drawing; MyPrintDocumentAdapter prints it as the
     * MRP line.
     */
    float inttatal = 0;

    /**
     * Tag list taken from the adapter when the order is confirmed. Its toString is sent as the
     * cartitem parameter, so for a standard list holding A1 and B2 the server receives "[A1, B2]".
     */
    List<String> p_list;
    /**
     * Toolbar buttons whose visibility onCreate sets from the activity extra.
     */
    ImageButton left_calculator, right_scanner, left_printer;

    /**
     * Buttons inside the customer dialog that showInputDialog inflates; btn_apply is bound to the
     * layout's save button.
     */
    Button btn_unknown, btn_cancel, btn_apply;
    /**
     * Shared by both date pickers. Each pick writes into it, so the second picker opens on the
     * date chosen in the first.
     */
    Calendar mycalendar;
    /**
     * m_mobile is the ten-digit number that triggered a member lookup. stractivity and rlid come
     * from the launching intent and are sent with cart and order requests. cpid comes back from
     * the member lookup or insert and is sent with the order. strpopup is "scan" or "manual" and
     * decides what server_gettgdetdata does after a tag is added.
     */
    String m_mobile, stractivity, rlid, cpid, strpopup;
    /**
     * Tag number to add, set from the manual dialog or from tvresult in onResume.
     * server_gettgdetdata's getParams reads it when the request body is built.
     */
    String str_tagno;
    /**
     * Shared progress dialog. ItemAPI, Clear_cartAPI, Get_Detail_Api and GET_LOCATION_API each
     * replace it with a new one, and server_gettgdetdata's response also dismisses whatever dialog
     * is held here.
     */
    ProgressDialog pdialog;
    /**
     * Suggestion adapters that GET_CITY_API and GET_LOCATION_API rebuild on each fetch; their
     * item-click handlers read back the list the adapter currently holds.
     */
    Adapter_city adapter_city;
    Adapter_location adapter_location;
    ArrayAdapter<String> arrayAdapter_cpname = null;
    /**
     * Parallel lists filled by GET_CPNAME_API. For the same member, index n of array_cpname holds
     * the name, index n of hid holds the mobile, and index n of arrayAdapter_cpname holds the
     * "name  mobile" label.
     */
    ArrayList<String> array_cpname, hid;
    /**
     * Tag entry dialog from AlertViewmanual; in manual mode, server_gettgdetdata dismisses it
     * before opening a new one.
     */
    AlertDialog alertdialog;
    /**
     * Views of the customer dialog, reassigned on every showInputDialog call; input is the tag
     * field of the manual entry dialog.
     */
    EditText input, txt_cpname, txt_cpmobile, txt_cpemail, txt_phone, txt_cpdob, txt_cpasary, txt_cpadd1, txt_cpadd2, txt_cpadd3;
    AutoCompleteTextView txt_cpcity, txt_location;
    /**
     * Values read from the customer dialog when its save button runs in cus_details mode "1",
     * where each of them must be non-empty.
     */
    String dob_string, anvsary_string, address_string, email_string, str_add1, str_add2, str_add3, str_location;

    /**
     * Location and city suggestions. Each fetch replaces them wholesale, and they are replaced
     * again by the adapter's getModifyList when a suggestion is picked.
     */
    private List<Model_Location> location_list = new ArrayList<>();
    private List<Model_City> city_lst = new ArrayList<>();
    /**
     * One Volley queue shared by every request of this screen, created lazily by getRequestQueue.
     */
    private RequestQueue requestQueue;

    /**
     * Creates the queue on first use with the application context, so the queue holds no reference
     * to this activity; later calls return the same instance.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so requests still waiting are not sent and
        // their callbacks do not run against a destroyed screen.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_show);
        // May be null on a device without Bluetooth; the printer and disable paths that use this
        // field need it to be set.
        bluetoothadapter = BluetoothAdapter.getDefaultAdapter();
        tvresult = findViewById(R.id.ledgerdetails);
        intent = getIntent();
        // Both extras are needed: stractivity.equals is called directly below, and in reorder mode
        // rlid is compared with "0", so a launch without them throws.
        stractivity = intent.getStringExtra("activity");
        rlid = intent.getStringExtra("rlid");
        intent_list = new ArrayList<>();
        intent_listconfig = new ArrayList<>();
        pref = this.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        // With the default "0", the window is marked FLAG_SECURE, which blocks screenshots and
        // screen recording of the cart; any other stored value leaves capture allowed.
        if (pref.getString("screenshot", "0").equals("0")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Stored mobile number. It is sent as the mobile parameter with nearly every request and
        // drawn on the first print layout.
        mobilenew = pref.getString("mobile", "");
        pref.getString("loginid", "");
        ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        // Server address used to build URLs when ECAT_TYPE is "2"; other types use the fixed
        // WebServices addresses.
        URL_ip = pref.getString("ip", "");
        branchid = pref.getString("branchid", "");
        // A gst value of "1" makes the first print layout add GST and net amount lines. A value of
        // "2" makes the second layout add an empty GST row after each detail10 row.
        gst = pref.getString("gst", "");
        // Captions for the four columns of the first print layout's header.
        item1 = pref.getString("item1", "");
        item2 = pref.getString("item2", "");
        item3 = pref.getString("item3", "");
        item4 = pref.getString("item4", "");
        gst = pref.getString("gst", "");
        list = new ArrayList<>();

        // Calendar shared by both date pickers of the customer dialog.
        mycalendar = Calendar.getInstance();
        txt_wt = findViewById(R.id.txt_wt);
        txt_pc = findViewById(R.id.txt_pc);
        txt_mrp = findViewById(R.id.txt_mrp);
        txt_mrp1 = findViewById(R.id.txt_mrp1);
        linear_bottom = findViewById(R.id.linear_bottom);
        linear_bottom0 = findViewById(R.id.linear_bottom0);
        linear_bottom1 = findViewById(R.id.linear_bottom1);
        left_calculator = findViewById(R.id.left_calculator);
        right_scanner = findViewById(R.id.right_scanner);
        left_printer = findViewById(R.id.left_printer);
        // Reorder mode hides the manual entry, scanner and printer buttons. With an rlid other
        // than "0" it also hides all three bottom bars: rlid "15" hides them, while rlid "0" keeps
        // them.
        if (stractivity.equals("reorder")) {
            if (!rlid.equals("0")) {
                linear_bottom.setVisibility(View.GONE);
                linear_bottom0.setVisibility(View.GONE);
                linear_bottom1.setVisibility(View.GONE);
            }
            left_calculator.setVisibility(View.GONE);
            right_scanner.setVisibility(View.GONE);
            left_printer.setVisibility(View.GONE);
        } else if (stractivity.equals("MMI HOME")) {
            left_calculator.setVisibility(View.VISIBLE);
            right_scanner.setVisibility(View.VISIBLE);
            left_printer.setVisibility(View.GONE);
        } else {
            left_calculator.setVisibility(View.GONE);
            right_scanner.setVisibility(View.GONE);
            left_printer.setVisibility(View.GONE);
        }
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setLayoutManager(llm);
        // Adds horizontal dividers between cart rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // Tells RecyclerView that adapter changes do not alter its own size, so updates do not
        // force a relayout of its parent.
        recyclerView.setHasFixedSize(true);
        // Loads the cart right away. This also creates pdialog, which server_gettgdetdata later
        // dismisses.
        ItemAPI();
        String strprinter = pref.getString("printer", "0");
        // Only printer modes "2" and "4" go through GET_PrintDetail2, which needs
        // intent_listconfig. The layout rows are fetched up front so they are ready when an order
        // is saved.
        if (strprinter.equals("2") || strprinter.equals("4")) {
            GET_PrintConifg();
        }
        btn_clear = findViewById(R.id.btn_clear);
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation before the server-side cart is emptied.
                AlertView_Clear();
            }
        });
        btn_save = findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save flow starts with the remarks prompt.
                AlertView();
            }
        });
        // Only warns. Requests already started above still go out, and when offline they fail
        // through their own error listeners.
        checkConnection();
        // Manual tag entry: switches Bluetooth on if it is off, marks the flow as manual and opens
        // the tag dialog. Any exception, such as a null adapter on a device without Bluetooth, is
        // printed and the dialog is not shown.
        left_calculator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    BluetoothAdapter bluetoothadapter;
                    bluetoothadapter = BluetoothAdapter.getDefaultAdapter();
                    if (!bluetoothadapter.isEnabled()) {
                        bluetoothadapter.enable();
                    }
                    strpopup = "manual";
                    AlertViewmanual();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // Scan flow: marks it as "scan" and opens the scanner with activity "Cart"; when the user
        // returns, onResume picks up the tag left in tvresult.
        right_scanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strpopup = "scan";
                Intent intent = new Intent(CartitemActivity.this, Home_Scanner.class);
                intent.putExtra("activity", "Cart");
                startActivity(intent);
            }
        });
        // Shows a titled dialog whose only button closes it; onCreate hides this button in every
        // mode.
        left_printer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertBox = new AlertDialog.Builder(CartitemActivity.this);
                alertBox.setTitle("Search Printer");
                alertBox.setMessage("");
                alertBox.setIcon(R.drawable.appicon);
                alertBox.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                alertBox.show();
            }
        });

    }

    /**
     * On return, for example from the scanner, any tvresult text other than "My Cart" is taken as
     * a scanned tag. Resetting the label first stops the same tag being sent again on the next
     * resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!tvresult.getText().toString().equals("My Cart")) {
            str_tagno = tvresult.getText().toString();
            tvresult.setText("My Cart");
            if (str_tagno.length() != 0) {
                // Strips every asterisk, so "*AB123*" is sent as "AB123".
                str_tagno = str_tagno.replace("*", "");
                server_gettgdetdata();
            }
        }
    }

    /**
     * Builds the tag entry dialog. Close dismisses it and turns Bluetooth off, YES sends the typed
     * tag, and a focus change on a non-empty field also sends it. After an add in manual mode,
     * server_gettgdetdata dismisses this dialog and reopens it for the next tag.
     */
    private void AlertViewmanual() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CartitemActivity.this);
        // Kept in a field so that the focus listener and buttons, which run later, all read the
        // same view.
        input = new EditText(CartitemActivity.this);
        builder.setView(input);
        builder.setCancelable(false);
        input.setHint("Please Enter Tag No");
        // Capital-character input, so typed tags come out upper case.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        // Runs on every focus change, gained or lost. View.post queues the work instead of running
        // it inside the focus callback, and before the view is attached the runnable waits until
        // attachment.
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                input.post(new Runnable() {
                    @Override
                    public void run() {
                        str_tagno = input.getText().toString();
                        // An empty field only brings up the keyboard; a non-empty one closes the
                        // dialog and submits the tag.
                        if (str_tagno.length() != 0) {
                            alertdialog.dismiss();
                            server_gettgdetdata();

                        }
                        // Requests the soft keyboard for the field each time this runs.
                        InputMethodManager inputMethodManager = (InputMethodManager)
                                getSystemService(INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        });
        input.requestFocus();

        // The positive slot holds Close. It dismisses the dialog and switches Bluetooth off if it
        // is on, undoing the enable done when manual entry was opened.
        builder.setPositiveButton("Close",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        alertdialog.dismiss();
                        BluetoothAdapter bluetoothadapter;
                        bluetoothadapter = BluetoothAdapter.getDefaultAdapter();
                        if (bluetoothadapter.isEnabled()) {
                            bluetoothadapter.disable();
                        }
                    }
                });
        // The negative slot holds YES. It sends the typed tag; with an empty field the dialog just
        // closes.
        builder.setNegativeButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                str_tagno = input.getText().toString();
                if (str_tagno.length() != 0) {
                    server_gettgdetdata();
                }
            }
        });
        // alertdialog must be assigned before any queued focus runnable calls dismiss on it.
        alertdialog = builder.create();
        // Together with setCancelable(false) above, touches outside do not close it, so only the
        // two buttons end the dialog.
        alertdialog.setCanceledOnTouchOutside(false);
        Window window = alertdialog.getWindow();
        // Places the dialog at the top of the screen.
        window.setGravity(Gravity.TOP);
        alertdialog.show();
    }

    /**
     * Adds str_tagno to the cart on the server and continues the entry loop that strpopup selects.
     * "scan" reopens the scanner and "manual" reopens the tag dialog, and each path reloads the
     * cart with ItemAPI. strpopup must be non-null when the response arrives, because equals is
     * called on it.
     */
    public void server_gettgdetdata() {
        final ProgressDialog progressDialog = new ProgressDialog(CartitemActivity.this);
        progressDialog.setMessage("please wait");
        progressDialog.show();
        String webservices_url = "";
        // ECAT_TYPE "2" targets a script on the stored host; any other type uses the fixed address
        // from WebServices.
        if (pref.getString("ECAT_TYPE", "").equals("2")) {
            webservices_url = "http://" + pref.getString("ip", "") + "/rvermasons/insert_itemtag.php";
        } else {
            webservices_url = WebServices.INSERT_ITEM_TAG;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, webservices_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            // Also closes the shared pdialog, which ItemAPI created during
                            // onCreate, so a cart-load spinner still showing is closed by this
                            // response.
                            pdialog.dismiss();
                            final JSONObject obj = new JSONObject(response);
                            // On success "1" the flow continues without any prompt.
                            if (obj.getString("success").equals("1")) {
                                obj.getString("message");
                                // The scanner is reopened and the cart list reloads behind it, so
                                // the totals are current when the user comes back.
                                if (strpopup.equals("scan")) {
                                    Intent intent = new Intent(CartitemActivity.this, Home_Scanner.class);
                                    intent.putExtra("activity", "Cart");
                                    startActivity(intent);
                                    ItemAPI();
                                } else if (strpopup.equals("manual")) {
                                    alertdialog.dismiss();
                                    ItemAPI();
                                    AlertViewmanual();
                                } else {
                                    ItemAPI();
                                }
                            } else if (obj.getString("success").equals("2")) {
                                obj.getString("message");
                                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(CartitemActivity.this);
                                builder.setTitle("Scanned");
                                builder.setMessage("");
                                builder.setIcon(R.drawable.appicon);
                                builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (strpopup.equals("scan")) {
                                            Intent intent = new Intent(CartitemActivity.this, Home_Scanner.class);
                                            intent.putExtra("activity", "Cart");
                                            startActivity(intent);
                                            ItemAPI();
                                        } else if (strpopup.equals("manual")) {
                                            alertdialog.dismiss();
                                            ItemAPI();
                                            AlertViewmanual();
                                        }
                                    }
                                });
                                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        ItemAPI();
                                    }
                                });
                                builder.show();
                            } else {
                                if (strpopup.equals("scan")) {
                                    ItemAPI();
                                    Intent intent = new Intent(CartitemActivity.this, Home_Scanner.class);
                                    intent.putExtra("activity", "Cart");
                                    startActivity(intent);
                                } else if (strpopup.equals("manual")) {
                                    alertdialog.dismiss();
                                    ItemAPI();
                                    AlertViewmanual();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(CartitemActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progressDialog.dismiss();
                        Toast.makeText(CartitemActivity.this, "" + volleyError, Toast.LENGTH_SHORT).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                params.put("ECAT_TYPE_NEW", pref.getString("ECAT_TYPE_NEW", ""));
                params.put("apptype", ECAT_TYPE);
                params.put("tgno", str_tagno);
                params.put("mobile", mobilenew);
                params.put("visid", "0");
                if (ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String ipusrname = pref.getString("ipusername", "");
                    String ippswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ip", ip);
                    params.put("ipusername", ipusrname);
                    params.put("password", ippswd);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);
                } else if (ECAT_TYPE.equals("2")) {
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ftppath", ftppath);
                }
                return params;
            }
        };

        // No retry policy is set here, so this request uses Volley's default timeout and retry
        // count rather than the ten-second policy of the other calls.
        RequestQueue queue = getRequestQueue();
        queue.add(stringRequest);
    }

    /**
     * Confirmation dialog for emptying the cart. Yes shows a toast and calls Clear_cartAPI, which
     * POSTs the clear request and on success leaves for the home screen.
     */
    private void AlertView_Clear() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CartitemActivity.this);
        builder.setTitle("Do you want clear cart");
        builder.setMessage("");
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(CartitemActivity.this, "Please Update Item", Toast.LENGTH_SHORT).show();
                        dialog.cancel();
                        Clear_cartAPI();
                    }

                    // A private method of the anonymous Yes listener, reachable only from that
                    // listener's onClick.
                    private void Clear_cartAPI() {
                        pdialog = new ProgressDialog(CartitemActivity.this);
                        pdialog.setCancelable(true);
                        pdialog.setMessage("Loading...");
                        pdialog.setIndeterminate(false);
                        pdialog.show();
                        String webeservices_url = "";
                        // With a null default, a missing ECAT_TYPE key makes equals throw, so this
                        // path needs the preference to be set.
                        String ECAT_TYPE = pref.getString("ECAT_TYPE", null);
                        if (ECAT_TYPE.equals("2")) {
                            // Host-based URL for ECAT_TYPE "2", otherwise the WebServices address.
                            webeservices_url = "http://" + URL_ip + "/" + "rvermasons/clear_cart.php";
                        } else {
                            webeservices_url = WebServices.CLEAR_CART;
                        }
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, webeservices_url, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject obj = new JSONObject(response);
                                    pdialog.dismiss();
                                    // On success the emptied cart screen is replaced. APP_TYPE "3"
                                    // goes to MainActivity and every other type goes to
                                    // MMIHomeActivity; finish drops this screen from the back
                                    // stack.
                                    if (obj.getString("success").equals("1")) {
                                        if (WebServices.APP_TYPE.equals("3")) {
                                            Intent intent = new Intent(CartitemActivity.this, MainActivity.class);
                                            intent.putExtra("activity", "");
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            Intent intent = new Intent(CartitemActivity.this, MMIHomeActivity.class);
                                            intent.putExtra("activity", "");
                                            startActivity(intent);
                                            finish();
                                        }

                                    } else {
                                        Toast.makeText(CartitemActivity.this, "please again Clear", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(CartitemActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A network failure closes the spinner and shows the Volley
                                // message in an alert through Comserv.UserAlert.
                                pdialog.dismiss();
                                new Comserv().UserAlert(CartitemActivity.this, error.getMessage(), "Error!!!");
                            }
                        })
                        {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> params = new HashMap<>();
                                String ECAT_TYPE = pref.getString("ECAT_TYPE", null);
                                String username = pref.getString("userid", null);
                                params.put("userid", username);
                                params.put("apptype", ECAT_TYPE);
                                if (ECAT_TYPE.equals("1")) {
                                    String ip = pref.getString("ip", null);
                                    String db = pref.getString("db", null);
                                    String ipusrname = pref.getString("ipusername", null);
                                    String ippswd = pref.getString("pswd", null);
                                    String ftppath = pref.getString("ftppath", null);
                                    params.put("ip", ip);
                                    params.put("ipusername", ipusrname);
                                    params.put("password", ippswd);
                                    params.put("dbname", db);
                                    params.put("ftppath", ftppath);
                                    params.put("branchid", branchid);
                                } else if (ECAT_TYPE.equals("2")) {
                                    String ftppath = pref.getString("ftppath", null);
                                    params.put("ftppath", ftppath);
                                    params.put("branchid", branchid);
                                }
                                params.put("mobile", mobilenew);
                                params.put("activity", stractivity);
                                params.put("rlid", rlid);
                                return params;
                            }
                        };
                        RequestQueue queue = getRequestQueue();
                        // Ten-second timeout with Volley's default retry count and multiplier.
                        // With the library defaults of one retry and multiplier 1, the retry waits
                        // 20 seconds, so a dead server is reported after about 30 seconds in all.
                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                                10000,
                                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        queue.add(stringRequest);
                    }
                });
        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.show();

    }

    /**
     * Reloads the cart. It resets the totals, shows pdialog and POSTs the user and caller details,
     * then rebuilds list from the items array, recomputes the three totals and installs a new
     * adapter. Because every call creates a new adapter, state held only in the previous adapter
     * is dropped.
     */
    private void ItemAPI() {
        // Totals restart at zero so a reload does not add to the previous sums.
        intqtytotal = 0;
        intwttotal = 0;
        intmrptotal = 0;
        gst_p = 0;
        pdialog = new ProgressDialog(CartitemActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        String webeservices_url = "";
        // Host-based URL for ECAT_TYPE "2", otherwise the WebServices address.
        if (pref.getString("ECAT_TYPE", "").equals("2")) {
            webeservices_url = "http://" + URL_ip + "/" + "rvermasons/get_cart_record.php";
        } else {
            webeservices_url = WebServices.GET_CART_RECORD;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, webeservices_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pdialog.dismiss();
                try {
                    // Cleared inside the response rather than before the request, so the old rows
                    // stay visible until new data arrives.
                    list.clear();
                    JSONObject jsonobject = new JSONObject(response);
                    jsonArray = jsonobject.getJSONArray("items");
                    // An empty array only shows a toast. The total labels are written inside the
                    // loop, so with no rows they keep their previous text while an empty adapter
                    // is installed.
                    if (jsonArray.length() == 0) {
                        Toast.makeText(CartitemActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        CartItemObject tp = new CartItemObject();
                        // Every key read below is required. A missing one throws JSONException,
                        // which ends the loop with list partly filled and no new adapter set.
                        jsonObject = jsonArray.getJSONObject(i);
                        tp.setIdesc(jsonObject.getString("idesc"));
                        tp.setItemimage(jsonObject.getString("itemimage"));
                        tp.setTgno(jsonObject.getString("tgno"));
                        tp.setGwt(jsonObject.getString("item_gwt"));
                        tp.setTpre(jsonObject.getString("item_tpre"));
                        tp.setQty(jsonObject.getString("item_qty"));
                        tp.setDesign(jsonObject.getString("item_design"));
                        tp.setCart_id(jsonObject.getString("cart_id"));
                        tp.setRemarks(jsonObject.getString("remarks"));
                        tp.setSalemrp(jsonObject.getString("salemrp"));
                        tp.setItemwt(jsonObject.getString("itemwt"));
                        tp.setTsno(jsonObject.getString("tsno"));
                        tp.setStamp(jsonObject.getString("stamp"));
                        tp.setGstamount(jsonObject.getString("gst"));
                        tp.setBranchid(jsonObject.getString("branchid"));
                        tp.setRlid(jsonObject.getString("rlid"));
                        tp.setLbr(jsonObject.getString("lbr"));
                        tp.setLbron(jsonObject.getString("lbron"));
                        tp.setMin_stock(jsonObject.getString("min_stock"));
                        String ecat_type_new = pref.getString("ECAT_TYPE", "");
                        // Only ECAT_TYPE "3" rows carry remarksize and remarks1. For other types
                        // both are set to empty strings, so the row objects hold non-null values
                        // in every case.
                        if (ecat_type_new.equals("3")) {
                            tp.setRemarksize(jsonObject.getString("remarksize"));
                            tp.setRemarks1(jsonObject.getString("remarks1"));
                        } else {
                            tp.setRemarksize("");
                            tp.setRemarks1("");
                        }
                        // item_qty and itemwt must be numeric text for parseFloat. For rows with
                        // quantities "1" and "2", the piece label ends as "3" through the %.0f
                        // format.
                        intqtytotal = intqtytotal + Float.parseFloat(jsonObject.getString("item_qty"));
                        txt_pc.setText(String.format("%.0f", intqtytotal));
                        float wt_item = Float.parseFloat(jsonObject.getString("itemwt"));
                        intwttotal = intwttotal + wt_item;
                        txt_wt.setText(String.format("%.3f", intwttotal));
                        String netr = jsonObject.getString("salemrp");
                        // Rows with an empty salemrp add nothing to the MRP total.
                        if (!netr.isEmpty()) {
                            intmrptotal = intmrptotal + Float.parseFloat(jsonObject.getString("salemrp"));
                        }
                        // The test holds whenever the total is non-zero. A zero total, for example
                        // when every salemrp is empty, clears both MRP labels instead of showing
                        // 0.00.
                        if (intmrptotal != 0 || intmrptotal != 0.0) {
                            txt_mrp.setText(String.format("%.2f", intmrptotal));
                        } else {
                            txt_mrp1.setText("");
                            txt_mrp.setText("");
                        }
                        list.add(tp);
                    }
                    // The new adapter gets this activity as its listener, so total changes made
                    // inside the list come back to onButtonClickListner.
                    adapter = new CartItemAdapter(CartitemActivity.this, list);
                    adapter.setCustomButtonListner(CartitemActivity.this);//set listener
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure closes the spinner and shows the Volley message through
                // Comserv.UserAlert.
                pdialog.dismiss();
                new Comserv().UserAlert(CartitemActivity.this, error.getMessage(), "Error!!!");
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                String username = pref.getString("userid", "");
                String ECAT_TYPE_NEW = pref.getString("ECAT_TYPE_NEW", "");
                params.put("ECAT_TYPE_NEW", ECAT_TYPE_NEW);
                params.put("apptype", ECAT_TYPE);
                params.put("userid", username);
                if (ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String ipusrname = pref.getString("ipusername", "");
                    String ippswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ip", ip);
                    params.put("ipusername", ipusrname);
                    params.put("password", ippswd);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);
                } else if (ECAT_TYPE.equals("2")) {
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ftppath", ftppath);
                }
                params.put("mobile", mobilenew);
                params.put("activity", stractivity);
                params.put("rlid", rlid);
                params.put("visid", "");

                String donwload_path = pref.getString("ftppath", "");
                // Debug log of the request fields except ip, ipusername, password and dbname.
                Log.d("ECAT_TYPE_NEW", "************************* getParams: ECAT_TYPE_NEW=" + ECAT_TYPE_NEW + "&apptype=" + ECAT_TYPE + "&userid=" + username + "&mobile=" + mobilenew + "&activity=" + stractivity + "&rlid=" + rlid + "&ftppath=" + donwload_path);
                return params;
            }
        };
        RequestQueue queue = getRequestQueue();
        // Same ten-second policy as the clear request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    /**
     * Recomputes the bottom totals from arrays the adapter supplies. The piece count is the number
     * of entries in my_array, while weight and MRP are summed over wt_array and salemrp_array at
     * the same indices, so those two arrays must be at least as long as my_array. For two entries
     * with weights "1.5" and "2.25" and prices "100" and "", the labels read 2, 3.750 and 100.00.
     */
    @Override
    public void onButtonClickListner(ArrayList<String> my_array, ArrayList<String> salemrp_array, ArrayList<String> wt_array, String value) {
        int myarrysize = my_array.size();
        // Unlike ItemAPI, the piece count here is an entry count rather than a sum of item_qty,
        // and intqtytotal is left unchanged.
        intwttotal = 0;
        intmrptotal = 0;
        for (int i = 0; i < my_array.size(); i++) {
            String arrs_gwt = wt_array.get(i);
            String arrs_mrp = salemrp_array.get(i);
            intwttotal = intwttotal + Float.parseFloat(arrs_gwt);
            // Empty prices are skipped, as in ItemAPI.
            if (!arrs_mrp.isEmpty()) {
                intmrptotal = intmrptotal + Float.parseFloat(arrs_mrp);
            }
        }
        txt_pc.setText(String.valueOf(myarrysize));
        txt_wt.setText(String.format("%.3f", intwttotal));
        // Written even when the sum is zero, so this label can show 0.00 here, where ItemAPI would
        // blank it.
        txt_mrp.setText(String.format("%.2f", intmrptotal));
    }

    /**
     * Prompts for order remarks; on Yes it chooses how the order is placed. ECAT_TYPE "3" uses the
     * stored username, ECAT_TYPE_NEW "4" orders for the user's own mobile, and every other case
     * first collects customer details through showInputDialog.
     */
    private void AlertView() {

// Set an EditText view to get user input
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(CartitemActivity.this);
            final EditText input_remarks = new EditText(CartitemActivity.this);
            input_remarks.setSingleLine();
            // The field is wrapped in a FrameLayout so that its left margin takes effect inside
            // the dialog.
            FrameLayout container = new FrameLayout(CartitemActivity.this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = getResources().getDimensionPixelSize(R.dimen.margin_3dp);
            input_remarks.setLayoutParams(params);
            container.addView(input_remarks);
            builder.setTitle(null);
            builder.setMessage("Enter Remarks");
            builder.setView(container);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    p_list = new ArrayList<String>();
                    // Runs at click time, after AlertView has returned, so the surrounding try
                    // does not cover it. The list view's adapter must be the CartItemAdapter that
                    // ItemAPI set.
                    p_list = ((CartItemAdapter) recyclerView.getAdapter()).get_item();
                    // An empty tag list stops the save with a toast.
                    if (p_list.size() == 0) {
                        Toast.makeText(CartitemActivity.this, "Please Update Item", Toast.LENGTH_SHORT).show();
                    } else {
                        remarks = input_remarks.getText().toString();
                        String ecat_type = pref.getString("ECAT_TYPE", "");
                        String ecat_type_new = pref.getString("ECAT_TYPE_NEW", "");
                        // ECAT_TYPE "3" needs a stored username. Without one, the user is sent to
                        // EditUserActivity with their mobile and no order is sent.
                        if (ecat_type.equals("3")) {
                            name = pref.getString("username", "");
                            if (name.length() == 0) {
                                Intent intent = new Intent(CartitemActivity.this, EditUserActivity.class);
                                intent.putExtra("strmobile", mobilenew);
                                startActivity(intent);
                            } else {
                                // The username becomes the order name, and the tag list goes
                                // straight to Save_Contacts, skipping the customer dialog.
                                remarks = input_remarks.getText().toString();
                                Save_Contacts(p_list.toString());
                            }
                        } else if (ecat_type_new.equals("4")) {
                            cpmobile = mobilenew;
                            name = "";
                            cpid = "";
                            remarks = input_remarks.getText().toString();
                            Save_Contacts(p_list.toString());
                        } else {
                            // Other setups gather or look up customer details. The save button
                            // there calls Set_DetailApi, which then calls Save_Contacts with
                            // p_list.
                            CartitemActivity.this.showInputDialog();
                        }
                    }
                }
            });
            builder.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
            builder.show();
        } catch (Exception ex) {

        }
    }

    /**
     * Posts the order, with the tag list in CartItem1. On success "1" it either returns home or
     * fetches print data chosen by the printer preference; on any other value it shows the
     * server's message and stays on the cart.
     */
    private void Save_Contacts(final String CartItem1) {
        String webeservices_url = "";
        if (pref.getString("ECAT_TYPE", "").equals("2")) {
            webeservices_url = "http://" + URL_ip + "/" + "rvermasons/insert_order.php";
        } else {
            webeservices_url = WebServices.INSERT_ORDER;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, webeservices_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            final JSONObject obj = new JSONObject(response);
                            // APP_TYPE "3" returns to MainActivity and finishes; other types
                            // branch on the printer preference.
                            if (obj.getString("success").equals("1")) {
                                if (WebServices.APP_TYPE.equals("3")) {
                                    Intent intent = new Intent(CartitemActivity.this, MainActivity.class);
                                    intent.putExtra("activity", "");
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // Printers "1" and "3" use the simple print data and "2" and
                                    // "4" use the configurable layout, each with the orderno the
                                    // server returned. Any other value, including the default "0",
                                    // goes home without printing.
                                    String strprinter = pref.getString("printer", "0");
                                    if (strprinter.equals("1") || strprinter.equals("3")) {
                                        String sorderno = obj.getString("orderno");
                                        GET_PrintDetail(sorderno, strprinter);
                                    } else if (strprinter.equals("2") || strprinter.equals("4")) {
                                        String sorderno = obj.getString("orderno");
                                        GET_PrintDetail2(sorderno, strprinter);
                                    } else {
                                        Intent intent = new Intent(CartitemActivity.this, MMIHomeActivity.class);
                                        intent.putExtra("activity", "");
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            } else {
                                // The message key must be present. The dialog's OK button only
                                // closes it, and the cart stays as it was.
                                String message = obj.getString("message");
                                new AlertDialog.Builder(CartitemActivity.this)
                                        .setTitle("")
                                        .setMessage(message)

                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        })

                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after success and failure alike, including after a parse error, and
                        // needs adapter to be set.
                        adapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A network failure shows the Volley error text and keeps the cart screen.
                        Toast.makeText(CartitemActivity.this, "" + volleyError, Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected HashMap<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                String username = pref.getString("userid", "");
                params.put("apptype", ECAT_TYPE);
                params.put("userid", username);
                params.put("ord_remarks", remarks);
                if (ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String ipusrname = pref.getString("ipusername", "");
                    String ippswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ip", ip);
                    params.put("ipusername", ipusrname);
                    params.put("password", ippswd);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);
                    params.put("cpmobile", cpmobile);
                    params.put("cpid", cpid);
                } else if (ECAT_TYPE.equals("2")) {
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ftppath", ftppath);
                    params.put("cpmobile", cpmobile);
                    params.put("cpid", cpid);
                }
                params.put("cartitem", CartItem1);
                params.put("mobile", mobilenew);
                params.put("name", name);
                params.put("firmname", "");
                params.put("to_email", "");
                params.put("activity", stractivity);
                params.put("rlid", rlid);
                return params;
            }
        };
        RequestQueue queue = getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    /**
     * Fetches the saved order's lines and prints them, appending the itemlist rows to intent_list.
     * Printer "1" opens PrinterActivity with those rows once Bluetooth reports on; any other
     * value, which here is "3", sends MyPrintDocumentAdapter to the system print service. An empty
     * itemlist prints nothing and leaves the user on the cart screen.
     */
    private void GET_PrintDetail(final String sorderno, final String printer) {
        String webeservices_url = "";
        if (pref.getString("ECAT_TYPE", "").equals("2")) {
            webeservices_url = "http://" + URL_ip + "/" + "rvermasons/get_printerdetail.php";
        } else {
            webeservices_url = WebServices.GET_PRINTDETAIL;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, webeservices_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonobject = new JSONObject(response);
                            // The itemlist key must be an array; a missing or different value
                            // throws, and nothing is printed.
                            JSONArray array = jsonobject.getJSONArray("itemlist");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                HashMap<String, String> shd;
                                shd = new HashMap<String, String>();
                                shd.put("cpname", jsonObject.getString("cpname"));
                                shd.put("cpmobile", jsonObject.getString("cpmobile"));
                                shd.put("item1", jsonObject.getString("item1"));
                                shd.put("item2", jsonObject.getString("item2"));
                                shd.put("item3", jsonObject.getString("item3"));
                                shd.put("item4", jsonObject.getString("item4"));
                                shd.put("stamp", jsonObject.getString("stamp"));
                                shd.put("itemwt", jsonObject.getString("itemwt"));
                                shd.put("item_qty", jsonObject.getString("item_qty"));
                                shd.put("salemrp", jsonObject.getString("salemrp"));
                                shd.put("gst", jsonObject.getString("gst"));
                                shd.put("refno", jsonObject.getString("refno"));
                                // Rows are appended, and this class does not clear intent_list, so
                                // it holds every row fetched during this screen's life.
                                intent_list.add(shd);
                            }
                            if (array.length() != 0) {
                                if (printer.equals("1")) {
                                    // enable() returns false on an immediate failure. In that case
                                    // BluetoothEnable asks the user through the system screen, and
                                    // the printer screen is not opened for this order.
                                    if (bluetoothadapter.enable()) {
                                        // The printer screen receives the rows, orderno, customer
                                        // mobile and name as extras.
                                        Intent intent = new Intent(CartitemActivity.this, PrinterActivity.class);
                                        intent.putExtra("intent_list", intent_list);
                                        intent.putExtra("orderno", sorderno);
                                        intent.putExtra("cpmobile", cpmobile);
                                        intent.putExtra("pname", name);
                                        startActivity(intent);
                                    } else {
                                        BluetoothEnable();
                                    }
                                } else {
                                    // orderno is assigned after print() returns, but the framework
                                    // calls onLayout and onWrite later on the main thread, so
                                    // drawPage still finds it set.
                                    PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
                                    String jobName = getString(R.string.app_name) + " Document";
                                    printManager.print(jobName, new MyPrintDocumentAdapter(CartitemActivity.this), null);
                                    orderno = sorderno;

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    // Failures are ignored: no message is shown, and the screen stays on the cart
                    // after the order was saved.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                params.put("apptype", ECAT_TYPE);
                if (ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String ipusrname = pref.getString("ipusername", "");
                    String ippswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ip", ip);
                    params.put("ipusername", ipusrname);
                    params.put("password", ippswd);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);
                } else if (ECAT_TYPE.equals("2")) {
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ftppath", ftppath);
                }
                params.put("mobile", mobilenew);
                params.put("orderno", sorderno);
                return params;
            }
        };
        RequestQueue queue = getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    /**
     * Works like GET_PrintDetail but reads the wider field set used by the configurable layout.
     * Printer "2" opens PrinterScreen with the rows and intent_listconfig; any other value, here
     * "4", prints through MyPrintDocumentAdapter2.
     */
    private void GET_PrintDetail2(final String sorderno, final String printer) {

        String webeservices_url = "";
        if (pref.getString("ECAT_TYPE", "").equals("2")) {
            webeservices_url = "http://" + URL_ip + "/" + "rvermasons/get_printerdetail2.php";
        } else {
            webeservices_url = WebServices.GET_PRINTDETAIL2;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, webeservices_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // The itemlist key must be an array of rows that carry every key read
                            // below; one missing key throws, and nothing is printed.
                            JSONObject jsonobject = new JSONObject(response);
                            JSONArray array = jsonobject.getJSONArray("itemlist");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                HashMap<String, String> shd;
                                shd = new HashMap<String, String>();
                                shd.put("salemrp", jsonObject.getString("salemrp"));
                                shd.put("refno", jsonObject.getString("refno"));
                                shd.put("gst", jsonObject.getString("gst"));
                                shd.put("item_idesc", jsonObject.getString("item_idesc"));
                                shd.put("item_tgno", jsonObject.getString("item_tgno"));
                                shd.put("remarks", jsonObject.getString("remarks"));
                                shd.put("itemwt", jsonObject.getString("itemwt"));
                                shd.put("item_gwt", jsonObject.getString("item_gwt"));
                                shd.put("wstg", jsonObject.getString("wstg"));
                                shd.put("lbr", jsonObject.getString("lbr"));
                                shd.put("lbron", jsonObject.getString("lbron"));
                                shd.put("sdamt", jsonObject.getString("sdamt"));
                                shd.put("csmamt", jsonObject.getString("csmamt"));
                                shd.put("ssamt", jsonObject.getString("ssamt"));
                                shd.put("slamt", jsonObject.getString("slamt"));
                                shd.put("othamt", jsonObject.getString("othamt"));
                                shd.put("dis1", jsonObject.getString("dis1"));
                                shd.put("dis2", jsonObject.getString("dis2"));
                                shd.put("dis1on", jsonObject.getString("dis1on"));
                                shd.put("dis2on", jsonObject.getString("dis2on"));
                                shd.put("pdis1", jsonObject.getString("pdis1"));
                                shd.put("pdis2", jsonObject.getString("pdis2"));
                                shd.put("cart_id", jsonObject.getString("cart_id"));
                                shd.put("stamp", jsonObject.getString("stamp"));
                                shd.put("item_qty", jsonObject.getString("item_qty"));
                                shd.put("cpname", jsonObject.getString("cpname"));
                                shd.put("cpmobile", jsonObject.getString("cpmobile"));
                                shd.put("spolishwt", jsonObject.getString("spolishwt"));
                                shd.put("unit", jsonObject.getString("unit"));
                                shd.put("sdiawt", jsonObject.getString("sdiawt"));
                                shd.put("carat", jsonObject.getString("carat"));
                                shd.put("sstnwt", jsonObject.getString("sstnwt"));
                                // Each row keeps the keys that config rows may name in var1, var2
                                // or var4, such as item_gwt or sdamt, plus cpname, cpmobile and
                                // refno for the header.
                                intent_list.add(shd);
                            }

                            if (array.length() != 0) {
                                // PrinterScreen gets a blank orderno, cpmobile and pname and type
                                // "1"; the customer and reference come from the rows themselves.
                                if (printer.equals("2")) {
                                    Intent intent = new Intent(CartitemActivity.this, PrinterScreen.class);
                                    intent.putExtra("intent_list", intent_list);
                                    intent.putExtra("intent_listconfig", intent_listconfig);
                                    intent.putExtra("orderno", "");
                                    intent.putExtra("cpmobile", "");
                                    intent.putExtra("pname", "");
                                    intent.putExtra("type", "1");
                                    startActivity(intent);
                                } else {
                                    // As in GET_PrintDetail, orderno is set before the framework's
                                    // later layout and write callbacks run.
                                    PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
                                    String jobName = getString(R.string.app_name) + " Document";
                                    printManager.print(jobName, new MyPrintDocumentAdapter2(CartitemActivity.this), null);
                                    orderno = sorderno;

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    // Failures are ignored without any message.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                params.put("apptype", ECAT_TYPE);
                if (ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String ipusrname = pref.getString("ipusername", "");
                    String ippswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ip", ip);
                    params.put("ipusername", ipusrname);
                    params.put("password", ippswd);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);
                } else if (ECAT_TYPE.equals("2")) {
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ftppath", ftppath);
                }
                params.put("mobile", mobilenew);
                params.put("orderno", sorderno);
                return params;
            }
        };
        RequestQueue queue = getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    /**
     * True only when an active network exists and is connected or connecting; with no active
     * network it returns false.
     */
    protected boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;

        }

        return false;
    }

    /**
     * Shows a toast only; callers continue whether or not the device is online.
     */
    public void checkConnection() {

        if (!(isOnline() && true)) {
            Toast.makeText(this, "You are not connected to Internet", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Opens the customer dialog. Typing a ten-digit mobile fills the other fields from the server,
     * the search button looks members up by name, and the location and city fields get suggestion
     * lists. cus_details decides which fields show and which must be filled. The save button calls
     * Set_DetailApi, which records the member and then places the order.
     */
    protected void showInputDialog() {

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.partydetaildialog, null);
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptView);

        txt_cpname = promptView.findViewById(R.id.txt_cpname);
        txt_cpmobile = promptView.findViewById(R.id.txt_cpmobile);
        txt_cpcity = promptView.findViewById(R.id.txt_cpcity);
        txt_cpemail = promptView.findViewById(R.id.txt_cpemail);
        txt_cpdob = promptView.findViewById(R.id.txt_cpdob);
        txt_cpasary = promptView.findViewById(R.id.txt_cpasary);
        txt_cpadd1 = promptView.findViewById(R.id.txt_cpadd1);
        txt_cpadd2 = promptView.findViewById(R.id.txt_cpadd2);
        txt_cpadd3 = promptView.findViewById(R.id.txt_cpadd3);
        txt_location = promptView.findViewById(R.id.txt_location);
        txt_phone = promptView.findViewById(R.id.txt_phone);
        btn_unknown = promptView.findViewById(R.id.btn_unknown);
        btn_cancel = promptView.findViewById(R.id.btn_cancel);
        btn_apply = promptView.findViewById(R.id.btn_save);
        Button button = promptView.findViewById(R.id.btn_search);
        // The watcher calls Get_Detail_Api whenever the field holds exactly ten characters.
        txt_cpmobile.addTextChangedListener(new textWatcher());
        // This screen never shows the layout's unknown button.
        btn_unknown.setVisibility(View.GONE);
        // Fresh lists each time the dialog opens, so results of an earlier name search are
        // dropped.
        arrayAdapter_cpname = new ArrayAdapter<>(CartitemActivity.this, android.R.layout.select_dialog_singlechoice);
        hid = new ArrayList<String>();
        array_cpname = new ArrayList<String>();
        // Both suggestion lists are fetched anew each time the dialog opens; only the location
        // fetch shows a spinner.
        GET_LOCATION_API();
        GET_CITY_API();
        // Looks members up by whatever is typed in the name field.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GET_CPNAME_API(txt_cpname.getText().toString());
            }
        });

        // "0" and "1" are whole-dialog modes. Any other value is read as eight flag characters,
        // where "1" hides, in order: address 1, address 2, address 3, location, city, email, date
        // of birth and anniversary. For example, "10000001" hides address 1 and the anniversary. A
        // value shorter than eight characters makes substring throw.
        String strcs = pref.getString("cus_details", "0");
        if (!strcs.equals("0") && !strcs.equals("1")) {
            String hide_add1 = strcs.substring(0, 1);
            String hide_add2 = strcs.substring(1, 2);
            String hide_add3 = strcs.substring(2, 3);
            String hide_location = strcs.substring(3, 4);
            String hide_city = strcs.substring(4, 5);
            String hide_email = strcs.substring(5, 6);
            String hide_dob = strcs.substring(6, 7);
            String hide_anniversary = strcs.substring(7, 8);
            if (hide_add1.equals("1")) {
                txt_cpadd1.setVisibility(View.GONE);
            }
            if (hide_add2.equals("1")) {
                txt_cpadd2.setVisibility(View.GONE);
            }
            if (hide_add3.equals("1")) {
                txt_cpadd3.setVisibility(View.GONE);
            }
            if (hide_location.equals("1")) {
                txt_location.setVisibility(View.GONE);
            }
            if (hide_city.equals("1")) {
                txt_cpcity.setVisibility(View.GONE);
            }
            if (hide_email.equals("1")) {
                txt_cpemail.setVisibility(View.GONE);
            }
            if (hide_dob.equals("1")) {
                txt_cpdob.setVisibility(View.GONE);
            }
            if (hide_anniversary.equals("1")) {
                txt_cpasary.setVisibility(View.GONE);
            }
        }

        // Opens a date picker at mycalendar's current date; the date listener writes the chosen
        // day into the birth-date field.
        txt_cpdob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(CartitemActivity.this, date, mycalendar.get(Calendar.YEAR), mycalendar.get(Calendar.MONTH),
                        mycalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // The same picker for the anniversary field, through date1.
        txt_cpasary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(CartitemActivity.this, date1, mycalendar.get(Calendar.YEAR), mycalendar.get(Calendar.MONTH),
                        mycalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // Shown before the button handlers are attached; the handlers close over this final
        // reference to dismiss it.
        final androidx.appcompat.app.AlertDialog alert = alertDialogBuilder.create();
        alert.show();

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        // Validates by cus_details mode and stops at the first empty or invalid field, marking
        // only that one. On success it closes the dialog and calls Set_DetailApi with the typed
        // mobile.
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strcs = pref.getString("cus_details", "0");
                // Mode "0": only mobile and name are required, and the mobile may be any length.
                if (strcs.equals("0")) {
                    // Both the order name and the firm name come from the name field.
                    name = txt_cpname.getText().toString();
                    firmname = txt_cpname.getText().toString();
                    cpmobile = txt_cpmobile.getText().toString();
                    if (cpmobile.length() == 0) {
                        txt_cpmobile.setError("please enter mobile number");
                    } else if (firmname.length() == 0) {
                        txt_cpname.setError("please enter name");
                    } else {
                        alert.dismiss();
                        CartitemActivity.this.Set_DetailApi(cpmobile);
                    }
                } else if (strcs.equals("1")) {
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
                        txt_cpname.setError("please enter name");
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
                        alert.dismiss();
                        CartitemActivity.this.Set_DetailApi(cpmobile);
                    }
                } else {
                    firmname = txt_cpname.getText().toString();
                    cpmobile = txt_cpmobile.getText().toString();
                    name = txt_cpname.getText().toString();
                    if (cpmobile.length() != 10) {
                        txt_cpmobile.setError("please enter mobile number");
                    } else if (firmname.length() == 0) {
                        txt_cpname.setError("please enter name");
                    } else {
                        alert.dismiss();
                        CartitemActivity.this.Set_DetailApi(cpmobile);
                    }
                }
            }
        });
    }

    /**
     * Writes mycalendar into the birth-date field as day-month-year, so 5 March 2001 becomes
     * 05-03-2001; Locale.US keeps the digits ASCII.
     */
    private void updateLabel() {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        txt_cpdob.setText(sdf.format(mycalendar.getTime()));
    }

    /**
     * Same format, written to the anniversary field.
     */
    private void updateLabel1() {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        txt_cpasary.setText(sdf.format(mycalendar.getTime()));
    }

    /**
     * Looks up a member by mobile. On success "1" it fills every dialog field and sets cpid so the
     * order carries it; any other value leaves what the user typed. It uses a 20-second timeout.
     */
    private void Get_Detail_Api(final String sm_mobile) {
        pdialog = new ProgressDialog(CartitemActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        String webeservices_url = "";
        if (pref.getString("ECAT_TYPE", "").equals("2")) {
            webeservices_url = "http://" + URL_ip + "/" + "rvermasons/get_members.php";
        } else {
            webeservices_url = WebServices.GET_MEMBERS;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, webeservices_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Closes this request's spinner before parsing, so a parse error also
                        // clears it.
                        pdialog.dismiss();
                        try {
                            JSONObject jsonobject = new JSONObject(response);

                            // Every listed key must be present when success is "1"; a missing one
                            // throws before any field is filled.
                            if (jsonobject.getString("success").equals("1")) {
                                String cpemail = jsonobject.getString("cpemail");
                                cpid = jsonobject.getString("cpid");
                                String cpname = jsonobject.getString("cpname");
                                String cpasary = jsonobject.getString("cpasary");
                                String cpcity = jsonobject.getString("cpcity");
                                String cpdob = jsonobject.getString("cpdob");
                                String cpadd1 = jsonobject.getString("cpadd1");
                                String cpadd2 = jsonobject.getString("cpadd2");
                                String cpadd3 = jsonobject.getString("cpadd3");
                                String cplocation = jsonobject.getString("cplocation");
                                String cpphone = jsonobject.getString("cpphone");
                                txt_cpemail.setText(cpemail);
                                txt_cpasary.setText(cpasary);
                                txt_cpcity.setText(cpcity);
                                txt_cpdob.setText(cpdob);
                                txt_cpname.setText(cpname);
                                txt_cpadd1.setText(cpadd1);
                                txt_cpadd2.setText(cpadd2);
                                txt_cpadd3.setText(cpadd3);
                                txt_location.setText(cplocation);
                                txt_phone.setText(cpphone);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after every response and needs adapter to be set.
                        adapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Shows the Volley message as a toast.
                        Toast.makeText(CartitemActivity.this, volleyError.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected HashMap<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                params.put("apptype", ECAT_TYPE);
                if (ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String ipusrname = pref.getString("ipusername", "");
                    String ippswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ip", ip);
                    params.put("ipusername", ipusrname);
                    params.put("password", ippswd);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);
                } else if (ECAT_TYPE.equals("2")) {
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ftppath", ftppath);
                }
                params.put("mobile", sm_mobile);
                return params;
            }
        };
        RequestQueue queue = getRequestQueue();
        // Twenty seconds per attempt, with the default retry settings.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    /**
     * Saves the customer from the dialog and then places the order whatever the save result.
     * Success clears the dialog fields and any other value shows the server message; both paths
     * then call Save_Contacts with p_list. The field values are captured when the save button
     * runs, so the values sent are the ones the user confirmed.
     */
    private void Set_DetailApi(final String sm_mobile) {
        final String strcpemail = txt_cpemail.getText().toString();
        final String strcpasary = txt_cpasary.getText().toString();
        final String strcpcity = txt_cpcity.getText().toString();
        final String strcpdob = txt_cpdob.getText().toString();
        final String strcpname = txt_cpname.getText().toString();
        final String cpadd1 = txt_cpadd1.getText().toString();
        final String cpadd2 = txt_cpadd2.getText().toString();
        final String cpadd3 = txt_cpadd3.getText().toString();
        final String cplocation = txt_location.getText().toString();
        String webeservices_url = "";
        if (pref.getString("ECAT_TYPE", "").equals("2")) {
            webeservices_url = "http://" + URL_ip + "/" + "rvermasons/insert_members.php";
        } else {
            webeservices_url = WebServices.INSERT_MEMBERS;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, webeservices_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonobject = new JSONObject(response);
                            final String message = jsonobject.getString("message");
                            // cpid and message are read before success is checked, so both keys
                            // must be in every reply. If either is missing, the order is not
                            // placed and the error text is toasted.
                            cpid = jsonobject.getString("cpid");
                            if (jsonobject.getString("success").equals("1")) {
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
                                // p_list was set in AlertView before this dialog opened.
                                Save_Contacts(p_list.toString());

                            } else {
                                Toast.makeText(CartitemActivity.this, message, Toast.LENGTH_SHORT).show();
                                Save_Contacts(p_list.toString());

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(CartitemActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        adapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        Toast.makeText(CartitemActivity.this, volleyError.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected HashMap<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                params.put("apptype", ECAT_TYPE);
                if (ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String ipusrname = pref.getString("ipusername", "");
                    String ippswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ip", ip);
                    params.put("ipusername", ipusrname);
                    params.put("password", ippswd);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);
                    params.put("cpmobile", cpmobile);
                } else if (ECAT_TYPE.equals("2")) {
                    String ftppath = pref.getString("ftppath", null);
                    params.put("ftppath", ftppath);
                    params.put("cpmobile", cpmobile);
                }
                String cpphone = txt_phone.getText().toString();

                params.put("cpphone", cpphone);
                params.put("mobile", sm_mobile);
                params.put("cpemail", strcpemail);
                params.put("cpasary", strcpasary);
                params.put("cpcity", strcpcity);
                params.put("cpdob", strcpdob);
                params.put("cpname", strcpname);
                params.put("cpadd1", cpadd1);
                params.put("cpadd2", cpadd2);
                params.put("cpadd3", cpadd3);
                params.put("cplocation", cplocation);
                params.put("activity", "");
                // Sent as vcmobile, defaulting to "0" when the key is absent.
                String com_idval = pref.getString("vcmobile", "0");
                params.put("vcmobile", com_idval);
                return params;
            }
        };
        RequestQueue queue = getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    /**
     * Watches the customer mobile field and fetches the member when it holds exactly ten
     * characters. Typing the tenth digit triggers a lookup and an eleventh does not; deleting back
     * to ten triggers it again.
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
            if (str_mobile.length() == 10) {
                m_mobile = String.valueOf(str_mobile);
                // Offline, only a toast is shown and the fields stay as typed.
                if (isOnline()) {
                    CartitemActivity.this.Get_Detail_Api(m_mobile);
                } else {
                    Toast.makeText(CartitemActivity.this, "You are not connected to Internet", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * Birth-date picker result: stores day, month and year into mycalendar and formats them into
     * txt_cpdob. DatePicker months are zero-based like Calendar's, so they are copied unchanged.
     */
    final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            mycalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            mycalendar.set(Calendar.MONTH, monthOfYear);
            mycalendar.set(Calendar.YEAR, year);
            updateLabel();
        }

    };

    /**
     * Anniversary picker result; same steps, written to txt_cpasary.
     */
    final DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            mycalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            mycalendar.set(Calendar.MONTH, monthOfYear);
            mycalendar.set(Calendar.YEAR, year);
            updateLabel1();
        }

    };

    /**
     * Loads locations into the location field's suggestions, showing a spinner. Each row's id and
     * name go into a Model_Location, and the field starts suggesting after one typed character.
     */
    private void GET_LOCATION_API() {
        pdialog = new ProgressDialog(CartitemActivity.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        String webeservices_url = "";
        if (pref.getString("ECAT_TYPE", "").equals("2")) {
            webeservices_url = "http://" + URL_ip + "/" + "rvermasons/get_location.php";
        } else {
            webeservices_url = WebServices.GET_LOCATION;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, webeservices_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pdialog.dismiss();
                try {
                    JSONObject jsonobject = new JSONObject(response);
                    // The locationlist key must be an array; otherwise the spinner is dismissed
                    // and no suggestions are set.
                    JSONArray array = jsonobject.getJSONArray("locationlist");
                    // A new list on each fetch, so repeated dialog openings do not pile up
                    // entries.
                    location_list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        Model_Location li;
                        li = new Model_Location();
                        JSONObject jsonObject = array.getJSONObject(i);
                        li.setCityid(jsonObject.getString("locationid"));
                        li.setCityname(jsonObject.getString("location"));
                        location_list.add(li);
                        // The adapter and click listener are rebuilt inside the loop for every
                        // row; the one left after the last row holds the complete list.
                        adapter_location = new Adapter_location(CartitemActivity.this, android.R.layout.select_dialog_item, location_list);
                        txt_location.setThreshold(1);//will start working from first character
                        txt_location.setAdapter(adapter_location);
                        txt_location.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                // Position i indexes the list returned by getModifyList, which
                                // then replaces location_list; the chosen name is written back
                                // into the field.
                                location_list = adapter_location.getModifyList();
                                Model_Location selected = location_list.get(i);
                                selected.getCityid();
                                String seleected_name = selected.getCityname();
                                txt_location.setText(seleected_name);
                            }
                        });
                        adapter_location.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // JSON errors also clear the spinner, which the response had already dismissed
                    // at its start.
                    pdialog.dismiss();
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A failure only shows a toast.
                        Toast.makeText(CartitemActivity.this, volleyError.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                })
        {
            @Override
            protected HashMap<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                params.put("apptype", ECAT_TYPE);
                if (ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String ipusrname = pref.getString("ipusername", "");
                    String ippswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ip", ip);
                    params.put("ipusername", ipusrname);
                    params.put("password", ippswd);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);
                } else if (ECAT_TYPE.equals("2")) {
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ftppath", ftppath);
                }
                return params;
            }
        };
        RequestQueue requestQueue = getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

    /**
     * Loads cities into the city field's suggestions the same way, without a spinner.
     */
    private void GET_CITY_API() {
        String webeservices_url = "";
        if (pref.getString("ECAT_TYPE", "").equals("2")) {
            webeservices_url = "http://" + URL_ip + "/" + "rvermasons/get_city.php";
        } else {
            webeservices_url = WebServices.GET_CITY;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, webeservices_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonobject = new JSONObject(response);
                    // The citylist key must be an array; otherwise no suggestions are set.
                    JSONArray array = jsonobject.getJSONArray("citylist");
                    city_lst = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        Model_City li;
                        li = new Model_City();
                        JSONObject jsonObject = array.getJSONObject(i);
                        li.setCityid(jsonObject.getString("cityid"));
                        li.setCityname(jsonObject.getString("city"));
                        city_lst.add(li);
                        adapter_city = new Adapter_city(CartitemActivity.this, android.R.layout.select_dialog_item, city_lst);
                        txt_cpcity.setThreshold(1);//will start working from first character
                        txt_cpcity.setAdapter(adapter_city);
                        txt_cpcity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                // As with locations, the clicked position indexes getModifyList's
                                // list, and the chosen city name is written into the field.
                                city_lst = adapter_city.getModifyList();
                                Model_City selected = city_lst.get(i);
                                selected.getCityid();
                                String seleected_name = selected.getCityname();
                                txt_cpcity.setText(seleected_name);
                            }
                        });
                        adapter_city.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(CartitemActivity.this, volleyError.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                })
        {
            @Override
            protected HashMap<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                params.put("apptype", ECAT_TYPE);
                if (ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String ipusrname = pref.getString("ipusername", "");
                    String ippswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ip", ip);
                    params.put("ipusername", ipusrname);
                    params.put("password", ippswd);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);
                } else if (ECAT_TYPE.equals("2")) {
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ftppath", ftppath);
                }
                return params;
            }
        };
        RequestQueue requestQueue = getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Lists the names that GET_CPNAME_API found. Choosing one writes the name and mobile at that
     * index into the dialog, and a ten-digit mobile then fires the text watcher, which fetches the
     * rest of the member's details.
     */
    private void show_dialog1() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(CartitemActivity.this);
        builder.setIcon(R.drawable.appicon);
        builder.setTitle("Select Customer :-");
        builder.setNegativeButton(
                "cancel",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.setAdapter(
                arrayAdapter_cpname,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        String id = hid.get(which);
                        // strName is the "name  mobile" label; the fields are filled from the
                        // parallel lists instead.
                        String strName = arrayAdapter_cpname.getItem(which);
                        String strName1 = array_cpname.get(which);
                        txt_cpname.setText(strName1);
                        txt_cpmobile.setText(id);
                    }

                });
        builder.show();
    }

    /**
     * Searches members by name. It clears the three lists, POSTs text_name, keeps the first entry
     * for each mobile, and opens the chooser even when nothing matched.
     */
    public void GET_CPNAME_API(final String text_name) {
        arrayAdapter_cpname.clear();
        hid.clear();
        array_cpname.clear();

        String webeservices_url = "";
        if (pref.getString("ECAT_TYPE", "").equals("2")) {
            webeservices_url = "http://" + URL_ip + "/" + "rvermasons/get_cp_name.php";
        } else {
            webeservices_url = WebServices.GET_CP_NAME;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, webeservices_url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jObj = new JSONObject(response);
                            // memberlist must be an array whose entries carry cpname and cpmobile;
                            // otherwise a toast shows the parse error and no chooser opens.
                            JSONArray jArry = jObj.getJSONArray("memberlist");
                            for (int i = 0; i < jArry.length(); i++) {
                                JSONObject obj = (JSONObject) jArry.get(i);
                                // Duplicates by mobile are dropped: when two entries share one
                                // mobile, only the first entry's name is listed.
                                if (!hid.contains(obj.getString("cpmobile"))) {
                                    array_cpname.add(obj.getString("cpname"));
                                    hid.add(obj.getString("cpmobile"));
                                    arrayAdapter_cpname.add(obj.getString("cpname") + "  " + obj.getString("cpmobile"));
                                }

                            }
                            // Opens the chooser after every successful parse, even with an empty
                            // list.
                            show_dialog1();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(CartitemActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    // Failures are ignored, and no chooser opens.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                })
        {
            @Override
            protected HashMap<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                params.put("apptype", ECAT_TYPE);
                if (ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String ipusrname = pref.getString("ipusername", "");
                    String ippswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ip", ip);
                    params.put("ipusername", ipusrname);
                    params.put("password", ippswd);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);
                } else if (ECAT_TYPE.equals("2")) {
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ftppath", ftppath);
                }
                params.put("cpname", text_name);
                return params;
            }
        };
        RequestQueue queue = getRequestQueue();
        queue.add(stringRequest);
    }

    /**
     * Loads the print layout rows into intent_listconfig when the screen opens. Each row keeps id,
     * ordno, prefix, var1 to var4 and ptype. MyPrintDocumentAdapter2 draws the "header" and
     * "subheader" rows at the top, and the rows from index 4 on once per cart item.
     */
    private void GET_PrintConifg() {
        String webeservices_url = "";
        if (pref.getString("ECAT_TYPE", "").equals("2")) {
            webeservices_url = "http://" + URL_ip + "/" + "rvermasons/get_printconfig.php";
        } else {
            webeservices_url = WebServices.GET_PRINTCONFIG;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, webeservices_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject jsonobject = new JSONObject(response);
                            // configarray must be an array; rows parsed before a bad one stay in
                            // intent_listconfig.
                            JSONArray array = jsonobject.getJSONArray("configarray");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                HashMap<String, String> shd;
                                shd = new HashMap<String, String>();
                                shd.put("id", jsonObject.getString("id"));
                                shd.put("ordno", jsonObject.getString("ordno"));
                                shd.put("prefix", jsonObject.getString("prefix"));
                                shd.put("var1", jsonObject.getString("var1"));
                                shd.put("var2", jsonObject.getString("var2"));
                                shd.put("var3", jsonObject.getString("var3"));
                                shd.put("var4", jsonObject.getString("var4"));
                                shd.put("ptype", jsonObject.getString("ptype"));
                                intent_listconfig.add(shd);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    // Failures are ignored, so the configurable layout then prints without its
                    // layout rows.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                params.put("apptype", ECAT_TYPE);
                if (ECAT_TYPE.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String ipusrname = pref.getString("ipusername", "");
                    String ippswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ip", ip);
                    params.put("ipusername", ipusrname);
                    params.put("password", ippswd);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);
                } else if (ECAT_TYPE.equals("2")) {
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ftppath", ftppath);
                }
                return params;
            }
        };
        RequestQueue queue = getRequestQueue();
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    /**
     * Print adapter for printer mode "3". It draws one page with a title, the user's mobile,
     * orderno, the four column captions, one line per intent_list row and the MRP total, plus GST
     * and net amount when gst is "1". When printing ends it clears the task and opens
     * MMIHomeActivity.
     */
    class MyPrintDocumentAdapter extends PrintDocumentAdapter {
        Context context;
        private int pageHeight;
        private int pageWidth;
        public PdfDocument myPdfDocument;
        /**
         * Starts at 1 and is not changed in this class, so layout reports one page and onWrite
         * draws only that page.
         */
        public int totalpages = 1;

        public MyPrintDocumentAdapter(Context context) {
            this.context = context;
        }

        /**
         * The print framework calls onFinish once the print flow ends, whether the job was printed
         * or cancelled, so either way the user lands on the home screen with the cart screen gone.
         */
        @Override
        public void onFinish() {
            Intent intent = new Intent(CartitemActivity.this, MMIHomeActivity.class);
            intent.putExtra("activity", "");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata) {
            // onLayout may run again, for example when the paper size changes, so the previous
            // document is closed before a new one is built for the new attributes.
            if (myPdfDocument != null) {
                myPdfDocument.close();
            }
            myPdfDocument = new PrintedPdfDocument(context, newAttributes);
            // Media sizes are in thousandths of an inch and PDF pages are in points, 72 per inch.
            // ISO A4, at 8270 by 11690 mils, becomes 595 by 841 points after integer division.
            pageHeight =
                    newAttributes.getMediaSize().getHeightMils() * 72 / 1000;
            pageWidth =
                    newAttributes.getMediaSize().getWidthMils() * 72 / 1000;
            // Checked after the new document exists, so a cancelled layout still leaves a document
            // for the next call to close.
            if (cancellationSignal.isCanceled()) {
                callback.onLayoutCancelled();
                return;
            }

            // With one page the layout finishes; true marks the content as changed.
            if (totalpages > 0) {
                PrintDocumentInfo.Builder builder = new PrintDocumentInfo
                        .Builder("Jweelly_Order.pdf").setContentType(
                        PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(totalpages);
                PrintDocumentInfo info = builder.build();
                callback.onLayoutFinished(info, true);
            } else {
                callback.onLayoutFailed("Page count is zero.");
            }
        }


        /**
         * Draws each requested page, then writes the document to the destination and closes and
         * clears it in every case, so onLayout must run before each write.
         */
        @Override
        public void onWrite(final PageRange[] pageRanges, final ParcelFileDescriptor destination, final CancellationSignal cancellationSignal, final WriteResultCallback callback) {
            for (int i = 0; i < totalpages; i++) {
                if (pageInRange(pageRanges, i)) {
                    PdfDocument.PageInfo newPage = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, i).create();
                    PdfDocument.Page page = myPdfDocument.startPage(newPage);
                    // Cancellation after startPage closes the document with the page still open
                    // and reports the cancel.
                    if (cancellationSignal.isCanceled()) {
                        callback.onWriteCancelled();
                        myPdfDocument.close();
                        myPdfDocument = null;
                        return;
                    }
                    try {
                        // A JSON error leaves the page partly drawn, but it is still finished and
                        // written.
                        drawPage(page, i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    myPdfDocument.finishPage(page);
                }
            }
            try {
                // The FileOutputStream wraps the framework's descriptor. An IOException reports
                // failure, and the finally block closes the document in both outcomes.
                myPdfDocument.writeTo(new FileOutputStream(
                        destination.getFileDescriptor()));
            } catch (IOException e) {
                callback.onWriteFailed(e.toString());
                return;
            } finally {
                myPdfDocument.close();
                myPdfDocument = null;
            }

            callback.onWriteFinished(pageRanges);
        }

        /**
         * True when page lies inside any requested range, with both ends inclusive;
         * PageRange.ALL_PAGES spans 0 to Integer.MAX_VALUE, so it includes page 0.
         */
        private boolean pageInRange(PageRange[] pageRanges, int page) {
            for (int i = 0; i < pageRanges.length; i++) {
                if ((page >= pageRanges[i].getStart()) &&
                        (page <= pageRanges[i].getEnd()))
                    return true;
            }
            return false;
        }

        /**
         * Draws the order in points from the top left. The title sits at y 70, mobile at 110 and
         * reference at 130; a frame runs from y 150 to 50 points above the bottom; the captions
         * are at 170, and row i sits at 200 plus 20 times i.
         */
        private void drawPage(PdfDocument.Page page, int pagenumber) throws JSONException {
            Canvas canvas = page.getCanvas();
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setTextSize(40);
            canvas.drawText("ORDER LIST ", 200, 70, paint);

            paint.setTextSize(25);
            page.getInfo();

            paint.setColor(Color.BLACK);
            // Stroke style is used both for the text and for the frame rectangle below.
            paint.setStyle(Paint.Style.STROKE);
            String mo = "Mob.No : " + mobilenew + "        ";
            canvas.drawText(mo, 20, 110, paint);
            String refno_line = "Ref.No : " + orderno + "        ";
            canvas.drawText(refno_line, 20, 130, paint);
            paint.setTextSize(21);
            // The frame's right edge is the full page width, and its bottom is 50 points above the
            // page bottom.
            canvas.drawRect(10, 150, pageWidth, pageHeight - 50, paint);
            String header = item1 + "        " + item2 + "        " + item3 + "        " + item4 + "        ";
            canvas.drawText(header, 20, 170, paint);
            // Totals restart on each page draw, so a redraw does not double them.
            inttatal = 0;
            gst_p = 0;
            // The collection constructor wraps each HashMap row as a JSONObject, so string keys
            // read back with getString.
            JSONArray array = new JSONArray(intent_list);
            for (int i = 0; i < array.length(); i++) {
                String gstamt = array.getJSONObject(i).getString("gst");
                // salemrp must be numeric text here; GST amounts are summed only when gst is "1".
                float item_salemrp = Float.parseFloat(array.getJSONObject(i).getString("salemrp"));
                inttatal = inttatal + item_salemrp;
                if (gst.equals("1")) {
                    float gst_plis = Float.parseFloat(gstamt);
                    gst_p = gst_p + gst_plis;
                }
                String listview = array.getJSONObject(i).getString("item1") + "            " + array.getJSONObject(i).getString("item2") + "            " + array.getJSONObject(i).getString("item3") + "           " + array.getJSONObject(i).getString("item4") + "        ";
                // Rows keep moving down: on A4 (841 points high), row index 30 lands at y 800,
                // below the frame's bottom at 791.
                canvas.drawText(listview, 20, 200 + (i * 20), paint);
            }
            String inttatal1_string = String.format("%.2f", inttatal);
            // sum is the height of the rows plus one spacing. With three rows, sum is 80 and the
            // MRP baseline sits at 300 before the translate below.
            int sum = 20 + array.length() * 20;
            paint.setColor(Color.BLACK);
            paint.setTextSize(21);
            // Translations accumulate on the canvas. With three rows, MRP draws at 310.5, GST at
            // 351 after a second shift, and net amount at 391.5 after a third.
            canvas.translate(0, 10.5f);
            paint.setTextAlign(Paint.Align.RIGHT);
            // Right alignment makes x the end of the text, 20 points inside the canvas width.
            int right_x = (canvas.getWidth()) - 20;
            canvas.drawText("MRP : " + inttatal1_string, right_x, 220 + sum, paint);

            // GST and net amount are only printed when GST is enabled
            if (gst.equals("1")) {
                // GST total to two decimals, so 30 prints as 30.00.
                String inttatal_sring = String.format("%.2f", gst_p);
                Paint paint3 = new Paint();
                paint3.setStyle(Paint.Style.FILL);
                paint3.setTextAlign(Paint.Align.CENTER);
                paint3.setTextSize(25);
                canvas.translate(0, 10.5f);
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText("GST : " + inttatal_sring, right_x, 250 + sum, paint);
                // Net is MRP plus GST, so 1000.00 and 30.00 print as 1030.00.
                float net_amount = gst.equals("1") ? inttatal + gst_p : inttatal;
                canvas.translate(0, 10.5f);
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText("Net Amount : " + String.format("%.2f", net_amount), right_x, 280 + sum, paint);
                canvas.translate(0, 10.5f);
                paint.setTextAlign(Paint.Align.RIGHT);
            }

        }
    }

    /**
     * Print adapter for printer mode "4". It draws a receipt whose content comes from
     * intent_listconfig: header rows naming the customer, mobile and reference, a caption row,
     * and, for each intent_list row, the configured detail and footer rows followed by a dashed
     * line. It shares totalpage, inttatal and gst_p with the activity and returns home when
     * printing ends.
     */
    class MyPrintDocumentAdapter2 extends PrintDocumentAdapter {
        Context context;
        private int pageHeight;
        private int pageWidth;
        public PdfDocument myPdfDocument;
        public int totalpages = 1;

        public MyPrintDocumentAdapter2(Context context) {
            this.context = context;
        }

        /**
         * Same end of flow as the first adapter: the home screen opens and the cart screen is
         * cleared.
         */
        @Override
        public void onFinish() {
            Intent intent = new Intent(CartitemActivity.this, MMIHomeActivity.class);
            intent.putExtra("activity", "");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata) {
            // Closes the document of an earlier layout pass before building one for the new
            // attributes.
            if (myPdfDocument != null) {
                myPdfDocument.close();
            }
            myPdfDocument = new PrintedPdfDocument(context, newAttributes);
            // Mils to points, as in the first adapter; A4 gives 595 by 841.
            pageHeight =
                    newAttributes.getMediaSize().getHeightMils() * 72 / 1000;
            pageWidth =
                    newAttributes.getMediaSize().getWidthMils() * 72 / 1000;
            if (cancellationSignal.isCanceled()) {
                callback.onLayoutCancelled();
                return;
            }

            // One page, as in the first adapter.
            if (totalpages > 0) {
                PrintDocumentInfo.Builder builder = new PrintDocumentInfo
                        .Builder("Jweelly_Order.pdf").setContentType(
                        PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(totalpages);
                PrintDocumentInfo info = builder.build();
                callback.onLayoutFinished(info, true);
            } else {
                callback.onLayoutFailed("Page count is zero.");
            }
        }


        @Override
        public void onWrite(final PageRange[] pageRanges, final ParcelFileDescriptor destination, final CancellationSignal cancellationSignal, final WriteResultCallback callback) {
            // Resets the shared cursor and totals, so every write, such as a preview refresh,
            // starts at the first item and draws the header.
            totalpage = 0;
            inttatal = 0;
            gst_p = 0;
            // Each requested page is started, drawn and finished in turn.
            for (int i = 0; i < totalpages; i++) {
                if (pageInRange(pageRanges, i)) {
                    PdfDocument.PageInfo newPage = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, i).create();
                    PdfDocument.Page page = myPdfDocument.startPage(newPage);
                    if (cancellationSignal.isCanceled()) {
                        callback.onWriteCancelled();
                        myPdfDocument.close();
                        myPdfDocument = null;
                        return;
                    }
                    try {
                        drawPage(page, i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    myPdfDocument.finishPage(page);
                }
            }
            // Writes and then closes and clears the document in every case, so the next write
            // needs a new layout pass.
            try {
                myPdfDocument.writeTo(new FileOutputStream(
                        destination.getFileDescriptor()));
            } catch (IOException e) {
                callback.onWriteFailed(e.toString());
                return;
            } finally {
                myPdfDocument.close();
                myPdfDocument = null;
            }

            callback.onWriteFinished(pageRanges);
        }

        /**
         * Inclusive range test, the same as in the first adapter.
         */
        private boolean pageInRange(PageRange[] pageRanges, int page) {
            for (int i = 0; i < pageRanges.length; i++) {
                if ((page >= pageRanges[i].getStart()) &&
                        (page <= pageRanges[i].getEnd()))
                    return true;
            }
            return false;
        }

        /**
         * Draws the receipt along four x positions set by thirds of the page width: labels at 30,
         * and values at width minus 10, twice width minus 10 and three times width minus 10. On A4
         * the third is 198, giving 30, 188, 386 and 584.
         */
        private void drawPage(PdfDocument.Page page, int pagenumber) throws JSONException {

            Paint paint = new Paint();
            Canvas canvas = page.getCanvas();
            String f_str = "";
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // Integer division, so 595 points give 198.
            int width = pageWidth / 3;
            String newstring1 = null;

            JSONArray config = new JSONArray(intent_listconfig);
            // Header rows only draw while totalpage is 0, which onWrite guarantees at the start of
            // each write.
            if (totalpage == 0) {
                paint.setColor(Color.BLACK);
                paint.setTextSize(40);
                canvas.drawText("Order Receipt ", 200, 70, paint);
                paint.setColor(Color.BLACK);
                paint.setTextSize(25);
                page.getInfo();
                paint.setColor(Color.BLACK);
                // Every config row is examined, but only ptype "header" and "subheader" draw here;
                // other types are left to the item loop.
                for (int k = 0; k < config.length(); k++) {
                    String line_p = config.getJSONObject(k).getString("prefix");
                    String line_v1 = config.getJSONObject(k).getString("var1");
                    String line_v2 = config.getJSONObject(k).getString("var2");
                    String line_v3 = config.getJSONObject(k).getString("var3");
                    String line_v4 = config.getJSONObject(k).getString("var4");
                    String line_type = config.getJSONObject(k).getString("ptype");
                    if (line_type.equals("header")) {
                        // var1 names which first-row field a header row prints, at a fixed height.
                        // cpname goes at 110 without the prefix; cpmobile at 130 and refno at 150
                        // get the prefix and a space. Callers only print when intent_list has
                        // rows, so index 0 exists.
                        switch (line_v1) {
                            case "refno":
                                JSONArray refno_rows = new JSONArray(intent_list);
                                 canvas.drawText(line_p + " " + refno_rows.getJSONObject(0).getString("refno"), 20, 150, paint);
                                break;
                            case "cpmobile":
                                JSONArray js = new JSONArray(intent_list);
                                 canvas.drawText(line_p + " " + js.getJSONObject(0).getString("cpmobile"), 20, 130, paint);
                                break;
                            case "cpname":
                                JSONArray jsarr = new JSONArray(intent_list);
                                  canvas.drawText(jsarr.getJSONObject(0).getString("cpname"), 20, 110, paint);
                                break;
                            default:
                                break;
                        }
                        // Once a header row has been handled, later text uses size 21.
                        paint.setTextSize(21);
                    } else if (line_type.equals("subheader")) {
                        // The caption row sits at y 200: prefix plus var1 at x 30, var2 at width
                        // minus 10, and var4 at twice width minus 10.
                        paint.setTextSize(21);
                        canvas.drawText(line_p + line_v1, 30, 200, paint);
                        canvas.drawText(line_v2, width-10, 200, paint);
                        canvas.drawText("", width+width-10, 200, paint);
                        canvas.drawText(line_v4, width+width-10, 200, paint);
                    }
                }
            }
            // Detail rows use size 21 even when no header row ran.
            paint.setTextSize(21);

            JSONArray array = new JSONArray(intent_list);
            // y position of the separator line: the row of the last config entry rendered without error
            int lineY = 1;
            // Row counter across all items. Each drawn row first increments it and sits at 200
            // plus 20 times y, so the first detail row lands at 220, just under the captions.
            int y = 0;
            // totalpage moves to each item index as that item is drawn, so after the loop it holds
            // the last index.
            for (int i = totalpage; i < array.length(); i++) {
                totalpage = i;
                // Totals build up per item; salemrp must be numeric, and the GST amount is parsed
                // only when the gst preference is "1".
                String gstamt = array.getJSONObject(i).getString("gst");
                float item_salemrp = Float.parseFloat(array.getJSONObject(i).getString("salemrp"));
                inttatal = inttatal + item_salemrp;
                if (gst.equals("1")) {
                    float gst_plis = Float.parseFloat(gstamt);
                    gst_p = gst_p + gst_plis;
                }
                // The first four config rows are skipped here, so per-item rows must be stored
                // from index 4 on.
                JSONArray config1 = new JSONArray(intent_listconfig);
                for (int k = 4; k < config1.length(); k++) {
                    // Each config row is drawn inside its own try, so one failing row, for example
                    // one naming a key the item lacks, does not stop the later rows.
                    try {
                        String line_p = config1.getJSONObject(k).getString("prefix");
                        String line_v1 = config1.getJSONObject(k).getString("var1");
                        String line_v2 = config1.getJSONObject(k).getString("var2");
                        String line_v3 = config1.getJSONObject(k).getString("var3");
                        String line_v4 = config1.getJSONObject(k).getString("var4");
                        String line_type = config1.getJSONObject(k).getString("ptype");
                        switch (line_type) {
                            // Joins the item values for the comma-separated keys in var1 with
                            // spaces and draws them at x 30 without any zero check. For example,
                            // keys item_tgno,item_idesc with values T1 and RING give "T1 RING".
                            // While the joined text is still empty, the next value replaces it
                            // instead of being appended.
                            case "detail":
                                String line = "";
                                if (line_v1.contains(",")) {
                                    String[] items = line_v1.split(",");
                                    for (int index = 0; index < items.length; index++) {
                                        String item_m = items[index];
                                        if (line.isEmpty()) {
                                            line = array.getJSONObject(i).getString(item_m);
                                        } else {
                                            line = line + " " + array.getJSONObject(i).getString(item_m);
                                        }
                                    }
                                } else {
                                    line = array.getJSONObject(i).getString(line_v1);
                                }

                                y++;
                                canvas.drawText(line, 30, 200 + (y * 20), paint);
                                break;
                            // Label prefix at x 30 and the joined var2 value at width minus 10.
                            // The row is skipped when the value trims to 0.00 or 0.000, for
                            // example an item_gwt of 0.000.
                            case "detail1":
                                String strline = "";
                                if (line_v2.contains(",")) {
                                    String[] items = line_v2.split(",");
                                    for (int index = 0; index < items.length; index++) {
                                        String item_m = items[index];
                                        if (strline.isEmpty()) {
                                            strline = array.getJSONObject(i).getString(item_m);
                                        } else {
                                            strline = strline + " " + array.getJSONObject(i).getString(item_m);
                                        }
                                    }
                                } else {
                                    strline = array.getJSONObject(i).getString(line_v2);
                                }
                                if (!strline.trim().equals("0.00") && !strline.trim().equals("0.000")) {
                                    y++;
                                    canvas.drawText(line_p, 30, 200 + (20 * y), paint);
                                    canvas.drawText(strline, width-10, 200 + (20 * y), paint);
                                }

                                break;
                            // Same joining and zero rule as detail1.
                            case "detail2":
                                String strline1 = "";
                                if (line_v2.contains(",")) {
                                    String[] items = line_v2.split(",");
                                    for (int index = 0; index < items.length; index++) {
                                        String item_m = items[index];
                                        if (strline1.isEmpty()) {
                                            strline1 = array.getJSONObject(i).getString(item_m);
                                        } else {
                                            strline1 = strline1 + " " + array.getJSONObject(i).getString(item_m);
                                        }
                                    }
                                } else {
                                    strline1 = array.getJSONObject(i).getString(line_v2);
                                }
                                if (!strline1.trim().equals("0.00") && !strline1.trim().equals("0.000")) {
                                    y++;
                                    canvas.drawText(line_p, 30, 200 + (20 * y), paint);
                                    canvas.drawText(strline1, width-10, 200 + (20 * y), paint);
                                }
                                break;

                            // Same joining and zero rule as detail1.
                            case "detail3":
                                String strline2 = "";
                                if (line_v2.contains(",")) {
                                    String[] items = line_v2.split(",");
                                    for (int index = 0; index < items.length; index++) {
                                        String item_m = items[index];
                                        if (strline2.isEmpty()) {
                                            strline2 = array.getJSONObject(i).getString(item_m);
                                        } else {
                                            strline2 = strline2 + " " + array.getJSONObject(i).getString(item_m);
                                        }
                                    }
                                } else {
                                    strline2 = array.getJSONObject(i).getString(line_v2);
                                }
                                if (!strline2.trim().equals("0.00") && !strline2.trim().equals("0.000")) {
                                    y++;
                                    canvas.drawText(line_p, 30, 200 + (20 * y), paint);
                                    canvas.drawText(strline2, width-10, 200 + (20 * y), paint);
                                }
                                break;
                            // Like detail1 for the middle value, except the key tnwt computes
                            // itemwt plus spolishwt to three decimals; var4 adds an amount at
                            // three times width minus 10. For example, itemwt 5.2 and spolishwt
                            // 0.35 give 5.550.
                            case "detail4":
                                String strline3 = "";
                                if (line_v2.contains(",")) {
                                    String[] items = line_v2.split(",");
                                    for (int index = 0; index < items.length; index++) {
                                        String item_m = items[index];
                                        if (strline3.isEmpty()) {
                                            if (item_m.equals("tnwt")) {
                                                String itemwt = array.getJSONObject(i).getString("itemwt");
                                                float wtgs;
                                                // An itemwt of exactly "0" skips parsing; any other
                                                // itemwt, and spolishwt in every case, must be
                                                // numeric.
                                                if (itemwt.equals("0")) {
                                                    wtgs = 0;
                                                } else {
                                                    wtgs = Float.parseFloat(array.getJSONObject(i).getString("itemwt"));
                                                }

                                                float tnwt = wtgs + Float.parseFloat(array.getJSONObject(i).getString("spolishwt"));
                                                strline3 = String.format("%.3f", tnwt);
                                            } else {
                                                strline3 = array.getJSONObject(i).getString(item_m);
                                            }
                                        } else {
                                            if (item_m.equals("tnwt")) {
                                                String itemwt1 = array.getJSONObject(i).getString("itemwt");
                                                float wtgs1;
                                                if (!itemwt1.equals("0")) {
                                                    wtgs1 = Float.parseFloat(array.getJSONObject(i).getString("itemwt"));
                                                } else {
                                                    wtgs1 = 0;
                                                }

                                                float tnwt = wtgs1 + Float.parseFloat(array.getJSONObject(i).getString("spolishwt"));
                                                strline3 = strline3 + " " + String.format("%.3f", tnwt);
                                            } else {
                                                strline3 = strline3 + " " + array.getJSONObject(i).getString(item_m);
                                            }
                                        }
                                    }
                                } else {
                                    strline3 = array.getJSONObject(i).getString(line_v2);
                                }
                                // The amount is joined from the var4 keys the same way.
                                newstring1 = "";
                                if (line_v4.contains(",")) {
                                    String[] items = line_v4.split(",");
                                    for (int index = 0; index < items.length; index++) {
                                        String item_m = items[index];
                                        if (newstring1.isEmpty()) {
                                            newstring1 = array.getJSONObject(i).getString(item_m);
                                        } else {
                                            newstring1 = newstring1 + " " + array.getJSONObject(i).getString(item_m);
                                        }

                                    }
                                } else {
                                    newstring1 = array.getJSONObject(i).getString(line_v4);
                                }
                                // The row is dropped only when the middle value is zero (0.00 or
                                // 0.000) and the amount is 0.00; a zero weight with an amount of
                                // 250.00 still prints.
                                if (!((strline3.trim().equals("0.00") ||
                                        strline3.trim().equals("0.000")) && newstring1.trim().equals("0.00"))) {
                                    y++;
                                    canvas.drawText(line_p, 30, 200 + (20 * y), paint);
                                    canvas.drawText(strline3, width-10, 200 + (20 * y), paint);
                                     f_str = newstring1;
                                    // Left-pads the amount to 14 characters: the last pass sets j
                                    // to 13 minus the length and writes j plus 1 spaces, so
                                    // "1250.00" (7 characters) gets 7 spaces. A value of 14 or
                                    // more characters skips the loop and is drawn as is.
                                    for(int j=0;j<14-newstring1.length();j++){
                                    if (j == 0) {
                                        f_str = " " + newstring1;
                                    }
                                    else if (j == 1) {
                                        f_str = "  " + newstring1;
                                    }
                                    else if (j == 2) {
                                        f_str = "   " + newstring1;
                                    }
                                    else if (j == 3) {
                                        f_str = "    " + newstring1;
                                    }
                                    else if (j == 4) {
                                        f_str = "     " + newstring1;
                                    }
                                    else if (j == 5) {
                                        f_str = "      " + newstring1;
                                    }
                                    else if (j == 6) {
                                        f_str = "       " + newstring1;
                                    }
                                    else if (j == 7) {
                                        f_str = "        " + newstring1;
                                    }
                                    else if (j == 8) {
                                        f_str = "         " + newstring1;
                                    }
                                    else if (j == 9) {
                                        f_str = "          " + newstring1;
                                    }
                                    else if (j == 10) {
                                        f_str = "           " + newstring1;
                                    }
                                    else if (j == 11) {
                                        f_str = "            " + newstring1;
                                    }
                                    else if (j == 12) {
                                        f_str = "             " + newstring1;
                                    }
                                    else if (j == 13) {
                                        f_str = "              " + newstring1;
                                    }
                                    }
                                    canvas.drawText(f_str, width+width+width-10, 200 + (20 * y), paint);
                                }
                                break;
                            // Middle value from var2 and amount from var4; the row is dropped only
                            // when both trim to exactly 0.00.
                            case "detail5":
                                String newstring2 = "";
                                if (line_v2.contains(",")) {
                                    String[] items = line_v2.split(",");
                                    for (int index = 0; index < items.length; index++) {
                                        String item_m = items[index];
                                        if (newstring2.isEmpty()) {
                                            newstring2 = array.getJSONObject(i).getString(item_m);
                                        } else {
                                            newstring2 = newstring2 + " " + array.getJSONObject(i).getString(item_m);
                                        }

                                    }

                                } else {

                                    newstring2 = array.getJSONObject(i).getString(line_v2);
                                }
                                newstring1 = "";
                                if (line_v4.contains(",")) {
                                    String[] items = line_v4.split(",");
                                    for (int index = 0; index < items.length; index++) {
                                        String item_m = items[index];
                                        if (newstring1.isEmpty()) {
                                            newstring1 = array.getJSONObject(i).getString(item_m);
                                        } else {
                                            newstring1 = newstring1 + " " + array.getJSONObject(i).getString(item_m);
                                        }

                                    }

                                } else {

                                    newstring1 = array.getJSONObject(i).getString(line_v4);
                                }
                                if (!(newstring2.trim().equals("0.00") && newstring1.trim().equals("0.00"))) {
                                    y++;
                                    canvas.drawText(line_p, 30, 200 + (20 * y), paint);
                                    canvas.drawText(newstring2, width-10, 200 + (20 * y), paint);
                                     // Same 14-character left padding as in detail4.
                                     f_str = newstring1;
                                    for(int j=0;j<14-newstring1.length();j++){
                                        if (j == 0) {
                                            f_str = " " + newstring1;
                                        }
                                        else if (j == 1) {
                                            f_str = "  " + newstring1;
                                        }
                                        else if (j == 2) {
                                            f_str = "   " + newstring1;
                                        }
                                        else if (j == 3) {
                                            f_str = "    " + newstring1;
                                        }
                                        else if (j == 4) {
                                            f_str = "     " + newstring1;
                                        }
                                        else if (j == 5) {
                                            f_str = "      " + newstring1;
                                        }
                                        else if (j == 6) {
                                            f_str = "       " + newstring1;
                                        }
                                        else if (j == 7) {
                                            f_str = "        " + newstring1;
                                        }
                                        else if (j == 8) {
                                            f_str = "         " + newstring1;
                                        }
                                        else if (j == 9) {
                                            f_str = "          " + newstring1;
                                        }
                                        else if (j == 10) {
                                            f_str = "           " + newstring1;
                                        }
                                        else if (j == 11) {
                                            f_str = "            " + newstring1;
                                        }
                                        else if (j == 12) {
                                            f_str = "             " + newstring1;
                                        }
                                        else if (j == 13) {
                                            f_str = "              " + newstring1;
                                        }
                                    }
                                    canvas.drawText(f_str, width+width+width-10, 200 + (20 * y), paint);
                                }
                                break;
                            // While the var2 keys are joined, appending stops once the text so far
                            // trims to 0.000, so a first value of 0.000 keeps the cell at 0.000
                            // whatever follows.
                            case "detail6":
                                String newstring3 = "";
                                if (line_v2.contains(",")) {
                                    String[] items = line_v2.split(",");
                                    for (int index = 0; index < items.length; index++) {
                                        String item_m = items[index];
                                        if (newstring3.isEmpty()) {
                                            newstring3 = array.getJSONObject(i).getString(item_m);
                                        } else {
                                            if (!newstring3.trim().equals("0.000")) {
                                                newstring3 = newstring3 + " " + array.getJSONObject(i).getString(item_m);
                                            }
                                        }

                                    }

                                } else {

                                    newstring3 = array.getJSONObject(i).getString(line_v2);
                                }

                                newstring1 = "";
                                if (line_v4.contains(",")) {
                                    String[] items = line_v4.split(",");
                                    for (int index = 0; index < items.length; index++) {
                                        String item_m = items[index];
                                        if (newstring1.isEmpty()) {
                                            newstring1 = array.getJSONObject(i).getString(item_m);
                                        } else {
                                            newstring1 = newstring1 + " " + array.getJSONObject(i).getString(item_m);
                                        }

                                    }
                                } else {
                                    newstring1 = array.getJSONObject(i).getString(line_v4);
                                }
                                // Dropped when the middle value is 0.00 or 0.000 and the amount is
                                // 0.00, as in detail4.
                                if (!((newstring3.trim().equals("0.00") ||
                                        newstring3.trim().equals("0.000")) && newstring1.trim().equals("0.00"))) {

                                    y++;
                                    canvas.drawText(line_p, 30, 200 + (20 * y), paint);
                                    canvas.drawText(newstring3, width-10, 200 + (20 * y), paint);
                                     // Same 14-character padding.
                                     f_str = newstring1;
                                    for(int j=0;j<14-newstring1.length();j++){
                                        if (j == 0) {
                                            f_str = " " + newstring1;
                                        }
                                        else if (j == 1) {
                                            f_str = "  " + newstring1;
                                        }
                                        else if (j == 2) {
                                            f_str = "   " + newstring1;
                                        }
                                        else if (j == 3) {
                                            f_str = "    " + newstring1;
                                        }
                                        else if (j == 4) {
                                            f_str = "     " + newstring1;
                                        }
                                        else if (j == 5) {
                                            f_str = "      " + newstring1;
                                        }
                                        else if (j == 6) {
                                            f_str = "       " + newstring1;
                                        }
                                        else if (j == 7) {
                                            f_str = "        " + newstring1;
                                        }
                                        else if (j == 8) {
                                            f_str = "         " + newstring1;
                                        }
                                        else if (j == 9) {
                                            f_str = "          " + newstring1;
                                        }
                                        else if (j == 10) {
                                            f_str = "           " + newstring1;
                                        }
                                        else if (j == 11) {
                                            f_str = "            " + newstring1;
                                        }
                                        else if (j == 12) {
                                            f_str = "             " + newstring1;
                                        }
                                        else if (j == 13) {
                                            f_str = "              " + newstring1;
                                        }
                                    }
                                   canvas.drawText(f_str, width+width+width-10, 200 + (20 * y), paint);
                                }

                                break;
                            // Same as detail5, except that a middle value of exactly "0.000 Carat"
                            // also counts as zero when the amount is 0.00.
                            case "detail7":
                                String newstring4 = "";
                                if (line_v2.contains(",")) {
                                    String[] items = line_v2.split(",");
                                    for (int index = 0; index < items.length; index++) {
                                        String item_m = items[index];
                                        if (newstring4.isEmpty()) {
                                            newstring4 = array.getJSONObject(i).getString(item_m);
                                        } else {
                                            newstring4 = newstring4 + " " + array.getJSONObject(i).getString(item_m);
                                        }

                                    }

                                } else {

                                    newstring4 = array.getJSONObject(i).getString(line_v2);
                                }
                                newstring1 = "";
                                if (line_v4.contains(",")) {
                                    String[] items = line_v4.split(",");
                                    for (int index = 0; index < items.length; index++) {
                                        String item_m = items[index];
                                        if (newstring1.isEmpty()) {
                                            newstring1 = array.getJSONObject(i).getString(item_m);
                                        } else {
                                            newstring1 = newstring1 + " " + array.getJSONObject(i).getString(item_m);
                                        }

                                    }
                                } else {
                                    newstring1 = array.getJSONObject(i).getString(line_v4);
                                }
                                if (!((newstring4.trim().equals("0.00") ||
                                        newstring4.trim().equals("0.000 Carat")) && newstring1.trim().equals("0.00"))) {
                                    y++;
                                    canvas.drawText(line_p, 30, 200 + (20 * y), paint);
                                    canvas.drawText(newstring4, width-10, 200 + (20 * y), paint);
                                     // Same 14-character padding.
                                     f_str = newstring1;
                                    for(int j=0;j<14-newstring1.length();j++){
                                        if (j == 0) {
                                            f_str = " " + newstring1;
                                        }
                                        else if (j == 1) {
                                            f_str = "  " + newstring1;
                                        }
                                        else if (j == 2) {
                                            f_str = "   " + newstring1;
                                        }
                                        else if (j == 3) {
                                            f_str = "    " + newstring1;
                                        }
                                        else if (j == 4) {
                                            f_str = "     " + newstring1;
                                        }
                                        else if (j == 5) {
                                            f_str = "      " + newstring1;
                                        }
                                        else if (j == 6) {
                                            f_str = "       " + newstring1;
                                        }
                                        else if (j == 7) {
                                            f_str = "        " + newstring1;
                                        }
                                        else if (j == 8) {
                                            f_str = "         " + newstring1;
                                        }
                                        else if (j == 9) {
                                            f_str = "          " + newstring1;
                                        }
                                        else if (j == 10) {
                                            f_str = "           " + newstring1;
                                        }
                                        else if (j == 11) {
                                            f_str = "            " + newstring1;
                                        }
                                        else if (j == 12) {
                                            f_str = "             " + newstring1;
                                        }
                                        else if (j == 13) {
                                            f_str = "              " + newstring1;
                                        }
                                    }
                                    canvas.drawText(f_str, width+width+width-10, 200 + (20 * y), paint);
                                }

                                break;
                            // An empty var2 leaves the middle value blank instead of reading a
                            // key; the row is dropped only when the amount is 0.00.
                            case "detail8":
                                String newstring5 = "";
                                if (line_v2.contains(",")) {
                                    String[] items = line_v2.split(",");
                                    for (int index = 0; index < items.length; index++) {
                                        String item_m = items[index];
                                        if (newstring5.isEmpty()) {
                                            newstring5 = array.getJSONObject(i).getString(item_m);
                                        } else {
                                            newstring5 = newstring5 + " " + array.getJSONObject(i).getString(item_m);
                                        }
                                    }

                                } else if (!line_v2.isEmpty()) {

                                    newstring5 = array.getJSONObject(i).getString(line_v2);
                                }
                                newstring1 = "";
                                if (line_v4.contains(",")) {
                                    String[] items = line_v4.split(",");
                                    for (int index = 0; index < items.length; index++) {
                                        String item_m = items[index];
                                        if (newstring1.isEmpty()) {
                                            newstring1 = array.getJSONObject(i).getString(item_m);
                                        } else {
                                            newstring1 = newstring1 + " " + array.getJSONObject(i).getString(item_m);
                                        }

                                    }

                                } else {

                                    newstring1 = array.getJSONObject(i).getString(line_v4);
                                }
                                if (!newstring1.trim().equals("0.00")) {
                                        y++;
                                        canvas.drawText(line_p, 30, 200 + (20 * y), paint);
                                        canvas.drawText(newstring5, width-10, 200 + (20 * y), paint);
                                         // Same 14-character padding.
                                         f_str = newstring1;
                                        for(int j=0;j<14-newstring1.length();j++){
                                            if (j == 0) {
                                                f_str = " " + newstring1;
                                            }
                                            else if (j == 1) {
                                                f_str = "  " + newstring1;
                                            }
                                            else if (j == 2) {
                                                f_str = "   " + newstring1;
                                            }
                                            else if (j == 3) {
                                                f_str = "    " + newstring1;
                                            }
                                            else if (j == 4) {
                                                f_str = "     " + newstring1;
                                            }
                                            else if (j == 5) {
                                                f_str = "      " + newstring1;
                                            }
                                            else if (j == 6) {
                                                f_str = "       " + newstring1;
                                            }
                                            else if (j == 7) {
                                                f_str = "        " + newstring1;
                                            }
                                            else if (j == 8) {
                                                f_str = "         " + newstring1;
                                            }
                                            else if (j == 9) {
                                                f_str = "          " + newstring1;
                                            }
                                            else if (j == 10) {
                                                f_str = "           " + newstring1;
                                            }
                                            else if (j == 11) {
                                                f_str = "            " + newstring1;
                                            }
                                            else if (j == 12) {
                                                f_str = "             " + newstring1;
                                            }
                                            else if (j == 13) {
                                                f_str = "              " + newstring1;
                                            }
                                        }
                                        canvas.drawText(f_str, width+width+width-10, 200 + (20 * y), paint);
                                }

                                break;
                            // Same rule as detail5: the row is dropped only when both values are
                            // 0.00.
                            case "detail9":
                                String newstring = "";
                                if (line_v2.contains(",")) {
                                    String[] items = line_v2.split(",");
                                    for (int index = 0; index < items.length; index++) {
                                        String item_m = items[index];
                                        if (newstring.isEmpty()) {
                                            newstring = array.getJSONObject(i).getString(item_m);
                                        } else {
                                            newstring = newstring + " " + array.getJSONObject(i).getString(item_m);
                                        }
                                    }

                                } else {

                                    newstring = array.getJSONObject(i).getString(line_v2);
                                }
                                newstring1 = "";
                                if (line_v4.contains(",")) {
                                    String[] items = line_v4.split(",");
                                    for (int index = 0; index < items.length; index++) {
                                        String item_m = items[index];
                                        if (newstring1.isEmpty()) {
                                            newstring1 = array.getJSONObject(i).getString(item_m);
                                        } else {
                                            newstring1 = newstring1 + " " + array.getJSONObject(i).getString(item_m);
                                        }

                                    }

                                } else {

                                    newstring1 = array.getJSONObject(i).getString(line_v4);
                                }
                                if (!(newstring.trim().equals("0.00") && newstring1.trim().equals("0.00"))) {
                                    y++;
                                    canvas.drawText(line_p, 30, 200 + (20 * y), paint);
                                    canvas.drawText(newstring, width-10, 200 + (20 * y), paint);
                                     // Same 14-character padding.
                                     f_str = newstring1;
                                    for(int j=0;j<14-newstring1.length();j++){
                                    if (j == 0) {
                                        f_str = " " + newstring1;
                                    }
                                    else if (j == 1) {
                                        f_str = "  " + newstring1;
                                    }
                                    else if (j == 2) {
                                        f_str = "   " + newstring1;
                                    }
                                    else if (j == 3) {
                                        f_str = "    " + newstring1;
                                    }
                                    else if (j == 4) {
                                        f_str = "     " + newstring1;
                                    }
                                    else if (j == 5) {
                                        f_str = "      " + newstring1;
                                    }
                                    else if (j == 6) {
                                        f_str = "       " + newstring1;
                                    }
                                    else if (j == 7) {
                                        f_str = "        " + newstring1;
                                    }
                                    else if (j == 8) {
                                        f_str = "         " + newstring1;
                                    }
                                    else if (j == 9) {
                                        f_str = "          " + newstring1;
                                    }
                                    else if (j == 10) {
                                        f_str = "           " + newstring1;
                                    }
                                    else if (j == 11) {
                                        f_str = "            " + newstring1;
                                    }
                                    else if (j == 12) {
                                        f_str = "             " + newstring1;
                                    }
                                    else if (j == 13) {
                                        f_str = "              " + newstring1;
                                    }
                                    }
                                    canvas.drawText(f_str, width+width+width-10, 200 + (20 * y), paint);
                                }

                                break;
                            // Same rule as detail5. When the gst preference is "2", it is followed
                            // by one more row labelled GST with an empty amount.
                            case "detail10":
                                String newstring6 = "";
                                if (line_v2.contains(",")) {
                                    String[] items = line_v2.split(",");
                                    for (int index = 0; index < items.length; index++) {
                                        String item_m = items[index];
                                        if (newstring6.isEmpty()) {
                                            newstring6 = array.getJSONObject(i).getString(item_m);
                                        } else {
                                            newstring6 = newstring6 + " " + array.getJSONObject(i).getString(item_m);
                                        }
                                    }

                                } else {
                                    newstring6 = array.getJSONObject(i).getString(line_v2);
                                }
                                newstring1 = "";
                                if (line_v4.contains(",")) {
                                    String[] items = line_v4.split(",");
                                    for (int index = 0; index < items.length; index++) {
                                        String item_m = items[index];
                                        if (newstring1.isEmpty()) {
                                            newstring1 = array.getJSONObject(i).getString(item_m);
                                        } else {
                                            newstring1 = newstring1 + " " + array.getJSONObject(i).getString(item_m);
                                        }

                                    }

                                } else {

                                    newstring1 = array.getJSONObject(i).getString(line_v4);
                                }
                                if (!(newstring6.trim().equals("0.00") && newstring1.trim().equals("0.00"))) {
                                    y++;
                                    canvas.drawText(line_p, 30, 200 + (20 * y), paint);
                                    canvas.drawText(newstring6, width-10, 200 + (20 * y), paint);
                                     // Same 14-character padding.
                                     f_str = newstring1;
                                    for(int j=0;j<14-newstring1.length();j++){
                                        if (j == 0) {
                                            f_str = " " + newstring1;
                                        }
                                        else if (j == 1) {
                                            f_str = "  " + newstring1;
                                        }
                                        else if (j == 2) {
                                            f_str = "   " + newstring1;
                                        }
                                        else if (j == 3) {
                                            f_str = "    " + newstring1;
                                        }
                                        else if (j == 4) {
                                            f_str = "     " + newstring1;
                                        }
                                        else if (j == 5) {
                                            f_str = "      " + newstring1;
                                        }
                                        else if (j == 6) {
                                            f_str = "       " + newstring1;
                                        }
                                        else if (j == 7) {
                                            f_str = "        " + newstring1;
                                        }
                                        else if (j == 8) {
                                            f_str = "         " + newstring1;
                                        }
                                        else if (j == 9) {
                                            f_str = "          " + newstring1;
                                        }
                                        else if (j == 10) {
                                            f_str = "           " + newstring1;
                                        }
                                        else if (j == 11) {
                                            f_str = "            " + newstring1;
                                        }
                                        else if (j == 12) {
                                            f_str = "             " + newstring1;
                                        }
                                        else if (j == 13) {
                                            f_str = "              " + newstring1;
                                        }
                                    }
                                    canvas.drawText(f_str, width+width+width-10, 200 + (20 * y), paint);
                                }
                                // The empty amount passes through the padding loop 14 times, so
                                // f_str ends as 14 spaces.
                                if (gst.equals("2")) {
                                    String gstresponse = "GST";
                                    String gstamount = "";
                                    y++;
                                    canvas.drawText(gstresponse, 30, 200 + (20 * y), paint);
                                    canvas.drawText("", width-10, 200 + (20 * y), paint);
                                     f_str = "";
                                    for(int j=0;j<14;j++){
                                        if (j == 0) {
                                            f_str = " " + gstamount;
                                        }
                                        else if (j == 1) {
                                            f_str = "  " + gstamount;
                                        }
                                        else if (j == 2) {
                                            f_str = "   " + gstamount;
                                        }
                                        else if (j == 3) {
                                            f_str = "    " + gstamount;
                                        }
                                        else if (j == 4) {
                                            f_str = "     " + gstamount;
                                        }
                                        else if (j == 5) {
                                            f_str = "      " + gstamount;
                                        }
                                        else if (j == 6) {
                                            f_str = "       " + gstamount;
                                        }
                                        else if (j == 7) {
                                            f_str = "        " + gstamount;
                                        }
                                        else if (j == 8) {
                                            f_str = "         " + gstamount;
                                        }
                                        else if (j == 9) {
                                            f_str = "          " + gstamount;
                                        }
                                        else if (j == 10) {
                                            f_str = "           " + gstamount;
                                        }
                                        else if (j == 11) {
                                            f_str = "            " + gstamount;
                                        }
                                        else if (j == 12) {
                                            f_str = "             " + gstamount;
                                        }
                                        else if (j == 13) {
                                            f_str = "              " + gstamount;
                                        }
                                    }
                                    canvas.drawText(f_str, width+width+width-10, 200 + (20 * y), paint);
                                }

                                break;
                            // A footer takes its own row and then leaves a blank row after it. The
                            // label goes at x 30, and the var4 value, padded to 14 characters,
                            // goes at twice width minus 10, one step left of where the detail
                            // amounts go.
                            case "footer":
                                y++;
                                String newstring7 = "";
                                if (line_v4.contains(",")) {
                                    String[] items = line_v4.split(",");
                                    for (int index = 0; index < items.length; index++) {
                                        String item_m = items[index];
                                        if (newstring7.isEmpty()) {
                                            newstring7 = array.getJSONObject(i).getString(item_m);
                                        } else {
                                            newstring7 = newstring7 + " " + array.getJSONObject(i).getString(item_m);
                                        }
                                    }

                                } else {
                                    newstring7 = array.getJSONObject(i).getString(line_v4);
                                }
                                canvas.drawText(line_p, 30, 200 + (y * 20), paint);
                                canvas.drawText("", width-10, 200 + (y * 20), paint);
                                 // Same 14-character padding.
                                 f_str = newstring7;
                                for(int j=0;j<14-newstring7.length();j++){
                                    if (j == 0) {
                                        f_str = " " + newstring7;
                                    }
                                    else if (j == 1) {
                                        f_str = "  " + newstring7;
                                    }
                                    else if (j == 2) {
                                        f_str = "   " + newstring7;
                                    }
                                    else if (j == 3) {
                                        f_str = "    " + newstring7;
                                    }
                                    else if (j == 4) {
                                        f_str = "     " + newstring7;
                                    }
                                    else if (j == 5) {
                                        f_str = "      " + newstring7;
                                    }
                                    else if (j == 6) {
                                        f_str = "       " + newstring7;
                                    }
                                    else if (j == 7) {
                                        f_str = "        " + newstring7;
                                    }
                                    else if (j == 8) {
                                        f_str = "         " + newstring7;
                                    }
                                    else if (j == 9) {
                                        f_str = "          " + newstring7;
                                    }
                                    else if (j == 10) {
                                        f_str = "           " + newstring7;
                                    }
                                    else if (j == 11) {
                                        f_str = "            " + newstring7;
                                    }
                                    else if (j == 12) {
                                        f_str = "             " + newstring7;
                                    }
                                    else if (j == 13) {
                                        f_str = "              " + newstring7;
                                    }
                                }
                                canvas.drawText(f_str, width+width-10, 200 + (y * 20), paint);
                                y++;
                                break;

                        }
                        // Updated only when the whole config row succeeded, so lineY holds the
                        // position reached by the last row that completed.
                        lineY = 200 + (y * 20);
                    } catch (Exception e) {
                        // config rows that cannot be rendered are skipped
                    }
                }
                // One dashed line per item at lineY. When a footer ends the item, y has moved past
                // the footer's blank row: a footer drawn at y 4 puts the dashes at 300.
                canvas.drawText("-----------------------------------------------------------------------------------", 30, lineY, paint);


            }

        }

    }
    /**
     * Asks the user to turn Bluetooth on through the system screen, passing field i (1) as the
     * request code.
     */
    public void BluetoothEnable() {
        bluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(bluetoothIntent, i);
    }
    /**
     * Switches Bluetooth off through the adapter fetched in onCreate, which must be non-null.
     */
    public void BluetoothDisable() {
        bluetoothadapter.disable();
    }
    /**
     * Back finishes this screen at once; the key event is still passed on to the default handling
     * afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CartitemActivity.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
