package com.atid.lib.reader;

import com.atid.lib.diagnostics.ATException;
import com.atid.lib.module.rfid.uhf.ATRfidUhf;
import com.atid.lib.transport.ATransport;
import com.atid.lib.transport.types.ConnectState;
import com.atid.lib.types.ActionState;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ATID SDK's reader (device SDK, not served by any registry): no device here;
 * connect succeeds at once and the battery reads 100.
 */
public class ATEAReader {

    private final List<Object> listeners = new ArrayList<>();
    private final ATRfidUhf rfidUhf = new ATRfidUhf(this);
    private final ATransport transport;
    private ConnectState state = ConnectState.Disconnected;
    private ActionState action = ActionState.Stop;

    protected ATEAReader(ATransport transport) {
        this.transport = transport;
    }

    public void addListener(Object listener) {
        listeners.add(listener);
    }

    public void clearListener() {
        listeners.clear();
    }

    public List<Object> listeners() {
        return new ArrayList<>(listeners);
    }

    public ConnectState getState() {
        return state;
    }

    public boolean connect() throws ATException {
        state = ConnectState.Connected;
        return true;
    }

    public void disconnect() {
        state = ConnectState.Disconnected;
        action = ActionState.Stop;
    }

    public int getBatteryState() throws ATException {
        if (state != ConnectState.Connected) {
            throw new ATException("Reader not connected");
        }
        return 100;
    }

    public ATRfidUhf getRfidUhf() {
        return rfidUhf;
    }

    public ActionState getAction() {
        return action;
    }

    public void setAction(ActionState action) {
        this.action = action;
    }
}
