/*
 * Gson data model for a JSON object whose "itemlist" array becomes a list of Ledger_Value entries,
 * each holding a description, a number and a selection flag that can be changed after parsing.
 */
package com.bravelia.rvermasons.MMIPanel.CustomerVisit;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelVisititem {

    /**
     * Starts as an empty list, so Gson, which builds the object with its no-argument constructor,
     * leaves it empty when "itemlist" is absent.
     */
    @SerializedName("itemlist")
    public ArrayList<Ledger_Value> item = new ArrayList<>();

    public static class Ledger_Value {

        public String getIdesc() {
            return idesc;
        }

        public String getIno() {
            return ino;
        }

        public boolean getSelected() {
            return selected;
        }

        /**
         * selected is the only field with a setter, so it can be toggled after parsing while idesc
         * and ino stay as read.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @SerializedName("idesc")
        String idesc;

        @SerializedName("ino")
        String ino;

        @SerializedName("selected")
        boolean selected;

    }

}
