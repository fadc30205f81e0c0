package com.melvavan.nconnect.atid;

import com.atid.lib.transport.ATransport;
import com.atid.lib.transport.ATransportBluetooth;
import com.atid.lib.transport.ATransportBluetoothLe;
import com.atid.lib.transport.ATransportUsb;

import java.util.HashMap;

/**
 * Each constant builds an AT388 transport for one connection type, passing the given address
 * through unchanged.
 */
public enum ATIDTransport {

	// Each constant creates the AT388 transport for its connection type
	// When adding new transport protocol an Enum should be added here to account for that transport

	BLUETOOTH ("bluetooth") {
		@Override
		public ATransport getTransport(String hostname) {
			return new ATransportBluetooth(AtidAT388Reader.AT388, AtidAT388Reader.DEVTYPE_AT388, hostname);

		}
	},

	BLE ("ble") {
		@Override
		public ATransport getTransport(String hostname) {
			return new ATransportBluetoothLe(AtidAT388Reader.AT388, AtidAT388Reader.DEVTYPE_AT388, hostname);
		}
	},

	USB ("usb") {
		@Override
		public ATransport getTransport(String hostname) {
			return new ATransportUsb(AtidAT388Reader.AT388, AtidAT388Reader.DEVTYPE_AT388, hostname);
		}
	};

	private String transportName;

	// Map name -> Enum
	private static HashMap<String, ATIDTransport> transportByName = new HashMap<>();
	static {
		// Runs once, after all constants are constructed, so every name is already set; a new
		// constant must also be put here to appear in the map.
		transportByName.put(BLUETOOTH.getName(), BLUETOOTH);
		transportByName.put(BLE.getName(), BLE);
		transportByName.put(USB.getName(), USB);
	}

	private ATIDTransport(String transportName) {
		this.transportName = transportName;
	}

	private String getName() {
		return this.transportName;
	}

	// Creates the transport for the given device
	public abstract ATransport getTransport(String deviceId);

}
