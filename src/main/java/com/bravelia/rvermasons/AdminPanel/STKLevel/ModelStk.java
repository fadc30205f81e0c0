package com.bravelia.rvermasons.AdminPanel.STKLevel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for the get_branch.php response (APiInterface.GetSTKBranch). Rows as GET_CATEGORY's "branchlist"
 * (EditUserActivity reads branchname and branchid from it). It starts empty, so a response without that key
 * leaves zero rows.
 */
public class ModelStk {

    @SerializedName("branchlist")
    public ArrayList<ModelStk.Ledger_Value> item = new ArrayList<>();

    public static class Ledger_Value {

        @SerializedName("branchid")
        String branchid;
        @SerializedName("branchname")
        String branchname;

        public String getBranchid() {
            return branchid;
        }

        public String getBranchname() {
            return branchname;
        }
    }
}
