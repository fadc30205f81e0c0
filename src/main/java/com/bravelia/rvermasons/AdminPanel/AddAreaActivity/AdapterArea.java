package com.bravelia.rvermasons.AdminPanel.AddAreaActivity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** One row per area: its name, and its id below. */
public class AdapterArea extends RecyclerView.Adapter<AdapterArea.MyViewHolder> {

    ArrayList<ObjectArea.Ledger_Value> myList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_areaname, txt_areaid;

        public MyViewHolder(View view) {
            super(view);
            txt_areaname = (TextView) view.findViewById(android.R.id.text1);
            txt_areaid = (TextView) view.findViewById(android.R.id.text2);
        }
    }

    public AdapterArea(ArrayList<ObjectArea.Ledger_Value> myList) {
        this.myList = myList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ObjectArea.Ledger_Value model = myList.get(position);
        holder.txt_areaname.setText(model.getAreaname());
        holder.txt_areaid.setText("Area id : " + model.getAreaid());
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }
}
