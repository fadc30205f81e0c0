/*
 * Lets a visitor request membership by filling in a form and sending it to the server. onCreate
 * sets up the toolbar, binds the form fields and fills the mobile field from the "mobile" extra.
 * The submit button checks that name and mobile are filled before calling InsertRecord, which
 * reads the fields and the "MyPref" connection settings at that moment and sends one Retrofit
 * request. The reply decides the outcome: the screen closes when success is "1", shows an alert
 * when the server refuses, and shows a toast on a network error, leaving the form filled in.
 */
package com.bravelia.rvermasons.RegisterActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bravelia.rvermasons.Comserv.Comserv;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Retrofit_Classes.APIClient;
import com.bravelia.rvermasons.Retrofit_Classes.APiInterface;
import com.bravelia.rvermasons.Retrofit_Classes.Getter_Login;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * "Request Membership": the member's details (name, mobile from the "mobile" extra when given,
 * e-mail, birth date, spouse, anniversary, address) sent with insert_record.php.
 */
public class RegisterActivity extends AppCompatActivity {

    /**
     * Bound once in onCreate. InsertRecord reads their current text, so it only works after
     * onCreate has run.
     */
    EditText edt_name, edt_mobile, edt_email, edt_dob, edt_spouse, edt_sdob, edt_anniversary, edt_address;
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here only because setSupportActionBar was called just
        // before. The default title is cleared so that the custom toolbar_title view shows the
        // "idesc" text instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        TextView actiontitle = findViewById(R.id.toolbar_title);
        actiontitle.setText(getIntent().getStringExtra("idesc"));

        // The connection keys are read only when a request is built, so later changes to the
        // preferences still take effect. A missing key is sent as an empty string.
        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        edt_name = findViewById(R.id.edt_name);
        edt_mobile = findViewById(R.id.edt_mobile);
        edt_email = findViewById(R.id.edt_email);
        edt_dob = findViewById(R.id.edt_dob);
        edt_spouse = findViewById(R.id.edt_spouse);
        edt_sdob = findViewById(R.id.edt_sdob);
        edt_anniversary = findViewById(R.id.edt_anniversary);
        edt_address = findViewById(R.id.edt_address);
        // With no "mobile" extra the text is null, which a TextView shows as empty, so the mobile
        // check below then asks for it.
        edt_mobile.setText(getIntent().getStringExtra("mobile"));

        Button btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only name and mobile are required, and name is checked first, so just one field
                // gets an error per tap. All other fields may be sent empty.
                if (edt_name.getText().length() == 0) {
                    edt_name.setError("Please enter name");
                } else if (edt_mobile.getText().length() == 0) {
                    edt_mobile.setError("Please enter mobile no");
                } else {
                    InsertRecord();
                }
            }
        });
    }

    private void InsertRecord() {
        APiInterface aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        // Arguments are positional and must stay in the order of APiInterface.InsertRecord. The ""
        // literals fill parameters this form does not collect.
        Call<Getter_Login> call = aPiInterface.InsertRecord(edt_mobile.getText().toString(), "", "",
                edt_name.getText().toString(), edt_dob.getText().toString(), edt_email.getText().toString(),
                edt_spouse.getText().toString(), "", "", edt_sdob.getText().toString(),
                edt_anniversary.getText().toString(), edt_address.getText().toString(), "", "", "",
                pref.getString("ip", ""), pref.getString("ipusername", ""), pref.getString("pswd", ""),
                pref.getString("db", ""), pref.getString("ECAT_TYPE", ""));
        call.enqueue(new Callback<Getter_Login>() {
            @Override
            public void onResponse(Call<Getter_Login> call, retrofit2.Response<Getter_Login> response) {
                Getter_Login result = response.body();
                // Retrofit gives a null body for a non-2xx status or an empty reply, and that case
                // is reported as a network problem.
                if (result == null) {
                    Toast.makeText(RegisterActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                } else if (result.getSuccess().equals("1")) {
                    Toast.makeText(RegisterActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    new Comserv().UserAlert(RegisterActivity.this, result.getMessage(), "");
                }
            }

            @Override
            public void onFailure(Call<Getter_Login> call, Throwable t) {
                // Reached when there is no connection or the reply cannot be parsed. The typed
                // data stays in the form so the user can retry.
                Toast.makeText(RegisterActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes the screen and returns to whatever started it.
        finish();
        return true;
    }
}
