/*
 * Holds one private string, karigar, exposed through a plain getter and setter.
 */
package com.bravelia.rvermasons.Item_Activity.FilterModel;

public class KarigaarClass {
    private String karigar;

    public String getKarigar() {
        return karigar;
    }

    public void setKarigar(String karigar) {
        this.karigar = karigar;
    }
}
