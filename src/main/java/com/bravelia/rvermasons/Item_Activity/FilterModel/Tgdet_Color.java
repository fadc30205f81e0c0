/*
 * Holds one private string, tgdet_color, exposed through a plain getter and setter.
 */
package com.bravelia.rvermasons.Item_Activity.FilterModel;

public class Tgdet_Color {
    private String tgdet_color;

    public String getTgdet_color() {
        return tgdet_color;
    }

    public void setTgdet_color(String tgdet_color) {
        this.tgdet_color = tgdet_color;
    }

}
