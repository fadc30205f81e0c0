package com.bravelia.rvermasons.WhyMembership;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bravelia.rvermasons.R;

/**
 * Plain screen: the tree says nothing of what it shows, so it carries only the title its starter
 * passes in the "idesc" extra.
 */
public class WhyMembership extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        TextView actiontitle = findViewById(R.id.toolbar_title);
        actiontitle.setText(getIntent().getStringExtra("idesc"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
