/*
 * Builds the screen once, in onCreate, from intent extras alone. The "idesc" extra titles the
 * toolbar, each non-empty image URL gets its own ImageView in linear_images, and the labelled
 * values are joined into one text block through line. Nothing is kept in fields, so recreating the
 * activity rebuilds the same views from the same intent.
 */
package com.bravelia.rvermasons.Item_Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bravelia.rvermasons.R;
import com.squareup.picasso.Picasso;

/**
 * Detail of one item: its images and values, exactly as the starter passes them (the item grid
 * Adapter_showitem, the cart CartItemAdapter, the product list AdapterProduct). No server call.
 * Values and images that are empty or absent show nothing.
 */
public class ItemDetActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_det);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        getSupportActionBar().setTitle(intent.getStringExtra("idesc"));

        LinearLayout linear_images = (LinearLayout) findViewById(R.id.linear_images);
        // Keys are read in this order, so images stack top to bottom as image, image2 to image5,
        // then tgimage; a missing or empty key adds no view at all rather than an empty one.
        String[] images = {"image", "image2", "image3", "image4", "image5", "tgimage"};
        for (String key : images) {
            String url = intent.getStringExtra(key);
            if (url != null && !url.isEmpty()) {
                ImageView imageView = new ImageView(this);
                // Lets the view resize its bounds to keep the loaded picture's aspect ratio.
                imageView.setAdjustViewBounds(true);
                linear_images.addView(imageView);
                Picasso.with(this).load(url).placeholder(R.drawable.appicon).into(imageView);
            }
        }

        StringBuilder detail = new StringBuilder();
        line(detail, "Tag No - ", intent.getStringExtra("tagno"));
        line(detail, "Design - ", intent.getStringExtra("design"));
        line(detail, "Gross Wt - ", intent.getStringExtra("gwt"));
        line(detail, "Wt - ", intent.getStringExtra("wt1"));
        line(detail, "Qty - ", intent.getStringExtra("qty"));
        line(detail, "MRP - ", intent.getStringExtra("salemrp"));
        line(detail, "Stamp - ", intent.getStringExtra("stamp"));
        line(detail, "Remarks - ", intent.getStringExtra("remarks"));
        line(detail, "Status - ", intent.getStringExtra("status"));
        TextView txt_detail = (TextView) findViewById(R.id.txt_detail);
        // trim drops the newline after the last line: tagno "T12", design absent and gwt "5.2"
        // give "Tag No - T12\nGross Wt - 5.2", and no values at all give an empty text.
        txt_detail.setText(detail.toString().trim());
    }

    /**
     * Appends "label value" plus a newline only for a non-null, non-empty value, which is how
     * absent extras vanish from the text.
     */
    private void line(StringBuilder detail, String label, String value) {
        if (value != null && !value.isEmpty()) {
            detail.append(label).append(value).append("\n");
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves as Back and returns to whichever screen started this one; true reports the
        // event handled.
        onBackPressed();
        return true;
    }
}
