/*
 * Opens the web page passed in the "clickurl" extra inside this app, with the "activity" extra as
 * the toolbar title. Back first steps through the WebView's page history and leaves the screen
 * only when there is none. Up always leaves at once.
 */
package com.bravelia.rvermasons;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Shows a tile's web page: loads the "clickurl" extra in a WebView, titled by the "activity"
 * extra (the tile's caption).
 */
public class WebActivity extends AppCompatActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        Intent intent = getIntent();
        String clickurl = intent.getStringExtra("clickurl");
        String activity = intent.getStringExtra("activity");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        TextView actiontitle = findViewById(R.id.toolbar_title);
        actiontitle.setText(activity);

        webView = findViewById(R.id.webView);
        // JavaScript is turned on so that pages which need scripts work.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        // A null or empty URL loads nothing, and the screen shows a blank WebView.
        if (clickurl != null && !clickurl.isEmpty()) {
            webView.loadUrl(clickurl);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page while there is one, and closes the screen only when the
        // first page is showing.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up skips the page history and closes the screen right away.
        finish();
        return true;
    }
}
