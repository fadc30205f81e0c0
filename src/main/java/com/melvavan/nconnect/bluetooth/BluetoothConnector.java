package com.melvavan.nconnect.bluetooth;

import com.melvavan.nconnect.ReaderConnectionException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A classic Bluetooth serial (SPP) link to a reader; the BLE counterpart is BleConnector.
 */
public interface BluetoothConnector {

    /** Opens the link; true when open. */
    Boolean connect() throws ReaderConnectionException;

    /** Closes the link; true when closed. */
    Boolean disconnect() throws ReaderConnectionException;

    String getIdentifier();

    InputStream getInputStream() throws IOException;

    OutputStream getOutputStream() throws IOException;

    void setReader(BluetoothRfidReader reader);
}
