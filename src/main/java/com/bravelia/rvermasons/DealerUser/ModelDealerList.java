package com.bravelia.rvermasons.DealerUser;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for the get_dealeruserlist.php response (APiInterface.GetDealerlist), whose rows
 * AdpterDealerlist shows. The rows are read from the "dealeruserlist" key. It starts empty, so a
 * response without that key leaves zero rows.
 */
public class ModelDealerList {

    @SerializedName("dealeruserlist")
    public ArrayList<ModelDealerList.Ledger_Value> item = new ArrayList<>();

    /**
     * One row. Every value is kept as the string received, and a key missing from the JSON leaves
     * its field null.
     * The adapter writes password back after a successful change.
     */
    public static class Ledger_Value {

        @SerializedName("userid")
        String userid;
        @SerializedName("password")
        String password;
        @SerializedName("refid")
        String refid;

        public String getUserid() {
            return userid;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getRefid() {
            return refid;
        }
    }
}
