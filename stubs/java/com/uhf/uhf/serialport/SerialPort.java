package com.uhf.uhf.serialport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the JNI serial port of the Irys HHT UHF module (device library, not served by any
 * registry). Only a port that exists can be opened, as with the real one; there is no module here,
 * so nothing is ever read from it and what is written goes nowhere.
 */
public class SerialPort {

    private final InputStream in = new ByteArrayInputStream(new byte[0]);
    private final OutputStream out = new ByteArrayOutputStream();

    public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
        if (!device.exists()) {
            throw new IOException("No serial port " + device.getPath());
        }
    }

    public InputStream getInputStream() {
        return in;
    }

    public OutputStream getOutputStream() {
        return out;
    }

    public void close() {
    }
}
