/*
 * Gson model for the alert response: the "alertlist" array maps to item, and each entry carries an
 * id, a message and a date string. The constructor starts item as an empty list.
 */
package com.bravelia.rvermasons.AlertActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ObjectAlert {

    @SerializedName("alertlist")
    public ArrayList<Ledger_Value> item;

    public ObjectAlert() {
        this.item = new ArrayList<>();
    }

    public static class Ledger_Value {
         @SerializedName("alertid")
        String alertid;

        @SerializedName("msg")
        String msg;

        @SerializedName("tdate")
        String tdate;


        public String getAlertid() {
            return alertid;
        }

        public String getMsg() {
            return msg;
        }

        public String getTdate() {
            return tdate;
        }


    }
}
