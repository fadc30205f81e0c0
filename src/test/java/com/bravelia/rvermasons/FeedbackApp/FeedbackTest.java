package com.bravelia.rvermasons.FeedbackApp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.MMIPanel.Mmi;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(AppTestRunner.class)
public class FeedbackTest {

    @Before
    public void setUp() {
        TestBackend.fresh();
        Mmi.login("000000000000");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? "" : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void loginAnswerAndSaveShownOnReopen() {
        FeedbackLoginActivity screen = Robolectric.buildActivity(FeedbackLoginActivity.class).setup().get();
        assertEquals(0, Mmi.count(screen, R.id.recycle));
        ((EditText) screen.findViewById(R.id.txt_userid)).setText("crm1");
        ((EditText) screen.findViewById(R.id.txt_password)).setText("wrong");
        screen.findViewById(R.id.btn_login).performClick();
        TestBackend.waitFor(() -> message().equals("Invalid User Id or Password"));
        assertEquals(0, Mmi.count(screen, R.id.recycle));

        ((EditText) screen.findViewById(R.id.txt_password)).setText("crm123");
        screen.findViewById(R.id.btn_login).performClick();
        TestBackend.waitFor(() -> Mmi.count(screen, R.id.recycle) == 2
                && text(Mmi.row(screen, R.id.recycle, 0), R.id.txt_prev).equals("No previous answer"));
        View row = Mmi.row(screen, R.id.recycle, 0);
        assertEquals("How was our service?", text(row, R.id.txt_question));
        ((EditText) row.findViewById(R.id.txt_answer)).setText("Very good");
        ((EditText) row.findViewById(R.id.txt_comment)).setText("Quick billing");
        row.findViewById(R.id.btn_save).performClick();
        TestBackend.waitFor(() -> message().equals("Answer Saved Successfully"));

        FeedbackLoginActivity reopened = Robolectric.buildActivity(FeedbackLoginActivity.class).setup().get();
        TestBackend.waitFor(() -> Mmi.count(reopened, R.id.recycle) == 2
                && text(Mmi.row(reopened, R.id.recycle, 0), R.id.txt_prev).equals("Very good")
                && !text(Mmi.row(reopened, R.id.recycle, 1), R.id.txt_prev).isEmpty());
        assertEquals("No previous answer", text(Mmi.row(reopened, R.id.recycle, 1), R.id.txt_prev));
    }
}
