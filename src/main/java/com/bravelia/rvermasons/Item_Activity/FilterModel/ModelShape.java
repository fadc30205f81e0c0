/*
 * Holds one string, otherm; the field is public, so callers may bypass these accessors entirely.
 */
package com.bravelia.rvermasons.Item_Activity.FilterModel;

public class ModelShape {
    public String otherm ;

    public String getOtherm() {
        return otherm;
    }

    public void setOtherm(String otherm) {
        this.otherm = otherm;
    }
}
