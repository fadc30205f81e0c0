/*
 * Binds the item lines of one order to rows where each line can be checked and given a delivered
 * quantity. Each row shows the item description, its weight, its unit and a final quantity taken
 * from actualwt, shown blank when actualwt is "0". Checking a row copies the full weight into
 * actualwt. Unchecking resets it to "0". Tapping the final quantity opens a dialog for a smaller
 * amount. Each change is written into the model object and reported through the optional
 * customButtonListener, which the owning screen sets with setCustomButtonListner. Without a
 * listener, a checkbox change updates only the selected flag and skips the quantity steps.
 */
package com.bravelia.rvermasons.MMIPanel.Undelivered;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.R;

import java.util.ArrayList;

public class AdapterUndelDetail extends RecyclerView.Adapter<AdapterUndelDetail.MyViewHolder> {
    /**
     * Rows in display order; the models are edited in place, so whoever holds the same item
     * objects sees the new quantities and selections.
     */
    ArrayList<ModelDeliveredDetail.Outstanding_Value> myList;
    String str_itrnid="",str_trnid="";
    customButtonListener customListner;
    private Activity activity;

    /**
     * Arguments: row position, the item's itrnid, trnid and tno, a quantity, "check" or "uncheck",
     * and "button" from the quantity dialog or an empty string from the checkbox.
     */
    public interface customButtonListener {
        public void onButtonClickListner(int position, String itrnid, String trnid, String tno, String qty, String check, String text);
    }

    public void setCustomButtonListner(customButtonListener listener) {
        this.customListner = listener;
    }

    public AdapterUndelDetail(ArrayList<ModelDeliveredDetail.Outstanding_Value> myList, Activity activity) {
        this.myList = myList;
        this.activity = activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_deldetail, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final ModelDeliveredDetail.Outstanding_Value model = myList.get(position);

        holder.txt_item.setText(model.getIdesc());
        holder.txt_qty.setText(model.getIwt());
        holder.txt_unit.setText(model.getUnit());
        // A stored "0" means no delivered quantity yet and is shown as an empty field.
        if (model.getActualwt().equals("0")){
            holder.txt_finalqty.setText("");
        }else {
            holder.txt_finalqty.setText(model.getActualwt());
        }
        holder.txt_finalqty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Alert_View_Qty();
            }

            // The dialog is prefilled with the item's full weight. The entered value replaces
            // actualwt only if it parses as a number no larger than iwt.
            private void Alert_View_Qty() {

                AlertDialog.Builder alert_builder = new AlertDialog.Builder(activity);

                final View dialogLayout = activity.getLayoutInflater().inflate(R.layout.popup_qty, null);
                alert_builder.setView(dialogLayout);
                final AlertDialog alertshow = alert_builder.show();
                Button btn_apply = (Button) dialogLayout.findViewById(R.id.btn_apply);
                final EditText txt_qty1 = (EditText) dialogLayout.findViewById(R.id.txt_qty);
                txt_qty1.setText(model.getIwt());
                txt_qty1.setSelectAllOnFocus(true);

                alertshow.show();

                btn_apply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String txt_qty = txt_qty1.getText().toString();
                        float qty;
                        // Text that is not a number, including an empty field, leaves the dialog
                        // open and changes nothing.
                        try {
                            qty = Float.parseFloat(txt_qty);
                        } catch (NumberFormatException e) {
                            return;
                        }

                        // The entered quantity may not exceed the item's weight
                        if ((Float.parseFloat(model.getIwt())<qty)){
                            // For example, with iwt "10", entering 12 shows this message and keeps
                            // the quantity dialog open, while 10 or 7.5 is accepted.
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
                            builder.setTitle("");
                            builder.setMessage("You can't enter large value");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            builder.show();
                        }else {
                            // The raw text is stored, not the parsed float, so "7.50" stays
                            // "7.50".
                            model.setActualwt(txt_qty1.getText().toString());
                            holder.txt_finalqty.setText(txt_qty1.getText().toString());
                            // Rebinds every row, which also refreshes this row from the updated
                            // model.
                            AdapterUndelDetail.this.notifyDataSetChanged();
                            alertshow.dismiss();


                            // The checkbox is left as it is. A checked row reports "check" and an
                            // unchecked row reports "uncheck", and both pass the quantity just
                            // stored.
                            if (holder.check_item.isChecked()){
                                if (customListner != null) {
                                    customListner.onButtonClickListner(position, model.getItrnid(),model.getTrnid(), model.getTno(),txt_qty1.getText().toString(),"check","button");
                                }
                            }else {
                                if (customListner != null) {
                                    customListner.onButtonClickListner(position, model.getItrnid(),model.getTrnid(), model.getTno(),model.getActualwt(),"uncheck","button");
                                }

                            }
                        }


                    }
                });

                Button btncancel = (Button) dialogLayout.findViewById(R.id.btncancel);
                btncancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertshow.dismiss();


                    }
                });
            }


        });

        // The old listener is removed before setChecked. A recycled holder still carries the
        // previous row's listener, and setting the state would otherwise fire it for the wrong
        // model.
        holder.check_item.setOnCheckedChangeListener(null);
        holder.check_item.setChecked(model.getSelected());
        holder.check_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                // The selected flag is stored on the model so that a later rebind restores the
                // checkbox from it.
                model.setSelected(isChecked);
                if (isChecked){
                    model.setSelected(true);
                    if (customListner != null) {
                        // Checking means the whole weight is delivered; for example, iwt "10"
                        // makes actualwt "10" and shows 10 as the final quantity.
                        model.setActualwt(model.getIwt());
                        holder.txt_finalqty.setText(model.getIwt());
                        AdapterUndelDetail.this.notifyDataSetChanged();
                        customListner.onButtonClickListner(position, model.getItrnid(),model.getTrnid(), model.getTno(),model.getIwt(),"check","");
                    }
                }else {
                    model.setSelected(false);
                    if (customListner != null) {
                        // Unchecking puts the quantity back to "0", which binding shows as blank;
                        // the listener still receives the full iwt together with "uncheck".
                        model.setActualwt("0");
                        holder.txt_finalqty.setText("");
                        customListner.onButtonClickListner(position, model.getItrnid(),model.getTrnid(), model.getTno(),model.getIwt(),"uncheck","");
                    }
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Finds the row's views once, so binding does not search the layout on every scroll.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_item, txt_qty,txt_finalqty,txt_unit;
        CheckBox check_item;
        LinearLayout ll;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_item = (TextView) itemView.findViewById(R.id.txt_item);
            txt_qty = (TextView) itemView.findViewById(R.id.txt_qty);
            txt_unit = (TextView) itemView.findViewById(R.id.txt_unit);
            check_item = (CheckBox) itemView.findViewById(R.id.check_item);
            txt_finalqty = (TextView) itemView.findViewById(R.id.txt_finalqty);
            ll=(LinearLayout) itemView.findViewById(R.id.ll);
        }
    }
    /**
     * Copies the given items into a new list, so later changes to the passed list do not change
     * which rows show; the item objects themselves stay shared.
     */
    public void setFilter(ArrayList<ModelDeliveredDetail.Outstanding_Value> countryModels) {
        myList = new ArrayList<>();
        myList.addAll(countryModels);
        notifyDataSetChanged();
    }



}
