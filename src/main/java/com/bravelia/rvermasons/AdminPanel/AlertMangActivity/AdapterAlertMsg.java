/*
 * Turns a list of alert records into rows of the single_alertmsg layout. Each row always shows the
 * message and its date. Area, category, grade, rating and closing day appear, each with a label in
 * front, only when that field is non-empty. The list given to the constructor stays on screen
 * until setFilter swaps in a copy of another list and redraws every row. The "MyPref" preferences
 * file is read each time a row view is created.
 */
package com.bravelia.rvermasons.AdminPanel.AlertMangActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.R;

import java.util.ArrayList;

public class AdapterAlertMsg extends RecyclerView.Adapter<AdapterAlertMsg.MyViewHolder>
{

    Context context;
    /**
     * Rows currently displayed; getItemCount and onBindViewHolder both index into it, so a
     * position is valid only while this list keeps its size.
     */
    ArrayList<ModelAlertmsg.Ledger_Value> myList;
    ProgressDialog pdialog;
    String mobile;
    SharedPreferences.Editor editor;

    public AdapterAlertMsg(ArrayList<ModelAlertmsg.Ledger_Value> myList, Context context)
    {
        this.myList = myList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_alertmsg, parent, false);

        // Runs once per created holder, not per bound row, so mobile holds the value stored when
        // the most recent holder was made.
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = sp.edit();
        mobile = sp.getString("mobile", null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position)
    {

        ModelAlertmsg.Ledger_Value record = myList.get(position);
        holder.txt_msg.setText(record.getMsg());
        holder.txt_tdate.setText(record.getTdate());

        // Each optional field has both a visible and a gone branch because holders are recycled: a
        // row hidden for an empty area would otherwise stay hidden when reused for a record that
        // has one. The getter must return a non-null string, since length() is called on it; an
        // area of "" hides txt_area, while "North" shows "Area - North".
        if(record.getArea().length() != 0)
        {
            holder.txt_area.setText("Area - "+record.getArea());
            holder.txt_area.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.txt_area.setVisibility(View.GONE);
        }

        if(record.getCategory().length() != 0)
        {
            holder.txt_category.setText("Category - "+record.getCategory());
            holder.txt_category.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.txt_category.setVisibility(View.GONE);
        }

        if(record.getGrade().length() != 0)
        {
            holder.txt_grade.setText("Grade - "+record.getGrade());
            holder.txt_grade.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.txt_grade.setVisibility(View.GONE);
        }

        if(record.getRating().length() != 0)
        {
            holder.txt_rating.setText("Rating - "+record.getRating());
            holder.txt_rating.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.txt_rating.setVisibility(View.GONE);
        }

        if(record.getClosingday().length() != 0)
        {
            holder.txt_closingday.setText("Closing Day - "+record.getClosingday());
            holder.txt_closingday.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.txt_closingday.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount()
    {
        return myList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        RelativeLayout ll;
        TextView txt_msg,txt_tdate,txt_category,txt_grade,txt_rating,txt_closingday,txt_area;

        public MyViewHolder(View itemView)
        {
            super(itemView);
            txt_msg = (TextView) itemView.findViewById(R.id.txt_msg);
            txt_tdate = (TextView) itemView.findViewById(R.id.txt_tdate);
            txt_category = (TextView) itemView.findViewById(R.id.txt_category);
            txt_grade = (TextView) itemView.findViewById(R.id.txt_grade);
            txt_rating = (TextView) itemView.findViewById(R.id.txt_rating);
            txt_closingday = (TextView) itemView.findViewById(R.id.txt_closingday);
            txt_area = (TextView) itemView.findViewById(R.id.txt_area);

        }
    }

    /**
     * Copies the given records into a new list instead of keeping the caller's reference, so later
     * edits to that list are not shown until setFilter runs again; notifyDataSetChanged then
     * rebinds every row. An empty argument leaves no rows.
     */
    public void setFilter(ArrayList<ModelAlertmsg.Ledger_Value> countryModels)
    {
        myList = new ArrayList<>();
        myList.addAll(countryModels);
        notifyDataSetChanged();
    }


}
