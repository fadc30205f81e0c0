/*
 * Collects up to ten name and mobile pairs and sends them together through a Retrofit call, along
 * with the stored user mobile, loginid and username. Each mobile field has its own watcher. When
 * the text reaches exactly 10 characters, the watcher asks the server through Get_Detail_Api
 * whether that number is already a customer and records the answer in that slot's intref flag.
 * Text_Enable turns the save button off while any of the ten flags is 1 and on otherwise. Save
 * reads all twenty fields, empty ones included, and passes the server's message to
 * Comserv.UserAlert.
 */
package com.bravelia.rvermasons.ReferenceActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import retrofit2.Response;

public class ReferenceCrm extends AppCompatActivity {


    /**
     * Slot n uses txt_refnameN and txt_refmobileN; slot 1 has no numeric suffix.
     */
    EditText txt_refname, txt_refmobile, txt_refname2, txt_refmobile2, txt_refname3, txt_refmobile3, txt_refname4, txt_refmobile4, txt_refname5, txt_refmobile5, txt_refname6,
            txt_refmobile6, txt_refname7, txt_refmobile7, txt_refname8, txt_refmobile8, txt_refname9, txt_refmobile9, txt_refname10, txt_refmobile10;

    Button btn_save;

    /**
     * Read from MyPref in onCreate, each defaulting to "" when absent, and appended to every save
     * request.
     */
    String mobilenew, loginid, username;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    private APiInterface aPiInterface;
    ProgressDialog pdialog;
    /**
     * Per-slot lookup flags: intrefN is 1 after the server reported slot N's number as an existing
     * customer and 0 otherwise. Any flag at 1 keeps the save button disabled.
     */
    int intref1 = 0, intref2 = 0, intref3 = 0, intref4 = 0, intref5 = 0, intref6 = 0, intref7 = 0, intref8 = 0, intref9 = 0, intref10 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reference_crm);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();

        mobilenew = pref.getString("mobile", "");
        username = pref.getString("username", "");
        loginid = pref.getString("loginid", "");

        txt_refname = findViewById(R.id.txt_refname);
        txt_refmobile = findViewById(R.id.txt_refmobile);
        txt_refname2 = findViewById(R.id.txt_refname2);
        txt_refmobile2 = findViewById(R.id.txt_refmobile2);
        txt_refname3 = findViewById(R.id.txt_refname3);
        txt_refmobile3 = findViewById(R.id.txt_refmobile3);
        txt_refname4 = findViewById(R.id.txt_refname4);
        txt_refmobile4 = findViewById(R.id.txt_refmobile4);
        txt_refname5 = findViewById(R.id.txt_refname5);
        txt_refmobile5 = findViewById(R.id.txt_refmobile5);
        txt_refname6 = findViewById(R.id.txt_refname6);
        txt_refmobile6 = findViewById(R.id.txt_refmobile6);
        txt_refname7 = findViewById(R.id.txt_refname7);
        txt_refmobile7 = findViewById(R.id.txt_refmobile7);
        txt_refname8 = findViewById(R.id.txt_refname8);
        txt_refmobile8 = findViewById(R.id.txt_refmobile8);
        txt_refname9 = findViewById(R.id.txt_refname9);
        txt_refmobile9 = findViewById(R.id.txt_refmobile9);
        txt_refname10 = findViewById(R.id.txt_refname10);
        txt_refmobile10 = findViewById(R.id.txt_refmobile10);
        btn_save = findViewById(R.id.btn_save);

        // Each mobile field gets its own watcher class that is fixed to its slot number, so
        // watcher N only ever writes intrefN and sends slot key "N".
        txt_refmobile.addTextChangedListener(new  textWatcher());
        txt_refmobile2.addTextChangedListener(new  textWatcher2());
        txt_refmobile3.addTextChangedListener(new  textWatcher3());
        txt_refmobile4.addTextChangedListener(new  textWatcher4());
        txt_refmobile5.addTextChangedListener(new  textWatcher5());
        txt_refmobile6.addTextChangedListener(new  textWatcher6());
        txt_refmobile7.addTextChangedListener(new  textWatcher7());
        txt_refmobile8.addTextChangedListener(new  textWatcher8());
        txt_refmobile9.addTextChangedListener(new  textWatcher9());
        txt_refmobile10.addTextChangedListener(new  textWatcher10());



        // Builds a client for the first use. InsertQuestion_Api and Get_Detail_Api each build a
        // fresh one again before calling.
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);

        // No field checks run here. Saving is blocked only by the button being disabled when a
        // slot's number is already a customer.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InsertQuestion_Api();
            }
        });


    }


    public void InsertQuestion_Api() {

        pdialog = new ProgressDialog(ReferenceCrm.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // All ten pairs are read whether filled or not, so untouched slots are sent as empty
        // strings.
        String refName1 = txt_refname.getText().toString();
        String refMobile1 = txt_refmobile.getText().toString();

        String refName2 = txt_refname2.getText().toString();
        String refMobile2 = txt_refmobile2.getText().toString();

        String refName3 = txt_refname3.getText().toString();
        String refMobile3 = txt_refmobile3.getText().toString();

        String refName4 = txt_refname4.getText().toString();
        String refMobile4 = txt_refmobile4.getText().toString();

        String refName5 = txt_refname5.getText().toString();
        String refMobile5 = txt_refmobile5.getText().toString();

        String refName6 = txt_refname6.getText().toString();
        String refMobile6 = txt_refmobile6.getText().toString();

        String refName7 = txt_refname7.getText().toString();
        String refMobile7 = txt_refmobile7.getText().toString();

        String refName8 = txt_refname8.getText().toString();
        String refMobile8 = txt_refmobile8.getText().toString();

        String refName9 = txt_refname9.getText().toString();
        String refMobile9 = txt_refmobile9.getText().toString();

        String refName10 = txt_refname10.getText().toString();
        String refMobile10 = txt_refmobile10.getText().toString();

        aPiInterface = APIClient.getApiClient().create(APiInterface.class);

        // The arguments go name then mobile for slots 1 to 10, then stored mobile, loginid and
        // username. The order must match the parameter order of APiInterface.InsertReferance_CRM.
        aPiInterface.InsertReferance_CRM(refName1,refMobile1,refName2,refMobile2,refName3,refMobile3,refName4,refMobile4,refName5,
                refMobile5,refName6,refMobile6,refName7,refMobile7,refName8,refMobile8,refName9,refMobile9,refName10,refMobile10, mobilenew,loginid,username).enqueue(new Callback<Getter_Login>() {
            @Override
            public void onResponse(Call<Getter_Login> call, Response<Getter_Login> response) {

                try
                {
                    // A null body, for example on an HTTP error status, or a success value that is
                    // not an integer throws here. The catch then only dismisses the dialog, and no
                    // message is shown.
                    int Success = Integer.parseInt(response.body().getSuccess());
                    String message = response.body().getMessage();
                    pdialog.dismiss();
                    Comserv comserv = new Comserv();
                    // The server message is shown whatever the success value is. The fields are
                    // not cleared, so a second tap sends the same data again.
                    comserv.UserAlert(ReferenceCrm.this, message, "");
                }
                catch (Exception ex)
                {
                    pdialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Getter_Login> call, Throwable t) {
                pdialog.dismiss();
                // Only transport failures reach here; HTTP error replies arrive in onResponse.
                Toast.makeText(ReferenceCrm.this, "Network Issues", Toast.LENGTH_SHORT).show();
            }
        });
    }



    /**
     * Lookup watcher for slot 1. At exactly 10 characters it queries the number. At any other
     * length, such as one digit deleted or the whole field cleared, it clears intref1 and
     * re-evaluates the save button.
     */
    private class textWatcher implements TextWatcher {
        /**
         * Holds the last 10-character number this watcher sent for lookup.
         */
        String m_mobile;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable str_mobile) {
            // At length 10 the flag is left unchanged until the lookup replies. It is already 0
            // then, because typing the ninth character went through the else branch. Example:
            // typing a 10th digit triggers the lookup, and deleting it sets intref1 = 0 and
            // re-enables save if no other slot is flagged.
            if (str_mobile.length() == 10) {
                m_mobile = String.valueOf(str_mobile);
                Get_Detail_Api(m_mobile,"1");
            } else {
                intref1 = 0;
                Text_Enable();
            }
        }
    }

    /**
     * Same behaviour as the slot 1 watcher, but it writes intref2 and sends slot key "2".
     */
    private class textWatcher2 implements TextWatcher {
        String m_mobile;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable str_mobile) {
            if (str_mobile.length() == 10) {
                m_mobile = String.valueOf(str_mobile);
                Get_Detail_Api(m_mobile,"2");
            } else {
                intref2 = 0;
                Text_Enable();
            }
        }
    }

    /**
     * Slot 3 version: writes intref3 and sends slot key "3".
     */
    private class textWatcher3 implements TextWatcher {
        String m_mobile;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable str_mobile) {
            if (str_mobile.length() == 10) {
                m_mobile = String.valueOf(str_mobile);
                Get_Detail_Api(m_mobile,"3");
            }
            else {
                intref3 = 0;
                Text_Enable();
            }
        }
    }

    /**
     * Slot 4 version: writes intref4 and sends slot key "4".
     */
    private class textWatcher4 implements TextWatcher {
        String m_mobile;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable str_mobile) {
            if (str_mobile.length() == 10) {
                m_mobile = String.valueOf(str_mobile);
                Get_Detail_Api(m_mobile,"4");
            }else {
                intref4 = 0;
                Text_Enable();
            }
        }
    }

    /**
     * Slot 5 version: writes intref5 and sends slot key "5".
     */
    private class textWatcher5 implements TextWatcher {
        String m_mobile;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable str_mobile) {
            if (str_mobile.length() == 10) {
                m_mobile = String.valueOf(str_mobile);
                Get_Detail_Api(m_mobile,"5");
            }else {
                intref5 = 0;
                Text_Enable();
            }
        }
    }

    /**
     * Slot 6 version: writes intref6 and sends slot key "6".
     */
    private class textWatcher6 implements TextWatcher {
        String m_mobile;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable str_mobile) {
            if (str_mobile.length() == 10) {
                m_mobile = String.valueOf(str_mobile);
                Get_Detail_Api(m_mobile,"6");
            }else {
                intref6 = 0;
                Text_Enable();
            }
        }
    }

    /**
     * Slot 7 version: writes intref7 and sends slot key "7".
     */
    private class textWatcher7 implements TextWatcher {
        String m_mobile;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable str_mobile) {
            if (str_mobile.length() == 10) {
                m_mobile = String.valueOf(str_mobile);
                Get_Detail_Api(m_mobile,"7");
            }else {
                intref7 = 0;
                Text_Enable();
            }
        }
    }

    /**
     * Slot 8 version: writes intref8 and sends slot key "8".
     */
    private class textWatcher8 implements TextWatcher {
        String m_mobile;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable str_mobile) {
            if (str_mobile.length() == 10) {
                m_mobile = String.valueOf(str_mobile);
                Get_Detail_Api(m_mobile,"8");
            }else {
                intref8 = 0;
                Text_Enable();
            }
        }
    }

    /**
     * Slot 9 version: writes intref9 and sends slot key "9".
     */
    private class textWatcher9 implements TextWatcher {
        String m_mobile;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable str_mobile) {
            if (str_mobile.length() == 10) {
                m_mobile = String.valueOf(str_mobile);
                Get_Detail_Api(m_mobile,"9");
            }else {
                intref9 = 0;
                Text_Enable();
            }
        }
    }

    /**
     * Slot 10 version: writes intref10 and sends slot key "10".
     */
    private class textWatcher10 implements TextWatcher {
        String m_mobile;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable str_mobile) {
            if (str_mobile.length() == 10) {
                m_mobile = String.valueOf(str_mobile);
                Get_Detail_Api(m_mobile,"10");
            }else {
                intref10 = 0;
                Text_Enable();
            }
        }
    }

    /**
     * Recomputes the button state from all ten flags rather than from the slot that changed.
     * Example: with intref3 = 1 and intref7 = 1, shortening slot 3 sets intref3 = 0, but save
     * stays disabled because intref7 is still 1.
     */
    private void Text_Enable()
    {
            if(intref1 == 1 || intref2 == 1 || intref3 == 1 || intref4 == 1 || intref5 == 1 || intref6 == 1 || intref7 == 1 ||
                    intref8 == 1 || intref9 == 1 || intref10 == 1)
            {
             btn_save.setEnabled(false);
            }
            else {
                btn_save.setEnabled(true);
            }
    }


    /**
     * ref is the slot number as text, "1" to "10". Any other value sets no flag, but Text_Enable
     * still runs on a readable reply. A new progress dialog is shown for each lookup.
     */
    public void Get_Detail_Api(String sm_mobile,final String ref) {

        pdialog = new ProgressDialog(ReferenceCrm.this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);
        aPiInterface.GET_CUSTOMER(sm_mobile).enqueue(new Callback<Getter_Login>() {
            @Override
            public void onResponse(Call<Getter_Login> call, Response<Getter_Login> response) {

                try
                {
                    // A null body or a non-integer success value throws, and the catch leaves the
                    // slot's flag as it was.
                    int Success = Integer.parseInt(response.body().getSuccess());
                    String message = response.body().getMessage();
                    pdialog.dismiss();

                    // A success of 1 means the number is already a customer: the slot is flagged,
                    // save is disabled and an alert is shown. Any other integer clears the flag.
                    if(Success == 1)
                    {
                        if(ref.equals("1"))
                        {
                            intref1 = 1;
                        }
                        else if((ref.equals("2")))
                        {
                            intref2 = 1;
                        }
                        else if((ref.equals("3")))
                        {
                            intref3 = 1;
                        }
                        else if((ref.equals("4")))
                        {
                            intref4 = 1;
                        }
                        else if((ref.equals("5")))
                        {
                            intref5 = 1;
                        }
                        else if((ref.equals("6")))
                        {
                            intref6 = 1;
                        }
                        else if((ref.equals("7")))
                        {
                            intref7 = 1;
                        }
                        else if((ref.equals("8")))
                        {
                            intref8 = 1;
                        }
                        else if((ref.equals("9")))
                        {
                            intref9 = 1;
                        }
                        else if((ref.equals("10")))
                        {
                            intref10 = 1;
                        }
                        // The button is updated before the alert is built, so it is already
                        // disabled when the alert appears.
                        Text_Enable();
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ReferenceCrm.this);

                        alertDialogBuilder.setTitle("");
                        // The alert is not cancelable, so it can only be closed with OK.
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setMessage("This person is already our client");
                        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                        alertDialogBuilder.show();
                    }
                    else
                    {
                        // Clears only this slot's flag. Text_Enable then re-enables save only if
                        // all other slots are clear too.
                        if(ref.equals("1"))
                        {
                            intref1 = 0;
                        }
                        else if((ref.equals("2")))
                        {
                            intref2 = 0;
                        }
                        else if((ref.equals("3")))
                        {
                            intref3 = 0;
                        }
                        else if((ref.equals("4")))
                        {
                            intref4 = 0;
                        }
                        else if((ref.equals("5")))
                        {
                            intref5 = 0;
                        }
                        else if((ref.equals("6")))
                        {
                            intref6 = 0;
                        }
                        else if((ref.equals("7")))
                        {
                            intref7 = 0;
                        }
                        else if((ref.equals("8")))
                        {
                            intref8 = 0;
                        }
                        else if((ref.equals("9")))
                        {
                            intref9 = 0;
                        }
                        else if((ref.equals("10")))
                        {
                            intref10 = 0;
                        }
                        Text_Enable();
                    }
                }
                catch (Exception ex)
                {
                    // The flag is left unchanged here, so the button keeps its state from before
                    // the lookup.
                    pdialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Getter_Login> call, Throwable t) {
                // A network failure also leaves the flag and button untouched and shows no message
                // to the user.
                pdialog.dismiss();
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the system Back button. Returning true marks
        // the navigation as handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Only the default behaviour runs, which finishes this screen without any confirmation
        // prompt.
        super.onBackPressed();

    }
}
