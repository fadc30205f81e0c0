package com.atid.lib.transport;

import com.atid.lib.types.DeviceType;

/** Stand-in for the ATID reader SDK (com.atid.lib, device SDK not served by any registry); only what the AT388 reader classes call. */
public class ATransportBluetoothLe extends ATransport {

    public ATransportBluetoothLe(DeviceType deviceType, String name, String address) {
        super(deviceType, name, address);
    }
}
