/*
 * Gson-mapped reply whose "outstandings" array holds one summary per group name with fine1, fine2,
 * amount and gross weight as strings. Adapter_Outstand shows these fields and passes gname on when
 * a row is tapped.
 */
package com.bravelia.rvermasons.Outstading;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Model_Outstading
{

    /**
     * Empty by default so a reply without the key yields no rows rather than null; getItem returns
     * this live list, not a copy.
     */
    @SerializedName("outstandings")
    public ArrayList<Outstanding_Value> item = new ArrayList<>();
    public class Outstanding_Value
    {
        @SerializedName("gname")
        public  String gname;
        @SerializedName("fine1")
        public  String fine1;
        @SerializedName("fine2")
        public  String fine2;
        @SerializedName("amount")
        public  String amount;
        @SerializedName("grwt")
        public  String grwt;

        public String getAmount() {
            return amount;
        }

        public String getFine2() {
            return fine2;
        }

        public String getFine1() {
            return fine1;
        }

        public String getGrwt() {
            return grwt;
        }

        public String getGname() {
            return gname;
        }
    }
    public ArrayList<Outstanding_Value> getItem()
    {
        return item;
    }

    public void setItem(ArrayList<Outstanding_Value> item)
    {
        this.item = item;
    }
}
