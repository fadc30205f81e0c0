/*
 * Holds one gallery item, filled through setters and read by AdapterProductGallery for its row
 * text and for the extras it sends to ShowitemActivity.
 */
package com.bravelia.rvermasons.ProductGalleryActivity;

public class ModelProductGallery {

    /**
     * Sent to the item screen twice, as idesc and as gwt.
     */
    private String galleryid;
    private String product;
    private String imgurl;
    /**
     * Weight, price and tag count are strings, so they are shown exactly as stored, with no number
     * formatting.
     */
    private String wt;
    private String price;
    private String tgnolist;
    /**
     * Shown in parentheses after the product name on each row.
     */
    private String total_tag;

    public String getGalleryid() {
        return galleryid;
    }
    public void setGalleryid(String galleryid) {
        this.galleryid = galleryid;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getWt() {
        return wt;
    }

    public void setWt(String wt) {
        this.wt = wt;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTgnolist() {
        return tgnolist;
    }

    public void setTgnolist(String tgnolist) {
        this.tgnolist = tgnolist;
    }

    public String getTotal_tag() {
        return total_tag;
    }

    public void setTotal_tag(String total_tag) {
        this.total_tag = total_tag;
    }


}
