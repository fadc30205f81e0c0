/*
 * Keeps a parallel items and selection array pair, and shows the current choice through a
 * one-entry adapter. Tapping opens a check-box dialog, each box updates the selection and the
 * label at once, and OK reports the result to the listener.
 */
package com.bravelia.rvermasons;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/**
 * A spinner that picks several entries: tapping it opens a dialog of check boxes. The spinner
 * shows the picked entries joined with ", ", which is also what getSelectedItem() returns.
 */
public class MultiSelectionSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener {

    public interface OnMultipleItemsSelectedListener {
        void selectedIndices(List<Integer> indices);

        void selectedStrings(List<String> strings);
    }

    private OnMultipleItemsSelectedListener listener;
    /**
     * Starts empty, so a tap before setItems opens a dialog with no entries.
     */
    private String[] items = new String[0];
    private boolean[] selection = new boolean[0];
    /**
     * Always holds exactly one entry, the joined label. It starts as "" so the spinner draws an
     * empty line.
     */
    private final ArrayAdapter<String> simpleAdapter;

    public MultiSelectionSpinner(Context context) {
        this(context, null);
    }

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        simpleAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        // Adds a single empty entry so the spinner shows a blank label before any selection
        // exists.
        simpleAdapter.add("");
        super.setAdapter(simpleAdapter);
    }

    public void setListener(OnMultipleItemsSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces all items and clears every check, since a new boolean array is all false.
     */
    public void setItems(List<String> list) {
        items = list.toArray(new String[0]);
        selection = new boolean[items.length];
        showSelection();
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // which indexes items. Changes apply at once and are not rolled back if the dialog is
        // dismissed without OK, but the listener only hears of them through OK.
        selection[which] = isChecked;
        showSelection();
    }

    @Override
    public boolean performClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMultiChoiceItems(items, selection, this);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.selectedIndices(getSelectedIndices());
                    listener.selectedStrings(getSelectedStrings());
                }
            }
        });
        builder.show();
        return true;
    }

    public String getSelectedItemsAsString() {
        // For example, items Gold, Silver, Platinum with the first and last checked give "Gold,
        // Platinum". No checks give "".
        return String.join(", ", getSelectedStrings());
    }

    private List<String> getSelectedStrings() {
        List<String> picked = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            if (selection[i]) {
                picked.add(items[i]);
            }
        }
        return picked;
    }

    private List<Integer> getSelectedIndices() {
        List<Integer> picked = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            if (selection[i]) {
                picked.add(i);
            }
        }
        return picked;
    }

    private void showSelection() {
        simpleAdapter.clear();
        simpleAdapter.add(getSelectedItemsAsString());
    }
}
