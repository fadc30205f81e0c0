/*
 * Impinj reader that uses the StandardLlrpRfidReader messages unchanged and adds only a host
 * constructor.
 */
package com.melvavan.nconnect.llrp.impinj;

import com.melvavan.nconnect.ReaderConnectionException;
import com.melvavan.nconnect.llrp.StandardLlrpRfidReader;

/** Impinj Speedway reader over LLRP. */
public class ImpinjRfidReader extends StandardLlrpRfidReader {

    public ImpinjRfidReader(String host) throws ReaderConnectionException {
        super(host);
    }
}
