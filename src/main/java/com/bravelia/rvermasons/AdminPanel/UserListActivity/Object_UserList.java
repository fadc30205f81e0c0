package com.bravelia.rvermasons.AdminPanel.UserListActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for the get_memberlist.php response (APiInterface.GET_USERLIST). It is the same
 * endpoint as StaffActivity.ObjectCusAttandance, so the list sits under "memberlist". It starts
 * empty, so a response without that key leaves zero rows.
 */
public class Object_UserList {

    @SerializedName("memberlist")
    public ArrayList<Object_UserList.Ledger_Value> item = new ArrayList<>();

    /**
     * One row. Every value is kept as the string received, and a key missing from the JSON leaves
     * its field null.
     * The search calls toLowerCase on username, mobile, category, area and address, and the
     * adapter calls equals on category, so those must be present.
     */
    public static class Ledger_Value {

        @SerializedName("username")
        String username;
        @SerializedName("mobile")
        String mobile;
        @SerializedName("category")
        String category;
        @SerializedName("imgurl")
        String imgurl;
        @SerializedName("area")
        String area;
        @SerializedName("address")
        String address;

        public String getUsername() {
            return username;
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
