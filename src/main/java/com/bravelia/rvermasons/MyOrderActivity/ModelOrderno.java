/*
 * Plain holder for one order's values, all kept as strings exactly as received. The class does no
 * conversion or checking.
 */
package com.bravelia.rvermasons.MyOrderActivity;

/**
 * One order of the order list (ORDERSHOW_ORDER ordernolist).
 */
public class ModelOrderno {
    /**
     * totalwt and qty are text, not numbers, so summing orders needs parsing. A value such as
     * "12.500" keeps its trailing zeros.
     */
    private String date, orderno, totalwt, qty, remarks, username, ord_remark, cpmobile, activity, mobile, stamp, userid, remarksize, remarks1, oremarks, flag;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    /**
     * Returns the order's total weight as received, without reformatting.
     */
    public String getTotalwt() {
        return totalwt;
    }

    public void setTotalwt(String totalwt) {
        this.totalwt = totalwt;
    }

    /**
     * Returns the order's quantity as text.
     */
    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * ord_remark is stored separately from remarks, and each setter writes only its own field.
     */
    public String getOrd_remark() {
        return ord_remark;
    }

    public void setOrd_remark(String ord_remark) {
        this.ord_remark = ord_remark;
    }

    public String getCpmobile() {
        return cpmobile;
    }

    public void setCpmobile(String cpmobile) {
        this.cpmobile = cpmobile;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setRemarksize(String remarksize) {
        this.remarksize = remarksize;
    }

    public void setRemarks1(String remarks1) {
        this.remarks1 = remarks1;
    }

    public void setOremarks(String oremarks) {
        this.oremarks = oremarks;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
