/*
 * Feeds ModelProductGallery items to a list-style widget and fills each row from the
 * single_productgallery layout with an image, the name with its tag count, the weight and the
 * price. It creates the inflater on first use and reuses row views when the widget supplies them.
 * Tapping a row opens ShowitemActivity with the item's fields as extras, plus the tsnolist given
 * to the constructor. setFilter swaps in a copied list and tells the widget to redraw.
 */
package com.bravelia.rvermasons.ProductGalleryActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravelia.rvermasons.Item_Activity.ShowitemActivity;
import com.bravelia.rvermasons.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AdapterProductGallery extends BaseAdapter {
    private Activity activity;
    Bitmap bmp;

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Sent unchanged with every ShowitemActivity launch from this adapter.
     */
    String tsnolist;




    /**
     * Current rows; getCount, getItem and getView index it by position, and setFilter replaces it.
     */
    List<ModelProductGallery> DataList;


    private LayoutInflater inflater;

    public AdapterProductGallery(Activity activity, List<ModelProductGallery> billionairesItems,String tsnolist) {
        this.activity = activity;
        this.DataList = billionairesItems;
        this.tsnolist= tsnolist;
    }

    @Override
    public int getCount() {
        return DataList.size();
    }

    @Override
    public Object getItem(int location) {
        return DataList.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so the id for an item changes when setFilter reorders or
        // shrinks the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // Created on the first call and kept for every later row.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates only when there is no recycled view, and the code below rebinds every field and
        // the click listener, so a reused row shows nothing from its old position.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.single_productgallery, null);

        TextView product = (TextView) convertView.findViewById(R.id.mrptext);
        TextView wt = (TextView) convertView.findViewById(R.id.txt_wt);
        RelativeLayout ll=(RelativeLayout)convertView.findViewById(R.id.ll);
        CheckBox chk=(CheckBox)convertView.findViewById(R.id.check_share);


        ImageView thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);


        final ModelProductGallery model=DataList.get(position);

        Picasso.with(activity)
                .load(model.getImgurl())
                .placeholder(R.drawable.appicon)   // optional
                .into(thumbnail);

        // For example, product "Ring" with total_tag "4" shows "Ring (4)"; a null field prints as
        // "null" through string concatenation.
        product.setText(model.getProduct() +" (" + model.getTotal_tag()+ ")");
        // For example, wt "5.2" and price "1200" show "WT : 5.2 PRICE : 1200".
        wt.setText("WT : " + model.getWt()+ " PRICE : " + model.getPrice());

        // A new listener is set on each bind and replaces the one left from the row's earlier
        // position, so a click always uses this position's model.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pref = activity.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                editor = pref.edit();
                // Extra mapping: galleryid is sent as both idesc and gwt, price as both nwt and
                // mrp, the image URL as designno, product as dwt and wt as swt, and activity is
                // always "product".
                Intent commentsIntent = new Intent(activity.getApplicationContext(), ShowitemActivity.class);
                commentsIntent.putExtra("idesc", model.getGalleryid());
                commentsIntent.putExtra("designno", model.getImgurl());
                commentsIntent.putExtra("gwt", model.getGalleryid());
                commentsIntent.putExtra("nwt", model.getPrice());
                commentsIntent.putExtra("dwt", model.getProduct());
                commentsIntent.putExtra("swt", model.getWt());
                commentsIntent.putExtra("mrp", model.getPrice());
                commentsIntent.putExtra("activity", "product");
                commentsIntent.putExtra("tsnolist", tsnolist);
                activity.startActivity(commentsIntent);

            }
        });


        return convertView;
    }



    /**
     * Copies the items into a fresh list and redraws, so positions and ids start again from 0 over
     * the new contents.
     */
    public void setFilter(List<ModelProductGallery> countryModels) {
        DataList = new ArrayList<>();
        DataList.addAll(countryModels);
        notifyDataSetChanged();
    }


}
