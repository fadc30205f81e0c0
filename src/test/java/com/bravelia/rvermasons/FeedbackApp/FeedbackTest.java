/*
 * Drives the feedback screen opened from tile 7 of the admin MMI home. A wrong password shows an
 * error dialog and leaves the question list empty, while the right one loads two questions, each
 * with its own answer and comment fields and a save button. The test checks that saving the first
 * row sets its previous answer without copying its text into the second row. It also checks that
 * the second row's save stores only that row's answer, with an empty comment.
 */
package com.bravelia.rvermasons.FeedbackApp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.bravelia.rvermasons.Rows.text;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.MMIPanel.MMIHomeActivity;
import com.bravelia.rvermasons.MMIPanel.Mmi;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.Rows;
import com.bravelia.rvermasons.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;

@RunWith(AppTestRunner.class)
public class FeedbackTest {

    /**
     * Both fields are set in setUp for each test. home supplies the intent for the feedback tile.
     */
    Backend backend;
    MMIHomeActivity home;

    @Before
    public void setUp() {
        backend = TestBackend.fresh();
        home = Mmi.home(Mmi.ADMIN);
    }

    /**
     * Returns the message of the most recent alert dialog, or "" before any dialog has been shown,
     * so waitFor can poll it safely from the start.
     */
    private static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? "" : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void twoQuestionsKeepTheirOwnAnswers() {
        FeedbackLoginActivity screen = Robolectric.buildActivity(FeedbackLoginActivity.class, Mmi.tile(home, 7)).setup().get();
        ((EditText) screen.findViewById(R.id.txt_userid)).setText("crm1");
        ((EditText) screen.findViewById(R.id.txt_password)).setText("wrong");
        screen.findViewById(R.id.btn_login).performClick();
        TestBackend.waitFor(() -> message().equals("Invalid User Id or Password"));
        // A failed login lists no questions.
        assertEquals(0, Mmi.count(screen, R.id.recycle));

        ((EditText) screen.findViewById(R.id.txt_password)).setText("crm123");
        screen.findViewById(R.id.btn_login).performClick();
        // Waits for both rows and for the second row's "No previous answer", so the list has
        // finished binding.
        TestBackend.waitFor(() -> Mmi.count(screen, R.id.recycle) == 2
                && text(Rows.row(screen, R.id.recycle, 1), R.id.txt_prev).equals("No previous answer"));
        View first = Rows.row(screen, R.id.recycle, 0);
        assertEquals("How was our service?", text(first, R.id.txt_question));
        ((EditText) first.findViewById(R.id.txt_answer)).setText("Very good");
        ((EditText) first.findViewById(R.id.txt_comment)).setText("Quick billing");
        first.findViewById(R.id.btn_save).performClick();
        // Waits for the saved message and for row 0 to show the saved answer as its previous
        // answer.
        TestBackend.waitFor(() -> message().equals("Answer Saved Successfully")
                && text(Rows.row(screen, R.id.recycle, 0), R.id.txt_prev).equals("Very good"));

        View second = Rows.row(screen, R.id.recycle, 1);
        // The second row's inputs are still empty, so the typing in the first row did not carry
        // over.
        assertEquals("", text(second, R.id.txt_answer));
        assertEquals("", text(second, R.id.txt_comment));
        ((EditText) second.findViewById(R.id.txt_answer)).setText("Yes");
        second.findViewById(R.id.btn_save).performClick();
        TestBackend.waitFor(() -> backend.store.find("answers", "qid", "2") != null);
        // The second answer is stored under qid 2, and its untouched comment is stored as "".
        assertEquals("Yes", backend.store.find("answers", "qid", "2").get("answer"));
        assertEquals("", backend.store.find("answers", "qid", "2").get("comment"));
        // Row 0 still holds its typed answer after the other row is saved.
        assertEquals("Very good", text(Rows.row(screen, R.id.recycle, 0), R.id.txt_answer));
    }
}
