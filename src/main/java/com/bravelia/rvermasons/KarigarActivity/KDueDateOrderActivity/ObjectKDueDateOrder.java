/*
 * Gson model for the karigar overdue-order response. The "overdueorderlist" JSON array maps to
 * item, and each element becomes a Ledger_Value whose fields take the JSON keys named in their
 * annotations. The adapter and the activity's filter read records only through the getters.
 */
package com.bravelia.rvermasons.KarigarActivity.KDueDateOrderActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ObjectKDueDateOrder {
    /**
     * The list starts empty, so when the key is absent the activity's size check sees zero rather
     * than null. This works because Gson runs the no-arg constructor of this class, which runs the
     * initializer.
     */
    @SerializedName("overdueorderlist")
    public ArrayList<Ledger_Value> item = new ArrayList<Ledger_Value>();

    /**
     * One order line. Every value arrives as a string, quantity and weight included, and any key
     * missing from the JSON leaves its field null. There are no setters, so only Gson fills these
     * records.
     */
    public static class Ledger_Value {
        @SerializedName("duedate")
        String duedate;
        @SerializedName("color")
        String color;
        @SerializedName("mina")
        String mina;
        @SerializedName("stones")
        String stones;
        @SerializedName("mobile")
        String mobile;
        @SerializedName("cart_id")
        String cart_id;
        @SerializedName("item_remarks")
        String item_remarks;
        @SerializedName("item_tgno")
        String item_tgno;
        @SerializedName("orderdate")
        String orderdate;
        @SerializedName("item_idesc")
        String item_idesc;
        @SerializedName("item_gwt")
        String item_gwt;
        @SerializedName("item_qty")
        String item_qty;
        /**
         * The adapter loads this as the row thumbnail and also passes it to the detail screen
         * under the "designno" key.
         */
        @SerializedName("imgurl")
        String imgurl;
        @SerializedName("status")
        String status;
        @SerializedName("username")
        String username;
        @SerializedName("orderno")
        String orderno;
        @SerializedName("size")
        String size;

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
