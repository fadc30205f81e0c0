package com.bravelia.rvermasons.Item_Activity.FilterModel;

/**
 * Holds one design string; getDesign returns null until setDesign is called.
 */
public class Design {
    private String design;

    public String getDesign() {
        return design;
    }

    public void setDesign(String design) {
        this.design = design;
    }
}
