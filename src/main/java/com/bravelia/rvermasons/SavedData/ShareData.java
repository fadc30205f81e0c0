/*
 * Holds one share_data row as plain fields, with getters and setters that DaoAccess_Impl uses to
 * bind inserts and deletes and to rebuild rows on read. No values are checked here: null strings
 * are stored as NULL and selected is stored as 1 or 0.
 */
package com.bravelia.rvermasons.SavedData;

public class ShareData {

    /**
     * An itemid of 0 is inserted as NULL, so the database assigns the key.
     */
    private int itemid;

    private String idesc;

    private String tagno;

    private String image;

    private boolean selected;

    public int getItemid() {
        return itemid;
    }

    public void setItemid(int itemid) {
        this.itemid = itemid;
    }

    public String getIdesc() {
        return idesc;
    }

    public void setIdesc(String idesc) {
        this.idesc = idesc;
    }

    public String getTagno() {
        return tagno;
    }

    public void setTagno(String tagno) {
        this.tagno = tagno;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
