package com.rscja.deviceapi.entity;

/** Stand-in for the Chainway (rscja) UHF SDK's tag record (not served by any registry). */
public class UHFTAGInfo {

    private String epc;
    private String pc;
    private String tid;
    private String user;
    private String rssi;

    public String getEPC() {
        return epc;
    }

    public void setEPC(String epc) {
        this.epc = epc;
    }

    public void setPc(String pc) {
        this.pc = pc;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }
}
