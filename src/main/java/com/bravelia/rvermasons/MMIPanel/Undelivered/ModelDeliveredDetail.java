/*
 * Gson model for the item lines of one undelivered order, read from the same "unliveredlist" key
 * as ModelDelivered but with item-level fields. actualwt and selected are also changed on the
 * device by AdapterUndelDetail. selected follows the row's checkbox. actualwt holds the delivered
 * quantity as text, with "0" meaning none yet.
 */
package com.bravelia.rvermasons.MMIPanel.Undelivered;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelDeliveredDetail {

    @SerializedName("unliveredlist")
    public ArrayList<Outstanding_Value> item = new ArrayList<>();

    public ArrayList<Outstanding_Value> getItem() {
        return item;
    }

    public void setItem(ArrayList<Outstanding_Value> item) {
        this.item = item;
    }

    public class Outstanding_Value {

        @SerializedName("refno")
        public String refno;

        @SerializedName("trnid")
        public String trnid;

        /**
         * tno, trnid and itrnid are passed unchanged to the detail adapter's listener for each
         * change.
         */
        @SerializedName("tno")
        public String tno;

        @SerializedName("itrnid")
        public String itrnid;

        @SerializedName("idesc")
        public String idesc;

        @SerializedName("iwt")
        public String iwt;

        @SerializedName("delgwt")
        public String delgwt;

        /**
         * Kept as text; the detail adapter compares it with "0" and stores user-typed text in it
         * without parsing it here.
         */
        @SerializedName("actualwt")
        public String actualwt;

        @SerializedName("unit")
        public String unit;

        /**
         * A primitive, so it is false when the JSON has no "selected" key and rows start
         * unchecked.
         */
        @SerializedName("selected")
        public boolean selected;

        public String getRefno() {
            return refno;
        }

        public String getDelgwt() {
            return delgwt;
        }

        public String getTrnid() {
            return trnid;
        }

        public String getItrnid() {
            return itrnid;
        }

        public String getIwt() {
            return iwt;
        }

        public String getUnit() {
            return unit;
        }

        public String getIdesc() {
            return idesc;
        }

        public void setIwt(String iwt) {
            this.iwt = iwt;
        }

        public boolean getSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getTno() {
            return tno;
        }

        public String getActualwt() {
            return actualwt;
        }

        public void setActualwt(String actualwt) {
            this.actualwt = actualwt;
        }


    }



}
