package com.bravelia.rvermasons.TagCalculator;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bravelia.rvermasons.AddItem.ItemListActivity;

/**
 * Stand-in for the camera tag scanner (a device: no camera here). The tag that the camera would
 * read is typed into the text field; OK hands it over as the scanner does (into
 * ItemListActivity.tvresult when started with activity "Item List") and closes the screen.
 */
public class ScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String activity = getIntent().getStringExtra("activity");

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText code = new EditText(this);
        code.setHint("Tag No.");
        Button ok = new Button(this);
        ok.setText("OK");
        layout.addView(code);
        layout.addView(ok);
        setContentView(layout);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("Item List".equals(activity)) {
                    ItemListActivity.tvresult.setText(code.getText().toString());
                }
                finish();
            }
        });
    }
}
