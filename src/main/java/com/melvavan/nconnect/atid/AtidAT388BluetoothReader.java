/*
 * Builds an AT388 reader that connects over classic Bluetooth. The constructor throws unless the
 * platform matches the Android platform name, and single-tag reads are refused.
 */
package com.melvavan.nconnect.atid;

import com.melvavan.nconnect.ReaderConnectionException;
import com.melvavan.nconnect.bluetooth.PlatformConnector;

import java.util.ArrayList;
import java.util.Objects;

public class AtidAT388BluetoothReader extends AtidAT388Reader {


	public AtidAT388BluetoothReader(String hostname, String platform) throws ReaderConnectionException {
		this.hostname = hostname;
		this.platform = platform;

		if (!Objects.equals(PlatformConnector.AndroidConnector.getPlatformName(), platform)) {
			throw new ReaderConnectionException("Platform: '" + platform + "' is not supported by this reader");
		}

		// The base class's connect() builds its AT388Reader from this transport, so the transport
		// must be set before connect() is first called.
		super.transport = ATIDTransport.BLUETOOTH.getTransport(hostname);
	}

	@Override
	public Boolean readTag(ArrayList<String> destination) throws ReaderConnectionException {
		// Not supported.
		throw new ReaderConnectionException("This feature is not available for the current device.");
	}

}
