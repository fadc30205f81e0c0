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
 * Receipt laid out by the print configuration (pref printer "2"): each "header" row prints its
 * prefix and the first item's var1 value; each "subheader" row prints once, as column labels, its
 * prefix, var1, var2 and var4; each other row prints, for every item, its prefix and
 * the item values named in var1/var2/var4 (comma lists of GET_PRINTDETAIL2 keys). Print sends it
 * to the printer.
 */
public class PrinterScreen extends AppCompatActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer);
        Intent intent = getIntent();
        ArrayList<HashMap<String, String>> intent_list = (ArrayList<HashMap<String, String>>) intent.getSerializableExtra("intent_list");
        ArrayList<HashMap<String, String>> intent_listconfig = (ArrayList<HashMap<String, String>>) intent.getSerializableExtra("intent_listconfig");
        StringBuilder text = new StringBuilder();
        for (HashMap<String, String> config : intent_listconfig) {
            if (config.get("ptype").equals("header")) {
                text.append(config.get("prefix")).append(" ").append(value(intent_list.get(0), config.get("var1"))).append("\n");
            } else if (config.get("ptype").equals("subheader")) {
                text.append(config.get("prefix")).append(config.get("var1")).append(" ").append(config.get("var2")).append(" ").append(config.get("var4")).append("\n");
            }
        }
        for (HashMap<String, String> item : intent_list) {
            for (HashMap<String, String> config : intent_listconfig) {
                String ptype = config.get("ptype");
                if (!ptype.equals("header") && !ptype.equals("subheader")) {
                    text.append(config.get("prefix"));
                    for (String var : new String[]{config.get("var1"), config.get("var2"), config.get("var4")}) {
                        text.append(" ").append(value(item, var));
                    }
                    text.append("\n");
                }
            }
        }
        final TextView txt_print = findViewById(R.id.txt_print);
        txt_print.setText(text.toString().trim());
        Button btn_print = findViewById(R.id.btn_print);
        btn_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BluetoothPrinter.print(txt_print.getText().toString());
                finish();
            }
        });
    }

    private String value(HashMap<String, String> item, String keys) {
        StringBuilder line = new StringBuilder();
        for (String key : keys.split(",")) {
            if (item.containsKey(key)) {
                line.append(line.length() == 0 ? "" : " ").append(item.get(key));
            }
        }
        return line.toString();
    }
}
