/*
 * Gson mapping for a reply whose "itemlist" array holds loose items. Each item has a description,
 * number, type, two account fields and a selected flag, and only the flag has a setter.
 */
package com.bravelia.rvermasons.MMIPanel.CustomerVisit;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelLooseItem {

    public static class Ledger_Value {
        @SerializedName("idesc")
        String idesc;
        @SerializedName("ino")
        String ino;

        @SerializedName("itype")
        String itype;
        @SerializedName("sacno")
        String sacno;
        @SerializedName("pacno")
        String pacno;
        /**
         * False unless the reply sets it.
         */
        @SerializedName("selected")
        boolean selected;

        public String getIdesc() {
            return idesc;
        }

        public String getIno() {
            return ino;
        }

        public String getItype() {
            return itype;
        }

        public String getSacno() {
            return sacno;
        }

        public String getPacno() {
            return pacno;
        }

        public boolean getSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

    }

    /**
     * Starts as an empty list and is filled from the "itemlist" key.
     */
    @SerializedName("itemlist")
    public ArrayList<Ledger_Value> item = new ArrayList<>();
}
