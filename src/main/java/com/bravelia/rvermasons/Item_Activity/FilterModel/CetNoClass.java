/*
 * Holds one mutable string value, read and written through its getter and setter.
 */
package com.bravelia.rvermasons.Item_Activity.FilterModel;

public class CetNoClass {
    private String cetno;

    public String getCetno() {
        return cetno;
    }

    public void setCetno(String cetno) {
        this.cetno = cetno;
    }
}
