/*
 * Gson-mapped reply with an "outstandings" array whose entries carry a party name, total, amount,
 * gross weight and mobile, plus debit and credit pairs for amount, metal and gross weight, all as
 * strings. It uses the same JSON key as Get_Outstanding but a different entry shape, so the class
 * chosen for parsing decides which fields are kept; keys not declared here are skipped by Gson.
 */
package com.bravelia.rvermasons.Outstading;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Get_Outstanding1
{
    /**
     * Empty by default so a reply without the key still yields an iterable list; a JSON null sets
     * it to null.
     */
    @SerializedName("outstandings")
    public ArrayList<Outstanding_Value> item = new ArrayList<>();
    public class Outstanding_Value
    {
        @SerializedName("cname")
        public  String cname;
        /**
         * total is stored as received; nothing here sums the debit and credit fields into it.
         */
        @SerializedName("total")
        public  String total;

        @SerializedName("amount")
        public  String amount;
        @SerializedName("mobile")
        public  String mobile;
        @SerializedName("grwt")
        public  String grwt;
        @SerializedName("dr_amount")
        public  String dr_amount;
        @SerializedName("cr_amount")
        public  String cr_amount;
        @SerializedName("dr_metal")
        public  String dr_metal;
        @SerializedName("cr_metal")
        public  String cr_metal;

        @SerializedName("dr_grwt")
        public  String dr_grwt;
        @SerializedName("cr_grwt")
        public  String cr_grwt;

        public String getCname()
        {
            return cname;
        }

        public String getTotal()
        {
            return total;
        }


        public String getAmount()
        {
            return amount;
        }

        public String getMobile()
        {
            return mobile;
        }


        public String getDr_amount()
        {
            return dr_amount;
        }

        public String getCr_amount()
        {
            return cr_amount;
        }

        public String getDr_metal()
        {
            return dr_metal;
        }

        public String getCr_metal() {
            return cr_metal;
        }

        public String getGrwt()
        {
            return grwt;
        }

        public String getDr_grwt()
        {
            return dr_grwt;
        }

        public String getCr_grwt()
        {
            return cr_grwt;
        }
    }

    /**
     * Returns the live list, so edits through it reach this object.
     */
    public ArrayList<Outstanding_Value> getItem()
    {
        return item;
    }

    public void setItem(ArrayList<Outstanding_Value> item)
    {
        this.item = item;
    }
}
