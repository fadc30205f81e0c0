/*
 * Lists outstanding balances per group from Model_Outstading in a RecyclerView and opens
 * OutStanding for the tapped group. Each row uses the single_out layout; onCreateViewHolder also
 * loads the "deal" value from the default preferences. onBindViewHolder fills the group name,
 * amount, fine1, fine2 and gross weight and sets a click handler on the row container. setFilter
 * replaces the shown list with a copy and redraws all rows.
 */
package com.bravelia.rvermasons.Outstading;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.R;

import java.util.ArrayList;

public class Adapter_Outstand extends RecyclerView.Adapter<Adapter_Outstand.MyViewHolder>
{

    ArrayList<Model_Outstading.Outstanding_Value> myList;
    Context context;
    String deal;
    SharedPreferences sp;


    /**
     * Keeps the caller's list by reference until setFilter replaces it; context is also what
     * launches OutStanding, so it must be able to start an activity.
     */
    public Adapter_Outstand(ArrayList<Model_Outstading.Outstanding_Value> myList, Context context) {
        this.myList = myList;
        this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_out, parent, false);
        // Read on every holder creation rather than once, so deal reflects the default preferences
        // at the latest inflate.
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        deal=sp.getString("deal","");
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final Model_Outstading.Outstanding_Value model = myList.get(position);
        holder.cname.setText(model.getGname());

        holder.amount.setText(model.getAmount());
        holder.fine1.setText(model.getFine1());
        holder.fine2.setText(model.getFine2());
        holder.grwt.setText(model.getGrwt());


        // The listener is set again on each bind so a recycled row opens the group it now shows,
        // not the one it showed before; model is final so the anonymous class can capture it.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(context, OutStanding.class);
                // The tapped group is passed only as its name, under the "gname" key.
                intent.putExtra("gname",model.getGname());
                context.startActivity(intent);

            }
        });


    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView cname,amount,fine1,fine2,grwt;
        LinearLayout ll;


        public MyViewHolder(View itemView) {
            super(itemView);
            cname = (TextView) itemView.findViewById(R.id.cname);
            fine1 = (TextView) itemView.findViewById(R.id.fine1);
            fine2 = (TextView) itemView.findViewById(R.id.fine2);
            amount = (TextView) itemView.findViewById(R.id.amount);
            grwt = (TextView) itemView.findViewById(R.id.grwt);


            ll=(LinearLayout)itemView.findViewById(R.id.ll);


        }
    }

    public void setFilter(ArrayList<Model_Outstading.Outstanding_Value> countryModels) {
        // Copying into a new list decouples the adapter from the caller's list;
        // notifyDataSetChanged then rebinds every row because no per-item change is computed.
        myList = new ArrayList<>();
        myList.addAll(countryModels);
        notifyDataSetChanged();
    }

}
