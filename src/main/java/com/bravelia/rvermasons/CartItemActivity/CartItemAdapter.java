/*
 * Shows the cart's items in a RecyclerView and lets the user open, edit or delete each one through
 * Volley POST requests. The constructor copies each item's fields into parallel string lists and
 * reads saved settings from the "MyPref" preferences. When savechqty is "3", the constructor also
 * starts a request that fills the stamp list used by the edit popup. onBindViewHolder fills a row,
 * opens ItemDetActivity on a tap, builds the edit popup whose apply button posts the changed
 * quantity, weight, stamp and remarks, and wires the delete button to a delete request. After a
 * successful save or delete, the hosting activity is finished and CartitemActivity is started
 * again with matching activity and rlid extras, so the cart is reloaded rather than patched in
 * place. get_item flattens the parallel lists into one list for a caller.
 */
package com.bravelia.rvermasons.CartItemActivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bravelia.rvermasons.AppRequestQueue;
import com.bravelia.rvermasons.Comserv.Comserv;
import com.bravelia.rvermasons.Item_Activity.ItemDetActivity;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.WebServices;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Activity passed in is used to inflate rows and popups, to start Picasso loads and new
 * screens, and is finished and restarted by the save and delete responses.
 */
public class CartItemAdapter extends RecyclerView.Adapter<CartItemAdapter.ViewHolder> {

    /**
     * Rows shown by the adapter. The constructor stores the caller's list reference, not a copy,
     * so the removal a successful delete makes here is seen by the caller too.
     */
    private List<CartItemObject> DataList;
    private Activity activity;
    /**
     * One progress dialog field shared by the save and delete flows; each request replaces it, and
     * its response or error handler dismisses whichever dialog the field holds at that moment.
     */
    ProgressDialog pdialog;
    /**
     * Callback fired each time a row's edit button opens the popup, handing over the quantity,
     * sale MRP and weight lists captured in the constructor plus a fixed string.
     */
    public interface customButtonListener {

