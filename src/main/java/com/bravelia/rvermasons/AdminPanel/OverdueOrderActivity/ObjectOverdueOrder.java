/*
 * Gson model for overdue order replies. The "overdueorderlist" array is read into item and the
 * "ledgera" array into item_details, and both use the same Ledger_Value element type. Each element
 * is one order line whose values are all kept as strings and read through getters.
 * AdapterOverdueOrder reads every one of those getters, either to fill a row or to build the
 * extras for the detail screen.
 */
package com.bravelia.rvermasons.AdminPanel.OverdueOrderActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ObjectOverdueOrder {

    /**
     * Starts empty, so a reply without this key still yields a list the adapter can size.
     */
    @SerializedName("overdueorderlist")
    public ArrayList<ObjectOverdueOrder.Ledger_Value> item = new ArrayList<>();
    /**
     * Same element type as item, but filled from a separate "ledgera" key, so the two lists can
     * differ.
     */
    @SerializedName("ledgera")
    public ArrayList<ObjectOverdueOrder.Ledger_Value> item_details = new ArrayList<>();

    /**
     * One order line. Quantity, weight and dates are plain strings, so nothing is parsed here. A
     * key missing from an element leaves its field null, and AdapterOverdueOrder calls equals on
     * duedate and username, so those two have to be present.
     */
    public static class Ledger_Value {

        @SerializedName("cart_id")
        String cart_id;
        @SerializedName("item_idesc")
        String item_idesc;
        @SerializedName("item_tgno")
        String item_tgno;
        @SerializedName("duedate")
        String duedate;
        @SerializedName("status")
        String status;
        @SerializedName("item_qty")
        String item_qty;
        @SerializedName("orderdate")
        String orderdate;
        @SerializedName("mobile")
        String mobile;
        @SerializedName("item_gwt")
        String item_gwt;
        @SerializedName("item_remarks")
        String item_remarks;
        @SerializedName("size")
        String size;
        @SerializedName("color")
        String color;
        @SerializedName("stones")
        String stones;
        @SerializedName("mina")
        String mina;
        @SerializedName("imgurl")
        String imgurl;
        @SerializedName("username")
        String username;
        /**
         * Shown by AdapterOverdueOrder as "Order No : " followed by this value, apart from
         * cart_id, which is shown as "Order id : ".
         */
        @SerializedName("orderno")
        String orderno;

        public String getCart_id() {
            return cart_id;
        }

        public String getItem_idesc() {
            return item_idesc;
        }

        public String getItem_tgno() {
            return item_tgno;
        }

        public String getItem_qty() {
            return item_qty;
        }

        public String getOrderdate() {
            return orderdate;
        }

        public String getMobile() {
            return mobile;
        }

        public String getItem_gwt() {
            return item_gwt;
        }

        public String getItem_remarks() {
            return item_remarks;
        }

        public String getSize() {
            return size;
        }

        public String getDuedate() {
            return duedate;
        }

        public String getColor() {
            return color;
        }

        public String getStones() {
            return stones;
        }

        public String getMina() {
            return mina;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getStatus() {
            return status;
        }

        public String getUsername() {
            return username;
        }

        public String getOrderno() {
            return orderno;
        }
    }
}
