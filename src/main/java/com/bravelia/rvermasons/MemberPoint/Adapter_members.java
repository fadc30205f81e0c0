/*
 * Binds each member in a list owned by the caller to a row of R.layout.single_members_list,
 * filling btn_tno, btn_date and btn_points with name, date and points. Changes the activity makes
 * to that list show up after it calls notifyDataSetChanged.
 */
package com.bravelia.rvermasons.MemberPoint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravelia.rvermasons.R;

import java.util.List;

public class Adapter_members extends BaseAdapter {

    private Context context;
    private List<Object_Members> categoryList;
    private LayoutInflater inflater;

    public Adapter_members(Context context, List<Object_Members> rowItems) {
        this.context = context;
        this.categoryList = rowItems;
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public Object_Members getItem(int position) {
        return categoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id; MembersList's click handler uses the same position to index its
        // own list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The inflater is fetched on the first row and kept.
        if (inflater == null) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if (convertView == null) {
            // Inflated without a parent, so the row layout's root layout params are not applied.
            // Reused rows skip inflation.
            convertView = inflater.inflate(R.layout.single_members_list, null);
        }

        TextView btn_tno = (TextView) convertView.findViewById(R.id.btn_tno);
        TextView btn_date = (TextView) convertView.findViewById(R.id.btn_date);
        TextView btn_point = (TextView) convertView.findViewById(R.id.btn_points);


        Object_Members ObjGroupLocal = categoryList.get(position);


        // btn_tno holds the member name here, and btn_date holds the ldate value.
        btn_tno.setText(ObjGroupLocal.getMname());
        btn_date.setText(ObjGroupLocal.getLdate());
        btn_point.setText(ObjGroupLocal.getMpoints());



        return convertView;
    }
}
