/*
 * Holds one private string, tgdet_shap, exposed through a plain getter and setter.
 */
package com.bravelia.rvermasons.Item_Activity.FilterModel;

public class Tgdet_Shap {
    private String tgdet_shap;

    public String getTgdet_shap() {
        return tgdet_shap;
    }

    public void setTgdet_shap(String tgdet_shap) {
        this.tgdet_shap = tgdet_shap;
    }
}
