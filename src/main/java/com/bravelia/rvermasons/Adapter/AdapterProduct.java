/*
 * Renders a checkable product list in which each ModelProduct.StockValue row shows a Glide-loaded
 * image, tag number, serial number, gross and net weight, and sale MRP. Tapping a row opens
 * ItemDetActivity with that item's fields plus fixed placeholder values. Toggling the checkbox
 * writes "1" or "0" into the model's select field and reports the change to an optional
 * customButtonListener. Check state is kept in the models rather than the views, so recycled rows
 * show the correct state after rebinding.
 */
package com.bravelia.rvermasons.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bravelia.rvermasons.Item_Activity.ItemDetActivity;
import com.bravelia.rvermasons.Model.ModelProduct;
import com.bravelia.rvermasons.R;

import java.util.ArrayList;

public class AdapterProduct extends RecyclerView.Adapter<AdapterProduct.viewHolder> {
    ArrayList<ModelProduct.StockValue> stockList;
    Context context;
    /**
     * Optional: null until setCustomButtonListner is called, and each use is guarded by a null
     * check.
     */
    customButtonListener customListner;
    String check;
    /**
     * Receives checkbox changes: the row's tsno and tgno, the position captured at bind time, and
     * "check" or "unchecked".
     */
    public interface customButtonListener
    {
        public void onButtonClickListner(String tsno, String tgno, int position, String value);
    }
    public void setCustomButtonListner(customButtonListener listener)
    {
        this.customListner = listener;
    }

    public AdapterProduct(ArrayList<ModelProduct.StockValue> stockList, Context context,String check) {
        this.stockList = stockList;
        this.context = context;
        this.check = check;
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_product_list, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(final viewHolder holder, final int position) {

        final ModelProduct.StockValue recyclerModel = stockList.get(position);

        try {
            // DiskCacheStrategy.ALL caches both the fetched and the resized image. Any exception
            // from the load call is swallowed, so the text fields below still bind.
            Glide.with(context).load(recyclerModel.getItemimage())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(holder.imageView);
        }
        catch (Exception ex){

        }
        holder.txt_tgno.setText(recyclerModel.getTgno());
        holder.txt_sno.setText(recyclerModel.getTsno());
        holder.txt_wt.setText(recyclerModel.getGwt());
        holder.txt_nwt.setText(recyclerModel.getWt());
        holder.txt_mrp.setText(recyclerModel.getSalemrp());
        holder.llitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // ItemDetActivity gets the row's image, tag number, gross weight, net weight (as
                // "wt1"), MRP, tsno and status. Every other extra is an empty string, except
                // "rlid", which is "0".
                Intent intent = new Intent(context, ItemDetActivity.class);
                intent.putExtra("idesc","");
                intent.putExtra("image",recyclerModel.getItemimage());
                intent.putExtra("image2","");
                intent.putExtra("image3","");
                intent.putExtra("image4","");
                intent.putExtra("image5","");
                intent.putExtra("tagno",recyclerModel.getTgno());
                intent.putExtra("gwt",recyclerModel.getGwt());
                intent.putExtra("qty","");
                intent.putExtra("tpre","");
                intent.putExtra("design","");
                intent.putExtra("salemrp",recyclerModel.getSalemrp());
                intent.putExtra("tsno",recyclerModel.getTsno());
                intent.putExtra("item1","");
                intent.putExtra("item2","");
                intent.putExtra("item3","");
                intent.putExtra("item4","");
                intent.putExtra("rlid","0");
                intent.putExtra("remarks","");
                intent.putExtra("shpc","");
                intent.putExtra("stamp","");
                intent.putExtra("tgimage","");
                intent.putExtra("wt1",recyclerModel.getWt());
                intent.putExtra("actvity","");
                intent.putExtra("remarks","");
                intent.putExtra("status",recyclerModel.getStatus());
                intent.putExtra("min_stock","");
               context.startActivity(intent);
            }
        });

        // The old listener is removed before the checked state is set. Otherwise a listener left
        // over from the row this holder showed before would fire and change that other model's
        // select value.
        holder.check_item.setOnCheckedChangeListener(null);
        // Select "1" means checked; any other value, including "0", shows unchecked. getSelect()
        // must not be null.
        if (recyclerModel.getSelect().equals("1")) {
            holder.check_item.setChecked(true);
        } else {
            holder.check_item.setChecked(false);
        }
        holder.check_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reads the view's current state, which matches isChecked because the callback
                // fires after the change.
                if (holder.check_item.isChecked()) {
                    recyclerModel.setSelect("1");
                    // The model is updated before notifyDataSetChanged, so the rebind reads the
                    // new value. For example, ticking an unchecked row sets select to "1", rebinds
                    // it as checked, and sends "check" to the listener.
                    notifyDataSetChanged();
                    holder.check_item.setSelected(isChecked);
                    if(customListner != null){
                        customListner.onButtonClickListner(recyclerModel.getTsno(), recyclerModel.getTgno(), position,"check");
                    }
                } else {
                    recyclerModel.setSelect("0");
                    notifyDataSetChanged();
                    holder.check_item.setSelected(isChecked);
                    if(customListner != null){
                        customListner.onButtonClickListner(recyclerModel.getTsno(), recyclerModel.getTgno(), position,"unchecked");
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return stockList.size();
    }

    /**
     * Holds a row's views, looked up once per inflated layout; llitem is the row's tap target.
     */
    public class viewHolder extends RecyclerView.ViewHolder {
        TextView txt_tgno, txt_sno, txt_wt, txt_nwt, txt_mrp;
        CheckBox check_item;
        ImageView imageView;
        LinearLayout llitem;

        public viewHolder(View itemView) {
            super(itemView);
            txt_tgno = (TextView) itemView.findViewById(R.id.txt_tgno);
            check_item = (CheckBox) itemView.findViewById(R.id.check_item);
            txt_sno = (TextView) itemView.findViewById(R.id.txt_sno);
            txt_nwt = (TextView) itemView.findViewById(R.id.txt_nwt);
            txt_mrp = (TextView) itemView.findViewById(R.id.txt_mrp);
            imageView = (ImageView) itemView.findViewById(R.id.item_img);
            txt_wt = (TextView) itemView.findViewById(R.id.txt_wt);
            llitem = (LinearLayout) itemView.findViewById(R.id.llitem);

        }
    }
}
