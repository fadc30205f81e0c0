/*
 * Draws one divider after each child of a RecyclerView and reserves room for it. The margin is
 * converted once from dp to pixels, and orientation decides whether the divider runs across or
 * down.
 */
package com.bravelia.rvermasons;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A list divider drawn with the theme's listDivider, inset by a margin in dp. */
public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Reads the theme's android:listDivider drawable.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private final Drawable mDivider;
    private final int mOrientation;
    private final int margin;

    public MyDividerItemDecoration(Context context, int orientation, int margin) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        // Null when the theme has no listDivider, and both callbacks then draw nothing and reserve
        // no space.
        mDivider = a.getDrawable(0);
        a.recycle();
        mOrientation = orientation;
        // Converts dp to pixels and rounds. For example, 16 dp at density 2.0 gives 32 px.
        this.margin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The divider starts below the child's bottom margin. The inset is applied on the
                // left only, so the line reaches the right padding edge.
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(parent.getPaddingLeft() + margin, top,
                        parent.getWidth() - parent.getPaddingRight(), top + mDivider.getIntrinsicHeight());
            } else {
                // In horizontal mode the divider sits right of the child and is inset by margin at
                // both top and bottom.
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, parent.getPaddingTop() + margin,
                        left + mDivider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom() - margin);
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Every item, the last one included, gets the divider's height of space below it.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
