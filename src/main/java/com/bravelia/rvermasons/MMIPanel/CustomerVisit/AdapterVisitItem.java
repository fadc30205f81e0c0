/*
 * Shows a checklist of items and keeps two comma-joined strings, the item numbers and the
 * descriptions of the checked items, in the order they were checked. After every change, both full
 * strings go to the listener. On bind, a model that is already selected but whose number is not
 * yet in the string is added, so selections made on the models beforehand are picked up as their
 * rows appear. Unchecking removes the item from both strings by value.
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
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.R;

import java.util.ArrayList;

public class AdapterVisitItem  extends RecyclerView.Adapter<AdapterVisitItem.MyViewHolder>  {
    ArrayList<ModelVisititem.Ledger_Value> myList;
    private Activity activity;
    customButtonListener customListner;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String mobile;
    ProgressDialog pdialog;
    /**
     * Grown and shrunk together with str_item, one token per checked item; they are never cleared,
     * even by setFilter.
     */
    String str_ino = "";
    String str_item = "";

    public interface customButtonListener{
        public void onButtonClickListner(String ino, String item,String value);
    }
    public void setCustomButtonListner(customButtonListener listener) {
        this.customListner = listener;
    }
    public AdapterVisitItem(ArrayList<ModelVisititem.Ledger_Value> myList, Activity activity) {
        this. myList = myList;
        this.activity = activity;

    }

    @Override
    public AdapterVisitItem.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_physicalitem, parent, false);
        // Preferences are read when a row view is created, so pref stays null until the first row
        // is shown.
        pref = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        mobile = pref.getString("mobile", null);
        return new AdapterVisitItem.MyViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(AdapterVisitItem.MyViewHolder holder, final int position) {
        final ModelVisititem.Ledger_Value model = myList.get(position);
       holder.txt_itemname.setText(model.getIdesc());
        // Clearing the listener first stops setChecked on a reused view from firing the previous
        // row's listener and editing the strings.
        holder.active.setOnCheckedChangeListener(null);
        holder.active.setChecked(model.getSelected());


        // Both sides are wrapped in commas so that ino "1" does not match inside "12": ",12,7,"
        // contains ",7," but not ",1,".
        if (model.getSelected() && !("," + str_ino + ",").contains("," + model.getIno() + ",")) {
            String ino = model.getIno();
            if (str_ino.isEmpty()) {
                str_ino += ino;
            } else {
                str_ino += "," + ino;
            }
            String idesc =  model.getIdesc();
            if (str_item.isEmpty()) {
                str_item += idesc;
            } else {
                str_item += "," + idesc;
            }
            if (customListner != null) {
                // The listener always gets the whole current strings, not just the item that
                // changed.
                customListner.onButtonClickListner(str_ino, str_item, "valeu");
            }

        }

        holder.active.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The model is updated first, so a later rebind shows the same checked state.
                model.setSelected(isChecked);
                if (isChecked) {
                    model.setSelected(true);
                    String ino = model.getIno();
                    if (str_ino.isEmpty()) {
                        str_ino += ino;
                    } else {
                        str_ino += "," + ino;
                    }
                    String idesc =  model.getIdesc();
                    if (str_item.isEmpty()) {
                        str_item += idesc;
                    } else {
                        str_item += "," + idesc;
                    }
                    if (customListner != null) {
                        customListner.onButtonClickListner(str_ino, str_item, "valeu");
                    }
                } else {
                    model.setSelected(false);
                    // Removes by value; if the token is not found, the string is left as it was.
                    str_ino = removeToken(str_ino, model.getIno());
                    str_item = removeToken(str_item, model.getIdesc());
                    if (customListner != null) {
                        customListner.onButtonClickListner(str_ino, str_item, "valeu");
                    }

                }

            }
        });
    }


    /**
     * Wraps the list in commas, finds the first whole-token match, cuts the token and one comma,
     * then strips the outer commas. For "4,9,12" and token "9", s is ",4,9,12," and i is 2, giving
     * ",4,12," and then "4,12". Removing the only token leaves "," and returns "".
     */
    private static String removeToken(String list, String token) {
        String s = "," + list + ",";
        int i = s.indexOf("," + token + ",");
        if (i < 0) return list;
        s = s.substring(0, i) + s.substring(i + token.length() + 1);
        return s.length() <= 1 ? "" : s.substring(1, s.length() - 1);
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Copies the given items into a new list, so later changes to the argument do not affect the
     * adapter.
     */
    public void setFilter(ArrayList<ModelVisititem.Ledger_Value> countryModels) {
        myList = new ArrayList<>();
        myList.addAll(countryModels);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_itemname;
        CheckBox active;

        public MyViewHolder(View itemView) {
            super(itemView);
            txt_itemname = (TextView) itemView.findViewById(R.id.txt_itemname);
            active = (CheckBox) itemView.findViewById(R.id.active);
        }
    }
}
