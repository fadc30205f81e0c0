package com.bravelia.rvermasons.AdminPanel.STKLevel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** One row per branch: its name, and its id below. */
public class AdapterStk extends RecyclerView.Adapter<AdapterStk.MyViewHolder> {

    ArrayList<ModelStk.Ledger_Value> myList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_branchname, txt_branchid;

        public MyViewHolder(View view) {
            super(view);
            txt_branchname = (TextView) view.findViewById(android.R.id.text1);
            txt_branchid = (TextView) view.findViewById(android.R.id.text2);
        }
    }

    public AdapterStk(ArrayList<ModelStk.Ledger_Value> myList) {
        this.myList = myList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ModelStk.Ledger_Value model = myList.get(position);
        holder.txt_branchname.setText(model.getBranchname());
        holder.txt_branchid.setText("Branch id : " + model.getBranchid());
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }
}
