/*
 * Reads tags from a UhfReader on a fixed serial port, and only on the Android platform. The
 * constructor sets the port path and an initial output power. connect starts an InventoryThread
 * that calls readLabel in a loop while keepAlive is true, then uses a firmware query to set the
 * connected state. Scanning is switched by flags rather than by thread start and stop: stopped
 * pauses reads, and keepAlive ends the thread.
 */
package com.melvavan.nconnect.hht;

import com.magicrf.uhfreaderlib.reader.Tools;
import com.magicrf.uhfreaderlib.reader.UhfReader;
import com.melvavan.nconnect.AbstractRfidReader;
import com.melvavan.nconnect.ReaderConnectionException;
import com.melvavan.nconnect.RfidEventListener;
import com.melvavan.nconnect.bluetooth.PlatformConnector;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class U9000HhtRfidReader extends AbstractRfidReader {

	/**
	 * Read by the inventory thread on every pass; clearing it lets the thread exit after its
	 * current sleep.
	 */
	public volatile boolean keepAlive;
    private int power;
    /**
     * While true, the thread keeps looping but skips readLabel.
     */
    public volatile boolean stopped;


    private String SERIAL_PORT_PATH = "/dev/ttyS2";
	private UhfReader reader = null;

	/**
	 * Only the thread this field currently points to keeps looping, so a newer InventoryThread
	 * ends any older one.
	 */
	private volatile InventoryThread thread;

	public U9000HhtRfidReader(String platform) throws ReaderConnectionException {
	    // A null platform fails this check unless getPlatformName also returns null.
	    if (!Objects.equals(PlatformConnector.AndroidConnector.getPlatformName(), platform)) {
	        throw new ReaderConnectionException("Platform: '" + platform + "' not supported for this device.");
        }
        System.out.println("[U9000: init] Creating new reader instance.");
        UhfReader.setPortPath(SERIAL_PORT_PATH);
        reader = UhfReader.getInstance();
        // Goes straight to the reader without updating the power field, so getPower reports 0
        // until setPower is called.
        int initPower = 26;
        System.out.println("[U9000: init] Setting inital power to " + initPower);
        this.reader.setOutputPower(initPower);
    }

    @Override
    public Boolean connect() throws ReaderConnectionException {
        boolean result = false;
        System.out.println("[U9000:connect] Inside connect ");
        if (reader != null) {
            keepAlive = true;
            reader.setOutputPower(power);
            System.out.println("[U9000:connect] New inventory thread started");
            thread = new InventoryThread();
            thread.start();
            try {
                // Waits one second between starting the thread and querying the firmware; if
                // interrupted, it prints the trace and carries on.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            byte[] firmware = reader.getFirmware();
            System.out.println("[U9000:connect] Got version: " + firmware);
            // Connected only when the firmware is non-empty, yet the inventory thread started
            // above keeps running either way.
            if (firmware != null && firmware.length != 0) {
                result = true;
            }
            setConnected(result);
        }
        return isConnected();
    }

    @Override
    public Boolean disconnect() throws IOException, ReaderConnectionException {
        // The connected flag is not changed here, so the return value is whatever it already was.
        keepAlive = false;
        return isConnected();
    }

    @Override
    public Boolean link() throws ReaderConnectionException {
        throw new ReaderConnectionException("This operation is not supported by: " + getHostName());
    }

    @Override
    public Boolean dislink() throws IOException, ReaderConnectionException {
        throw new ReaderConnectionException("This operation is not supported by: " + getHostName());
    }

    @Override
    public Boolean readTag(ArrayList<String> scanData) throws ReaderConnectionException {
        throw new ReaderConnectionException("This feature is not available for the current device.");
    }

    @Override
    public int writeToTag(String data) throws ReaderConnectionException {
        throw new ReaderConnectionException("This operation is not supported by: " + getHostName());
    }

    @Override
    public int getBatteryLevel() throws ReaderConnectionException {
        throw new ReaderConnectionException("This operation is not supported by: " + getHostName());
    }

    @Override
    public String getHostName() {
	    // The serial port path serves as the host name in this class's error messages.
	    return SERIAL_PORT_PATH;
    }

    @Override
    public void setPower(int power) {
	    // clamp to the 16..26 range
	    if (power > 26) {
	        this.power = 26;
        } else if (power < 16) {
	        this.power = 16;
        } else {
	        this.power = power;
        }
    }

    @Override
    public int getPower() {
	    return this.power;
    }

    @Override
    public Boolean startScan() throws ReaderConnectionException {
        setScanning(false);
        if (!isConnected()) {
            // A failed connect is only logged, and scanning is still reported as started.
            if (!connect()) {
                System.out.println("[U9000:startScan] Got firmware null but ignoring.");
            }
            // Reached only when not connected; stopScan clears the connected flag, so this branch
            // runs after each stop.
            stopped = false;
        }
        setScanning(true);
        return isScanning();
    }

    @Override
    public Boolean stopScan() throws ReaderConnectionException {
        stopped = true;
        reader.stopInventoryMulti();
        setScanning(false);
        // The next startScan therefore calls connect again, which starts a new InventoryThread;
        // the old one exits because thread no longer refers to it.
        setConnected(false);
        return true;
    }

    public void readLabel() {
        String strEPC;
        List<byte[]> tagList = reader.inventoryMulti();
        // A null or empty inventory list is skipped, and so is any null entry inside it.
        if (tagList != null && !tagList.isEmpty()) {
            for (byte[] epc : tagList) {
                if (epc != null) {
                    // Converts the whole byte array to a hex string, and every listener then gets
                    // the same string.
                    strEPC = Tools.Bytes2HexString(epc, epc.length);
                    for(RfidEventListener listener : listeners) {
                        listener.handleData(strEPC, 0,0);
                    }
                }
            }
        }
    }
    class InventoryThread extends Thread {
        @Override
        public void run() {
            super.run();
            // The loop keeps running while stopped is true and only skips reads. Interrupts are
            // ignored, so only clearing keepAlive or starting a newer thread ends it.
            while (keepAlive && thread == this) {
                if(!stopped) {
                    readLabel();
                }
                try {
                    // Sets the 80 ms gap between reads and also the idle tick while stopped;
                    // interrupts are swallowed here.
                    Thread.sleep(80);
                } catch (InterruptedException e) {

                }
            }
        }
    }
}
