/*
 * Drives a Bluetooth RFID reader through a text command protocol: each command is comma-separated
 * ASCII ended by a carriage return, written to the serial output stream that the base class
 * provides. connect opens the interface and sets up reporting, beep and auto power-off. link then
 * starts a processor thread whose run loop reads one carriage-return-terminated message at a time
 * and routes it as an access response, a command or status message, or tag data to the enabled
 * listeners. initializeScanning and startReadingTag send the power, duty-cycle and inventory or
 * read commands. The volatile stopped flag is shared between the caller and the worker threads; it
 * ends their loops, and the processor then calls abortReading.
 */
package com.melvavan.nconnect.bluetooth.irys;

import com.melvavan.nconnect.MemoryBank;
import com.melvavan.nconnect.ReaderConnectionException;
import com.melvavan.nconnect.ReaderEvent;
import com.melvavan.nconnect.RfidEventListener;
import com.melvavan.nconnect.bluetooth.BluetoothRfidReader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Relies on the base class for the serial streams, the listener list, the scanning flag, the
 * target memory bank and the session; the in and out fields are only valid after connect has run.
 */
public class IrysBluetoothRfidReader extends BluetoothRfidReader implements Runnable {

	private static final String ACCESS_ERROR_FORMAT = "err";
	private static final int ACCESS_PASSWORD = 0;
	private static final String ACCESS_PWD = "0";
	private static final String ACCESS_RESPONSE_FORMAT = ",e=";
	private static final int APPLY_ACCESS_MASK = 0;
	private static final String DEVICE_OFFLINE_MSG = "$online=0";
	private static final String DEVICE_ONLINE_MSG = "$online=1";
	private static final int MULTI_TAG_READ = 0;
	private static final int NO_MASK = 0;
	private static final int NO_TIMEOUT = 0;
	private static final String OK_RESPONSE_MSG = "$>ok";
	private static final String POWER_OFF_MSG = "$pwr=0";
	private static final String POWER_ON_MSG = "$pwr=1";
	private static final String Q = "5";
	private static final String READ_TAG_MEMORY_MSG = "R";
	private static final String SELECT_MASK_MSG = "M";
	private static final String SET_INVENTORY_PARAM = "iparam";
	private static final String SET_POWER_MSG = "Txp";
	private static final String TARGET = "0";
	private static final String TRIGGER_OFF_MSG = "$trigger=0";
	private static final String TRIGGER_ON_MSG = "$trigger=1";
	private static final int WRITE_END_FLAG = 1;
	private static final int WRITE_OFFSET = 2;
	private static final String WRITE_TAG = "W,8";
	private static final int WRITE_TIMEOUT = 5000;
	/**
	 * Eight bare carriage returns, sent by connect before any other command.
	 */
	private static final byte[] OPEN_INTERFACE_MSG = "\r\r\r\r\r\r\r\r".getBytes();
	private static final byte[] INVENTORY_REPORT_MSG = "Ireport,0,0\r".getBytes();
	private static final byte[] INVENTORY_START_MSG = "I,0,0,0\r".getBytes();
	private static final byte[] INVENTORY_STOP_MSG = "s\r".getBytes();
	private static final byte[] READ_START_MSG = "r,8,1,2,0,0,0,0".getBytes();
	private static final byte[] CLOSE_INTERFACE_MSG = "bye\r".getBytes();
	private static final byte[] BEEP_OFF_MSG = "Br.vol,0,0\r".getBytes();
	private static final byte[] AUTO_POWER_OFF_DELAY_MSG = "Br.autooff,0,0\r".getBytes();
	private Thread connectionReinitiator;
	private InputStream in;
	private OutputStream out;
	private Thread processor;
	/**
	 * Volatile because stopProcessing writes it on the caller's thread while the processor and
	 * scanner threads poll it.
	 */
	private volatile boolean stopped;
	/**
	 * Set by handleCommandMsg; ConnectionReinitiator reads it to choose between connecting and
	 * disconnecting.
	 */
	private boolean reconnect = false;
	private static final byte GET_BATTERY_LIFE[] = "Br.batt,0\r".getBytes();
	
	private static final byte REPORT_BATTERY_LIFE[] = "Br.reportbatt,1\r".getBytes();
	
