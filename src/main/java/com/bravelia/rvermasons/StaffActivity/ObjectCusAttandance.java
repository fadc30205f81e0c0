/*
 * Gson target for the member reply that CustAttanActivity loads: memberlist fills item, which the
 * activity shows and filters, and ledgera fills item_details with entries of the same shape. Each
 * entry's fields are mapped by their JSON names and exposed through getters.
 */
package com.bravelia.rvermasons.StaffActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ObjectCusAttandance {

    /**
     * A reply missing either key leaves that list empty rather than null, so callers can read its
     * size directly.
     */
    @SerializedName("memberlist")
    public ArrayList<Ledger_Value> item = new ArrayList<>();
    @SerializedName("ledgera")
    public ArrayList<Ledger_Value> item_details = new ArrayList<>();


    public static class Ledger_Value {

        /**
         * Any field absent from an entry stays null, and its getter returns that null unchanged.
         */
        @SerializedName("loginid")
        String loginid;
        @SerializedName("username")
        String username;
        @SerializedName("interested")
        String interested;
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
