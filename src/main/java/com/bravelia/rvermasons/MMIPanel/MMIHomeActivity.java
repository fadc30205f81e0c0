/*
 * Loads the logged-in user's MMI panels and shows them as a three-column grid. getPanels picks the
 * Retrofit client by ECAT_TYPE and posts the saved connection settings and mobile. Before building
 * the adapter, it writes the answer's rights, softid and smacno to "MyPref", where other MMI
 * screens read them. It runs from onCreate and again from onRestart, while the options menu only
 * starts other screens.
 */
package com.bravelia.rvermasons.MMIPanel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.MMIPanel.DayEnd.DayEnd;
import com.bravelia.rvermasons.MMIPanel.ShareConfig.ShareConfig;
import com.bravelia.rvermasons.Outstading.Outstandingmain;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Retrofit_Classes.APIClient;
import com.bravelia.rvermasons.Retrofit_Classes.APiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The MMI panel home: the panel tiles of get_homemmipanel.php in a grid (AdapterHomePanel), each
 * gated by the logged-in user's "rights" string, which the same answer brings and which is stored
 * with the user's softid and smacno (reloaded on return, so rights edited in the users list show).
 * Its menu opens the MMI screens that no tile opens: Day End, Share Config, the group-wise
 * outstanding and the users list.
 */
public class MMIHomeActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    SharedPreferences pref;
    ProgressDialog pdialog;
    /**
     * Each answer replaces this list, and the adapter is rebuilt rather than updated.
     */
    ArrayList<ModelHomePanel.Ledger_Value> myList;
    AdapterHomePanel reAdapter;
    private APiInterface aPiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mmihome);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("MMI HOME");
        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        myList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        // Three tiles per row. setHasFixedSize tells RecyclerView that changes to the adapter's
        // content do not change the view's own size.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        getPanels();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only on a return from the stopped state, not on the first start, so the
        // first load is not doubled.
        getPanels();
    }

    private void getPanels() {
        String ip = pref.getString("ip", "");
        String db = pref.getString("db", "");
        String ipusername = pref.getString("ipusername", "");
        String pswd = pref.getString("pswd", "");
        String ftppath = pref.getString("ftppath", "");
        String ECAT_TYPE = pref.getString("ECAT_TYPE", "");
        String ECAT_TYPE_NEW = pref.getString("ECAT_TYPE_NEW", "");

        // Each load makes a new cancelable dialog. Cancelling it only hides it; the request still
        // finishes and dismisses it.
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // Type "2" talks to the server at the saved IP instead of the default client
        if (ECAT_TYPE.equals("2")) {
            aPiInterface = new Retrofit.Builder()
                    .baseUrl("http://" + ip + "/rvermasons/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(APiInterface.class);
        } else {
            aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        }

        // The arguments go in APiInterface's order, with both catalogue types and the user's
        // mobile last.
        Call<ModelHomePanel> call = aPiInterface.GET_MMIHOME(ip, ipusername, pswd, db, ftppath, ECAT_TYPE, ECAT_TYPE_NEW,
                pref.getString("mobile", ""));
        call.enqueue(new Callback<ModelHomePanel>() {
            @Override
            public void onResponse(Call<ModelHomePanel> call, Response<ModelHomePanel> response) {
                // The dialog is dismissed first, so it closes on every outcome below.
                pdialog.dismiss();
                ModelHomePanel panels = response.body();
                // Retrofit hands HTTP error statuses to onResponse, so a failed status and a
                // missing or unparsable body both end here.
                if (!response.isSuccessful() || panels == null) {
                    Toast.makeText(MMIHomeActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                    return;
                }
                myList = panels.item;
                // apply updates the in-memory preferences at once and writes to disk later, so the
                // getString below already sees the new rights. A null value in the answer removes
                // its key, and the adapter then gets "".
                pref.edit().putString("rights", panels.rights).putString("softid", panels.softid)
                        .putString("smacno", panels.smacno).apply();
                // An empty answer still gets a new adapter below, which clears the tiles from an
                // earlier load.
                if (myList.size() == 0) {
                    Toast.makeText(MMIHomeActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                }
                reAdapter = new AdapterHomePanel(myList, pref.getString("rights", ""), MMIHomeActivity.this);
                recyclerView.setAdapter(reAdapter);
            }

            @Override
            public void onFailure(Call<ModelHomePanel> call, Throwable t) {
                pdialog.dismiss();
                Toast.makeText(MMIHomeActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_mmihome, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each known menu id starts its screen and returns true to consume the event; any other id
        // goes to the superclass.
        if (id == R.id.mmi_dayend) {
            startActivity(new Intent(this, DayEnd.class));
            return true;
        } else if (id == R.id.mmi_shareconfig) {
            startActivity(new Intent(this, ShareConfig.class));
            return true;
        } else if (id == R.id.mmi_groupoutstanding) {
            startActivity(new Intent(this, Outstandingmain.class));
            return true;
        } else if (id == R.id.mmi_users) {
            startActivity(new Intent(this, MMIUsers.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
