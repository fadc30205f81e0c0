/*
 * RecyclerView adapter that shows a list of ModelDayEnd rows, each with a name and a checkbox.
 * Tapping a checkbox flips the row model's selected flag and its string check value together, so
 * the two always agree. The adapter keeps a reference to the caller's list rather than a copy, so
 * the owning screen fills that list and calls notifyDataSetChanged. get_item walks the same list
 * and flattens every row into name, check value and a ":" marker for sending elsewhere.
 */
package com.bravelia.rvermasons.MMIPanel.DayEnd;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterDayend extends RecyclerView.Adapter<AdapterDayend.ViewHolder> {

    /**
     * Holds the last result of get_item; it is replaced by a fresh list each time get_item runs.
     */
    ArrayList<String> list_itemarray;

    public interface customButtonListener {
        public void onButtonClickListner(ArrayList<String> list_itemarray, String p_detailid);
    }
    private Activity activity;
    private List<ModelDayEnd> DataList;
    customButtonListener customListner;

    public void setCustomButtonListner(customButtonListener listener) {
        this.customListner = listener;
    }

    /**
     * Keeps the given list by reference, so rows added or cleared by the caller show up after
     * notifyDataSetChanged without passing the list again.
     */
    public AdapterDayend(Activity activity, ArrayList<ModelDayEnd> DataList) {
        this.activity = activity;
        this.DataList = DataList;
        list_itemarray = new ArrayList<>();
    }

    @Override
    public AdapterDayend.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.single_dayend, parent, false);
        return new AdapterDayend.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ModelDayEnd event = DataList.get(position);
        holder.txtfieldname.setText(event.getItemname());
        // setChecked runs before the click listener is attached and does not fire click listeners
        // anyway, so binding never toggles the model.
        holder.check_item.setChecked(event.getSelected());
        // The listener captures the row's model, and each bind replaces it, so a recycled holder
        // always toggles the row it currently shows.
        holder.check_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selected and check are flipped together, true with "1" and false with "0", so
                // get_item reports the same state the checkbox shows; the checkbox redraws itself,
                // so no notify call is needed.
                if (event.getSelected()) {
                    event.setSelected(false);
                    event.setCheck("0");
                } else {
                    event.setSelected(true);
                    event.setCheck("1");

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return DataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtfieldname;
        CheckBox check_item;

        public ViewHolder(View itemView) {
            super(itemView);
            txtfieldname = (TextView) itemView.findViewById(R.id.fieldname);
            check_item = (CheckBox) itemView.findViewById(R.id.check_item);
        }
    }

    /**
     * Produces three entries per row, in list order: name, check value, then ":". For two rows
     * named A (unchecked) and B (checked) it returns [A, 0, :, B, 1, :]. An empty data list gives
     * an empty result.
     */
    public List<String> get_item() {
        list_itemarray = new ArrayList<>();
        for (int i = 0; i < DataList.size(); i++) {
            ModelDayEnd pc =  DataList.get(i);
            String visititem = pc.getItemname();
            String visititem1 = pc.getCheck();

            list_itemarray.add(visititem);
            list_itemarray.add(visititem1);
            list_itemarray.add(":");
        }
        return list_itemarray;
    }

}