	private boolean connected = false;
	private boolean deviceLinked = false;
	protected static final String SET_TX_CYCLE_MSG = "Txc,";
	/**
	 * Read only by initializeScanning, so a new value from setPower takes effect at the next scan
	 * start.
	 */
	private int power = 0;
	protected static final String MESSAGE_TERMINATOR = "\r";
	protected static final String MESSAGE_SEPARATOR = ",";
	
	public IrysBluetoothRfidReader(String hostname, String platform) throws ReaderConnectionException {
		super(hostname, platform);
	}
	
	/**
	 * Sends stop and waits 500 ms. If the drained reply holds no "end", it sends stop once more.
	 * It then clears the scanning flag and drains again so leftover inventory lines don't reach
	 * the next command. The link is closed only when the reader is not linked; I/O errors and
	 * interrupts end the method silently.
	 */
	private void abortReading() {
		try {
			this.out.write(INVENTORY_STOP_MSG, NO_MASK, INVENTORY_STOP_MSG.length);
			Thread.sleep(500);
			byte[] stopEvent = clearStream(in);
			String stopEvStr = new String(stopEvent);
			if (!stopEvStr.contains("end"))
				this.out.write(INVENTORY_STOP_MSG, NO_MASK, INVENTORY_STOP_MSG.length);
			setScanning(false);
			clearStream(in);
			if (!deviceLinked)
				disconnect();
		} catch (IOException | InterruptedException e) {
			return;
		} catch (ReaderConnectionException e) {
			e.printStackTrace();
		}
	}

	@Override
	public Boolean connect() throws ReaderConnectionException{
		super.connect();
		try {
			System.err.println("Inside connect");
			in = getSerialInputStream();
			out = getSerialOutputStream();
			// Discards bytes left from an earlier session so the success check below reads only
			// the reply to this handshake.
			clearStream(in);
			out.write(OPEN_INTERFACE_MSG, NO_MASK, OPEN_INTERFACE_MSG.length);
			Thread.sleep(100);
			
			this.out.write(INVENTORY_REPORT_MSG, NO_MASK, INVENTORY_REPORT_MSG.length);
			Thread.sleep(100);
			if (isCommandSuccessfull()) {
				this.out.write(BEEP_OFF_MSG, NO_MASK, BEEP_OFF_MSG.length);
				Thread.sleep(100);
				Thread.sleep(100);
				this.out.write(AUTO_POWER_OFF_DELAY_MSG, NO_MASK, AUTO_POWER_OFF_DELAY_MSG.length);
				Thread.sleep(100);
				connected = true;
			} else {
				super.disconnect();
				throw new ReaderConnectionException("Unable to start scanning.");
			}
		} catch (IOException e) {
			try {
				super.disconnect();
			} catch (IOException e1) {}
			throw new ReaderConnectionException("Unable to connect to reader '" + getHostName() + "': " + e.getMessage());
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			try {
				super.disconnect();
			} catch (IOException e1) {}
			throw new ReaderConnectionException("Interrupted while connecting to reader '" + getHostName() + "'");
		}
		
		// An interrupt during the waits closes the link and throws instead of returning.
		return connected;
	}
	
	/**
	 * Cuts four leading and five trailing characters; the trailing ones include the carriage
	 * return that readMsgFromStream keeps. On the path from readAndBroadcastInventoryResponseMsg
	 * the message has at least 11 characters, so the cut stays in range. For example, a
	 * 33-character line yields 24 characters.
	 */
	protected void handleDataMsg(String msg) throws IOException {
		msg = msg.substring(4, msg.length() - 5);
		synchronized (listeners) {
			for (RfidEventListener listener : listeners) {
				if (listener.isEnabled()) {
					listener.handleData(msg, 0, 0);
				}
			}
		}
	}
	
