/*
 * Serves area rows to a dropdown and filters them as the user types. groupList is what getCount,
 * getView and getModifyList expose, while mStringFilterList keeps the full list. ValueFilter
 * builds a sublist by case-insensitive substring match on name or id, and publishResults swaps it
 * in as groupList. An empty query swaps the full list back in.
 */
package com.bravelia.rvermasons.TraderPanel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Area dropdown with search by name or id, like Adapter.Adapter_city. groupList holds what is
 * shown; mStringFilterList holds the full list that filtering starts from. Rows use the layout
 * passed in, whose root is a TextView.
 */
public class Register_cityAdapter extends BaseAdapter implements Filterable {
    private LayoutInflater inflater;
    private List<Register_cityObject> groupList;
    List<Register_cityObject> mStringFilterList;
    ValueFilter valueFilter;
    private Context context;
    private int layout;

    public Register_cityAdapter(Context context, int textViewResourceId, List<Register_cityObject> grplist) {
        this.context = context;
        this.layout = textViewResourceId;
        // Both fields start as the caller's own list object, not a copy. Filtering replaces
        // groupList with a new list, and mStringFilterList stays the full one.
        this.groupList = grplist;
        this.mStringFilterList = grplist;
    }

    @Override
    public int getCount() {
        return groupList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the name string rather than the Register_cityObject, which is the text the
        // dropdown puts in the field when a row is picked.
        return groupList.get(position).getCityname();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row's position in the current, possibly filtered, list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Created lazily on the first row so the constructor needs no inflater.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        // Recycled rows are reused as they are. The layout's root must be a TextView, or the cast
        // below throws a ClassCastException.
        if (convertView == null) {
            convertView = inflater.inflate(layout, parent, false);
        }
        ((TextView) convertView).setText(groupList.get(position).getCityname());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        // One filter is made and reused for every query.
        if (valueFilter == null) {
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }

    private class ValueFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty query returns the full list, which undoes any earlier filter.
            if (constraint == null || constraint.length() <= 0) {
                results.values = mStringFilterList;
                results.count = mStringFilterList.size();
            } else {
                List<Register_cityObject> sampleList = new ArrayList<Register_cityObject>();
                for (int i = 0; i < mStringFilterList.size(); i++) {
                    Register_cityObject city = mStringFilterList.get(i);
                    // Both sides are upper-cased, so the query "tra" matches the name "Central",
                    // and a digit query can match the id instead of the name.
                    if (city.getCityname().toUpperCase().contains(constraint.toString().toUpperCase())
                            || city.getCityid().toUpperCase().contains(constraint.toString().toUpperCase())) {
                        sampleList.add(city);
                    }
                }
                results.count = sampleList.size();
                results.values = sampleList;
            }
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread after performFiltering has finished on a worker thread.
            // Positions now index the new list, so callers must map a picked position through
            // getModifyList.
            groupList = (List<Register_cityObject>) results.values;
            notifyDataSetChanged();
        }
    }

    /** The current, possibly filtered, list; a dropdown position indexes into it. */
    public List<Register_cityObject> getModifyList() {
        return groupList;
    }
}
