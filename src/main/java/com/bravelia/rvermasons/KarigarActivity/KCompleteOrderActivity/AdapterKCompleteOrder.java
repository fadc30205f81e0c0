/*
 * Binds each completed-order record to a card in a RecyclerView list. Each card shows the item
 * description, order id and number, an optional due date, the status, the customer name with
 * mobile, and a Picasso-loaded thumbnail. The hosting activity passes in the fetched list and
 * later swaps it through setFilter when the search text changes. The call button opens the phone
 * dialer for the customer's mobile. Tapping the card body starts UnAsgnOrderDetailActivity with
 * the record's fields packed as extras.
 */
package com.bravelia.rvermasons.KarigarActivity.KCompleteOrderActivity;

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

public class AdapterKCompleteOrder extends RecyclerView.Adapter<AdapterKCompleteOrder.MyViewHolder> {
    /**
     * Rows currently shown. This starts as the list given to the constructor and is replaced by a
     * fresh copy on each setFilter call, so getItemCount and onBindViewHolder read from the latest
     * list.
     */
    ArrayList<ObjectKCompleteOrder.Ledger_Value> myList;
    Context context;
    SharedPreferences.Editor editor;
    String mobile;

    /**
     * Keeps the caller's list itself, not a copy, until setFilter replaces it. The context is used
     * for preferences, Picasso and starting activities.
     */
    public AdapterKCompleteOrder(ArrayList<ObjectKCompleteOrder.Ledger_Value> myList, Context context){
        this.myList=myList;
        this.context=context;
    }

    @Override
    public AdapterKCompleteOrder.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.single_duedateorder,parent,false);

        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = sp.edit();
        mobile = sp.getString("mobile", "");

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterKCompleteOrder.MyViewHolder holder, int position) {
        final ObjectKCompleteOrder.Ledger_Value model=myList.get(position);
        holder.txt_itemname.setText(model.getItem_idesc());
        holder.txt_orderid.setText("Order id : "+model.getCart_id());
        holder.txt_orderno.setText("Order No : "+model.getOrderno());
        // An empty due date hides the due-date text. The else branch sets it VISIBLE again because
        // a recycled row may arrive hidden from an earlier record.
        if (model.getDuedate().equals("")){
            holder.txt_duedate.setVisibility(View.GONE);
        }else {
            holder.txt_duedate.setText("Due Date - "+model.getDuedate());
            holder.txt_duedate.setVisibility(View.VISIBLE);
        }
        holder.txt_status.setText(model.getStatus());

        // Without a username only the mobile is shown; otherwise the two are joined with a space.
        // For example, username "ABC" and mobile "9000000000" give "ABC 9000000000".
        if (model.getUsername().equals("")){
            holder.txt_mobile.setText(model.getMobile());
        }else {
            holder.txt_mobile.setText(model.getUsername() + " " +model.getMobile());
        }

        // Picasso loads the image URL asynchronously into the thumbnail, so the picture can appear
        // after the row's text.
        Picasso.with(context).load(model.getImgurl()).into(holder.thumbnail);




        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = model.getMobile();

                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                context.startActivity(intent);
            }
        });


        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the record to the detail screen as extras. The image URL travels under
                // the designno key, the karigar name is sent empty, and the activity key is set to
                // Karigar.
                Intent i=new Intent(context, UnAsgnOrderDetailActivity. class);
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
                i.putExtra("karigarname","");
                i.putExtra("activity","Karigar");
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
     * Copies the given models into a new list instead of keeping the caller's one, so the
     * activity's full list is never altered by filtering. It then redraws all rows; an empty
     * argument shows an empty list.
     */
    public void setFilter(ArrayList<ObjectKCompleteOrder.Ledger_Value> countryModels) {
        myList = new ArrayList<>();
        myList.addAll(countryModels);

        notifyDataSetChanged();
    }

    /**
     * Looks up the card's views once per holder, so binding only sets their contents.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView txt_itemname,txt_mobile,txt_duedate,txt_status,txt_orderid,txt_orderno;
        ImageView thumbnail;
        ImageButton call;
        RelativeLayout ll;
        CardView card_view1;
        String image,strurl,str_mobile;


        public MyViewHolder(View itemView) {
            super(itemView);
            txt_itemname=(TextView)itemView.findViewById(R.id.txt_itemname);
            txt_mobile=(TextView)itemView.findViewById(R.id.txt_mobile);
            txt_duedate=(TextView)itemView.findViewById(R.id.txt_duedate);
            txt_status=(TextView)itemView.findViewById(R.id.txt_status);
            card_view1=(CardView)itemView.findViewById(R.id.card_view1);
            thumbnail=(ImageView)itemView.findViewById(R.id.thumbnail);
            call=(ImageButton)itemView.findViewById(R.id.call);
            txt_orderid=(TextView)itemView.findViewById(R.id.txt_orderid);
            txt_orderno=(TextView)itemView.findViewById(R.id.txt_orderno);
            ll=(RelativeLayout)itemView.findViewById(R.id.ll);

            SharedPreferences sp = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            editor = sp.edit();
            str_mobile = sp.getString("mobile", "");

        }
    }
}
