package com.bravelia.rvermasons.MMIPanel.PhysicalStock;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for the get_pstock.php and get_pscanned.php responses (APiInterface.Get_PStock,
 * GET_PSCANNED): the tags in stock, or the tags scanned so far, under "itemlist" like the other
 * physical-stock lists (ModelSummery).
 */
public class ModelPStock {

    @SerializedName("itemlist")
    public ArrayList<Ledger_Value> item = new ArrayList<>();

    public static class Ledger_Value {

        @SerializedName("tgno")
        String tgno;
        @SerializedName("idesc")
        String idesc;

        public String getTgno() {
            return tgno;
        }

        public String getIdesc() {
            return idesc;
        }
    }
}
