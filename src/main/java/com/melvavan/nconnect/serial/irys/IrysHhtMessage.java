/*
 * Builds and parses the reader's serial frames: STX 0xA0, a length byte, reader address 0xFF, a
 * command byte, an optional payload and a checksum byte. The length byte counts every byte after
 * itself, so a frame is length + 2 bytes. One constructor assembles an outgoing frame for
 * getBytes, and the other splits a received frame into its fields.
 */
package com.melvavan.nconnect.serial.irys;

import android.util.Log;

import com.melvavan.nconnect.util.DatatypeConvertor;

/**
 * Class representing a message exchanged with the IRYS RFID Reader.
 *
 */
public class IrysHhtMessage {
	
	private final static byte STX = (byte)0xA0;
	private final static byte READER_ADDRESS = (byte)0xFF;
	
	private byte command;
	private byte length;
	private byte[] payload;
	
	private byte[] messageBytes;
	
	private byte checksum;

	/**
	 * Constructor used to build a message to send to the Reader.
	 * @param command
	 * @param payload
	 */
	public IrysHhtMessage(byte command, byte[] payload) {
		
		this.command = command;
		// Three covers address, command and checksum, so a 1-byte payload gives length 4 and the
		// 6-byte frame A0 04 FF cmd p0 cs.
		this.length = (byte) ((payload ==null || payload.length==0) ? 0x03 : payload.length + 3);
		this.payload = payload;
		
		this.messageBytes = new byte[length+2];
		this.messageBytes[0] = STX;
		this.messageBytes[1] = this.length;
		this.messageBytes[2] = READER_ADDRESS;
		this.messageBytes[3] = this.command;
		
		for (int i = 4; i < this.length+1; i++) {
			this.messageBytes[i] = payload[i - 4];
		}
		this.checksum = checksum(this.messageBytes);
		this.messageBytes[this.length + 1] = this.checksum;
		
	}
	
	/**
	 * Constructor used to parse byte arrays received from the Reader.
	 * @param response
	 */
	public IrysHhtMessage(byte[] response){
		
		Log.e("Building message from: ", "["+DatatypeConvertor.bytesToHexString(response)+"]");
		this.length = response[1];
		this.command = response[3];
		
		Log.e("[IrysHHTMessage][Response contructor]", "Length: " +this.length);
		
		// A length of 3 means no payload, and payload then stays null.
		if(this.length > 0x03) {
		  this.payload = new byte[length - 0x03];
		  for (int i = 4; i < this.length + 1; i++) {
			  payload[i - 4] = response[i];
		  }
		}
		this.checksum = response[this.length + 1];
	}
	
	private byte checksum(byte[ ] bytes) {
		byte sum=0;
		for (int i=0; i < bytes.length; i++) {
			sum += bytes[i];
		}
		// Returns the two's complement of the byte sum, so all frame bytes add to 0 mod 256. For
		// example, A0 04 FF 76 21 sums to 0x23A, whose low byte 0x3A gives 0xC6.
		return (byte)(((sum ^ 0xFF) + 1) & 0xFF);
	}

	public byte[] getBytes() {
		return this.messageBytes;
	}
	
	public byte getCommand() {
		return this.command;
	}
	
	public int getLength() {
		return this.length;
	}
	
	public byte[] getPayload() {
		return this.payload;
	}
}
