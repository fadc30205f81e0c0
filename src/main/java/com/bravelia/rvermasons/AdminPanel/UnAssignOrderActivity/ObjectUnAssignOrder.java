package com.bravelia.rvermasons.AdminPanel.UnAssignOrderActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for the get_unassignorder.php response (APiInterface.getUnAssignOrder). Like the
 * other order lists (ObjectOverdueOrder, ObjectKNewOrder) the rows sit under "overdueorderlist".
 * It starts empty, so a response without that key leaves zero rows.
 */
public class ObjectUnAssignOrder {

    @SerializedName("overdueorderlist")
    public ArrayList<ObjectUnAssignOrder.Ledger_Value> item = new ArrayList<>();

    /**
     * One row. Every value is kept as the string received, and a key missing from the JSON leaves
     * its field null.
     * The adapter tests itemwt for null and for the text "null", but calls isEmpty or equals
     * directly on stamp, duedate, username and imgurl.
     */
    public static class Ledger_Value {

        @SerializedName("cart_id")
        String cart_id;
        @SerializedName("item_idesc")
        String item_idesc;
        @SerializedName("item_tgno")
        String item_tgno;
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
        @SerializedName("duedate")
        String duedate;
        @SerializedName("color")
        String color;
        @SerializedName("stones")
        String stones;
        @SerializedName("mina")
        String mina;
        @SerializedName("imgurl")
        String imgurl;
        @SerializedName("status")
        String status;
        @SerializedName("username")
        String username;
        @SerializedName("karigarname")
        String karigarname;
        @SerializedName("orderno")
        String orderno;
        @SerializedName("itemwt")
        String itemwt;
        @SerializedName("remarksize")
        String remarksize;
        @SerializedName("remarks1")
        String remarks1;
        @SerializedName("stamp")
        String stamp;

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

        public String getKarigarname() {
            return karigarname;
        }

        public String getOrderno() {
            return orderno;
        }

        public String getItemwt() {
            return itemwt;
        }

        public String getRemarksize() {
            return remarksize;
        }

        public String getRemarks1() {
            return remarks1;
        }

        public String getStamp() {
            return stamp;
        }
    }
}
