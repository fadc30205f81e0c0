/*
 * Shows one row per outstanding-balance entry in a RecyclerView: customer name, amount, total, and
 * debit/credit pairs for gross weight, metal and amount. Each bind fills the row's views from the
 * list entry at that position. When the entry has a mobile number, the row also shows call and SMS
 * buttons. Call opens the dialer with that number, and SMS opens a message app with a payment
 * reminder already written. setFilter swaps in a new set of rows and redraws the list.
 */
package com.bravelia.rvermasons.Outstading;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.R;

import java.util.ArrayList;

public class OutstandingAdapter1 extends RecyclerView.Adapter<OutstandingAdapter1.MyViewHolder> {

    /**
     * Backing rows, read by getItemCount and onBindViewHolder and replaced as a whole by
     * setFilter.
     */
    ArrayList<Get_Outstanding1.Outstanding_Value> myList1;
    SharedPreferences sp;
    Context context;
    String deal;

    public OutstandingAdapter1(ArrayList<Get_Outstanding1.Outstanding_Value> myList1, Context context) {
        this.myList1 = myList1;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row view to itself.
        View mRecycleview = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_outstanding1, parent, false);

        sp = PreferenceManager.getDefaultSharedPreferences(context);
        deal = sp.getString("deal", "");
        return new MyViewHolder(mRecycleview);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Every getter's value goes straight into setText, so each field is already display text.
        Get_Outstanding1.Outstanding_Value item = myList1.get(position);

        holder.cname.setText(item.getCname());
        holder.amount.setText(item.getAmount());
        holder.fine1.setText(item.getTotal());

        holder.grwt_dr.setText(item.getDr_grwt());
        holder.grwt_cr.setText(item.getCr_grwt());
        holder.metal_dr.setText(item.getDr_metal());
        holder.metal_cr.setText(item.getCr_metal());
        holder.amount_dr.setText(item.getDr_amount());
        holder.amount_cr.setText(item.getCr_amount());
        // Both branches set visibility because holders are reused: a row with a number could
        // otherwise keep GONE buttons from an earlier row without one. An empty string hides both
        // buttons.
        if ((item.getMobile()).length() == 0) {
            holder.call.setVisibility(View.GONE);
            holder.sms.setVisibility(View.GONE);
        } else {
            holder.call.setVisibility(View.VISIBLE);
            holder.sms.setVisibility(View.VISIBLE);
        }
        // Each bind sets a new listener that replaces the previous row's listener; the number is
        // read from the list when the button is clicked.
        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String mobnumber=myList1.get(position).getMobile();
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:"+mobnumber));
                context.startActivity(callIntent);

            }
        });
        holder.sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces are removed here, and Uri.encode then escapes characters such as '+' for
                // the smsto URI.
                String phoneno = myList1.get(position).getMobile().replace(" ", "");
                String name = myList1.get(position).getCname();
                String fine = myList1.get(position).getTotal();
                String amount = myList1.get(position).getAmount();
                String metal;
                // The check is an exact text match. For total "0.000" and amount "500" the message
                // is "Dear A, Please pay balance of Amount 500". For "12.500" it is "Dear A,
                // Please pay balance of Metal 12.500, Amount 500". Totals such as "0" or "0.00"
                // still include the metal part.
                if((fine).equals("0.000"))
                {
                    metal="";
                }else{
                    metal="Metal "+fine+", ";
                }
                String message = "Dear "+name+", Please pay balance of "+metal+"Amount "+amount;
                try {
                    // SENDTO with the smsto scheme targets messaging apps, and sms_body fills the
                    // text. If startActivity throws, for example because no app handles the
                    // intent, the stack trace is printed and the click does nothing.
                    Intent sms_intent = new Intent(Intent.ACTION_SENDTO);
                    sms_intent.setData(Uri.parse("smsto:" + Uri.encode(phoneno)));
                    sms_intent.putExtra("sms_body", message);
                    context.startActivity(sms_intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return myList1.size();
    }


    /**
     * Copies the given rows into a new list, so later changes to the caller's list are not seen
     * here. notifyDataSetChanged then rebinds every visible row.
     */
    public void setFilter(ArrayList<Get_Outstanding1.Outstanding_Value> countryModels) {
        myList1 = new ArrayList<>();
        myList1.addAll(countryModels);
        notifyDataSetChanged();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {


        TextView cname, fine1, fine2, amount, grwt_dr, grwt_cr, metal_dr, metal_cr, amount_dr, amount_cr;
        Button call, sms;
        public MyViewHolder(View itemView) {
            super(itemView);

            cname = (TextView) itemView.findViewById(R.id.cname);
            fine1 = (TextView) itemView.findViewById(R.id.fine1);

            amount = (TextView) itemView.findViewById(R.id.amount);
            call = (Button) itemView.findViewById(R.id.call);
            sms = (Button) itemView.findViewById(R.id.sms);

            grwt_dr = (TextView) itemView.findViewById(R.id.grwt_dr);
            grwt_cr = (TextView) itemView.findViewById(R.id.grwt_cr);
            metal_dr = (TextView) itemView.findViewById(R.id.metal_dr);
            metal_cr = (TextView) itemView.findViewById(R.id.metal_cr);
            amount_dr = (TextView) itemView.findViewById(R.id.amount_dr);
            amount_cr = (TextView) itemView.findViewById(R.id.amount_cr);
        }
    }
}
