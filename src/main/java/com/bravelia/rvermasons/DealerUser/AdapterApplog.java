/*
 * Displays app-log entries in a RecyclerView, one single_userlist row per
 * ModelAppLog.Ledger_Value, showing only each entry's date and total hours. AppLogActivity builds
 * it with the list it fetched. onBindViewHolder reads that list by position and getItemCount
 * reports its size, so the list held in myList drives both. setFilter swaps in a fresh copy of
 * another list and redraws every row.
 */
package com.bravelia.rvermasons.DealerUser;

import android.app.ProgressDialog;
import android.content.Context;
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

import java.util.ArrayList;

public class AdapterApplog extends RecyclerView.Adapter<AdapterApplog.MyViewHolder> {

    ArrayList<ModelAppLog.Ledger_Value> myList;
    Context context;
    String mobile;
    ProgressDialog pdialog;

    SharedPreferences.Editor editor;

    /**
     * Finds the row's views once per inflated row. The thumbnail, mobile and interested texts and
     * the remove button from the shared row layout are hidden here, so no row ever shows them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_username,txt_mobile,txt_category,txt_interested;
        ImageButton remove;
        public ImageView thumbnail;
        CardView card_view1;
        RelativeLayout ll;

        public MyViewHolder(View view) {
            super(view);
            txt_username = (TextView) view.findViewById(R.id.txt_username);
            txt_mobile = (TextView) view.findViewById(R.id.txt_mobile);
            txt_category= (TextView) view.findViewById(R.id.txt_category);
            txt_interested= (TextView) view.findViewById(R.id.txt_interested);
            remove= (ImageButton) view.findViewById(R.id.remove);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            card_view1=(CardView) view.findViewById(R.id.card_view1);

            thumbnail.setVisibility(View.GONE);
            txt_mobile.setVisibility(View.GONE);
            txt_interested.setVisibility(View.GONE);
            remove.setVisibility(View.GONE);
            ll=view.findViewById(R.id.ll);
        }
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list are
     * seen at the next bind or count.
     */
    public AdapterApplog(ArrayList<ModelAppLog.Ledger_Value> myList, Context context) {
        this.myList = myList;
        this.context = context;
    }

    @Override
    public AdapterApplog.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_userlist, parent, false);

        return new AdapterApplog.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ModelAppLog.Ledger_Value model = myList.get(position);
        // The layout's username slot carries the date and its category slot carries the total
        // hours.
        holder.txt_username.setText(model.getDated());

        holder.txt_category.setText(model.getTotalhrs());
    }


    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Copies the given entries into a new list instead of keeping the argument, then redraws every
     * row; an empty argument leaves an empty list.
     */
    public void setFilter(ArrayList<ModelAppLog.Ledger_Value> countryModels) {
        myList = new ArrayList<>();
        myList.addAll(countryModels);
        notifyDataSetChanged();
    }
}
