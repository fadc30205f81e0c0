/*
 * Binds a list of attendance entries to rows inflated from single_alert, writing each entry's
 * tdate into the row's txt_msg view. The adapter starts on the list passed to its constructor.
 * setFilter later swaps in a fresh copy of new entries and redraws every row. getItemCount always
 * reads whichever list is current.
 */
package com.bravelia.rvermasons.StaffActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.R;

import java.util.ArrayList;

public class AdapterAttan extends RecyclerView.Adapter<AdapterAttan.MyViewHolder> {

    String mobile;
    Context context;
    ArrayList<ObjectAttan.Ledger_Value> myList;
    SharedPreferences.Editor editor;

    public AdapterAttan(ArrayList<ObjectAttan.Ledger_Value> myList, Context context) {
        this.myList = myList;
        this.context = context;
    }

    @NonNull
    @Override
    public AdapterAttan.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_alert, parent, false);
        // Each new row holder re-reads the stored mobile from the MyPref preferences and replaces
        // the editor field, so both keep the latest values for the whole adapter.
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = sp.edit();
        mobile = sp.getString("mobile", null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterAttan.MyViewHolder holder, int position) {
        ObjectAttan.Ledger_Value model = myList.get(position);

        holder.txt_msg.setText(model.getTdate());
        // txt_date stays hidden in both branches; when a date is present it still receives the
        // text "Date - " followed by that date.
        if (model.getTdate().equals("")) {
            holder.txt_date.setVisibility(View.GONE);

        } else {
            holder.txt_date.setText("Date - " + model.getTdate());
            holder.txt_date.setVisibility(View.GONE);

        }

    }


    @Override
    public int getItemCount() {

        return myList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txt_msg, txt_date;

        public MyViewHolder(View view) {
            super(view);
            txt_msg = view.findViewById(R.id.txt_msg);
            txt_date = view.findViewById(R.id.txt_date);


        }
    }

    /**
     * Copying into a new list means later changes to the caller's list do not reach the adapter
     * until setFilter is called again.
     */
    public void setFilter(ArrayList<ObjectAttan.Ledger_Value> countryModels) {

        myList = new ArrayList<>();
        myList.addAll(countryModels);

        notifyDataSetChanged();

    }
}
