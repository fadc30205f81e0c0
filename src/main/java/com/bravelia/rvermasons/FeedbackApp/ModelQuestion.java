package com.bravelia.rvermasons.FeedbackApp;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for the get_question.php response (APiInterface.getQuestion): the survey's questions.
 */
public class ModelQuestion {

    // The reply lists the questions under "questionlist", each with "qid", "question" and "surveyid".
    @SerializedName("questionlist")
    public ArrayList<ModelQuestion.Ledger_Value> item = new ArrayList<>();

    public static class Ledger_Value {
        @SerializedName("qid")
        String qid;
        @SerializedName("question")
        String question;
        @SerializedName("surveyid")
        String surveyid;

        public String getQid() {
            return qid;
        }

        public String getQuestion() {
            return question;
        }

        public String getSurveyid() {
            return surveyid;
        }
    }
}
