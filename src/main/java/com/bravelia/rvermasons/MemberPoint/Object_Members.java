package com.bravelia.rvermasons.MemberPoint;

/**
 * Holds one member row as raw strings taken from the MY_MEMBER response, like its sibling
 * Object_memberpoint. MembersList totals mpoints itself and passes webid on when a row is tapped.
 */
public class Object_Members {

    String webid;
    String memid;
    String mname;
    String ldate;
    String mpoints;

    public String getWebid() {
        return webid;
    }

    public void setWebid(String webid) {
        this.webid = webid;
    }

    public String getMemid() {
        return memid;
    }

    public void setMemid(String memid) {
        this.memid = memid;
    }

    public String getMname() {
        return mname;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public String getLdate() {
        return ldate;
    }

    public void setLdate(String ldate) {
        this.ldate = ldate;
    }

    public String getMpoints() {
        return mpoints;
    }

    public void setMpoints(String mpoints) {
        this.mpoints = mpoints;
    }
}
