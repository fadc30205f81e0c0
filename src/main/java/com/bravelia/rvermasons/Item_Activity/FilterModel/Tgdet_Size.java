/*
 * Holds one private string, tgdet_size, exposed through a plain getter and setter.
 */
package com.bravelia.rvermasons.Item_Activity.FilterModel;

public class Tgdet_Size {
    private String tgdet_size;

    public String getTgdet_size() {
        return tgdet_size;
    }

    public void setTgdet_size(String tgdet_size) {
        this.tgdet_size = tgdet_size;
    }
}
