package com.bravelia.rvermasons.AdminPanel.UnAssignOrderActivity;

import com.bravelia.rvermasons.KarigarActivity.ObjectKNewOrder;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for the get_unassignorder.php response (APiInterface.getUnAssignOrder). Like the
 * other order lists (ObjectOverdueOrder, ObjectKNewOrder) the rows sit under "overdueorderlist".
 * It starts empty, so a response without that key leaves zero rows.
 */
public class ObjectUnAssignOrder {

    @SerializedName("overdueorderlist")
    public ArrayList<ObjectUnAssignOrder.Ledger_Value> item = new ArrayList<>();

    /** One row: the same order line as the karigar's new-order list. */
    public static class Ledger_Value extends ObjectKNewOrder.Ledger_Value {
    }
}
