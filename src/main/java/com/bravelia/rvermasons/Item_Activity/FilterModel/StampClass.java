package com.bravelia.rvermasons.Item_Activity.FilterModel;

/**
 * Holds one stamp string; getStamp returns null until setStamp is called.
 */
public class StampClass {
    private String stamp;

    public String getStamp() {
        return stamp;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }
}
