/*
 * Binds a list of due-date order records into RecyclerView rows, each showing the item name, order
 * id and number, an optional due date, the status and the customer, plus a thumbnail loaded
 * through Picasso. Each bound row sets up two taps: the call button opens the dialer with the
 * record's mobile, and the row body opens UnAsgnOrderDetailActivity with the record's fields as
 * extras. The adapter reads the list it was built with until setFilter swaps in a fresh copy, and
 * from then on getItemCount and binding read that copy.
 */
package com.bravelia.rvermasons.KarigarActivity.KDueDateOrderActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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
import com.squareup.picasso.Target;

import java.util.ArrayList;

public class AdapterKDueOrder extends RecyclerView.Adapter<AdapterKDueOrder.MyViewHolder> {

    Context context;
    /**
     * Rows are read from this list by position. setFilter replaces it with a new list rather than
     * changing the one passed in, so the caller's list keeps every record.
     */
    ArrayList<ObjectKDueDateOrder.Ledger_Value> myList;
    SharedPreferences.Editor editor;
    String mobile;

    public AdapterKDueOrder(ArrayList<ObjectKDueDateOrder.Ledger_Value> myList, Context context) {
        this.myList = myList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_duedateorder, parent, false);
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = sp.edit();
        mobile = sp.getString("mobile", "");

        return new MyViewHolder(listItem);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final ObjectKDueDateOrder.Ledger_Value model = myList.get(position);
        holder.txt_itemname.setText(model.getItem_idesc());
        holder.txt_orderid.setText("Order id : " + model.getCart_id());
        holder.txt_orderno.setText("Order No : " + model.getOrderno());
        // An empty due date hides the line instead of showing a bare "Due Date - " label. VISIBLE
        // is set again in the else branch because a recycled holder may have been hidden while it
        // showed an earlier record.
        if(model.getDuedate().equals("")){
            holder.txt_duedate.setVisibility(View.GONE);
        } else {
            holder.txt_duedate.setText("Due Date - " + model.getDuedate());
            holder.txt_duedate.setVisibility(View.VISIBLE);
        }
        holder.txt_status.setText(model.getStatus());
        // With no username the row shows only the mobile. Otherwise the name and mobile are joined
        // by one space, so username "A" and mobile "123" show as "A 123".
        if (model.getUsername().equals("")) {
            holder.txt_mobile.setText(model.getMobile());
        } else {
            holder.txt_mobile.setText(model.getUsername() + " " + model.getMobile());
        }

        // A recycled holder may still have a load pending for its previous record. Cancelling it
        // stops that old bitmap from landing on this row after the new record is bound.
        if (holder.target != null) {
            Picasso.with(context.getApplicationContext()).cancelRequest(holder.target);
            holder.target = null;
        }
        if (model.getImgurl() != null) {

            // The Target is kept in the holder because Picasso holds targets only weakly, and a
            // target held only in a local variable could be collected before the bitmap arrives.
            holder.target = new Target() {
                @Override
                public void onBitmapLoaded (final Bitmap bitmap, Picasso.LoadedFrom from){
                    holder.thumbnail.setImageBitmap(bitmap);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    holder.thumbnail.setImageResource(R.drawable.appicon);
                }
            };
            Picasso.with(context.getApplicationContext()).load(model.getImgurl()).into(holder.target);
        } else {
            // With no image URL the app icon is set directly, which also replaces any bitmap left
            // from a previous record in this holder.
            holder.thumbnail.setImageResource(R.drawable.appicon);
        }
        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = model.getMobile();
                // ACTION_DIAL only fills in the number in the dialer and the user still has to
                // press call, so no call permission is needed.
                Intent i = new Intent(Intent.ACTION_DIAL);
                i.setData(Uri.parse("tel:" + phone));
                context.startActivity(i);
            }
        });
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets the record's fields under fixed keys. The image URL goes
                // under "designno", and "activity" marks this caller as "Karigar".
                Intent intent = new Intent(context, UnAsgnOrderDetailActivity.class);
                intent.putExtra("idesc", model.getItem_idesc());
                intent.putExtra("designno", model.getImgurl());
                intent.putExtra("qty", model.getItem_qty());
                intent.putExtra("date", model.getOrderdate());
                intent.putExtra("duedate", model.getDuedate());
                intent.putExtra("status", model.getStatus());
                intent.putExtra("customermobile", model.getMobile());
                intent.putExtra("cart_id", model.getCart_id());
                intent.putExtra("orderno", model.getOrderno());
                intent.putExtra("gwt", model.getItem_gwt());
                intent.putExtra("color", model.getColor());
                intent.putExtra("mina", model.getMina());
                intent.putExtra("size", model.getSize());
                intent.putExtra("stones", model.getStones());
                intent.putExtra("remarks", model.getItem_remarks());
                intent.putExtra("customername", model.getUsername());
                intent.putExtra("tagno", model.getItem_tgno());
                intent.putExtra("activity", "Karigar");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Holds the row's views, looked up once per inflated layout, and the pending Picasso target
     * for whichever record is bound at the moment.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_itemname, txt_mobile, txt_duedate, txt_status, txt_orderid, txt_orderno;
        CardView card_view1;

        ImageView thumbnail;
        ImageButton call;
        String str_mobile;
        String image;
        String strurl;
        RelativeLayout ll;
        Target target;
        public MyViewHolder(View view) {
            super(view);

            txt_itemname = (TextView) view.findViewById(R.id.txt_itemname);
            txt_mobile = (TextView) view.findViewById(R.id.txt_mobile);
            txt_duedate = (TextView) view.findViewById(R.id.txt_duedate);
            txt_status = (TextView) view.findViewById(R.id.txt_status);
            card_view1 = (CardView) view.findViewById(R.id.card_view1);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            call = (ImageButton) view.findViewById(R.id.call);
            txt_orderid = (TextView) view.findViewById(R.id.txt_orderid);
            txt_orderno = (TextView) view.findViewById(R.id.txt_orderno);
            ll=view.findViewById(R.id.ll);

            SharedPreferences sp = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            editor = sp.edit();
            str_mobile = sp.getString("mobile", "");
        }
    }
    /**
     * Copies the given records into a new list and redraws all rows. Passing the activity's full
     * list brings back the unfiltered view.
     */
    public void setFilter(ArrayList<ObjectKDueDateOrder.Ledger_Value> countryModels) {
        myList = new ArrayList<>();
        myList.addAll(countryModels);
        notifyDataSetChanged();
    }
}
