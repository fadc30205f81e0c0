/*
 * Gson binds a reply's "records" array into StockValue entries, each with demid, mobile, hours,
 * username, dtimef, dtimet and STATUS as strings, all read through getters only.
 */
package com.bravelia.rvermasons.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelApproval {
    @SerializedName("records")
    public ArrayList<StockValue> stockList = new ArrayList<>();

    public class StockValue
    {
        @SerializedName("demid")
        String demid;

        @SerializedName("mobile")
        String mobile;

        @SerializedName("hours")
        String hours;

        @SerializedName("username")
        String username;


        @SerializedName("dtimet")
        String dtimet;


        /**
         * Gson matches keys case-sensitively, so this field is filled only from an upper-case
         * "STATUS" key.
         */
        @SerializedName("STATUS")
        String STATUS;

        @SerializedName("dtimef")
        String dtimef;

        public String getMobile() {
            return mobile;
        }

        public String getUsername() {
            return username;
        }

        public String getDtimef() {
            return dtimef;
        }

        public String getDtimet() {
            return dtimet;
        }
        public String getHours() {
            return hours;
        }

        public String getSTATUS() {
            return STATUS;
        }

        public String getDemid() {
            return demid;
        }



    }

    /**
     * Returns the held list itself rather than a copy, so edits by a caller change this object.
     */
    public ArrayList<StockValue> getStockList() {
        return stockList;
    }

}
