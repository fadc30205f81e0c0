package com.atid.lib.atx88;

import com.atid.lib.reader.ATEAReader;
import com.atid.lib.transport.ATransport;

/** Stand-in for the ATID reader SDK (com.atid.lib, device SDK not served by any registry); only what the AT388 reader classes call. */
public class AT388Reader extends ATEAReader {

    public AT388Reader(ATransport transport) {
        super(transport);
    }
}
