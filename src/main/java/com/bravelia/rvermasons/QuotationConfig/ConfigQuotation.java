/*
 * Shows the nine quotation columns named in col_array as rows in a vertical RecyclerView. onCreate
 * builds the adapter over an empty q_list, fills that same list with one Q_Config per column, each
 * with check "0", and then notifies the adapter so the rows appear.
 */
package com.bravelia.rvermasons.QuotationConfig;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.R;

import java.util.ArrayList;
import java.util.List;

public class ConfigQuotation extends AppCompatActivity {

    RecyclerView listview;
    ArrayList<Q_Config> q_list;
    ArrayList <String> temp_array;
    RecyclerView.Adapter adapter;
    /**
     * The order of this array is the row order on screen, and its length sets how many rows are
     * made.
     */
    public String[] col_array={"Tag No.","Bill Amount","Gross Weight","Net Weight","Diamond weight",
                                "Stone Weight","Rate","Labour","GST"};
    List<String> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_quotation);
         listview = (RecyclerView) findViewById(R.id.lstview);
        q_list = new ArrayList<Q_Config>();
        // The adapter holds q_list itself, so items added below show up once notifyDataSetChanged
        // runs.
        adapter = new Quotation_Adapter(q_list, this);
        RecyclerView.LayoutManager layoutmanager = new LinearLayoutManager(this);
        listview.setLayoutManager(layoutmanager);
        listview.setHasFixedSize(true);
        listview.setAdapter(adapter);
        Q_Config temp_config;
     for(int i=0;i<col_array.length;i++)
     {
         temp_config=new Q_Config();
        temp_config.setName_column(col_array[i]);
        temp_config.setCheck("0");
        q_list.add(temp_config);
    }
     // Needed because the rows were added after setAdapter; without it the list stays blank until
     // something else refreshes it.
     adapter.notifyDataSetChanged();
    }

}
