package com.bravelia.rvermasons.AdminPanel.SetStudd;

/**
 * One row of the stud field config (GET_STUDD "data"): the field, its caption, position and width.
 */
public class ModelStudd {

    private String fieldname;
    private String caption;
    private String srno;
    private String width;

    public String getFieldname() {
        return fieldname;
    }

    public void setFieldname(String fieldname) {
        this.fieldname = fieldname;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getSrno() {
        return srno;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
