package com.bravelia.rvermasons.Item_Activity.FilterModel;

/**
 * Holds one hm string; getHm returns null until setHm is called.
 */
public class ModelHm {
    private String hm;

    public String getHm() {
        return hm;
    }

    public void setHm(String hm) {
        this.hm = hm;
    }
}
