/*
 * Lists undelivered orders, one row per entry, showing customer name, reference number, date and
 * weight. Tapping a row opens UndeliveredDetail with that entry's trnid and cname as extras.
 * setFilter swaps in a copy of a new item list and redraws every row.
 */
package com.bravelia.rvermasons.MMIPanel.Undelivered;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.R;

import java.util.ArrayList;

public class AdapterUndelivered extends RecyclerView.Adapter<AdapterUndelivered.MyViewHolder> {
    /**
     * Entries in display order; read on every bind, so it must not be null once the adapter is
     * attached.
     */
    ArrayList<ModelDelivered.Outstanding_Value> myList;

    private Activity activity;

    public AdapterUndelivered(ArrayList<ModelDelivered.Outstanding_Value> myList, Activity activity) {
        this.myList = myList;
        this.activity = activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_undelivered, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final ModelDelivered.Outstanding_Value model = myList.get(position);

        holder.txt_cname.setText(model.getCname());
        holder.txt_refno.setText(model.getRefno());
        holder.txt_date.setText(model.getTdate());
        holder.txt_grwt.setText(model.getIwt());
        // The whole row is the tap target, and the listener is set again on each bind so it always
        // uses the entry now shown.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the stored activity rather than the parent's context, so no
                // new-task flag is needed.
                Intent intent = new Intent(activity, UndeliveredDetail.class);
                // The detail screen gets the transaction id and the customer name under the keys
                // "trnid" and "cname".
                intent.putExtra("trnid", model.getTrnid());
                intent.putExtra("cname", model.getCname());
                activity.startActivity(intent);
            }
        });



    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_cname, txt_refno,txt_date,txt_grwt,grwt;
        LinearLayout linear_grwt;
        LinearLayout ll;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_cname = (TextView) itemView.findViewById(R.id.txt_cname);
            txt_refno = (TextView) itemView.findViewById(R.id.txt_refno);
            txt_date = (TextView) itemView.findViewById(R.id.txt_date);
            txt_grwt = (TextView) itemView.findViewById(R.id.txt_grwt);
            ll=(LinearLayout) itemView.findViewById(R.id.ll);
        }
    }
    /**
     * The list is rebuilt from the given items, so the caller may change its own list later
     * without affecting which rows show.
     */
    public void setFilter(ArrayList<ModelDelivered.Outstanding_Value> countryModels) {
        myList = new ArrayList<>();
        myList.addAll(countryModels);
        notifyDataSetChanged();
    }



}
