/*
 * Gson mapping for the references response: the "referenceslist" and "ledgera" arrays both map to
 * the same Ledger_Value row type. Both lists start empty, so when Gson builds this through its
 * no-argument constructor, a key missing from the JSON leaves an empty list.
 */
package com.bravelia.rvermasons.AdminPanel.ReferencesActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ObjectReferences {
    @SerializedName("referenceslist")
    public ArrayList<Ledger_Value> item = new ArrayList<Ledger_Value>();

    @SerializedName("ledgera")
    public ArrayList<Ledger_Value> item_details = new ArrayList<Ledger_Value>();

    /**
     * Every field is a String, including refid, which AdapterReferences posts back unchanged when
     * a row's status changes; the fields are package-private, so code in other packages reads them
     * through the getters.
     */
    public static class Ledger_Value {

        @SerializedName("refid")
        String refid;

        @SerializedName("name")
        String name;

        @SerializedName("interested")
        String interested;

        @SerializedName("mobile")
        String mobile;

        @SerializedName("byuser")
        String byuser;

        @SerializedName("status")
        String status;

        @SerializedName("username")
        String username;

        public String getRefid() {
            return refid;
        }

        public String getName() {
            return name;
        }

        public String getInterested() {
            return interested;
        }

        public String getMobile() {
            return mobile;
        }

        public String getByuser() {
            return byuser;
        }

        public String getStatus() {
            return status;
        }

        public String getUsername() {
            return username;
        }
    }
}
