/*
 * Binds one order's message thread to chat-style rows, one their_message row per
 * ObjectQueryDetail.Ledger_Value. A row whose kmobile equals the mobile number saved in the
 * "MyPref" preferences is drawn as the user's own message in rel2. Any other row fills rel1 with
 * the sender's name, the text and an avatar loaded by Picasso. setFilter swaps in a fresh copy of
 * a given list and redraws every row.
 */
package com.bravelia.rvermasons.KarigarActivity.QueryOrderActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

public class AdapterQueryDetail extends RecyclerView.Adapter<AdapterQueryDetail.MyViewHolder> {
    Context context;
    String mobile;
    /**
     * Rows in display order; setFilter replaces this reference rather than changing the list in
     * place.
     */
    ArrayList<ObjectQueryDetail.Ledger_Value> myList;
     SharedPreferences.Editor editor;
    public AdapterQueryDetail(ArrayList<ObjectQueryDetail.Ledger_Value> myList, Context context) {
        this.myList = myList;
        this.context = context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.their_message, parent, false);
        // The logged-in mobile is read here rather than in the constructor; every bind follows at
        // least one create, so mobile is set before onBindViewHolder compares against it.
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = sp.edit();
        mobile=sp.getString("mobile","");
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final ObjectQueryDetail.Ledger_Value model = myList.get(position);
        // kmobile must be non-null for equals to run; an equal value marks the user's own message,
        // so only selfmsg is filled. Both visibilities are set on every bind because a holder can
        // be recycled between the two kinds of row.
        if(model.getKmobile().equals(mobile)){
            holder.selfmsg.setText(model.getQuery());
            holder.rel1.setVisibility(View.GONE);
            holder.rel2.setVisibility(View.VISIBLE);
        }
        else{
            holder.message_body.setText(model.getQuery());
            holder.name.setText(model.getUsername());
            holder.rel1.setVisibility(View.VISIBLE);
            holder.rel2.setVisibility(View.GONE);
            // A recycled holder may still have a load pending for its previous row; cancelling it
            // keeps that bitmap from landing on this row's avatar.
            if (holder.target != null) {
                Picasso.with(context.getApplicationContext()).cancelRequest(holder.target);
            }
            // The Target is stored on the holder because Picasso keeps only a weak reference to
            // targets; a target held by nothing else could be collected before the bitmap arrives.
            holder.target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    holder.avatar.setImageBitmap(bitmap);
                }

                // On failure the avatar keeps the appicon placeholder that onPrepareLoad set.
                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    holder.avatar.setImageResource(R.drawable.appicon);
                }
            };
            Picasso.with(context.getApplicationContext()).load(model.getImgurl()).into(holder.target);

        }


    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView message_body,name,selfmsg;
        ImageView avatar;
        RelativeLayout rel1,rel2;
        /**
         * The avatar load currently running for this holder, kept so the next bind can cancel it.
         */
        Target target;

        public MyViewHolder(View itemView) {
            super(itemView);
            selfmsg=(TextView)itemView.findViewById(R.id.selfmsg);
            name=(TextView)itemView.findViewById(R.id.name);
            message_body=(TextView)itemView.findViewById(R.id.message_body);
            avatar=(ImageView)itemView.findViewById(R.id.avatar);
            rel1=(RelativeLayout)itemView.findViewById(R.id.rel1);
            rel2=(RelativeLayout)itemView.findViewById(R.id.rel2);
        }

    }

    /*
     * method for filtering our recyclerview items.
     */
    public void setFilter(ArrayList<ObjectQueryDetail.Ledger_Value> countryModels) {
        // Copying into a new list means later filtering never alters the caller's list, such as
        // the activity's full list.
        myList = new ArrayList<>();
        myList.addAll(countryModels);
        notifyDataSetChanged();
    }
}
