/*
 * Drives a UHF reader obtained from RFIDWithUHF through the AbstractRfidReader contract. A
 * background thread polls the reader's tag buffer and passes each EPC to the enabled listeners.
 * connect initialises the reader and caches the Gen2 values it reports. startScan connects if
 * needed, starts the poller, sends the cached power and Gen2 values back, and then begins
 * inventory. The volatile stopped flag is shared by the caller's thread and the poller and
 * controls when the poller stops.
 */
package com.melvavan.nconnect.hht;

import com.melvavan.nconnect.AbstractRfidReader;
import com.melvavan.nconnect.ReaderConnectionException;
import com.melvavan.nconnect.RfidEventListener;
import com.melvavan.nconnect.RfidSession;
import com.rscja.deviceapi.RFIDWithUHF;
import com.rscja.deviceapi.exception.ConfigurationException;

import java.io.IOException;
import java.util.ArrayList;

public class AiHtT4RfidReader extends AbstractRfidReader implements Runnable {
    /**
     * The chars below are filled by connect in the order GetGen2 returns them, and startScan
     * passes them back to SetGen2.
     */
    private char g;
    private char linkFrequency;
	/**
	 * Kept only in this object until the next startScan hands it to the reader.
	 */
	private int power;
	private char coding;
	private char p1;
	private char sel;
	private char action;
	private char t;
	private char dr;
	private char startQ;
	private char minQ;
	private char maxQ;
	private char target;
	private char q;
	/**
	 * Nothing reassigns this field, so SetGen2 always receives 0 for it.
	 */
	private int inventoried = 0;

	private volatile boolean stopped;
	private RFIDWithUHF mReader;
	private Thread processor;

    public AiHtT4RfidReader() throws ReaderConnectionException {
        try {
            // A ConfigurationException from the library is wrapped, so callers only deal with
            // ReaderConnectionException.
            mReader = RFIDWithUHF.getInstance();
        } catch (ConfigurationException e) {
            throw new ReaderConnectionException(e);
        }
    }

    private void stopProcessing() {
		stopped = true;
		// Skips the join when called from the poller itself, because a thread that joins itself
		// would wait forever.
		if (processor != null && processor.isAlive() && processor != Thread.currentThread()) {
			try {
				processor.join();
			} catch (InterruptedException e) {
				// Puts the interrupt flag back so that callers further up still see the interrupt.
				Thread.currentThread().interrupt();
			}
		}
	}

    private void startProcessing() {
		// Ends and joins any earlier poller first, so that only one thread reads the tag buffer.
		stopProcessing();
		stopped = false;
		processor = new Thread(this, "AI-HT-T4-processor");
		processor.start();
	}

	@Override
	public void setPower(int power) {
		this.power = power;
	}

	@Override
	public int getPower() {
		return power;
	}

	@Override
	public void run() {
		while (!stopped) {
			// A null result means no tag is waiting, and the loop polls again at once with no
			// pause.
			String[] tagBuffer = mReader.readTagFromBuffer();
			if (tagBuffer != null) {
				// Element 1 of the returned array is the value passed to convertUiiToEPC.
				String epc = mReader.convertUiiToEPC(tagBuffer[1]);
				for (RfidEventListener l : listeners) {
					if (l.isEnabled()) {
						l.handleData(epc, 0, 0);
					}
				}
			}
		}
	}

    @Override
    public Boolean startScan() throws ReaderConnectionException {
        if (!isConnected()) {
            connect();
        }
        System.out.println("[AiHtT4RfidReader] Scanning Started.");
        startProcessing();
        mReader.setPower(power);
        // The session ID comes from the session that connect resolved from the Gen2 values.
        mReader.SetGen2(target, action, t, q, startQ, minQ, maxQ, dr, coding, p1, sel, getSession().getSessionID() , inventoried, linkFrequency);
        mReader.startInventoryTag(0, 0);
        setScanning(true);
        return isScanning();
    }

    @Override
    public Boolean stopScan() throws ReaderConnectionException {
		// Only signals the poller, which ends after its current read. A later startScan or
		// disconnect joins it through stopProcessing.
		stopped = true;
        mReader.stopInventory();
        setScanning(false);
        return true;
    }

    @Override
    public Boolean connect() throws ReaderConnectionException {
		boolean result = mReader.init();
		setConnected(result);
		char[] gen2Params = mReader.GetGen2();
		// With fewer than 14 values, every cached Gen2 field and the session keep their earlier
		// values.
		if (gen2Params != null && gen2Params.length >= 14) {
			target = gen2Params[0];
			action = gen2Params[1];
			t = gen2Params[2];
			q = gen2Params[3];
			startQ = gen2Params[4];
			minQ = gen2Params[5];
			maxQ = gen2Params[6];
			dr = gen2Params[7];
			coding = gen2Params[8];
			p1 = gen2Params[9];
			sel = gen2Params[10];
			// getNumericValue turns a digit char such as '2' into 2 before the session is
			// resolved.
			setSession(RfidSession.resolve(Character.getNumericValue(gen2Params[11])));
			g = gen2Params[12];
			linkFrequency = gen2Params[13];
		}
		return isConnected();
    }

    @Override
    public Boolean disconnect() throws IOException, ReaderConnectionException {
		stopProcessing();
		// The poller is stopped and joined first, so it does not keep reading from a reader that
		// has been freed.
		mReader.free();
		setConnected(false);
		return true;
    }

    @Override
    public Boolean link() throws ReaderConnectionException {
        throw new ReaderConnectionException("Irys HHT does not support the link function");
    }

    @Override
    public Boolean dislink() throws IOException, ReaderConnectionException {
        throw new ReaderConnectionException("Irys HHT does not support the dislink function");
    }

    @Override
    public Boolean readTag(ArrayList<String> scanData) throws ReaderConnectionException {
        throw new ReaderConnectionException("This feature is not available for the current device.");
    }

    @Override
    public int writeToTag(String data) throws ReaderConnectionException {
        return 0;
    }

    @Override
    public int getBatteryLevel() throws ReaderConnectionException {
        throw new ReaderConnectionException("Irys HHT does not support the getBatteryLevel function");
    }

    @Override
    public String getHostName() {
	    return null;
    }
}
