/*
 * Holds the tag list that Gson parses from a JSON reply: the "tgnolist" array fills item, and each
 * element's keys fill a Ledger_Value through the SerializedName names. Every value is kept as a
 * string, including weights, prices and status. The adapter reads rows through the getters,
 * changes only status in place, and removes whole rows after a delete.
 */
package com.bravelia.rvermasons.AdminPanel.TagDeleteActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * item starts as an empty list rather than null.
 */
public class ModelTagDelete {

    @SerializedName("tgnolist")
    public ArrayList<ModelTagDelete.Ledger_Value> item = new ArrayList<>();

    /**
     * One tag row. It defines no equals, so the adapter's list removal matches by object identity.
     */
    public static class Ledger_Value {
        @SerializedName("tgno")
        String tgno;
        @SerializedName("image")
        String image;
        @SerializedName("category")
        String category;
        @SerializedName("imgurl")
        String imgurl;
        @SerializedName("gwt")
        String gwt;
        @SerializedName("wt")
        String wt;
        @SerializedName("sstnwt")
        String sstnwt;
        @SerializedName("sdiawt")
        String sdiawt;
        @SerializedName("mrp")
        String mrp;
        @SerializedName("salemrp")
        String salemrp;
        @SerializedName("stamp")
        String stamp;
        @SerializedName("gst")
        String gst;
        @SerializedName("idesc")
        String idesc;
        @SerializedName("imgurl2")
        String imgurl2;
        @SerializedName("imgurl3")
        String imgurl3;
        @SerializedName("imgurl4")
        String imgurl4;
        @SerializedName("imgurl5")
        String imgurl5;
        @SerializedName("remarks")
        String remarks;
        /**
         * The adapter treats "1" as showing the active button and any other value as showing the
         * inactive one. After a successful toggle it writes "1" or "0" through setStatus.
         */
        @SerializedName("status")
        String status;
        @SerializedName("tgimage")
        String tgimage;
        /**
         * Passed unchanged to AddItemActivity as the "min_stock" extra.
         */
        @SerializedName("min_stock")
        String min_stock;
        @SerializedName("othrem")
        String othrem;

        public String getOthrem() {
            return othrem;
        }

        public String getTgno() {
            return tgno;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getGwt() {
            return gwt;
        }

        public String getWt() {
            return wt;
        }

        public String getSstnwt() {
            return sstnwt;
        }

        public String getSdiawt() {
            return sdiawt;
        }

        public String getMrp() {
            return mrp;
        }

        public String getSalemrp() {
            return salemrp;
        }

        public String getStamp() {
            return stamp;
        }

        public String getGst() {
            return gst;
        }

        public String getIdesc() {
            return idesc;
        }

        public String getImgurl2() {
            return imgurl2;
        }

        public String getImgurl3() {
            return imgurl3;
        }

        public String getImgurl4() {
            return imgurl4;
        }

        public String getImgurl5() {
            return imgurl5;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTgimage() {
            return tgimage;
        }

        public void setTgimage(String status) {
            this.tgimage = status;
        }

        /**
         * image and category are mapped from the reply but are not displayed or forwarded by the
         * adapter.
         */
        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }


        public String getMin_stock() {
            return min_stock;
        }

        public void setMin_stock(String min_stock) {
            this.min_stock = min_stock;
        }
    }
}
