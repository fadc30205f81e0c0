/*
 * Opens a Bluetooth serial-profile stream connection through the javax.microedition Connector API.
 * The constructor turns the hostname into a "btspp" URL on channel 1. connect opens the connection
 * and both streams, and disconnect closes all three. The stream getters return the cached streams
 * or open them lazily.
 */
package com.melvavan.nconnect.bluetooth;

import com.melvavan.nconnect.ReaderConnectionException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

public class RFCommBluetoothConnector implements BluetoothConnector{
    private String url;
    private String hostname;
    private String hostnameHumanReadable;
    private StreamConnection conn;
    protected InputStream in;
    protected OutputStream out;
    private BluetoothRfidReader reader;

    public RFCommBluetoothConnector(String hostname){
        this.hostnameHumanReadable=hostname;
        this.hostname = hostname.replace(":", "");
        this.url = "btspp://"+this.hostname+":1";
    }

    @Override
    public Boolean connect() throws ReaderConnectionException {
        try {
            System.out.println("Connecting to : "+this.hostname);
            // Assumes the opened connection is a StreamConnection; any other type fails with an
            // unwrapped ClassCastException.
            conn = (StreamConnection) Connector.open(url);
            in = null;
            out = null;
            try {
                System.out.println("Got connections : "+conn.getClass().getSimpleName());
                in = conn.openInputStream();
                out = conn.openOutputStream();
            } catch (IOException e) {
                // If the output stream fails, the input stream and the connection are closed
                // before the error is wrapped and thrown.
                if (in != null) {
                    try { in.close(); } catch (IOException ignored) { }
                }
                try { conn.close(); } catch (IOException ignored) { }
                throw e;
            }
        } catch (IOException e) {
            throw new ReaderConnectionException(e);
        }

        // Reached only after both streams have opened.
        return this.conn!=null;
    }

    @Override
    public Boolean disconnect() throws ReaderConnectionException {
        try {
            // Requires a prior connect. The streams are closed before the connection, and a
            // failing close does not skip the rest.
            try {
                in.close();
            } finally {
                try {
                    out.close();
                } finally {
                    this.conn.close();
                }
            }
        } catch (IOException e) {
            throw new ReaderConnectionException(e);
        }
        // Returns true or throws; it never returns false.
        return true;
    }

    @Override
    public String getIdentifier() {
        return this.hostnameHumanReadable;
    }

    @Override
    public InputStream getInputStream()  throws IOException{
        // Requires a prior connect, since conn is only set there.
        if(in!=null)
            return in;
        in = conn.openInputStream();
        return in;
    }

    @Override
    public OutputStream getOutputStream() throws IOException{
        if(out!=null)
            return out;
        out = conn.openOutputStream();
        return out;
    }

    @Override
    public void setReader(BluetoothRfidReader reader) {
        this.reader = reader;
    }
}
