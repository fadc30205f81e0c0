package com.bravelia.rvermasons.MMIPanel.CustomerVisit;

/**
 * One feature row of AdapterFeature: the feature's name and the customer's interest in it
 * ("Select", "Interested" or "Not Interested").
 */
public class ModelFeature {

    private String feature;
    private String status;

    public ModelFeature(String feature, String status) {
        this.feature = feature;
        this.status = status;
    }

    public String getFeature() {
        return feature;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
