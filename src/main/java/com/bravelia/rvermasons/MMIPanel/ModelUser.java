package com.bravelia.rvermasons.MMIPanel;

import com.google.gson.annotations.SerializedName;

/**
 * One MMI user row of AdapterUser: the user's mobile and the 12-character rights string
 * ("0" = panel allowed), one character per MMI home panel.
 */
public class ModelUser {

    @SerializedName("mobile")
    String mobile;
    @SerializedName("rights")
    String rights;

    public String getMobile() {
        return mobile;
    }

    public String getRights() {
        return rights;
    }

    public void setRights(String rights) {
        this.rights = rights;
    }
}
