/*
 * Holds one private string, clairty, which is set and read only through this accessor pair.
 */
package com.bravelia.rvermasons.Item_Activity.FilterModel;

public class ClarityClass {
    private String clairty;

    public String getClairty() {
        return clairty;
    }

    public void setClairty(String clairty) {
        this.clairty = clairty;
    }
}
