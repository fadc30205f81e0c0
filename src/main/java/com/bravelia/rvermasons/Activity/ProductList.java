/*
 * Lists products that the user can tick, then submits the ticked ones, in one of two modes chosen
 * by the "act" intent extra. In "form" mode, product fetches by ino and the weight and amount
 * ranges, and save sends the selection to savetag, going back to the main screen on success. Any
 * other value makes productBycateg fetch by item and grade, and saveapproval sends the selection,
 * going back on success. The select-all checkbox fetches the list again with all or none
 * preselected by the server. The OK button collects the ticked rows' tsno into list, which the
 * submit call then reads.
 */
package com.bravelia.rvermasons.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.Adapter.AdapterProduct;
import com.bravelia.rvermasons.MainActivity.MainActivity;
import com.bravelia.rvermasons.Model.Model;
import com.bravelia.rvermasons.Model.ModelProduct;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Retrofit_Classes.APIClient;
import com.bravelia.rvermasons.Retrofit_Classes.APiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductList extends AppCompatActivity implements AdapterProduct.customButtonListener{

    RecyclerView recyclerView;
    Button btnOk;
    /**
     * Each fetch replaces this list. The OK button reads the current one, whose select fields the
     * rows update.
     */
    ArrayList<ModelProduct.StockValue> stockList = new ArrayList<>();
    APiInterface apiInterface;
    AdapterProduct adapter;
    /**
     * Extras used only in category mode; they stay null in form mode.
     */
    String item,grade,remark,dfrom,dto,hour,ino;
    /**
     * The weight and amount extras are used only in form mode. list is rebuilt on each OK click
     * and read by save or saveapproval.
     */
    String wtf,wtt,amtf,amtt,id,mobile,list="";
    CheckBox check_item;
    /**
     * Passed to each new adapter so the rows start in the current select-all state.
     */
    String check1="0";
    /**
     * Holds the tsno values of rows toggled through the adapter callback.
     */
    List<String> p_list;
    String act;
    int f=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);

        btnOk=findViewById(R.id.btnOk);
        recyclerView=findViewById(R.id.recycler);
        check_item = findViewById(R.id.check_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        p_list  = new ArrayList<>();
        Intent intent = getIntent();
        // The mode is read once here. Each branch reads only its own extras, so the extras of the
        // other mode stay null.
        act= intent.getStringExtra("act");

        if (act.equals("form"))
        {
            ino=intent.getStringExtra("ino");
            wtf=intent.getStringExtra("wtf");
            wtt=intent.getStringExtra("wtt");
            amtf=intent.getStringExtra("amtf");
            amtt=intent.getStringExtra("amtt");
            id=intent.getStringExtra("id");
            mobile=intent.getStringExtra("mobile");
            // The first load has no rows preselected.
            product("0");
        }
        else
        {
            item=intent.getStringExtra("item");
            grade=intent.getStringExtra("grade");
            remark=intent.getStringExtra("remark");
            dfrom=intent.getStringExtra("dfrom");
            dto=intent.getStringExtra("dto");
            hour=intent.getStringExtra("hour");
            mobile=intent.getStringExtra("mobile");
            productBycateg("0");
        }

        // "1" asks the server for every product pre-selected, and "0" for none. The rows keep
        // their ticks in their select field.
        check_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (check_item.isChecked()){
                   check1="1";
                    if (act.equals("form")){
                     product("1");
                   }else {
                        productBycateg("1");
                    }
                }else {
                    check1="0";
                    if (act.equals("form")) {
                        product("0");
                    } else {
                        productBycateg("0");
                    }

                }
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ticked rows' tsno joined with commas: "12,15,", trimmed to "12,15" when sent; no
                // selection gives "".
                list="";
                // A row counts as selected only when its select field is exactly "1".
                for (int i=0;i<stockList.size();i++)
                {
                    if (stockList.get(i).getSelect().equals("1"))
                        list=list+stockList.get(i).getTsno()+",";
                }
                // Form mode saves the tags; any other mode submits an approval request.
                if (act.equals("form"))
                    save();
                else
                    saveapproval();
            }
        });
    }

    @Override
    public void onButtonClickListner(String tsno ,String tgno, int position, String value) {
        if (p_list.contains(tsno)) {
            p_list.remove(tsno);
        } else {
            p_list.add(tsno);
        }
    }

    /**
     * Fetches products for the form-mode filters, with selectall "1" asking for all rows
     * preselected and "0" for none. A failure, or a null body (which throws into the empty catch),
     * leaves the current list shown.
     */
    public void product(String selectall){
        apiInterface=APIClient.getApiClient().create(APiInterface.class);
        apiInterface.getProduct(ino,wtf,wtt,amtf,amtt,selectall).enqueue(new Callback<ModelProduct>() {
            @Override
            public void onResponse(Call<ModelProduct> call, Response<ModelProduct> response) {
                ModelProduct model = response.body();
                try {
                    stockList = model.getStockList();
                    // Each fetch builds a new adapter, so the button listener must be registered
                    // again on it.
                    adapter=new AdapterProduct(stockList,ProductList.this,check1);
                    recyclerView.setAdapter(adapter);
                    adapter.setCustomButtonListner(ProductList.this);
                    adapter.notifyDataSetChanged();
                }
                catch (Exception e){

                }

            }

            @Override
            public void onFailure(Call<ModelProduct> call, Throwable t) {

            }
        });
    }

    /**
     * Same flow as product, but filters by item and grade for category mode.
     */
    public void productBycateg(String selectall) {
        apiInterface = APIClient.getApiClient().create(APiInterface.class);
        apiInterface.getProductbtcategory(item,grade,selectall).enqueue(new Callback<ModelProduct>() {
            @Override
            public void onResponse(Call<ModelProduct> call, Response<ModelProduct> response) {
                ModelProduct model = response.body();
                try {
                    stockList = model.getStockList();
                    adapter = new AdapterProduct(stockList, ProductList.this,check1);
                    recyclerView.setAdapter(adapter);
                    adapter.setCustomButtonListner(ProductList.this);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(Call<ModelProduct> call, Throwable t) {

            }
        });
    }

    public void saveapproval(){
        apiInterface = APIClient.getApiClient().create(APiInterface.class);
        // Drops the trailing comma ("12,15," becomes "12,15"); an empty list stays "".
        StringBuffer sb = new StringBuffer(list);
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        apiInterface.save_approval(item,remark,dfrom,dto,hour,mobile,grade,sb.toString()).enqueue(new Callback<Model>() {
            @Override
            public void onResponse(Call<Model> call, Response<Model> response) {
                Model model = response.body();
                try {
                    final String status = model.getStatus();
                    String message = model.getMessage();
                    AlertDialog.Builder builder = new AlertDialog.Builder(ProductList.this);
                    builder.setMessage(message);
                    builder.setCancelable(true);
                    builder.setPositiveButton(
                            "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    // Here success is status "1"; any other status leaves the user
                                    // on this screen to change the selection.
                                    if (status.equals("1")) {
                                        onBackPressed();
                                    }
                                    }


                            });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    // Taps outside the dialog are ignored; back still cancels it without running
                    // the OK handler.
                    alertDialog.setCanceledOnTouchOutside(false);

                } catch (Exception e) {
                    // A null body makes getStatus throw, and this catch reports it as a failed
                    // request.
                    Toast.makeText(ProductList.this, "Approval request failed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Model> call, Throwable t) {
            }
        });

    }

    /**
     * Sends the selected tsno values with the form-mode id and mobile to savetag, then shows the
     * server's message.
     */
    public void save(){
        apiInterface = APIClient.getApiClient().create(APiInterface.class);
        StringBuffer sb = new StringBuffer(list);
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
            apiInterface.savetag(sb.toString(),id,mobile).enqueue(new Callback<Model>() {
                @Override
                public void onResponse(Call<Model> call, Response<Model> response) {
                    Model model = response.body();
                    try {
                        final String status = model.getStatus();
                        String message = model.getMessage();
                        AlertDialog.Builder builder = new AlertDialog.Builder(ProductList.this);
                        builder.setMessage(message);
                        builder.setCancelable(true);
                        builder.setPositiveButton(
                                "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        // On status "1", MainActivity starts in a cleared task
                                        // with "activity" set to "Product", so back does not
                                        // return here, and this screen finishes.
                                        if (status.equals("1")) {
                                            p_list.clear();
                                            list="";
                                            Intent intent = new Intent(ProductList.this, MainActivity.class);
                                            intent.putExtra("activity", "Product");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                            finish();
                                        }
                                        else{
                                            // On any other status only the collected ids are
                                            // cleared; the ticks in the rows stay, and list is
                                            // rebuilt on the next OK click anyway.
                                            p_list.clear();
                                            list="";
                                        }
                                    }


                                });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        alertDialog.setCanceledOnTouchOutside(false);

                    } catch (Exception e) {
                        Toast.makeText(ProductList.this, "Save failed", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<Model> call, Throwable t) {
                }
            });

    }
}
