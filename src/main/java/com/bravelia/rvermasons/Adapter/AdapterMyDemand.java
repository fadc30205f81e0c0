/*
 * Lists demands, one row per ModelMyDemand.StockValue, showing item, weight and amount ranges and
 * a Pending/Approved label. Tapping a row with a non-empty tsnolist first calls UPDATE_CDTIME with
 * the row's demid. Only after the server answers does it open ProductGalleryActivity or
 * ShowitemActivity, chosen by the row's flag. A progress dialog held in an adapter field covers
 * the call and is dismissed on every outcome: accepted code, other code, thrown exception or
 * network failure.
 */
package com.bravelia.rvermasons.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.Item_Activity.ShowitemActivity;
import com.bravelia.rvermasons.Model.Model;
import com.bravelia.rvermasons.Model.ModelMyDemand;
import com.bravelia.rvermasons.ProductGalleryActivity.ProductGalleryActivity;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Retrofit_Classes.APIClient;
import com.bravelia.rvermasons.Retrofit_Classes.APiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdapterMyDemand extends RecyclerView.Adapter<AdapterMyDemand.viewHolder> {
    ArrayList<ModelMyDemand.StockValue> stockList;
    Context context;
    /**
     * Mobile number read once from the "MyPref" preferences when the adapter is built; empty
     * string if none is stored.
     */
    String mobilenew;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Shared by all rows. Each tap creates a new dialog and overwrites this field, and a callback
     * dismisses whichever dialog the field holds when it runs.
     */
    ProgressDialog pdialog;

    /**
     * Rebuilt from APIClient on each tap, just before the request is enqueued.
     */
    APiInterface apiInterface;

    public AdapterMyDemand(ArrayList<ModelMyDemand.StockValue> stockList, Context context) {
        this.stockList = stockList;
        this.context = context;
        pref = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        mobilenew = pref.getString("mobile", "");
    }

    @Override
    public AdapterMyDemand.viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_demand, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(viewHolder holder, int position) {

        final ModelMyDemand.StockValue recyclerModel = stockList.get(position);
        holder.txt_AmtFrom.setText(recyclerModel.getAmtf());
        holder.txt_AmtTo.setText(recyclerModel.getAmtt());
        holder.txt_item.setText(recyclerModel.getIno());
        // Only the exact string "0" means pending; any other value, such as "1", is labelled and
        // coloured as approved. getApproved() must not be null.
        if(recyclerModel.getApproved().equals("0")){
            holder.txt_status.setText("Pending");
            holder.txt_status.setTextColor(Color.parseColor("#8B0000"));
        }
        else{

            holder.txt_status.setText("Approved ");
            holder.txt_status.setTextColor(Color.parseColor("#32CD32"));
        }
        holder.txt_wtFrom.setText(recyclerModel.getWtf());
        holder.txt_wtto.setText(recyclerModel.getWtt());


        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty tsnolist string skips the server call and shows a short toast instead.
                // getTsnolist() must not be null.
                if (recyclerModel.getTsnolist().length() == 0)
                {
                    Toast.makeText(context, "Detail not found", Toast.LENGTH_SHORT).show();
                }
                else {
                    CDemanTimeAPI();
                }
            }


            // Declared inside the anonymous listener so it can read this row's final
            // recyclerModel. It shows the dialog and enqueues UPDATE_CDTIME(demid); the callback
            // then either navigates or shows the server's message. Retrofit delivers Android
            // callbacks on the main thread, so the dialog and startActivity calls run there.
            public void CDemanTimeAPI() {

                pdialog = new ProgressDialog(context);
                pdialog.setCancelable(true);
                pdialog.setMessage("Loading...");
                pdialog.setIndeterminate(false);
                pdialog.show();
                pref.getString("mobile", "");
                apiInterface = APIClient.getApiClient().create(APiInterface.class);

                apiInterface.UPDATE_CDTIME(recyclerModel.getDemid()).enqueue(new Callback<Model>() {
                    @Override
                    public void onResponse(Call<Model> call, Response<Model> response) {

                        // body() is null for a non-2xx response. The NullPointerException from
                        // getSuccess is then caught below, and the only effect is that the dialog
                        // is dismissed.
                        Model model = response.body();
                        try {
                            pdialog.dismiss();
                            String status = model.getSuccess();
                            String msg = model.getMessage();

                            // Both "1" and "0" let navigation go ahead. Any other code, for
                            // example "2", falls through to an alert showing the server's message.
                            if (status.equals("1") || status.equals("0"))
                            {
                                // Flag "1" opens the gallery with just the tsnolist. Any other
                                // flag opens ShowitemActivity, which also gets getIno() as
                                // "idesc". Both launches pass activity = "CDemand".
                                if (recyclerModel.getFlag().equals("1")) {
                                    Intent intent = new Intent(context, ProductGalleryActivity.class);
                                    intent.putExtra("tsnolist",recyclerModel.getTsnolist());
                                    intent.putExtra("activity", "CDemand");
                                    context.startActivity(intent);
                                } else {

                                    Intent intent = new Intent(context, ShowitemActivity.class);
                                    intent.putExtra("tsnolist",recyclerModel.getTsnolist());
                                    intent.putExtra("idesc", recyclerModel.getIno());
                                    intent.putExtra("activity", "CDemand");
                                    context.startActivity(intent);
                                }

                            }
                            else
                                {
                                    // The OK handler is empty, so clicking it only closes the
                                    // dialog.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setMessage(msg);
                                    builder.setCancelable(true);
                                    builder.setPositiveButton(
                                            "OK",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {

                                                }
                                            });
                                    AlertDialog alert11 = builder.create();
                                    alert11.show();
                                    // Taps outside the alert do not close it, but back still
                                    // cancels it because setCancelable(true) was set on the
                                    // builder.
                                    alert11.setCanceledOnTouchOutside(false);
                            }

                        } catch (Exception ex) {
                            pdialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<Model> call, Throwable t) {

                        // A network or conversion failure only hides the progress dialog. No
                        // message is shown and the list stays on screen.
                        pdialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return stockList.size();
    }

    /**
     * Caches the row views; linearLayout is the tap target wired in onBindViewHolder.
     */
    public class viewHolder extends RecyclerView.ViewHolder {
        TextView txt_item, txt_wtFrom, txt_wtto, txt_AmtFrom, txt_AmtTo,txt_status;
        LinearLayout linearLayout;

        public viewHolder(View itemView) {
            super(itemView);
            txt_item = (TextView) itemView.findViewById(R.id.txt_item);
            txt_wtFrom = (TextView) itemView.findViewById(R.id.txt_wtFrom);
            txt_wtto = (TextView) itemView.findViewById(R.id.txt_wtto);
            txt_AmtFrom = (TextView) itemView.findViewById(R.id.txt_AmtFrom);
            txt_AmtTo = (TextView) itemView.findViewById(R.id.txt_AmtTo);
            txt_status = (TextView) itemView.findViewById(R.id.txt_status);
            linearLayout= (LinearLayout) itemView.findViewById(R.id.llDemand);

        }
    }
}
