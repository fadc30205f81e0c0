/*
 * Gson maps a JSON response, read through Retrofit, onto this class by the key in each field's
 * SerializedName annotation. Callers then read the values through the getters. Only success and
 * message can be set in code, through the constructor; every other field is filled only during
 * deserialization and stays null when the response lacks its key. The class has no setters, so
 * callers cannot change a value once it is built. Renaming a Java field is harmless, but changing
 * an annotation changes which JSON key is read.
 */
package com.bravelia.rvermasons.Retrofit_Classes;

import com.google.gson.annotations.SerializedName;

public class Getter_Login {

    /**
     * Every field is a String, so dates, ids and numbers arrive as text and any parsing or
     * validation is left to the caller.
     */
    @SerializedName("loginid")
    String loginid;
    @SerializedName("acno")
    String acno;
    @SerializedName("contact")
    String contact;
    @SerializedName("emailid")
    String emailid;
    @SerializedName("dob")
    String dob;
    @SerializedName("gender")
    String gender;
    @SerializedName("mobile1")
    String mobile1;
    @SerializedName("cpid")
    String cpid;
    @SerializedName("cpname")
    String cpname;
    @SerializedName("cpemail")
    String cpemail;
    @SerializedName("cpdob")
    String cpdob;
    @SerializedName("cpasary")
    String cpasary;
    @SerializedName("cpcity")
    String cpcity;
    @SerializedName("cpadd1")
    String cpadd1;
    @SerializedName("cpadd2")
    String cpadd2;
    @SerializedName("cpadd3")
    String cpadd3;
    @SerializedName("cplocation")
    String cplocation;
    @SerializedName("login")
    String login;
    @SerializedName("asary")
    String asary;
    @SerializedName("mobile")
    String mobile;
    @SerializedName("mobile2")
    String mobile2;
    @SerializedName("spause")
    String spause;
    @SerializedName("sdob")
    String sdob;
    @SerializedName("semail")
    String semail;
    @SerializedName("smobile")
    String smobile;
    @SerializedName("dom")
    String dom;
    @SerializedName("add1")
    String add1;
    @SerializedName("answer")
    String answer;
    /**
     * The answer, survey, comment, reference and event fields share this class with the login
     * fields, so one response type serves several calls, and any call reads null for keys its
     * response lacks.
     */
    @SerializedName("surveyid")
    String surveyid;


    @SerializedName("comment")
    String comment;
    @SerializedName("refname")
    String refname;
    @SerializedName("refmobile")
    String refmobile;
    @SerializedName("refname2")
    String refname2;
    @SerializedName("refmobile2")
    String refmobile2;
    @SerializedName("event")
    String event;
    @SerializedName("eventdate")
    String eventdate;
    @SerializedName("event2")
    String event2;
    @SerializedName("eventdate2")
    String eventdate2;
    @SerializedName("memid")
    String memid;
    @SerializedName("linkid")
    String linkid;
    @SerializedName("married_status")
    String married_status;
    @SerializedName("subanswer")
    String subanswer;
    /**
     * success is kept as text, not a boolean, so callers compare strings and a missing key reads
     * as null rather than false.
     */
    @SerializedName("success")
    String success;
    @SerializedName("message")
    String message;

    /**
     * Sets only the two status fields, for example new Getter_Login("0", "error") leaves every
     * profile field null.
     */
    public Getter_Login(String success, String message) {
        this.success = success;
        this.message = message;
    }

    /**
     * Returns the raw text with no conversion, so null must be handled by the caller.
     */
    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getCpid() {
        return cpid;
    }

    public String getCpname() {
        return cpname;
    }

    public String getMobile1() {
        return mobile1;
    }

    public String getCpemail() {
        return cpemail;
    }

    public String getCpasary() {
        return cpasary;
    }

    public String getCpcity() {
        return cpcity;
    }

    public String getCpdob() {
        return cpdob;
    }

    public String getCpadd1() {
        return cpadd1;
    }

    public String getCpadd2() {
        return cpadd2;
    }

    public String getCpadd3() {
        return cpadd3;
    }


    public String getCplocation() {
        return cplocation;
    }

    public String getLogin() {
        return login;
    }

    public String getMobile() {
        return mobile;
    }

    public String getLoginid() {
        return loginid;
    }

    public String getAcno() {
        return acno;
    }

    public String getContact() {
        return contact;
    }

    public String getGender() {
        return gender;
    }

    /**
     * The getter name keeps the underscore of the JSON key married_status.
     */
    public String getMarried_status() {
        return married_status;
    }

    public String getDob() {
        return dob;
    }

    public String getAsary() {
        return asary;
    }

    public String getEmailid() {
        return emailid;
    }

    public String getSpause() {
        return spause;
    }

    public String getSdob() {
        return sdob;
    }

    public String getSemail() {
        return semail;
    }

    public String getSmobile() {
        return smobile;
    }

    public String getDom() {
        return dom;
    }

    public String getAdd1() {
        return add1;
    }

    /**
     * From here on the getters read through this, which returns the same fields as the getters
     * above.
     */
    public String getAnswer() {
        return this.answer;
    }

    public String getSurveyid() {
        return this.surveyid;
    }

    public String getComment() {
        return this.comment;
    }

    public String getRefname() {
        return this.refname;
    }

    public String getRefmobile() {
        return this.refmobile;
    }

    public String getRefname2() {
        return this.refname2;
    }

    public String getRefmobile2() {
        return this.refmobile2;
    }

    public String getEvent() {
        return this.event;
    }

    public String getEventdate() {
        return this.eventdate;
    }

    public String getEvent2() {
        return this.event2;
    }

    public String getEventdate2() {
        return this.eventdate2;
    }

    public String getMemid() {
        return this.memid;
    }

    public String getLinkid() {
        return this.linkid;
    }

    public String getSubanswer() {
        return this.subanswer;
    }

    /**
     * mobile, mobile1 and mobile2 are separate keys, and each getter returns only its own field.
     */
    public String getMobile2() {
        return this.mobile2;
    }

}
