/*
 * Drives a UHF RFID reader over Bluetooth through the vendor RFIDWithUHFBluetooth API, either as a
 * continuous inventory or as a repeated masked read of one memory bank. The constructor connects
 * at once, and getStatus, the vendor status callback, keeps the connected flag in step with the
 * link and stops any scan on DISCONNECTED. A scan runs initializeScanning to set power and start
 * inventory, then startProcessing to launch a thread that runs run() and sends each buffered EPC
 * to the listeners. Both loops end when stopProcessing sets the shared volatile stopped flag.
 */
package com.melvavan.nconnect.bluetooth.irys.swing;

import android.bluetooth.BluetoothDevice;

import com.melvavan.nconnect.MemoryBank;
import com.melvavan.nconnect.ReaderConnectionException;
import com.melvavan.nconnect.RfidEventListener;
import com.melvavan.nconnect.bluetooth.BluetoothRfidReader;
import com.rscja.deviceapi.RFIDWithUHFBluetooth;
import com.rscja.deviceapi.RFIDWithUHFBluetooth.BTStatusCallback;
import com.rscja.deviceapi.RFIDWithUHFBluetooth.BankEnum;
import com.rscja.deviceapi.RFIDWithUHFBluetooth.StatusEnum;
import com.rscja.deviceapi.entity.UHFTAGInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class IrysR2SwingReader extends BluetoothRfidReader implements Runnable, BTStatusCallback {
	/**
	 * Maps each MemoryBank to the vendor bank enum so startReadingTag can pass getTargetMemory()
	 * to readData; a bank missing here would map to null.
	 */
	static Map<MemoryBank, BankEnum>	r2BankEnumByTarget;

	static {
		r2BankEnumByTarget = new HashMap<>();
		r2BankEnumByTarget.put(MemoryBank.RESERVED, BankEnum.RESERVED);
		r2BankEnumByTarget.put(MemoryBank.EPC, BankEnum.EPC);
		r2BankEnumByTarget.put(MemoryBank.USER, BankEnum.USER);
		r2BankEnumByTarget.put(MemoryBank.TID, BankEnum.TID);
	}

	private RFIDWithUHFBluetooth mReader;
	/**
	 * Holds the already offset and clamped value from setPower, not the caller's number, and
	 * initializeScanning sends it to the reader unchanged.
	 */
	private int					power;
	private Thread processor;
	/**
	 * Volatile because the inventory thread and the masked-read thread read it while
	 * stopProcessing writes it from another thread.
	 */
	private volatile boolean stopped;

	public IrysR2SwingReader(String hostname, String platform) throws ReaderConnectionException {
		super(hostname, platform);
		// Connecting in the constructor makes a failed Bluetooth start surface as a
		// ReaderConnectionException when the object is created.
		this.connect();
	}

	@Override
	public Boolean connect() throws ReaderConnectionException {
		mReader = RFIDWithUHFBluetooth.getInstance();
		mReader.init(getAndroidContext());

		// A reader already CONNECTING or CONNECTED is reused as it is, so calling connect twice
		// does not open a second link.
		if(mReader.getConnectStatus() != StatusEnum.CONNECTING && mReader.getConnectStatus() != StatusEnum.CONNECTED) {
			mReader.connect(getHostName(), this);
			System.out.println("[IrysR2SwingReader] Connection initiated. Current status: " + mReader.getConnectStatus().name());
			// CONNECTING counts as success, so connect returns before the link is up; getStatus
			// later reports CONNECTED or DISCONNECTED through the callback.
			if(mReader.getConnectStatus() == StatusEnum.CONNECTING || mReader.getConnectStatus() == StatusEnum.CONNECTED) {
				setConnected(true);
				return true;
			}
			else {
				setConnected(false);
				throw new ReaderConnectionException("Unable to establish bluetooth connection to: " + getHostName() + " - Current status is: " + mReader.getConnectStatus().name());
			}
		}
		else {
			setConnected(true);
			return true;
		}
	}

	@Override
	public Boolean disconnect() throws IOException, ReaderConnectionException {
		mReader.disconnect();
		setConnected(false);
		return true;
	}

	@Override
	public Boolean dislink() throws IOException, ReaderConnectionException {
		throw new ReaderConnectionException("IrysR2Swing does not support the dislink function");
	}

	@Override
	public int getBatteryLevel() throws ReaderConnectionException {
		// Reconnects and waits 500 ms first, because isConnected asks the reader for its live
		// status rather than reading the flag.
		if(!isConnected()) {
			this.connect();
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				//Ignored
			}
		}
		// Stays -1 when getBattery throws; the error then goes to the listeners rather than to the
		// caller.
		int battery = -1;
		try {
			battery = mReader.getBattery();
			System.out.println("[IrysR2SwingReader] Got battery level: " + battery);
		}
		catch (Exception e) {
			for(RfidEventListener listener : listeners)
				listener.handleError("Unable to establish bluetooth connection to: " + getHostName() + ". Original error: " + e.getMessage());
		}
		return battery;
	}

	@Override
	public int getPower() {
		return this.power;
	}

	@Override
	public void getStatus(StatusEnum connectStatus, BluetoothDevice bluetoothDevice) {
		try {
			// Only CONNECTED and DISCONNECTED change state here; every other status is ignored.
			if(connectStatus == StatusEnum.CONNECTED) {
				System.out.println("[IrysR2SwingReader] Bluetooth connection established to host: " + getHostName());
				setConnected(true);
			}
			else if(connectStatus == StatusEnum.DISCONNECTED) {
				System.out.println("[IrysR2SwingReader] Bluetooth connection disconnected to host: " + getHostName());
				setConnected(false);
				if(isScanning())
					this.stopScan();
			}
		}
		catch (Exception e) {
			for(RfidEventListener listener : listeners)
				listener.handleError("Unable to establish bluetooth connection to: " + getHostName() + ". Original error: " + e.getMessage());
		}
	}

	@Override
	protected boolean initializeScanning() throws IOException, ReaderConnectionException {
		if(!isConnected()) {
			this.connect();
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				//Ignored
			}
		}
		System.out.println("[IrysR2SwingReader] Setting power to: " + power);
		// Power is written before startInventoryTag so the inventory runs at the requested level.
		mReader.setPower(power);
		try {
			mReader.startInventoryTag();
			this.setScanning(true);
		}
		catch (Exception e) {
			for(RfidEventListener listener : listeners)
				listener.handleError("Unable to establish bluetooth connection to: " + getHostName() + ". Original error: " + e.getMessage());
			this.setScanning(false);
		}
		return isScanning();
	}

	@Override
	public Boolean isConnected() {
		// Reads the vendor status on every call, so a link that is still CONNECTING counts as not
		// connected.
		return mReader.getConnectStatus() == StatusEnum.CONNECTED;
	}

	@Override
	public Boolean link() throws ReaderConnectionException {
		throw new ReaderConnectionException("IrysR2Swing does not support the link function");
	}

	@Override
	public void run() {
		while(!this.stopped) {
			// The loop polls the vendor buffer until stopped is set; a null result means no tags
			// were buffered and is skipped.
			ArrayList<UHFTAGInfo> tStrings = mReader.readTagFromBuffer();
			if(tStrings != null) {
				String epc;
				for(UHFTAGInfo info : tStrings) {
					epc = info.getEPC();
					System.err.println("[IrysR2SwingReader.run] Got epc: " + epc);
					// Strip the four leading and four trailing characters around the EPC
					if(epc != null && epc.length() > 10) {
						epc =  epc.substring(4, epc.length() - 4);
					}
					// Only enabled listeners get the tag, and the two numeric arguments are always
					// 0 here.
					for(RfidEventListener listener : listeners) {
						if(listener.isEnabled())
							listener.handleData(epc, 0, 0);
					}
				}
			}
		}
	}

	@Override
	public void setPower(int power) {
		// Offset the requested power by 33, with a minimum of 5
		this.power = power + 33;
		// For example, setPower(-30) gives 3, which is raised to 5, while setPower(0) stores 33.
		if(this.power < 5)
			this.power = 5;
	}

	@Override
	public void setScanSpeed(int duty) {
		this.percentageDutyCycle = duty;
	}

	@Override
	protected void startProcessing() {
		// While isSearching is set no inventory thread is started; the call only clears stopped,
		// which the masked-read loop in startReadingTag also checks.
		if(this.isSearching) {
			this.stopped = false;
			return;
		}
		// When the reader is not CONNECTED no thread starts and no error is raised.
		if(mReader.getConnectStatus() == StatusEnum.CONNECTED) {
			this.stopped = false;
			processor = new Thread(this, "irys-r2-swing-processor");
			processor.start();
		}
	}

	@Override
	protected void startReadingTag(final ArrayList<String> masks) throws ReaderConnectionException {
		// Copies the masks so that changes to the caller's list cannot affect the loop running on
		// the scanner thread.
		final ArrayList<String> tagMasks = new ArrayList<>(masks);
		setScanning(true);
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
			try
				{
					mainloop:
					while (!stopped) {
						for (String mask : tagMasks) {
							if (stopped)
								break mainloop;

							try {
								Thread.sleep(200);
							} catch (InterruptedException e) {
								//Ignored.
							}
							// While the link is down each mask is skipped after its 200 ms pause,
							// and the loop keeps polling instead of exiting.
							if (!IrysR2SwingReader.this.isConnected())
								continue;
							
							// Uses the access password "00000000" and filters on the EPC bank from
							// bit 32 for 96 bits using the mask, then reads the target bank at its
							// word offset and count.
							String result = mReader.readData("00000000", BankEnum.EPC, 32, 96, mask, r2BankEnumByTarget.get(getTargetMemory()), getTargetMemory().getWordOffset(), getTargetMemory().getWordCount());
							if(result != null && result.length() > 8) {
								// Drops the first eight characters of the result and sends only
								// what follows; a result of eight characters or fewer, or null, is
								// discarded.
								result = result.substring(8);
								for (RfidEventListener listener : listeners)
									listener.handleData(result, 0, 0);
							}
						}
					}
				} catch (Exception e) {
					for (RfidEventListener listener : listeners)
						listener.handleError(e.getMessage());
				}
				// Runs after the loop ends, whether it stopped normally or because an exception
				// was sent to the listeners.
				setScanning(false);
				System.err.println("[IrysR2SwingReader.readTag]Exiting tag search");
				
			}
			}, getIdentifier() + "-scanner");
			t.start();
	}
	
	@Override
	protected void stopProcessing() {
		System.err.println("[IrysR2SwingReader.stopProcessing] stopping processing for search: " + isSearching);
		// Only sets the flag; the running loops see it on their next check and then exit.
		this.stopped = true;
	}

	@Override
	protected boolean terminateScanning() throws IOException {
		System.err.println("[IrysR2SwingReader.terminateScanning]");
		mReader.stopInventoryTag();
		setScanning(false);
		return true;
	}

	@Override
	public int writeToTag(String data) throws ReaderConnectionException {
		throw new ReaderConnectionException("IrysR2Swing does not support the tag write function");
	}
}
