/*
 * Shows each quotation column as a checkbox and writes the user's ticks straight into that
 * column's Q_Config, so the caller reads the choices from the same list it passed in.
 */
package com.bravelia.rvermasons.QuotationConfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.R;

import java.util.ArrayList;

/**
 * One tick box per quotation column: the label is the column name, and ticking sets the row's
 * check to "1" (unticking back to "0").
 */
public class Quotation_Adapter extends RecyclerView.Adapter<Quotation_Adapter.ViewHolder> {

    ArrayList<Q_Config> DataList;
    Context ctx;

    public Quotation_Adapter(ArrayList<Q_Config> dataList, Context context) {
        DataList = dataList;
        ctx = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_quotation, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final Q_Config config = DataList.get(position);
        holder.check_item.setText(config.getName_column());
        // Only "1" shows ticked; "0" or any other value shows unticked. getCheck must not return
        // null.
        holder.check_item.setChecked(config.getCheck().equals("1"));

        // A click listener, not a checked-change listener, so the setChecked call above never
        // writes to the model while rows are bound or recycled; only the user's taps do. isChecked
        // is read after the tap has already toggled the box.
        holder.check_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.check_item.isChecked()) {
                    config.setCheck("1");
                } else {
                    config.setCheck("0");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return DataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox check_item;

        public ViewHolder(View itemView) {
            super(itemView);
            check_item = (CheckBox) itemView.findViewById(R.id.check_item);
        }
    }
}
