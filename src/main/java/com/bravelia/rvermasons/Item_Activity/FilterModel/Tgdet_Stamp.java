/*
 * Holds one private string, tgdet_stamp, exposed through a plain getter and setter.
 */
package com.bravelia.rvermasons.Item_Activity.FilterModel;

public class Tgdet_Stamp {
    private String tgdet_stamp;

    public String getTgdet_stamp() {
        return tgdet_stamp;
    }

    public void setTgdet_stamp(String tgdet_stamp) {
        this.tgdet_stamp = tgdet_stamp;
    }
}
