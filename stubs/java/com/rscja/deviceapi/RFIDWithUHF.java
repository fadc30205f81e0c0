package com.rscja.deviceapi;

import com.rscja.deviceapi.exception.ConfigurationException;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Stand-in for the Chainway (rscja) built-in UHF module of the AI-HT T4 hand-held (device SDK,
 * not served by any registry). There is no module here: an inventory reports once each EPC (hex)
 * named in the system property "rfid.standin.tags" (comma-separated), as the UII "3000"+EPC.
 */
public class RFIDWithUHF {

    private static RFIDWithUHF instance;
    private final Deque<String> buffer = new ArrayDeque<>();
    private boolean open;

    public static synchronized RFIDWithUHF getInstance() throws ConfigurationException {
        if (instance == null) {
            instance = new RFIDWithUHF();
        }
        return instance;
    }

    public boolean init() {
        open = true;
        return true;
    }

    public boolean free() {
        open = false;
        return true;
    }

    /** target, action, t, q, startQ, minQ, maxQ, dr, coding, p1, sel, session, g, linkFrequency */
    public char[] GetGen2() {
        return new char[] {0, 0, 0, 1, 4, 0, 15, 1, 0, 0, 0, '1', 0, 0};
    }

    public boolean SetGen2(char target, char action, char t, char q, char startQ, char minQ, char maxQ, char dr,
                           char coding, char p1, char sel, int session, int g, char linkFrequency) {
        return open;
    }

    public boolean setPower(int power) {
        return open;
    }

    public synchronized boolean startInventoryTag(int flagAnti, int initQ) {
        if (!open) {
            return false;
        }
        buffer.clear();
        for (String tag : System.getProperty("rfid.standin.tags", "").split(",")) {
            if (!tag.trim().isEmpty()) {
                buffer.add("3000" + tag.trim());
            }
        }
        return true;
    }

    public synchronized boolean stopInventory() {
        buffer.clear();
        return true;
    }

    /** {TID, UII, RSSI} of the next tag read, or null (after a short wait, like the module's) when none is waiting. */
    public String[] readTagFromBuffer() {
        String uii;
        synchronized (this) {
            uii = buffer.poll();
        }
        if (uii == null) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return null;
        }
        return new String[] {"", uii, "-60"};
    }

    /** The UII less its 4-digit protocol control word. */
    public String convertUiiToEPC(String uii) {
        return uii.substring(4);
    }
}
