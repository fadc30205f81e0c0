/*
 * Holds one private string, tgno, with a plain getter and setter.
 */
package com.bravelia.rvermasons.Item_Activity.FilterModel;

public class TagNo {
    private String tgno;

    public String getTgno() {
        return tgno;
    }

    public void setTgno(String tgno) {
        this.tgno = tgno;
    }
}
