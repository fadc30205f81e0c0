package com.bravelia.rvermasons;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bravelia.rvermasons.CartItemActivity.CartitemActivity;

import device.camera.ScannerView;

/**
 * Barcode scanner: shows the camera preview and, once a code is read, puts it into the cart's
 * CartitemActivity.tvresult (started with activity "Cart") and returns.
 */
public class Home_Scanner extends AppCompatActivity implements ScannerView.ResultHandler {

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
        if ("Cart".equals(getIntent().getStringExtra("activity"))) {
            CartitemActivity.tvresult.setText(code);
        }
        finish();
    }
}
