/*
 * Shows user records as rows of the single_userlist layout with name, mobile number, category and
 * a Picasso-loaded thumbnail, and opens an edit screen for the tapped user. A category of exactly
 * "Trader" leads to EditTraderActivity and any other value to EditUserActivity. Both screens
 * receive the user's mobile number as "strmobile" and "userdetails" as "activity". setFilter
 * replaces the displayed list with a copy and redraws all rows.
 */
package com.bravelia.rvermasons.AdminPanel.AlertMangActivity;

import android.app.ProgressDialog;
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

import com.bravelia.rvermasons.AdminPanel.UserListActivity.EditTraderActivity;
import com.bravelia.rvermasons.AdminPanel.UserListActivity.EditUserActivity;
import com.bravelia.rvermasons.AdminPanel.UserListActivity.Object_UserList;
import com.bravelia.rvermasons.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterAlertUser extends RecyclerView.Adapter<AdapterAlertUser.MyViewHolder>
{

    Context context;
    ArrayList<Object_UserList.Ledger_Value> myList;
    ProgressDialog pdialog;
    String mobile;
    SharedPreferences.Editor editor;

    public AdapterAlertUser(ArrayList<Object_UserList.Ledger_Value> myList, Context context)
    {
        this.myList = myList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_userlist, parent, false);

        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = sp.edit();
        mobile = sp.getString("mobile", null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position)
    {
        // Declared final so the click listener below captures this record; each bind installs a
        // new listener on ll, so a recycled row always opens the user it currently shows.
        final Object_UserList.Ledger_Value model = myList.get(position);
        holder.txt_username.setText(model.getUsername());
        holder.txt_mobile.setText(model.getMobile());
        holder.txt_category.setText(model.getCategory());

        // Picasso loads the image asynchronously and drops an earlier pending request for the same
        // ImageView, so a recycled row does not end up with a previous user's picture.
        Picasso.with(context).load(model.getImgurl()).into(holder.thumbnail);

        holder.ll.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // equals is case-sensitive, so "trader" or "Trader " goes to EditUserActivity;
                // getCategory must not return null here or the tap throws.
                if(model.getCategory().equals("Trader"))
                {
                    Intent intent = new Intent(context, EditTraderActivity.class);
                    intent.putExtra("strmobile",model.getMobile());
                    intent.putExtra("activity","userdetails");
                    context.startActivity(intent);
                }
                else
                {
                    Intent intent = new Intent(context, EditUserActivity.class);
                    intent.putExtra("strmobile",model.getMobile());
                    intent.putExtra("activity","userdetails");
                    context.startActivity(intent);
                }

            }
        });
    }

    @Override
    public int getItemCount()
    {
        return myList.size();
    }

    /**
     * Non-static inner class so its constructor can reach the adapter's context and editor fields.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView txt_username,txt_mobile,txt_category,txt_interested;
        ImageButton remove;
        ImageView thumbnail;
        CardView card_view1;
        RelativeLayout ll;
        String strurl;
        String str_mobile;
        String image;

        public MyViewHolder(View itemView)
        {
            super(itemView);
            txt_username = (TextView) itemView.findViewById(R.id.txt_username);
            txt_mobile = (TextView) itemView.findViewById(R.id.txt_mobile);
            txt_category = (TextView) itemView.findViewById(R.id.txt_category);
            txt_interested = (TextView) itemView.findViewById(R.id.txt_interested);
            remove = (ImageButton) itemView.findViewById(R.id.remove);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            card_view1 = (CardView) itemView.findViewById(R.id.card_view1);
            ll = (RelativeLayout) itemView.findViewById(R.id.ll);

            // The remove button is part of the row layout but is hidden for every row in this
            // list.
            remove.setVisibility(View.GONE);

            // Each holder reads the stored "mobile" value into its own str_mobile and also
            // overwrites the adapter's editor field, which onCreateViewHolder set just before from
            // the same preferences file.
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            editor = sp.edit();
            str_mobile = sp.getString("mobile", null);
        }
    }

    /**
     * Builds a fresh list from the argument, so the caller's list can change afterwards without
     * affecting the rows until the next setFilter call; notifyDataSetChanged then rebinds all of
     * them.
     */
    public void setFilter(ArrayList<Object_UserList.Ledger_Value> countryModels)
    {
        myList = new ArrayList<>();
        myList.addAll(countryModels);
        notifyDataSetChanged();
    }


}
