/*
 * Runs an RFID reader over a Bluetooth connector that PlatformConnector supplies for a hostname
 * and platform name. The constructor and connect both fetch that connector and register this
 * reader with it. Scanning is split into hooks for subclasses: startScan calls initializeScanning
 * and then startProcessing. readTag connects if needed, marks isSearching, then calls
 * startProcessing and startReadingTag. stopScan either only stops processing (search mode) or
 * terminates the device scan first. Subclasses talk to the device through the connector's streams.
 */
package com.melvavan.nconnect.bluetooth;

import android.content.Context;

import com.melvavan.nconnect.AbstractRfidReader;
import com.melvavan.nconnect.ReaderConnectionException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public abstract class BluetoothRfidReader extends AbstractRfidReader{
    protected BluetoothConnector connector;
    private String hostname;
    private String platform;
    /**
     * Set by readTag and cleared by stopScan or a failed readTag; it decides which stop path
     * stopScan takes.
     */
    protected boolean isSearching;

    public BluetoothRfidReader(String hostname, String platform) throws ReaderConnectionException {
        this.hostname = hostname;
        this.platform = platform;
        // On Android this throws ReaderConnectionException until a shared connector has been
        // placed on the enum constant.
        this.connector = PlatformConnector.getPlatformConnector(hostname, platform);
        this.connector.setReader(this);
    }
    protected void closePort()throws ReaderConnectionException{
        connector.disconnect();
    }

    @Override
    public Boolean connect() throws ReaderConnectionException {
        // The connector is fetched again on every connect. Windows and mac get a new
        // RFCommBluetoothConnector each time, while Android returns its one shared instance.
        connector = PlatformConnector.getPlatformConnector(hostname, platform);
        connector.setReader(this);
        setConnected(connector.connect());
        return isConnected();
    }

    @Override
    public Boolean disconnect() throws IOException, ReaderConnectionException {
        // Waits 500 ms before closing; an interrupt during the wait is ignored.
        try{Thread.sleep(500l);}catch(InterruptedException e){}
        System.err.println("Disconnecting connector");
        // The connector reports true when closed, so the connected flag becomes its negation.
        setConnected(!connector.disconnect());
        System.err.println("Is reader connected? - "+isConnected());
        return isConnected();
    }

    protected Context getAndroidContext(){
        // The comparison is case-sensitive, so a platform given as "Android" returns null here
        // even though the factory lowercases the name.
        if(platform.equals(PlatformConnector.AndroidConnector.getPlatformName())){
            return ((AndroidBluetoothConnector)connector).getApplicationContext();
        }
        return null;
    }

    @Override
    public String getHostName(){
        return hostname;
    }

    protected String getIdentifier(){
        return connector.getIdentifier();
    }

    protected abstract boolean initializeScanning() throws IOException, ReaderConnectionException;
    protected InputStream getSerialInputStream() throws IOException {
        return connector.getInputStream();
    }

    protected OutputStream getSerialOutputStream() throws IOException {
        return connector.getOutputStream();
    }

    @Override
    public Boolean readTag(ArrayList<String> tagDatas) throws ReaderConnectionException {
        // The Android connector is shared, so this reader registers itself again before each read.
        this.connector.setReader(this);
        try {
            // Because this throw is inside the try, the catch below wraps it again and sets
            // scanning to false.
            if (this.isScanning()) throw new ReaderConnectionException("Scanning is already in progress. Cannot read tags");
            if(!this.isConnected()){
                this.connect();
                try{
                    Thread.sleep(500l);
                }catch(InterruptedException e){}
            }
            // Set before processing starts, so a later stopScan takes the short path that skips
            // terminateScanning.
            isSearching = true;
            startProcessing();
            startReadingTag(tagDatas);
        } catch (Exception e) {
            setScanning(false);
            isSearching = false;
            throw new ReaderConnectionException(e);
        }
        return isScanning();
    }

    protected abstract void startReadingTag(ArrayList<String> tagDatas) throws ReaderConnectionException;

    public void setHostName(String hostname){
        this.hostname = hostname;
    }

    protected abstract void startProcessing();

    @Override
    public Boolean startScan() throws ReaderConnectionException {
        this.connector.setReader(this);
        try {
            // When initializeScanning returns false, no processing starts. Its
            // ReaderConnectionException passes through unwrapped; only an IOException is wrapped.
            boolean done = initializeScanning();
            if (done)
                startProcessing();
            else {
                setScanning(false);
            }
        } catch (IOException e) {
            throw new ReaderConnectionException(e);
        }

        return isScanning();
    }
    protected abstract void stopProcessing();

    @Override
    public Boolean stopScan() throws ReaderConnectionException {
        try {
            boolean processed = true;
            // A readTag session only stops processing. A scan is first terminated on the device,
            // and if that returns false the scanning flag stays true.
            if(isSearching){
                stopProcessing();
                isSearching = false;
                processed = false;
                setScanning(processed);
            }else{
                // On success the scanning flag is left for terminateScanning to clear; processing
                // is then stopped and the call waits 500 ms.
                processed = terminateScanning();
                if (processed) {
                    stopProcessing();
                    try{
                        Thread.sleep(500l);
                    }catch (InterruptedException e){
                        e.printStackTrace();
                    }
                }
                else
                    setScanning(true);
            }
        } catch (IOException e) {
            // Only the IOException's message is carried into the new exception.
            throw new ReaderConnectionException("Unable to stop scanning for reader '" + getHostName() + "': " + e.getMessage());
        }

        return isScanning();
    }
    protected abstract boolean terminateScanning() throws IOException ;
}
