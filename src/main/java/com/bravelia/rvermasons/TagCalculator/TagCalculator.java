/*
 * Shows an empty "Tag Calculator" screen made of only the toolbar and the plain layout. It reads
 * no extras.
 */
package com.bravelia.rvermasons.TagCalculator;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bravelia.rvermasons.R;

/**
 * The "Tag Calculator" screen: its title and nothing more (its starters pass activity/idesc
 * only).
 */
public class TagCalculator extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_mmi);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is fixed, whatever extras the starter passes.
        getSupportActionBar().setTitle("Tag Calculator");
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like Back.
        onBackPressed();
        return true;
    }
}
