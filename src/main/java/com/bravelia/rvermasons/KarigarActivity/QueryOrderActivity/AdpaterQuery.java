/*
 * Binds a list of ObjectQuery.Ledger_Value records to single_querylist rows showing the order id,
 * item name, date and a Picasso thumbnail. Tapping a row opens QueryOrderActivity for that order,
 * tagged with "Karigar" as the caller. QueryListActivity creates the adapter with the fetched list
 * and calls setFilter as search text changes.
 */
package com.bravelia.rvermasons.KarigarActivity.QueryOrderActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdpaterQuery extends RecyclerView.Adapter<AdpaterQuery.MyViewHolder> {
    Context context;
    SharedPreferences.Editor editor;
    String mobile;
    ArrayList<ObjectQuery.Ledger_Value> myList;

    public AdpaterQuery(ArrayList<ObjectQuery.Ledger_Value> myList, Context context) {
        this.myList = myList;
        this.context = context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_querylist, parent, false);
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = sp.edit();
        mobile=sp.getString("mobile","");
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final ObjectQuery.Ledger_Value model = myList.get(position);
        // The prefix is for display only; the raw order id is what goes into the Intent below.
        holder.txt_orderid.setText("Order Id : "+model.getOrderid());
        holder.txt_itemname.setText(model.getItemname());
        holder.txt_odate.setText(model.getTdate());
        // An empty username shows just the mobile; otherwise name and mobile are joined by one
        // space, so username "Site A" and cmobile "12345" give "Site A 12345". username must be
        // non-null for equals to run.
        if(model.getUsername().equals("")){
            holder.txt_mobile.setText(model.getCmobile());
        }
        else {
            holder.txt_mobile.setText(model.getUsername() + " " + model.getCmobile());
        }
        Picasso.with(context).load(model.getImgurl()).into(holder.thumbnail);
        // The listener captures this bind's model, so rebinding a recycled holder replaces it with
        // the new row's order id.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // QueryOrderActivity receives the order id under "orderid" and the caller tag
                // under "activity".
                Intent j=new Intent(context,QueryOrderActivity.class);
                j.putExtra("orderid",model.getOrderid());
                j.putExtra("activity","Karigar");
                context.startActivity(j);
            }
        });


    }



    @Override
    public int getItemCount() {
        return myList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_orderid, txt_itemname,txt_odate,txt_mobile;
        CardView card_view1;
        ImageButton call;
        ImageView thumbnail;
        RelativeLayout ll;
        public MyViewHolder(View itemView) {
            super(itemView);
           txt_orderid=(TextView)itemView.findViewById(R.id.txt_orderid);
            txt_itemname=(TextView)itemView.findViewById(R.id.txt_itemname);
            txt_odate=(TextView)itemView.findViewById(R.id.txt_odate);
            txt_mobile=(TextView)itemView.findViewById(R.id.txt_mobile);
            card_view1=(CardView)itemView.findViewById(R.id.card_view1);
            call=(ImageButton) itemView.findViewById(R.id.call);
            thumbnail=(ImageView)itemView.findViewById(R.id.thumbnail);
            ll=(RelativeLayout)itemView.findViewById(R.id.ll);
            // txt_mobile starts hidden when each holder is built, while onBindViewHolder still
            // fills its text.
            txt_mobile.setVisibility(View.GONE);
        }

    }

    /*
     * method for filtering our recyclerview items.
     */
    public void setFilter(ArrayList<ObjectQuery.Ledger_Value> countryModels) {
        // A new copy, so the activity's full list stays intact and can be restored after a search.
        myList = new ArrayList<>();
        myList.addAll(countryModels);
        notifyDataSetChanged();
    }
}
