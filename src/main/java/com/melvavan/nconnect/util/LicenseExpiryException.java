package com.melvavan.nconnect.util;

/**
 * Thrown when no valid licence covers the requested reader.
 */
public class LicenseExpiryException extends Exception {

    public LicenseExpiryException(String message) {
        super(message);
    }
}
