/*
 * Gson model of the query-list response: the "querylist" array maps to item, and each entry's JSON
 * keys map to the same-named Ledger_Value fields, which are read through getters.
 * QueryListActivity receives it from get_Querylist, and AdpaterQuery binds the entries.
 */
package com.bravelia.rvermasons.KarigarActivity.QueryOrderActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ObjectQuery {
    @SerializedName("querylist")
    public ArrayList<Ledger_Value> item = new ArrayList<>();

    /**
     * A key missing from an entry leaves its field null, and the getter returns that null
     * unchanged.
     */
    public static class Ledger_Value {
        @SerializedName("oqid")
        String oqid;
        @SerializedName("orderid")
        String orderid;
        @SerializedName("itemname")
        String itemname;
        @SerializedName("query")
        String query;
        @SerializedName("reply")
        String reply;
        @SerializedName("tdate")
        String tdate;
        @SerializedName("cmobile")
        String cmobile;

        public String getOqid() {
            return oqid;
        }

        public String getItemname() {
            return itemname;
        }

        public String getQuery() {
            return query;
        }

        public String getReply() {
            return reply;
        }

        public String getOrderid() {
            return orderid;
        }

        public String getTdate() {
            return tdate;
        }

        public String getCmobile() {
            return cmobile;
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
