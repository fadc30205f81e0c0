/*
 * Shows loose items by description; tapping a row passes that item's description, number, type and
 * the two account fields to the listener. The checkbox in the shared row layout is hidden, and no
 * selection state is kept here.
 */
package com.bravelia.rvermasons.MMIPanel.CustomerVisit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.R;

import java.util.ArrayList;

public class AdapterlooseItem extends RecyclerView.Adapter<AdapterlooseItem.MyViewHolder> {
    String str_item = "";
    String str_ino = "";
    ArrayList<ModelLooseItem.Ledger_Value> myList;
    private Activity activity;
    AdapterlooseItem.customButtonListener2 customListner2;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String mobile;
    ProgressDialog pdialog;

    public interface customButtonListener2{
        public void onButtonClickListner2(String idesc,String ino,String itype, String sacno, String pacno);
    }
    public void setCustomButtonListner2(AdapterlooseItem.customButtonListener2 listener) {
        this.customListner2 = listener;
    }
    public AdapterlooseItem(ArrayList<ModelLooseItem.Ledger_Value> myList, Activity activity) {
        this. myList = myList;
        this.activity = activity;

    }

    @Override
    public AdapterlooseItem.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_physicalitem, parent, false);
        // Preferences are read each time a row view is created.
        pref = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        mobile = pref.getString("mobile", "");
        return new AdapterlooseItem.MyViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(AdapterlooseItem.MyViewHolder holder, final int position) {
        final ModelLooseItem.Ledger_Value model = myList.get(position);
        holder.txt_itemname.setText(model.getIdesc());


        // The whole row layout takes the tap; without a listener the tap does nothing.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customListner2 != null) {
                    customListner2.onButtonClickListner2(model.getIdesc(), model.getIno(),model.getItype(), model.getSacno(), model.getPacno());
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Copies the given items into a new list and redraws, so later changes to the argument are not
     * seen.
     */
    public void setFilter(ArrayList<ModelLooseItem.Ledger_Value> countryModels) {
        myList = new ArrayList<>();
        myList.addAll(countryModels);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_itemname;
        CheckBox active;
        RelativeLayout ll;

        public MyViewHolder(View itemView) {
            super(itemView);
            txt_itemname = (TextView) itemView.findViewById(R.id.txt_itemname);
            active = (CheckBox) itemView.findViewById(R.id.active);
            // Rows here are picked by tapping, so the checkbox of the shared layout is hidden.
            active.setVisibility(View.GONE);
            ll = (RelativeLayout) itemView.findViewById(R.id.ll);
        }
    }
}
