package com.bravelia.rvermasons.AdminPanel;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bravelia.rvermasons.R;

/**
 * "Today Rate Entry" tile (extra "idesc" = the tile's label): shows its title and nothing else.
 */
public class RateEntryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_plain);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("idesc"));
    }
}
