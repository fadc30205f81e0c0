package com.bravelia.rvermasons.AdminPanel.RejectOrderActivity;

import com.bravelia.rvermasons.AdminPanel.OverdueOrderActivity.ObjectOverdueOrder;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for the get_rejectorder.php response (APiInterface.getRejectOrder). Like the other admin order lists
 * (ObjectOverdueOrder, ObjectUnAssignOrder) the rows sit under "overdueorderlist", with the overdue list's row
 * type. It starts empty, so a response without that key leaves zero rows.
 */
public class ObjectRejectOrder {

    @SerializedName("overdueorderlist")
    public ArrayList<ObjectOverdueOrder.Ledger_Value> item = new ArrayList<>();
}
