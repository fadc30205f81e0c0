/*
 * Adapts the AT388 reader library to the AbstractRfidReader contract. connect() builds an
 * AT388Reader from the transport a subclass sets and registers this object as its listener, so
 * library callbacks drive the reported state. The power is cached from setPower or from the
 * device's power-gain callback and applied when startScan begins a 6C inventory. Each tag read is
 * passed to every registered listener, and disconnects and low battery become handleError
 * messages.
 */
package com.melvavan.nconnect.atid;

import com.atid.lib.atx88.AT388Reader;
import com.atid.lib.diagnostics.ATException;
import com.atid.lib.module.rfid.uhf.ATRfidUhf;
import com.atid.lib.module.rfid.uhf.event.IATRfidUhfEventListener;
import com.atid.lib.module.rfid.uhf.params.TagExtParam;
import com.atid.lib.reader.ATEAReader;
import com.atid.lib.reader.event.IATEAReaderEventListener;
import com.atid.lib.reader.types.KeyState;
import com.atid.lib.reader.types.KeyType;
import com.atid.lib.reader.types.OperationMode;
import com.atid.lib.reader.types.UsbChargerState;
import com.atid.lib.reader.types.UsbChargerType;
import com.atid.lib.transport.ATransport;
import com.atid.lib.transport.types.ConnectState;
import com.atid.lib.types.ActionState;
import com.atid.lib.types.DeviceType;
import com.atid.lib.types.ResultCode;
import com.melvavan.nconnect.AbstractRfidReader;
import com.melvavan.nconnect.ReaderConnectionException;
import com.melvavan.nconnect.RfidEventListener;

import java.io.IOException;

public abstract class AtidAT388Reader extends AbstractRfidReader implements IATEAReaderEventListener, IATRfidUhfEventListener {

	static final String DEVTYPE_AT388 = "AT388";
	static final DeviceType AT388 = DeviceType.AT388;

	// Implementation Member
	private int batteryState;
	/**
	 * Cached power, written by setPower and onRfidUhfPowerGainChanged, and pushed to the radio at
	 * each startScan.
	 */
	private int power;

	// Member
	private ATEAReader reader = null;
	protected ATransport transport = null;

	protected String hostname;
	protected String platform;

	@Override
	public Boolean connect() throws ReaderConnectionException {
		// The AT388Reader is created only on the first call; later calls reuse it, registering the
		// listener again and reconnecting when not connected.
		if (reader == null) {
			reader = new AT388Reader(transport);
			reader.addListener(this);

			// On first creation the library's connect() is not called; the state is only read, so
			// a reader not already connected reports false here.
			setConnected(reader.getState() == ConnectState.Connected);
		} else if (!isConnected()) {
			// Clearing before adding leaves this object registered exactly once on the reused
			// reader.
			reader.clearListener();
			reader.addListener(this);
			try {
				setConnected(reader.connect());
			} catch (Exception e) {
				throw new ReaderConnectionException(e.getMessage());
			}
		}

		return isConnected();
	}

	@Override
	public Boolean disconnect() throws IOException, ReaderConnectionException {
		if (reader == null) {
			return true;
		}

		if (reader != null) {
			// The reader object is kept, so a later connect() takes the reconnect branch instead
			// of building a new one.
			reader.disconnect();

			reader.clearListener();
			setConnected(false);
		}

		return true;
	}

	@Override
	public Boolean dislink() throws IOException, ReaderConnectionException {
		throw new ReaderConnectionException("This operation is not supported by AT388");
	}

	@Override
	public int getBatteryLevel() throws ReaderConnectionException {
		try {
			return reader.getBatteryState();
		} catch (ATException e) { throw new ReaderConnectionException(e); }
	}

	@Override
	public String getHostName() {
		return hostname;
	}

	@Override
	public int getPower() {
		return power;
	}

	@Override
	public Boolean link() throws ReaderConnectionException {
		throw new ReaderConnectionException("This operation is not supported by AT388");
	}

	public void onReaderActionChanged(ATEAReader reader, ResultCode resultCode, ActionState action, Object params) {}

	public void onReaderBatteryState(ATEAReader reader, int batteryLevel, Object batteryState) {
		// A report of 9 warns every listener and 10 does not; each report below 10 warns again.
		if (batteryLevel < 10) {
			for (RfidEventListener listener : listeners) {
				listener.handleError("Battery level low for '" + this.getHostName() + "'. Please charge.");
			}
		}
	}

	public void onReaderKeyChanged(ATEAReader reader, KeyType keyType, KeyState keyState, Object data) {}

	public void onReaderOperationModeChanged(ATEAReader reader, OperationMode operationMode, Object data) {}

	public void onReaderStateChanged(ATEAReader reader, ConnectState connectState, Object data) {
		// Only Disconnected raises an error; other states are ignored and the connected flag is
		// not changed here.
		if (ConnectState.Disconnected == connectState) {
			for (RfidEventListener listener : listeners) {
				listener.handleError("Reader at host: '" + this.getHostName() + "' is either switched off or has gone out of range.");
			}
		}
	}

	public void onReaderUsbChargerChanged(ATEAReader reader, UsbChargerType charger, UsbChargerState chargerState, Object data) {}

	public void onRfidUhfAccessResult(ATRfidUhf rfidUhf, ResultCode resultCode, ActionState action, String tag, String data, Object params)  {}

	public void onRfidUhfPowerGainChanged(ATRfidUhf rfidUhf, int power, Object data) {
		// Keeps the cache matching the device so the next startScan reapplies this value.
		this.power = power;
	}

	public void onRfidUhfReadTag(ATRfidUhf rfidUhf, String tag, Object params) {
		// Without extended params the RSSI stays 0. Otherwise the int cast truncates it toward
		// zero, so -61.7 becomes -61. The second handleData argument is always 0.
		double rssi = 0;
		if (params != null) {
			TagExtParam tagExtParam = (TagExtParam)params;

			rssi = tagExtParam.getRssiD();
			double phase = tagExtParam.getPhaseD();
			double frequency = tagExtParam.getFrequencyD();
		}

		for (RfidEventListener listener : listeners) {
			listener.handleData(tag, 0, (int)rssi);
		}
	}

	@Override
	public void setPower(int power) {
		this.power = power;
	}

	@Override
	public Boolean startScan() throws ReaderConnectionException {
		// When already scanning, returns true without sending anything to the radio.
		if (isScanning()) {
			return true;
		}

		try {
			// Power and inventory are only sent when connect() returns true. The flag then comes
			// from the library's current action, so it is false if the inventory did not start.
			if (reader.connect()) {
				reader.getRfidUhf().setPower(power);

				reader.getRfidUhf().inventory6c();
			}

			setScanning(reader.getAction() == ActionState.Inventory6c);
		}
		catch (ATException e) {
			throw new ReaderConnectionException(e.getMessage());
		}

		return isScanning();
	}

	@Override
	public Boolean stopScan() throws ReaderConnectionException {
		if (reader != null) {
			// Stop is only sent while a 6C inventory is running.
			if (reader.getAction() == ActionState.Inventory6c) {
				reader.getRfidUhf().stop();
				ResultCode resultCode = ResultCode.NoError;
			}
		}

		// The flag is read back from the library, so a null reader gives false, and a reader still
		// in Inventory6c after stop keeps reporting scanning.
		setScanning(reader != null && reader.getAction() == ActionState.Inventory6c);
		return this.isScanning();
	}

	@Override
	public int writeToTag(String data) throws ReaderConnectionException {
		throw new ReaderConnectionException("This operation is not supported by AT388");
	}
}
