/*
 * Gson binds a reply's "records" array into product StockValue entries, each holding the img, wt,
 * salemrp, gwt, status, select, tgno and tsno values as strings.
 */
package com.bravelia.rvermasons.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelProduct {
    @SerializedName("records")
    public ArrayList<StockValue> stockList = new ArrayList<>();

    public class StockValue
    {
        /**
         * The JSON key "img" fills the field itemimage, which is read through getItemimage.
         */
        @SerializedName("img")
        String itemimage;

        @SerializedName("wt")
        String wt;

        @SerializedName("salemrp")
        String salemrp;

        @SerializedName("gwt")
        String gwt;

        @SerializedName("status")
        String status;

        /**
         * select and tsno are the only fields with setters, so only these two can be changed in
         * place on parsed entries; every other field keeps what Gson read.
         */
        @SerializedName("select")
        String select;

        @SerializedName("tgno")
        String tgno;

        @SerializedName("tsno")
        String tsno;


        public String getTsno() {
            return tsno;
        }

        public void setTsno(String tsno) {
            this.tsno = tsno;
        }

        public String getItemimage() {
            return itemimage;
        }

        public String getTgno() {
            return tgno;
        }

        public String getWt() {
            return wt;
        }

        public String getSalemrp() {
            return salemrp;
        }

        public String getGwt() {
            return gwt;
        }

        public String getStatus() {
            return status;
        }

        public String getSelect() {
            return select;
        }

        public void setSelect(String select) {
            this.select = select;
        }
    }

    /**
     * Returns the live list, not a copy, so setter calls on its entries are seen by every holder
     * of this object.
     */
    public ArrayList<StockValue> getStockList() {
        return stockList;
    }

}
