/*
 * Gson maps the rate-list response. The "ratelist" array fills item, and each element becomes a
 * Ledger_Value whose five string fields are read through getters.
 */
package com.bravelia.rvermasons.TodayRateActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelRate {

    @SerializedName("ratelist")
    public ArrayList<Ledger_Value> item= new ArrayList<Ledger_Value>();


    public static class Ledger_Value {

        @SerializedName("rateid")
        String rateid;
        @SerializedName("stamp")
        String stamp;
        @SerializedName("rate")
        String rate;
        @SerializedName("type")
        String type;
        /**
         * Holds the code that AdapterRate turns into GOLD, SILVER or PLATINUM for "1", "2" or "3".
         */
        @SerializedName("type1")
        String type1;

        public String getRateid() {
            return rateid;
        }

        public String getStamp() {
            return stamp;
        }

        public String getRate() {
            return rate;
        }

        public String getType() {
            return type;
        }

        public String getType1() {
            return type1;
        }
    }

}
