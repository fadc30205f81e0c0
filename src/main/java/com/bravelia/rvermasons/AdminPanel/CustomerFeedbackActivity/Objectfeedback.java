package com.bravelia.rvermasons.AdminPanel.CustomerFeedbackActivity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for the get_feedback.php response (APiInterface.getFeedback). The row fields are the survey ones of
 * Retrofit_Classes.Getter_Login (loginid, mobile, answer, comment); the list key follows the other admin
 * lists' "...list" naming. It starts empty, so a response without that key leaves zero rows.
 */
public class Objectfeedback {

    @SerializedName("feedbacklist")
    public ArrayList<Objectfeedback.Ledger_Value> item = new ArrayList<>();

    public static class Ledger_Value {

        @SerializedName("loginid")
        String loginid;
        @SerializedName("mobile")
        String mobile;
        @SerializedName("answer")
        String answer;
        @SerializedName("comment")
        String comment;

        public String getLoginid() {
            return loginid;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAnswer() {
            return answer;
        }

        public String getComment() {
            return comment;
        }
    }
}
