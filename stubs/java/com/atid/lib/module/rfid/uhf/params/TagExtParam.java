package com.atid.lib.module.rfid.uhf.params;

/** Stand-in for the ATID reader SDK (com.atid.lib, device SDK not served by any registry); only what the AT388 reader classes call. */
public class TagExtParam {

    private final double rssi;
    private final double phase;
    private final double frequency;

    public TagExtParam(double rssi, double phase, double frequency) {
        this.rssi = rssi;
        this.phase = phase;
        this.frequency = frequency;
    }

    public double getRssiD() {
        return rssi;
    }

    public double getPhaseD() {
        return phase;
    }

    public double getFrequencyD() {
        return frequency;
    }
}
