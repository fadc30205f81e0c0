/*
 * Mutable holder of six strings, item, ino, disp, sold, reason and duedate, filled only through
 * setters.
 */
package com.bravelia.rvermasons.MMIPanel.CustomerVisit;

/**
 * There is no constructor other than the implicit one, so every field is null until its setter is
 * called, and callers reading a getter before setting it get null.
 */
public class MyListDataItem {
    /**
     * All values, including duedate, are kept as raw strings with no parsing or format checks, so
     * any conversion is up to the code that reads them.
     */
    private String item;
    private String ino;
    private String disp;
    private String sold;
    private String reason;
    private String duedate;


    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getIno() {
        return ino;
    }

    public void setIno(String ino) {
        this.ino = ino;
    }

    public String getDisp() {
        return disp;
    }

    public void setDisp(String disp) {
        this.disp = disp;
    }

    public String getSold() {
        return sold;
    }

    public void setSold(String sold) {
        this.sold = sold;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getDuedate() {
        return duedate;
    }

    public void setDuedate(String duedate) {
        this.duedate = duedate;
    }
}
