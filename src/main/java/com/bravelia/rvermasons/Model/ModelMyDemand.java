/*
 * Gson binds a reply's "demand" array into StockValue entries, each a set of strings (amtf, wtf,
 * wtt, amtt, approved, ino, tsnolist, flag, demid and Mobile) exposed through getters only. The
 * list starts empty, so a reply without "demand" yields no entries rather than a null list.
 */
package com.bravelia.rvermasons.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelMyDemand {
    @SerializedName("demand")
    public ArrayList<StockValue> stockList = new ArrayList<>();

    public class StockValue
    {
        @SerializedName("amtf")
        String amtf;

        @SerializedName("wtf")
        String wtf;

        @SerializedName("wtt")
        String wtt;

        @SerializedName("amtt")
        String amtt;

        @SerializedName("approved")
        String approved;

        @SerializedName("ino")
        String ino;

        @SerializedName("tsnolist")
        String tsnolist;

        @SerializedName("flag")
        String flag;

        @SerializedName("demid")
        String demid;

        /**
         * The JSON key is "Mobile" with a capital M, unlike the field name; Gson uses the
         * annotated name and matches it case-sensitively.
         */
        @SerializedName("Mobile")
        String mobile;

        public String getIno() {
            return ino;
        }

        public String getWtf() {
            return wtf;
        }

        public String getWtt() {
            return wtt;
        }

        public String getAmtt() {
            return amtt;
        }

        public String getApproved() {
            return approved;
        }

        public String getDemid() {
            return demid;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAmtf() {
            return amtf;
        }

        public String getFlag() {
            return flag;
        }

        public String getTsnolist() {
            return tsnolist;
        }
    }

    /**
     * Hands back the live list, not a copy.
     */
    public ArrayList<StockValue> getStockList() {
        return stockList;
    }

}