	/**
	 * The message arrives lowercased, which is why the lowercase constants match. Trigger-off
	 * while linked and scanning sets reconnect and stops the inventory. Trigger-on while linked
	 * starts scanning, or does nothing if a scan is already running. Offline or power-off stops
	 * the scan and reports an error. Trigger events are then forwarded whether or not the reader
	 * is linked. Lines such as "ok" or "end" fall through with no effect.
	 */
	private void handleCommandMsg(String msg) throws ReaderConnectionException {
		if (msg.contains(TRIGGER_OFF_MSG) && deviceLinked) {
			if (isScanning()) {
				reconnect = true;
				try {
					terminateScanning();
				} catch (IOException e) {
					throw new ReaderConnectionException("Got exception in handleCommand: " + e.getMessage());
				}
			}
		}
		else if (msg.contains(TRIGGER_ON_MSG) && deviceLinked) {
			try {
				initializeScanning();
			} catch (IOException e) {
				throw new ReaderConnectionException("Got exception when initializing push to scan: " + e.getMessage());
			}
		}
		else if (msg.contains(DEVICE_OFFLINE_MSG) || msg.contains(POWER_OFF_MSG)) {
			reconnect = false;
			stopScan();
			for (RfidEventListener listener : listeners) {
				if (listener.isEnabled())
					listener.handleError("Reader at host: '" + getIdentifier() + "' is either switched off or has gone out of range.");
			}
		}
		if (msg.contains(TRIGGER_OFF_MSG)) {
			for (RfidEventListener listener : listeners) {
				if (listener.isEnabled())
					listener.handleReaderEvent(ReaderEvent.TRIGGER_OFF);
			}
		}
		else if (msg.contains(TRIGGER_ON_MSG)) {
			for (RfidEventListener listener : listeners) {
				if (listener.isEnabled())
					listener.handleReaderEvent(ReaderEvent.TRIGGER_ON);
			}
		}
	}

	/**
	 * For the reserved bank, ",e=" becomes a separator and the text after it loses four leading
	 * and five trailing characters; a 17-character tail gives 8. For any other bank the whole
	 * lowercased line, carriage return included, is passed on.
	 */
	private void handleAccessResponseMsg(String msg) {
		if (getTargetMemory() == MemoryBank.RESERVED) {
			String[] values = msg.replace(ACCESS_RESPONSE_FORMAT, ":").split(":");
			msg = values[1].substring(4, values[1].length() - 5);
		}
		synchronized (listeners) {
			for (RfidEventListener listener : listeners) {
				if (listener.isEnabled()) 
					listener.handleData(msg, NO_MASK, NO_MASK);
			}
		}
	}

