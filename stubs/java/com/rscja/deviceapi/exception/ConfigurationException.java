package com.rscja.deviceapi.exception;

/** Stand-in for the Chainway (rscja) UHF SDK's ConfigurationException (not served by any registry). */
public class ConfigurationException extends Exception {

    public ConfigurationException(String message) {
        super(message);
    }
}
