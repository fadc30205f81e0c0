/*
 * Motorola reader that reuses every StandardLlrpRfidReader message as is and adds only a host
 * constructor.
 */
package com.melvavan.nconnect.llrp.motorola;

import com.melvavan.nconnect.ReaderConnectionException;
import com.melvavan.nconnect.llrp.StandardLlrpRfidReader;

/** Motorola (Zebra) fixed reader over LLRP. */
public class MotorolaRfidReader extends StandardLlrpRfidReader {

    public MotorolaRfidReader(String host) throws ReaderConnectionException {
        super(host);
    }
}
