/*
 * Holds one design row: server id, item name, caption, position, and the checked state kept both
 * as a boolean for the checkbox and as a "0"/"1" string for saving, plus a checktotal copied from
 * the server. It is a plain data holder whose setters store values without checks.
 */
package com.bravelia.rvermasons.AdminPanel.SetDesign;

public class ModelSetDesign {

    private String itemname;
    private String sdid;

    /**
     * "1" or "0"; loaded from the server's "selected" field and rewritten by the adapter on each
     * checkbox click.
     */
    private String check;
    public int checktotal;


    private String position;

    private String caption;
     /**
      * Drives the row checkbox; kept in step with check by the adapter.
      */
     private boolean isSelected;


    public String getSdid() {
        return sdid;
    }

    public void setSdid(String sdid) {
        this.sdid = sdid;
    }


    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public int getChecktotal() {
        return checktotal;
    }

    public void setChecktotal(int checktotal) {
        this.checktotal = checktotal;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public boolean getSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
