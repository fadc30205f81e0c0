/*
 * Holds one ordered item's values as raw strings. OrdernoItemsActivity fills it from a tg_master
 * row and hands the list to CartShow_Adapter. Nothing here parses or validates the values.
 */
package com.bravelia.rvermasons.MyOrderActivity;

/**
 * One ordered item (CART_SHOW tg_master).
 */
public class CartShowObject {
    /**
     * Several fields take their values from differently named keys: idesc from item_idesc, date
     * from item_date, qty from item_qty, tgno from item_tgno, gwt from item_gwt, profile_img from
     * imgname.
     */
    private String idesc, duedate, profile_img, date, qty, status, cart_id, itemwt, orderno, tgno, gwt, stamp, remarks, remarksize, remarks1, activity, oremarks;

    public String getIdesc() {
        return idesc;
    }

    public void setIdesc(String idesc) {
        this.idesc = idesc;
    }

    public String getDuedate() {
        return duedate;
    }

    public void setDuedate(String duedate) {
        this.duedate = duedate;
    }

    /**
     * Holds the row's imgname value as sent by the server.
     */
    public String getProfile_img() {
        return profile_img;
    }

    public void setProfile_img(String profile_img) {
        this.profile_img = profile_img;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The cart_id string identifies this row as the server sent it.
     */
    public String getCart_id() {
        return cart_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    /**
     * itemwt and gwt both stay text, so any arithmetic on them needs parsing first.
     */
    public String getItemwt() {
        return itemwt;
    }

    public void setItemwt(String itemwt) {
        this.itemwt = itemwt;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getTgno() {
        return tgno;
    }

    public void setTgno(String tgno) {
        this.tgno = tgno;
    }

    public String getGwt() {
        return gwt;
    }

    public void setGwt(String gwt) {
        this.gwt = gwt;
    }

    public String getStamp() {
        return stamp;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getRemarksize() {
        return remarksize;
    }

    public void setRemarksize(String remarksize) {
        this.remarksize = remarksize;
    }

    public String getRemarks1() {
        return remarks1;
    }

    public void setRemarks1(String remarks1) {
        this.remarks1 = remarks1;
    }

    /**
     * Not part of the server row. OrdernoItemsActivity copies the screen's own "activity" extra
     * into every item.
     */
    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setOremarks(String oremarks) {
        this.oremarks = oremarks;
    }
}
