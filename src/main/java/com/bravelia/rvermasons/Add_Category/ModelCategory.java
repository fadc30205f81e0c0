package com.bravelia.rvermasons.Add_Category;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for the get_item.php response (APiInterface.getCategory). The list sits under
 * "data", the key the same file is read by in AddItemActivity. It starts empty, so a response
 * without that key leaves zero rows.
 */
public class ModelCategory {

    @SerializedName("data")
    public ArrayList<ModelCategory.Ledger_Value> item = new ArrayList<>();

    /**
     * One row. Every value is kept as the string received, and a key missing from the JSON leaves
     * its field null.
     * The adapter calls equals on status when ECAT_TYPE is "3" or ECAT_TYPE_NEW is "4", and the
     * search calls toLowerCase on idesc, so those must be present.
     */
    public static class Ledger_Value {

        @SerializedName("idesc")
        String idesc;
        @SerializedName("status")
        String status;
        @SerializedName("imgurl")
        String imgurl;
        @SerializedName("tpre")
        String tpre;
        @SerializedName("category")
        String category;
        @SerializedName("igroup")
        String igroup;
        @SerializedName("rfid")
        String rfid;

        public String getIdesc() {
            return idesc;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getTpre() {
            return tpre;
        }

        public String getCategory() {
            return category;
        }

        public String getIgroup() {
            return igroup;
        }

        public String getRfid() {
            return rfid;
        }
    }
}
