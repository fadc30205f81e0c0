/*
 * Admin screen that only sets up the shared plain layout and a toolbar titled "Add Banner"; it has
 * no inputs and loads nothing.
 */
package com.bravelia.rvermasons.AdminPanel.AddBanner;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bravelia.rvermasons.R;

/**
 * "Add Banner" tile (no extras): shows its title and nothing else.
 */
public class AddBanner extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses activity_admin_plain, which must contain the toolbar view found next.
        setContentView(R.layout.activity_admin_plain);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Add Banner");
    }
}
