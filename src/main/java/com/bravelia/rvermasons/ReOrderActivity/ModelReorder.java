/*
 * Holds one reorder row as thirteen String fields with a getter and setter each. AdapterReorder
 * reads these to fill its row text and to build the extras it passes when a row is tapped.
 */
package com.bravelia.rvermasons.ReOrderActivity;

public class ModelReorder {
    /**
     * Every field is a String, numeric ones included; AdapterReorder turns item_qty and mycartqty
     * into ints only when a row is tapped.
     */
    private String itemname,stamp,quality,remarks,wtf,wtt,pc,shpc,stkpc,minpc,item_qty,mycartqty,rlid;

    /**
     * Sent as the "rlid" extra when the row is tapped, without being shown in the row.
     */
    public String getRlid() {
        return rlid;
    }

    public void setRlid(String rlid) {
        this.rlid = rlid;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getStamp() {
        return stamp;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Shown after "Wt From : " and passed on as "wtf"; wtt is handled the same way as "Wt To".
     */
    public String getWtf() {
        return wtf;
    }

    public void setWtf(String wtf) {
        this.wtf = wtf;
    }

    public String getWtt() {
        return wtt;
    }

    public void setWtt(String wtt) {
        this.wtt = wtt;
    }

    public String getPc() {
        return pc;
    }

    public void setPc(String pc) {
        this.pc = pc;
    }

    public String getShpc() {
        return shpc;
    }

    public void setShpc(String shpc) {
        this.shpc = shpc;
    }

    public String getStkpc() {
        return stkpc;
    }

    public void setStkpc(String stkpc) {
        this.stkpc = stkpc;
    }

    public String getMinpc() {
        return minpc;
    }

    public void setMinpc(String minpc) {
        this.minpc = minpc;
    }

    /**
     * An empty string means no quantity: the adapter clears its label and counts it as zero; any
     * other value must parse as an int when tapped.
     */
    public String getItem_qty() {
        return item_qty;
    }

    public void setItem_qty(String item_qty) {
        this.item_qty = item_qty;
    }

    /**
     * Follows the same empty-string rule as item_qty; the adapter shows it after "Order Pc : " and
     * adds it to item_qty.
     */
    public String getMycartqty() {
        return mycartqty;
    }

    public void setMycartqty(String mycartqty) {
        this.mycartqty = mycartqty;
    }
}
