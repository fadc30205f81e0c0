/*
 * Shows the logged-in customer's outstanding amounts, fetched once from GET_COUTSTAND with the
 * mobile stored in the "MyPref" preferences. onCreate fixes the title, turns on the up arrow,
 * builds the Retrofit service and the list view, then calls getOutstanding. getOutstanding shows a
 * progress dialog and enqueues the request. The callback dismisses the dialog, then either reports
 * "Network Issues" or hands the rows to the nested AdapterCOut, which binds each one into the
 * single_coutstand layout. onSupportNavigateUp makes the up arrow act as back.
 */
package com.bravelia.rvermasons.COutstand;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.Comserv.Comserv;
import com.bravelia.rvermasons.MyDividerItemDecoration;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Retrofit_Classes.APIClient;
import com.bravelia.rvermasons.Retrofit_Classes.APiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The logged-in customer's outstanding (tile and drawer "Outstanding"): GET_COUTSTAND for the
 * stored mobile, one row per outstanding with amount, fine and gross weight.
 */
public class COutstand extends AppCompatActivity {
    RecyclerView recyclerView;
    ArrayList<ModelCOut.Ledger_Value> myList;
    private APiInterface aPiInterface;
    ProgressDialog pdialog;
    String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coutstand);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is fixed here instead of being read from an "idesc" extra, so every starter
        // gets the same heading.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Outstanding");

        SharedPreferences sp = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // If no mobile was saved, the empty default is sent, and the server's reply decides what
        // is shown.
        mobile = sp.getString("mobile", "");
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        myList = new ArrayList<>();
        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this, DividerItemDecoration.VERTICAL, 16));
        getOutstanding();
    }

    private void getOutstanding() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // Callbacks for this call come back on the main thread, so they touch the dialog and the
        // list directly.
        Call<ModelCOut> call = aPiInterface.GET_COUTSTAND(mobile);
        call.enqueue(new Callback<ModelCOut>() {
            @Override
            public void onResponse(Call<ModelCOut> call, Response<ModelCOut> response) {
                ModelCOut model = response.body();
                pdialog.dismiss();
                // body() is null for a non-2xx reply or an empty body. No adapter is set then, so
                // the list stays blank.
                if (model == null) {
                    Toast.makeText(COutstand.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }
                myList = model.item;
                // With zero rows, the alert is shown and an adapter over the empty list is still
                // set.
                if (myList.size() == 0) {
                    new Comserv().UserAlert(COutstand.this, "", "No Record Found");
                }
                // A new adapter is set for each response with the received list, so a later
                // response would replace the rows rather than add to them.
                recyclerView.setAdapter(new AdapterCOut(myList));
            }

            @Override
            public void onFailure(Call<ModelCOut> call, Throwable t) {
                Toast.makeText(COutstand.this, "Network Issues", Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true tells the support action bar the up press was handled. onBackPressed then
        // leaves the screen as a back press would.
        onBackPressed();
        return true;
    }

    /** Binds the outstanding rows into single_coutstand. */
    static class AdapterCOut extends RecyclerView.Adapter<AdapterCOut.MyViewHolder> {
        /**
         * The list is held by reference, as given, and read on every bind and every count.
         */
        ArrayList<ModelCOut.Ledger_Value> myList;

        AdapterCOut(ArrayList<ModelCOut.Ledger_Value> myList) {
            this.myList = myList;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_coutstand, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // Each ModelCOut getter's string goes into its own view unchanged. No number
            // formatting or arithmetic is done here.
            ModelCOut.Ledger_Value model = myList.get(position);
            holder.cname.setText(model.getCname());
            holder.amount.setText(model.getAmount());
            holder.fine1.setText(model.getFine1());
            holder.fine2.setText(model.getFine2());
            holder.grwt.setText(model.getGrwt());
        }

        @Override
        public int getItemCount() {
            return myList.size();
        }

        static class MyViewHolder extends RecyclerView.ViewHolder {
            TextView cname, amount, fine1, fine2, grwt;

            /**
             * The five ids must exist in single_coutstand, since each TextView is looked up once
             * here and reused for every row this holder binds.
             */
            MyViewHolder(View view) {
                super(view);
                cname = view.findViewById(R.id.cname);
                amount = view.findViewById(R.id.amount);
                fine1 = view.findViewById(R.id.fine1);
                fine2 = view.findViewById(R.id.fine2);
                grwt = view.findViewById(R.id.grwt);
            }
        }
    }
}
