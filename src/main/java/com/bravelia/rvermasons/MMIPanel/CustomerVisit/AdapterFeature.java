/*
 * Lists features, each with a spinner of three fixed choices, and writes the picked choice
 * straight into that feature's model. It reuses the checkout row layout but hides its due date,
 * sold and disp views. get_item_f reads the models directly, so it covers every feature, bound or
 * not, as a flat ":"-separated string list.
 */
package com.bravelia.rvermasons.MMIPanel.CustomerVisit;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AdapterFeature extends RecyclerView.Adapter<AdapterFeature.ViewHolder> {
    /**
     * Held by reference, so statuses set here are seen by the caller's list.
     */
    private List<ModelFeature> DataList;
    private Activity activity;
    private ArrayList<String> array_category;
    private DatePickerDialog fromDobPickerDialog;
    private SimpleDateFormat dateFormatter;

    ArrayList<String> list_itemarray;

    customButtonListener1 customListner1;

    public interface customButtonListener1 {
        void onButtonClickListner1(String ino, String item, String value);
    }

    public void setCustomButtonListner1(customButtonListener1 listener1) {
        this.customListner1 = listener1;
    }

    public AdapterFeature(Activity activity, ArrayList<ModelFeature> myListData) {
        this.activity = activity;
        this.DataList = myListData;
        list_itemarray = new ArrayList<>();
        // Fixed choices, with "Select" at index 0 as the placeholder.
        array_category = new ArrayList<>();
        array_category.add("Select");
        array_category.add("Interested");
        array_category.add("Not Interested");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.single_checkout, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);


        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final ModelFeature myListData = DataList.get(position);

        holder.txt_item.setText(myListData.getFeature());

        holder.spinner_reason.setAdapter(new ArrayAdapter(activity, R.layout.spinner_center_item, array_category));
        // A status that is not one of the three choices leaves the spinner on its first entry.
        int savedIndex = array_category.indexOf(myListData.getStatus());
        if (savedIndex >= 0) {
            holder.spinner_reason.setSelection(savedIndex, false);
        }
        holder.spinner_reason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position1, long id) {

                // Picking "Select" stores the text "Select" as the status.
                myListData.setStatus(array_category.get(position1));

            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return DataList.size();
    }

    public List<String> get_item_f() {
        list_itemarray = new ArrayList<>();
        // Each feature adds four entries: feature, status, "", ":". Three features give 12
        // entries.
        for (int i = 0; i < DataList.size(); i++) {

            ModelFeature myListData = DataList.get(i);
            String item = myListData.getFeature();
            String status = myListData.getStatus();

            list_itemarray.add(item);
            list_itemarray.add(status);
            list_itemarray.add("");
            list_itemarray.add(":");

        }

        return list_itemarray;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_duedate, txt_sold, txt_disp, txt_item;
        Spinner spinner_reason;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_duedate = itemView.findViewById(R.id.txt_duedate);
            spinner_reason = itemView.findViewById(R.id.spinner_reason);
            txt_sold = itemView.findViewById(R.id.txt_sold);
            txt_disp = itemView.findViewById(R.id.txt_disp);
            txt_item = itemView.findViewById(R.id.txt_item);
            // These views of the shared layout are not used for features, so they are hidden.
            txt_duedate.setVisibility(View.GONE);
            txt_sold.setVisibility(View.GONE);
            txt_disp.setVisibility(View.GONE);
        }
    }
}
