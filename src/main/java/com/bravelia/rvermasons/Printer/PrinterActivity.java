/*
 * Builds a plain-text receipt from the order extras and shows it for review. On Print it sends
 * that same text to the Bluetooth printer and closes the screen.
 */
package com.bravelia.rvermasons.Printer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bravelia.rvermasons.R;

import java.util.ArrayList;
import java.util.HashMap;

import device.printer.BluetoothPrinter;

/**
 * Bluetooth receipt of a placed order (pref printer "1"): order number, party, one line per item
 * (item1..item4 of GET_PRINTDETAIL) and the MRP total; Print sends it to the printer.
 */
public class PrinterActivity extends AppCompatActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer);
        Intent intent = getIntent();
        // Each map is one order line. The loop below needs this extra to be present, and it needs
        // every map to carry a numeric salemrp.
        ArrayList<HashMap<String, String>> intent_list = (ArrayList<HashMap<String, String>>) intent.getSerializableExtra("intent_list");
        StringBuilder text = new StringBuilder();
        text.append("Order No : ").append(intent.getStringExtra("orderno")).append("\n");
        text.append("Name : ").append(intent.getStringExtra("pname")).append("\n");
        text.append("Mobile : ").append(intent.getStringExtra("cpmobile")).append("\n");
        // Sums salemrp over all lines: "100.50" and "49.50" give 150.0, printed as "MRP : 150.00".
        // Float.parseFloat throws on a missing or non-numeric value.
        float total = 0;
        for (HashMap<String, String> item : intent_list) {
            text.append(item.get("item1")).append(" ").append(item.get("item2")).append(" ")
                    .append(item.get("item3")).append(" ").append(item.get("item4")).append("\n");
            total = total + Float.parseFloat(item.get("salemrp"));
        }
        text.append("MRP : ").append(String.format("%.2f", total));
        final TextView txt_print = findViewById(R.id.txt_print);
        txt_print.setText(text.toString());
        Button btn_print = findViewById(R.id.btn_print);
        btn_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prints the text the TextView holds, which is exactly the receipt built above.
                BluetoothPrinter.print(txt_print.getText().toString());
                finish();
            }
        });
    }
}
