/*
 * Binds a list of alert entries to RecyclerView rows, each showing the message and, when there is
 * one, a date line. The hosting screen swaps in search results or the full list through setFilter,
 * and row count and binding always read whichever list is current.
 */
package com.bravelia.rvermasons.AlertActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.R;

import java.util.ArrayList;

public class AdapterAlert extends RecyclerView.Adapter<AdapterAlert.MyViewHolder> {

    ArrayList<ObjectAlert.Ledger_Value> myList;
    Context context;
    SharedPreferences.Editor editor;
    String mobile;

    public AdapterAlert(ArrayList<ObjectAlert.Ledger_Value> myList, Context context) {
        this.myList = myList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row view is inflated here, and the 'mobile' preference is reread and stored in a
        // field on every inflate.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_alert, parent, false);
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();mobile = pref.getString("mobile", null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ObjectAlert.Ledger_Value value = myList.get(position);
        holder.txt_msg.setText(value.getMsg());
       

        if(value.getTdate().equals("")){
            holder.txt_date.setVisibility(View.GONE);
        }else{
            holder.txt_date.setText("Date - "+value.getTdate());
            // VISIBLE has to be set again because a recycled holder may still be GONE from an
            // earlier row that had an empty date.
            holder.txt_date.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Copies the given entries into a fresh list, so the adapter stops sharing the list it was
     * built with and the caller's list stays the unfiltered source.
     */
    public void setFilter(ArrayList<ObjectAlert.Ledger_Value> countryModels) {
        myList = new ArrayList<>();
        myList.addAll(countryModels);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_date, txt_msg;

        public MyViewHolder(View itemView) {
            super(itemView);
            txt_date = (TextView) itemView.findViewById(R.id.txt_date);
            txt_msg = (TextView) itemView.findViewById(R.id.txt_msg);

        }
    }
}
