package com.bravelia.rvermasons.AdminPanel.RejectOrderActivity;

/**
 * Gson model for the get_rejectorder.php response (APiInterface.getRejectOrder). Only
 * APiInterface names it, and nothing in the tree reads a member of it, so it holds none; Gson
 * skips every key.
 */
public class ObjectRejectOrder {
}
