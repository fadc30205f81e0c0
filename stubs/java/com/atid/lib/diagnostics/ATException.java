package com.atid.lib.diagnostics;

/** Stand-in for the ATID reader SDK (com.atid.lib, device SDK not served by any registry); only what the AT388 reader classes call. */
public class ATException extends Exception {

    public ATException(String message) {
        super(message);
    }
}
