/*
 * Shows catalog items in a RecyclerView and posts a chosen quantity for an item to a remote insert
 * service. Each constructor reads its display labels, save mode and step size from the "MyPref"
 * preferences, and onBindViewHolder uses them for each row. Tapping a row's image opens
 * ItemDetActivity with the item's fields as extras. The plus button either adds one and saves at
 * once, or opens a dialog to pick a quantity (and a weight) before saving. Both save paths stage
 * the item's fields in shared instance fields, call Save_itemAPI, which copies them and sends one
 * Volley POST, then report array_qty through customButtonListener.
 */
package com.bravelia.rvermasons.Item_Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.android.volley.toolbox.Volley;
import com.bravelia.rvermasons.Comserv.Comserv;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.WebServices;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdapterShowitem extends RecyclerView.Adapter<AdapterShowitem.ViewHolder> {
        /**
         * Static, so every adapter instance shares one inflater; each constructor replaces it, and
         * it is used to inflate the add-to-cart dialog.
         */
        private static LayoutInflater inflater;
        /**
         * Per-row lists that get_item reads at the same index; within this class only array_qty is
         * written, in onBindViewHolder.
         */
        ArrayList<String> array_idesc = new ArrayList<String>();
        ArrayList<String> array_tpre = new ArrayList<String>();
        ArrayList<String> array_tgno = new ArrayList<String>();
        ArrayList<String> array_qty = new ArrayList<String>();
        ArrayList<String> array_gwt = new ArrayList<String>();
        ArrayList<String> array_design = new ArrayList<String>();
        ArrayList<String> array_tsno = new ArrayList<String>();
        private Activity activity;
        private List<Object_showitem> DataList;
           SharedPreferences sp;
        ArrayList<String> list_array;
        customButtonListener customListner;

         /**
          * Staging values for Save_itemAPI: a click handler fills them from the clicked row just
          * before the call.
          */
         String str_tgno_pop, str_idesc_pop, str_tpre_pop, str_design_popup, str_gwt_popup, strqty_pop;
        String tsno,wt;
        String salemrp;
        ProgressDialog pdialog;
        RequestQueue requestQueue;

        SharedPreferences pref;
        SharedPreferences.Editor editor;
        String name,firmname,mobilenew,ECAT_TYPE,URL_ip,item1,item2,item3,item4;
        String saveqty,savergap,savechqty,savesorder;
        /**
         * Preference values are read once here, so changes made after construction are not seen by
         * these fields; Save_itemAPI and getParams read ECAT_TYPE again at call time.
         */
        public AdapterShowitem(Activity activity, ArrayList<Object_showitem> object_showitems) {
            this.activity = activity;
            this.DataList = object_showitems;
            inflater = LayoutInflater.from(activity);
            pref= activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            editor= pref.edit();
            name = pref.getString("username", null);
            firmname = pref.getString("username", null);
            mobilenew = pref.getString("mobile", null);
            ECAT_TYPE = pref.getString("ECAT_TYPE", null);
            URL_ip= pref.getString("ip", null);
            item1= pref.getString("item1", null);
            item2= pref.getString("item2", null);
            item3= pref.getString("item3", null);
            item4= pref.getString("item4", null);
            saveqty= pref.getString("saveqty", null);
            savergap= pref.getString("savergap", null);
            savechqty= pref.getString("savechqty", null);
            savesorder= pref.getString("savesorder", null);

        }

        /**
         * Registers the callback that receives array_qty after each plus-button click; with none
         * set, that step is skipped.
         */
        public void setCustomButtonListner(customButtonListener listener) {
            this.customListner = listener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates single_showitem without attaching it, so the RecyclerView can attach the
            // row itself.
            View itemView = LayoutInflater.from(activity).inflate(R.layout.single_showitem, parent, false);

            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // The click handlers below capture this object and the bound position, so they act on
            // the row as it was when bound.
            final Object_showitem object_list = DataList.get(position);
            try{
                // A quantity of "0" is shown as a blank field and is not recorded in array_qty.
                if(object_list.getQty().equals("0")){

                    holder.txt_qty.setText("");
                }
                else{


                    holder.txt_qty.setText(object_list.getQty());
                    // Pads array_qty with "0" up to the bound position so set() cannot go out of
                    // range; for example, binding position 3 on an empty list adds four "0"
                    // entries, then overwrites index 3.
                    while (array_qty.size() <= position) { array_qty.add("0"); }
                    array_qty.set(position, object_list.getQty());
                }

                holder.txt_idesc.setText(object_list.getItem1());
                // Each line joins a label from preferences with the item's value, e.g. a label
                // "Wt" and a value "12.5" show as "Wt - 12.5".
                holder.txt_gwt.setText(item2 +" - "+  object_list.getItem2());
                holder.txt_tgno.setText(item3 +" - "+ object_list.getItem3());
                holder.txt_salemrp.setText( item4 +" - "+ object_list.getItem4());
// Shows the app icon until the image from getItemimage has loaded.
Picasso.with(activity).load(object_list.getItemimage()).placeholder(R.drawable.appicon).into(holder.thumbnail);

                // Opens the detail screen with every field it needs copied into extras, so it does
                // not need this adapter or its list.
                holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i_sharelist=new Intent(activity, ItemDetActivity.class);
                        i_sharelist.putExtra("idesc",object_list.getIdesc());
                        i_sharelist.putExtra("image",object_list.getItemimage());
                        i_sharelist.putExtra("image2",object_list.getItemimage2());
                        i_sharelist.putExtra("image3",object_list.getItemimage3());
                        i_sharelist.putExtra("image4",object_list.getItemimage4());
                        i_sharelist.putExtra("image5",object_list.getItemimage5());
                        i_sharelist.putExtra("tagno",object_list.getTgno());
                        i_sharelist.putExtra("gwt",object_list.getGwt());
                        i_sharelist.putExtra("qty",object_list.getQty());
                        i_sharelist.putExtra("tpre",object_list.getTpre());
                        i_sharelist.putExtra("design",object_list.getDesign());
                        i_sharelist.putExtra("salemrp",object_list.getSalemrp());
                        i_sharelist.putExtra("tsno",object_list.getTsno());
                        i_sharelist.putExtra("item1",object_list.getItem1());
                        i_sharelist.putExtra("item2",object_list.getItem2());
                        i_sharelist.putExtra("item3",object_list.getItem3());
                        i_sharelist.putExtra("item4",object_list.getItem4());
                        i_sharelist.putExtra("actvity","");
                        i_sharelist.putExtra("rlid",object_list.getRlid());
                        i_sharelist.putExtra("stamp",object_list.getStamp());
                        i_sharelist.putExtra("remarks",object_list.getRemarks());
                        i_sharelist.putExtra("status",object_list.getStatus());
                        i_sharelist.putExtra("min_stock",object_list.getMin_stock());
                        i_sharelist.putExtra("wt1",object_list.getWt());

                        activity.startActivity(i_sharelist);
                    }
                });

                // Which add flow runs depends on savechqty, read once in the constructor.
                holder.btn_plus.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Quick-add mode: the on-screen quantity goes up by one and is saved at
                        // once, with no dialog.
                        if(savechqty.equals("1")){
                            int gap = 1;
                            String cur_qty = holder.txt_qty.getText().toString();
                            // A blank field counts as 0, so blank becomes "1" and "3" becomes "4";
                            // text that is not a number throws and ends this handler before the
                            // save.
                            int n_qty = (cur_qty.length() == 0 ? 0 : Integer.parseInt(cur_qty)) + gap;
                            strqty_pop =Integer.toString(n_qty);
                            str_idesc_pop = DataList.get(position).getIdesc();
                            str_tgno_pop = DataList.get(position).getTgno();
                            str_tpre_pop = DataList.get(position).getTpre();
                            str_gwt_popup = DataList.get(position).getGwt();
                            str_design_popup =  DataList.get(position).getDesign();
                            salemrp =  DataList.get(position).getSalemrp();
                            tsno = DataList.get(position).getTsno();

                            holder.txt_qty.setText(strqty_pop);
                            // The quick-add path sends no weight.
                            wt = "";
                            Save_itemAPI();

                        }
                        else{
                            // Dialog mode: the user sets a quantity, and a weight when saveqty is
                            // "1", before anything is sent.
                            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            View getView = inflater.inflate(R.layout.popup_addtocart, null);
                            builder.setView(getView);
                            final AlertDialog dialog = builder.create();
                            Button btncancel = (Button) getView.findViewById(R.id.btncancel);
                            Button btn_add = (Button) getView.findViewById(R.id.btn_apply);
                            final TextView txt_qty = (TextView) getView.findViewById(R.id.txt_qty_pop);
                            final TextView txt_remarks = (TextView) getView.findViewById(R.id.txt_remarks);
                            final EditText txt_wt = (EditText)getView.findViewById(R.id.txt_wt);

                            LinearLayout lray_remark = (LinearLayout)getView.findViewById(R.id.linear_remark);
                            LinearLayout lray_wt = (LinearLayout)getView.findViewById(R.id.linear_wt);
                            // The remarks section is always hidden in this dialog.
                            lray_remark.setVisibility(View.GONE);
                            if(saveqty.equals("1")){
                                lray_wt.setVisibility(View.VISIBLE);
                            }
                            else{

                                lray_wt.setVisibility(View.GONE);
                            }
                            Button btn_minus = (Button)getView.findViewById(R.id.btn_minus);
                            Button btn_plus = (Button)getView.findViewById(R.id.btn_plus);
                            String str_qty = object_list.getQty();
                            // The dialog opens at 1 for an item with quantity "0", otherwise at
                            // the item's current quantity.
                            if(str_qty.equals("0")){
                                txt_qty.setText("1");
                            }
                            else{
                                txt_qty.setText(str_qty);
                            }

                            btn_plus.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Steps by savergap instead of by one; with savergap "5", a
                                    // quantity of 1 becomes 6.
                                    String str_val = Integer.toString(Integer.parseInt(txt_qty.getText().toString()) + Integer.parseInt(savergap)) ;
                                    txt_qty.setText(str_val);

                                }
                            });
                            btn_minus.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int int_qty = Integer.parseInt(txt_qty.getText().toString()) ;
                                    // Lowers the quantity only while the result stays at least 1;
                                    // with savergap "5", 6 becomes 1 but 1 stays 1.
                                    if (int_qty - Integer.parseInt(savergap) >= 1){
                                        String str_val = Integer.toString(int_qty - Integer.parseInt(savergap)) ;
                                        txt_qty.setText(str_val);
                                    }


                                }
                            });



                            dialog.show();
                            btncancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    dialog.dismiss();

                                }
                            });
                            btn_add.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Refuses to save when the quantity is "0" and no weight was
                                    // typed, and shows an alert instead.
                                    if(txt_qty.getText().toString().equals("0")  && txt_wt.getText().toString().length() == 0){

                                        new android.app.AlertDialog.Builder(activity)
                                                .setTitle(null)
                                                .setMessage("please add item qty or Wt.")
                                                .setNegativeButton(android.R.string.ok, null)
                                                .setIcon(android.R.drawable.ic_dialog_alert).show();
                                    }

                                    else{

                                        dialog.dismiss();
                                        strqty_pop = txt_qty.getText().toString();
                                        // A quantity of "0" that gets past the check above, which
                                        // needs a typed weight, is sent as "1".
                                        if (strqty_pop.equals("0")){
                                            strqty_pop = "1";
                                        }
                                        // Reads the row from DataList by the captured position
                                        // into the shared staging fields that Save_itemAPI copies.
                                        str_idesc_pop = DataList.get(position).getIdesc();
                                        str_tgno_pop = DataList.get(position).getTgno();
                                        str_tpre_pop = DataList.get(position).getTpre();
                                        str_gwt_popup = DataList.get(position).getGwt();
                                        str_design_popup =  DataList.get(position).getDesign();
                                        salemrp =  DataList.get(position).getSalemrp();
                                        tsno = DataList.get(position).getTsno();
                                        wt = txt_wt.getText().toString();
                                        if(wt.length() == 0 ){
                                            wt = "";
                                        }

                                        // Shows the chosen quantity in the row before the request
                                        // finishes; a failed save does not reset it.
                                        holder.txt_qty.setText(strqty_pop);
                                        Save_itemAPI();
                                    }


                                }
                            });

                        }




                        // Runs after either branch has handled the click: in dialog mode this
                        // happens once the dialog is shown, before the user confirms, so array_qty
                        // holds the values from the last bind.
                        if (customListner != null) { customListner.onButtonClickListner(array_qty,"valeu");}

                    }

                });
            }
            catch(Exception e){
                // Any exception while binding is only logged, so a row can be left part-filled or
                // without its click handlers.
                e.printStackTrace();
            }

        }


        /**
         * Callback for the host screen; it is given array_qty and the fixed text "valeu".
         */
        public interface customButtonListener {
            public void onButtonClickListner(ArrayList<String> all_array, String button_text);
        }

        @Override
        public int getItemCount() {
            // The row count follows the list passed to the constructor, which the adapter keeps by
            // reference, not as a copy.
            return DataList.size();
        }

        /**
         * Looks up the row's views once so binding does not search the layout again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txt_idesc, txt_tgno,txt_gwt,txt_qty, txt_salemrp;
            Button btn_plus;
            ImageView thumbnail;
            public ViewHolder(View view) {
                super(view);
                txt_idesc = (TextView) view.findViewById(R.id.txt_idesc);
                thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                txt_tgno = (TextView) view.findViewById(R.id.txt_tgno);
                txt_gwt = (TextView) view.findViewById(R.id.txt_gwt);
                txt_qty = (TextView) view.findViewById(R.id.txt_qty);
                txt_salemrp = (TextView) view.findViewById(R.id.txt_salemrp);
                btn_plus = (Button) view.findViewById(R.id.btn_plus);


            }




        }
        /**
         * Flattens the per-row lists into one list of eight entries per row: tag number,
         * description, tpre, quantity, gross weight, design, an empty string and ":". All six
         * values are read before anything is added, so a row whose index is missing from any list
         * throws, is skipped whole, and leaves no partial entries. The loop length comes from
         * array_tgno.
         */
        public List<String> get_item () {
            list_array = new ArrayList<String>();
            for (int i = 0; i < array_tgno.size(); i++) {
                try {
                    String str_tgno = array_tgno.get(i);
                    String str_idesc = array_idesc.get(i);
                    String str_tpre = array_tpre.get(i);
                    String str_qty = array_qty.get(i);
                    String str_gwt = array_gwt.get(i);
                    String str_design = array_design.get(i);

                    list_array.add(str_tgno);
                    list_array.add(str_idesc);
                    list_array.add(str_tpre);
                    list_array.add(str_qty);
                    list_array.add(str_gwt);
                    list_array.add(str_design);
                    list_array.add("");
                       list_array.add(":");
                } catch (Exception e) {

                }
            }

            return list_array;
        }

    /**
     * Sends one insert request for the item in the staging fields and shows a cancelable progress
     * dialog until Volley answers.
     */
    private void Save_itemAPI() {
        pdialog = new ProgressDialog(activity);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        // Copies the staging fields into finals because getParams runs later, when Volley sends
        // the request, and by then another click may have overwritten the shared fields.
        final String p_qty = strqty_pop, p_idesc = str_idesc_pop, p_tgno = str_tgno_pop, p_tpre = str_tpre_pop;
        final String p_gwt = str_gwt_popup, p_design = str_design_popup, p_salemrp = salemrp, p_wt = wt, p_tsno = tsno;
        String str_app_type= pref.getString("ECAT_TYPE", null);
        String Url = "";
        // App type "2" posts to a server built from the stored ip; any other type uses the fixed
        // WebServices.INSERT_ITEM address. A missing ECAT_TYPE makes equals throw here.
        if(str_app_type.equals("2")){
            Url =  "http://" + URL_ip  + "/rvermasons/insert_singleitem_android.php";
        }
        else{
            Url = WebServices.INSERT_ITEM;
        }

        StringRequest postRequest = new StringRequest(Request.Method.POST, Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            // The save counts as successful only when the JSON "success" value is
                            // "1"; any other value shows a toast and leaves the row's quantity as
                            // displayed.
                            String success = jsonObj.getString("success");
                            pdialog.dismiss();
                            if (!success.equals("1")) {
                                Toast.makeText(activity, "please again Saved", Toast.LENGTH_SHORT).show();

                            }
                        } catch ( JSONException e) {
                            // A reply that is not JSON or has no "success" key closes the progress
                            // dialog and shows the parser's message.
                            pdialog.dismiss();

                            e.printStackTrace();
                            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or server failures close the progress dialog and pass Volley's
                        // message to Comserv.UserAlert with the title "Error!!!".
                        pdialog.dismiss();
                        String errorDisplay = error.getMessage();
                        new Comserv().UserAlert(activity.getApplicationContext(),errorDisplay ,"Error!!!" );
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                //here you pass params with webservices parameter key and params value getter.
                String str_app_type= pref.getString("ECAT_TYPE", null);
                params.put("userid",pref.getString("userid", null));
                params.put("apptype",str_app_type);

                // Type "1" also sends the stored database connection details and FTP path; type
                // "2" sends only the FTP path, and other types send neither.
                if(str_app_type.equals("1")){
                    String str_ip= pref.getString("ip", null);
                    String str_db= pref.getString("db", null);
                    String str_ipusername= pref.getString("ipusername", null);
                    String str_pswd= pref.getString("pswd", null);
                    String ftp_path= pref.getString("ftppath", null);
                    params.put("ip",str_ip);
                    params.put("ipusername",str_ipusername);
                    params.put("password",str_pswd);
                    params.put("dbname",str_db);
                    params.put("ftppath",ftp_path);

                }
                else if(str_app_type.equals("2")){
                    params.put("ftppath", pref.getString("ftppath", null));
                }

                // Item values come from the finals captured when Save_itemAPI was called, not from
                // the shared fields.
                params.put("str_qty", p_qty);
                params.put("str_idesc", p_idesc);
                params.put("str_tgno", p_tgno);
                params.put("str_tpre", p_tpre);
                params.put("str_gwt", p_gwt);
                params.put("str_design", p_design);
                params.put("mobile", mobilenew);
                // Both name and firmname were read from the same "username" preference in the
                // constructor.
                params.put("firmname", firmname);
                params.put("name", name);
                params.put("salemrp", p_salemrp);
                params.put("wt",p_wt );
                params.put("tsno", p_tsno);

                return params;
            }
        };

        // One queue is created on first use and reused for every later save from this adapter.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
        }
        // Waits up to 10000 ms for each attempt, with Volley's default retry count and backoff
        // multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(postRequest);
    }
}
