/*
 * Adapts any list to Android's built-in two-line row layout. The caller supplies the list and two
 * functions, and each bind applies them to the item at that position to fill text1 and text2.
 */
package com.bravelia.rvermasons.AdminPanel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.function.Function;

/** One two-line row per item: the first line and the second line the given functions make of it. */
public class TwoLineAdapter<R> extends RecyclerView.Adapter<TwoLineAdapter.MyViewHolder> {

    private final List<R> myList;
    private final Function<R, String> line1;
    private final Function<R, String> line2;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView text1, text2;

        public MyViewHolder(View view) {
            super(view);
            text1 = (TextView) view.findViewById(android.R.id.text1);
            text2 = (TextView) view.findViewById(android.R.id.text2);
        }
    }

    /**
     * The list is kept by reference, not copied, so changes the caller makes to it appear after a
     * notify call.
     */
    public TwoLineAdapter(List<R> myList, Function<R, String> line1, Function<R, String> line2) {
        this.myList = myList;
        this.line1 = line1;
        this.line2 = line2;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Both functions run again on every bind, so they should be cheap and must accept every
        // item the list can hold.
        holder.text1.setText(line1.apply(myList.get(position)));
        holder.text2.setText(line2.apply(myList.get(position)));
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }
}
