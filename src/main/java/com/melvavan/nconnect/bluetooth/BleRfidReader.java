/*
 * Holds the connection and scan sequence shared by BLE RFID readers and leaves the data handling
 * to subclasses. Each reader gets its BleConnector from PlatformConnector by address and platform
 * and registers itself with it, so the connector can push notified bytes, hex strings and
 * connection errors back. startScan connects if needed, then calls initializeScanning and
 * startProcessing. stopScan calls terminateScanning and stopProcessing, waits, and disconnects.
 * Connection errors go out to every registered listener.
 */
package com.melvavan.nconnect.bluetooth;

import android.content.Context;

import com.melvavan.nconnect.AbstractRfidReader;
import com.melvavan.nconnect.ReaderConnectionException;
import com.melvavan.nconnect.RfidEventListener;

import java.io.IOException;

/**
 * Base class for BLE RFID readers
 */
public abstract class BleRfidReader extends AbstractRfidReader {

    protected BleConnector connector;
    private String hostname;
    private String platform;

    /**
     * Construct a BLE RFID reader and attach it to the platform connector.
     *
     * @param hostname the Bluetooth address of the reader
     * @param platform the platform name of the caller
     */

    public BleRfidReader(String hostname,String platform) throws ReaderConnectionException  {
        super();
        this.hostname = hostname;
        this.platform = platform;
        // Looked up by hostname and platform; setReader makes the connector send its callbacks to
        // this reader.
        connector = PlatformConnector.getPlatformBleConnector(hostname,platform);
        connector.setReader(this);
    }

    protected void closePort() throws ReaderConnectionException {
        connector.disconnect();
    }

    @Override
    public Boolean connect() throws ReaderConnectionException {
        // Fetches the connector again and registers this reader again, so a connector replaced
        // since construction also reports here.
        connector = PlatformConnector.getPlatformBleConnector(hostname,platform);
        connector.setReader(this);
            // The connect call runs on its own thread that is joined right away, so this method
            // still waits for it; a ReaderConnectionException there becomes a listener error
            // instead of propagating.
            Thread connectThread = new Thread() {
                @Override
                public void run() {
                    try {
                        connector.connect(hostname);
                    } catch (ReaderConnectionException e) {
                        e.printStackTrace();
                        raiseConnectionError(e.getMessage());
                    }
                }
            };
            connectThread.start();
            // When interrupted, the interrupt flag is restored and the connector's current state
            // is read without waiting any longer.
            try {
                connectThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Takes the connector's flag as it stands when the join returns; the Android connector
            // sets it only after its connected broadcast is delivered, so a link that is still
            // forming reads as false.
            setConnected(connector.isConnected());
            return isConnected();
        }

    @Override
    public Boolean disconnect() throws IOException, ReaderConnectionException {
        System.out.println("Disconnecting connector");
        // The connector returns true on success, so the negation leaves the reader marked not
        // connected; the Android connector always returns true.
        setConnected(!connector.disconnect());
        return isConnected();
    }

    protected Context getAndroidContext() {
        // Only the Android platform supplies a context; the cast relies on that platform's
        // connector being an AndroidBleConnector.
        if (platform.equals(PlatformConnector.AndroidConnector.platformName)) {
            return ((AndroidBleConnector) connector).getApplicationContext();
        } else {
            return null;
        }
    }

    @Override
    public String getHostName() {
        return hostname;
    }

    /**
     * Returns the same value as getHostName; the Android connector calls this spelling.
     */
    public String getHostname() {
        return hostname;
    }

    protected String getIdentifier() {
        return connector.getIdentifier();
    }


    /**
     * Handles data received from the reader via the BLE connection.
     * @param data
     */
    protected abstract void handleDataBytes(byte [] data);

    /**
     * Fired when errors occur
     * @param error
     */
    public void raiseConnectionError(String error){
        // The listeners collection comes from AbstractRfidReader, and every listener gets the same
        // message.
        for (RfidEventListener listener : listeners){
            listener.handleError(error);
        }
    }

    /**
     * Handles data received from the reader via the BLE connection.
     * @param data
     */
    protected abstract void handleData(String data);



    public void setHostName(String hostname) {
        // Changes only the stored address; the next connect looks up the connector by the new
        // value.
        this.hostname = hostname;
    }


    /**
     * Initializes the reader to begin processing data
     * @return
     * @throws IOException
     */
    protected abstract boolean initializeScanning() throws IOException, ReaderConnectionException;

    protected abstract void startProcessing();



    @Override
    public Boolean startScan() throws ReaderConnectionException {
        // Registers this reader again first, so notified data reaches it even if another reader
        // took over the connector.
        connector.setReader(this);
        if(!isConnected()){ connect();}

        try {
            // If initializeScanning returns false, the reader is marked as not scanning and
            // startProcessing is skipped; an IOException is rethrown wrapped in
            // ReaderConnectionException.
            if (initializeScanning()) {
                startProcessing();
            } else {
                setScanning(false);
            }
        } catch (IOException e) {
            throw new ReaderConnectionException(e);
        }
        return isScanning();
    }
    
    /**
     * Stops processing data
     */
    protected abstract void stopProcessing();
    
    protected abstract boolean terminateScanning() throws IOException;
    
    @Override
    public Boolean stopScan() throws ReaderConnectionException {
        try {
            // On success, processing stops, half a second passes and then the link is dropped; a
            // false result leaves the reader marked as scanning.
            if (terminateScanning()) {
                stopProcessing();
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                disconnect();
            } else {
                setScanning(true);
            }
        } catch (IOException e) {
            throw new ReaderConnectionException(e);
        }
        return isScanning();
    }
}
