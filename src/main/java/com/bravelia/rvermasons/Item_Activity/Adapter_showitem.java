/*
 * Shows a list of catalogue items as rows, each with a picture, a description, up to three
 * labelled values, an optional stock label and its quantity in the cart. Stored settings from the
 * "MyPref" shared preferences are read once in the constructor and decide which controls each row
 * shows, which server URL is used and which parameters each POST carries. The plus button adds an
 * item to the cart, either in one tap or through a popup where quantity, weight, remarks and stamp
 * are edited, and Save_itemAPI posts the result. The minus button removes an item after a
 * confirmation. A running cart counter is kept here, pushed to the head of array_qty and handed to
 * customButtonListener after each successful add or remove. Checkbox changes are passed to
 * customButtonListener1.
 */
package com.bravelia.rvermasons.Item_Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravelia.rvermasons.Comserv.Comserv;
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
 * Every getView call builds a new row, and that row's handlers capture its Object_showitem and
 * Holder as finals. Handlers change the shared model item first and then either update the
 * captured views or call notifyDataSetChanged, which rebuilds every row from the model.
 */
public class Adapter_showitem extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Backing list for getCount, getItem and getView. The constructor keeps the caller's list
     * reference; setFilter replaces it with a new copy.
     */
    List<Object_showitem> DataList;
    /**
     * Flat output list that get_item rebuilds from scratch on each call.
     */
    ArrayList<String> list_array;
    /**
     * Stamp names for the popup spinner. It is assigned only in GET_STATUS, which the constructor
     * calls only when savechqty is "3", and it is filled when the server replies.
     */
    private ArrayList<String> array_category;
    /**
     * Parallel per-record lists that get_item reads by the same index as array_tgno.
     */
    ArrayList<String> array_idesc=new ArrayList<>();
    ArrayList<String> array_tpre=new ArrayList<>();
    ArrayList<String> array_tgno=new ArrayList<>();
    /**
     * Cart counter history. Each change inserts the new count at index 0, so the first element is
     * always the latest count. The constructor seeds it with the stored counter.
     */
    ArrayList<String> array_qty=new ArrayList<>();
    ArrayList<String> array_gwt=new ArrayList<>();
    ArrayList<String> array_design=new ArrayList<>();
    ArrayList<String> array_tsno=new ArrayList<>();
    /**
     * Preferences are read here once for most settings. The request builders read ECAT_TYPE,
     * userid and the connection fields again at send time.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * "1" turns on the per-row stock status label; any other value leaves it as the layout defines
     * it.
     */
    String tgstatus="0";
    /**
     * Optional listeners. Every call site checks them for null, so rows work without them, and a
     * listener set later also applies to rows that are already built, because the field is read
     * when the event fires.
     */
    customButtonListener customListner;
    customButtonListener1 customListner1;
    /**
     * Receives array_qty, whose first element is the current cart count as a string, together with
     * a fixed label string.
     */
    public interface customButtonListener {
        public void onButtonClickListner(ArrayList<String> qty_array, String value);
    }

    /**
     * posi is the row position. On "check" the next five arguments are the row's image URL and its
     * item1 to item4 values, in that order. On "uncheck" the four text arguments are empty
     * strings.
     */
    public interface customButtonListener1 {
        public void onButtonClickListner1(int posi, String imgeid, String idesc, String tgno, String gwt, String design, String checkuncheck);
    }

    /**
     * Registers the listener that is told about cart count changes after a successful save or
     * delete.
     */
    public void setCustomButtonListner(customButtonListener listener) {
        this.customListner = listener;
    }
    /**
     * Registers the listener that is told when a row's checkbox is checked or unchecked.
     */
    public void setCustomButtonListner1(customButtonListener1 listener) {
        this.customListner1 = listener;
    }
    int resultcount=0;
    /**
     * Staging fields for a cart save. The plus handlers fill them right before they call
     * Save_itemAPI, and Save_itemAPI copies them into finals at once, so a later tap cannot change
     * the parameters of a request already queued.
     */
    String str_tgno_pop,str_idesc_pop,str_tpre_pop,str_gwt_popup,strqty_pop,str_design_popup,salemrp,str_stamp,tsno;
    /**
     * name and firmname are both read from the "username" key. item1 to item4 are label prefixes
     * for the row values, and URL_ip is the host used to build URLs when ECAT_TYPE is "2".
     */
    String name,firmname,category,mobilenew,ECAT_TYPE,URL_ip,item1,item2,item3,item4;
    /**
     * Number of cart additions known to this adapter, starting from the stored "counter". It rises
     * by one on each successful save and falls by one on each successful delete. When rlid is not
     * "0" it is compared against shpc to cap the cart.
     */
    int counter;
    ArrayList<Uri> img_files;
    /**
     * Label texts shown for in-stock and out-of-stock rows.
     */
    String instk,outstk;
    /**
     * savechqty selects the add mode. In mode "1" a single tap adds the item and sets the row
     * quantity at once. In mode "2" a single tap adds it and then swaps in the minus button. Mode
     * "3" opens a popup with the stamp spinner, and any other value opens the popup without it.
     * saveqty "1" shows the weight section, savergap is the integer step of the quantity buttons,
     * and wt holds the staged weight.
     */
    String saveqty,savergap,savechqty,savesorder,branchid,str_rlid,str_remarks,str_remarks1,str_remarks2,str_othrem,wt;
    /**
     * Reads every setting once, so a preference changed later is seen only by a newly built
     * adapter, except the values the requests read again at send time.
     */
    public Adapter_showitem(Activity activity, List<Object_showitem> itemList) {
        this.activity = activity;
        this.DataList=itemList;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pref = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        name= pref.getString("username", "");
        firmname= pref.getString("username", "");
        category= pref.getString("category", "");
        mobilenew = pref.getString("mobile", "");
        ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        URL_ip = pref.getString("ip", "");
        item1=pref.getString("item1","");
        item2=pref.getString("item2","");
        item3=pref.getString("item3","");
        item4=pref.getString("item4","");
        counter=pref.getInt("counter",0);
        tgstatus = pref.getString("tgstatus", "0");
        instk=pref.getString("instk","");
        outstk=pref.getString("outstk","");
        // Seeding array_qty here means a listener gets the stored count even before any add or
        // remove happens.
        String str_counter = String.valueOf(counter);
        array_qty.add(0,str_counter);
        saveqty=pref.getString("saveqty","");
        savergap=pref.getString("savergap","");
        savechqty=pref.getString("savechqty","");
        savesorder=pref.getString("savesorder","");
        branchid=pref.getString("branchid","0");
        // wtgap is the integer step of the weight stepper. "0" and "00" both hide the stepper, and
        // "00" also makes the weight always be sent. wtdec "0" formats weights with no decimals;
        // any other value uses three.
        wtgap=pref.getString("wtgap","0");
        wtdec=pref.getString("wtdec","0");
        // In mode "3" the stamp list is fetched without waiting. A popup opened before the reply
        // arrives shows the list as far as it has been filled.
        if(savechqty.equals("3")){
            GET_STATUS();
        }
    }
    @Override
    public int getCount() {
        // The row count follows DataList, so after setFilter the count is that of the new copy.
        return DataList.size();
    }

    @Override
    public Object getItem(int location) {
        // Returns the model object at that position; a position outside DataList throws from
        // List.get.
        return DataList.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever setFilter reorders or shrinks the
        // list.
        return position;
    }


    /**
     * One progress dialog field shared by all rows. Each Save_itemAPI call replaces it, and a
     * response dismisses whatever dialog the field holds at that moment.
     */
    ProgressDialog pdialog;
    String wtgap,wtdec;
    /**
     * convertView is ignored and a new row is inflated on every call, so the Holder is local and
     * is never stored as a tag. Every listener below is attached fresh to the new views.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder = new Holder();
        convertView = inflater.inflate(R.layout.single_showitem, null);
        holder.txt_idesc = (TextView) convertView.findViewById(R.id.txt_idesc);
        holder.thumbnail = convertView.findViewById(R.id.thumbnail);
        holder.txt_tgno =(TextView) convertView.findViewById(R.id.txt_tgno);
        holder.txt_gwt =(TextView) convertView.findViewById(R.id.txt_gwt);
        holder.txt_qty = (TextView) convertView.findViewById(R.id.txt_qty);
        holder.txt_stamp = (TextView) convertView.findViewById(R.id.txt_stamp);
        holder.btn_pluscart = (Button) convertView.findViewById(R.id.btn_pluscart);
        holder.btn_minuscart = (Button) convertView.findViewById(R.id.btn_minuscart);
        holder.txt_salemrp = (TextView) convertView.findViewById(R.id.txt_salemrp);
        holder.btn_share =  convertView.findViewById(R.id.btn_share);
        holder.txt_status =  convertView.findViewById(R.id.txt_status);
        // The share checkbox is shown only to "Admin" or category "5" users when ECAT_TYPE is "3".
        // For other app types it keeps the visibility set in the layout.
        if(ECAT_TYPE.equals("3")){
            if(category.equals("Admin") || category.equals("5")){
                holder.btn_share.setVisibility(View.VISIBLE);
            }else{
                holder.btn_share.setVisibility(View.GONE);
            }
        }
        final Object_showitem m = DataList.get(position);

        // The checked state is restored before the change listener is attached further down, so
        // restoring it does not fire the listener or call back into the host.
        if(m.getSelected())
        {
            holder.btn_share.setChecked(true);
        }
        else
        {
            holder.btn_share.setChecked(false);
        }
        // The stock label is shown only when tgstatus is "1". Only an exact "IN STOCK" status gets
        // the instk text in a fixed ARGB colour; any other status gets outstk in red.
        if(tgstatus.equals("1")){
            holder.txt_status.setVisibility(View.VISIBLE);
                if(m.getStatus().equals("IN STOCK")) {
                  holder.txt_status.setText(instk);
                int color= Color.parseColor("#66038007");
                holder.txt_status.setTextColor(color);
            }else {
                holder.txt_status.setText(outstk);
                holder.txt_status.setTextColor(Color.RED);
            }}

           // A quantity of "0" means the item is not in the cart, so the count is blanked and only
           // plus is shown. A non-zero quantity in mode "2" swaps plus for minus so the item can
           // be removed; the other modes keep plus so the quantity can be edited again.
           if(m.getQty().equals("0")){
               holder.txt_qty.setText("");
               holder.btn_minuscart.setVisibility(View.GONE);
               holder.btn_pluscart.setVisibility(View.VISIBLE);
            }else{
               holder.txt_qty.setText(m.getQty());
               if(savechqty.equals("2")){
                  holder.btn_minuscart.setVisibility(View.VISIBLE);
                  holder.btn_pluscart.setVisibility(View.GONE);
               }else{
                  holder.btn_minuscart.setVisibility(View.GONE);
                  holder.btn_pluscart.setVisibility(View.VISIBLE);
               }
            }
        // The stamp text view is always hidden in the list row.
        holder.txt_stamp.setVisibility(View.GONE);
        // txt_gwt shows item2, txt_tgno shows item3 and txt_salemrp shows item4. A non-empty value
        // gets its label prefix, so label "A" and value "5" display as "A - 5"; an empty value
        // displays as empty text with no label.
        holder.txt_idesc.setText(m.getItem1());
        if(m.getItem2().isEmpty()){
            holder.txt_gwt.setText(m.getItem2());
        }else {
            holder.txt_gwt.setText(item2+" - "+m.getItem2());
        }
        if(m.getItem3().isEmpty()){
            holder.txt_tgno.setText(m.getItem3());
        }else {
            holder.txt_tgno.setText(item3+" - "+m.getItem3());
        }
        if(m.getItem4().isEmpty()){
            holder.txt_salemrp.setText(m.getItem4());
        }else {
            holder.txt_salemrp.setText(item4+" - "+m.getItem4());
        }
        // An empty image URL shows the app icon. Otherwise the URL is loaded with the app icon as
        // placeholder until the image arrives.
        if(m.getItemimage().isEmpty())
        {
            Picasso.with(activity).load(R.drawable.appicon).into(holder.thumbnail);
        }
        else {
            Picasso.with(activity).load(m.getItemimage()).placeholder(R.drawable.appicon).into(holder.thumbnail);

        }
                // The model's selected flag is stored before the host is told, so the rebuild
                // started by notifyDataSetChanged draws the checkbox in its new state.
                holder.btn_share.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                m.setSelected(isChecked);

                if (isChecked) {
                    m.setSelected(true);
                    if (customListner1 != null) {
                        customListner1.onButtonClickListner1(position,m.getItemimage(),m.getItem1(),m.getItem2(),m.getItem3(),m.getItem4(), "check");
                    }
                    notifyDataSetChanged();

                }
                else  {
                    m.setSelected(false);
                    if (customListner1 != null) {
                        customListner1.onButtonClickListner1(position,m.getItemimage(),"","","","", "uncheck");
                    }
                    notifyDataSetChanged();
                }
            }
        });
        // Tapping the picture opens ItemDetActivity with the model's fields as string extras.
        // Intent extras are keyed, so the second "wt1" put replaces the first and the screen
        // receives getWt(), while both "rlid" puts carry the same value.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ItemDetActivity.class);
                intent.putExtra("idesc", m.getIdesc());
                intent.putExtra("image",m.getItemimage());
                intent.putExtra("image2",m.getItemimage2());
                intent.putExtra("image3",m.getItemimage3());
                intent.putExtra("image4",m.getItemimage4());
                intent.putExtra("image5",m.getItemimage5());
                intent.putExtra("tagno", m.getTgno());
                intent.putExtra("gwt", m.getGwt());
                intent.putExtra("qty",  m.getQty());
                intent.putExtra("tpre", m.getTpre());
                intent.putExtra("design", m.getDesign());
                intent.putExtra("salemrp", m.getSalemrp());
                intent.putExtra("tsno", m.getTsno());
                intent.putExtra("item1",m.getItem1());
                intent.putExtra("item2",m.getItem2());
                intent.putExtra("item3",m.getItem3());
                intent.putExtra("item4",m.getItem4());
                intent.putExtra("rlid",m.getRlid());
                intent.putExtra("remarks",m.getRemarks());
                intent.putExtra("shpc",m.getShpc());
                intent.putExtra("stamp",m.getStamp());
                intent.putExtra("tgimage",m.getTgimage());
                intent.putExtra("wt1",m.getWt1());
                intent.putExtra("status",m.getStatus());
                intent.putExtra("actvity", "");
                intent.putExtra("rlid", m.getRlid());
                intent.putExtra("min_stock", m.getMin_stock());
                intent.putExtra("wt1", m.getWt());
                activity.startActivity(intent);
             }
        });

        // Minus asks for confirmation first; only "Yes" sends the delete request.
        holder.btn_minuscart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                alert.setTitle("Do you want Remove it?");
                alert.setMessage("");
                alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        DeleteApi();
                    }

                    // The default URL is the WebServices constant, and ECAT_TYPE "2", read from
                    // preferences at call time, switches to the stored host. The cart entry is
                    // identified by the mobile number and the item's tag number sent in getParams.
                    private void DeleteApi() {
                        String  url =  WebServices.DELETE_CARTITEM_API;
                        if (pref.getString("ECAT_TYPE", "").equals("2")) {
                            url = "http://" + URL_ip + "/rvermasons/delete_cart_item.php";
                        }
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {
                               // "message" is read before success is checked, so a reply without
                               // it goes to the catch block even when success is "1". On success
                               // the row views are changed directly through the captured holder,
                               // and the model quantity is set to "0" so a later rebuild matches.
                               // Any other success value changes nothing and shows no message.
                               try {
                                    JSONObject jobj = new JSONObject(response);
                                    String success = jobj.getString("success");
                                    String message = jobj.getString("message");
                                    if(success.equals("1")){
                                        Toast.makeText(activity,""+ message,Toast.LENGTH_SHORT).show();
                                        holder.txt_qty.setText("");
                                        // Decrements the shared count and records the new value at
                                        // the head of array_qty, for example from 4 to 3, before
                                        // the host listener is told.
                                        counter=counter-1;
                                        final String str_counter = String.valueOf(counter);
                                        holder.btn_minuscart.setVisibility(View.GONE);
                                        holder.btn_pluscart.setVisibility(View.VISIBLE);
                                        m.setQty("0");
                                        array_qty.add(0,str_counter);
                                        if (customListner != null) {
                                            customListner.onButtonClickListner(array_qty,"valeu");
                                        }
                                    }
                                } catch (JSONException e) {
                                    // A reply that is not JSON, or lacks either key, ends here and
                                    // only a toast is shown.
                                    e.printStackTrace();
                                    Toast.makeText(activity,"Unable to remove item",Toast.LENGTH_SHORT).show();
                                }

                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A network error or timeout leaves the row and the counter
                                // unchanged.
                                Toast.makeText(activity,"Unable to remove item",Toast.LENGTH_SHORT).show();
                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> map = new HashMap<String, String>();
                                String userid=pref.getString("userid","");
                                String ECAT_TYPE=pref.getString("ECAT_TYPE","");

                                map.put("userid", userid);
                                map.put("apptype", ECAT_TYPE);
                                 if (ECAT_TYPE.equals("1")) {
                                    String ipenter_str = pref.getString("ip", "");
                                    String ipdbenter_str = pref.getString("db", "");
                                    String username_str = pref.getString("ipusername", "");
                                    String pswd_str = pref.getString("pswd", "");
                                    String ftppath_str = pref.getString("ftppath", "");

                                    map.put("ip", ipenter_str);
                                    map.put("ipusername", username_str);
                                    map.put("password", pswd_str);
                                    map.put("dbname", ipdbenter_str);
                                    map.put("ftppath", ftppath_str);

                                }else if (ECAT_TYPE.equals("2")){
                                    String ftppath_str = pref.getString("ftppath", "");
                                    map.put("ftppath", ftppath_str);
                                }

                                map.put("mobile",mobilenew);
                                map.put("tgno",m.getTgno());
                                return map;
                            }
                        };

                        // The single lazily created queue is shared with the other requests. The
                        // policy allows 10 seconds per attempt, one retry and Volley's default
                        // backoff multiplier.
                        RequestQueue requestQueue = getRequestQueue();
                        int MY_SOCKET_TIMEOUT_MS=10000;
                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                                MY_SOCKET_TIMEOUT_MS,
                                1,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT ));
                        requestQueue.add(stringRequest);
                        }
                });

                alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // "No" only closes the dialog; nothing is sent and the row keeps its
                        // state.
                        dialog.cancel();
                    }
                });
                alert.show();

            }});
        // An rlid of "0" skips the cart limit check. Any other rlid sends the tap through the shpc
        // limit branch further down. Both paths then choose between a one-tap add and the popup by
        // savechqty.
        holder.btn_pluscart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (m.getRlid().equals("0")) {
                    // Mode "1" increments the model quantity, for example "2" to "3", and shows it
                    // at once before the server replies. It also blanks the three editable remark
                    // fields and the weight, so the save sends only the model's remarks.
                    if (savechqty.equals("1")) {
                        // The model quantity must be an integer string, or Integer.parseInt throws
                        // here.
                        int qty1 = Integer.parseInt(m.getQty());
                        qty1 = qty1 + 1;
                        strqty_pop = Integer.toString(qty1);
                        str_idesc_pop = DataList.get(position).getIdesc();
                        str_tgno_pop = DataList.get(position).getTgno();
                        str_tpre_pop = DataList.get(position).getTpre();
                        str_gwt_popup = DataList.get(position).getGwt();
                        str_design_popup = DataList.get(position).getDesign();
                        salemrp = DataList.get(position).getSalemrp();
                        tsno = DataList.get(position).getTsno();
                        str_stamp=DataList.get(position).getStamp();
                        str_rlid=DataList.get(position).getRlid();
                        str_remarks=DataList.get(position).getRemarks();
                        str_remarks2="";str_remarks1="";str_othrem="";
                        holder.txt_qty.setText(strqty_pop);
                        wt="";
                        Save_itemAPI();
                    } else if (savechqty.equals("2")) {
                        int qty = Integer.parseInt(m.getQty());
                        qty = qty + 1;
                        strqty_pop = Integer.toString(qty);
                        str_idesc_pop = DataList.get(position).getIdesc();
                        str_tgno_pop = DataList.get(position).getTgno();
                        str_tpre_pop = DataList.get(position).getTpre();
                        str_gwt_popup = DataList.get(position).getGwt();
                        str_design_popup = DataList.get(position).getDesign();
                        salemrp = DataList.get(position).getSalemrp();
                        tsno = DataList.get(position).getTsno();
                        str_stamp=DataList.get(position).getStamp();
                        str_rlid=DataList.get(position).getRlid();
                        str_remarks=DataList.get(position).getRemarks();
                        str_remarks2="";str_remarks1="";str_othrem="";
                        wt="";
                        Save_itemAPI();
                    } else {
                        final AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                        final View mView = inflater.inflate(R.layout.popup_addtocart, null);
                        alert.setView(mView);
                        AlertDialog alertDialog = alert.create();
                        final Button cancel_dialouge_btn = (Button) mView.findViewById(R.id.btncancel);
                        final Button btn_apply = (Button) mView.findViewById(R.id.btn_apply);
                        TextView txt_qty_pop = (TextView) mView.findViewById(R.id.txt_qty_pop);
                        TextView txt_remarks = (TextView) mView.findViewById(R.id.txt_remarks);
                        EditText txt_remarks1 = (EditText) mView.findViewById(R.id.txt_remarks1);
                        EditText txt_remarks2 = (EditText) mView.findViewById(R.id.txt_remarks2);
                        TextView txt_othrem = (TextView) mView.findViewById(R.id.txt_othrem);
                        EditText txt_wt = (EditText) mView.findViewById(R.id.txt_wt);
                        Spinner sp_stamp = (Spinner) mView.findViewById(R.id.sp_stamp);
                        LinearLayout linear_wt = mView.findViewById(R.id.linear_wt);
                        LinearLayout linear_or = mView.findViewById(R.id.linear_or);
                        LinearLayout linear_stamp = mView.findViewById(R.id.linear_stamp);
                        Button btnminus = (Button) mView.findViewById(R.id.btn_minus);
                        Button btnplus = (Button) mView.findViewById(R.id.btn_plus);

                        Button btn_minus_wt = (Button) mView.findViewById(R.id.btn_minus_wt);
                        Button btn_plus_wt = (Button) mView.findViewById(R.id.btn_plus_wt);
                        TextView txt_qty_pop_wt = (TextView) mView.findViewById(R.id.txt_qty_pop_wt);
                        LinearLayout lly_wt = mView.findViewById(R.id.lly_wt);

                        // The "or" row starts hidden and is shown again below only when the weight
                        // section is enabled.
                        linear_or.setVisibility(View.GONE);
                        txt_remarks.setText(m.getRemarks());
                        txt_remarks1.setText(m.getRemarks1());
                        txt_remarks2.setText(m.getRemarksize());
                        txt_othrem.setText(m.getOthrem());
                        // A min_stock of "1" takes priority over mode "3". The spinner then holds
                        // only the item's own stamp, so it cannot be changed. In mode "3"
                        // otherwise the full stamp list is used, preselecting the item's stamp;
                        // getPosition returns -1 when that stamp is not in the list.
                        if (m.getMin_stock().equals("1")) {
                            linear_stamp.setVisibility(View.VISIBLE);
                            sp_stamp.setPrompt(m.getStamp());
                            String[] array=new String[] {m.getStamp()};
                            ArrayAdapter arrayadap = new ArrayAdapter(activity, R.layout.spinner_center_item, array);
                            sp_stamp.setAdapter(arrayadap);
                        } else if (savechqty.equals("3")) {
                            linear_stamp.setVisibility(View.VISIBLE);
                            sp_stamp.setAdapter(new ArrayAdapter(activity, R.layout.spinner_center_item, array_category));
                            sp_stamp.setSelection(((ArrayAdapter<String>) sp_stamp.getAdapter()).getPosition(m.getStamp()));

                        }

                        // When saveqty is "1" the weight entry appears. A wtgap other than "0" or
                        // "00" uses the stepper; otherwise free text is shown, prefilled with the
                        // stored weight unless that is "0".
                        if (saveqty.equals("1")) {
                            if(!wtgap.equals("0") && !wtgap.equals("00")){
                                lly_wt.setVisibility(View.VISIBLE);
                                txt_wt.setVisibility(View.GONE);
                            }else {
                                lly_wt.setVisibility(View.GONE);
                                txt_wt.setVisibility(View.VISIBLE);
                              if(!m.getWt1().equals("0")){
                                    txt_wt.setText(m.getWt1());
                                }
                            }
                            linear_wt.setVisibility(View.VISIBLE);
                            linear_or.setVisibility(View.VISIBLE);
                        } else {
                            linear_wt.setVisibility(View.GONE);
                            linear_or.setVisibility(View.GONE);
                        }
                        // An item not yet in the cart starts the quantity at "1"; otherwise the
                        // popup starts at the current cart quantity.
                        String qty = m.getQty();
                        if (qty.equals("0")) {
                            txt_qty_pop.setText("1");
                        } else {
                            txt_qty_pop.setText(qty);
                        }
                        // The stepper starts at the stored weight, or at one wtgap step when none
                        // is stored. With wtgap "2" and wt1 "0" it starts at "2".
                        final String wstqty = DataList.get(position).getWt1();
                        if (wstqty.equals("0")) {
                            txt_qty_pop_wt.setText(wtgap);
                        } else {
                            txt_qty_pop_wt.setText(wstqty);
                        }
                        // Each weight step also sets the quantity field back to the item's stored
                        // quantity, or "1". It then adds the integer wtgap, so "2" becomes "4"
                        // ("4.000" when wtdec is not "0"). Both the current text and wtgap must
                        // parse as numbers.
                        btn_plus_wt.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                if (qty.equals("0")) {
                                    txt_qty_pop.setText("1");
                                } else {
                                    txt_qty_pop.setText(qty);
                                }
                                float inqtywst = Float.parseFloat(txt_qty_pop_wt.getText().toString());

                                inqtywst = inqtywst + Integer.parseInt(wtgap);
                                if(wtdec.equals("0")){
                                    txt_qty_pop_wt.setText(String.format("%.0f", inqtywst));
                                }else {
                                    txt_qty_pop_wt.setText(String.format("%.3f", inqtywst));
                                }

                            }
                        });
                        // Steps down by wtgap only while the value is above 1. With wtgap "2", a
                        // weight of 3 becomes 1 and then stays, because 1 is not above 1.
                        btn_minus_wt.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {

                                float inqtywst = Float.parseFloat(txt_qty_pop_wt.getText().toString());
                                if (inqtywst > 1) {
                                    inqtywst = inqtywst - Integer.parseInt(wtgap);
                                    if(wtdec.equals("0")){
                                        txt_qty_pop_wt.setText(String.format("%.0f", inqtywst));
                                    }else {
                                        txt_qty_pop_wt.setText(String.format("%.3f", inqtywst));
                                    }


                                }

                            }
                        });

                        // The gross weight per unit is parsed once, while the popup is being
                        // built; the quantity buttons multiply it to get the total weight, so it
                        // must be numeric.
                        final float fl_gwt = Float.parseFloat(DataList.get(position).getGwt());
                        // The quantity goes up by savergap and the weight field is set to quantity
                        // times gross weight. With quantity 1, savergap 1 and gross weight 2.5,
                        // the result is 2 and 5 ("5.000" when wtdec is not "0").
                        btnplus.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                int inqty = Integer.parseInt(txt_qty_pop.getText().toString());
                                inqty = inqty + Integer.parseInt(savergap);
                                String qty = Integer.toString(inqty);
                                txt_qty_pop.setText(qty);
                                float fl = inqty * fl_gwt;

                                if(wtdec.equals("0")){
                                    txt_qty_pop_wt.setText(String.format("%.0f", fl));
                                }else {
                                    txt_qty_pop_wt.setText(String.format("%.3f", fl));
                                }
                            }
                        });

                        // The quantity goes down only while it is above savergap, so with savergap
                        // 2 it goes from 5 to 3 to 1 and then stays. The weight is recalculated
                        // from the shown quantity even when the quantity did not change.
                        btnminus.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {

                                int inqty = Integer.parseInt(txt_qty_pop.getText().toString());
                                if (inqty > Integer.parseInt(savergap)) {
                                    inqty = inqty - Integer.parseInt(savergap);
                                    String qty = Integer.toString(inqty);
                                    txt_qty_pop.setText(qty);

                                }
                                float fl = inqty * fl_gwt;
                                if(wtdec.equals("0")){
                                    txt_qty_pop_wt.setText(String.format("%.0f", fl));
                                }else {
                                    txt_qty_pop_wt.setText(String.format("%.3f", fl));
                                }
                            }
                        });
                        // Cancel and Apply are attached after show(); they only act on a later
                        // click, so the order does not matter here.
                        alertDialog.show();
                        cancel_dialouge_btn.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {

                                alertDialog.dismiss();
                            }
                        });
                        btn_apply.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {

                                // The popup is refused only when the quantity reads "0" and both
                                // weight fields are empty. Any other state goes on to save.
                                if (txt_qty_pop.getText().toString().equals("0") && txt_wt.getText().toString().length()== 0 && txt_qty_pop_wt.getText().toString().length()== 0) {
                                    new android.app.AlertDialog.Builder(activity)
                                            .setTitle(null)
                                            .setMessage("please add item qty or Wt.")
                                            .setNegativeButton(android.R.string.ok, null)
                                            .setIcon(android.R.drawable.ic_dialog_alert).show();
                                } else {
                                    // A quantity of "0" is still saved as "1", so a save never
                                    // sends zero.
                                    strqty_pop = txt_qty_pop.getText().toString();
                                    if(strqty_pop.equals("0")){
                                        strqty_pop="1";
                                    }
                                    str_idesc_pop = DataList.get(position).getIdesc();
                                    str_tgno_pop = DataList.get(position).getTgno();
                                    str_tpre_pop = DataList.get(position).getTpre();
                                    str_gwt_popup = DataList.get(position).getGwt();
                                    str_design_popup = DataList.get(position).getDesign();
                                    salemrp = DataList.get(position).getSalemrp();
                                    tsno = DataList.get(position).getTsno();
                                    str_rlid=DataList.get(position).getRlid();
                                    str_remarks=txt_remarks.getText().toString();
                                    str_remarks1=txt_remarks1.getText().toString();
                                    str_remarks2=txt_remarks2.getText().toString();
                                    str_othrem=txt_othrem.getText().toString();
                                    // The spinner's stamp is used only in mode "3" when it has a
                                    // selection. Otherwise the model's stamp is kept, which also
                                    // covers the single-entry min_stock spinner.
                                    if(savechqty.equals("3") && sp_stamp.getSelectedItem() != null){
                                        str_stamp=sp_stamp.getSelectedItem().toString();
                                    }else {
                                        str_stamp = DataList.get(position).getStamp();
                                    }
                                    // With the weight stepper active, a quantity of "1" sends the
                                    // stepper's value. Any other quantity sends gross weight times
                                    // quantity, so gross weight "2.5" and quantity "3" give "7.5".
                                    // Without the stepper, the free-text weight is sent as typed.
                                    if(!wtgap.equals("0") && !wtgap.equals("00")){
                                        if(strqty_pop.equals("1")){
                                            wt=txt_qty_pop_wt.getText().toString();
                                        }else {
                                            float qty2=Float.parseFloat(strqty_pop);
                                            float wtnew=Float.parseFloat(str_gwt_popup)*qty2;
                                            wt=String.valueOf(wtnew);
                                        }
                                    }else {
                                        wt=txt_wt.getText().toString();
                                    }
                                    // An empty weight dismisses the popup and saves without a
                                    // weight. A non-empty weight and wtgap are both parsed as
                                    // floats first, so on that path both must be numeric or the
                                    // save is not reached.
                                    if(wt.length()==0){
                                        wt="";
                                        alertDialog.dismiss();
                                        Save_itemAPI();
                                    }else{
                                        float qty2=Float.parseFloat(wt);
                                        float wtnew=Float.parseFloat(wtgap);
                                        Save_itemAPI();
                                        alertDialog.dismiss();

                                    }
                                }
                            }
                        });
                    }
                }
                    else{
                        // For items with an rlid, shpc caps the cart: the add goes ahead only
                        // while counter is below it. With shpc "5", a counter of 4 lets one more
                        // add through, while a counter of 5 shows the limit toast. shpc must be an
                        // integer string.
                        int scheck=Integer.parseInt(m.getShpc());
                        if (counter < scheck) {
                            // Same one-tap add as mode "1" above: the quantity goes up by one and
                            // is shown at once.
                            if (savechqty.equals("1")) {
                                int qty1 = Integer.parseInt(m.getQty());
                                qty1 = qty1 + 1;
                                strqty_pop = Integer.toString(qty1);
                                str_idesc_pop = DataList.get(position).getIdesc();
                                str_tgno_pop = DataList.get(position).getTgno();
                                str_tpre_pop = DataList.get(position).getTpre();
                                str_gwt_popup = DataList.get(position).getGwt();
                                str_design_popup = DataList.get(position).getDesign();
                                salemrp = DataList.get(position).getSalemrp();
                                tsno = DataList.get(position).getTsno();
                                str_stamp=DataList.get(position).getStamp();
                                str_rlid=DataList.get(position).getRlid();
                                holder.txt_qty.setText(strqty_pop);
                                str_remarks=DataList.get(position).getRemarks();
                                wt="";
                                str_remarks2="";str_remarks1="";str_othrem="";
                                Save_itemAPI();
                            } else if (savechqty.equals("2")) {
                                int qty = Integer.parseInt(m.getQty());
                                qty = qty + 1;
                                strqty_pop = Integer.toString(qty);
                                str_idesc_pop = DataList.get(position).getIdesc();
                                str_tgno_pop = DataList.get(position).getTgno();
                                str_tpre_pop = DataList.get(position).getTpre();
                                str_gwt_popup = DataList.get(position).getGwt();
                                str_design_popup = DataList.get(position).getDesign();
                                salemrp = DataList.get(position).getSalemrp();
                                tsno = DataList.get(position).getTsno();
                                str_stamp=DataList.get(position).getStamp();
                                str_rlid=DataList.get(position).getRlid();
                                str_remarks=DataList.get(position).getRemarks();
                                str_remarks2="";str_remarks1="";str_othrem="";
                                wt="";
                                Save_itemAPI();
                            } else {
                                androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(activity);
                                final View mView = inflater.inflate(R.layout.popup_addtocart, null);
                                alert.setView(mView);

                                final androidx.appcompat.app.AlertDialog alertDialog = alert.create();
                                final Button cancel_dialouge_btn = (Button) mView.findViewById(R.id.btncancel);
                                final Button btn_apply = (Button) mView.findViewById(R.id.btn_apply);
                                TextView txt_qty_pop = (TextView) mView.findViewById(R.id.txt_qty_pop);
                                TextView txt_remarks = (TextView) mView.findViewById(R.id.txt_remarks);
                                EditText txt_remarks1 =  mView.findViewById(R.id.txt_remarks1);
                                EditText txt_remarks2 =  mView.findViewById(R.id.txt_remarks2);
                                TextView txt_othrem = (TextView) mView.findViewById(R.id.txt_othrem);
                                EditText txt_wt = (EditText) mView.findViewById(R.id.txt_wt);
                                LinearLayout linear_wt =  mView.findViewById(R.id.linear_wt);
                                LinearLayout linear_or =  mView.findViewById(R.id.linear_or);
                                linear_or.setVisibility(View.GONE);
                                txt_remarks.setText(m.getRemarks());
                                txt_remarks1.setText(m.getRemarks1());
                                txt_remarks2.setText(m.getRemarksize());
                                txt_othrem.setText(m.getOthrem());
                                Button btn_minus_wt = (Button) mView.findViewById(R.id.btn_minus_wt);
                                Button btn_plus_wt = (Button) mView.findViewById(R.id.btn_plus_wt);
                                TextView txt_qty_pop_wt = (TextView) mView.findViewById(R.id.txt_qty_pop_wt);
                                LinearLayout lly_wt =mView.findViewById(R.id.lly_wt);
                                // The weight section is laid out by the same rules as in the popup
                                // above: stepper when wtgap is non-zero, free text otherwise.
                                if (saveqty.equals("1")) {
                                    if(!wtgap.equals("0") && !wtgap.equals("00")){
                                        lly_wt.setVisibility(View.VISIBLE);
                                        txt_wt.setVisibility(View.GONE);
                                    }else {
                                        lly_wt.setVisibility(View.GONE);
                                        txt_wt.setVisibility(View.VISIBLE);
                                        if(!m.getWt1().equals("0")){
                                            txt_wt.setText(m.getWt1());
                                        }
                                    }
                                    linear_wt.setVisibility(View.VISIBLE);
                                    linear_or.setVisibility(View.VISIBLE);
                                } else {
                                    linear_wt.setVisibility(View.GONE);
                                    linear_or.setVisibility(View.GONE);
                                }
                                // The stepper starts at the stored weight, or at one wtgap step
                                // when the stored weight is "0".
                                String wstqty = DataList.get(position).getWt1();
                                if (wstqty.equals("0")) {
                                    txt_qty_pop_wt.setText(wtgap);
                                } else {
                                    txt_qty_pop_wt.setText(wstqty);
                                }
                                // Adds the integer wtgap to the shown weight. Unlike the popup
                                // above, this leaves the quantity field unchanged.
                                btn_plus_wt.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {

                                        float inqtywst = Float.parseFloat(txt_qty_pop_wt.getText().toString());
                                        inqtywst = inqtywst + Integer.parseInt(wtgap);
                                        if(wtdec.equals("0")){
                                            txt_qty_pop_wt.setText(String.format("%.0f", inqtywst));
                                        }else {
                                            txt_qty_pop_wt.setText(String.format("%.3f", inqtywst));
                                        }

                                    }
                                });
                                // Subtracts wtgap only while the shown weight is above 1.
                                btn_minus_wt.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {

                                        float inqtywst = Float.parseFloat(txt_qty_pop_wt.getText().toString());
                                        if (inqtywst > 1) {
                                            inqtywst = inqtywst - Integer.parseInt(wtgap);
                                            if(wtdec.equals("0")){
                                                txt_qty_pop_wt.setText(String.format("%.0f", inqtywst));
                                            }else {
                                                txt_qty_pop_wt.setText(String.format("%.3f", inqtywst));
                                            }

                                        }

                                    }
                                });

                                final Button btnminus = (Button) mView.findViewById(R.id.btn_minus);
                                final Button btnplus = (Button) mView.findViewById(R.id.btn_plus);
                                // The starting quantity is "1" for an item not yet in the cart,
                                // and the cart quantity otherwise.
                                final String qty = m.getQty();
                                if (qty.equals("0")) {
                                    txt_qty_pop.setText("1");
                                } else {
                                    txt_qty_pop.setText(qty);
                                }

                                final float fl_gwt = Float.parseFloat(DataList.get(position).getGwt());

                                // The quantity goes up by savergap and the weight becomes quantity
                                // times gross weight, formatted by wtdec.
                                btnplus.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        int inqty = Integer.parseInt(txt_qty_pop.getText().toString());
                                        inqty = inqty + Integer.parseInt(savergap);
                                        String qty = Integer.toString(inqty);
                                        txt_qty_pop.setText(qty);
                                        float fl = inqty * fl_gwt;
                                        if(wtdec.equals("0")){
                                            txt_qty_pop_wt.setText(String.format("%.0f", fl));
                                        }else {
                                            txt_qty_pop_wt.setText(String.format("%.3f", fl));
                                        }

                                    }
                                });

                                // Unlike the other popup, the limit here is a current value above
                                // 1, not above savergap. With savergap 1 the quantity steps 3, 2,
                                // 1 and stops. The weight is recalculated only when the step is
                                // taken.
                                btnminus.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {

                                        int inqty = Integer.parseInt(txt_qty_pop.getText().toString());
                                        if (inqty > 1) {
                                            inqty = inqty - Integer.parseInt(savergap);
                                            String qty = Integer.toString(inqty);
                                            txt_qty_pop.setText(qty);
                                            float fl = inqty * fl_gwt;
                                            if(wtdec.equals("0")){
                                                txt_qty_pop_wt.setText(String.format("%.0f", fl));
                                            }else {
                                                txt_qty_pop_wt.setText(String.format("%.3f", fl));
                                            }

                                        }

                                    }
                                });
                                alertDialog.show();
                                cancel_dialouge_btn.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {

                                        alertDialog.dismiss();
                                    }
                                });
                                // Apply validates and stages the same way as the popup above,
                                // except that the stamp always comes from the model.
                                btn_apply.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {

                                    if (txt_qty_pop.getText().toString().equals("0") && txt_wt.getText().toString().length()== 0 && txt_qty_pop_wt.getText().toString().length()==0) {
                                            new android.app.AlertDialog.Builder(activity)
                                                    .setTitle(null)
                                                    .setMessage("please add item qty or Wt.")
                                                    .setNegativeButton(android.R.string.ok, null)
                                                    .setIcon(android.R.drawable.ic_dialog_alert).show();
                                        } else {
                                            strqty_pop = txt_qty_pop.getText().toString();
                                            if(strqty_pop.equals("0")){
                                                strqty_pop="1";
                                            }
                                            str_idesc_pop = DataList.get(position).getIdesc();
                                            str_tgno_pop = DataList.get(position).getTgno();
                                            str_tpre_pop = DataList.get(position).getTpre();
                                            str_gwt_popup = DataList.get(position).getGwt();
                                            str_design_popup = DataList.get(position).getDesign();
                                            salemrp = DataList.get(position).getSalemrp();
                                            tsno = DataList.get(position).getTsno();
                                            str_stamp=DataList.get(position).getStamp();
                                            str_rlid=DataList.get(position).getRlid();
                                            str_remarks=txt_remarks.getText().toString();
                                            str_remarks1=txt_remarks1.getText().toString();
                                            str_remarks2=txt_remarks2.getText().toString();
                                            str_othrem=txt_othrem.getText().toString();
                                            // Same weight rule as above: the stepper value for a
                                            // quantity of "1", and gross weight times quantity for
                                            // anything else.
                                            if(!wtgap.equals("0") && !wtgap.equals("00")){
                                                if(strqty_pop.equals("1")){
                                                    wt=txt_qty_pop_wt.getText().toString();
                                                }else {
                                                    float qty2=Float.parseFloat(strqty_pop);
                                                    float wtnew=Float.parseFloat(str_gwt_popup)*qty2;
                                                    wt=String.valueOf(wtnew);
                                                }
                                            }else {
                                                wt=txt_wt.getText().toString();
                                            }
                                            // Same as above: an empty weight saves at once, and a
                                            // non-empty one must be numeric, together with wtgap,
                                            // before the save runs.
                                            if(wt.length()==0){
                                                wt="";
                                                alertDialog.dismiss();
                                                Save_itemAPI();
                                            }else{
                                                float qty2=Float.parseFloat(wt);
                                                float wtnew=Float.parseFloat(wtgap);
                                                Save_itemAPI();
                                                alertDialog.dismiss();

                                            }
                                        }
                                    }
                                });
                            }
                        }else {
                            // The cap was reached, so nothing is sent and the row is left as it
                            // is.
                            Toast.makeText(activity, "you can't add more item in cart", Toast.LENGTH_SHORT).show();
                        }
                        }}
                    // Declared inside the plus button's listener, so every row has its own copy,
                    // which captures that row's model item and holder. It copies the staged fields
                    // into finals before building the request, which makes the parameters immune
                    // to later taps on other rows.
                    private void Save_itemAPI() {
                        pdialog = new ProgressDialog(activity);
                        pdialog.setCancelable(true);
                        pdialog.setMessage(("Loading..."));
                        pdialog.setIndeterminate(false);
                        pdialog.show();

                        final String sQty = strqty_pop, sIdesc = str_idesc_pop, sTgno = str_tgno_pop, sTpre = str_tpre_pop;
                        final String sGwt = str_gwt_popup, sDesign = str_design_popup, sSalemrp = salemrp, sTsno = tsno;
                        final String sStamp = str_stamp, sRlid = str_rlid, sRemarks = str_remarks, sRemarks1 = str_remarks1;
                        final String sRemarks2 = str_remarks2, sOthrem = str_othrem;
                        // The weight is kept only when wtgap is "00", the mode is "3", or the
                        // quantity is "1"; otherwise it is blanked. For example, mode "1" with
                        // wtgap "0" and quantity "3" sends an empty weight. getParams applies the
                        // same rule to sQty, which equals strqty_pop at this point.
                        final String sWt = (wtgap.equals("00") || savechqty.equals("3") || strqty_pop.equals("1")) ? wt : "";
                        // The default insert URL is the WebServices constant; ECAT_TYPE "2" in
                        // preferences switches to the host stored in URL_ip.
                        String  url =  WebServices.INSERT_ITEM;
                        if (pref.getString("ECAT_TYPE", "").equals("2")) {
                            url = "http://" + URL_ip + "/rvermasons/insert_singleitem_android.php";
                        }
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                                new Response.Listener<String>() {
                                    public void onResponse(String response) {
                                        try {
                                            // The progress dialog is dismissed before parsing, so
                                            // it also closes when the reply is not valid JSON.
                                            pdialog.dismiss();
                                            JSONObject jobj = new JSONObject(response);
                                            String success = jobj.getString("success");
                                            // On success the edited remarks are copied to the
                                            // model so the popup shows them next time. Mode "3"
                                            // stores the sent quantity and weight as they are.
                                            if(success.equals("1")){
                                                m.setRemarks1(sRemarks1);
                                                m.setRemarksize(sRemarks2);
                                                m.setOthrem(sOthrem);
                                                    if(savechqty.equals("3")){
                                                        m.setWt1(String.valueOf(sWt));
                                                        holder.txt_qty.setText(String.valueOf(sQty));
                                                        m.setQty(String.valueOf(sQty));
                                                    }else {
                                                        // With no weight sent, the quantity is taken as sent
                                                        // and the weight is worked out from it: "3" times
                                                        // gross weight "2.5" gives "7.5".
                                                        if (sWt.length() == 0) {
                                                            holder.txt_qty.setText(sQty);
                                                            m.setQty(sQty);
                                                            m.setWt1("");
                                                            float strwt=Float.parseFloat(sQty)*Float.parseFloat(sGwt);
                                                            m.setWt1(String.valueOf(strwt));
                                                        } else {

                                                            float fl = Float.parseFloat(sWt);
                                                            float fl_gwt = Float.parseFloat(sGwt);
                                                            if (fl_gwt <= fl) {
                                                                int seterqty = (int) (fl / fl_gwt);
                                                                holder.txt_qty.setText(String.valueOf(seterqty));
                                                                m.setQty(String.valueOf(seterqty));
                                                                m.setWt1(String.valueOf(fl));
                                                            }
                                                        }
                                                    }
                                                    // Any sent weight other than empty or "0" then
                                                    // replaces the stored weight, overriding the values
                                                    // set just above.
                                                    if (sWt.length() != 0 && !sWt.equals("0")){
                                                        m.setWt1(sWt);
                                                    }

                                                // Every successful save adds one to the count,
                                                // including a save that only edits an item already
                                                // in the cart. The new value goes to the head of
                                                // array_qty for the host listener.
                                                counter=counter+1;
                                                final String str_counter = String.valueOf(counter);
                                                array_qty.add(0,str_counter);
                                                if (customListner != null) {
                                                    customListner.onButtonClickListner(array_qty,"valeu");
                                                }
                                                // Mode "2" swaps to the minus button so the item can
                                                // be removed. notifyDataSetChanged then rebuilds all
                                                // rows from the updated model.
                                                if(savechqty.equals("2")){
                                                    holder.btn_minuscart.setVisibility(View.VISIBLE);
                                                    holder.btn_pluscart.setVisibility(View.GONE);
                                                }
                                                    notifyDataSetChanged();
                                            }else {
                                                // When success is not "1", the server's message is
                                                // shown and the model is left untouched.
                                                String message = jobj.getString("message");
                                               Toast.makeText(activity,message,Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (JSONException e) {
                                            // A malformed reply shows the parser's message; the
                                            // model and the counter stay as they were.
                                            e.printStackTrace();
                                            Toast.makeText(activity,e.getMessage(),Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                },

                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        pdialog.dismiss();
                                        Comserv com = new Comserv();
                                        com.UserAlert(activity.getApplicationContext(), error.getMessage(), "Error!!!");

                                    }
                                })
                        {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> MyData = new HashMap<String, String>();
                                String ECAT_TYPE=pref.getString("ECAT_TYPE","");
                                MyData.put("userid", pref.getString("userid", ""));
                                MyData.put("apptype", ECAT_TYPE);
                                if (ECAT_TYPE.equals("1")){
                                    String ipenter_str = pref.getString("ip", "");
                                    String ipdbenter_str = pref.getString("db", "");
                                    String username_str = pref.getString("ipusername", "");
                                    String pswd_str = pref.getString("pswd", "");
                                    String ftppath_str = pref.getString("ftppath", "");

                                    MyData.put("ip", ipenter_str);
                                    MyData.put("ipusername", username_str);
                                    MyData.put("password", pswd_str);
                                    MyData.put("dbname", ipdbenter_str);
                                    MyData.put("ftppath", ftppath_str);

                                }else if (ECAT_TYPE.equals("2")){
                                    String ftppath_str = pref.getString("ftppath", "");
                                    MyData.put("ftppath", ftppath_str);
                                } else {
                                    MyData.put("category", category);
                                }

                                MyData.put("str_qty", sQty);
                                MyData.put("str_idesc", sIdesc);
                                MyData.put("str_tgno", sTgno);
                                MyData.put("str_tpre", sTpre);
                                MyData.put("str_gwt", sGwt);
                                MyData.put("str_design", sDesign);

                                MyData.put("mobile", mobilenew);
                                MyData.put("firmname",firmname);
                                MyData.put("name",name);
                                MyData.put("salemrp", sSalemrp);

                                // This repeats the sWt rule: the weight is sent when wtgap is
                                // "00", the mode is "3", or the quantity is "1"; otherwise it is
                                // sent empty.
                                if(wtgap.equals("00") || savechqty.equals("3")){
                                    MyData.put("wt", sWt);
                                } else {
                                    if(sQty.equals("1")){
                                        MyData.put("wt",sWt);
                                    }else {
                                        MyData.put("wt","");
                                    }
                                }
                                MyData.put("tsno", sTsno);
                                MyData.put("stamp", sStamp);
                                MyData.put("branchid", branchid);
                                MyData.put("rlid", sRlid);
                                MyData.put("remarks", sRemarks);
                                MyData.put("remarks1", sRemarks1);
                                MyData.put("remarks2", sRemarks2);
                                MyData.put("wtgap", wtgap);

                                return MyData;
                            }
                        };

                        // Uses the same shared queue and retry policy as the delete: 10 seconds,
                        // one retry.
                        RequestQueue requestQueue = getRequestQueue();
                        int MY_SOCKET_TIMEOUT_MS=10000;
                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                                MY_SOCKET_TIMEOUT_MS,
                                1,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT ));
                        requestQueue.add(stringRequest);
                    }
        });


        // The new row is returned with all its handlers attached; nothing is cached for reuse.
        return convertView;
    }

    /**
     * Flattens the parallel lists into groups of eight strings per index: tag number, description,
     * tpre, quantity, gross weight, design, an empty string and ":". The loop runs over
     * array_tgno's size. If any other list is shorter, the get throws before anything is added, so
     * the catch skips that whole record.
     */
    public List<String> get_item(){
        list_array =new ArrayList<>();
        for(int i=0;i<array_tgno.size();i++){
            try{
                String str_tgno=array_tgno.get(i);
                String str_idesc=array_idesc.get(i);
                String str_tpre=array_tpre.get(i);
                String str_qty=array_qty.get(i);
                String str_gwt=array_gwt.get(i);
                String str_design=array_design.get(i);
                list_array.add(str_tgno);
                list_array.add(str_idesc);
                list_array.add(str_tpre);
                list_array.add(str_qty);
                list_array.add(str_gwt);
                list_array.add(str_design);
                list_array.add("");
                list_array.add(":");
            }catch (Exception e){
            }
        }
        return list_array;
    }



    /**
     * The request queue is created on first use from the application context and then reused by
     * every request this adapter sends.
     */
    private RequestQueue requestQueue;
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Holds the last "stamplist" array received.
     */
    JSONArray result_category;
    /**
     * Replaces array_category with a new list, puts "Select Stamp" first and then appends each
     * entry's "stamp" value in server order. An entry that fails to parse is skipped. A reply
     * without "stamplist" leaves only the first entry and shows a toast. No userid is sent, only
     * the app type and its connection fields.
     */
    private void GET_STATUS(){
        array_category=new ArrayList<>();
        String  req =  WebServices.GET_STAMP;
        if (pref.getString("ECAT_TYPE", "").equals("2")) {
            req = "http://" + pref.getString("ip", null) + "/rvermasons/get_stamp.php";
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, req,
                new Response.Listener<String>() {
                    public void onResponse(String response) {
                        try {
                            JSONObject jobj = new JSONObject(response);
                            result_category = jobj.getJSONArray("stamplist");
                            JSONObject jsonObject = null;
                            // The fixed first entry keeps the spinner from preselecting a real
                            // stamp when the item's stamp is not in the list.
                            array_category.add("Select Stamp");
                            for (int i = 0; i < result_category.length(); i++) {
                                try {
                                    jsonObject = result_category.getJSONObject(i);
                                    String namestatus = jsonObject.getString("stamp");
                                    array_category.add(namestatus);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(activity,"Unable to load stamp list",Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(activity,"Unable to load stamp list",Toast.LENGTH_SHORT).show();
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Hashtable does not accept null values. The preference reads here default to "",
                // so a missing key is sent as empty.
                final Map<String, String> MyData = new Hashtable<String, String>();
                String ECAT_TYPE=pref.getString("ECAT_TYPE","");
                MyData.put("apptype", ECAT_TYPE);
                if (ECAT_TYPE.equals("1")){
                    String ipenter_str = pref.getString("ip", "");
                    String ipdbenter_str = pref.getString("db", "");
                    String username_str = pref.getString("ipusername", "");
                    String pswd_str = pref.getString("pswd", "");
                    String ftppath_str = pref.getString("ftppath", "");

                    MyData.put("ip", ipenter_str);
                    MyData.put("ipusername", username_str);
                    MyData.put("password", pswd_str);
                    MyData.put("dbname", ipdbenter_str);
                    MyData.put("ftppath", ftppath_str);

                }else if (ECAT_TYPE.equals("2")){
                    String ftppath_str = pref.getString("ftppath", "");

                    MyData.put("ftppath", ftppath_str);
                }
                return MyData;

            }
        };

        RequestQueue requestQueue = getRequestQueue();
        int MY_SOCKET_TIMEOUT_MS=10000;
        // The retry policy is the same as for the cart requests: 10 seconds per attempt and one
        // retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT ));
        requestQueue.add(stringRequest);

    }

    /**
     * Copies the given items into a new list, so later changes to the caller's list do not reach
     * the adapter. It then redraws, and positions, and therefore item ids, refer to the new list.
     */
    public void setFilter(List<Object_showitem> itemList) {
        DataList = new ArrayList<>();
        DataList.addAll(itemList);
        notifyDataSetChanged();
    }

    /**
     * References to one row's views. Because getView makes a new Holder for each row and the
     * handlers capture it, a late server reply updates the views of the row that was built when
     * the tap happened.
     */
    public class Holder {
       CheckBox btn_share;
        TextView txt_idesc,txt_status;
        ImageView thumbnail;
        TextView txt_tgno,txt_gwt,txt_qty,txt_stamp;
        Button btn_pluscart,btn_minuscart;
        TextView txt_salemrp;
    }

}
