/*
 * Holds one private string, idesc, with a plain getter and setter and no validation.
 */
package com.bravelia.rvermasons.Item_Activity.FilterModel;

public class IdescClass {
    private String idesc;

    public String getIdesc() {
        return idesc;
    }

    public void setIdesc(String idesc) {
        this.idesc = idesc;
    }
}
