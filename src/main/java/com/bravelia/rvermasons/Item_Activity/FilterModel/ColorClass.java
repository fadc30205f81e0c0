package com.bravelia.rvermasons.Item_Activity.FilterModel;

/**
 * Holds one color string; getColor returns null until setColor is called.
 */
public class ColorClass {
    private String color;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
