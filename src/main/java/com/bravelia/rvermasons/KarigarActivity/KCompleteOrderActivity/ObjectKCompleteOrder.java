/*
 * Gson model for the completed-order response. The overdueorderlist JSON array maps to item, and
 * each element becomes a Ledger_Value whose fields share their JSON key names. The activity takes
 * item as its full list. The adapter reads the getters for display, dialing, search and the detail
 * screen's extras.
 */
package com.bravelia.rvermasons.KarigarActivity.KCompleteOrderActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ObjectKCompleteOrder {

    /**
     * Starts as an empty list, which stays when the response lacks the overdueorderlist key. The
     * activity's size check then sees zero rather than null.
     */
    @SerializedName("overdueorderlist")
    public ArrayList<Ledger_Value> item=new ArrayList<>();

    /**
     * Holds every value as a String, including quantity, weight and dates, and exposes only
     * getters, so values come from Gson filling the fields.
     */
    public static class Ledger_Value {

        @SerializedName("cart_id")
        String cart_id;

        public String getCart_id() {
            return cart_id;
        }

        @SerializedName("item_idesc")
        String item_idesc;

        public String getItem_idesc() {
            return item_idesc;
        }

        @SerializedName("item_tgno")
        String item_tgno;
        public String getItem_tgno() {
            return item_tgno;
        }

        @SerializedName("item_qty")
        String item_qty;
        public String getItem_qty() {
            return item_qty;
        }

        @SerializedName("orderdate")
        String orderdate;
        public String getOrderdate() {
            return orderdate;
        }

        /**
         * Used for the row text, the tel: URI on the call button, and search matching.
         */
        @SerializedName("mobile")
        String mobile;
        public String getMobile() {
            return mobile;
        }

        @SerializedName("item_gwt")
        String item_gwt;
        public String getItem_gwt(){
            return item_gwt;
        }

        @SerializedName("item_remarks")
        String item_remarks;
        public String getItem_remarks() {
            return item_remarks;
        }

        @SerializedName("size")
        String size;
        public String getSize(){
            return size;
        }

        /**
         * An empty string hides the due date in the list row. It is also one of the three fields
         * searched by the activity's filter.
         */
        @SerializedName("duedate")
        String duedate;
        public String getDuedate(){
            return duedate;
        }

        @SerializedName("color")
        String color;
        public String getColor(){
            return color;
        }

        @SerializedName("stones")
        String stones;
        public String getStones(){
            return stones;
        }

        @SerializedName("mina")
        String mina;
        public String getMina(){
            return mina;
        }

        @SerializedName("imgurl")
        String imgurl;
        public String getImgurl(){
            return imgurl;
        }

        @SerializedName("status")
        String status;

        public String getStatus() {
            return status;
        }

        /**
         * When this is empty, the row shows only the mobile.
         */
        @SerializedName("username")
        String username;
        public String getUsername() {
            return username;
        }

        @SerializedName("orderno")
        String orderno;
        public String getOrderno(){
            return orderno;
        }
    }
}
