/*
 * Shows each design item as a RecyclerView row with a fixed name, an editable caption and
 * position, and a checkbox, and allows at most four rows to be checked at once. The item list sits
 * in a static field so the static row holders can write caption and position edits straight back
 * into the model at their adapter position. The checked-row counter starts from the "checktotal"
 * value in the "MyPref" preferences and goes up or down on each checkbox click; the activity may
 * overwrite it after a load. get_item then flattens every model into one string list for saving.
 */
package com.bravelia.rvermasons.AdminPanel.SetDesign;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.R;

import java.util.ArrayList;
import java.util.List;

public class AdpaterSetDesign extends RecyclerView.Adapter<AdpaterSetDesign.ViewHolder>{

    /**
     * Static so the ViewHolder text watchers can reach it. It is the same list object the caller
     * passes in, so the caller's later clear/add calls show up here. Every new adapter replaces it
     * for all instances.
     */
    public static List<ModelSetDesign> DataList;
    Context ctx;
    ArrayList<String> list_itemarray;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    private LayoutInflater inflater;
    customButtonListener customListner;
    /**
     * Number of rows currently selected; a click that would select a row is refused once this
     * reaches 4.
     */
    int checktotal;


    public interface customButtonListener {
        public void onButtonClickListner(ArrayList<String> my_array, String s);
    }

    public void setCustomButtonListner(customButtonListener listener) {
        this.customListner = listener;
    }

    /**
     * The counter is seeded from the "checktotal" preference, defaulting to 0 when nothing has
     * been stored yet.
     */
    public AdpaterSetDesign(Context applicationContext, ArrayList<ModelSetDesign> dataList) {
        DataList = dataList;
        ctx = applicationContext;
        inflater = LayoutInflater.from(applicationContext);
        list_itemarray=new ArrayList<String>();
        pref = ctx.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        checktotal = pref.getInt("checktotal",0);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.single_setdesign, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final ModelSetDesign event = DataList.get(position);
        holder.txtfieldname.setText(event.getItemname());
        holder.txtcaption.setText(event.getCaption());
        holder.txt_position.setText(event.getPosition());
        // Rows are recycled, so the checkbox state is always reset from the model rather than left
        // from a previous item.
        holder.check_item.setChecked(event.getSelected());

        holder.check_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking is always allowed and lowers the count. Checking is allowed only
                // while the count is below 4: with 3 checked, a fourth succeeds and makes 4, and a
                // fifth is refused.
                if(event.getSelected()){
                    event.setSelected(false);
                    checktotal=checktotal-1;
                    // The "0"/"1" string mirrors the boolean and is the value that get_item sends.
                    event.setCheck("0");
                }
                else {
if(checktotal<4)
{                    event.setSelected(true);
                    checktotal=checktotal+1;
                    event.setCheck("1");
}
else {
    // The CheckBox has already toggled itself by the time onClick runs, so it is set back to
    // unchecked to match the unchanged model.
    holder.check_item.setChecked(false);
    AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
    builder.setTitle(null);
    builder.setMessage("You are not checked more");
    builder.setPositiveButton("OK",
            new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
    builder.show();

}


                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return DataList.size();
    }


    /**
     * Returns a fresh list with six entries per item, in order: itemname, caption, position,
     * check, an empty string and ":". For example, 2 items give 12 entries. It returns an empty
     * list when there are no items.
     */
    public List<String> get_item()
    {
        list_itemarray=new ArrayList<String>();
        for (int i = 0; i < DataList.size(); i++) {

            ModelSetDesign obj_emp=  DataList.get(i);
            String itemname = obj_emp.getItemname();
            String caption = obj_emp.getCaption();
            String position = obj_emp.getPosition();
            String check = obj_emp.getCheck();


            list_itemarray.add(itemname);
            list_itemarray.add(caption);
            list_itemarray.add(position);
            list_itemarray.add(check);
            list_itemarray.add("");
            list_itemarray.add(":");
        }

        return   list_itemarray;
    }



    public static class ViewHolder extends RecyclerView.ViewHolder {
TextView txtfieldname;
        EditText txtcaption;
        EditText txt_position;
        CheckBox check_item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            txtfieldname = itemView.findViewById(R.id.fieldname);
            txtcaption = itemView.findViewById(R.id.txtcaption);
            txt_position= itemView.findViewById(R.id.txt_position);
            check_item = itemView.findViewById(R.id.check_item);

            txtcaption.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Each keystroke is copied into the model at this holder's current position,
                    // so edits survive scrolling and are included in get_item.
                    ModelSetDesign  data = DataList.get(getAdapterPosition());
                    data.setCaption(txtcaption.getText().toString());

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            txt_position.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Same as the caption watcher: position edits go straight into the bound
                    // model.
                    ModelSetDesign data =DataList.get(getAdapterPosition());
                    data.setPosition(txt_position.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });




        }
    }
}
