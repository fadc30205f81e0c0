/*
 * The screen works in two stages. login stores the CRM ids in MyPref, then getQuestions loads the
 * question list and starts one getPrevious request per question, each filling prevAnswers and
 * refreshing only its own row. A TextWatcher on every row copies the typed answer and comment into
 * maps keyed by qid. Save on a row sends that row's text through saveAnswer, which refetches the
 * previous answer after a success. The connection settings are read once in onCreate and passed
 * with every call.
 */
package com.bravelia.rvermasons.FeedbackApp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.Comserv.Comserv;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Retrofit_Classes.APIClient;
import com.bravelia.rvermasons.Retrofit_Classes.APiInterface;
import com.bravelia.rvermasons.Retrofit_Classes.Getter_Login;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The MMI "Customer Feedback" panel: a CRM login (login.php), then the survey's questions (get_question.php), each
 * with its previous answer (get_prev_ques.php), an answer and a comment that Save sends (insert_question.php).
 * The login's loginid, acno and user id are kept in MyPref (feedback_*), so a reopened screen lists the questions.
 */
public class FeedbackLoginActivity extends AppCompatActivity {

    /**
     * editor is used by the login step; apply writes to disk later but updates the in-memory
     * preferences at once, so getQuestions right after it reads the new loginid.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    private APiInterface aPiInterface;
    ProgressDialog pdialog;
    EditText txt_userid, txt_password;
    RecyclerView recyclerView;
    /**
     * Replaced as a whole by each getQuestions reply; the adapter reads it by position, so each
     * replacement must be followed by a notify call.
     */
    ArrayList<ModelQuestion.Ledger_Value> myList = new ArrayList<>();
    /**
     * Maps qid to the text shown under a question: the stored answer, or the server's message when
     * success is not "1". Entries arrive in whatever order the per-question replies come back.
     */
    HashMap<String, String> prevAnswers = new HashMap<>();
    // each question's answer and comment as typed, by qid: a recycled row shows its own question's text
    HashMap<String, String> answers = new HashMap<>(), comments = new HashMap<>();
    /**
     * Read once in onCreate, so settings changed elsewhere while this screen is open are not used
     * until it is recreated.
     */
    String ip, ipusername, pswd, db, apptype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_login);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Customer Feedback");

        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        ip = pref.getString("ip", "");
        ipusername = pref.getString("ipusername", "");
        pswd = pref.getString("pswd", "");
        db = pref.getString("db", "");
        apptype = pref.getString("ECAT_TYPE", "");
        aPiInterface = APIClient.getApiClient().create(APiInterface.class);

        txt_userid = findViewById(R.id.txt_userid);
        txt_password = findViewById(R.id.txt_password);
        recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Attached empty straight away so the later notify calls always find an adapter;
        // getItemCount reads myList, which is empty until questions arrive.
        recyclerView.setAdapter(new AdapterQuestion());
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        // A stored feedback login skips the login step and loads the questions at once. Nothing
        // here removes feedback_loginid, so this repeats on every open while it is stored.
        if (!pref.getString("feedback_loginid", "").isEmpty()) {
            getQuestions();
        }
    }

    private void showProgress() {
        pdialog = new ProgressDialog(this);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
    }

    private void login() {
        // Captured when login is tapped so the callback can store the typed user id; the password
        // is only sent, never stored.
        final String userid = txt_userid.getText().toString();
        showProgress();
        aPiInterface.GetLogin(userid, txt_password.getText().toString(), ip, ipusername, pswd, db, apptype)
                .enqueue(new Callback<Getter_Login>() {
            @Override
            public void onResponse(Call<Getter_Login> call, Response<Getter_Login> response) {
                pdialog.dismiss();
                Getter_Login login = response.body();
                // The literal "1" is the receiver, so a missing success value counts as a failed
                // login instead of throwing.
                if (login != null && "1".equals(login.getSuccess())) {
                    editor.putString("feedback_loginid", login.getLoginid());
                    editor.putString("feedback_acno", login.getAcno());
                    editor.putString("feedback_userid", userid);
                    editor.apply();
                    getQuestions();
                } else {
                    // With no body the alert gets a null message and an empty title, so the dialog
                    // shows only its OK button.
                    new Comserv().UserAlert(FeedbackLoginActivity.this, login == null ? null : login.getMessage(), "");
                }
            }

            @Override
            public void onFailure(Call<Getter_Login> call, Throwable t) {
                pdialog.dismiss();
                Toast.makeText(FeedbackLoginActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getQuestions() {
        showProgress();
        aPiInterface.getQuestion(pref.getString("feedback_loginid", ""), ip, ipusername, pswd, db, apptype)
                .enqueue(new Callback<ModelQuestion>() {
            @Override
            public void onResponse(Call<ModelQuestion> call, Response<ModelQuestion> response) {
                pdialog.dismiss();
                ModelQuestion body = response.body();
                if (body == null) {
                    Toast.makeText(FeedbackLoginActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The new list is installed before the notify call and before the per-question
                // requests, so getPrevious's indexOf finds each question in this list.
                myList = body.item;
                recyclerView.getAdapter().notifyDataSetChanged();
                // All requests run together: e.g. 5 questions start 5 calls whose replies may
                // arrive in any order, each updating only its own row.
                for (ModelQuestion.Ledger_Value question : myList) {
                    getPrevious(question);
                }
            }

            @Override
            public void onFailure(Call<ModelQuestion> call, Throwable t) {
                pdialog.dismiss();
                Toast.makeText(FeedbackLoginActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The question's stored answer for this login (or the server's message when there is none) into its row. */
    private void getPrevious(final ModelQuestion.Ledger_Value question) {
        // Sends the login id, the question's qid and survey id, and the stored acno.
        aPiInterface.Get_Prvs(pref.getString("feedback_loginid", ""), question.getQid(), question.getSurveyid(),
                pref.getString("feedback_acno", ""), ip, ipusername, pswd, db, apptype).enqueue(new Callback<Getter_Login>() {
            @Override
            public void onResponse(Call<Getter_Login> call, Response<Getter_Login> response) {
                Getter_Login prev = response.body();
                if (prev == null) {
                    return;
                }
                // A reply whose success is not "1", e.g. when nothing was answered yet, puts the
                // server's message in the row in place of an answer.
                prevAnswers.put(question.getQid(), "1".equals(prev.getSuccess()) ? prev.getAnswer() : prev.getMessage());
                recyclerView.getAdapter().notifyItemChanged(myList.indexOf(question));
            }

            @Override
            public void onFailure(Call<Getter_Login> call, Throwable t) {
                // A failed request leaves that row's previous-answer text blank and shows one
                // toast per failed question.
                Toast.makeText(FeedbackLoginActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * answer and comment are the row's texts as they were when Save was tapped.
     */
    private void saveAnswer(final ModelQuestion.Ledger_Value question, String answer, String comment) {
        showProgress();
        // Arguments are positional: qid, answer and comment, then 24 empty strings, acno, loginid
        // and survey id, two empty strings, the stored user id, and the five connection settings.
        aPiInterface.InsertQuestion(question.getQid(), answer, comment, "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", pref.getString("feedback_acno", ""),
                pref.getString("feedback_loginid", ""), question.getSurveyid(), "", "", pref.getString("feedback_userid", ""),
                ip, ipusername, pswd, db, apptype).enqueue(new Callback<Getter_Login>() {
            @Override
            public void onResponse(Call<Getter_Login> call, Response<Getter_Login> response) {
                pdialog.dismiss();
                Getter_Login result = response.body();
                // The server's message is shown whatever the outcome; a success also refetches
                // this question's previous answer, so the row shows what was just saved.
                new Comserv().UserAlert(FeedbackLoginActivity.this, result == null ? null : result.getMessage(), "");
                if (result != null && "1".equals(result.getSuccess())) {
                    getPrevious(question);
                }
            }

            @Override
            public void onFailure(Call<Getter_Login> call, Throwable t) {
                pdialog.dismiss();
                Toast.makeText(FeedbackLoginActivity.this, "Network Issues", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * An inner class, so rows read myList and the three maps and call saveAnswer on this activity
     * directly.
     */
    class AdapterQuestion extends RecyclerView.Adapter<AdapterQuestion.ViewHolder> {

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView txt_question, txt_prev;
            EditText txt_answer, txt_comment;
            Button btn_save;
            /**
             * The qid of the question bound to this row, or null while a bind is in progress; the
             * watchers store text only under a non-null qid.
             */
            String qid;

            ViewHolder(View view) {
                super(view);
                txt_question = view.findViewById(R.id.txt_question);
                txt_prev = view.findViewById(R.id.txt_prev);
                txt_answer = view.findViewById(R.id.txt_answer);
                txt_comment = view.findViewById(R.id.txt_comment);
                btn_save = view.findViewById(R.id.btn_save);
                // Added once per holder, not on each bind, so a recycled row never gathers
                // duplicate watchers.
                txt_answer.addTextChangedListener(new Kept(answers));
                txt_comment.addTextChangedListener(new Kept(comments));
            }

            /** Keeps a box's text under the question the row shows. */
            class Kept implements TextWatcher {
                final HashMap<String, String> kept;

                Kept(HashMap<String, String> kept) {
                    this.kept = kept;
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                /**
                 * Every edit overwrites the entry, e.g. typing "Yes" leaves the row's qid mapped
                 * to "Yes".
                 */
                public void afterTextChanged(Editable s) {
                    if (qid != null) {
                        kept.put(qid, s.toString());
                    }
                }
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row itself.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_question, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            final ModelQuestion.Ledger_Value question = myList.get(position);
            holder.txt_question.setText(question.getQuestion());
            // Null until that question's getPrevious reply arrives, which also clears any text
            // left over on a recycled row.
            holder.txt_prev.setText(prevAnswers.get(question.getQid()));
            // Cleared before the setText calls because setText fires the watchers; with the old
            // qid still set, the restored text would overwrite the previous question's entry. It
            // is set again afterwards so later typing is kept under this question.
            holder.qid = null;
            holder.txt_answer.setText(answers.get(question.getQid()));
            holder.txt_comment.setText(comments.get(question.getQid()));
            holder.qid = question.getQid();
            // A new listener on each bind captures this position's question, so a recycled row's
            // button saves the question it currently shows.
            holder.btn_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the boxes rather than the maps; both hold the same text because the
                    // watchers copy every edit.
                    saveAnswer(question, holder.txt_answer.getText().toString(), holder.txt_comment.getText().toString());
                }
            });
        }

        @Override
        public int getItemCount() {
            return myList.size();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like back; stored feedback ids stay in MyPref.
        onBackPressed();
        return true;
    }
}
