/*
 * Gson target for the karigar list reply: the "karigarlist" array becomes item, and each element's
 * keys map by their serialized names into a Ledger_Value, whose fields are read through getters.
 */
package com.bravelia.rvermasons.AdminPanel.KarigarList;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelKarigar {

    /**
     * Starts as an empty list, so a reply without the key still gives AdapterKarigarList a list it
     * can size.
     */
    @SerializedName("karigarlist")
    public ArrayList<ModelKarigar.Ledger_Value> item = new ArrayList<>();

    /**
     * One karigar record; every value is a string. AdapterKarigarList shows username, mobile,
     * category and imgurl, and passes loginid on a row tap.
     */
    public static class Ledger_Value {

        @SerializedName("loginid")
        String loginid;
        @SerializedName("username")
        String username;
        @SerializedName("mobile")
        String mobile;
        @SerializedName("category")
        String category;
        @SerializedName("interested")
        String interested;
        @SerializedName("imgurl")
        String imgurl;
        @SerializedName("area")
        String area;
        @SerializedName("address")
        String address;

        public String getLoginid() {
            return loginid;
        }

        public String getUsername() {
            return username;
        }

        public String getInterested() {
            return interested;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCategory() {
            return category;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getArea() {
            return area;
        }

        public String getAddress() {
            return address;
        }
    }
}
