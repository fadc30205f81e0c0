/*
 * Gson model for a list of admin alerts. The alertadminlist array maps to item, and each element
 * becomes a Ledger_Value holding string fields for id, message, date, category, grade, rating,
 * closing day and area.
 */
package com.bravelia.rvermasons.AdminPanel.AlertMangActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelAlertmsg {
    @SerializedName("alertadminlist")
    public ArrayList<Ledger_Value> item = new ArrayList<>();
    /**
     * Each field is a String read from the key of the same name; a key the reply lacks leaves its
     * field null.
     */
    public static class Ledger_Value {
        public String getNoti_id() {
            return noti_id;
        }

        @SerializedName("noti_id")
        String noti_id;

        public String getMsg() {
            return msg;
        }

        @SerializedName("msg")
        String msg;

        public String getCategory() {
            return category;
        }

        @SerializedName("category")
        String category;

        public String getTdate() {
            return tdate;
        }

        @SerializedName("tdate")
        String tdate;

        public String getGrade() {
            return grade;
        }

        @SerializedName("grade")
        String grade;

        public String getRating() {
            return rating;
        }

        @SerializedName("rating")
        String rating;
        public String getClosingday() {
            return closingday;
        }

        @SerializedName("closingday")
        String closingday;
        public String getArea() {
            return area;
        }

        @SerializedName("area")
        String area;

    }
}
