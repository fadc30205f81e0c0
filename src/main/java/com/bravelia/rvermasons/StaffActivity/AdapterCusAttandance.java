/*
 * Shows members as rows from single_userlist, each with username, mobile, category and a
 * Picasso-loaded thumbnail. Tapping a row starts SAttandanceActivity for that member. The activity
 * holding the full member list passes it in at construction, so adapter and activity share one
 * list object. setFilter then gives the adapter its own filtered copy and redraws every row, while
 * the activity's list stays whole.
 */
package com.bravelia.rvermasons.StaffActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterCusAttandance extends RecyclerView.Adapter<AdapterCusAttandance.MyViewHolder> {

    String mobile;
    Context context;

    ArrayList<ObjectCusAttandance.Ledger_Value> myList;
    SharedPreferences.Editor editor;

    public AdapterCusAttandance(ArrayList<ObjectCusAttandance.Ledger_Value> myList, Context context) {
        this.myList = myList;
        this.context = context;
    }

    @NonNull
    @Override
    public AdapterCusAttandance.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent so it gets the right layout params, but it is not
        // attached, because RecyclerView adds it itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_userlist, parent, false);
        // Each new holder re-reads the stored mobile under MyPref and replaces the shared editor
        // field; the holder constructor repeats this into its own str_mobile.
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = sp.edit();
        mobile = sp.getString("mobile", null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterCusAttandance.MyViewHolder holder, int position) {
        final ObjectCusAttandance.Ledger_Value model = myList.get(position);

        holder.txt_username.setText(model.getUsername());
        holder.txt_mobile.setText(model.getMobile());
        holder.txt_category.setText(model.getCategory());
        // Picasso loads the image URL asynchronously into the thumbnail; when a recycled row is
        // bound again, the new request replaces any earlier one still aimed at that view.
        Picasso.with(context)
                .load(model.getImgurl())
                .into(holder.thumbnail);


        // The listener is attached again on every bind, so it always captures the member currently
        // shown at this position, not one from an earlier use of the row.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both category branches start SAttandanceActivity with the member's mobile under
                // the strmobile extra and "userdetails" under the activity extra.
                if (model.getCategory().equals("Trader")) {
                    Intent i = new Intent(context, SAttandanceActivity.class);
                    i.putExtra("strmobile", model.getMobile());
                    i.putExtra("activity", "userdetails");
                    context.startActivity(i);

                } else {
                    Intent i = new Intent(context, SAttandanceActivity.class);
                    i.putExtra("strmobile", model.getMobile());
                    i.putExtra("activity", "userdetails");
                    context.startActivity(i);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txt_username, txt_mobile, txt_category, txt_interested;
        String strurl, str_mobile, image;
        ImageView thumbnail;
        CardView card_view1;
        RelativeLayout ll;

        public MyViewHolder(View view) {
            super(view);
            txt_username = view.findViewById(R.id.txt_username);
            txt_mobile = view.findViewById(R.id.txt_mobile);
            txt_category = view.findViewById(R.id.txt_category);
            txt_interested = view.findViewById(R.id.txt_interested);
            thumbnail = view.findViewById(R.id.thumbnail);
            card_view1 = view.findViewById(R.id.card_view1);
            ll = view.findViewById(R.id.ll);
            // Every holder created re-reads the mobile stored in MyPref into its own str_mobile
            // and overwrites the adapter's shared editor field.
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            editor = sp.edit();
            str_mobile = sp.getString("mobile", null);
        }
    }


    /**
     * A new list is built here, so filtering never changes the full list the activity keeps;
     * passing that full list back restores every member.
     */
    public void setFilter(ArrayList<ObjectCusAttandance.Ledger_Value> countryModels) {

        myList = new ArrayList<>();
        myList.addAll(countryModels);

        notifyDataSetChanged();

    }
}
