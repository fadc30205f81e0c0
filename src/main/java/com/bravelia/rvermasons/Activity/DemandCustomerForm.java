/*
 * Shows one customer demand, chosen by its id, and lets the user open the product list for it.
 * onCreate reads the demid and mobile extras, then fetches every demand of that mobile with
 * GET_DEMAND. It keeps the row whose demid matches in the demand field. The Show Products button
 * depends on that field: until the reply sets it, a tap only shows a toast. Once it is set, a tap
 * passes the row's item and ranges to ProductList.
 */
package com.bravelia.rvermasons.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bravelia.rvermasons.Model.ModelMyDemand;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Retrofit_Classes.APIClient;
import com.bravelia.rvermasons.Retrofit_Classes.APiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The customer's demand behind an approval row (extras demid and mobile): its item and its weight
 * and amount ranges, read from the customer's demand list. "Show Products" opens ProductList in
 * form mode, where the products picked are saved as the demand's tags.
 */
public class DemandCustomerForm extends AppCompatActivity {

    TextView txt_item, txt_weight, txt_amount, txt_mobile;
    Button btn_product;
    String demid, mobile;
    /**
     * Null until the GET_DEMAND reply holds a row with the same demid; it stays null when no row
     * matches or the call fails.
     */
    ModelMyDemand.StockValue demand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand_customer_form);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Demand");

        demid = getIntent().getStringExtra("demid");
        mobile = getIntent().getStringExtra("mobile");

        txt_item = findViewById(R.id.txt_item);
        txt_weight = findViewById(R.id.txt_weight);
        txt_amount = findViewById(R.id.txt_amount);
        txt_mobile = findViewById(R.id.txt_mobile);
        btn_product = findViewById(R.id.btn_product);
        txt_mobile.setText(mobile);

        btn_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a tap before the reply, or after a reply with no matching row.
                if (demand == null) {
                    Toast.makeText(DemandCustomerForm.this, "Detail not found", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(DemandCustomerForm.this, ProductList.class);
                // "act" set to "form" selects ProductList's form mode; "id" carries this demand's
                // id, not the item number.
                intent.putExtra("act", "form");
                intent.putExtra("ino", demand.getIno());
                intent.putExtra("wtf", demand.getWtf());
                intent.putExtra("wtt", demand.getWtt());
                intent.putExtra("amtf", demand.getAmtf());
                intent.putExtra("amtt", demand.getAmtt());
                intent.putExtra("id", demid);
                intent.putExtra("mobile", mobile);
                startActivity(intent);
            }
        });

        APiInterface apiInterface = APIClient.getApiClient().create(APiInterface.class);
        apiInterface.GET_DEMAND(mobile).enqueue(new Callback<ModelMyDemand>() {
            @Override
            public void onResponse(Call<ModelMyDemand> call, Response<ModelMyDemand> response) {
                ModelMyDemand model = response.body();
                // A null body, for example on an error status, leaves the texts empty and demand
                // null.
                if (model == null) {
                    return;
                }
                for (ModelMyDemand.StockValue row : model.getStockList()) {
                    // Rows without an id are skipped. The loop does not stop at a match, so if two
                    // rows share the id, the last one fills the texts and demand.
                    if (row.getDemid() != null && row.getDemid().equals(demid)) {
                        demand = row;
                        txt_item.setText(row.getIno());
                        txt_weight.setText("Weight: " + row.getWtf() + " - " + row.getWtt());
                        txt_amount.setText("Amount: " + row.getAmtf() + " - " + row.getAmtt());
                    }
                }
            }

            @Override
            public void onFailure(Call<ModelMyDemand> call, Throwable t) {
                // Only a toast is shown; demand stays null, so Show Products keeps reporting that
                // no detail was found.
                Toast.makeText(DemandCustomerForm.this, "Network Issues", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
