/*
 * Shows the tags in stock and the tags scanned so far, each with its count. onCreate builds the
 * Retrofit client by ECAT_TYPE and loads the stock list once. onResume, which always runs after
 * onCreate, loads the scanned list with that same client. Both calls post the same saved
 * connection settings and mobile, and both answers share ModelPStock and the nested TagAdapter.
 */
package com.bravelia.rvermasons.MMIPanel.PhysicalStock;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.MMIPanel.Summery.SummeryActivity;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.RFID.RFIDActivity;
import com.bravelia.rvermasons.Retrofit_Classes.APIClient;
import com.bravelia.rvermasons.Retrofit_Classes.APiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The "Physical Stock" panel: the tags in stock (get_pstock.php) and the tags scanned so far
 * (get_pscanned.php), with buttons to open the summary by category (SummeryActivity) and the RFID
 * scan screen, whose submit posts the scanned tags. The scanned list reloads on return.
 */
public class PhysicalStock extends AppCompatActivity {

    /**
     * The stock list is loaded once in onCreate; the scanned list reloads in onResume.
     */
    RecyclerView recycle_stock, recycle_scanned;
    TextView txt_stock, txt_scanned;
    SharedPreferences pref;
    ProgressDialog pdialog;
    private APiInterface aPiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_physical_stock);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Physical Stock");
        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        txt_stock = findViewById(R.id.txt_stock);
        txt_scanned = findViewById(R.id.txt_scanned);
        recycle_stock = findViewById(R.id.recycle_stock);
        recycle_stock.setLayoutManager(new LinearLayoutManager(this));
        recycle_scanned = findViewById(R.id.recycle_scanned);
        recycle_scanned.setLayoutManager(new LinearLayoutManager(this));

        // Both buttons start screens without extras. Coming back from either one triggers onResume
        // and so a fresh scanned list.
        Button btn_summery = findViewById(R.id.btn_summery);
        btn_summery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PhysicalStock.this, SummeryActivity.class));
            }
        });
        Button btn_scan = findViewById(R.id.btn_scan);
        btn_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PhysicalStock.this, RFIDActivity.class));
            }
        });

        String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        // Type "2" talks to the server at the saved IP instead of the default client
        if (ECAT_TYPE.equals("2")) {
            // Retrofit needs a base URL ending in a slash, which the "/rvermasons/" suffix
            // supplies.
            aPiInterface = new Retrofit.Builder()
                    .baseUrl("http://" + pref.getString("ip", "") + "/rvermasons/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(APiInterface.class);
        } else {
            aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        }

        // The dialog covers only the stock call; the scanned call in onResume runs without one.
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        Call<ModelPStock> call = aPiInterface.Get_PStock(pref.getString("mobile", ""), pref.getString("ip", ""),
                pref.getString("ipusername", ""), pref.getString("pswd", ""), pref.getString("db", ""),
                pref.getString("ftppath", ""), ECAT_TYPE);
        call.enqueue(new Callback<ModelPStock>() {
            @Override
            public void onResponse(Call<ModelPStock> call, Response<ModelPStock> response) {
                pdialog.dismiss();
                // A null body covers HTTP errors and unparsable answers. A null list covers
                // "itemlist" sent as null, which Gson writes over the empty default.
                if (response.body() == null || response.body().item == null) {
                    Toast.makeText(PhysicalStock.this, "No data found", Toast.LENGTH_SHORT).show();
                    return;
                }
                ArrayList<ModelPStock.Ledger_Value> list = response.body().item;
                // The count is the list size; for example, 40 tags shows "Stock : 40".
                txt_stock.setText("Stock : " + list.size());
                recycle_stock.setAdapter(new TagAdapter(list));
            }

            @Override
            public void onFailure(Call<ModelPStock> call, Throwable t) {
                pdialog.dismiss();
                Toast.makeText(PhysicalStock.this, "Network Issues", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Takes the same arguments as the stock call, plus a trailing "1" sent as given.
        Call<ModelPStock> call = aPiInterface.GET_PSCANNED(pref.getString("mobile", ""), pref.getString("ip", ""),
                pref.getString("ipusername", ""), pref.getString("pswd", ""), pref.getString("db", ""),
                pref.getString("ftppath", ""), pref.getString("ECAT_TYPE", ""), "1");
        call.enqueue(new Callback<ModelPStock>() {
            @Override
            public void onResponse(Call<ModelPStock> call, Response<ModelPStock> response) {
                // On a missing body or a failure, the previous scanned list and count stay as they
                // were.
                if (response.body() == null || response.body().item == null) {
                    Toast.makeText(PhysicalStock.this, "No data found", Toast.LENGTH_SHORT).show();
                    return;
                }
                ArrayList<ModelPStock.Ledger_Value> list = response.body().item;
                txt_scanned.setText("Scanned : " + list.size());
                recycle_scanned.setAdapter(new TagAdapter(list));
            }

            @Override
            public void onFailure(Call<ModelPStock> call, Throwable t) {
                Toast.makeText(PhysicalStock.this, "Network Issues", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /** One row per tag: tag number and item name. */
    static class TagAdapter extends RecyclerView.Adapter<TagAdapter.ViewHolder> {
        /**
         * Holds the answer's list itself; the screen makes a new adapter for each load instead of
         * changing this one.
         */
        final ArrayList<ModelPStock.Ledger_Value> myList;

        TagAdapter(ArrayList<ModelPStock.Ledger_Value> myList) {
            this.myList = myList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_physicalitem, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ModelPStock.Ledger_Value model = myList.get(position);
            // The tag number and item name are joined by two spaces, e.g. "T100  Ring"; a missing
            // field prints as "null".
            holder.txt_itemname.setText(model.getTgno() + "  " + model.getIdesc());
        }

        @Override
        public int getItemCount() {
            return myList.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView txt_itemname;

            ViewHolder(View itemView) {
                super(itemView);
                // The row layout's checkbox is hidden as well, so these rows show text only.
                txt_itemname = itemView.findViewById(R.id.txt_itemname);
                ((CheckBox) itemView.findViewById(R.id.active)).setVisibility(View.GONE);
            }
        }
    }
}
