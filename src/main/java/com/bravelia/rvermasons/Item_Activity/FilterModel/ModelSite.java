package com.bravelia.rvermasons.Item_Activity.FilterModel;

/**
 * Holds one site string; getSite returns null until setSite is called.
 */
public class ModelSite {
    private String site;

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }
}
