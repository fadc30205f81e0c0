/*
 * Binds order rows from the server to cards in a RecyclerView. Each row's fields become labelled
 * text, its image URL is loaded with Picasso, and tapping the card opens UnAsgnOrderDetailActivity
 * with the row's values as intent extras. The adapter shows the list passed to the constructor
 * until setFilter swaps in a fresh copy, which the owning activity does for search. Holder
 * creation also reads the "MyPref" shared preferences. The holder hides the call button and the
 * mobile text, so dialing and the mobile line stay out of view.
 */
package com.bravelia.rvermasons.KarigarActivity;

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

public class AdapterKNewOrder extends RecyclerView.Adapter<AdapterKNewOrder.MyViewHolder> {
    /**
     * Rows currently displayed, indexed directly by position in onBindViewHolder; setFilter
     * replaces the whole list.
     */
    ArrayList<ObjectKNewOrder.Ledger_Value> myList;
    /**
     * Login mobile from preferences, reloaded each time a holder is created; it is an empty string
     * when nothing is saved.
     */
    String mobile;
    SharedPreferences.Editor editor;
    Context context;
    /**
     * The list is kept by reference, not copied, so the caller's later changes to it appear after
     * the next notify.
     */
    public AdapterKNewOrder(ArrayList<ObjectKNewOrder.Ledger_Value> myList, Context context) {
        this.myList = myList;
        this.context = context;
    }

