/*
 * Shows call-log or to-do entries from ModelCallLog in a RecyclerView, one single_calllog row per
 * entry. onCreateViewHolder inflates the row and reads the saved "mobile" value from the "MyPref"
 * preferences, MyViewHolder looks up the five TextViews once, and onBindViewHolder copies one
 * entry's strings into them. setFilter swaps in a copied list and redraws every row, so after the
 * first filter the adapter no longer shares the caller's list.
 */
package com.bravelia.rvermasons.Outstading;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.R;

import java.util.ArrayList;

public class AdapterCalllog extends RecyclerView.Adapter<AdapterCalllog.MyViewHolder>
{

    ArrayList<ModelCallLog.Outstanding_Value> myList;
    private Activity activity;
    customButtonListener customListner;
    ProgressDialog pdialog;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String mobile;
    String str_item="";
    String str_ino="";


    /**
     * Keeps the caller's list by reference, so until setFilter runs, edits to that list appear
     * after a notify call; a null list makes getItemCount throw.
     */
    public AdapterCalllog(ArrayList<ModelCallLog.Outstanding_Value> myList,Activity activity) {
        this.myList = myList;
        this.activity=activity;

    }

    public interface customButtonListener {
        public void onButtonClickListner(String value, String atype, String item);
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setCustomButtonListner(customButtonListener listener) {
        this.customListner = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_calllog, parent, false);
        // Runs once per created holder, not per bind, so mobile holds the preference value as it
        // was when the most recent row was inflated.
        pref = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        mobile=pref.getString("mobile","");
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position)
    {

        final ModelCallLog.Outstanding_Value model = myList.get(position);
        // Row views are filled from differently named model fields: the cname view shows dtime,
        // and the sname view shows cname.
        holder.cname.setText(model.getDtime());
        holder.remarks.setText(model.getNarr());
        holder.sname.setText(model.getCname());
        // Joins date and time with fixed text, for example tdate "x" and rtime "y" give "x  Time :
        // y"; a null part is written as "null" by string concatenation.
        holder.duedate.setText(model.getTdate() +"  " +"Time : " +model.getRtime());

        holder.status.setText(model.getStatus());

    }

    @Override
    public int getItemCount() {
        return myList.size();

    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {

        TextView cname,remarks,sname,duedate,status;


        public MyViewHolder(View itemView)
        {
            super(itemView);
            cname = itemView.findViewById(R.id.cname);


            remarks = itemView.findViewById(R.id.remarks);
            sname = itemView.findViewById(R.id.sname);
            duedate = itemView.findViewById(R.id.duedate);

            status = itemView.findViewById(R.id.status);


        }
    }

    public void setFilter(ArrayList<ModelCallLog.Outstanding_Value> countryModels) {
        // Builds a fresh list instead of clearing the old one, so the list given to the
        // constructor is left untouched; a null argument makes addAll throw before the view is
        // notified.
        myList = new ArrayList<>();
        myList.addAll(countryModels);
        notifyDataSetChanged();
    }


}
