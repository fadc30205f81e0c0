/*
 * Supplies the home grid with one view per ObjectMain: each view shows the caption and loads the
 * image URL through Picasso. Item ids are simply list positions.
 */
package com.bravelia.rvermasons.MainActivity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravelia.rvermasons.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * BaseAdapter for the home tiles: image and caption. Taps are handled by the grid's item click
 * listener, which routes by the tile's type.
 */
public class AdapterMain extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    List<? extends ObjectMain> DataList;

    public AdapterMain(Activity activity, List<? extends ObjectMain> dataList) {
        this.activity = activity;
        this.DataList = dataList;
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
        // The position is the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched once and reused for every later row.
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.single_home, null);

        TextView caption = convertView.findViewById(R.id.txt_caption);
        ImageView thumbnail = convertView.findViewById(R.id.thumbnail);

        ObjectMain model = DataList.get(position);
        caption.setText(model.getCaption());
        // A null or empty URL shows appicon directly, which also clears an image left from a
        // recycled view. Other URLs show appicon until Picasso finishes loading.
        if (model.getImgurl() != null && !model.getImgurl().isEmpty()) {
            Picasso.with(activity).load(model.getImgurl()).placeholder(R.drawable.appicon).into(thumbnail);
        } else {
            thumbnail.setImageResource(R.drawable.appicon);
        }
        return convertView;
    }
}
