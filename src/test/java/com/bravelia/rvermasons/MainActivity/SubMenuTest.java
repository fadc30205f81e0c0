package com.bravelia.rvermasons.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.R;
import com.bravelia.rvermasons.TestBackend;
import com.bravelia.rvermasons.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Issue 9 job 6: the "Kitty Online" sub-menu grid and its web tiles. */
@RunWith(AppTestRunner.class)
public class SubMenuTest {

    @Test
    public void kittyOnline_listsItsTilesAndOpensTheirPages() {
        TestBackend.fresh();
        TestBackend.login("9000000001", "1");
        SubMenu a = Robolectric.buildActivity(SubMenu.class,
                new Intent().putExtra("itemid", "112").putExtra("activity", "Kitty Online")).setup().get();
        assertEquals("Kitty Online", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        GridView grid = a.findViewById(R.id.list);
        TestBackend.waitFor(() -> grid.getAdapter().getCount() > 0);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("Kitty Plans", web.getStringExtra("activity"));
        assertTrue(web.getStringExtra("clickurl").endsWith("/web/kitty_plans.html"));
    }
}
