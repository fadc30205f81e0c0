/*
 * Shows the items of a customer visit at checkout, one row per item, with a date picker for the
 * due date and a spinner for the reason. The constructor reads stored settings and starts a POST
 * for the reason list. When the reply arrives, it fills two lists that run in parallel, reason
 * names and enquiry codes, and redraws the rows. At the first bind, each row's fields are copied
 * into parallel lists indexed by adapter position, and edits to a row update both the model and
 * those lists. get_item and get_item_sold flatten the lists into ":"-separated string lists, so
 * they return nothing until a row has been bound.
 */
package com.bravelia.rvermasons.MMIPanel.CustomerVisit;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.WebServices;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdapterCheckout extends RecyclerView.Adapter<AdapterCheckout.ViewHolder> {
    /**
     * Holds the list passed to the constructor by reference, so due dates and reasons set on its
     * items here are seen by the caller too.
     */
    private List<MyListDataItem> DataList;
    private Activity activity;
    /**
     * Reason names for the spinners; index i matches index i of array_enquiry, and index 0 is the
     * "Select" placeholder once the reply has been parsed.
     */
    private ArrayList<String> array_category;
    private ArrayList<String> array_enquiry;
    /**
     * One dialog shared by all rows; it is rebuilt on every tap, so it always belongs to the row
     * that was tapped last.
     */
    private DatePickerDialog fromDobPickerDialog;
    private SimpleDateFormat dateFormatter;

    ArrayList<String> list_itemarray_sold,list_itemarray;
    /**
     * Parallel lists indexed by adapter position, one entry per row; array_enq starts at "0" for
     * each row until a reason is picked.
     */
    ArrayList<String> array_ino, array_item, array_disc, array_sold, array_dedate, array_reason, array_enq;
    JSONArray result_category;

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String mobilenew, ECAT_TYPE, URL_ip, branchid, visid, gst, smacno;


    customButtonListener1 customListner1;

    public interface customButtonListener1 {
        void onButtonClickListner1(String ino, String item, String value);
    }

    public void setCustomButtonListner1(customButtonListener1 listener1) {
        this.customListner1 = listener1;
    }

    public AdapterCheckout(Activity activity, ArrayList<MyListDataItem> myListData) {
        this.activity = activity;
        this.DataList = myListData;
        list_itemarray_sold = new ArrayList<>();
        list_itemarray = new ArrayList<>();
        array_ino = new ArrayList<>();
        array_item = new ArrayList<>();
        array_disc = new ArrayList<>();
        array_sold = new ArrayList<>();
        array_dedate = new ArrayList<>();
        array_reason = new ArrayList<>();
        array_enq = new ArrayList<>();

        // Get_ReasonApi reads pref, so pref must be set before the call at the end of the
        // constructor.
        pref = this.activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();

        mobilenew = pref.getString("mobile", "");
        pref.getString("loginid", "");
        ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        URL_ip = pref.getString("ip", "");
        branchid = pref.getString("branchid", "");

        gst = pref.getString("gst", "");
        smacno = pref.getString("smacno", "");
        // Runs once per adapter; rows bound before the reply see an empty reason list.
        Get_ReasonApi();

    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.single_checkout, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);


        // Created here rather than in the constructor, but always before any bind, so the date
        // listener can use it.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Kept final so the date and spinner listeners below can write back to this row's model.
        final MyListDataItem myListData = DataList.get(position);
        // Every row's entries are added once, in order, at the first bind, so rows that are not
        // shown yet are sent too; a redraw keeps them.
        while (array_item.size() < DataList.size()) {
            MyListDataItem row = DataList.get(array_item.size());
            array_item.add(row.getItem());
            array_disc.add(row.getDisp());
            array_sold.add(row.getSold());
            array_dedate.add(row.getDuedate());
            array_reason.add(row.getReason());
            array_ino.add(row.getIno());
            array_enq.add("0");
        }

        holder.txt_item.setText(myListData.getItem());
        holder.txt_disp.setText(myListData.getDisp());
        holder.txt_sold.setText(myListData.getSold());
        // The "Select Date" placeholder is only shown; it is never written to the model or to
        // array_dedate.
        holder.txt_duedate.setText(myListData.getDuedate().isEmpty() ? "Select Date" : myListData.getDuedate());

        holder.txt_duedate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a new dialog each time so it opens on today's date and its callback uses
                // this holder and position.
                setdatedeliver();
                fromDobPickerDialog.show();
            }

            private void setdatedeliver() {
                Calendar calendar = Calendar.getInstance();
                fromDobPickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        // monthOfYear from the picker is zero-based, as Calendar.set expects, so
                        // it is passed through unchanged.
                        newDate.set(year, monthOfYear, dayOfMonth);
                        holder.txt_duedate.setText(dateFormatter.format(newDate.getTime()));
                        // The date is stored as two-digit day, two-digit month and four-digit year
                        // joined by dashes, and is written to the view, the parallel list and the
                        // model so that all three agree.
                        array_dedate.set(position, String.valueOf(dateFormatter.format(newDate.getTime())));
                        myListData.setDuedate(String.valueOf(dateFormatter.format(newDate.getTime())));

                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

                // Setting the minimum one second before now keeps today selectable and blocks
                // earlier days.
                fromDobPickerDialog.getDatePicker().setMinDate((System.currentTimeMillis()) - 1000);

            }
        });

        holder.spinner_reason.setAdapter(new ArrayAdapter(activity, R.layout.spinner_center_item, array_category));
        // Restores the reason saved on the model; if it is not in the list, for example when it is
        // empty or the reasons have not arrived, the spinner keeps its first entry.
        int savedIndex = array_category.indexOf(myListData.getReason());
        if (savedIndex >= 0) {
            holder.spinner_reason.setSelection(savedIndex, false);
        }
        holder.spinner_reason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position1, long id) {

                // With names ["Select","A","B"] and enquiries ["","x","y"], picking position 2
                // stores reason "B" on the model and array_reason, and "y" in array_enq. Picking
                // "Select" stores "Select" and an empty enquiry.
                myListData.setReason(array_category.get(position1));
                array_reason.set(position, array_category.get(position1));
                array_enq.set(position, array_enquiry.get(position1));
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    private void Get_ReasonApi() {
        array_category = new ArrayList<>();
        array_enquiry = new ArrayList<>();
        String url;
        // ECAT_TYPE "2" posts to the host stored under "ip"; any other type uses the fixed
        // WebServices address.
        if (pref.getString("ECAT_TYPE", null).equals("2")) {
            url = "http://" + pref.getString("ip", null) + "/rvermasons/get_reason.php";
        } else {
            url = WebServices.GET_REASON;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The reply must be an object whose "reasonlist" array holds objects
                            // with "reason" and "enquiry" strings.
                            result_category = jsonObject.getJSONArray("reasonlist");
                            // The placeholder pair is added first, so spinner position i maps to
                            // the same index in both lists.
                            array_category.add("Select");
                            array_enquiry.add("");
                            for (int i = 0; i < result_category.length(); i++) {
                                // Any entry that throws is logged, and the loop goes on with the
                                // next entry.
                                try {
                                    JSONObject json = result_category.getJSONObject(i);
                                    array_category.add(json.getString("reason"));
                                    array_enquiry.add(json.getString("enquiry"));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Rows bound before the reasons came have empty spinners until they are bound again.
                            notifyDataSetChanged();

                        } catch (JSONException e) {
                            // If the body is not JSON or has no "reasonlist", nothing is added and
                            // the spinners stay empty.
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    // A network error adds nothing, so the reason lists stay empty.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sent as form fields in the POST body.
                Map<String, String> params = new Hashtable<String, String>();
                String apptype = pref.getString("ECAT_TYPE", null);
                params.put("apptype", apptype);
                params.put("ftype", "1");
                // Type "1" sends the stored host, user, password, database name and ftppath; type
                // "2" sends only ftppath; other types send just apptype and ftype.
                if (apptype.equals("1")) {
                    String cbip = pref.getString("ip", null);
                    String cbdb = pref.getString("db", null);
                    String cbipusername = pref.getString("ipusername", null);
                    String cbpswd = pref.getString("pswd", null);
                    String cbftppath = pref.getString("ftppath", null);
                    params.put("ip", cbip);
                    params.put("ipusername", cbipusername);
                    params.put("password", cbpswd);
                    params.put("dbname", cbdb);
                    params.put("ftppath", cbftppath);
                } else if (apptype.equals("2")) {
                    String cbftppath = pref.getString("ftppath", null);
                    params.put("ftppath", cbftppath);
                }
                return params;
            }
        };

        // A new queue is made on each call.
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        // Ten-second timeout, with the default retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

    @Override
    public int getItemCount() {
        // The count comes from DataList, not from the parallel lists, which only fill at the first
        // bind.
        return DataList.size();
    }

    // Rows with sold "0": sold, reason, enquiry, then an empty entry and a ":" separator
    public List<String> get_item_sold() {
        // A fresh list on each call, so repeated calls do not pile up entries.
        list_itemarray_sold = new ArrayList<>();
        for (int i = 0; i < array_item.size(); i++) {
            try {
                String sold = array_sold.get(i);
                String reason = array_reason.get(i);
                String enq = array_enq.get(i);
                // Only an exact "0" counts. With two rows whose sold values are "0" and "3", the
                // result is the five entries of the first row only.
                if(sold.equals("0")) {
                    list_itemarray_sold.add(sold);
                    list_itemarray_sold.add(reason);
                    list_itemarray_sold.add(enq);
                    list_itemarray_sold.add("");
                    list_itemarray_sold.add(":");
                }

            } catch (Exception e) {

            }

        }

        return list_itemarray_sold;
    }
    public List<String> get_item() {
        // Each row adds nine entries: item, disc, sold, due date, reason, ino, enquiry, "", ":".
        // Two rows give 18 entries, with ":" at indexes 8 and 17.
        list_itemarray = new ArrayList<>();
        for (int i = 0; i < array_item.size(); i++) {
            try {
                String item =    array_item.get(i);
                String disc=   array_disc.get(i);
                String sold =   array_sold.get(i);
                String duedate =  array_dedate.get(i);
                String reason =   array_reason.get(i);
                String ino  = array_ino.get(i);
                String enq = array_enq.get(i);

                list_itemarray.add(item);
                list_itemarray.add(disc);
                list_itemarray.add(sold);
                list_itemarray.add(duedate);
                list_itemarray.add(reason);
                list_itemarray.add(ino);
                list_itemarray.add(enq);
                list_itemarray.add("");
                list_itemarray.add(":");

            } catch (Exception e) {

            }

        }

        return list_itemarray;
    }

    /**
     * Caches the views of one single_checkout row so a bind does not look them up again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_duedate, txt_sold, txt_disp, txt_item;
        Spinner spinner_reason;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_duedate = itemView.findViewById(R.id.txt_duedate);
            spinner_reason = itemView.findViewById(R.id.spinner_reason);
            txt_sold = itemView.findViewById(R.id.txt_sold);
            txt_disp = itemView.findViewById(R.id.txt_disp);
            txt_item = itemView.findViewById(R.id.txt_item);
        }
    }
}
