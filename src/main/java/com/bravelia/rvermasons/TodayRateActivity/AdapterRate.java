/*
 * Binds a list of rate entries to rows inflated from single_rate in a RecyclerView, one row per
 * list element. Each bind writes the stamp and the rupee-prefixed rate, then picks the label by
 * aptype. "MMI Panel" puts the stamp in the type view and hides the stamp view. Any other value
 * maps the type1 code to a metal name. setFilter swaps in a copied list and redraws every row.
 */
package com.bravelia.rvermasons.TodayRateActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.R;

import java.util.ArrayList;

public class AdapterRate extends RecyclerView.Adapter<AdapterRate.MyViewHolder> {
    private Activity activity;
    /**
     * Starts as the caller's list reference, and setFilter later replaces it with a fresh copy.
     */
    ArrayList<ModelRate.Ledger_Value> myList;
    ProgressDialog pdialog;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String mobile,aptype;
    /**
     * aptype must not be null, because onBindViewHolder calls equals on it for every row.
     */
    public AdapterRate(ArrayList<ModelRate.Ledger_Value> myList, String aptype,Activity activity) {
        this.myList = myList;
        this.activity=activity;
        this.aptype=aptype;
    }


    @NonNull
    @Override
    public AdapterRate.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_rate,parent,false);

        // Preferences are read again each time a holder is created, and the mobile value lands in
        // one field shared by all holders.
        pref= activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor=pref.edit();
        mobile=pref.getString("mobile", "");

        return new AdapterRate.MyViewHolder(view);
    }



    @Override
    public void onBindViewHolder(@NonNull AdapterRate.MyViewHolder Holder, @SuppressLint("RecyclerView") int position) {
        final ModelRate.Ledger_Value cm = myList.get(position);
        // The comparison is exact and case-sensitive. TodayRateActivity passes "Customer", so its
        // rows take the metal-label branch.
        if (aptype.equals("MMI Panel")){
            Holder.txt_type.setText(cm.getStamp());
            // The rate is joined as text after the rupee sign, so a rate of "5200" shows as "₹
            // 5200", and a null rate prints "null".
            Holder.txt_rate.setText("\u20B9"+" "+cm.getRate());
            Holder.txt_stamp.setVisibility(View.GONE);
        }else {
            Holder.txt_stamp.setText(cm.getStamp());
            Holder.txt_rate.setText("\u20B9"+" "+ cm.getRate());

            try {
                // Codes "1", "2" and "3" map to GOLD, SILVER and PLATINUM. Any other code sets
                // empty text, so a recycled row does not keep an earlier label. A null type1
                // throws inside the switch, and the handler below clears the label.
                switch (cm.getType1()){

                    case "1":
                        Holder.txt_type.setText("GOLD");
                        break;
                    case "2":
                        Holder.txt_type.setText("SILVER");
                        break;
                    case "3":
                        Holder.txt_type.setText("PLATINUM");
                        break;
                    default:
                        Holder.txt_type.setText("");
                }

            }catch (Exception e){
                Holder.txt_type.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Copying into a new list keeps later changes to the caller's list away from the adapter, and
     * a null argument throws from addAll.
     */
    public void setFilter(ArrayList<ModelRate.Ledger_Value> countryModels){
        myList=new ArrayList<>();
        myList.addAll(countryModels);
        notifyDataSetChanged();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView txt_stamp,txt_rate,txt_type;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_stamp = itemView.findViewById(R.id.txt_stamp);
            txt_rate = itemView.findViewById(R.id.txt_rate);
            txt_type=itemView.findViewById(R.id.txt_type);
        }
    }
}
