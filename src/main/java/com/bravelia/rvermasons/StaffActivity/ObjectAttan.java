/*
 * Gson target for an attendance reply: the atndlist array becomes item, and each entry holds
 * tdate, atndid and mobile strings read through getters.
 */
package com.bravelia.rvermasons.StaffActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ObjectAttan {
    /**
     * A reply without atndlist leaves item as the empty list created here.
     */
    @SerializedName("atndlist")
    public ArrayList<Ledger_Value> item = new ArrayList<>();


    public static class Ledger_Value {

        @SerializedName("tdate")
        String tdate;

        @SerializedName("atndid")
        String atndid;

        @SerializedName("mobile")
        String mobile;

        public String getAtndid() {
            return atndid;
        }

        public String getMobile() {
            return mobile;
        }

        public String getTdate() {
            return tdate;
        }

    }

}
