package com.bravelia.rvermasons;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Plain screen: shows only a title, by default the one its starter passes in the "idesc" extra.
 * The screens that extend it show nothing more.
 */
public class PlainActivity extends AppCompatActivity {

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
