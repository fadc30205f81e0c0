/*
 * Shows one ordered item from the extras alone, with no network call besides Picasso's image load.
 * The extra "idesc" fills both the toolbar title and the description line.
 */
package com.bravelia.rvermasons.MyOrderActivity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bravelia.rvermasons.R;
import com.squareup.picasso.Picasso;

/**
 * One ordered item: its image and the values its row passes (item, order, quantity, dates, status).
 */
public class OrderDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        Intent intent = getIntent();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(intent.getStringExtra("idesc"));

        ((TextView) findViewById(R.id.txt_idesc)).setText(intent.getStringExtra("idesc"));
        ((TextView) findViewById(R.id.txt_orderno)).setText("Order No - " + intent.getStringExtra("orderno"));
        ((TextView) findViewById(R.id.txt_qty)).setText("Quantity - " + intent.getStringExtra("qty"));
        ((TextView) findViewById(R.id.txt_date)).setText("Date - " + intent.getStringExtra("date"));
        ((TextView) findViewById(R.id.txt_duedate)).setText("Due Date - " + intent.getStringExtra("duedate"));
        ((TextView) findViewById(R.id.txt_status)).setText("Status - " + intent.getStringExtra("status"));
        ImageView logo = findViewById(R.id.logo);
        // The "designno" extra is used as the image URL, with appicon shown until the load
        // completes.
        Picasso.with(this).load(intent.getStringExtra("designno")).placeholder(R.drawable.appicon).into(logo);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like back, and true marks the navigation as handled.
        onBackPressed();
        return true;
    }
}
