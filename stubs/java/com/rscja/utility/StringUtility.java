/*
 * Converts bytes to uppercase hex, two digits per byte ({0x0A} gives "0A"), and back.
 */
package com.rscja.utility;

/** Stand-in for the Chainway (rscja) SDK's hex helpers (not served by any registry). */
public class StringUtility {

    public static String bytes2HexString2(byte[] bytes, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }

    public static byte[] hexString2Bytes(String hex) {
        if (hex == null) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
