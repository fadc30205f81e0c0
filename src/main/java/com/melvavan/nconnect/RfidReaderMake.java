/*
 * Maps each supported make string to a constant that builds its reader and records whether that
 * make needs a license. Callers pass a make name to resolve, which matches it case-insensitively
 * through a static lookup map, then call getRfidReader on the constant to get a new reader
 * instance. The factory also checks isLicensed to decide whether a license file must be read. Each
 * constant passes on only the host and platform arguments its reader constructor takes.
 */
package com.melvavan.nconnect;

import com.melvavan.nconnect.bluetooth.irys.ChafonICardReader;
import com.melvavan.nconnect.bluetooth.irys.IrysBatonReader;
import com.melvavan.nconnect.bluetooth.irys.IrysBluetoothRfidReader;
import com.melvavan.nconnect.bluetooth.irys.swing.IrysR2SwingReader;
import com.melvavan.nconnect.bluetooth.vanch.VanchBluetoothReader;
import com.melvavan.nconnect.hht.AiHtT4RfidReader;
import com.melvavan.nconnect.hht.U9000HhtRfidReader;
import com.melvavan.nconnect.llrp.impinj.ImpinjRfidReader;
import com.melvavan.nconnect.llrp.motorola.MotorolaRfidReader;
import com.melvavan.nconnect.serial.irys.IrysHhtReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Enum for instantiating RFID readers based on make.
 *
 */

public enum RfidReaderMake {

	/**
	 * Licensed make: on Android, Windows and Mac the factory reads a license file for it, unless a
	 * license string was supplied.
	 */
	IRYS("irys", true) {
	    @Override
	    public RfidReader getRfidReader(String hostName, String platformName) throws ReaderConnectionException {
	    	return new IrysBluetoothRfidReader(hostName, platformName);
	    }
	},
	
	/**
	 * Ignores both the host name and the platform name; the reader is built with no arguments.
	 */
	IRYS_HHT("irys_hht", false) {
		@Override
	    public RfidReader getRfidReader(String hostName, String platformName) throws ReaderConnectionException {
			return new IrysHhtReader();
	    }
	},
	
	IRYS_SWING("irys_swing", true) {
		@Override
	    public RfidReader getRfidReader(String hostName, String platformName) throws ReaderConnectionException {
			return new IrysR2SwingReader(hostName, platformName);
	    }
	},
	
	IRYS_SLEDGE("irys_sledge", false) {
		@Override
	    public RfidReader getRfidReader(String hostName, String platformName) throws ReaderConnectionException {
			return new AiHtT4RfidReader();
	    }
	},
	
	IRYS_SLEDGE2("irys_sledge2", false) {
		@Override
	    public RfidReader getRfidReader(String hostName, String platformName) throws ReaderConnectionException {
			return new U9000HhtRfidReader(platformName);
	    }
	},
	
	IRYS_BATON("irys_baton", true) {
		@Override
	    public RfidReader getRfidReader(String hostName, String platformName) throws ReaderConnectionException {
	    	return new IrysBatonReader(hostName, platformName);
	    }
	},

	/**
	 * Unlicensed, so the factory needs no license file for it unless a license string was
	 * supplied; the reader takes only the host name.
	 */
	IMPINJ("impinj", false) {
	    @Override
	    public RfidReader getRfidReader(String hostName, String platformName) throws ReaderConnectionException {
	    	return new ImpinjRfidReader(hostName);
	    }
	},

	MOTOROLA("motorola", false) {
	    @Override
	    public RfidReader getRfidReader(String hostName, String platformName) throws ReaderConnectionException {
	    	return new MotorolaRfidReader(hostName);
	    }
	},

	VANCH("vanch", true) {
	    @Override
	    public RfidReader getRfidReader(String hostName, String platformName) throws ReaderConnectionException {
	        return new VanchBluetoothReader(hostName, platformName);
	    }
	},
	
	ICARD("icard", false) {
		@Override
	    public RfidReader getRfidReader(String hostName, String platformName) throws ReaderConnectionException {
	        return new ChafonICardReader(hostName, platformName);
	    }
	};

	private static Map<String, RfidReaderMake> makeList = new HashMap<String, RfidReaderMake>();
	
	static{
		makeList.put(IRYS.getMake(), IRYS);
		makeList.put(IRYS_HHT.getMake(), IRYS_HHT);
		makeList.put(IRYS_SLEDGE.getMake(), IRYS_SLEDGE);
		makeList.put(IRYS_BATON.getMake(), IRYS_BATON);
		makeList.put(IMPINJ.getMake(), IMPINJ);
		makeList.put(MOTOROLA.getMake(), MOTOROLA);
		makeList.put(VANCH.getMake(), VANCH);
		makeList.put(IRYS_SWING.getMake(), IRYS_SWING);
		makeList.put(IRYS_SLEDGE2.getMake(), IRYS_SLEDGE2);
		makeList.put(ICARD.getMake(), ICARD);
	}
	
	/**
	 * Returns a fresh copy of the keys, so callers cannot change the map; the order follows the
	 * hash map, not the declaration order.
	 */
	public static ArrayList<String> getAllSupportedMakes(){
		return new ArrayList<String>(makeList.keySet());
	}
	
	private String make;

	private boolean licensed;
	
	RfidReaderMake(String make, boolean licensed){
		this.make = make;
		this.licensed = licensed;
	}
	
	private String getMake(){
		return make;
	}

	/**
	 * Returns null for an unknown make and throws NullPointerException for a null one; RfidFactory
	 * catches the resulting NullPointerException and reports the supported makes.
	 */
	public static RfidReaderMake resolve(String make){
		return makeList.get(make.toLowerCase());
	}

	public abstract RfidReader getRfidReader(String hostName, String platformName) throws ReaderConnectionException;

	public boolean isLicensed() {
		return licensed;
	}

}