    @Override
    public AdapterKNewOrder.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_duedateorder, parent, false);
        // Preferences are reopened for every new holder rather than once in the constructor, so
        // the stored values are re-read on each creation.
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = sp.edit();
        mobile = sp.getString("mobile","");
        return new AdapterKNewOrder.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AdapterKNewOrder.MyViewHolder holder, int position) {
        // Every getter used below returns a raw server string. Stamp, duedate and username have
        // methods called on them directly, so each must be non-null in the response.
        final ObjectKNewOrder.Ledger_Value model = myList.get(position);
        holder.txt_itemname.setText(model.getItem_idesc());
        holder.txt_orderno.setText("Order No : " +model.getOrderno());
        holder.txt_orderid.setText("Order ID : " +model.getCart_id());
        holder.txt_remarks1.setText("Remark : " +model.getRemarks1());
        holder.txt_remarksize.setText("Remark Size : " +model.getRemarksize());
        holder.txt_tagno.setText("Tag No. : " +model.getItem_tgno());
        // An empty stamp hides the row and clears its text, so a recycled holder never shows a
        // stale value. For example, stamp "X1" gives "Stamp : X1".
        if(model.getStamp().isEmpty()){
            holder.txt_stamp.setText("");
            holder.txt_stamp.setVisibility(View.GONE);
        }
        else {
            holder.txt_stamp.setText("Stamp : " +model.getStamp());
            holder.txt_stamp.setVisibility(View.VISIBLE);
        }
        // The weight is hidden when it is null, empty or the literal text "null". For example,
        // "12.5" shows "Item Wt. - 12.5".
        if(model.getItemwt()==null||model.getItemwt().isEmpty()|| model.getItemwt().equals("null")){
            holder.txt_itemwt.setText("");
            holder.txt_itemwt.setVisibility(View.GONE);
        }
        else {
            holder.txt_itemwt.setText("Item Wt. - " +model.getItemwt());
            holder.txt_itemwt.setVisibility(View.VISIBLE);
        }

        // An empty due date hides the view without clearing its text, so the hidden view keeps
        // whatever an earlier binding wrote.
        if(model.getDuedate().equals("")){
            holder.txt_duedate.setVisibility(View.GONE);
        }
        else {
            holder.txt_duedate.setText("Due Date - " +model.getDuedate());
            holder.txt_duedate.setVisibility(View.VISIBLE);
        }

        holder.txt_status.setText(model.getStatus());
        // With no username only the mobile is shown; otherwise the name and mobile are joined by
        // one space. The holder constructor hides this view, so the text is set while the view
        // stays GONE.
        if(model.getUsername().equals("")){
            holder.txt_mobile.setText(model.getMobile());
        }
        else {
            holder.txt_mobile.setText(model.getUsername() + " " + model.getMobile());
        }
        // Picasso loads the image asynchronously and replaces any earlier request on the same
        // ImageView, which matters when holders are recycled while scrolling.
        Picasso.with(context)
                .load(model.getImgurl())
                .into(holder.thumbnail);

        // ACTION_DIAL opens the dialer with the number filled in but places no call, so no call
        // permission is needed; the button itself is hidden in the holder constructor.
        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = model.getMobile();
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phone));
                context.startActivity(intent);
            }
        });
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Extra keys must match the keys the detail activity reads. The image URL travels
                // under "designno", and the tag number is sent twice, as "item_tgno" and "tagno",
                // alongside the fixed "activity" value "Karigar".
                Intent intent = new Intent(context, UnAsgnOrderDetailActivity.class);
                intent.putExtra("idesc", model.getItem_idesc());
                intent.putExtra("designno", model.getImgurl());
                intent.putExtra("qty", model.getItem_qty());
                intent.putExtra("date", model.getOrderdate());
                intent.putExtra("duedate",model.getDuedate());
                intent.putExtra("status",model.getStatus());
                intent.putExtra("customermobile",model.getMobile());
                intent.putExtra("cart_id",model.getCart_id());
                intent.putExtra("orderno",model.getOrderno());
                intent.putExtra("gwt",model.getItem_gwt());
                intent.putExtra("color",model.getColor());
                intent.putExtra("mina",model.getMina());
                intent.putExtra("size",model.getSize());
                intent.putExtra("stones",model.getStones());
                intent.putExtra("remarks",model.getItem_remarks());
                intent.putExtra("customername",model.getUsername());
                intent.putExtra("item_tgno",model.getItem_tgno());
                intent.putExtra("karigarname",model.getKarigarname());

                intent.putExtra("activity","Karigar");
                intent.putExtra("tagno",model.getItem_tgno());
                context.startActivity(intent);
            }
        });
    }
    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Looks up every child view once per holder, so binding only sets values and visibility.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_itemname, txt_remarks1,txt_remarksize,txt_tagno,txt_stamp,
                txt_itemwt,txt_orderno,txt_duedate,txt_mobile,txt_orderid,txt_status;
        CardView card_view1;
        ImageView thumbnail;
        ImageButton call;
        RelativeLayout ll;
        public MyViewHolder(View view) {
            super(view);
            txt_itemname = (TextView) view.findViewById(R.id.txt_itemname);
            txt_mobile = (TextView) view.findViewById(R.id.txt_mobile);
            txt_tagno=view.findViewById(R.id.txt_tagno);
            txt_stamp=view.findViewById(R.id.txt_stamp);
            txt_duedate=view.findViewById(R.id.txt_duedate);
            txt_status=view.findViewById(R.id.txt_status);
            txt_orderid=view.findViewById(R.id.txt_orderid);
            txt_itemwt=view.findViewById(R.id.txt_itemwt);
            txt_orderno=view.findViewById(R.id.txt_orderno);
            txt_remarks1=view.findViewById(R.id.txt_remarks1);
            txt_remarksize=view.findViewById(R.id.txt_remarksize);
            // These three rows are forced visible here and never hidden during binding, unlike
            // stamp, weight and due date, whose visibility depends on the row.
            txt_remarks1.setVisibility(View.VISIBLE);
            txt_remarksize.setVisibility(View.VISIBLE);
            txt_tagno.setVisibility(View.VISIBLE);

            card_view1=view.findViewById(R.id.card_view1);
            thumbnail=view.findViewById(R.id.thumbnail);
            call=view.findViewById(R.id.call);
            ll=view.findViewById(R.id.ll);
            // Binding never changes these two views, so they stay hidden for every row.
            call.setVisibility(View.GONE);txt_mobile.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the given list into a new ArrayList, so filtering never changes the activity's full
     * list. For example, collapsing search passes the full list back and every row returns.
     * notifyDataSetChanged redraws all rows because no per-item difference is computed.
     */
    public void setFilter(ArrayList<ObjectKNewOrder.Ledger_Value> countryModels) {
        myList = new ArrayList<>();
        myList.addAll(countryModels);
        notifyDataSetChanged();
    }
}
