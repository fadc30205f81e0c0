/*
 * Every frame builder hands out a fresh copy of the fixed two-byte failure reply, so a caller that
 * writes into the array cannot change later answers; builders and parsers ignore all their
 * arguments, where the SDK's native code encodes or decodes them.
 */
package com.rscja.deviceapi;

/**
 * Stand-in for the Chainway (rscja) SDK's DeviceAPI, a JNI bridge to its native UHF library (device
 * SDK, not served by any registry). The native library is absent here: every frame builder answers
 * with a failure status ({1, 0}) and every reply parser with failure (-1 or null).
 */
public class DeviceAPI {

    private static final byte[] FAILED = {1, 0};
    private static DeviceAPI instance;

    public static synchronized DeviceAPI getInstance() {
        if (instance == null) {
            instance = new DeviceAPI();
        }
        return instance;
    }

    public byte[] UHFGetPowerSendData() {
        return FAILED.clone();
    }

    public byte[] UHFInventorySingleSendData() {
        return FAILED.clone();
    }

    public byte[] UHFStopInventorySendData() {
        return FAILED.clone();
    }

    public byte[] UHFGetTagsDataSendData() {
        return FAILED.clone();
    }

    public byte[] UHFInventorySendData() {
        return FAILED.clone();
    }

    public byte[] UHFGetSoftwareVersionSendData() {
        return FAILED.clone();
    }

    public byte[] UHFGetRegionSendData() {
        return FAILED.clone();
    }

    public byte[] UHFGetTemperatureSendData() {
        return FAILED.clone();
    }

    public byte[] UHFWriteDataSendData(byte[] pwd, char filterBank, int filterPtr, int filterCnt, byte[] filterData, char bank, int ptr, char cnt, byte[] writeData) {
        return FAILED.clone();
    }

    public byte[] UHFReadDataSendData(byte[] pwd, char filterBank, int filterPtr, int filterCnt, byte[] filterData, char bank, int ptr, char cnt) {
        return FAILED.clone();
    }

    public byte[] UHFLockTagSendData(byte[] pwd, char filterBank, int filterPtr, int filterCnt, byte[] filterData, byte[] lockCode) {
        return FAILED.clone();
    }

    public byte[] UHFKillTagSendData(byte[] pwd, char filterBank, int filterPtr, int filterCnt, byte[] filterData) {
        return FAILED.clone();
    }

    public byte[] UHFSetPowerSendData(char save, char power) {
        return FAILED.clone();
    }

    public byte[] UHFSetRegionSendData(char save, char region) {
        return FAILED.clone();
    }

    public int UHFBTSetBeepRecvData(byte[] inData, int length) {
        return -1;
    }

    public int UHFBTGetPowerValueRecvData(byte[] inData, int length) {
        return -1;
    }

    public int UHFWriteDataRecvData(byte[] inData, int length) {
        return -1;
    }

    public int UHFLockTagRecvData(byte[] inData, int length) {
        return -1;
    }

    public int UHFKillTagRecvData(byte[] inData, int length) {
        return -1;
    }

    public int UHFSetPowerRecvData(byte[] inData, int length) {
        return -1;
    }

    public int UHFStopInventoryRecvData(byte[] inData, int length) {
        return -1;
    }

    public int UHFSetRegionRecvData(byte[] inData, int length) {
        return -1;
    }

    public byte[] UHFBTOpen2DRecvData(byte[] inData, int length) {
        return null;
    }

    public byte[] UHFReadDataRecvData(byte[] inData, int length) {
        return null;
    }

    public byte[] UHFGetPowerRecvData(byte[] inData, int length) {
        return null;
    }

    public byte[] UHFInventorySingleRecvData(byte[] inData, int length) {
        return null;
    }

    public byte[] UHFGetTagsDataRecvData(byte[] inData, int length) {
        return null;
    }

    public byte[] UHFGetSoftwareVersionRecvData(byte[] inData, int length) {
        return null;
    }

    public byte[] UHFGetRegionRecvData(byte[] inData, int length) {
        return null;
    }

    public byte[] UHFGetTemperatureRecvData(byte[] inData, int length) {
        return null;
    }
}
