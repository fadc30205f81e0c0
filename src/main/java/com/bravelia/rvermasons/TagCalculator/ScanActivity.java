package com.bravelia.rvermasons.TagCalculator;

import com.bravelia.rvermasons.AddItem.ItemListActivity;
import com.bravelia.rvermasons.Home_Scanner;

/**
 * Tag scanner: the barcode scanner screen, but once a tag is read it puts it into the design list's
 * ItemListActivity.tvresult (started with activity "Item List") and returns.
 */
public class ScanActivity extends Home_Scanner {

    @Override
    public void handleResult(String code) {
        if ("Item List".equals(getIntent().getStringExtra("activity"))) {
            ItemListActivity.tvresult.setText(code);
        }
        finish();
    }
}
