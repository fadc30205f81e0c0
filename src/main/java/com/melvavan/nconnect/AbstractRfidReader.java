/*
 * Holds the state shared by reader implementations: the listener list, the connection and scanning
 * flags, the target memory bank, the session and the scan speed. Subclasses report connection and
 * scanning changes through the protected setters, and the public Boolean getters return those
 * values. Session, memory bank and scan speed are stored here for subclasses to read back.
 */
package com.melvavan.nconnect;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract RfidReader class that holds the listener list and the common reader state.
 */
public abstract class AbstractRfidReader implements RfidReader {

    /**
     * Register and remove calls lock on this list object, so concurrent changes to it do not
     * interleave.
     */
    protected List<RfidEventListener> listeners = new ArrayList<RfidEventListener>();
    
    private boolean scanning = false;
    private boolean connected = false;
    private MemoryBank targetMemoryBank = MemoryBank.EPC;
    private RfidSession session = RfidSession.ONE;
    /**
     * Scan speed as a transmit duty-cycle percentage, 70 until set; setScanSpeed keeps it within
     * 25 to 95.
     */
    protected int percentageDutyCycle = 70;

    @Override
    public int getScanSpeed(){
        return percentageDutyCycle;
    }
    
    @Override
    public RfidSession getSession() {
        return session;    
    }
    
    public MemoryBank getTargetMemory() {
        return targetMemoryBank;    
    }

    @Override
    public Boolean isConnected() {
        return connected;
    }

    @Override
    public Boolean isScanning() {
        return scanning;
    }

    @Override
    public void registerListener(RfidEventListener listener) {
        synchronized(listeners) {
            this.listeners.add(listener);
        }
    }
    
    @Override
    public void removeAllListeners() {
        synchronized(listeners) {
            this.listeners.clear();
        }
    }

    @Override
    public void removeListener(RfidEventListener listener) {
        synchronized(listeners) {
            this.listeners.remove(listener);
        }
    }
    
    protected void setConnected(Boolean connected){
        this.connected = connected;
    }

    @Override
    public void setScanSpeed(int percentageDutyCycle){
        // Both bounds are inclusive: 25 and 95 are accepted, while 24 or 96 throw and leave the
        // previous value unchanged.
        if(percentageDutyCycle > 95 || percentageDutyCycle < 25) {
            throw new IllegalArgumentException("Value of duty cycle must be between 25 and 95");
        }
        this.percentageDutyCycle = percentageDutyCycle;
    }
    
    protected void setScanning(Boolean scanning){
        this.scanning = scanning;
    }
    
    @Override
    public void setSession(RfidSession session) {
        this.session = session;
    }
    
    @Override
    public void setTargetMemory(MemoryBank bank) {
        this.targetMemoryBank = bank;
    }

}
