package com.bravelia.rvermasons.COutstand;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for the get_outstand.php response (APiInterface.GET_COUTSTAND): the logged-in
 * customer's outstanding rows, under the "outstandings" key and with the columns of the sibling
 * outstanding models (Outstading.Get_Outstanding, Model_Outstading). A response without that key
 * leaves zero rows.
 */
public class ModelCOut {

    @SerializedName("outstandings")
    public ArrayList<ModelCOut.Ledger_Value> item = new ArrayList<>();

    /**
     * One row, every value kept as the string received.
     */
    public static class Ledger_Value {

        @SerializedName("cname")
        String cname;
        @SerializedName("amount")
        String amount;
        @SerializedName("fine1")
        String fine1;
        @SerializedName("fine2")
        String fine2;
        @SerializedName("grwt")
        String grwt;

        public String getCname() {
            return cname;
        }

        public String getAmount() {
            return amount;
        }

        public String getFine1() {
            return fine1;
        }

        public String getFine2() {
            return fine2;
        }

        public String getGrwt() {
            return grwt;
        }
    }
}
