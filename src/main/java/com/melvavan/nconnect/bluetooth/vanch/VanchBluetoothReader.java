/*
 * Talks to a reader through a Bluetooth serial stream using byte frames built here: a head byte, a
 * length byte, a command code, a payload and a checksum. initializeScanning connects, drains
 * pending input and writes the reader settings, and then startProcessing starts a thread that runs
 * run(). That loop sends a LISTTAG command, reads one reply frame, decodes the tag IDs and passes
 * each one to the listeners. terminateScanning sets the volatile stopped flag, which makes run
 * leave its loop and call abortReading to disconnect.
 */
package com.melvavan.nconnect.bluetooth.vanch;

import com.melvavan.nconnect.ReaderConnectionException;
import com.melvavan.nconnect.RfidEventListener;
import com.melvavan.nconnect.bluetooth.BluetoothRfidReader;
import com.melvavan.nconnect.util.DatatypeConvertor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class VanchBluetoothReader extends BluetoothRfidReader implements Runnable {
	/**
	 * Frames sent to the reader begin with SEND; in run, a reply whose first byte is RECEIVE_OK is
	 * parsed, and any other reply is skipped.
	 */
	public enum Head {
		SEND((byte)0x40),
		RECEIVE_OK((byte)0xF0),
		RECEIVE_FAIL((byte)0xF4);
		
		byte	code;
		
		Head(byte code) {
			this.code = code;
		}
		
		public byte getCode() {
			return this.code;
		}
	}
	/**
	 * Mirrors the result of the superclass connect and disconnect calls; initializeScanning uses
	 * it to decide whether to connect.
	 */
	private boolean connected = false;
	private int	power;
	private Thread	processor;
	private volatile boolean	stopped;
	private InputStream	in;
	private OutputStream out;
	
	public VanchBluetoothReader(String hostname, String platform) throws ReaderConnectionException {
		super(hostname, platform);
	}
	
	private void abortReading() {
		try {
			System.out.println("Aborting scanning");
			this.setScanning(false);
			this.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ReaderConnectionException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Reads only the bytes already available, so bytes still in transit are left in the stream;
	 * the return value is only logged by its callers.
	 */
	private byte[] clearStream(InputStream in) throws IOException {
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		while(in.available() > 0)
			result.write(in.read());
		System.out.println("Clear stream: " + DatatypeConvertor.bytesToHexString(result.toByteArray()));
		return result.toByteArray();
	}
	
	/**
	 * Returns the two's complement of the byte sum, so the first count bytes plus the checksum add
	 * up to 0 modulo 256; for example, 40 02 EE sums to 0x30 and gives 0xD0.
	 */
	private byte crc(byte[] values, int count) {
		byte sum = 0;
		for(int i = 0; i < count; i++) {
			sum += values[i];
		}
		
		return DatatypeConvertor.BYTE(DatatypeConvertor.BYTE(DatatypeConvertor.BYTE(~sum) +  0x01));
	}

	private byte[] genListTagIDCmd(int antenna, int option, int size, byte[] data) {
		byte[] cmpContent;

		// With no filter size the payload is the antenna byte and three zero bytes.
		if(size == 0) {
			cmpContent = new byte[4];
			cmpContent[0] = (byte)antenna;
		}
		else {
			int dataByteCount = 0;
			// Rounds the filter size in bits up to whole bytes, so a size of 12 needs 2 data bytes
			// and gives a 6-byte payload.
			if(size%8 != 0)
				dataByteCount = size/8 + 1;
			else
				dataByteCount = size/8;

			cmpContent = new byte[dataByteCount + 4];
			cmpContent[0] = (byte)antenna;
			cmpContent[1] = (byte)(option >> 8 & 0xFF);
			cmpContent[2] = (byte)(option & 0xFF);
			cmpContent[3] = (byte)size;			
			for (int i = 0; i < dataByteCount; i++) {
				cmpContent[i + 4] = data[i];
			}
		}
		return generateCMD(VanchCommandCode.LISTTAG, cmpContent);
	}

	private byte[] generateCMD(VanchCommandCode commandCode, byte[] payload) {
		// The length byte counts the command code and the checksum as well as the payload, so an
		// empty payload gives 2.
		int length = 2;
		if (payload != null) {
			length = length + payload.length;
		}

		// Extra space for the head and length bytes; for listTagID(1, 0, 0) the frame is 40 06 EE
		// 01 00 00 00 followed by the checksum.
		ByteBuffer result = ByteBuffer.allocate(2 + length);
		result.put(Head.SEND.getCode()).put((byte) length).put(commandCode.getCode());
		if (payload != null) {
			result.put(payload);
		}
		// The checksum is computed over the head, length, code and payload, leaving out the last
		// slot that it is about to fill.
		byte crc = crc(result.array(), 1 + length);
		result.put(crc);

		return result.array();
	}

	private byte[] getDataSegment(byte[] command) {
		// Skips the head, the length and the third byte, and drops the final checksum byte, so
		// length 5 in a 7-byte frame yields 3 data bytes; the result is clamped to the bytes
		// present and never negative.
		int length = Math.max(0, Math.min((command[1] & 0xFF) - 2, command.length - 3));
		byte[] data = new byte[length];
		System.arraycopy(command, 3, data, 0, data.length);
		return data;
	}
	
	private ArrayList<String> parseListTagIDResult(byte[] command) {
		ArrayList<String> result = new ArrayList<String>();
		if (command.length < 2) {
			return result;
		}
		byte[] data = getDataSegment(command);
		if (data.length == 0) {
			return result;
		}
		// The first data byte is the tag count, capped at 8; because it is a signed byte, a value
		// of 0x80 or more reads as negative and no tags are parsed.
		byte tmpCount = data[0];
		if(tmpCount > 8) {
			tmpCount = 8;
		}
		int idx = 1;
		for (int i = 0; i < tmpCount; i++) {
			if (idx >= data.length) {
				break;
			}
			// Each entry is one byte holding a word count, followed by twice that many ID bytes;
			// for example, 06 followed by 12 bytes gives one 24-character hex ID.
			int length = (data[idx] & 0xFF) * 2;
			// Stops at the first entry that runs past the data, keeping the IDs already decoded.
			if (idx + 1 + length > data.length) {
				break;
			}
			byte[] id = new byte[length];
			System.arraycopy(data, idx + 1, id, 0, id.length);
			result.add(DatatypeConvertor.bytesToHexString(id));
			idx = idx + length + 1;
		}

		return result;
	}

	@Override
	public Boolean connect() throws ReaderConnectionException {
		this.connected = super.connect();
		return this.connected;
	}

	@Override
	public Boolean disconnect() throws IOException, ReaderConnectionException {
		this.connected = super.disconnect();
		System.out.println("Connection status after disconnect: " + this.connected);
		return !this.connected;
	}

	@Override
	public  Boolean dislink() throws IOException, ReaderConnectionException {
		return false;
	}

	@Override
	public int getBatteryLevel() throws ReaderConnectionException {
		return 0;
	}
	
	/**
	 * Reads one frame as its head, its length byte and then that many bytes; an empty array means
	 * stopped was set while waiting.
	 */
	public byte[] getCmdResultWithTimeout() throws IOException {
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		int head = readWhenAvailable();
		if (head < 0)
			return new byte[0];
		result.write(head);
		int length = readWhenAvailable();
		if (length < 0)
			return new byte[0];
		result.write(length);
		for(int i = 0; i < length; i++) {
			int b = readWhenAvailable();
			if (b < 0)
				return new byte[0];
			result.write(b);
		}
		return result.toByteArray();
	}

	private int readWhenAvailable() throws IOException {
		// Polls every 50 ms; while no byte arrives, it returns -1 only once stopped is set.
		while (this.in.available() <= 0) {
			if (stopped)
				return -1;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				//Ignored.
			}
		}
		return this.in.read();
	}
	@Override
	public int getPower() {
		return this.power;
	}

	@Override
	protected boolean initializeScanning() throws IOException, ReaderConnectionException {
		if(isScanning())
			return true;
		System.out.println("Connection status: " + this.connected);
		// Connection is checked through the local flag, followed by a 500 ms wait before the
		// streams are taken.
		if(!this.connected) {
			this.connect();
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				//Ignored
			}
		}
		this.in = this.getSerialInputStream();
		this.out = this.getSerialOutputStream();
			
		// Discards any leftover input so the later frame reads do not start in the middle of an
		// old reply.
		this.clearStream(this.in);
		
		this.stopped = false;
		VanchReaderSettings setting = new VanchReaderSettings();
		setting.setTagType((byte)0x04);
		setting.setOutputMode((byte)0x02);
		setting.setMaxFrequence((byte)0x3F);
		// The minimum and maximum frequency are both set to the same value.
		setting.setMinFrequence((byte)0x3F);
		setting.setPower((byte)this.power);
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		this.out.write(generateCMD(VanchCommandCode.WRITE_READER_SETTINGS, setting.toBytes()));
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Drains the reply to the settings command so that run does not parse it as a LISTTAG
		// reply.
		this.clearStream(this.in);
		this.setScanning(true);
		return isScanning();
	}

	@Override
	public Boolean link() throws ReaderConnectionException {
		return false;
	}

	public void listTagID(int antenna, int option, int size) throws IOException {
		byte[] cmd = genListTagIDCmd(antenna, option, size, new byte[0]);
		this.out.write(cmd);
	}

	@Override
	public Boolean readTag(ArrayList<String> masks) throws ReaderConnectionException {
		throw new ReaderConnectionException("This feature is not available for the current device.");
	}

	@Override
	public void run() {
		try {
			// Waits one second and drains the input again before the first LISTTAG command.
			Thread.sleep(1000);
			this.clearStream(in);
		} catch (InterruptedException e1) {
			//Ignored.
		} catch (IOException e) {
			e.printStackTrace();
		}
		byte[] cmdResult;
		while (!stopped) {
			try {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					//Ignored.
				}
				// Each iteration sends one LISTTAG command for antenna 1 with no filter and reads
				// exactly one reply frame.
				this.listTagID(1, 0, 0);
				cmdResult = this.getCmdResultWithTimeout();
				System.out.println("Command result: " + DatatypeConvertor.bytesToHexString(cmdResult));
				if (cmdResult.length > 0 && Head.RECEIVE_OK.getCode() == cmdResult[0]) {
					ArrayList<String> result = this.parseListTagIDResult(cmdResult);
					for(String rfid : result) {
						for(RfidEventListener listener : this.listeners) {
							// Both numeric arguments are always 1 here.
							listener.handleData(rfid, 1, 1);
						}
					}
				} else
					continue;
			} catch (Exception e) {
				// Any exception ends scanning and is reported to every listener, after which
				// abortReading disconnects.
				stopped = true;
				for(RfidEventListener listener : this.listeners) {
					listener.handleError(e.getMessage());
				}
				System.out.println("Got exception while scanning: " + e.getMessage());
			}
		}
		this.abortReading();
	}

	@Override
	protected void startReadingTag(final ArrayList<String> masks) throws ReaderConnectionException {
	}
	
	@Override
	protected void startProcessing() {
		this.stopped = false;
		// A new thread is created on every call, with a name taken from the host name.
		processor = new Thread(this, this.getHostName() + "_processor");
		processor.start();
	}

	@Override
	protected void stopProcessing() {
	}

	@Override
	protected boolean terminateScanning() throws IOException {		
		// Only sets the flag; the run thread then leaves its loop and disconnects through
		// abortReading.
		this.stopped = true;
		return true;
	}

	@Override
	public  int writeToTag(String data) throws ReaderConnectionException {
		return -1;
	}

	@Override
	public void setPower(int power) {
		this.power = power;
	}

}
