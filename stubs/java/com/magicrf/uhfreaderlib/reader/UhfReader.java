package com.magicrf.uhfreaderlib.reader;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the magicrf UHF module on the U9000 hand-held's serial port (device SDK, not served
 * by any registry). There is no module here: each inventory round reports the EPCs (hex) named in
 * the system property "rfid.standin.tags" (comma-separated), each once until stopInventoryMulti.
 */
public class UhfReader {

    private static String portPath;
    private static UhfReader instance;
    private final List<String> reported = new ArrayList<>();
    private int outputPower;

    public static void setPortPath(String path) {
        portPath = path;
    }

    public static synchronized UhfReader getInstance() {
        if (instance == null) {
            instance = new UhfReader();
        }
        return instance;
    }

    public boolean setOutputPower(int power) {
        outputPower = power;
        return true;
    }

    public byte[] getFirmware() {
        return "stand-in".getBytes();
    }

    public synchronized List<byte[]> inventoryMulti() {
        List<byte[]> tags = new ArrayList<>();
        for (String tag : System.getProperty("rfid.standin.tags", "").split(",")) {
            tag = tag.trim();
            if (!tag.isEmpty() && !reported.contains(tag)) {
                reported.add(tag);
                byte[] epc = new byte[tag.length() / 2];
                for (int i = 0; i < epc.length; i++) {
                    epc[i] = (byte) Integer.parseInt(tag.substring(2 * i, 2 * i + 2), 16);
                }
                tags.add(epc);
            }
        }
        return tags;
    }

    public synchronized void stopInventoryMulti() {
        reported.clear();
    }
}
