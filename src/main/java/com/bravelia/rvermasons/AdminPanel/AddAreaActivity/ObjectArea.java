package com.bravelia.rvermasons.AdminPanel.AddAreaActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for the get_area.php response (APiInterface.get_City): the "arealist" rows with areaid and areaname,
 * as AlertUserListActivity parses the same file (WebServices.GET_AREA). It starts empty, so a response without that
 * key leaves zero rows.
 */
public class ObjectArea {

    @SerializedName("arealist")
    public ArrayList<ObjectArea.Ledger_Value> item = new ArrayList<>();

    public static class Ledger_Value {

        @SerializedName("areaid")
        String areaid;
        @SerializedName("areaname")
        String areaname;

        public String getAreaid() {
            return areaid;
        }

        public String getAreaname() {
            return areaname;
        }
    }
}
