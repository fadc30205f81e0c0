package com.bravelia.rvermasons.AdminPanel.UnAssignOrderActivity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bravelia.rvermasons.R;
import com.squareup.picasso.Picasso;

/**
 * One ordered item, opened from the overdue, un-assigned and karigar order lists with the row's
 * values as extras (idesc, designno = image URL, qty, date, duedate, status, customermobile,
 * cart_id, orderno, gwt, color, mina, size, stones, remarks, customername, tagno, karigarname,
 * activity). Shows the image and every value the starter passed; empty values are left out.
 */
public class UnAsgnOrderDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_asgn_order_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Intent intent = getIntent();
        getSupportActionBar().setTitle(intent.getStringExtra("idesc"));

        String designno = intent.getStringExtra("designno");
        ImageView thumbnail = findViewById(R.id.thumbnail);
        if (designno != null && !designno.isEmpty()) {
            Picasso.with(this).load(designno).placeholder(R.drawable.appicon).into(thumbnail);
        }

        String[][] rows = {
                {"Item : ", "idesc"}, {"Order No : ", "orderno"}, {"Order ID : ", "cart_id"},
                {"Tag No. : ", "tagno"}, {"Quantity : ", "qty"}, {"Gross Wt : ", "gwt"},
                {"Order Date - ", "date"}, {"Due Date - ", "duedate"}, {"Status : ", "status"},
                {"Customer : ", "customername"}, {"Mobile : ", "customermobile"},
                {"Karigar : ", "karigarname"}, {"Size : ", "size"}, {"Color : ", "color"},
                {"Mina : ", "mina"}, {"Stones : ", "stones"}, {"Remark : ", "remarks"}};
        StringBuilder text = new StringBuilder();
        for (String[] row : rows) {
            String value = intent.getStringExtra(row[1]);
            if (value != null && !value.isEmpty() && !value.equals("null")) {
                text.append(row[0]).append(value).append('\n');
            }
        }
        TextView txt_detail = findViewById(R.id.txt_detail);
        txt_detail.setText(text.toString().trim());
    }
}
