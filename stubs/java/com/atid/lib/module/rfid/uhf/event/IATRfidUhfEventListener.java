package com.atid.lib.module.rfid.uhf.event;

import com.atid.lib.module.rfid.uhf.ATRfidUhf;
import com.atid.lib.types.ActionState;
import com.atid.lib.types.ResultCode;

/** Stand-in for the ATID reader SDK (com.atid.lib, device SDK not served by any registry); only what the AT388 reader classes call. */
public interface IATRfidUhfEventListener {

    void onRfidUhfAccessResult(ATRfidUhf rfidUhf, ResultCode resultCode, ActionState action, String epc, String data, Object params);

    void onRfidUhfPowerGainChanged(ATRfidUhf rfidUhf, int power, Object params);

    void onRfidUhfReadTag(ATRfidUhf rfidUhf, String tag, Object params);
}
