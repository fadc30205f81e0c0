package com.bravelia.rvermasons.Item_Activity.FilterModel;

/**
 * Holds one size string; getSize returns null until setSize is called.
 */
public class SizeClass {
    private String size;

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
