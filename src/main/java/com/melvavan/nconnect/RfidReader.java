package com.melvavan.nconnect;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Main interface implemented by all reader types and is
 * the primary interface used by users of this library.
 */
public interface RfidReader {

    /**
     * Connects to the reader through the underlying layer specified in the reader
     * implementation.
     *
     * @return true if connected, false otherwise.
     * @throws ReaderConnectionException - if the reader can't be connected to.
     */
    public Boolean connect() throws ReaderConnectionException;
    
    /**
     * Disconnects the reader from the underlying host connector.
     *
     * @return true if the reader was disconnected.
     * @throws IOException
     * @throws ReaderConnectionException
     */
    public Boolean disconnect() throws IOException, ReaderConnectionException;

    /**
     * Unlinks the RFID device from the host device.
     *
     * @return true if reader is successfully unlinked.
     * @throws IOException
     * @throws ReaderConnectionException
     */
    public Boolean dislink() throws IOException, ReaderConnectionException;

    /**
     * Gets the battery level of the RFID device if it has one.
     *
     * @return integer representing the battery level of the device in percentage.
     * @throws ReaderConnectionException
     */
    public int getBatteryLevel() throws ReaderConnectionException;

    /**
     * Gets the host name of the RFID device.
     *
     * @return the host name.
     */
    public String getHostName();

    /**
     * Get the power level of the reader in dBm.
     *
     * @return power level in dBm.
     */
    public int getPower();

    /**
     * Gets the current scan speed of the RFID Reader in a percentage between 25 and 95, where 95 represents
     * the highest scan speed and 25 the lowest. A scan speed of 90 requires a 90% transmit duty cycle,
     * or 90% on and 10% off.
     *
     * @return the current scan speed of the reader.
     */
    public int getScanSpeed();

    /**
     * Gets the current RFID session.
     *
     * @return the current RFID session.
     */
    public RfidSession getSession();

    /**
     * Checks if reader is currently connected to the underlying host connector.
     *
     * @return true if connected.
     */
    public Boolean isConnected();

    /**
     * Checks if reader is currently in scanning mode.
     *
     * @return true if in scanning mode.
     */
    public Boolean isScanning();

    /**
     * Attempts to link the reader to the most appropriate device registered.
     *
     * @return true if reader is successfully linked.
     * @throws ReaderConnectionException
     */
    public Boolean link() throws ReaderConnectionException;

    /**
     * Reads data from the tag.
     *
     * @param dataBufferContainer The ArrayList in which the data returned will be stored.
     * @return the response to the read command.
     * @throws ReaderConnectionException
     */
    public Boolean readTag(ArrayList<String> dataBufferContainer) throws ReaderConnectionException;

    /**
     * Registers a {@link RfidEventListener} for events on the reader.
     *
     * @param listener the {@link RfidEventListener} to register.
     */
    public void registerListener(RfidEventListener listener);

    /**
     * Removes all currently registered {@link RfidEventListener}s.
     */
    public void removeAllListeners();
    
    /**
     * Unregisters a {@link RfidEventListener}.
     *
     * @param listener the {@link RfidEventListener} to unregister.
     */
    public void removeListener(RfidEventListener listener);

    /**
     * Method for setting the reader transmit power.
     *
     * @param powerInDBM Value in dBm that this reader should output on each
     *                   antenna while transmitting.
     *
     */
    public void setPower(int powerInDBM);

    /**
     * Sets the scan speed of the RFID reader. The scan speed is defined as an integer from 25 to 95, where
     * 95 represents the highest scan speed and 25 the lowest. A scan speed of 90 requires a 90% transmit duty
     * cycle, or 90% on and 10% off.
     *
     * @param percentageDutyCycle the scan speed as a percentage.
     */
    public void setScanSpeed(int percentageDutyCycle);

    /**
     * Sets the RFID tag session. See the GEN2 documentation for more information.
     *
     * @param session The RfidTag session to set the reader.
     */
    public void setSession(RfidSession session);

    /**
     * Sets the RFID tag memory bank that the reader targets for reads.
     *
     * @param targetMemory the memory bank to target.
     */
    public void setTargetMemory(MemoryBank targetMemory);

    /**
     * Starts scanning for tags.
     *
     * @return true if the reader has started,
     *         false if it was started previously.
     * @throws ReaderConnectionException 
     */
    public Boolean startScan() throws ReaderConnectionException;

    /**
     * Stops scanning for tags if previously started.
     * @throws ReaderConnectionException 
     */
    public Boolean stopScan() throws ReaderConnectionException;
    
    /**
     * Writes data to the tag.
     *
     * @param dataToWrite Data to write in <b>HEX</b>.
     */
    public int writeToTag(String dataToWrite) throws ReaderConnectionException;

}
