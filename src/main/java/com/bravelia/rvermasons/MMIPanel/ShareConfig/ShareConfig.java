/*
 * Lets the user pick between two share-config options and keeps that pick in the "MyPref"
 * preferences under "choice". onCreate restores the saved pick into the radio group and then
 * registers a listener that writes each new pick back. The up button and the back key both leave
 * by starting MainActivity or MMIHomeActivity, chosen by the stored "ECAT_TYPE_NEW" value.
 */
package com.bravelia.rvermasons.MMIPanel.ShareConfig;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bravelia.rvermasons.MMIPanel.MMIHomeActivity;
import com.bravelia.rvermasons.MainActivity.MainActivity;
import com.bravelia.rvermasons.R;

public class ShareConfig extends AppCompatActivity {

    RadioButton choice,none,full;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    RadioGroup radioGroup;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_config);

        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Share Config");
        none = (RadioButton) findViewById(R.id.none);
        full = (RadioButton) findViewById(R.id.full);
        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();

         radioGroup = (RadioGroup) findViewById(R.id.rgroup);

         // Restoring the saved pick: "None" checks the none button, any other stored text checks
         // full, and no stored value defaults to none. This runs before the listener is attached,
         // so restoring does not write the preference back.
         if(pref.getString("choice",null) != null)
         {
             if(pref.getString("choice",null).equals("None"))
             {
                 none.setChecked(true);
             }else{

                 full.setChecked(true);
             }
         }else{
             none.setChecked(true);
         }


        //Add onCheckListener
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // The stored value is the checked button's visible label, so the "None" comparison
            // above only matches if that label text is exactly "None".
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //Get selected radio button from radioGroup
                int selectedId = radioGroup.getCheckedRadioButtonId();
                //Find the radiobutton by returned id
                choice = (RadioButton) findViewById(selectedId);
                editor.putString("choice",choice.getText().toString());
                // apply() writes the preference to disk asynchronously, and the in-memory value is
                // updated at once.
                editor.apply();

            }
        });

    }


    /**
     * A missing "ECAT_TYPE_NEW" reads as "", which is not "3", so it routes to MMIHomeActivity.
     * CLEAR_TOP removes any activities above the target if it is already in the task. Returning
     * true marks the up event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {


        Intent i1 = null;
        if (pref.getString("ECAT_TYPE_NEW", "").equals("3")) {
            i1 = new Intent(ShareConfig.this, MainActivity.class);
            i1.putExtra("activity", "");
        } else {

            i1 = new Intent(ShareConfig.this, MMIHomeActivity.class);
        }


        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i1);
        return true;
    }


    /**
     * Replaces the default back handling with the same routing as the up button.
     */
    @Override
    public void onBackPressed() {


        Intent i1 = null;
        if (pref.getString("ECAT_TYPE_NEW", "").equals("3")) {
            i1 = new Intent(ShareConfig.this, MainActivity.class);
            i1.putExtra("activity", "");
        } else {

            i1 = new Intent(ShareConfig.this, MMIHomeActivity.class);
        }


        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i1);


    }
}
