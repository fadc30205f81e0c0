package com.toptoche.searchablespinnerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Stand-in for the SearchableSpinner library view (com.toptoche.searchablespinner, served by no
 * Maven registry). The app uses it only through the Spinner API, so here it is a plain Spinner
 * without the library's search dialog.
 */
public class SearchableSpinner extends Spinner {

    public SearchableSpinner(Context context) {
        super(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
