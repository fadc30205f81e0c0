/*
 * Binds a list of ModelOrderno rows to single_orderno views for the admin's order list. A tap on a
 * row opens OrdernoItemsActivity for that order. Each row shows the order number, date, total
 * weight and user name. The tap passes those values as extras, plus quantity, order remark and
 * activity.
 */
package com.bravelia.rvermasons.AdminPanel.AdminOrderManagement;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.MyOrderActivity.ModelOrderno;
import com.bravelia.rvermasons.MyOrderActivity.OrdernoItemsActivity;
import com.bravelia.rvermasons.R;

import java.util.List;

/**
 * The admin's order list: one row per order (number, date, weight, who ordered); a tap opens the
 * order's items.
 */
public class AdapterAdOMangmnt extends RecyclerView.Adapter<AdapterAdOMangmnt.ViewHolder> {
    /**
     * Starts the items screen, so it must be the activity that hosts the list.
     */
    private final Activity activity;
    /**
     * Holds the same list the caller passed in; nothing here copies or changes it.
     */
    private List<ModelOrderno> DataList;

    public AdapterAdOMangmnt(Activity activity, List<ModelOrderno> dataList) {
        this.activity = activity;
        this.DataList = dataList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll;
        TextView txt_orderno, txt_date, txt_wt, txt_ord_remark;

        public ViewHolder(View v) {
            super(v);
            txt_orderno = v.findViewById(R.id.txt_orderno);
            txt_date = v.findViewById(R.id.txt_date);
            txt_wt = v.findViewById(R.id.txt_wt);
            txt_ord_remark = v.findViewById(R.id.txt_ord_remark);
            ll = v.findViewById(R.id.ll);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_orderno, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ModelOrderno datalist = DataList.get(position);

        holder.txt_orderno.setText(datalist.getOrderno());
        holder.txt_date.setText(datalist.getDate());
        holder.txt_wt.setText(datalist.getTotalwt());
        // The view named for the remark shows the user name here; the remark itself goes only to
        // the items screen, as oremarks.
        holder.txt_ord_remark.setText(datalist.getUsername());

        // The listener is set again on every bind, so a recycled row opens the order it currently
        // shows.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, OrdernoItemsActivity.class);
                intent.putExtra("orderno", datalist.getOrderno());
                intent.putExtra("odate", datalist.getDate());
                intent.putExtra("owt", datalist.getTotalwt());
                intent.putExtra("oqty", datalist.getQty());
                intent.putExtra("oremarks", datalist.getOrd_remark());
                intent.putExtra("pusername", datalist.getUsername());
                // This list always sends pname empty.
                intent.putExtra("pname", "");
                intent.putExtra("activity", datalist.getActivity());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Calls size on the list given to the constructor, so that list must not be null.
        return DataList.size();
    }
}
