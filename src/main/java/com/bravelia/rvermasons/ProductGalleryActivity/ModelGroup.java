/*
 * Gson shape for a response whose grouplist array holds group entries, each giving a group name
 * and an image reference that AdapterGroup shows.
 */
package com.bravelia.rvermasons.ProductGalleryActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelGroup {
    @SerializedName("grouplist")
    public ArrayList<Ledger_Value> item = new ArrayList<Ledger_Value>();

    public static class Ledger_Value {


        @SerializedName("igroup")
        String igroup;

        @SerializedName("imgname")
        String imgname;


        public String getIgroup() {
            return igroup;
        }

        public String getImgname() {
            return imgname;
        }
    }
}