	@Override
	public Boolean disconnect() throws ReaderConnectionException{
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e1) {}
		if (!stopped) {
			reconnect = false;
			stopScan();
		}
		reconnect = false;
		connected = false;
		try {
			out.write(CLOSE_INTERFACE_MSG, NO_MASK, CLOSE_INTERFACE_MSG.length);
			clearStream(in);
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			try{
				System.err.println("Calling super.disconnect");
				super.disconnect();
			}catch(IOException e){
				
			}
		}
		return true;
	}

	/**
	 * True when the polled reply holds at least two characters; an empty or one-byte reply counts
	 * as failure.
	 */
	private Boolean isCommandSuccessfull() throws IOException {
		byte[] resp = readResponseFromStream(this.in);
		String input = new String(resp);
		if (input.length() > 1)
			return true;
		return false;
	}
	
	/**
	 * Lowercases the line before matching so device replies match the lowercase constants. Access
	 * responses are checked first. Status tokens, any "$", "ok", "end", "error" or "connect", and
	 * any length that isValidMessageLength rejects go to handleCommandMsg. Everything else is tag
	 * data: for example, a 25-character line with none of these words is data, while a
	 * 24-character one is a command.
	 */
	private void readAndBroadcastInventoryResponseMsg(InputStream in) throws IOException, ReaderConnectionException {
		byte[] input = readMsgFromStream(in);
		String msg = new String(input);
		msg = msg.toLowerCase();
		if (msg.contains(ACCESS_RESPONSE_FORMAT))
			handleAccessResponseMsg(msg);
		else if (msg.contains(DEVICE_OFFLINE_MSG) 
				|| msg.contains(DEVICE_ONLINE_MSG) 
				|| msg.contains(POWER_ON_MSG) 
				|| msg.contains(POWER_OFF_MSG) 
				|| msg.contains(TRIGGER_OFF_MSG) 
				|| msg.contains(TRIGGER_ON_MSG)
				|| msg.contains("ok")
				|| msg.contains("$")
				|| msg.contains("end")
				|| msg.contains("error")
				|| msg.contains("connect")
				|| !isValidMessageLength(msg.length()))
			handleCommandMsg(msg);
		else
			handleDataMsg(msg);
	}

	/**
	 * Blocks until a carriage return arrives and includes it in the result. End of stream raises
	 * IOException, which ends the processor's run loop.
	 */
	private byte[] readMsgFromStream(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte b = 0x00;
		do {
			int read = in.read();
			if (read < 0)
				throw new IOException("End of stream from reader");
			b = (byte)read;
			bos.write(b);
		} while (b != '\r');
		return bos.toByteArray();
	}

	/**
	 * Checks up to five times, 100 ms apart. As soon as any byte is available, it takes only what
	 * is already buffered and stops, so bytes that arrive later are left in the stream. Returns an
	 * empty array after about 500 ms of silence.
	 */
	private byte[] readResponseFromStream(InputStream inputStream) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		for (int i = 0; i < 5; i++) {
			if (inputStream.available() > 0) {
				while (inputStream.available() > 0) {
					bos.write(inputStream.read());
				}
				break;
			} else {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {}
			}
		}
		return bos.toByteArray();
	}

	/**
	 * Never blocks; it takes only the bytes already buffered and returns them for callers that
	 * inspect them.
	 */
	private byte[] clearStream(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		while (in.available() > 0) {
			bos.write(in.read());
		}
		return bos.toByteArray();
	}
	
	/**
	 * Builds "R,<words>,<bank>,<offset>,0,0,0,0\r" from the target memory bank. It is used instead
	 * of a plain inventory whenever the target bank is not EPC.
	 */
	private void startReadingFromOtherMemory() throws IOException {
		StringBuffer buf = new StringBuffer(READ_TAG_MEMORY_MSG);
		buf.append(MESSAGE_SEPARATOR)
			.append(getTargetMemory().getWordCount())
			.append(MESSAGE_SEPARATOR)
			.append(getTargetMemory().getBankID())
			.append(MESSAGE_SEPARATOR)
			.append(getTargetMemory().getWordOffset())
			.append(MESSAGE_SEPARATOR)
			.append(ACCESS_PASSWORD)
			.append(MESSAGE_SEPARATOR)
			.append(MULTI_TAG_READ)
			.append(MESSAGE_SEPARATOR)
			.append(TARGET)
			.append(MESSAGE_SEPARATOR)
			.append(APPLY_ACCESS_MASK)
			.append(MESSAGE_TERMINATOR);
		this.out.write(buf.toString().getBytes());
	}
	
	@Override
	public Boolean link() throws ReaderConnectionException {
		Boolean status = connect();
		deviceLinked = status;
		startProcessing();
		return status;
	}

	@Override
	public Boolean dislink() throws IOException, ReaderConnectionException {
		Boolean status = disconnect();
		deviceLinked = !status;
		stopProcessing();
		return status;
	}

	@Override
	public void run() {
		try {
			while (!stopped) {
				readAndBroadcastInventoryResponseMsg(in);
			}
			abortReading();
		} catch (IOException | ReaderConnectionException e) {
			return;
		}
	}
	
	@Override
	protected void startProcessing() {
		stopped = false;
		processor = new Thread(this, getIdentifier() + "-" + "processor");
		connectionReinitiator = new Thread(getIdentifier() + "-" + "reInitiator");
		processor.start();
		connectionReinitiator.start();
	}

	@Override
	protected void stopProcessing() {
		// Only sets the flag; each worker thread exits at its next check.
		stopped = true;
	}

	/**
	 * Connects again when reconnect is set; otherwise it waits 500 ms and disconnects. Failures
	 * and interrupts are ignored.
	 */
	private class ConnectionReinitiator extends Thread{
		public ConnectionReinitiator(String name){
			super(name);
		}
		
		@Override
		public void run(){
			try{
				if(reconnect)
					connect();
				else
				{
					Thread.sleep(500);
					disconnect();
				}
			}catch(InterruptedException | ReaderConnectionException e){
				
			}
		}
	}
	
	@Override
	public int getBatteryLevel() throws ReaderConnectionException {
		try {
			if (isScanning())
				throw new ReaderConnectionException("Cannot query battery life during scanning");
			else if (!connected)
				connect();
			this.out.write(GET_BATTERY_LIFE, NO_MASK, GET_BATTERY_LIFE.length);
			Thread.sleep(200);
			byte[] res = clearStream(in);
			disconnect();
			
			String response = new String(res);
			StringTokenizer tokens = new StringTokenizer(response, ",");
			tokens.nextToken();
			tokens = new StringTokenizer(tokens.nextToken(), "\r");
			return Integer.parseInt(tokens.nextToken());
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		} catch (InterruptedException e) {
			e.printStackTrace();
			return -1;
		}
		catch (NumberFormatException | NoSuchElementException e) {
			e.printStackTrace();
			return -1;
		}
	}
	
	protected byte[] getDutyCycleBytes() {
		// On time is twice the scan speed and off time is the rest of 200, so the two always add
		// up to 200. A speed of 30 gives "Txc,60,140\r".
		int scanSpeed = this.getScanSpeed() * 2;
		int offTime = 200 - scanSpeed;
		String cycleString = SET_TX_CYCLE_MSG + scanSpeed + MESSAGE_SEPARATOR + offTime + MESSAGE_TERMINATOR;
		return cycleString.getBytes();
	}

	protected boolean isValidMessageLength(int length) {
		// Accepts odd lengths above 10: 11 and 13 pass, while 10 and 12 fail.
		return length > (2 * 5) && length % 2 == 1;
	}

	@Override
	public int writeToTag(String data) throws ReaderConnectionException {
		if (!isConnected())
			connect();
		if (isScanning())
			stopScan();
		String password = ACCESS_PWD;
		// Pads with spaces and then turns them into '0', which also replaces any spaces inside the
		// data.
		String commandString = String.format("%1$-" + ((password.equals("0")?8:password.length()) * 4) + "s", data).replace(' ', '0');
		StringBuffer buf = new StringBuffer(WRITE_TAG);
		buf.append(MESSAGE_SEPARATOR)
			.append(getTargetMemory().getBankID())
			.append(MESSAGE_SEPARATOR)
			.append(WRITE_OFFSET)
			.append(MESSAGE_SEPARATOR)
			.append(commandString)
			.append(MESSAGE_SEPARATOR)
			.append(NO_TIMEOUT)
			.append(MESSAGE_SEPARATOR)
			.append(WRITE_END_FLAG)
			.append(MESSAGE_SEPARATOR)
			.append(NO_TIMEOUT)
			.append(MESSAGE_SEPARATOR)
			.append(WRITE_TIMEOUT)
			.append(MESSAGE_TERMINATOR);
		String comm = buf.toString();
		System.err.println(comm);
		byte[] messageBytes = comm.getBytes();
		try {
			clearStream(in);
			out.write(messageBytes, NO_MASK, messageBytes.length);
			messageBytes = readMsgFromStream(in);
			String success = new String(messageBytes);
			messageBytes = readMsgFromStream(in);
			success = new String(messageBytes);
			if (!success.contains("end"))
			{
				// consume the trailing message; the result is taken from the second one
				messageBytes = readMsgFromStream(in);
			}
			disconnect();
			return success.contains("ok,e=")?1:0;
		} catch (IOException e) {
			throw new ReaderConnectionException(e);
		}
	}

	@Override
	protected boolean terminateScanning() throws IOException {
		this.out.write(INVENTORY_STOP_MSG, NO_MASK, INVENTORY_STOP_MSG.length);
		setScanning(false);
		return true;
	}
	
	@Override
	public void startReadingTag(final ArrayList<String> tagMasks) throws ReaderConnectionException {
		final ArrayList<String> masks = new ArrayList<>(tagMasks);
		setScanning(true);
		new Thread(new Runnable() {
			boolean isFirst = true;
			@Override
			public void run() {
				try {
					while (!stopped) {
						for (String mask : masks) {
							if (!stopped) {
								try {
									Thread.sleep(100);
								} catch (InterruptedException e1) {}
								StringBuffer buf = new StringBuffer(SELECT_MASK_MSG);
								buf.append(MESSAGE_SEPARATOR)
									.append(NO_MASK)
									.append(MESSAGE_SEPARATOR)
									.append(String.valueOf(mask.length() * 4))
									.append(MESSAGE_SEPARATOR)
									.append(1)
									.append(MESSAGE_SEPARATOR)
									.append(32)
									.append(MESSAGE_SEPARATOR)
									.append(mask)
									.append(MESSAGE_SEPARATOR)
									.append(MESSAGE_SEPARATOR)
									.append((isFirst)?0:1)
									.append(MESSAGE_TERMINATOR);
								isFirst = false;
								String finalMaskedString = buf.toString();
								byte[] data = finalMaskedString.getBytes();
								out.write(data, NO_MASK, data.length);
								try {
									Thread.sleep(100);
								} catch (InterruptedException e) {}
								StringBuffer buf2 = new StringBuffer(READ_TAG_MEMORY_MSG);
								buf2.append(MESSAGE_SEPARATOR)
									.append(getTargetMemory().getWordCount())
									.append(MESSAGE_SEPARATOR)
									.append(getTargetMemory().getBankID())
									.append(MESSAGE_SEPARATOR)
									.append(getTargetMemory().getWordOffset())
									.append(MESSAGE_SEPARATOR)
									.append(ACCESS_PASSWORD)
									.append(MESSAGE_SEPARATOR)
									.append(MULTI_TAG_READ)
									.append(MESSAGE_SEPARATOR)
									.append(3)
									.append(MESSAGE_SEPARATOR)
									.append(APPLY_ACCESS_MASK)
									.append(MESSAGE_TERMINATOR);
								out.write(buf2.toString().getBytes());
								try {
									Thread.sleep(200);
								} catch (InterruptedException e) {}
								out.write(INVENTORY_STOP_MSG, NO_MASK, INVENTORY_STOP_MSG.length);
							}
							else
								break;
						}
					}
					out.write(INVENTORY_STOP_MSG, NO_MASK, INVENTORY_STOP_MSG.length);
				} catch (IOException e) {
					try {
						out.write(INVENTORY_STOP_MSG, NO_MASK, INVENTORY_STOP_MSG.length);
					} catch (IOException e1) {}
					// Unlike the other handlers, this notifies every listener whether or not it is
					// enabled.
					for (RfidEventListener listener : listeners) {
						listener.handleError(e.getMessage());
					}
				}
				// Reached on both normal exit and I/O failure, so the scanning flag is always
				// cleared when the thread ends.
				setScanning(false);
			}
		}, getIdentifier() + "-scanner").start();
	}

	@Override
	protected boolean initializeScanning() throws ReaderConnectionException, IOException {
		if (isScanning())
			return true;
		if (!connected) {
			connect();
			try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {}
		}
		try {
			byte[] msgPWR = (SET_POWER_MSG + MESSAGE_SEPARATOR + power + MESSAGE_TERMINATOR).getBytes();
			out.write(msgPWR, 0, msgPWR.length);
			Thread.sleep(100);
			byte[] msg = getDutyCycleBytes();
			out.write(msg, 0, msg.length);
			Thread.sleep(100);
			if (getTargetMemory() != MemoryBank.EPC)
				startReadingFromOtherMemory();
			else {
				// Sends "iparam,<session>,5,0\r" right before the inventory start, with no pause
				// between the two writes.
				byte[] paramsMsg = (SET_INVENTORY_PARAM + MESSAGE_SEPARATOR + getSession().getSessionID() + MESSAGE_SEPARATOR + Q + MESSAGE_SEPARATOR + TARGET + MESSAGE_TERMINATOR).getBytes();
				out.write(paramsMsg, 0, paramsMsg.length);
				out.write(INVENTORY_START_MSG, 0, INVENTORY_START_MSG.length);
			}
			Thread.sleep(100);
			setScanning(true);
			return isScanning();
		} catch (IOException e) {
			setScanning(false);
			disconnect();
			throw new ReaderConnectionException(e);
		} catch (InterruptedException e) {
			setScanning(false);
			throw new ReaderConnectionException(e);
		}
	}

	@Override
	public int getPower() {
		return power;
	}

	@Override
	public void setPower(int power) {
		this.power = power;
	}

}
