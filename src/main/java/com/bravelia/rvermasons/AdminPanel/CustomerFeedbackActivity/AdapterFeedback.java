package com.bravelia.rvermasons.AdminPanel.CustomerFeedbackActivity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** One row per feedback: who gave it (login id and mobile), and the answer with its comment below. */
public class AdapterFeedback extends RecyclerView.Adapter<AdapterFeedback.MyViewHolder> {

    ArrayList<Objectfeedback.Ledger_Value> myList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_user, txt_answer;

        public MyViewHolder(View view) {
            super(view);
            txt_user = (TextView) view.findViewById(android.R.id.text1);
            txt_answer = (TextView) view.findViewById(android.R.id.text2);
        }
    }

    public AdapterFeedback(ArrayList<Objectfeedback.Ledger_Value> myList) {
        this.myList = myList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Objectfeedback.Ledger_Value model = myList.get(position);
        holder.txt_user.setText(model.getLoginid() + " " + model.getMobile());
        holder.txt_answer.setText(model.getAnswer() + " : " + model.getComment());
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }
}
