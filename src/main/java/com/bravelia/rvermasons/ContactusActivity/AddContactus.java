package com.bravelia.rvermasons.ContactusActivity;

import android.os.Bundle;
import android.widget.TextView;

import com.bravelia.rvermasons.PlainActivity;
import com.bravelia.rvermasons.R;

/** Plain screen (see PlainActivity), started with no extras: titled "Add Contact us", as its tile. */
public class AddContactus extends PlainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.toolbar_title)).setText("Add Contact us");
    }
}
