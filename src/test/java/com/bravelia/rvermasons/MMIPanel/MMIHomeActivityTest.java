package com.bravelia.rvermasons.MMIPanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.MMIPanel.DayEnd.DayEnd;
import com.bravelia.rvermasons.MMIPanel.PhysicalStock.PhysicalStock;
import com.bravelia.rvermasons.MMIPanel.TodayBHav.TodayBhav;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.TestBackend;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import backend.Backend;

@RunWith(AppTestRunner.class)
public class MMIHomeActivityTest {

    Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.fresh();
    }

    MMIHomeActivity open(String rights) {
        Mmi.login(rights);
        MMIHomeActivity home = Robolectric.buildActivity(MMIHomeActivity.class).setup().get();
        TestBackend.waitFor(() -> Mmi.count(home, R.id.recycle) == 12);
        return home;
    }

    @Test
    public void tilesOpenTheirPanelsWhenTheRightsAllow() {
        MMIHomeActivity home = open("000000000000");
        Mmi.row(home, R.id.recycle, 4).findViewById(R.id.ll).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(PhysicalStock.class.getName(), started.getComponent().getClassName());
        assertEquals("MMI", started.getStringExtra("idesc"));
        Mmi.row(home, R.id.recycle, 11).findViewById(R.id.ll).performClick();
        assertEquals(TodayBhav.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPanelWithoutTheRightShowsTheDenial() {
        MMIHomeActivity home = open("000000000001");
        Mmi.row(home, R.id.recycle, 11).findViewById(R.id.ll).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("Sorry! you are not permission to use",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void menuOpensDayEnd() {
        MMIHomeActivity home = open("000000000000");
        shadowOf(home).clickMenuItem(R.id.mmi_dayend);
        assertEquals(DayEnd.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    RecyclerView users(MMIHomeActivity home) {
        ArrayList<ModelUser> list = new ArrayList<>();
        for (String mobile : new String[] {"9811100001", "9811100002"}) {
            list.add(new Gson().fromJson(new Gson().toJson(backend.store.find("mmiusers", "mobile", mobile)), ModelUser.class));
        }
        RecyclerView view = home.findViewById(R.id.recycle);
        view.setLayoutManager(new LinearLayoutManager(home));
        view.setAdapter(new AdapterUser(home, list));
        return view;
    }

    @Test
    public void editAnotherUsersRightsSavesThemForThatUserOnly() {
        MMIHomeActivity home = open("000000000000");
        users(home);
        Mmi.row(home, R.id.recycle, 0).findViewById(R.id.permissions).performClick();
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) popup.findViewById(R.id.check_todaybhav)).setChecked(false);
        ((CheckBox) popup.findViewById(R.id.check_catalogue)).setChecked(false);
        popup.findViewById(R.id.btn_apply).performClick();
        TestBackend.waitFor(() -> backend.store.find("mmiusers", "mobile", "9811100001").get("rights").equals("100000000001"));
        TestBackend.waitFor(() -> !popup.isShowing());
        assertEquals("000000000000", RuntimeEnvironment.getApplication()
                .getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("rights", ""));
    }

    @Test
    public void deleteAUser() {
        MMIHomeActivity home = open("000000000000");
        RecyclerView list = users(home);
        Mmi.row(home, R.id.recycle, 1).findViewById(R.id.remove).performClick();
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertNull(backend.store.find("mmiusers", "mobile", "9811100002"));
    }
}
