package com.atid.lib.module.rfid.uhf;

import com.atid.lib.diagnostics.ATException;
import com.atid.lib.module.rfid.uhf.event.IATRfidUhfEventListener;
import com.atid.lib.module.rfid.uhf.params.TagExtParam;
import com.atid.lib.reader.ATEAReader;
import com.atid.lib.types.ActionState;
import com.atid.lib.types.ResultCode;

/**
 * Stand-in for the ATID SDK's UHF module (device SDK, not served by any registry). There is no
 * module here: inventory6c reports each EPC (hex) named in the system property
 * "rfid.standin.tags" (comma-separated) to the listeners.
 */
public class ATRfidUhf {

    private final ATEAReader reader;
    private int power;

    public ATRfidUhf(ATEAReader reader) {
        this.reader = reader;
    }

    public void setPower(int power) throws ATException {
        this.power = power;
        for (Object l : reader.listeners()) {
            if (l instanceof IATRfidUhfEventListener) {
                ((IATRfidUhfEventListener) l).onRfidUhfPowerGainChanged(this, power, null);
            }
        }
    }

    public void inventory6c() throws ATException {
        reader.setAction(ActionState.Inventory6c);
        for (String tag : System.getProperty("rfid.standin.tags", "").split(",")) {
            if (tag.trim().isEmpty()) {
                continue;
            }
            for (Object l : reader.listeners()) {
                if (l instanceof IATRfidUhfEventListener) {
                    ((IATRfidUhfEventListener) l).onRfidUhfReadTag(this, tag.trim(), new TagExtParam(-60, 0, 917.0));
                }
            }
        }
    }

    public ResultCode stop() {
        reader.setAction(ActionState.Stop);
        return ResultCode.NoError;
    }
}
