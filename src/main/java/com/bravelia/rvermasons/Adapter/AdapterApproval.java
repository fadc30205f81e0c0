/*
 * Shows a list of approval records, one row per ModelApproval.StockValue, with the date range,
 * hours, mobile, user name and a colour-coded status. Tapping a row whose status is not exactly
 * "Approved" opens DemandCustomerForm and passes that record's demid and mobile. The adapter reads
 * the list it was given on every bind, so callers must notify it after changing that list.
 */
package com.bravelia.rvermasons.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.Activity.DemandCustomerForm;
import com.bravelia.rvermasons.Model.ModelApproval;
import com.bravelia.rvermasons.R;

import java.util.ArrayList;

public class AdapterApproval extends RecyclerView.Adapter<AdapterApproval.viewHolder> {
    /**
     * Backing rows: its size is the item count, and position i binds stockList.get(i).
     */
    ArrayList<ModelApproval.StockValue> stockList;
    /**
     * Used to start DemandCustomerForm when a row is tapped, so it must be able to start
     * activities.
     */
    Context context;

    public AdapterApproval(ArrayList<ModelApproval.StockValue> stockList, Context context) {
        this.stockList = stockList;
        this.context = context;
    }

    @Override
    public AdapterApproval.viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_approval, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(viewHolder holder, int position) {

        final ModelApproval.StockValue recyclerModel = stockList.get(position);
        holder.txt_date_from.setText(recyclerModel.getDtimef());
        holder.txt_date_to.setText(recyclerModel.getDtimet());
        holder.txt_hours.setText(recyclerModel.getHours());
        holder.txt_mobile.setText(recyclerModel.getMobile());
        holder.txt_status.setText(recyclerModel.getSTATUS());
        // Only the exact string "Pending" is shown dark red; any other value, for example
        // "Rejected", is shown green. getSTATUS() must not be null here, since equals is called on
        // it.
        if(recyclerModel.getSTATUS().equals("Pending")){
            holder.txt_status.setTextColor(Color.parseColor("#8B0000"));
        }
        else {
            holder.txt_status.setTextColor(Color.parseColor("#32CD32"));
        }
        holder.txt_name.setText(recyclerModel.getUsername());

        // The listener captures this row's model, and each re-bind of a recycled holder replaces
        // it, so a tap always refers to the record currently shown.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The match is exact and case-sensitive: "Approved" rows ignore taps, while
                // "Pending" or any other status opens the form.
                if(!recyclerModel.getSTATUS().equals("Approved")) {
                    Intent intent = new Intent(context, DemandCustomerForm.class);
                    intent.putExtra("demid", recyclerModel.getDemid());
                    intent.putExtra("mobile", recyclerModel.getMobile());
                    context.startActivity(intent);

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return stockList.size();
    }

    /**
     * Looks up the row's child views once per inflated layout, so binding does not repeat
     * findViewById.
     */
    public class viewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        TextView txt_mobile, txt_name, txt_date_from, txt_date_to, txt_hours, txt_status;

        public viewHolder(View itemView) {
            super(itemView);
            txt_mobile = (TextView) itemView.findViewById(R.id.txt_mobile);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            txt_date_from = (TextView) itemView.findViewById(R.id.txt_date_from);
            txt_date_to = (TextView) itemView.findViewById(R.id.txt_date_to);
            txt_hours = (TextView) itemView.findViewById(R.id.txt_hours);
            txt_status = (TextView) itemView.findViewById(R.id.txt_status);
            // The whole row container is the tap target wired in onBindViewHolder.
            linearLayout= (LinearLayout) itemView.findViewById(R.id.orderll);
        }
    }
}
