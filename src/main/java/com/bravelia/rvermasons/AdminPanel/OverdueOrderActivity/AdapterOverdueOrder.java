/*
 * Lists overdue order lines as cards and lets the user dial the customer or open the order's
 * detail screen. Each row is inflated from single_duedateorder. onBindViewHolder writes the item
 * name, order id and number, status, an optional due date, the customer name and mobile, and the
 * thumbnail. It also sets two click listeners that both act on the entry bound at that position.
 * Tapping the row copies every field of the entry into extras for UnAsgnOrderDetailActivity, and
 * setFilter replaces the shown entries.
 */
package com.bravelia.rvermasons.AdminPanel.OverdueOrderActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.AdminPanel.UnAssignOrderActivity.UnAsgnOrderDetailActivity;
import com.bravelia.rvermasons.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterOverdueOrder extends RecyclerView.Adapter<AdapterOverdueOrder.MyViewHolder> {

    /**
     * Backing rows, read by getItemCount and onBindViewHolder; setFilter replaces this list with a
     * copy.
     */
    ArrayList<ObjectOverdueOrder.Ledger_Value> myList;
    Context context;
    SharedPreferences.Editor editor;
    String mobile;


    /**
     * An inner, not static, class, so its constructor can reach the adapter's context, which the
     * adapter's constructor sets before any holder is built.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        String str_mobile, image, strurl;
        TextView txt_itemname,txt_mobile,txt_duedate,txt_status,txt_orderid,txt_orderno;
        CardView card_view1;
        ImageView thumbnail;
        ImageButton call;
        RelativeLayout ll;

        public MyViewHolder(View view) {
            super(view);
            txt_itemname = (TextView) view.findViewById(R.id.txt_itemname);
            txt_mobile = (TextView) view.findViewById(R.id.txt_mobile);
            txt_duedate = (TextView) view.findViewById(R.id.txt_duedate);
            txt_status = (TextView) view.findViewById(R.id.txt_status);
            txt_orderid = (TextView) view.findViewById(R.id.txt_orderid);
            txt_orderno = (TextView) view.findViewById(R.id.txt_orderno);

            card_view1 = (CardView) view.findViewById(R.id.card_view1);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            call = (ImageButton) view.findViewById(R.id.call);
            ll = (RelativeLayout) view.findViewById(R.id.ll);
            // Each holder reads the saved "mobile" value from "MyPref" into its own str_mobile,
            // with "" as the default.
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            editor = sp.edit();
            str_mobile = sp.getString("mobile", "");
        }
    }

    public AdapterOverdueOrder(ArrayList<ObjectOverdueOrder.Ledger_Value> myList, Context context) {
        this.myList = myList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_duedateorder, parent, false);

        SharedPreferences sh = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = sh.edit();
        mobile = sh.getString("mobile", "");

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Final, so the call and row listeners below use the entry bound at this position rather
        // than whatever the holder shows later.
        final ObjectOverdueOrder.Ledger_Value model = myList.get(position);
        holder.txt_itemname.setText(model.getItem_idesc());
        holder.txt_orderid.setText("Order id : "+model.getCart_id());
        holder.txt_orderno.setText("Order No : "+model.getOrderno());

        // getDuedate must be non-null because equals is called on it; VISIBLE is set again on the
        // other branch because a recycled holder may have been hidden by an earlier row with no
        // due date.
        if(model.getDuedate().equals("")){
            holder.txt_duedate.setVisibility(View.GONE);
        }else{
            holder.txt_duedate.setText("Due Date - "+model.getDuedate());
            holder.txt_duedate.setVisibility(View.VISIBLE);
        }

        holder.txt_status.setText(model.getStatus());

        // Example: with mobile "98" and username "", the line shows "98"; with username "N", it
        // shows "N 98". username must be non-null here.
        if(model.getUsername().equals("")){
            holder.txt_mobile.setText(model.getMobile());
        }else{
            holder.txt_mobile.setText(model.getUsername()+" "+model.getMobile());
        }


        String imgurl = model.getImgurl();
        // A null or blank URL is turned into null, so Picasso is never asked to load an empty
        // path.
        Picasso.with(context).load(imgurl == null || imgurl.trim().isEmpty() ? null : imgurl).into(holder.thumbnail);

        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = model.getMobile();
                // ACTION_DIAL only opens the dialer with the number filled in and leaves placing
                // the call to the user, so the app needs no call permission.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                dialIntent.setData(Uri.parse("tel:" + phone));
                context.startActivity(dialIntent);
            }
        });

        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every extra is a string from the entry; the image URL goes under "designno",
                // item_tgno under "tagno", the customer name under "customername", and "activity"
                // is always empty.
                Intent i = new Intent(context, UnAsgnOrderDetailActivity.class);
                i.putExtra("idesc",model.getItem_idesc());
                i.putExtra("designno",model.getImgurl());
                i.putExtra("qty",model.getItem_qty());
                i.putExtra("date",model.getOrderdate());
                i.putExtra("duedate",model.getDuedate());
                i.putExtra("status",model.getStatus());
                i.putExtra("customermobile",model.getMobile());
                i.putExtra("cart_id",model.getCart_id());
                i.putExtra("orderno",model.getOrderno());
                i.putExtra("gwt",model.getItem_gwt());
                i.putExtra("color",model.getColor());
                i.putExtra("mina",model.getMina());
                i.putExtra("size",model.getSize());
                i.putExtra("stones",model.getStones());
                i.putExtra("remarks",model.getItem_remarks());
                i.putExtra("customername",model.getUsername());
                i.putExtra("activity","");
                i.putExtra("tagno",model.getItem_tgno());
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }


    /**
     * Copies the given entries into a new list, so later changes to the argument don't reach the
     * adapter; an empty argument clears all rows.
     */
    public void setFilter(ArrayList<ObjectOverdueOrder.Ledger_Value> countryModels) {
        myList = new ArrayList<>();
        myList.addAll(countryModels);
        notifyDataSetChanged();
    }
}
