/*
 * Gson model for the summary response: "itemlist" maps to a list of Ledger_Value rows whose fields
 * hold the JSON strings unchanged. AdapterSummery parses count and scanned as numbers.
 */
package com.bravelia.rvermasons.MMIPanel.Summery;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelSummery {

    /**
     * Gson keeps this empty list when the key is absent, but an explicit JSON null overwrites it.
     * That is why callers check for null.
     */
    @SerializedName("itemlist")
    public ArrayList<Ledger_Value> item = new ArrayList<>();

    public static class Ledger_Value {

        @SerializedName("count")
        String count;

        public String getCount() {
            return count;
        }

        public String getIdesc() {
            return idesc;
        }

        public String getItem() {
            return item;
        }

        public String getScanned() {
            return scanned;
        }

        public String getConflict() {
            return conflict;
        }


        @SerializedName("idesc")
        String idesc;

        @SerializedName("item")
        String item;

        @SerializedName("scanned")
        String scanned;

        @SerializedName("conflict")
        String conflict;

    }

}
