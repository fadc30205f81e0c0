/*
 * Declares only method signatures, most of them paired: one returns bytes to send, another takes
 * received bytes and returns the decoded result.
 */
package com.rscja.deviceapi.interfaces;

import com.rscja.deviceapi.entity.UHFTAGInfo;

import java.util.ArrayList;

/** Stand-in for the Chainway (rscja) SDK's UHF protocol parser interface (not served by any registry): the methods UHFProtocolParse implements. */
public interface IUHFProtocolParse {

    byte[] getScanBarcodeSendData();

    byte[] getBatterySendData();

    int parseBatteryData(byte[] inData);

    byte[] getWriteSendData(String accessPwd, int filterBank, int filterPtr, int filterCnt, String filterData, int writeBank, int writePtr, int writeCnt, String writeData);

    boolean parseWriteData(byte[] inData);

    byte[] getReadSendData(String accessPwd, int filterBank, int filterPtr, int filterCnt, String filterData, int readBank, int readPtr, int readCnt);

    String parseReadData(byte[] inData);

    byte[] getLockSendData(String accessPwd, int filterBank, int filterPtr, int filterCnt, String filterData, String lockCode);

    boolean parseLockData(byte[] inData);

    String generateLockCode(ArrayList<Integer> lockType, int locakValue);

    byte[] getKillSendData(String password, int filterBank, int filterPtr, int filterCnt, String filterData);

    boolean parseKillData(byte[] inData);

    byte[] getPowerSendData();

    int parseGetPowerData(byte[] inData);

    byte[] setPowerSendData(int power);

    boolean parseSetPowerData(byte[] inData);

    byte[] getInventorySingleTagSendData();

    UHFTAGInfo parseInventorySingleTagData(byte[] inData);

    byte[] getStopInventorySendData();

    boolean parseStopInventoryData(byte[] inData);

    byte[] getReadTagSendData();

    ArrayList<UHFTAGInfo> parseReadTagData_EPC(byte[] inData);

    ArrayList<UHFTAGInfo> parseReadTagDataEPC_TID_USER(byte[] inData);

    byte[] getStartInventoryTagSendData();

    boolean parseStartInventoryTagData(byte[] inData);

    byte[] getVersionSendData();

    byte[] getProtocolSendData();

    String parseVersionData(byte[] inData);

    boolean parseGetProtocolData(byte[] inData);

    byte[] getFrequencyModeSendData();

    byte parseGetFrequencyModeData(byte[] inData);

    boolean parseSetFrequencyModeData(byte[] inData);

    boolean parseSetProtocolData(byte[] inData);

    byte[] setProtocolSendData(int protocol);

    byte[] setFrequencyModeSendData(int mode);

    byte[] getTemperatureSendData();

    int parseTemperatureRecvData(byte[] inData);
}
