/*
 * Shows filter configuration rows, each a field name label, editable caption and position boxes
 * and a checkbox, in a RecyclerView, and writes every edit straight back into the
 * ModelFilterConfig objects it was given. Binding, text watchers and the checkbox listener all
 * change the same model instances the hosting activity holds. get_item later reads those models
 * back as a flat string list for saving, so whatever the user typed or toggled is what gets sent.
 */
package com.bravelia.rvermasons.AdminPanel.FilterConfig;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterFilterConfig extends RecyclerView.Adapter <AdapterFilterConfig.ViewHolder>{


    ProgressDialog pdialog;
    customButtonListener customListner;

    SharedPreferences sp;
    SharedPreferences.Editor editor;

    ArrayList<String> list_itemarray;

    ArrayList<String> array_fieldname, array_caption, array_srno, array_check;


    /**
     * Callback type the hosting activity implements and registers through setCustomButtonListner.
     */
    public interface customButtonListener {
        public void onButtonClickListner(ArrayList<String> my_array, String value);
    }

    public void setCustomButtonListner(customButtonListener listener) {
        this.customListner = listener;
    }

    private Activity activity;
    private List<ModelFilterConfig> DataList;
    private LayoutInflater mInflater;


    /**
     * The list is stored without copying, so when the caller clears or refills its list and calls
     * notifyDataSetChanged, the change shows here.
     */
    public AdapterFilterConfig(Activity activity, ArrayList<ModelFilterConfig> DataList) {

        this.activity = activity;
        this.DataList = DataList;

        array_fieldname = new ArrayList<>();
        array_caption = new ArrayList<>();
        array_srno = new ArrayList<>();
        array_check = new ArrayList<>();
        list_itemarray = new ArrayList<String>();

    }


    @Override
    public AdapterFilterConfig.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.single_setdesign, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterFilterConfig.ViewHolder holder, final int position) {

        final ModelFilterConfig event = DataList.get(position);
        try {
            holder.txtfieldname.setText(event.getItemname());
            // Recycled holders still carry the watchers bound to the previous row's model, so they
            // must be detached before setText. Otherwise the setText calls below would write this
            // row's caption and position into the other row's model.
            holder.txtcaption.removeTextChangedListener(holder.captionWatcher);
            holder.txt_position.removeTextChangedListener(holder.positionWatcher);
            holder.txtcaption.setText(event.getCaption());
            holder.txt_position.setText(event.getPosition());
            // The checkbox mirrors the boolean selected flag, not the "0"/"1" checked string, so
            // both must agree when the list is loaded.
            holder.check_item.setChecked(event.getSelected());

            // A new listener is attached on every bind, replacing the old one, so a click always
            // toggles the model of the row currently shown.
            holder.check_item.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Integer relatedintegers = (Integer) holder.check_item.getTag();
                    Toast.makeText(activity,
                            event.getItemname()+" clicked!",
                            Toast.LENGTH_SHORT).show();

                    // Toggle the selected state
                    if(event.getSelected())
                    {
                        event.setSelected(false);
                        event.setChecked("0");
                    }
                    else
                    {
                        event.setSelected(true);
                        event.setChecked("1");
                    }
                }
            });



            //TextCaption
            holder.txtcaption.addTextChangedListener(holder.captionWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    event.setCaption(holder.txtcaption.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });



            //TextPosition
            holder.txt_position.addTextChangedListener(holder.positionWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    event.setPosition(holder.txt_position.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }catch (Exception e){}




    }



    /**
     * Caches the row's views from single_setdesign and the two watchers currently attached to the
     * edit boxes.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtfieldname;
        EditText txtcaption;
        EditText txt_position;
        CheckBox check_item;
        TextWatcher captionWatcher;
        TextWatcher positionWatcher;


        public ViewHolder(View itemView) {
            super(itemView);

            txtfieldname = (TextView) itemView.findViewById(R.id.fieldname);
            txtcaption = (EditText) itemView.findViewById(R.id.txtcaption);
            txt_position = (EditText) itemView.findViewById(R.id.txt_position);
            check_item = (CheckBox) itemView.findViewById(R.id.check_item);



        }
    }

    @Override
    public int getItemCount() {
        return DataList.size();
    }


    // Flattens each row as name, caption, position, checked, followed by "" and ":" separators
    public List<String> get_item() {
        // A fresh list is built on each call, so repeated saves do not append to earlier output.
        list_itemarray = new ArrayList<String>();

        for (int i = 0; i < DataList.size(); i++) {

            try {
                String item = DataList.get(i).getItemname();
                String cap = DataList.get(i).getCaption();
                String srno = DataList.get(i).getPosition();
                String check = DataList.get(i).getChecked();

                list_itemarray.add(item);
                list_itemarray.add(cap);
                list_itemarray.add(srno);
                list_itemarray.add(check);

                // Each row adds six entries. A row Size/Sz/2/1 gives Size, Sz, 2, 1, "", ":", so
                // three rows give 18 entries and an empty data list gives an empty result.
                list_itemarray.add("");
                list_itemarray.add(":");
            } catch (Exception e) {

            }
        }
        return list_itemarray;
    }

}
