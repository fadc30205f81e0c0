package com.atid.lib.reader.event;

import com.atid.lib.reader.ATEAReader;
import com.atid.lib.reader.types.KeyState;
import com.atid.lib.reader.types.KeyType;
import com.atid.lib.reader.types.OperationMode;
import com.atid.lib.reader.types.UsbChargerState;
import com.atid.lib.reader.types.UsbChargerType;
import com.atid.lib.transport.types.ConnectState;
import com.atid.lib.types.ActionState;
import com.atid.lib.types.ResultCode;

/** Stand-in for the ATID reader SDK (com.atid.lib, device SDK not served by any registry); only what the AT388 reader classes call. */
public interface IATEAReaderEventListener {

    void onReaderActionChanged(ATEAReader reader, ResultCode resultCode, ActionState action, Object params);

    void onReaderBatteryState(ATEAReader reader, int batteryLevel, Object params);

    void onReaderKeyChanged(ATEAReader reader, KeyType keyType, KeyState keyState, Object params);

    void onReaderOperationModeChanged(ATEAReader reader, OperationMode operationMode, Object params);

    void onReaderStateChanged(ATEAReader reader, ConnectState connectState, Object params);

    void onReaderUsbChargerChanged(ATEAReader reader, UsbChargerType charger, UsbChargerState state, Object params);
}
