package com.bravelia.rvermasons.FeedbackApp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bravelia.rvermasons.R;

/**
 * The MMI "Customer Feedback" panel. The tree holds only the API signatures of its calls
 * (login.php, get_question.php, get_prev_ques.php, insert_question.php) and nothing of what the
 * screen shows or of the question list's keys, so it is the plainest screen: the panel's title.
 */
public class FeedbackLoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_mmi);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Customer Feedback");
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
