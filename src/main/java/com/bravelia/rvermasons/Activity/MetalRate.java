/*
 * Fetches the rate feed once, when the screen is created, through the second Retrofit client
 * (getApiClient_M). It builds one plain TextView per symbol into linear_rates. Nothing refreshes
 * the list afterwards. A null or empty reply shows a toast and leaves the list as it was.
 */
package com.bravelia.rvermasons.Activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bravelia.rvermasons.Model.Get_Rate;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Retrofit_Classes.APIClient;
import com.bravelia.rvermasons.Retrofit_Classes.APiInterface;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * "Metal Rate": the current rates of the rate feed (jsonBraveLia.aspx, the feed MainActivity's
 * rate board reads), one line per symbol with bid, ask, high and low.
 */
public class MetalRate extends AppCompatActivity {

    LinearLayout linear_rates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metal_rate);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        TextView actiontitle = findViewById(R.id.toolbar_title);
        actiontitle.setText("Metal Rate");

        linear_rates = findViewById(R.id.linear_rates);

        APiInterface aPiInterface_M = APIClient.getApiClient_M().create(APiInterface.class);
        Call<Get_Rate> call = aPiInterface_M.getUsers("jsonBraveLia.aspx");
        call.enqueue(new Callback<Get_Rate>() {
            @Override
            public void onResponse(Call<Get_Rate> call, retrofit2.Response<Get_Rate> response) {
                Get_Rate rate = response.body();
                // A null body or an empty item list counts as no data and returns before
                // removeAllViews, so the existing rows stay.
                if (rate == null || rate.item.size() == 0) {
                    Toast.makeText(MetalRate.this, "No Record Found", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Cleared before adding, so the list holds only this reply's rows.
                linear_rates.removeAllViews();
                for (Get_Rate.Rate_Value value : rate.item) {
                    TextView row = new TextView(MetalRate.this);
                    // The padding values are raw pixels, not dp, so the same 16 looks smaller on
                    // denser screens.
                    row.setPadding(16, 16, 16, 16);
                    row.setText(value.getSymbol() + "   Bid " + value.getBid() + "   Ask " + value.getAsk()
                            + "   H " + value.getHigh() + "   L " + value.getLow());
                    linear_rates.addView(row);
                }
            }

            @Override
            public void onFailure(Call<Get_Rate> call, Throwable t) {
                // Shows the failure's own message; the list keeps whatever it held.
                Toast.makeText(MetalRate.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
