/*
 * Shows a list of ledger rows, one single_summery view per row, with the item name, the stock
 * count, the scanned count and the missing count. The missing count is worked out at bind time as
 * stock minus scanned. The adapter keeps its own list, and setFilter swaps that list and redraws
 * every row.
 */
package com.bravelia.rvermasons.MMIPanel.Summery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.R;

import java.util.ArrayList;

public class AdapterSummery extends RecyclerView.Adapter<AdapterSummery.MyViewHolder> {

    private Activity activity;
    ArrayList<ModelSummery.Ledger_Value> myList;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String mobile;
    ProgressDialog pdialog;

    public AdapterSummery(ArrayList<ModelSummery.Ledger_Value> myList, Activity activity) {
        this.myList = myList;
        this.activity = activity;
    }

    @NonNull
    public AdapterSummery.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final AdapterSummery.MyViewHolder myViewHolder = new AdapterSummery.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_summery, parent, false));
        pref = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        mobile = pref.getString("mobile", null);

        return myViewHolder;
    }

    /**
     * Each bind reads the row at its position and fills all four text views, so a recycled view
     * never keeps text from an earlier row.
     */
    public void onBindViewHolder(@NonNull final AdapterSummery.MyViewHolder myViewHolder, final int position) {
        ModelSummery.Ledger_Value ledger_value = myList.get(position);


        myViewHolder.txt_item.setText(ledger_value.getItem());
        myViewHolder.txt_stock.setText(ledger_value.getCount());


        // The count must be empty or a decimal integer, because parseInt throws otherwise. Empty
        // text counts as 0.
        int stock = ledger_value.getCount().isEmpty() ? 0 : Integer.parseInt(ledger_value.getCount().toString());
        int scanned = 0;
        // An empty scanned value shows "0" rather than blank text, and it adds nothing to the
        // subtraction.
        if (ledger_value.getScanned().isEmpty()) {
            myViewHolder.txt_scanned.setText("0");
        } else {
            scanned = Integer.parseInt(ledger_value.getScanned().toString());
            myViewHolder.txt_scanned.setText(ledger_value.getScanned());
        }

        // For example, count "12" with scanned "" gives 12 missing. Count "5" with scanned "8"
        // gives -3, because negatives are not clamped.
        int missing = stock - scanned;
        myViewHolder.txt_missing.setText(String.valueOf(missing));

    }

    public int getItemCount() {
        return myList.size();
    }

    /**
     * Looks up the row's views once when a view is created, so each bind can reuse them without
     * searching the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_stock, txt_scanned, txt_missing, txt_item;
        RelativeLayout ll;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_stock = (TextView) itemView.findViewById(R.id.txt_stock);
            txt_scanned = (TextView) itemView.findViewById(R.id.txt_scanned);
            txt_missing = (TextView) itemView.findViewById(R.id.txt_missing);
            txt_item = (TextView) itemView.findViewById(R.id.txt_item);
            ll = (RelativeLayout)itemView.findViewById(R.id.ll);
        }
    }

    /**
     * Copies the given rows into a fresh list, so later changes to the caller's list do not change
     * what the adapter shows until setFilter is called again.
     */
    public void setFilter(ArrayList<ModelSummery.Ledger_Value> countryModels) {
        myList = new ArrayList<>();
        myList.addAll(countryModels);
        notifyDataSetChanged();
    }
}
