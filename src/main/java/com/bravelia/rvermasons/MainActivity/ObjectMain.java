/*
 * Plain getter and setter holder for one tile's strings. AdapterMain reads only caption and
 * imgurl, and the other values are carried for other code.
 */
package com.bravelia.rvermasons.MainActivity;

/**
 * One home tile from GET_HOME: its type text (the routing label), caption, image and click URL.
 */
public class ObjectMain {

    private String itemid;
    private String itemname;
    /**
     * A null or empty value makes AdapterMain show the app icon instead of loading an image.
     */
    private String imgurl;
    private String caption;
    private String clickurl;
    private String subid;
    /**
     * Kept as text exactly as received. Nothing in this class checks or converts it.
     */
    private String menutype;

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getClickurl() {
        return clickurl;
    }

    public void setClickurl(String clickurl) {
        this.clickurl = clickurl;
    }

    public String getSubid() {
        return subid;
    }

    public void setSubid(String subid) {
        this.subid = subid;
    }

    public String getMenutype() {
        return menutype;
    }

    public void setMenutype(String menutype) {
        this.menutype = menutype;
    }
}
