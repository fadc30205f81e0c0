package com.melvavan.nconnect;

/**
 * Thrown when a reader can't be reached, set up or driven. Checked, and on purpose neither an
 * IOException nor an InterruptedException: callers catch it beside those.
 */
public class ReaderConnectionException extends Exception {

    public ReaderConnectionException(String message) {
        super(message);
    }

    public ReaderConnectionException(Throwable cause) {
        super(cause);
    }
}
