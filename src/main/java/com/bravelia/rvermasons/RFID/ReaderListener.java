/*
 * Connects to an RFID reader and passes scanned tags to an RFIDActivity. The constructor gets a
 * reader from the factory using the trimmed make and model, makes this object its only listener,
 * and enables it. handleData turns each new hex tag into alphanumeric text and forwards both
 * forms. It also records a last-seen time per tag, so repeat reads are not forwarded until remove
 * or removeAll drops that tag.
 */
package com.bravelia.rvermasons.RFID;

import com.melvavan.nconnect.ReaderConnectionException;
import com.melvavan.nconnect.ReaderEvent;
import com.melvavan.nconnect.RfidEventListener;
import com.melvavan.nconnect.RfidFactory;
import com.melvavan.nconnect.RfidReader;
import com.melvavan.nconnect.RfidSession;
import com.melvavan.nconnect.bluetooth.PlatformConnector;
import com.melvavan.nconnect.util.LicenseExpiryException;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.TreeMap;

public class ReaderListener implements RfidEventListener {
	private RFIDActivity eventForm;
	private boolean isEnabled;
	private RfidReader reader;
	/**
	 * Keyed by the raw hex tag with the last-seen time in milliseconds; every access synchronizes
	 * on this map.
	 */
	private Map<String, Long> scannedItemsMap = new TreeMap<String, Long>();

	public ReaderListener(RFIDActivity frm,String deviceMake,String deviceModel,String licenseStr)
			throws ReaderConnectionException, LicenseExpiryException,
			IOException, GeneralSecurityException {

		reader = RfidFactory.getInstance().getRfidReader(
				deviceMake.toString().trim(),
				deviceModel.toString().trim(),
				PlatformConnector.AndroidConnector.getPlatformName()
,
				licenseStr);

		reader.removeAllListeners();
		reader.registerListener(this);
		setEnabled(true);
		// eventForm is set after registration, so data that arrives before this line is not
		// forwarded because of the null check in handleData.
		eventForm = frm;
	}

	@Override
	public void handleData(String rfscnTagValHex, int rssi, int tagCount) {

		StringBuilder strb = null;
		// The check and the insert sit in one block, so one tag can't be forwarded twice by calls
		// that overlap.
		synchronized (scannedItemsMap) {
			if (!scannedItemsMap.containsKey(rfscnTagValHex)) {
				strb = new StringBuilder();
				// Each pair of hex digits becomes one char; for example "41422D" gives "AB-", and
				// the replace below cuts it to "AB".
				for (int i = 0; i < rfscnTagValHex.length(); i += 2) {
					String str = rfscnTagValHex.substring(i, i + 2);
					strb.append((char) Integer.parseInt(str, 16));
				}
				Object[] addParam = new Object[2];
				addParam[0] = strb.toString().replace("\ufffd", "")
						.replaceAll("[^a-zA-Z0-9]", "");
				addParam[1] = rfscnTagValHex;
				scannedItemsMap.put(addParam[1].toString(),
						System.currentTimeMillis());
				strb = null;
				if (eventForm != null)
					eventForm.handleData(addParam[1].toString(),
							addParam[0].toString());
			} else if (scannedItemsMap.containsKey(rfscnTagValHex)) {
				// A tag already in the map only gets its timestamp refreshed and is not sent again
				// to the activity.
				scannedItemsMap.put(rfscnTagValHex, System.currentTimeMillis());
			}
		}
	}

	@Override
	public void handleError(String err) {
		if (eventForm != null) {
			eventForm.handleError(err);
		}
	}

	@Override
	public void handleReaderEvent(ReaderEvent eventType) {

	}

	@Override
	public boolean isEnabled() {

		return this.isEnabled;
	}

	@Override
	public void setEnabled(boolean isEnable) {
		this.isEnabled = isEnable;

	}

	/**
	 * Does nothing if a scan is already running; otherwise it sets session ONE, power and speed
	 * before starting, since those settings are applied only here.
	 */
	public boolean startScan(int rfidPwr, int rfidTagScnSpd)
			throws ReaderConnectionException {
		if (reader != null) {
			if (!reader.isScanning()) {
				reader.setSession(RfidSession.ONE);
				reader.setPower(rfidPwr);
				reader.setScanSpeed(rfidTagScnSpd);
				reader.startScan();
				return true;
			}
		}
		return true;
	}

	public void stopScan() throws ReaderConnectionException {
		if (reader.isScanning())
			reader.stopScan();
	}

	public boolean isScanning() {
		return reader.isScanning();
	}

	public boolean isConnected() {
		return reader.isConnected();
	}
	
	/**
	 * After clearing, every tag counts as new again and will be forwarded on its next read.
	 */
	public void removeAll(){
		synchronized (scannedItemsMap) {
			scannedItemsMap.clear();
		}
	}
	
	public void remove(String key){
		synchronized (scannedItemsMap) {
			scannedItemsMap.remove(key);
		}
	}
}
