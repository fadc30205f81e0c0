/*
 * Shows a list of karigar records as cards and opens CartShowActivity for the record the user
 * taps. KarigarListActivity builds it from the parsed ModelKarigar reply. onCreateViewHolder
 * inflates a single_userlist row, and onBindViewHolder fills that row from the list entry at the
 * same position. setFilter swaps in a new set of entries and redraws every row.
 */
package com.bravelia.rvermasons.AdminPanel.KarigarList;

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

import com.bravelia.rvermasons.MyOrderActivity.CartShowActivity;
import com.bravelia.rvermasons.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterKarigarList extends RecyclerView.Adapter<AdapterKarigarList.MyViewHolder> {

    /**
     * Backing rows for the list; getItemCount and onBindViewHolder both read this field, so it
     * must not be replaced without a notify call or the view falls out of step with it.
     */
    ArrayList<ModelKarigar.Ledger_Value> myList;
    Context context;
    SharedPreferences.Editor editor;
    String mobile;


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txt_username,txt_mobile,txt_category,txt_interested;
        ImageView thumbnail;
        ImageButton remove;
        CardView card_view1;
        RelativeLayout ll;

        /**
         * Looks up each row view once per holder, so each bind only sets values on views it
         * already holds.
         */
        public MyViewHolder(View view) {
            super(view);
            txt_username = (TextView) view.findViewById(R.id.txt_username);
            txt_mobile = (TextView) view.findViewById(R.id.txt_mobile);
            txt_category = (TextView) view.findViewById(R.id.txt_category);
            txt_interested = (TextView) view.findViewById(R.id.txt_interested);
            remove = (ImageButton) view.findViewById(R.id.remove);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            card_view1 = (CardView) view.findViewById(R.id.card_view1);
            ll = (RelativeLayout) view.findViewById(R.id.ll);
        }
    }


    public AdapterKarigarList(ArrayList<ModelKarigar.Ledger_Value> myList, Context context) {
        this.myList = myList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_userlist, parent, false);

        SharedPreferences sh = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = sh.edit();
        mobile = sh.getString("mobile", "");

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ModelKarigar.Ledger_Value model = myList.get(position);

        holder.txt_username.setText(model.getUsername());
        holder.txt_mobile.setText(model.getMobile());
        holder.txt_category.setText(model.getCategory());
        String imgurl = model.getImgurl();
        // A null or blank URL is turned into null before it reaches Picasso, so Picasso is never
        // handed an empty path for a row that has no image.
        Picasso.with(context).load(imgurl == null || imgurl.trim().isEmpty() ? null : imgurl).into(holder.thumbnail);

        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //show karigar products

                Intent i = new Intent(context, CartShowActivity.class);
                // model is final, so the listener uses the entry bound at this position; the
                // extras pass a fixed "idesc" of "Karigar", an empty "activity" and that entry's
                // loginid as "karigarid".
                i.putExtra("idesc", "Karigar");
                i.putExtra("activity", "");
                i.putExtra("karigarid", model.getLoginid());
                context.startActivity(i);

            }
        });
    }


    @Override
    public int getItemCount() {
        return myList.size();
    }


    /**
     * Copies the given entries into a fresh list instead of keeping the caller's list, so later
     * changes to the argument don't reach the adapter; passing an empty list clears all rows, and
     * a list of three entries redraws exactly three.
     */
    public void setFilter(ArrayList<ModelKarigar.Ledger_Value> countryModels) {
        myList = new ArrayList<>();
        myList.addAll(countryModels);
        notifyDataSetChanged();
    }
}
