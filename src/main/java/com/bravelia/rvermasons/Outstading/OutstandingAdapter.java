/*
 * Binds outstanding-balance records to list rows and gives each row three actions: dialling the
 * customer, opening an SMS reminder filled from the row's amounts, and opening a dialog that loads
 * the customer's call log from the server. Rows come from myList, which setFilter replaces with a
 * copy of a filtered list. Each bind reads the record at the bound position, so the click handlers
 * act on the record shown when the row was bound.
 */
package com.bravelia.rvermasons.Outstading;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Retrofit_Classes.APIClient;
import com.bravelia.rvermasons.Retrofit_Classes.APiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * OutStanding's rows: customer, amount, fine1, fine2, gross weight and follow-up status, with call
 * and SMS reminder buttons (as OutstandingAdapter1) when the customer has a mobile. Tapping a row
 * shows the customer's call log (get_outlog.php by acno) in AdapterCalllog.
 */
public class OutstandingAdapter extends RecyclerView.Adapter<OutstandingAdapter.MyViewHolder> {

    /**
     * Rows now on screen; setFilter replaces the whole list, and nothing here edits it in place.
     */
    ArrayList<Get_Outstanding.Outstanding_Value> myList;
    /**
     * Starts the dial and SMS intents and hosts the call-log dialog and its toasts.
     */
    Activity activity;

    public OutstandingAdapter(ArrayList<Get_Outstanding.Outstanding_Value> myList, Activity activity) {
        this.myList = myList;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_outstanding, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Get_Outstanding.Outstanding_Value item = myList.get(position);
        holder.cname.setText(item.getCname());
        holder.amount.setText(item.getAmount());
        holder.fine1.setText(item.getFine1());
        holder.fine2.setText(item.getFine2());
        holder.grwt.setText(item.getGrwt());
        holder.status.setText(item.getStatus());

        // Both branches set visibility because holders are recycled: without the VISIBLE branch, a
        // row with a mobile could keep the GONE buttons left by an earlier row that had none.
        if (item.getMobile() == null || item.getMobile().length() == 0) {
            holder.call.setVisibility(View.GONE);
            holder.sms.setVisibility(View.GONE);
        } else {
            holder.call.setVisibility(View.VISIBLE);
            holder.sms.setVisibility(View.VISIBLE);
        }
        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in; the user still places
                // the call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + item.getMobile()));
                activity.startActivity(callIntent);
            }
        });
        holder.sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces are removed before the number is encoded into the smsto URI.
                String phoneno = item.getMobile().replace(" ", "");
                String metal;
                // Only a fine1 of exactly "0.000" drops the metal part. For example, cname "X",
                // fine1 "2.500" and amount "1500" give "Dear X, Please pay balance of Metal 2.500,
                // Amount 1500", while fine1 "0.000" gives "Dear X, Please pay balance of Amount
                // 1500". Any other spelling of zero, such as "0", still prints the metal part.
                if (item.getFine1().equals("0.000")) {
                    metal = "";
                } else {
                    metal = "Metal " + item.getFine1() + ", ";
                }
                String message = "Dear " + item.getCname() + ", Please pay balance of " + metal + "Amount " + item.getAmount();
                Intent sms_intent = new Intent(Intent.ACTION_SENDTO);
                sms_intent.setData(Uri.parse("smsto:" + Uri.encode(phoneno)));
                sms_intent.putExtra("sms_body", message);
                activity.startActivity(sms_intent);
            }
        });
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallLog(item);
            }
        });
    }

    /**
     * Shows the dialog at once with an empty list, then fills it when the asynchronous call-log
     * request returns, so the dialog is open before any data arrives.
     */
    private void CallLog(Get_Outstanding.Outstanding_Value item) {
        final View layout = activity.getLayoutInflater().inflate(R.layout.popup_calllog, null);
        final RecyclerView recycle = layout.findViewById(R.id.recycle_calllog);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        new AlertDialog.Builder(activity).setTitle(item.getCname()).setView(layout)
                .setPositiveButton("OK", null).show();

        // The request carries the account number and the connection settings stored in MyPref; a
        // missing setting is sent as an empty string.
        SharedPreferences sp = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        APiInterface aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        Call<ModelCallLog> call = aPiInterface.GET_CALLLOG(item.getAcno(), sp.getString("ip", ""),
                sp.getString("ipusername", ""), sp.getString("pswd", ""), sp.getString("db", ""),
                sp.getString("ftppath", ""), sp.getString("ECAT_TYPE", ""));
        call.enqueue(new Callback<ModelCallLog>() {
            @Override
            public void onResponse(Call<ModelCallLog> call, Response<ModelCallLog> response) {
                // An HTTP error or an empty body leaves the dialog's list empty with no message;
                // only a transport failure shows a toast.
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                recycle.setAdapter(new AdapterCalllog(response.body().item, activity));
            }

            @Override
            public void onFailure(Call<ModelCallLog> call, Throwable t) {
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Copies the given list into a new one, so later changes to the caller's list do not reach the
     * adapter, then redraws every row.
     */
    public void setFilter(ArrayList<Get_Outstanding.Outstanding_Value> countryModels) {
        myList = new ArrayList<>();
        myList.addAll(countryModels);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView cname, amount, fine1, fine2, grwt, status;
        Button call, sms;
        LinearLayout ll;

        public MyViewHolder(View itemView) {
            super(itemView);
            cname = itemView.findViewById(R.id.cname);
            amount = itemView.findViewById(R.id.amount);
            fine1 = itemView.findViewById(R.id.fine1);
            fine2 = itemView.findViewById(R.id.fine2);
            grwt = itemView.findViewById(R.id.grwt);
            status = itemView.findViewById(R.id.status);
            call = itemView.findViewById(R.id.call);
            sms = itemView.findViewById(R.id.sms);
            ll = itemView.findViewById(R.id.ll);
        }
    }
}
