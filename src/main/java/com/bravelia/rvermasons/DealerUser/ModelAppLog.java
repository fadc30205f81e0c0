package com.bravelia.rvermasons.DealerUser;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for the get_apploglist.php response (APiInterface.GET_APPLOG). The rows are read
 * from the "apploglist" key. It starts empty, so a response without that key leaves zero rows.
 */
public class ModelAppLog {

    @SerializedName("apploglist")
    public ArrayList<ModelAppLog.Ledger_Value> item = new ArrayList<>();

    /**
     * One row. Every value is kept as the string received, and a key missing from the JSON leaves
     * its field null.
     */
    public static class Ledger_Value {

        @SerializedName("dated")
        String dated;
        @SerializedName("totalhrs")
        String totalhrs;

        public String getDated() {
            return dated;
        }

        public String getTotalhrs() {
            return totalhrs;
        }
    }
}
