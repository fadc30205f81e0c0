package com.bravelia.rvermasons.TagCalculator;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bravelia.rvermasons.AddItem.ItemListActivity;

import device.camera.ScannerView;

/**
 * Tag scanner: shows the camera preview and, once a tag is read, puts it into the design list's
 * ItemListActivity.tvresult (started with activity "Item List") and returns.
 */
public class ScanActivity extends AppCompatActivity implements ScannerView.ResultHandler {

    ScannerView scannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scannerView = new ScannerView(this);
        setContentView(scannerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void handleResult(String code) {
        if ("Item List".equals(getIntent().getStringExtra("activity"))) {
            ItemListActivity.tvresult.setText(code);
        }
        finish();
    }
}
