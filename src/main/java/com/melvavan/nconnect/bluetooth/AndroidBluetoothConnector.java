/*
 * Keeps one RFCOMM socket to the device named by the reader and hands its streams to reader code.
 * The constructor registers the instance with PlatformConnector.AndroidConnector, and LocalBinder
 * gives bound clients that same instance. setReader must come before connect, which finds the
 * device by the reader's host name. getInputStream and getOutputStream work only between a
 * successful connect and the next disconnect.
 */
package com.melvavan.nconnect.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.melvavan.nconnect.ReaderConnectionException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Android service holding the classic Bluetooth (SPP) link to a reader. On creation it registers
 * itself as the Android platform connector; the reader given through setReader names the device
 * (its host name is the Bluetooth MAC address).
 */
public class AndroidBluetoothConnector extends Service implements BluetoothConnector {

    /**
     * Service UUID passed to createRfcommSocketToServiceRecord to choose the service on the remote
     * device.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private final String TAG = AndroidBluetoothConnector.class.getName();
    private final IBinder mBinder = new LocalBinder();
    /**
     * Supplies the device address; while it is null, connect throws before touching the adapter.
     */
    private BluetoothRfidReader reader;
    /**
     * The socket and both streams are set by connect and cleared by closeSocket. After a failed
     * connect the streams stay null, so both stream getters throw.
     */
    private BluetoothSocket socket;
    private InputStream in;
    private OutputStream out;

    public AndroidBluetoothConnector() {
        Log.d(TAG, "in android bluetooth Connector constructor");
        PlatformConnector.AndroidConnector.setConnector(this);
    }

    @Override
    public Boolean connect() throws ReaderConnectionException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || reader == null) {
            throw new ReaderConnectionException("BluetoothAdapter not initialized or unspecified address.");
        }
        try {
            // Any earlier link is closed first, so a second connect leaves only the new socket
            // open.
            closeSocket();
            BluetoothDevice device = adapter.getRemoteDevice(reader.getHostName());
            adapter.cancelDiscovery();
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            // Blocks until the link is up, or throws IOException.
            socket.connect();
            in = socket.getInputStream();
            out = socket.getOutputStream();
        } catch (IOException | IllegalArgumentException e) {
            // A malformed address makes getRemoteDevice throw IllegalArgumentException, and both
            // that and I/O failures become a ReaderConnectionException; on success the result is
            // always true.
            throw new ReaderConnectionException("Unable to connect to '" + reader.getHostName() + "': " + e.getMessage());
        }
        return true;
    }

    @Override
    public Boolean disconnect() throws ReaderConnectionException {
        try {
            closeSocket();
        } catch (IOException e) {
            throw new ReaderConnectionException(e);
        }
        return true;
    }

    private void closeSocket() throws IOException {
        if (socket != null) {
            socket.close();
        }
        // Reached even when no socket existed, so disconnect without a prior connect returns true;
        // if close throws, the fields keep their values.
        socket = null;
        in = null;
        out = null;
    }

    @Override
    public String getIdentifier() {
        return reader == null ? null : reader.getHostName();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        if (in == null) {
            throw new IOException("Not connected");
        }
        return in;
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        if (out == null) {
            throw new IOException("Not connected");
        }
        return out;
    }

    @Override
    public void setReader(BluetoothRfidReader reader) {
        this.reader = reader;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class LocalBinder extends Binder {
        public AndroidBluetoothConnector getService() {
            return AndroidBluetoothConnector.this;
        }
    }
}
