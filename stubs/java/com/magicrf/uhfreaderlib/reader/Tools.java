package com.magicrf.uhfreaderlib.reader;

/** Stand-in for the magicrf UHF reader library's Tools (device SDK, not served by any registry). */
public class Tools {

    public static String Bytes2HexString(byte[] bytes, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }
}
