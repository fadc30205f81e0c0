/*
 * Defines the one-byte command codes that generateCMD writes as the third byte of each frame sent
 * to the reader.
 */
package com.melvavan.nconnect.bluetooth.vanch;

public enum VanchCommandCode {
	SAVELABELTOSDCARD((byte)0x01),
	GETVERSION((byte)0x02),
	ADDLABLEID((byte)0x03),
	DELLABLEID((byte)0x04),
	GETLABLEID((byte)0x05),
	SETREPORTFILTER((byte)0x07),
	GETREPORTFILTER((byte)0x08),
	READHANDSETPARAM((byte)0x06),
	WRITE_READER_SETTINGS((byte)0x09),
	SETREADERMODE((byte)0x0B),
	WRITEFACTORYPARAM((byte)0x0C),
	READFACTORYPARAMETER((byte)0x0D),
	SETREADERTIME((byte)0x11),
	GETREADERTIME((byte)0x12),
	GETRECORD((byte)0x16),
	DELETEALLRECORD((byte)0x17),
	
	
	SETBTBAUDRATE((byte)0x8F),
	GETBTBAUDRATE((byte)0x90),
	GETHANDSETID((byte)0x8C),
	SETHANDSETID((byte)0x8B),
	GETBLUETOOTHNAME((byte)0x8E),
	SETBLUETOOTHNAME((byte)0x8D),
	
	READWORDBLOCK((byte)0xEC),
	WRITEWORDBLOCK((byte)0xEB),
	SETLOCK((byte)0xEA),
	ERASEBLOCK((byte)0xE9),
	
	KILLTAG((byte)0xE8),
	WRITEEPC((byte)0xE7),
	BLOCKLOCK((byte)0xE6),
	
	LISTTAG((byte)0xEE),
	GETIDLIST((byte)0xED),
	
	INVALIDCODE((byte)0xFF);

	byte	code;
	
	private VanchCommandCode(byte code) {
		this.code = code;
	}
	
	/**
	 * Does a linear search over all values and returns INVALIDCODE for any byte that has no match,
	 * so the result is never null.
	 */
	public static VanchCommandCode resolve(byte cmdCode) {
		for(VanchCommandCode c : VanchCommandCode.values()) {
			if(c.getCode() == cmdCode) {
				return c;
			}
		}
		return INVALIDCODE;
	}
	
	public byte getCode() {
		return this.code;
	}
}
