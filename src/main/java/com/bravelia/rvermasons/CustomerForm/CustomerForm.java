/*
 * onCreate binds 29 text boxes and the Save button. Save_Customer trims every box, reads the
 * connection settings from the "MyPref" preferences at that moment and sends everything in one
 * Retrofit call, showing a progress dialog while it runs. The reply decides the outcome: only a
 * success value of "1" empties the boxes, so any other reply leaves the typed values in place for
 * a corrected resend.
 */
package com.bravelia.rvermasons.CustomerForm;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bravelia.rvermasons.Comserv.Comserv;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Retrofit_Classes.APIClient;
import com.bravelia.rvermasons.Retrofit_Classes.APiInterface;
import com.bravelia.rvermasons.Retrofit_Classes.Getter_Login;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The MMI "Customer Entry" panel: one box per customer field that insert_members.php
 * (APiInterface.saveCustDetail) takes, saved with the stored server settings. The server's
 * message is shown; a saved entry clears the form.
 */
public class CustomerForm extends AppCompatActivity {

    /**
     * Declared in the same order as the saveCustDetail arguments. A box added here must also be
     * bound in onCreate, passed at the matching position in Save_Customer and cleared after a
     * successful save.
     */
    EditText cpname,
            cpadd1,
            cpadd2,
            cpadd3,
            cplocation,
            cpcity,
            country,
            cppin,
            mobile,
            cpphone,
            cppan,
            cpaadhar,
            cpemail,
            cpdob,
            education,
            potential,
            knowledge,
            refby,
            ring,
            bangle,
            remark,
            spouse,
            spemail,
            spousedob,
            cpasary,
            smobile,
            prefix,
            gender,
            married;
    /**
     * Supplies ip, ipusername, pswd, db, ECAT_TYPE and smacno at each save; a key never stored is
     * sent as an empty string.
     */
    SharedPreferences pref;
    /**
     * Shown while a save is running and dismissed in both onResponse and onFailure.
     */
    ProgressDialog pdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_form);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Not null here because setSupportActionBar has just installed the toolbar; the up arrow
        // it enables is handled by onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Customer Entry");
        // The shared preferences file is read at save time rather than copied here, so settings
        // changed elsewhere are used by the next save.
        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        // Each id must exist in activity_customer_form; findViewById returns null for a missing
        // one, and reading its text at save would then throw.
        cpname = findViewById(R.id.cpname);
        cpadd1 = findViewById(R.id.cpadd1);
        cpadd2 = findViewById(R.id.cpadd2);
        cpadd3 = findViewById(R.id.cpadd3);
        cplocation = findViewById(R.id.cplocation);
        cpcity = findViewById(R.id.cpcity);
        country = findViewById(R.id.country);
        cppin = findViewById(R.id.cppin);
        mobile = findViewById(R.id.mobile);
        cpphone = findViewById(R.id.cpphone);
        cppan = findViewById(R.id.cppan);
        cpaadhar = findViewById(R.id.cpaadhar);
        cpemail = findViewById(R.id.cpemail);
        cpdob = findViewById(R.id.cpdob);
        education = findViewById(R.id.education);
        potential = findViewById(R.id.potential);
        knowledge = findViewById(R.id.knowledge);
        refby = findViewById(R.id.refby);
        ring = findViewById(R.id.ring);
        bangle = findViewById(R.id.bangle);
        remark = findViewById(R.id.remark);
        spouse = findViewById(R.id.spouse);
        spemail = findViewById(R.id.spemail);
        spousedob = findViewById(R.id.spousedob);
        cpasary = findViewById(R.id.cpasary);
        smobile = findViewById(R.id.smobile);
        prefix = findViewById(R.id.prefix);
        gender = findViewById(R.id.gender);
        married = findViewById(R.id.married);

        Button btn_save = findViewById(R.id.btn_save);
        // Tapping Save sends the boxes as they are; no field is checked for being filled in before
        // the call.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Save_Customer();
            }
        });
    }

    /**
     * Trims surrounding spaces, so "  12 Main  " is sent as "12 Main"; an empty box is sent as an
     * empty string rather than left out.
     */
    private String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    private void Save_Customer() {
        // Cancelable, so back can hide the dialog, but the call keeps running and its callback
        // still fires.
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        APiInterface aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        // Arguments are positional: five connection settings, the 29 boxes in field order, the
        // smacno preference, then three empty strings. Swapping two boxes would send each value
        // under the other's parameter.
        Call<Getter_Login> call = aPiInterface.saveCustDetail(pref.getString("ip", ""),
                pref.getString("ipusername", ""), pref.getString("pswd", ""), pref.getString("db", ""),
                pref.getString("ECAT_TYPE", ""),
                text(cpname),
                text(cpadd1),
                text(cpadd2),
                text(cpadd3),
                text(cplocation),
                text(cpcity),
                text(country),
                text(cppin),
                text(mobile),
                text(cpphone),
                text(cppan),
                text(cpaadhar),
                text(cpemail),
                text(cpdob),
                text(education),
                text(potential),
                text(knowledge),
                text(refby),
                text(ring),
                text(bangle),
                text(remark),
                text(spouse),
                text(spemail),
                text(spousedob),
                text(cpasary),
                text(smobile),
                text(prefix),
                text(gender),
                text(married),
                pref.getString("smacno", ""), "", "", "");
        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so the views can be touched directly.
        call.enqueue(new Callback<Getter_Login>() {
            @Override
            public void onResponse(Call<Getter_Login> call, Response<Getter_Login> response) {
                pdialog.dismiss();
                Getter_Login result = response.body();
                // A null body comes from a non-2xx status or an empty or unparsable reply; the
                // status code becomes the message, e.g. 500 gives "Server error 500".
                if (result == null) {
                    new Comserv().UserAlert(CustomerForm.this, "Server error " + response.code(), "Error!!!");
                    return;
                }
                // Only the exact string "1" counts as saved; any other value, such as "0", keeps
                // the typed values.
                if (result.getSuccess().equals("1")) {
                    cpname.setText("");
                    cpadd1.setText("");
                    cpadd2.setText("");
                    cpadd3.setText("");
                    cplocation.setText("");
                    cpcity.setText("");
                    country.setText("");
                    cppin.setText("");
                    mobile.setText("");
                    cpphone.setText("");
                    cppan.setText("");
                    cpaadhar.setText("");
                    cpemail.setText("");
                    cpdob.setText("");
                    education.setText("");
                    potential.setText("");
                    knowledge.setText("");
                    refby.setText("");
                    ring.setText("");
                    bangle.setText("");
                    remark.setText("");
                    spouse.setText("");
                    spemail.setText("");
                    spousedob.setText("");
                    cpasary.setText("");
                    smobile.setText("");
                    prefix.setText("");
                    gender.setText("");
                    married.setText("");
                }
                // Shown for both outcomes with an empty title, so all the wording comes from the
                // server.
                new Comserv().UserAlert(CustomerForm.this, result.getMessage(), "");
            }

            @Override
            public void onFailure(Call<Getter_Login> call, Throwable t) {
                pdialog.dismiss();
                // Covers network errors and reply parse errors; the exception's message is shown
                // under the title "Error!!!".
                new Comserv().UserAlert(CustomerForm.this, t.getMessage(), "Error!!!");
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like back and closes the form without saving.
        onBackPressed();
        return true;
    }
}
