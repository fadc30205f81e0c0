/*
 * Supplies city rows to an adapter view and filters them by a typed query. Every search runs over
 * the full list passed to the constructor, and the matches replace the shown list. getCount,
 * getItem and getView therefore index into the filtered list. Callers that map a selected position
 * back to a city should read getModifyList(), which returns that current list.
 */
package com.bravelia.rvermasons.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bravelia.rvermasons.Model.Model_City;
import com.bravelia.rvermasons.R;

import java.util.ArrayList;
import java.util.List;

public class Adapter_city extends BaseAdapter implements Filterable {
    private LayoutInflater inflater;
    /**
     * The rows currently shown. It starts as the constructor list and is replaced by each
     * published filter result.
     */
    private List<Model_City> groupList;
    /**
     * The full, unfiltered source for every search, so shortening or clearing the query brings
     * removed rows back.
     */
    List<Model_City> mStringFilterList;
    ValueFilter valueFilter;
    private AppCompatActivity activity;

    private Context context;

    public Adapter_city(Context context, int textViewResourceId, List<Model_City> grplist) {
        this.context = context;
        this.groupList = grplist;
        // Both fields refer to the same list until the first filter result is published.
        this.mStringFilterList = grplist;

    }

    @Override
    public int getCount() {
        return groupList.size();
    }

    @Override
    public Object getItem(int position) {
        return groupList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position in the current list, so it changes whenever the filter result
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Created on first use from the stored context.
        if (inflater == null)

        {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        // A recycled row is reused as is; only its text is reset below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.groupitems, null);
        }

        TextView p = (TextView) convertView
                .findViewById(R.id.groupname);

        p.setText(groupList.get(position).getCityname());

        return convertView;

    }

    @Override
    public Filter getFilter() {
        if (valueFilter == null) {

            // Created once and reused on later calls, so all filtering goes through one instance.
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }

    private class ValueFilter extends Filter {

        /**
         * Runs on a background thread. A null or empty query returns the full list; otherwise a
         * row matches when its city name or city id contains the query, ignoring case. For
         * example, "pu" becomes "PU" and matches a city named "Pune".
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // We implement here the filter logic
            if (constraint == null || constraint.length() <= 0) {
                // No filter implemented we return all the list
                results.values = mStringFilterList;
                results.count = mStringFilterList.size();

            } else {
                // We perform filtering operation
                List<Model_City> sampleList = new ArrayList<Model_City>();
                for (int i = 0; i < mStringFilterList.size(); i++) {

                    if (mStringFilterList.get(i).getCityname().toUpperCase().contains(constraint.toString().toUpperCase()) || mStringFilterList.get(i).getCityid().toUpperCase().contains(constraint.toString().toUpperCase())) {
                        String itemname = mStringFilterList.get(i).getCityname();
                        String ino = mStringFilterList.get(i).getCityid();

                        // Each match is copied into a new Model_City, built with the id first and
                        // the name second.
                        Model_City grp = new Model_City(ino, itemname);
                        sampleList.add(grp);

                    }
                }

                results.count = sampleList.size();
                results.values = sampleList;

            }


            return results;
        }

        /**
         * Runs on the UI thread. The cast requires an ArrayList, and an empty query publishes the
         * constructor list itself, so that list must be an ArrayList too.
         */
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            groupList = (ArrayList<Model_City>) results.values;

            notifyDataSetChanged();
        }

    }
    /**
     * Returns the list currently shown, filtered or full, in display order.
     */
    public List<Model_City> getModifyList() {
        return groupList;
    }

}
