/*
 * Holds one private string, tgdet_clarity, exposed through a plain getter and setter without
 * checks.
 */
package com.bravelia.rvermasons.Item_Activity.FilterModel;

public class Tgdet_Clarity {
    private String tgdet_clarity;

    public String getTgdet_clarity() {
        return tgdet_clarity;
    }

    public void setTgdet_clarity(String tgdet_clarity) {
        this.tgdet_clarity = tgdet_clarity;
    }
}