        void onButtonClickListner(ArrayList<String> qty_array, ArrayList<String> salemrp_array,ArrayList<String> wt_array,String value);
    }
    /**
     * Replaced on every get_item call by a flat list of every item's fields.
     */
    ArrayList<String> list_itemarray;
    /**
     * Parallel lists filled once in the constructor, one entry per cart item in DataList order, so
     * index i in every list belongs to the same item. They are not touched when a row is edited or
     * deleted.
     */
    ArrayList<String> array_itemidesc,array_itemtpre,array_itemtgno,array_itemqty, array_itemgwt,array_itemdesign,array_itemremarks,
            array_itemsalemrp,array_itemwt,array_tsno,array_stamp,array_branchid,array_rlid,array_lbr,array_lbron;
    /**
     * Stays null until setCustomButtonListner is called; the edit button checks for null before
     * calling it.
     */
    customButtonListener customListner;
    /**
     * Values captured by the popup's apply click and read later by the save request's getParams.
     * They live on the adapter rather than on the dialog, so the most recent apply click, from any
     * row, decides what is sent.
     */
    String strqty_pop,str_remarks,str_tgno_pop,str_gwt,wt;
    /**
     * Read in the constructor, in each ViewHolder constructor and in every request. ViewHolder
     * needs this set before any holder exists, and the constructor sets it before RecyclerView can
     * ask for holders.
     */
    SharedPreferences pref;
    /**
     * Raw stamplist array from the last GET_STATUS reply.
     */
    JSONArray result_category;
    /**
     * Stamp names for the edit popup's spinner, with "Select Stamp" first once GET_STATUS has
     * answered. Stays empty unless the constructor saw savechqty equal to "3".
     */
    private ArrayList<String> array_category = new ArrayList<String>();
    // This is the method we will need to use to assign our interface
    // function to the member variable listener.
    public void setCustomButtonListner(customButtonListener listener) {
        // Only one listener is kept; a later call replaces the earlier one, and passing null stops
        // the callback.
        this.customListner = listener;
    }
    private LayoutInflater mInflater;
    SharedPreferences.Editor editor;
    /**
     * Settings copied from preferences once, in the constructor, so later changes to those keys
     * are not seen by this adapter. saveqty, savergap, savechqty and wtgap steer the edit popup
     * and its steppers, and mobilenew is sent with every save and delete.
     */
    String name,firmname,mobilenew,URL_ip,saveqty,savergap,savechqty,savesorder,wtgap;
    public CartItemAdapter(Activity activity, ArrayList<CartItemObject> dataList) {

        this.activity = activity;
        this.DataList = dataList;

        list_itemarray = new ArrayList<>();
        array_itemidesc=new ArrayList<>();
        array_itemtpre=new ArrayList<>();
        array_itemtgno=new ArrayList<>();
        array_itemqty=new ArrayList<>();
        array_itemgwt=new ArrayList<>();
        array_itemdesign=new ArrayList<>();
        array_itemremarks=new ArrayList<>();
        array_itemsalemrp=new ArrayList<>();
        array_itemwt=new ArrayList<>();
        array_tsno=new ArrayList<>();
        array_stamp=new ArrayList<>();
        array_branchid=new ArrayList<>();
        array_rlid=new ArrayList<>();
        array_lbr=new ArrayList<>();
        array_lbron=new ArrayList<>();
        // One pass adds exactly one entry per item to every list, which keeps the lists aligned by
        // index for get_item.
        for (CartItemObject event : dataList) {
            array_itemqty.add(event.getQty());
            array_itemidesc.add(event.getIdesc());
            array_itemtgno.add(event.getTgno());
            array_itemtpre.add(event.getTpre());
            array_itemgwt.add(event.getGwt());
            array_itemdesign.add(event.getDesign());
            array_itemremarks.add(event.getRemarks());
            array_itemsalemrp.add(event.getSalemrp());
            array_itemwt.add(event.getItemwt());
            array_tsno.add(event.getTsno());
            array_stamp.add(event.getStamp());
            array_branchid.add(event.getBranchid());
            array_rlid.add(event.getRlid());
            array_lbr.add(event.getLbr());
            array_lbron.add(event.getLbron());
        }
        // Missing keys read as empty strings here, so the later equals checks on these settings
        // compare against "" rather than null.
        pref = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        name = pref.getString("name", "");
        firmname = pref.getString("username", "");
        mobilenew = pref.getString("mobile", "");
        URL_ip = pref.getString("ip", "");
        saveqty = pref.getString("saveqty", "");
        savergap = pref.getString("savergap", "");
        savechqty = pref.getString("savechqty", "");
        savesorder = pref.getString("savesorder", "");
        wtgap = pref.getString("wtgap", "");
        // Only this setting loads the stamp list. The request is asynchronous, so a popup opened
        // before the reply arrives sees no stamps.
        if (savechqty.equals("3")) {
            GET_STATUS();
        }
    }
    @Override
    public CartItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.single_orderlist, parent, false);
        return new CartItemAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CartItemAdapter.ViewHolder holder, final int position) {
        // The item and position bound here are captured by the click listeners below and used
        // again when their requests answer.
        final CartItemObject event = DataList.get(position);

        // Any exception while binding reaches the empty handler at the end, so a failing getter
        // leaves the row partly filled with no message.
        try {

            // An empty image string shows the app icon; otherwise the URL is loaded with the icon
            // as placeholder while it downloads.
            if (event.getItemimage().isEmpty()) {
                Picasso.with(activity).load(R.drawable.appicon).into(holder.thumbnail);
            } else {
                Picasso.with(activity)
                        .load(event.getItemimage())
                        .placeholder(R.drawable.appicon)
                        .into(holder.thumbnail);
            }
            holder.txt_idesc.setText(event.getIdesc());
            holder.txt_tgno.setText("Tag No. - " + event.getTgno());
            holder.txt_qty.setText("Quantity - " + event.getQty());
            holder.txt_gwt.setText("Gross Wt. - " + event.getGwt());
            // Empty remarks and a sale MRP of "0" clear their text so no bare label shows, while
            // an empty item weight or stamp hides its view entirely.
            if (event.getRemarks().isEmpty()) {
                holder.txt_remark.setText("");
            } else {
                holder.txt_remark.setText("Remarks - " + event.getRemarks());
            }
            if (event.getSalemrp().equals("0")) {
                holder.txt_mrp.setText("");
            } else {
                holder.txt_mrp.setText("MRP - " + event.getSalemrp());

            }
            if (event.getItemwt().length() != 0) {
                holder.txt_itemwt.setText("Item Wt. - " + event.getItemwt());
                holder.txt_itemwt.setVisibility(View.VISIBLE);
            } else {
                holder.txt_itemwt.setVisibility(View.GONE);
            }
            if (event.getStamp().length() != 0) {
                holder.txt_stamp.setText("Stamp - " + event.getStamp());
                holder.txt_stamp.setVisibility(View.VISIBLE);
            } else {
                holder.txt_stamp.setVisibility(View.GONE);
            }
            // Items with an rlid other than "0" hide the edit button; the ViewHolder already hides
            // it for ECAT_TYPE "1" and "2", and binding never shows it again.
            if (!event.getRlid().equals("0")) {
                holder.btn_edit.setVisibility(View.GONE);
            }
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the item's details to ItemDetActivity with "CART" under the "actvity"
                    // key and empty strings for the extra images, tag image and status.
                    Intent intent = new Intent(activity, ItemDetActivity.class);

                    intent.putExtra("idesc", event.getIdesc());
                    intent.putExtra("image", event.getItemimage());
                    intent.putExtra("image2", "");
                    intent.putExtra("image3", "");
                    intent.putExtra("image4", "");
                    intent.putExtra("image5", "");
                    intent.putExtra("tagno", event.getTgno());
                    intent.putExtra("gwt", event.getGwt());
                    intent.putExtra("qty", event.getQty());
                    intent.putExtra("tpre", event.getTpre());
                    intent.putExtra("design", event.getDesign());
                    intent.putExtra("salemrp", event.getSalemrp());
                    intent.putExtra("tsno", event.getTsno());
                    intent.putExtra("item1", event.getItem1());
                    intent.putExtra("item2", event.getItem2());
                    intent.putExtra("item3", event.getItem3());
                    intent.putExtra("item4", event.getItem4());
                    intent.putExtra("tgimage", "");
                    intent.putExtra("actvity", "CART");
                    intent.putExtra("rlid", event.getRlid());
                    intent.putExtra("stamp", event.getStamp());
                    intent.putExtra("remarks", event.getRemarks());
                    intent.putExtra("status", "");
                    intent.putExtra("min_stock", event.getMin_stock());
                    intent.putExtra("wt1", event.getItemwt());
                    activity.startActivity(intent);
                }
            });
            holder.btn_edit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The popup is rebuilt from popup_addtocart on every press, so each field
                    // starts from this item's stored values.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                    View promptView = LayoutInflater.from(activity).inflate(R.layout.popup_addtocart, null);
                    builder.setView(promptView);
                    final AlertDialog alert = builder.create();
                    Button btncancel = promptView.findViewById(R.id.btncancel);
                    Button btn_apply = promptView.findViewById(R.id.btn_apply);
                    final TextView txt_qty_pop = promptView.findViewById(R.id.txt_qty_pop);
                    final TextView txt_remarks = promptView.findViewById(R.id.txt_remarks);
                    final EditText txt_remarks1 = promptView.findViewById(R.id.txt_remarks1);
                    final EditText txt_remarks2 = promptView.findViewById(R.id.txt_remarks2);
                    final EditText txt_wt = promptView.findViewById(R.id.txt_wt);

                    final Spinner sp_stamp = promptView.findViewById(R.id.sp_stamp);
                    LinearLayout linear_wt = promptView.findViewById(R.id.linear_wt);
                    LinearLayout linear_or = promptView.findViewById(R.id.linear_or);
                    LinearLayout linear_stamp = promptView.findViewById(R.id.linear_stamp);
                    Button btn_minus = promptView.findViewById(R.id.btn_minus);
                    Button btn_plus = promptView.findViewById(R.id.btn_plus);
                    Button btn_minus_wt = promptView.findViewById(R.id.btn_minus_wt);
                    Button btn_plus_wt = promptView.findViewById(R.id.btn_plus_wt);
                    TextView txt_qty_pop_wt = promptView.findViewById(R.id.txt_qty_pop_wt);
                    LinearLayout lly_wt = promptView.findViewById(R.id.lly_wt);
                    LinearLayout linear_remark = promptView.findViewById(R.id.linear_remark);
                    LinearLayout linear_remark1 = promptView.findViewById(R.id.linear_remark1);
                    LinearLayout linear_remark2 = promptView.findViewById(R.id.linear_remark2);
                    // min_stock "1" shows the stamp row with a spinner holding only the item's own
                    // stamp, so the stamp cannot change there; the remaining sections keep their
                    // layout defaults.
                    if (event.getMin_stock().equals("1")) {

                        linear_stamp.setVisibility(View.VISIBLE);
                        sp_stamp.setPrompt(event.getStamp());
                        final String[] data = {event.getStamp()};
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.spinner_center_item, data);
                        sp_stamp.setAdapter(adapter);

                    } else {
                        // savechqty "1" or "2" hides the stamp, all remark and all weight rows,
                        // leaving quantity as the only value shown for editing.
                        if (savechqty.equals("1") || savechqty.equals("2")) {

                            linear_stamp.setVisibility(View.GONE);
                            linear_remark.setVisibility(View.GONE);
                            linear_remark1.setVisibility(View.GONE);
                            linear_remark2.setVisibility(View.GONE);
                            lly_wt.setVisibility(View.GONE);
                            txt_wt.setVisibility(View.GONE);
                            linear_or.setVisibility(View.GONE);
                        } else {
                            // Otherwise the stamp row shows the GET_STATUS list. With saveqty "1"
                            // the weight row also appears, as a free text field when wtgap is "0"
                            // and as a stepper when it is not.
                            linear_stamp.setVisibility(View.VISIBLE);
                            if (saveqty.equals("1")) {
                                if (wtgap.equals("0")) {
                                    lly_wt.setVisibility(View.GONE);
                                    txt_wt.setVisibility(View.VISIBLE);
                                } else {
                                    lly_wt.setVisibility(View.VISIBLE);
                                    txt_wt.setVisibility(View.GONE);
                                }
                                linear_wt.setVisibility(View.VISIBLE);
                                linear_or.setVisibility(View.VISIBLE);
                            } else {
                                linear_wt.setVisibility(View.GONE);
                                linear_or.setVisibility(View.GONE);
                            }

                            // The spinner starts on the entry equal to the item's current stamp
                            // when that stamp is in the list, so applying without touching it
                            // resends the same stamp.
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.spinner_center_item, array_category);
                            sp_stamp.setAdapter(adapter);
                            sp_stamp.setSelection(((ArrayAdapter<String>) sp_stamp.getAdapter()).getPosition(event.getStamp()));
                        }

                    }

                    // The weight stepper starts at wtgap itself, not at the item's weight, and
                    // each press moves it by wtgap; with wtgap "5", plus shows 10 and then 15.
                    // Both stepper handlers use Integer.parseInt, so wtgap must hold a whole
                    // number.
                    txt_qty_pop_wt.setText(wtgap);
                    btn_plus_wt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            int mQty = Integer.parseInt(txt_qty_pop_wt.getText().toString());
                            int wt = Integer.parseInt(wtgap);
                            int sum = mQty + wt;
                            String total = Integer.toString(sum);
                            txt_qty_pop_wt.setText(total);
                        }
                    });

                    btn_minus_wt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            int mQty = Integer.parseInt(txt_qty_pop_wt.getText().toString());
                            // Subtracts only while the value is above 1; with wtgap "5", 10
                            // becomes 5 and then 0, after which further presses do nothing.
                            if (mQty > 1) {
                                int wt = Integer.parseInt(wtgap);
                                int sum = mQty - wt;
                                String total = Integer.toString(sum);
                                txt_qty_pop_wt.setText(total);
                            }

                        }
                    });
                    // Quantity, remarks and weight fields start from the item's values. txt_wt
                    // keeps the item's weight even while hidden, so apply sends the unchanged
                    // weight when the weight row is not shown.
                    txt_qty_pop.setText(event.getQty());
                    txt_remarks.setText(event.getRemarks());
                    txt_remarks1.setText(event.getRemarks1());
                    txt_remarks2.setText(event.getRemarksize());
                    txt_wt.setText(event.getItemwt());
                    // Quantity moves in steps of savergap; with savergap "2", a quantity of 3
                    // becomes 5. savergap must parse as a whole number.
                    btn_plus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int mQty = Integer.parseInt(txt_qty_pop.getText().toString());
                            int rowgap = Integer.parseInt(savergap);
                            int sum = mQty + rowgap;
                            String total = Integer.toString(sum);
                            txt_qty_pop.setText(total);
                        }
                    });


                    btn_minus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int mQty = Integer.parseInt(txt_qty_pop.getText().toString());
                            int rowgap = Integer.parseInt(savergap);
                            int sum = mQty - rowgap;
                            String total = Integer.toString(sum);
                            // The step is taken only when the result stays above zero; with
                            // savergap "2", 3 becomes 1 and a further press leaves it at 1.
                            if (sum > 0) {
                                txt_qty_pop.setText(total);
                            }
                        }
                    });
                    // Shown before the cancel and apply listeners are set, but all of this runs
                    // inside one click on the main thread, so both buttons have listeners before
                    // the user can press them.
                    alert.show();
                    btncancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alert.dismiss();
                        }
                    });
                    btn_apply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog is dismissed first; its views still hold the entered
                            // values when they are read just after.
                            alert.dismiss();
                            strqty_pop = txt_qty_pop.getText().toString();
                            str_tgno_pop = event.getTgno();
                            str_remarks = txt_remarks.getText().toString();
                            // Uses the stepper value only when a nonzero wtgap made the stepper
                            // visible; in every other case the text field is used, which still
                            // holds the item's original weight if the weight row was hidden.
                            wt = (!wtgap.equals("0") && lly_wt.getVisibility() == View.VISIBLE) ? txt_qty_pop_wt.getText().toString() : txt_wt.getText().toString();
                            str_gwt = event.getGwt();
                            if (wt.length() == 0) {
                                wt = "";
                            }
                            // Tag number and gross weight are taken from the item, not the dialog,
                            // so only quantity, weight, stamp and remarks can change through this
                            // request.
                            Save_itemAPI();
                        }

                        private void Save_itemAPI() {
                            String insertitemURL;
                            // ECAT_TYPE "2" posts to a script under the saved ip host; any other
                            // type uses the fixed WebServices.INSERT_ITEM address.
                            String ECAT_TYPE = pref.getString("ECAT_TYPE", null);
                            if (ECAT_TYPE.equals("2")) {
                                String ip = "http://" + URL_ip;
                                insertitemURL = ip + "/rvermasons/insert_singleitem_android.php";
                            } else {
                                insertitemURL = WebServices.INSERT_ITEM;
                            }

                            // Cancelable, so the user can close it with back while the request
                            // keeps running and its handlers still fire.
                            pdialog = new ProgressDialog(activity);
                            pdialog.setCancelable(true);
                            pdialog.setMessage("Loading...");
                            pdialog.setIndeterminate(false);
                            pdialog.show();
                            StringRequest request = new StringRequest(Request.Method.POST, insertitemURL, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {

                                    try {
                                        pdialog.dismiss();
                                        JSONObject jsonRootObject = new JSONObject(response);
                                        // Only a "success" value of "1" counts; anything else
                                        // shows a toast and leaves the cart screen as it is.
                                        if (jsonRootObject.getString("success").equals("1")) {
                                            String rlid = event.getRlid();
                                            // Reopens the cart in the mode it came from: rlid "0"
                                            // means a normal product cart, any other rlid a
                                            // reorder with that id. Finishing and restarting with
                                            // zero transitions makes the reload look like an
                                            // in-place refresh.
                                            Intent intent = new Intent(activity, CartitemActivity.class);
                                            if (rlid.equals("0")) {
                                                intent.putExtra("activity", "product");
                                                intent.putExtra("rlid", "0");
                                            } else {
                                                intent.putExtra("activity", "reorder");
                                                intent.putExtra("rlid", rlid);
                                            }
                                            activity.finish();
                                            activity.overridePendingTransition(0, 0);
                                            activity.startActivity(intent);
                                            activity.overridePendingTransition(0, 0);
                                        } else {
                                            Toast.makeText(activity, "please again Saved", Toast.LENGTH_SHORT).show();
                                        }

                                    } catch (JSONException e) {
                                        // A reply that is not a JSON object with a success field
                                        // is reported with the exception message; the progress
                                        // dialog was already dismissed at the top of the try.
                                        e.printStackTrace();
                                        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, new Response.ErrorListener() {

                                @Override
                                public void onErrorResponse(VolleyError error) {

                                    // Network and server errors close the progress dialog and pass
                                    // Volley's message to Comserv's UserAlert with the application
                                    // context.
                                    pdialog.dismiss();
                                    Comserv objCS = new Comserv();
                                    Context context = activity.getApplicationContext();
                                    objCS.UserAlert(context, error.getMessage(), "Error!!!");

                                }
                            }) {

                                @Override
                                protected Map<String, String> getParams() throws AuthFailureError {
                                    // Built by Volley when it writes the request body. ECAT_TYPE
                                    // "1" adds the saved database connection details from
                                    // preferences; other types send only userid, apptype and the
                                    // item values.
                                    Map<String, String> params = new HashMap<String, String>();
                                    String PREF_APPTYPE = pref.getString("ECAT_TYPE", "");
                                    String userid = pref.getString("userid", "");
                                    params.put("userid", userid);
                                    params.put("apptype", PREF_APPTYPE);
                                    if (PREF_APPTYPE.equals("1")) {
                                        String ip = pref.getString("ip", "");
                                        String db = pref.getString("db", "");
                                        String ipuser = pref.getString("ipusername", "");
                                        String pswd = pref.getString("pswd", "");
                                        String ftppath = pref.getString("ftppath", "");
                                        params.put("ip", ip);
                                        params.put("ipusername", ipuser);
                                        params.put("password", pswd);
                                        params.put("dbname", db);
                                        params.put("ftppath", ftppath);
                                    }
                                    // Sends the spinner's selected text, or the item's current
                                    // stamp when nothing is selected, as happens when the spinner
                                    // has no entries.
                                    params.put("stamp", sp_stamp.getSelectedItem() != null ? sp_stamp.getSelectedItem().toString() : event.getStamp());
                                    params.put("str_qty", strqty_pop);
                                    params.put("str_tgno", str_tgno_pop);
                                    params.put("remarks", str_remarks);
                                    params.put("mobile", mobilenew);
                                    params.put("wt", wt);
                                    params.put("str_gwt", str_gwt);
                                    // The two extra remark fields are read straight from the
                                    // dialog views at this point rather than captured in the apply
                                    // click.
                                    params.put("remarks1", txt_remarks1.getText().toString());
                                    params.put("remarks2", txt_remarks2.getText().toString());
                                    //returning parameter
                                    return params;
                                }
                            };
                            RequestQueue requestQueue = AppRequestQueue.get(activity);
                            // Each attempt waits 20 seconds, with Volley's default retry count and
                            // backoff multiplier; the delete and stamp requests use 10 seconds.
                            request.setRetryPolicy(new DefaultRetryPolicy(

                                    20000,
                                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                            requestQueue.add(request);
                        }
                    });
                    // Runs every time the popup opens, before any save, handing over the
                    // constructor-time quantity, sale MRP and weight lists with the fixed string
                    // "valeu".
                    if (customListner != null) {
                        customListner.onButtonClickListner(array_itemqty, array_itemsalemrp,array_itemwt,"valeu");

                    }
                }
            });
            holder.btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DeleteAPI();
                }

                // The delete starts at once on tap with no confirmation step; the progress dialog
                // appears before the URL is even chosen.
                private void DeleteAPI() {
                    pdialog = new ProgressDialog(activity);
                    pdialog.setCancelable(true);
                    pdialog.setMessage("Loading...");
                    pdialog.setIndeterminate(false);
                    pdialog.show();
                    String deleteSingleURL;
                    // Read with an empty default, so a missing ECAT_TYPE falls to
                    // WebServices.DELETE_SINGLE. It is final because the response handler reads it
                    // again to choose the reopen mode.
                    final String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
                    if (ECAT_TYPE.equals("2")) {
                        String ip = "http://" + pref.getString("ip", "");
                        deleteSingleURL = ip + "/rvermasons/delete_single_item.php";
                    } else {
                        deleteSingleURL = WebServices.DELETE_SINGLE;
                    }
                    StringRequest request = new StringRequest(Request.Method.POST, deleteSingleURL, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                pdialog.dismiss();
                                JSONObject jsonRootObject = new JSONObject(response);
                                if (jsonRootObject.getString("success").equals("1")) {
                                    // Removes the position captured at bind time from DataList.
                                    // The parallel lists keep the deleted item, and the activity
                                    // is restarted right after.
                                    DataList.remove(position);
                                    String rlid = event.getRlid();
                                    Intent intent = new Intent(activity, CartitemActivity.class);
                                    // For a normal cart, ECAT_TYPE "3" reopens as "product" and
                                    // every other type as "MMI HOME"; a reorder keeps its rlid.
                                    // Both paths send idesc "MMI".
                                    if (rlid.equals("0")) {
                                        if (ECAT_TYPE.equals("3")) {
                                            intent.putExtra("activity", "product");
                                        } else {
                                            intent.putExtra("activity", "MMI HOME");
                                        }
                                        intent.putExtra("rlid", "0");
                                        intent.putExtra("idesc", "MMI");
                                    } else {
                                        intent.putExtra("activity", "reorder");
                                        intent.putExtra("rlid", rlid);
                                        intent.putExtra("idesc", "MMI");
                                    }

                                    // Unlike save, the new screen starts before this one finishes;
                                    // transitions are suppressed on both sides of the start.
                                    activity.overridePendingTransition(0, 0);
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(0, 0);
                                    activity.finish();

                                    notifyDataSetChanged();
                                } else {
                                    Toast.makeText(activity, "please again Saved", Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            pdialog.dismiss();
                            Comserv objCS = new Comserv();
                            Context context = activity.getApplicationContext();
                            objCS.UserAlert(context, error.getMessage(), "Error!!!");

                        }
                    }) {

                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            // Delete sends only apptype, mobile and the item's cart_id, plus the
                            // database connection details when ECAT_TYPE is "1".
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("apptype", ECAT_TYPE);
                            if (ECAT_TYPE.equals("1")) {
                                String ip = pref.getString("ip", "");
                                String db = pref.getString("db", "");
                                String ipuser = pref.getString("ipusername", "");
                                String pswd = pref.getString("pswd", "");
                                String ftppath = pref.getString("ftppath", "");
                                params.put("ip", ip);
                                params.put("ipusername", ipuser);
                                params.put("password", pswd);
                                params.put("dbname", db);
                                params.put("ftppath", ftppath);
                            }
                            params.put("mobile", mobilenew);
                            params.put("cart_id", event.getCart_id());

                            //returning parameter
                            return params;
                        }
                    };
                    RequestQueue requestQueue = AppRequestQueue.get(activity);
                    // Ten-second timeout per attempt with Volley's default retries and backoff.
                    request.setRetryPolicy(new DefaultRetryPolicy(

                            10000,
                            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                    requestQueue.add(request);
                }
            });
        } catch (Exception e) {

        }

    }

    @Override
    public int getItemCount() {
        // Counts DataList, so a delete shrinks the count immediately even though the parallel
        // lists keep their size.
        return DataList.size();
    }

    /**
     * Inner rather than static because its constructor reads the adapter's pref to decide the edit
     * button's visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_idesc,txt_tgno,txt_qty,txt_gwt,txt_remark,txt_mrp,txt_itemwt,txt_stamp;
        ImageView thumbnail;
        Button  btn_delete,btn_edit;
        LinearLayout ll;

        public ViewHolder(final View itemView) {
            super(itemView);

            txt_idesc =  itemView.findViewById(R.id.txt_idesc);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            txt_tgno = itemView.findViewById(R.id.txt_tgno);
            txt_gwt = itemView.findViewById(R.id.txt_gwt);
            txt_qty = itemView.findViewById(R.id.txt_qty);
            txt_remark = itemView.findViewById(R.id.txt_remark);
            txt_mrp = itemView.findViewById(R.id.txt_mrp);
            // txt_itemwt is bound to the row layout's txt_wt id.
            txt_itemwt = itemView.findViewById(R.id.txt_wt);
            txt_stamp = itemView.findViewById(R.id.txt_stamp);
            btn_delete = itemView.findViewById(R.id.btn_delete);
            btn_edit = itemView.findViewById(R.id.btn_edit);
            ll = itemView.findViewById(R.id.ll);
            // Checked once per holder when it is created, not per bound item, so every row in
            // ECAT_TYPE "1" or "2" lacks the edit button.
            String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
            if (ECAT_TYPE.equals("1") || ECAT_TYPE.equals("2")) {
                btn_edit.setVisibility(View.GONE);
            }
        }


       }
    /**
     * Flattens the constructor-time lists into one list: per item its 15 fields in the order tgno,
     * idesc, tpre, qty, gwt, design, remarks, salemrp, itemwt, tsno, stamp, branchid, rlid, lbr,
     * lbron, then "" and ":" as record end. Two items give 34 entries, with the second starting at
     * index 17.
     */
    public List<String> get_item() {
        list_itemarray = new ArrayList<String>();
        for (int i = 0; i < array_itemtgno.size(); i++) {
            // All 15 reads happen before any add, so an index that fails is skipped by the empty
            // catch without leaving a partial record.
            try {

                String tgno = array_itemtgno.get(i);
                String idesc = array_itemidesc.get(i);
                String tpre = array_itemtpre.get(i);
                String qty = array_itemqty.get(i);
                String gwt = array_itemgwt.get(i);
                String design = array_itemdesign.get(i);
                String remarks = array_itemremarks.get(i);
                String salemrp = array_itemsalemrp.get(i);
                String itemwt = array_itemwt.get(i);
                String tsno = array_tsno.get(i);
                String stamp = array_stamp.get(i);
                String branchid = array_branchid.get(i);
                String rlid = array_rlid.get(i);
                String lbr = array_lbr.get(i);
                String lbron = array_lbron.get(i);
                list_itemarray.add(tgno);
                list_itemarray.add(idesc);
                list_itemarray.add(tpre);
                list_itemarray.add(qty);
                list_itemarray.add(gwt);
                list_itemarray.add(design);
                list_itemarray.add(remarks);
                list_itemarray.add(salemrp);
                list_itemarray.add(itemwt);
                list_itemarray.add(tsno);
                list_itemarray.add(stamp);
                list_itemarray.add(branchid);
                list_itemarray.add(rlid);
                list_itemarray.add(lbr);
                list_itemarray.add(lbron);
                list_itemarray.add("");
                list_itemarray.add(":");

            } catch (Exception e) {

            }

        }
        return list_itemarray;
    }

    /**
     * Fills array_category asynchronously: the field is replaced with an empty list now, and
     * entries arrive only with the reply.
     */
    private void GET_STATUS() {
        array_category = new ArrayList<String>();
        String stagURL;
        String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        // Same URL rule as save and delete: ECAT_TYPE "2" targets the saved ip host, and other
        // types use WebServices.GET_STAMP.
        if (ECAT_TYPE.equals("2")) {
            String ip = "http://" + pref.getString("ip", null);
            stagURL = ip + "/rvermasons/get_stamp.php";
        } else {
            stagURL = WebServices.GET_STAMP;
        }

        StringRequest request = new StringRequest(Request.Method.POST, stagURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {


                    JSONObject jsonRootObject = new JSONObject(response);
                    result_category = jsonRootObject.getJSONArray("stamplist");
                    // "Select Stamp" is added only after the reply parsed and held a stamplist
                    // array, so a malformed reply leaves the list empty. Elements without a stamp
                    // string are skipped one at a time while the rest are kept.
                    array_category.add("Select Stamp");
                    for (int i = 0; i < result_category.length(); i++) {
                        try {
                            JSONObject json_data = result_category.getJSONObject(i);
                            String stamp = json_data.getString("stamp");
                            array_category.add(stamp);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only shows a toast; array_category stays empty and the popup
                // spinner has no entries.
                Toast.makeText(activity, "Unable to load stamp list", Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating a Hashtable
                Map<String, String> params = new Hashtable<String, String>();
                // apptype "1" sends the full connection details and "2" only ftppath; any other
                // type sends apptype alone.
                String PREF_APPTYPE = pref.getString("ECAT_TYPE", "");
                params.put("apptype", PREF_APPTYPE);
                if (PREF_APPTYPE.equals("1")) {
                    String ip = pref.getString("ip", "");
                    String db = pref.getString("db", "");
                    String ipuser = pref.getString("ipusername", "");
                    String pswd = pref.getString("pswd", "");
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ip", ip);
                    params.put("ipusername", ipuser);
                    params.put("password", pswd);
                    params.put("dbname", db);
                    params.put("ftppath", ftppath);
                } else if (PREF_APPTYPE.equals("2")) {
                    String ftppath = pref.getString("ftppath", "");
                    params.put("ftppath", ftppath);
                }
                //returning parameter
                return params;
            }
        };
        RequestQueue requestQueue = AppRequestQueue.get(activity);
        // Ten-second timeout per attempt with Volley's default retries and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(

                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(request);
    }
}
