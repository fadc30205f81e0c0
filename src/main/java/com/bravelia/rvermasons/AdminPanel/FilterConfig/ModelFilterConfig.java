package com.bravelia.rvermasons.AdminPanel.FilterConfig;

/**
 * One row of the item-filter field config (GET_SET_FILTER "data"): the field, its caption and
 * position, and whether it is ticked ("1"/"0" in checked, the same as a boolean in selected).
 */
public class ModelFilterConfig {

    private String sfid;
    private String itemname;
    private String caption;
    private String position;
    private String checked;
    public int checktotal;
    private boolean isSelected;

    public void setSfid(String sfid) {
        this.sfid = sfid;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setChecktotal(int checktotal) {
        this.checktotal = checktotal;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public boolean getSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
