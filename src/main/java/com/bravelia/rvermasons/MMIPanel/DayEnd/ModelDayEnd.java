package com.bravelia.rvermasons.MMIPanel.DayEnd;

/**
 * One Day End checklist row: the reason text, whether it is ticked, and the flag sent for it
 * ("1" ticked, "0" not).
 */
public class ModelDayEnd {

    private String itemname;
    private boolean selected;
    private String check;

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }
}
