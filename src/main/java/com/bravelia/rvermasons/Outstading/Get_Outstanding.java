/*
 * Gson-mapped reply holding an "outstandings" array, each entry a flat set of string fields for
 * one party: name, mobile, fine1, fine2, amount and gross weight, their debit and credit splits,
 * and transaction fields such as trnid, remarks, status, payment date, time and balcode. Gson
 * fills the annotated public fields directly, so the getters and setters only read or overwrite
 * what parsing stored. Nothing here converts, totals or checks values.
 */
package com.bravelia.rvermasons.Outstading;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Get_Outstanding
{
    /**
     * Starts as an empty list so a reply without the "outstandings" key still gives a list to
     * iterate; a JSON null for that key replaces it with null.
     */
    @SerializedName("outstandings")
    public ArrayList<Outstanding_Value> item = new ArrayList<>();
    /**
     * A non-static inner class, so each instance belongs to an enclosing Get_Outstanding and code
     * outside must create it through an outer instance.
     */
    public class Outstanding_Value
    {
        /**
         * Every value is kept as the text received; a JSON number is read into a String, so
         * amounts and weights must be parsed by the caller before any arithmetic.
         */
        @SerializedName("cname")
        public  String cname;
        @SerializedName("fine1")
        public  String fine1;
        @SerializedName("fine2")
        public  String fine2;
        @SerializedName("amount")
        public  String amount;
        @SerializedName("mobile")
        public  String mobile;
        @SerializedName("grwt")
        public  String grwt;
        @SerializedName("gname")
        public  String gname;
        /**
         * Debit and credit counterparts of amount, fine1, fine2 and grwt follow as dr and cr
         * pairs; no balance is derived from them in this class.
         */
        @SerializedName("dr_amount")
        public  String dr_amount;
        @SerializedName("cr_amount")
        public  String cr_amount;
        @SerializedName("dr_fine1")
        public  String dr_fine1;
        @SerializedName("cr_fine1")
        public  String cr_fine1;
        @SerializedName("dr_fine2")
        public  String dr_fine2;
        @SerializedName("cr_fine2")
        public  String cr_fine2;
        @SerializedName("dr_grwt")
        public  String dr_grwt;
        @SerializedName("cr_grwt")
        public  String cr_grwt;
        @SerializedName("acno")
        public  String acno;
        @SerializedName("done")
        public  String done;

        @SerializedName("trnid")
        public  String trnid;
        @SerializedName("remarks")
        public  String remarks;
        @SerializedName("status")
        public  String status;
        @SerializedName("paydate")
        public  String paydate;
        @SerializedName("dtime")
        public  String dtime;
        @SerializedName("balcode")
        public  String balcode;

        public String getCname()
        {
            return cname;
        }

        public String getFine1()
        {
            return fine1;
        }

        public String getFine2()
        {
            return fine2;
        }

        public String getAmount()
        {
            return amount;
        }

        public String getMobile()
        {
            return mobile;
        }

        public String getGrwt()
        {
            return grwt;
        }

        public String getDr_amount()
        {
            return dr_amount;
        }

        public String getCr_amount()
        {
            return cr_amount;
        }

        public String getDr_fine1()
        {
            return dr_fine1;
        }

        public String getCr_fine1()
        {
            return cr_fine1;
        }

        public String getDr_fine2()
        {
            return dr_fine2;
        }

        public String getCr_fine2()
        {
            return cr_fine2;
        }

        public String getDr_grwt()
        {
            return dr_grwt;
        }

        public String getCr_grwt()
        {
            return cr_grwt;
        }

        public String getAcno() {
            return acno;
        }

        public String getDone() {
            return done;
        }

        public String getPaydate() {
            return paydate;
        }

        /**
         * Only paydate, dtime, done, trnid, remarks and status have setters, so a parsed entry can
         * be changed in place through them; the other fields change only by direct field access.
         */
        public void setPaydate(String paydate) {
            this.paydate = paydate;
        }

        public String getDtime() {
            return dtime;
        }

        public void setDtime(String dtime) {
            this.dtime = dtime;
        }

        public void setDone(String done) {
            this.done = done;
        }

        public String getTrnid() {
            return trnid;
        }

        public void setTrnid(String trnid) {
            this.trnid = trnid;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getBalcode() {
            return balcode;
        }
    }

    /**
     * Returns the live list, not a copy, so changes made through it change this object.
     */
    public ArrayList<Outstanding_Value> getItem()
    {
        return item;
    }

    /**
     * Replaces the list reference; passing null makes later getItem calls return null.
     */
    public void setItem(ArrayList<Outstanding_Value> item)
    {
        this.item = item;
    }
}
