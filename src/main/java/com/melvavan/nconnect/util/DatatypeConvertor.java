/*
 * Static helpers that turn bytes into upper-case hex and back, and read two bytes as an unsigned
 * number.
 */
package com.melvavan.nconnect.util;

/**
 * Conversions between bytes, hex text and numbers used by the reader protocols.
 */
public class DatatypeConvertor {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String bytesToHexString(byte[] bytes) {
        return bytesToHexString(bytes, 0, bytes.length);
    }

    public static String bytesToHexString(byte[] bytes, int offset, int length) {
        StringBuilder sb = new StringBuilder(length * 2);
        for (int i = offset; i < offset + length; i++) {
            // Masking after the shift removes sign extension, so byte -1 prints as "FF".
            sb.append(HEX[(bytes[i] >> 4) & 0x0F]).append(HEX[bytes[i] & 0x0F]);
        }
        return sb.toString();
    }

    public static byte BYTE(int value) {
        return (byte) value;
    }

    public static byte[] hexStringToBytes(String hex) {
        // Two digits make each byte, and an odd last digit is dropped, so "ABC" gives the one byte
        // 0xAB.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** Two bytes, high byte first, as an unsigned number. */
    public static int bytesToInt(byte[] bytes) {
        // Reads only the first two bytes, e.g. {0xFF, 0x01} gives 65281.
        return ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
    }
}
