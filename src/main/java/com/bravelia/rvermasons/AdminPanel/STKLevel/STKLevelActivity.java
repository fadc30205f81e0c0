package com.bravelia.rvermasons.AdminPanel.STKLevel;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bravelia.rvermasons.R;

/**
 * "STK Level" tile (extra "idesc" = the tile's label). Its list call, APiInterface.GetSTKBranch (ModelStk),
 * returns a model no code reads, so what a row holds is unknown: this is the plainest screen, its
 * title and nothing else.
 */
public class STKLevelActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_plain);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("idesc"));
    }
}
