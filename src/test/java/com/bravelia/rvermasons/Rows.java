package com.bravelia.rvermasons;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Test helper: lays a RecyclerView out at phone size and reads its rows. */
public final class Rows {

    private Rows() {
    }

    /** The list, laid out tall enough to hold every row. */
    public static RecyclerView list(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    public static RecyclerView list(Activity activity, int id) {
        return list(activity.<RecyclerView>findViewById(id));
    }

    public static View row(RecyclerView list, int position) {
        return list(list).findViewHolderForAdapterPosition(position).itemView;
    }

    public static View row(Activity activity, int id, int position) {
        return list(activity, id).findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
