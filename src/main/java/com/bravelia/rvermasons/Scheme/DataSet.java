/*
 * Plain holder pairing an image string with a narr string, each read and written through its own
 * getter and setter.
 */
package com.bravelia.rvermasons.Scheme;

public class DataSet {

    private String image;
    private String narr;


    public String getnarr() {
        return narr;
    }

    public void setnarr(String narr) {
        this.narr = narr;
    }


    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
