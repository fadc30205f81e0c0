/*
 * Shows one tile per product group, with the group name and a Picasso-loaded image, and opens
 * ProductGalleryActivity when a tile is tapped. The list comes in through the constructor, and
 * setFilter can swap it for another. getItemCount and onBindViewHolder both read that current list
 * by position.
 */
package com.bravelia.rvermasons.ProductGalleryActivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * RecyclerView adapter with one tile per group. Tapping a tile opens ProductGalleryActivity for
 * that group (activity "Group", whatever screen opened the group list).
 */
public class AdapterGroup extends RecyclerView.Adapter<AdapterGroup.MyViewHolder> {

    /**
     * Rows shown in order, so adapter position n is index n here; setFilter replaces the list
     * rather than editing it.
     */
    ArrayList<ModelGroup.Ledger_Value> myList;
    ProgressDialog pdialog;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String mobile;


    private Activity activity;
    String activity_type;

    public class MyViewHolder extends RecyclerView.ViewHolder  {
        ImageView thumbnail;
        TextView mrptext;
        RelativeLayout ll;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            mrptext = (TextView) view.findViewById(R.id.mrptext);
            ll=(RelativeLayout)view.findViewById(R.id.ll);

        }
    }


    public AdapterGroup(ArrayList<ModelGroup.Ledger_Value> myList,String activity_type,Activity activity) {
        this.myList = myList;
        this.activity=activity;
        this.activity_type=activity_type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_productgallery, parent, false);

        // Runs each time a holder is created, so mobile holds the saved number or the empty
        // default when none is stored.
        pref = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        mobile = pref.getString("mobile", "");

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Position indexes myList directly, so the list must not change size unless the adapter is
        // notified, or this get can go out of bounds.
        final ModelGroup.Ledger_Value model = myList.get(position);
        holder.mrptext.setText(model.getIgroup());

        // Shows appicon until the image from getImgname loads; when a holder is reused, the new
        // request replaces the earlier one for the same ImageView.
        Picasso.with(activity)
                .load(model.getImgname())
                .placeholder(R.drawable.appicon)   // optional
                .into(holder.thumbnail);

        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the group name changes from tile to tile; idesc and tsnolist are always
                // sent empty and activity is always "Group".
                Intent i=new Intent(activity,ProductGalleryActivity.class);
                i.putExtra("igroup",model.getIgroup());
                i.putExtra("idesc","");
                i.putExtra("tsnolist","");
                i.putExtra("activity","Group");
                activity.startActivity(i);
            }
        });

    }



    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Copies the given items into a new list, so later changes to the caller's list do not change
     * what is shown, then redraws every row. For example, filtering 10 groups down to 3 makes
     * getItemCount return 3; a null argument makes addAll throw NullPointerException.
     */
    public void setFilter(ArrayList<ModelGroup.Ledger_Value> countryModels) {
        myList = new ArrayList<>();
        myList.addAll(countryModels);
        notifyDataSetChanged();
    }
}
