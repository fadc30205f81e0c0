/*
 * Binds each ModelReorder to a single_reorderlist row that shows the item, stamp, weights and
 * piece counts. Tapping a row adds the row's two cart quantities and saves the sum as "counter" in
 * the "MyPref" shared preferences. It then opens ShowitemActivity with the row's fields as extras.
 * An empty cart quantity both hides that label and counts as zero in the sum.
 */
package com.bravelia.rvermasons.ReOrderActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.Item_Activity.ShowitemActivity;
import com.bravelia.rvermasons.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterReorder extends RecyclerView.Adapter<AdapterReorder.ViewHolder>{
    private Activity activity;
    private List<ModelReorder> DataList;
    private LayoutInflater mInflater;

    customButtonListener customListner;
    /**
     * Callback type kept in customListner through setCustomButtonListner; it carries a list of
     * strings and a value.
     */
    public interface customButtonListener {
        public void onButtonClickListner(ArrayList<String> position, String value);
    }

    public void setCustomButtonListner(customButtonListener listener) {
        this.customListner = listener;
    }
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    public AdapterReorder(Activity activity, ArrayList<ModelReorder> DataList) {
        this.activity = activity;
        this.DataList = DataList;
        // The preferences and editor are made once per adapter and shared by every row's click
        // handler.
        pref = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    @Override
    public AdapterReorder.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.single_reorderlist, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_idesc, txt_stamp, txt_quality, txt_Remarks, txt_wtf, txt_wtt, txt_shpc, txt_incart, txt_minpc, txt_stockpc, txt_cartitem, txt_mycart;
        LinearLayout ll;


        public ViewHolder(final View itemView) {
            super(itemView);
            txt_idesc = itemView.findViewById(R.id.txt_idesc);
            txt_stamp = itemView.findViewById(R.id.txt_stamp);
            txt_quality = itemView.findViewById(R.id.txt_quality);
            txt_Remarks = itemView.findViewById(R.id.txt_Remarks);
            txt_wtf = itemView.findViewById(R.id.txt_wtf);
            txt_wtt = itemView.findViewById(R.id.txt_wtt);
            txt_shpc = itemView.findViewById(R.id.txt_shpc);
            txt_incart = itemView.findViewById(R.id.txt_incart);
            txt_minpc = itemView.findViewById(R.id.txt_minpc);
            txt_stockpc = itemView.findViewById(R.id.txt_stockpc);
            txt_cartitem = itemView.findViewById(R.id.txt_cartitem);
            txt_mycart = itemView.findViewById(R.id.txt_mycart);
            ll = itemView.findViewById(R.id.ll);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The row's model is captured as final so the click handler reads the values at click
        // time, not bind time.
        final ModelReorder event = DataList.get(position);

        // Any exception while binding is caught and ignored, so the row keeps whatever text was
        // set before it.
        try {


            holder.txt_idesc.setText(event.getItemname());
            holder.txt_stamp.setText(event.getStamp());

            holder.txt_quality.setText("Quality : " + event.getQuality());
            holder.txt_Remarks.setText("Remark : " + event.getRemarks());
            holder.txt_wtf.setText("Wt From : " + event.getWtf());
            holder.txt_wtt.setText("Wt To : " + event.getWtt());
            holder.txt_shpc.setText("Short Pc : " + event.getShpc());
            holder.txt_stockpc.setText("Stock Pc : " + event.getStkpc());
            holder.txt_minpc.setText("Min Pc : " + event.getMinpc());

            // An empty quantity clears the text rather than showing a bare label; a null value
            // throws here and ends binding through the catch.
            if (event.getItem_qty().length() == 0) {
                holder.txt_cartitem.setText("");
            } else {
                holder.txt_cartitem.setText("Your Cart Pc : " + event.getItem_qty());
            }

            if (event.getMycartqty().length() == 0) {
                holder.txt_mycart.setText("");
            } else {
                holder.txt_mycart.setText("Order Pc : " + event.getMycartqty());
            }

            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(activity.getApplicationContext(),ShowitemActivity.class);
                    it.putExtra("idesc",event.getItemname());
                    it.putExtra("tsnolist","0");

                    // Empty strings count as zero; for example item_qty "2" and mycartqty "" give
                    // cartqty 2.
                    int  mycart=0;
                    int  ordercart=0;

                    if(event.getItem_qty().equals("")){
                        mycart = 0;}
                    else {
                        mycart=Integer.parseInt(event.getItem_qty());
                    }


                    if(event.getMycartqty().equals("")){
                        ordercart = 0;}
                    else {
                        ordercart=Integer.parseInt(event.getMycartqty());
                    }

                    int cartqty = mycart+ordercart;
                    // commit writes synchronously, so "counter" is stored before startActivity
                    // runs.
                    editor.putInt("counter",cartqty);
                    editor.commit();
                    it.putExtra("wtf",event.getWtf());
                    it.putExtra("wtt",event.getWtt());
                    // "tsnolist" and "activity" are fixed values; the rest come from this row's
                    // model.
                    it.putExtra("activity","reorder");
                    it.putExtra("rlid",event.getRlid());
                    it.putExtra("shpc",event.getShpc());
                    it.putExtra("remark",event.getRemarks());
                    it.putExtra("quality",event.getQuality());
                    it.putExtra("stamp",event.getStamp());
                    activity.startActivity(it);
                }
            });


        } catch (Exception e) {

        }
    }


    @Override
    public int getItemCount() {
        return DataList.size();
    }
}
