/*
 * Gson model for one order's message thread, shaped like ObjectQuery but carrying kmobile, the
 * sender's mobile, in place of cmobile, and with no reply. AdapterQueryDetail compares kmobile
 * with the saved login mobile to choose which side of the chat each entry is drawn on.
 */
package com.bravelia.rvermasons.KarigarActivity.QueryOrderActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ObjectQueryDetail {
    @SerializedName("querylist")
    public ArrayList<Ledger_Value> item = new ArrayList<>();

    public static class Ledger_Value {
        @SerializedName("oqid")
        String oqid;
        @SerializedName("orderid")
        String orderid;
        @SerializedName("itemname")
        String itemname;
        @SerializedName("query")
        String query;
        @SerializedName("tdate")
        String tdate;
        @SerializedName("kmobile")
        String kmobile;

        public String getOqid() {
            return oqid;
        }

        public String getItemname() {
            return itemname;
        }

        public String getQuery() {
            return query;
        }

        public String getOrderid() {
            return orderid;
        }

        public String getTdate() {
            return tdate;
        }

        public String getKmobile() {
            return kmobile;
        }

        public String getUsername() {
            return username;
        }

        public String getImgurl() {
            return imgurl;
        }

        @SerializedName("username")
        String username;

        @SerializedName("imgurl")
        String imgurl;
    }

}
