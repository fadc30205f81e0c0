/*
 * Gson model for the undelivered orders response: the JSON array under "unliveredlist" becomes
 * item, and each element becomes an Outstanding_Value whose fields use the same JSON names. item
 * starts as an empty list, so it is not null when the key is missing from the response.
 */
package com.bravelia.rvermasons.MMIPanel.Undelivered;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelDelivered {

    @SerializedName("unliveredlist")
    public ArrayList<Outstanding_Value> item = new ArrayList<>();

    public ArrayList<Outstanding_Value> getItem() {
        return item;
    }

    public void setItem(ArrayList<Outstanding_Value> item) {
        this.item = item;
    }

    /**
     * One order, with every value, the weight iwt included, kept as the text the server sent.
     */
    public class Outstanding_Value {

        @SerializedName("refno")
        public String refno;

        @SerializedName("trnid")
        public String trnid;

        @SerializedName("tdate")
        public String tdate;

        @SerializedName("iwt")
        public String iwt;

        @SerializedName("cname")
        public String cname;

        public String getRefno() {
            return refno;
        }

        public String getTdate() {
            return tdate;
        }

        public String getTrnid() {
            return trnid;
        }

        public String getIwt() {
            return iwt;
        }

        public String getCname() {
            return cname;
        }
    }





}
