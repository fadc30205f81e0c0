package com.rscja.deviceapi;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.rscja.deviceapi.entity.UHFTAGInfo;

import java.util.ArrayList;

/**
 * Stand-in for the Chainway (rscja) Bluetooth UHF reader API of the R2 sled (device SDK, not served
 * by any registry). There is no reader here: connect reports CONNECTED at once, and an inventory
 * reports once each EPC (hex) named in the system property "rfid.standin.tags" (comma-separated).
 */
public class RFIDWithUHFBluetooth {

    public interface BTStatusCallback {
        void getStatus(StatusEnum status, BluetoothDevice device);
    }

    public enum BankEnum { RESERVED, EPC, TID, USER }

    public enum StatusEnum { CONNECTING, CONNECTED, DISCONNECTED }

    private static RFIDWithUHFBluetooth instance;
    private StatusEnum status = StatusEnum.DISCONNECTED;
    private final ArrayList<UHFTAGInfo> buffer = new ArrayList<>();

    public static synchronized RFIDWithUHFBluetooth getInstance() {
        if (instance == null) {
            instance = new RFIDWithUHFBluetooth();
        }
        return instance;
    }

    public boolean init(Context context) {
        return true;
    }

    public StatusEnum getConnectStatus() {
        return status;
    }

    public void connect(String address, BTStatusCallback callback) {
        status = StatusEnum.CONNECTED;
        callback.getStatus(status, null);
    }

    public void disconnect() {
        status = StatusEnum.DISCONNECTED;
    }

    public int getBattery() {
        return status == StatusEnum.CONNECTED ? 100 : -1;
    }

    public boolean setPower(int power) {
        return status == StatusEnum.CONNECTED;
    }

    public synchronized boolean startInventoryTag() {
        buffer.clear();
        for (String tag : System.getProperty("rfid.standin.tags", "").split(",")) {
            if (!tag.trim().isEmpty()) {
                UHFTAGInfo info = new UHFTAGInfo();
                info.setEPC(tag.trim());
                buffer.add(info);
            }
        }
        return status == StatusEnum.CONNECTED;
    }

    public synchronized boolean stopInventoryTag() {
        buffer.clear();
        return true;
    }

    /** The tags read since the last call (none: empty list). */
    public synchronized ArrayList<UHFTAGInfo> readTagFromBuffer() {
        ArrayList<UHFTAGInfo> tags = new ArrayList<>(buffer);
        buffer.clear();
        return tags;
    }

    /** Reads memory of the tag whose EPC matches filterData: here, that EPC when it is among the given tags, else null. */
    public String readData(String accessPwd, BankEnum filterBank, int filterPtr, int filterCnt, String filterData,
                           BankEnum bank, int ptr, int cnt) {
        for (String tag : System.getProperty("rfid.standin.tags", "").split(",")) {
            if (tag.trim().equalsIgnoreCase(filterData)) {
                return tag.trim();
            }
        }
        return null;
    }
}
