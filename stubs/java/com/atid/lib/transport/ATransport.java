package com.atid.lib.transport;

import com.atid.lib.types.DeviceType;

/** Stand-in for the ATID reader SDK (com.atid.lib, device SDK not served by any registry); only what the AT388 reader classes call. */
public abstract class ATransport {

    private final DeviceType deviceType;
    private final String name;
    private final String address;

    protected ATransport(DeviceType deviceType, String name, String address) {
        this.deviceType = deviceType;
        this.name = name;
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
