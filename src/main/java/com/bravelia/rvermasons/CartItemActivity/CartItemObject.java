/*
 * Holds one cart line as plain strings, with no parsing, checks or defaults. Each field that has a
 * setter is written through it and read back unchanged through its getter. Any field never written
 * reads as null, so callers must handle null as well as text.
 */
package com.bravelia.rvermasons.CartItemActivity;

/**
 * One cart line (GET_CART_RECORD items). item1..item4 are never set by the cart.
 */
public class CartItemObject {
    /**
     * Weights, quantity and amounts are all stored as String. Any caller doing arithmetic must
     * parse them and handle null or non-numeric text itself, e.g. a qty of "2" stays the text "2".
     * No method in this class assigns item1 to item4, so their getters return null.
     */
    private String idesc, itemimage, tgno, gwt, tpre, qty, design, cart_id, remarks, salemrp, itemwt, tsno, stamp, branchid, rlid, lbr, lbron, min_stock, remarksize, remarks1, gstamount, item1, item2, item3, item4;

    public String getIdesc() {
        return idesc;
    }

    public void setIdesc(String idesc) {
        this.idesc = idesc;
    }

    public String getItemimage() {
        return itemimage;
    }

    public void setItemimage(String itemimage) {
        this.itemimage = itemimage;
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

    public String getTpre() {
        return tpre;
    }

    public void setTpre(String tpre) {
        this.tpre = tpre;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getDesign() {
        return design;
    }

    public void setDesign(String design) {
        this.design = design;
    }

    public String getCart_id() {
        return cart_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getSalemrp() {
        return salemrp;
    }

    public void setSalemrp(String salemrp) {
        this.salemrp = salemrp;
    }

    public String getItemwt() {
        return itemwt;
    }

    public void setItemwt(String itemwt) {
        this.itemwt = itemwt;
    }

    public String getTsno() {
        return tsno;
    }

    public void setTsno(String tsno) {
        this.tsno = tsno;
    }

    public String getStamp() {
        return stamp;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }

    public String getBranchid() {
        return branchid;
    }

    public void setBranchid(String branchid) {
        this.branchid = branchid;
    }

    public String getRlid() {
        return rlid;
    }

    public void setRlid(String rlid) {
        this.rlid = rlid;
    }

    public String getLbr() {
        return lbr;
    }

    public void setLbr(String lbr) {
        this.lbr = lbr;
    }

    public String getLbron() {
        return lbron;
    }

    public void setLbron(String lbron) {
        this.lbron = lbron;
    }

    public String getMin_stock() {
        return min_stock;
    }

    public void setMin_stock(String min_stock) {
        this.min_stock = min_stock;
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

    public void setGstamount(String gstamount) {
        this.gstamount = gstamount;
    }

    public String getItem1() {
        return item1;
    }

    public String getItem2() {
        return item2;
    }

    public String getItem3() {
        return item3;
    }

    public String getItem4() {
        return item4;
    }
}
