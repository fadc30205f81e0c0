/*
 * Lets a reader drive a platform's BLE link: connect by address, disconnect, query state and
 * identity, and attach the reader and address.
 */
package com.melvavan.nconnect.bluetooth;

import com.melvavan.nconnect.ReaderConnectionException;

public interface BleConnector {

    /*connection.*/
    public Boolean connect(String identifier) throws ReaderConnectionException;
    public Boolean disconnect() throws ReaderConnectionException;
    public Boolean isConnected();
    String getIdentifier();

    void setReader(BleRfidReader reader);
    void setHostname(String hostname);
}
