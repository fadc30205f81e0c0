/*
 * Edits seven "MyPref" settings in one form. onCreate fills each field from its stored value, or
 * empty when unset, and sets the spinner from "homescreen". Save writes every field back as typed,
 * applies the editor and closes the screen. Leaving by Up or Back saves nothing.
 */
package com.bravelia.rvermasons.MMIPanel;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bravelia.rvermasons.R;

/**
 * "Update DB": the settings the other screens read from "MyPref" and no server answer brings —
 * the local database connection (ip, db, ipusername, pswd, ftppath), the app type ECAT_TYPE_NEW
 * and the home screen MainActivity opens with ("Menu Type" tile grid or "Metal Rate" board).
 */
public class ConfigActivity extends AppCompatActivity {

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    EditText edt_ip, edt_db, edt_username, edt_password, edt_ftppath, edt_apptype;
    Spinner spin_homescreen;
    /**
     * Order matters: index 1 has to stay "Metal Rate" for the selection logic below, and the
     * chosen entry's text is what gets stored.
     */
    String[] homescreens = {"Menu Type", "Metal Rate"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Clears the action bar's own title; the screen's name comes from the "idesc" extra, set
        // in toolbar_title instead.
        getSupportActionBar().setTitle("");
        TextView actiontitle = findViewById(R.id.toolbar_title);
        actiontitle.setText(getIntent().getStringExtra("idesc"));

        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();

        edt_ip = findViewById(R.id.edt_ip);
        edt_db = findViewById(R.id.edt_db);
        edt_username = findViewById(R.id.edt_username);
        edt_password = findViewById(R.id.edt_password);
        edt_ftppath = findViewById(R.id.edt_ftppath);
        edt_apptype = findViewById(R.id.edt_apptype);
        spin_homescreen = findViewById(R.id.spin_homescreen);

        edt_ip.setText(pref.getString("ip", ""));
        edt_db.setText(pref.getString("db", ""));
        // The username field maps to the key "ipusername" and the password field to "pswd"; Save
        // writes them back under the same keys.
        edt_username.setText(pref.getString("ipusername", ""));
        edt_password.setText(pref.getString("pswd", ""));
        edt_ftppath.setText(pref.getString("ftppath", ""));
        edt_apptype.setText(pref.getString("ECAT_TYPE_NEW", ""));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, homescreens);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin_homescreen.setAdapter(adapter);
        // Any stored value other than "Metal Rate", including none at all, selects "Menu Type" at
        // index 0.
        spin_homescreen.setSelection(pref.getString("homescreen", "Menu Type").equals("Metal Rate") ? 1 : 0);

        Button btn_save = findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are stored with no trimming or checks, so a blank field saves "" and
                // overwrites whatever was there before.
                editor.putString("ip", edt_ip.getText().toString());
                editor.putString("db", edt_db.getText().toString());
                editor.putString("ipusername", edt_username.getText().toString());
                editor.putString("pswd", edt_password.getText().toString());
                editor.putString("ftppath", edt_ftppath.getText().toString());
                editor.putString("ECAT_TYPE_NEW", edt_apptype.getText().toString());
                // Saves the entry's text, not its position, so the stored value is one of the two
                // strings in homescreens.
                editor.putString("homescreen", spin_homescreen.getSelectedItem().toString());
                // apply writes to disk in the background, but the in-memory preferences already
                // hold the new values when finish returns to the previous screen.
                editor.apply();
                Toast.makeText(ConfigActivity.this, "Saved", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishes without touching the editor, so unsaved edits are dropped.
        finish();
        return true;
    }
}
