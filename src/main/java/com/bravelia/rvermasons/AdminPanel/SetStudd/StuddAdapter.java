/*
 * Binds each ModelStudd to a row with a read-only field name and editable caption, position and
 * width. Typing writes back at once into the model, and the model lives in the list the activity
 * passed in. Each holder keeps its three TextWatchers so a recycled row can drop the old ones
 * before showing a new model. get_item turns the whole list into a flat string list for the save
 * request.
 */
package com.bravelia.rvermasons.AdminPanel.SetStudd;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.R;

import java.util.ArrayList;
import java.util.List;

public class StuddAdapter extends RecyclerView.Adapter<StuddAdapter.ViewHolder> {

    ProgressDialog pdialog;
    private LayoutInflater mInflater;
    private Activity activity;
    ArrayList<String> array_fieldname, array_caption, array_srno, array_width, list_itemarray;
    /**
     * The list reference comes from the caller, so edits made through the watchers change the
     * caller's ModelStudd objects directly.
     */
    private List<ModelStudd> DataList;
    customButtonListener customListner;
    /**
     * Callback contract that SetStudd implements and registers through setCustomButtonListner.
     */
    public interface customButtonListener {
        public void onButtonClickListner(ArrayList<String> my_array, String value);
    }

    public void setCustomButtonListner(customButtonListener listener) {
        this.customListner = listener;
    }
    public StuddAdapter(Activity activity, ArrayList<ModelStudd> DataList) {
        this.activity = activity;
        this.DataList = DataList;
        array_fieldname = new ArrayList<String>();
        array_caption = new ArrayList<String>();
        array_srno = new ArrayList<String>();
        array_width = new ArrayList<String>();
        list_itemarray = new ArrayList<String>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity)
                .inflate(R.layout.singlematerial_mobile, parent, false);

        ViewHolder holder = new ViewHolder(itemView);

        System.out.println("abc: test");
        return holder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ModelStudd model;
        model = DataList.get(position);
        try {
            // The watchers must be removed before setText. Otherwise, filling the row with this
            // model's text would fire the previous model's watchers and overwrite that other row's
            // values.
            holder.txtcaption.removeTextChangedListener(holder.captionWatcher);
            holder.txt_position.removeTextChangedListener(holder.positionWatcher);
            holder.txt_width.removeTextChangedListener(holder.widthWatcher);
            holder.txtfieldname.setText(model.getFieldname());
            holder.txtcaption.setText(model.getCaption());
            holder.txt_position.setText(model.getSrno());
            holder.txt_width.setText(model.getWidth());

            // Each new watcher is stored on the holder so the next bind of this holder can remove
            // it.
            holder.txtcaption.addTextChangedListener(holder.captionWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every keystroke copies the full current text into the model, so the model
                    // always matches the field.
                    model.setCaption(holder.txtcaption.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            holder.txt_position.addTextChangedListener(holder.positionWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    model.setSrno(holder.txt_position.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            holder.txt_width.addTextChangedListener(holder.widthWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    model.setWidth(holder.txt_width.getText().toString());
                }
                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        } catch (Exception ex) {
        }
    }
    @Override
    public int getItemCount() {
        return DataList.size();
    }
    /**
     * Besides its views, a holder keeps the watchers currently attached to its fields, because
     * TextView needs the same instance to remove a listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtfieldname;
        EditText txtcaption, txt_position, txt_width;
        TextWatcher captionWatcher, positionWatcher, widthWatcher;
        public ViewHolder(View itemView) {
            super(itemView);
            txtfieldname = (TextView) itemView.findViewById(R.id.fieldname);
            txtcaption = (EditText) itemView.findViewById(R.id.txtcaption);
            txt_position = (EditText) itemView.findViewById(R.id.txt_position);
            txt_width=(EditText)itemView.findViewById(R.id.txt_width);
        }
    }

    /**
     * Builds a fresh list on every call, with six entries per row: field name, caption, position,
     * width, an empty string and ":". Two rows give 12 entries.
     */
    public List<String> get_item() {
        list_itemarray = new ArrayList<String>();
        for (int i = 0; i < DataList.size(); i++) {
            try {
                String fieldname = DataList.get(i).getFieldname();
                String caption = DataList.get(i).getCaption();
                String srno = DataList.get(i).getSrno();
                String width = DataList.get(i).getWidth();

                list_itemarray.add(fieldname);
                list_itemarray.add(caption);
                list_itemarray.add(srno);
                list_itemarray.add(width);
                // The empty entry and ":" close each row, so the server can split rows in the
                // string form that SetStudd sends.
                list_itemarray.add("");
                list_itemarray.add(":");
            } catch (Exception ex) {

            }
        }
        return list_itemarray;
    }
}
