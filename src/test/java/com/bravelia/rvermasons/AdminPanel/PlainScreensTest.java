package com.bravelia.rvermasons.AdminPanel;

import static com.bravelia.rvermasons.AdminPanel.AdminTesting.*;
import static org.junit.Assert.assertEquals;

import com.bravelia.rvermasons.AdminPanel.AddAreaActivity.AddAreaActivity;
import com.bravelia.rvermasons.AdminPanel.AddBanner.AddBanner;
import com.bravelia.rvermasons.AdminPanel.CustomerFeedbackActivity.CustomerFeedbackActivity;
import com.bravelia.rvermasons.AdminPanel.RejectOrderActivity.RejectOrderActivity;
import com.bravelia.rvermasons.AdminPanel.STKLevel.STKLevelActivity;
import com.bravelia.rvermasons.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The admin tiles whose screens the tree tells nothing of open with their title. */
@RunWith(AppTestRunner.class)
public class PlainScreensTest {

    @Before
    public void setUp() {
        adminLogin();
    }

    @Test
    public void tilesOpenWithTheirTitle() {
        assertEquals("STK Level", start(STKLevelActivity.class, "idesc", "STK Level").getSupportActionBar().getTitle());
        assertEquals("Reject Order", start(RejectOrderActivity.class, "idesc", "Reject Order")
                .getSupportActionBar().getTitle());
        assertEquals("Customers Query & Feedback", start(CustomerFeedbackActivity.class, "idesc",
                "Customers Query & Feedback", "activity", "").getSupportActionBar().getTitle());
        assertEquals("Area", start(AddAreaActivity.class, "idesc", "Area").getSupportActionBar().getTitle());
        assertEquals("Today Rate Entry", start(RateEntryActivity.class, "idesc", "Today Rate Entry")
                .getSupportActionBar().getTitle());
        assertEquals("Add Banner", start(AddBanner.class).getSupportActionBar().getTitle());
    }
}
