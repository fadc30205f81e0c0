/*
 * Plain mutable holder for one grid item: twenty-nine string values and one selection flag, each
 * reached through its own getter and setter pair. Setters store the value as given, with no
 * parsing, trimming or null check, so values such as gwt, qty and salemrp stay text, and a null or
 * empty string reads back unchanged. Nothing is computed here and equals is not overridden, so two
 * instances with the same values are still different objects.
 */
package com.bravelia.rvermasons.Item_Activity;

/**
 * One item of the item grid (ShowitemActivity, Adapter_showitem), filled from the items list the server sends.
 * Every value is kept as the string it was set to; selected tells whether the item is ticked for sharing.
 */
public class Object_showitem {
    /**
     * All twenty-nine start as null, so the getter of a value never set returns null, not an empty
     * string; a caller that tests only isEmpty has to check for null first.
     */
    private String rlid, shpc, idesc, itemimage, itemimage2, itemimage3, itemimage4, itemimage5, tgno, gwt, wt, tpre, tsno, qty, design, salemrp, item1, item2, item3, item4, stamp, remarks, tgimage, wt1, status, othrem, min_stock, remarksize, remarks1;
    /**
     * False by default, so a new item starts unticked until setSelected(true) is called.
     */
    private boolean selected;

    public String getRlid() {
        return rlid;
    }

    public void setRlid(String rlid) {
        this.rlid = rlid;
    }

    public String getShpc() {
        return shpc;
    }

    public void setShpc(String shpc) {
        this.shpc = shpc;
    }

    public String getIdesc() {
        return idesc;
    }

    public void setIdesc(String idesc) {
        this.idesc = idesc;
    }

    /**
     * itemimage through itemimage5 and tgimage are independent slots; nothing here keeps them in
     * order or needs earlier ones filled before later ones.
     */
    public String getItemimage() {
        return itemimage;
    }

    public void setItemimage(String itemimage) {
        this.itemimage = itemimage;
    }

    public String getItemimage2() {
        return itemimage2;
    }

    public void setItemimage2(String itemimage2) {
        this.itemimage2 = itemimage2;
    }

    public String getItemimage3() {
        return itemimage3;
    }

    public void setItemimage3(String itemimage3) {
        this.itemimage3 = itemimage3;
    }

    public String getItemimage4() {
        return itemimage4;
    }

    public void setItemimage4(String itemimage4) {
        this.itemimage4 = itemimage4;
    }

    public String getItemimage5() {
        return itemimage5;
    }

    public void setItemimage5(String itemimage5) {
        this.itemimage5 = itemimage5;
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

    public String getWt() {
        return wt;
    }

    public void setWt(String wt) {
        this.wt = wt;
    }

    public String getTpre() {
        return tpre;
    }

    public void setTpre(String tpre) {
        this.tpre = tpre;
    }

    public String getTsno() {
        return tsno;
    }

    public void setTsno(String tsno) {
        this.tsno = tsno;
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

    public String getSalemrp() {
        return salemrp;
    }

    public void setSalemrp(String salemrp) {
        this.salemrp = salemrp;
    }

    public String getItem1() {
        return item1;
    }

    public void setItem1(String item1) {
        this.item1 = item1;
    }

    public String getItem2() {
        return item2;
    }

    public void setItem2(String item2) {
        this.item2 = item2;
    }

    public String getItem3() {
        return item3;
    }

    public void setItem3(String item3) {
        this.item3 = item3;
    }

    public String getItem4() {
        return item4;
    }

    public void setItem4(String item4) {
        this.item4 = item4;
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

    public String getTgimage() {
        return tgimage;
    }

    public void setTgimage(String tgimage) {
        this.tgimage = tgimage;
    }

    /**
     * wt1 is a separate field from wt; setting one leaves the other unchanged.
     */
    public String getWt1() {
        return wt1;
    }

    public void setWt1(String wt1) {
        this.wt1 = wt1;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOthrem() {
        return othrem;
    }

    public void setOthrem(String othrem) {
        this.othrem = othrem;
    }

    /**
     * Kept as a string like every other value, so any numeric comparison with qty needs parsing by
     * the caller.
     */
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

    /**
     * Returns the flag setSelected last stored; toggling is up to callers, which write the new
     * value back with setSelected.
     */
    public boolean getSelected() {
        return selected;
    }

    /**
     * Only overwrites the flag; nothing here tells a view, so a list showing the item has to be
     * refreshed by whoever calls this.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
