/*
 * Holds one point entry as strings, as read by Member_pointActivity from a row of the
 * "memberpoint" array and shown by Adapter_memberpoint.
 */
package com.bravelia.rvermasons.MemberPoint;

public class Object_memberpoint {

    String m_id;
    String memid;
    String tno;
    String tdate;
    /**
     * Kept as the raw string from the reply; Member_pointActivity parses it with Float.valueOf
     * only to build the total.
     */
    String mpoints;
    String refno;

    public String getM_id() {
        return m_id;
    }

    public void setM_id(String m_id) {
        this.m_id = m_id;
    }

    public String getMemid() {
        return memid;
    }

    public void setMemid(String memid) {
        this.memid = memid;
    }

    public String getTno() {
        return tno;
    }

    public void setTno(String tno) {
        this.tno = tno;
    }

    public String getTdate() {
        return tdate;
    }

    public void setTdate(String tdate) {
        this.tdate = tdate;
    }

    public String getMpoints() {
        return mpoints;
    }

    public void setMpoints(String mpoints) {
        this.mpoints = mpoints;
    }

    public String getRefno() {
        return refno;
    }

    public void setRefno(String refno) {
        this.refno = refno;
    }
}
