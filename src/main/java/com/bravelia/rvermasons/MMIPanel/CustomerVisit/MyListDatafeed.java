/*
 * Mutable holder for one row of 26 string values, all passed in at once through a single
 * positional constructor and then read or replaced one at a time through getters and setters. No
 * field is parsed, validated or derived from another, so values that look numeric stay as the text
 * they were given. Nothing here ties the related-looking groups together, so keeping them
 * consistent is up to the code that builds and reads these objects.
 */
package com.bravelia.rvermasons.MMIPanel.CustomerVisit;

public class MyListDatafeed {
    /**
     * Every field is a String, including those that hold weights, rates and amounts, so arithmetic
     * on them needs explicit parsing by the caller, and an empty or non-numeric value is stored as
     * given.
     */
    private String type;
    private String item;
    private String stamp;
    private String remarks;
    private String pc;
    private String gwt;
    private String lwt;
    private String nwt;
    private String tunch;
    private String wstg;
    private String mrate;
    private String lbr;
    private String lbron;
    private String fine;
    private String amount;
    private String stampid;
    private String sacno;
    private String pacno;
    private String ino;

    /**
     * fine_g and fine_s are stored beside fine with no relation enforced between the three, so
     * updating one does not change the others.
     */
    private String fine_g;
    private String fine_s;

    /**
     * itype is held separately from type, and the two are never compared or combined here.
     */
    private String itype;

    /**
     * acfine_g and acfine_s are independent strings, just like fine_g and fine_s, and are not
     * computed from them.
     */
    private String acfine_g;
    private String acfine_s;

    /**
     * itrnid and sntrnid come last in both the field list and the constructor.
     */
    private String itrnid;
    private String sntrnid;


    /**
     * Takes all 26 values positionally in the same order as the field declarations, type first
     * through sntrnid last. Because every parameter is a String, swapping two arguments still
     * compiles and silently stores values in the wrong fields, so callers must match this order
     * exactly. Null is accepted for any argument and stored as null.
     */
    public MyListDatafeed(String type, String item, String stamp, String remarks, String pc, String gwt, String lwt, String nwt, String tunch, String wstg, String mrate, String lbr, String lbron, String fine, String amount,String stampid,String sacno,String pacno,String ino,String fine_g,String fine_s,String itype,String acfine_g,String acfine_s,String itrnid,String sntrnid) {
        this.type = type;
        this.item = item;
        this.stamp = stamp;
        this.remarks = remarks;
        this.pc = pc;
        this.gwt = gwt;
        this.lwt = lwt;
        this.nwt = nwt;
        this.tunch = tunch;
        this.wstg = wstg;
        this.mrate = mrate;
        this.lbr = lbr;
        this.lbron = lbron;
        this.fine = fine;
        this.amount = amount;
        this.stampid = stampid;
        this.sacno = sacno;
        this.pacno = pacno;
        this.ino = ino;
        this.fine_g = fine_g;
        this.fine_s = fine_s;
        this.itype = itype;
        this.acfine_g = acfine_g;
        this.acfine_s = acfine_s;
        this.itrnid = itrnid;
        this.sntrnid = sntrnid;


    }

    /**
     * Each getter returns the stored reference as is, so a field that was given null reads back as
     * null.
     */
    public String getType() {
        return type;
    }

    /**
     * Setters replace the value without any check, so a row can be changed field by field after
     * construction, and a setter run on one field leaves all others alone.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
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

    public String getPc() {
        return pc;
    }

    public void setPc(String pc) {
        this.pc = pc;
    }

    public String getGwt() {
        return gwt;
    }

    public void setGwt(String gwt) {
        this.gwt = gwt;
    }

    public String getLwt() {
        return lwt;
    }

    public void setLwt(String lwt) {
        this.lwt = lwt;
    }

    public String getNwt() {
        return nwt;
    }

    public void setNwt(String nwt) {
        this.nwt = nwt;
    }

    public String getTunch() {
        return tunch;
    }

    public void setTunch(String tunch) {
        this.tunch = tunch;
    }

    public String getWstg() {
        return wstg;
    }

    public void setWstg(String wstg) {
        this.wstg = wstg;
    }

    public String getMrate() {
        return mrate;
    }

    public void setMrate(String mrate) {
        this.mrate = mrate;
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

    public String getFine() {
        return fine;
    }

    public void setFine(String fine) {
        this.fine = fine;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStampid() {
        return stampid;
    }

    public void setStampid(String stampid) {
        this.stampid = stampid;
    }

    public String getSacno() {
        return sacno;
    }

    public void setSacno(String sacno) {
        this.sacno = sacno;
    }

    public String getPacno() {
        return pacno;
    }

    public void setPacno(String pacno) {
        this.pacno = pacno;
    }

    public String getIno() {
        return ino;
    }

    public void setIno(String ino) {
        this.ino = ino;
    }

    public String getFine_g() {
        return fine_g;
    }

    public void setFine_g(String fine_g) {
        this.fine_g = fine_g;
    }

    public String getFine_s() {
        return fine_s;
    }

    public void setFine_s(String fine_s) {
        this.fine_s = fine_s;
    }

    public String getItype() {
        return itype;
    }

    public void setItype(String itype) {
        this.itype = itype;
    }

    public String getAcfine_g() {
        return acfine_g;
    }

    public void setAcfine_g(String acfine_g) {
        this.acfine_g = acfine_g;
    }

    public String getAcfine_s() {
        return acfine_s;
    }

    public void setAcfine_s(String acfine_s) {
        this.acfine_s = acfine_s;
    }

    public String getItrnid() {
        return itrnid;
    }

    public void setItrnid(String itrnid) {
        this.itrnid = itrnid;
    }

    public String getSntrnid() {
        return sntrnid;
    }

    public void setSntrnid(String sntrnid) {
        this.sntrnid = sntrnid;
    }
}
