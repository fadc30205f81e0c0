/*
 * Plain mutable holder pairing an idesc string with an ino string, both set by the constructor and
 * replaceable through setters without any checks.
 */
package com.bravelia.rvermasons.MMIPanel.CustomerVisit;

public class MyListData  {
    private String idesc;
    private String ino;
    public MyListData(String idesc, String ino) {
        this.idesc = idesc;
        this.ino = ino;
    }
    public String getIdesc() {
        return idesc;
    }
    public void setIdesc(String idesc) {
        this.idesc = idesc;
    }
    public String getIno() {
        return ino;
    }
    public void setIno(String ino) {
        this.ino = ino;
    }
}
