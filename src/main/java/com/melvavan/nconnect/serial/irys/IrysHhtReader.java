/*
 * Drives a serial RFID reader module on handheld devices. connect picks the serial port from the
 * device model or SDK level, powers the module through sysfs files and opens the port. startScan
 * sends power, antenna and beeper settings, then starts two threads: run reads reply frames and
 * passes tag data to listeners, while an inventory thread sends an inventory command every 50 ms.
 * stopScan clears both volatile flags so both loops end, and writeToTag makes one request and
 * reply, then disconnects.
 */
package com.melvavan.nconnect.serial.irys;

import android.os.Build;
import android.util.Log;

import com.melvavan.nconnect.AbstractRfidReader;
import com.melvavan.nconnect.MemoryBank;
import com.melvavan.nconnect.ReaderConnectionException;
import com.melvavan.nconnect.RfidEventListener;
import com.melvavan.nconnect.RfidSession;
import com.melvavan.nconnect.util.DatatypeConvertor;
import com.uhf.uhf.serialport.SerialPort;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class IrysHhtReader extends AbstractRfidReader implements Runnable {
	
	
	/**
	 * powerUp writes "2" and powerDown writes "3" here for every device type except SUPION_S_4,
	 * which uses UART_SWITCH_PATH instead.
	 */
	public static final String CTRL_FILE = "/sys/devices/platform/psam/psam_state";
	private static final String UART_SWITCH_PATH = "/sys/devices/soc.0/78b0000.serial/uart_switch";
	private DeviceType deviceType;
	private String comPort;
    private int comBaud = 115200;
    /**
     * Q and REPEAT fill payload bytes 1 and 2 of the inventory command, after the session ID.
     */
    protected static final byte Q = (byte)0x00;
    protected static final byte REPEAT = (byte)0x01;
    private static final byte STX = (byte)0xA0;
    private RfidSession session = RfidSession.ONE;
    private int scanSpeed;
    private int power = 33;
    /**
     * stopped ends the processor loop in run, and stopInventory ends the inventory thread. Both
     * are volatile because the caller's thread writes them while the worker threads read them.
     */
    private volatile boolean stopped = true;
	protected volatile boolean stopInventory = true;
	private Thread processor;
	private Thread inventory;
	private SerialPort serialPort;
	private OutputStream out;
	private InputStream in;
	private boolean logged = true;
	
	
	/**
	 * Model names are checked before SDK levels. If nothing matches, comPort and deviceType stay
	 * null and connect throws.
	 */
	private void checkandSetDeviceType() {
		
		if ( Build.MODEL.equals("SHT3X")) {
			this.deviceType = DeviceType.SUPION_M_3;
			this.comPort = "/dev/ttyMT2";
		} else if(Build.MODEL.equals("SHT3X-4G")) {
			this.deviceType = DeviceType.SUPION_M_4;
			this.comPort = "/dev/ttyMT3";
		} else if(Build.VERSION.SDK_INT == 18) {
			this.deviceType = DeviceType.SUPION_S_3;
			this.comPort = "/dev/ttyHSL2";
		} else if(Build.VERSION.SDK_INT == 22) {
			this.deviceType = DeviceType.SUPION_S_4;
			this.comPort = "/dev/ttyHSL0";
		}
	}

	/**
	 * A failure to open the port is printed and returned as false rather than thrown, and connect
	 * records that result through setConnected.
	 */
	private Boolean connectSerialPort() {
		
		try {
			this.serialPort = new SerialPort(new File(this.comPort), this.comBaud, 0);
			this.out =  this.serialPort.getOutputStream();
			this.in = this.serialPort.getInputStream();
			return true;
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Only inventory replies (command 0x8B) are handled, and a length of 1 is reported as an
	 * error. A length above 0x0A, meaning a payload of more than 7 bytes, yields tag data: the
	 * payload without its first 3 bytes and its last byte. An 18-byte payload therefore sends 14
	 * bytes to listeners as hex.
	 */
	private void parseAndBroadcastReceivedData(byte[] buffer) {
		
		IrysHhtMessage response = new IrysHhtMessage(buffer);
		
		if (response.getCommand() == (byte)0x8B) {
			if (response.getLength() == 0x01) {
				for (RfidEventListener eListener : listeners) {
					eListener.handleError("Inventory exception: " + response.getPayload());
				}
			}
			else if(response.getLength() > 0x0A) {
				byte[] payload = new byte[response.getPayload().length - 4];
				System.arraycopy(response.getPayload(), 3, payload, 0, payload.length);
				String tagData = DatatypeConvertor.bytesToHexString(payload);
				for (RfidEventListener tListener : listeners) {
					tListener.handleData(tagData, 0, 0);
				}
			}
		}
	}
	
	/**
	 * Any exception becomes a false return. When deviceType is null, nothing is written and true
	 * is returned.
	 */
	private boolean powerDown() {
		
		try {
			if ( deviceType == DeviceType.SUPION_S_3 || deviceType == DeviceType.SUPION_M_3 || deviceType == DeviceType.SUPION_M_4) {
				writeToScannerCtrlFile("3");
			} else if (deviceType == DeviceType.SUPION_S_4) {
				switchSerialPin(new String("disable"));
				switchSerialPin(new String("uart2"));
			}
			return true;
		} catch (Exception e1) {
			e1.printStackTrace();
			return false;
		}
		
	}

	private boolean powerUp() {
		
		try {
			if (deviceType == DeviceType.SUPION_S_3  || deviceType == DeviceType.SUPION_M_3 || deviceType == DeviceType.SUPION_M_4) {
				writeToScannerCtrlFile("2");
			} else if (deviceType == DeviceType.SUPION_S_4) {
				switchSerialPin(new String("uart3"));
			}
			return true;
		} catch (Exception e1) {
			e1.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Returns null at once when no bytes are waiting, so callers must poll. Bytes before STX are
	 * dropped one at a time by recursion; then the length byte and that many more bytes are read.
	 * STX and length are put back in front so the indexes match IrysHhtMessage's parsing
	 * constructor, and a length of 0 returns null.
	 */
	private byte[] readMessage() throws ReaderConnectionException {
		
		try {
			int cnt = in.available();
			if (cnt > 0) {
                
				byte[] messageTemp;
				byte stx = (byte) in.read();
				int length=0;
				if (stx != STX) {
					Log.e("[IrysHhtReader.readMessage]", "Got byte: "+ stx + " instead of "+ STX);
					return readMessage();
				} else {
					length = in.read(); 
					Log.e("[IrysHhtReader.readMessage]", "Got message of length: "+ length);
				}
                messageTemp = new byte[length];
                in.read(messageTemp);	
				byte[] buf = null;
				if (length >0) {
					buf = new byte[length + 2];
					System.arraycopy(messageTemp, 0, buf, 2, length );
					buf[0] = STX;
					buf[1] = (byte) length;
					
				}
				return buf;
			}
		} catch (IOException e) {
			throw new ReaderConnectionException(e);
		}
		return null;
	}

	private void sendBeeperMuteMessage() throws ReaderConnectionException {
		byte[] payload = new byte[1];
		payload[0] = (byte)0x00;
		IrysHhtMessage message = new IrysHhtMessage((byte) 0x7A, payload);
		Log.e("[BeeperMessage] Message: ", DatatypeConvertor.bytesToHexString(message.getBytes()));
		sendMessage(message);
	}

	/**
	 * Write failures are printed and rethrown as ReaderConnectionException, so the method never
	 * returns false.
	 */
	private boolean sendMessage(IrysHhtMessage message) throws ReaderConnectionException {
		try {
			out.write(message.getBytes());
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			throw new ReaderConnectionException("Unable to send message: "+e.getMessage());
		}
	}

	/**
	 * power is cast to one byte, and the default 33 goes out as the frame A0 04 FF 76 21 C6.
	 */
	private void sendPowerMessage() throws ReaderConnectionException {
		
		byte[] payload = new byte[1];
		payload[0] = (byte)power;
		IrysHhtMessage message = new IrysHhtMessage((byte) 0x76, payload);
		System.out.println("[PowerMessage] Message: " + DatatypeConvertor.bytesToHexString(message.getBytes()));
		Log.e("[PowerMessage] Message: ", DatatypeConvertor.bytesToHexString(message.getBytes()));
		sendMessage(message);
	}

	/**
	 * This runs on the inventory thread, so a send failure is passed to listeners as an error
	 * instead of being thrown, and the loop keeps going.
	 */
	private void sendRealTimeSessionInventoryMessage() {
		
		byte[] payload = new byte[3];
		payload[0] = (byte) session.getSessionID();
		payload[1] = Q;
		payload[2] = REPEAT;
		IrysHhtMessage message = new IrysHhtMessage((byte) 0x8B, payload);
		
		try {
			
			if(!this.logged){
				Log.e("[InventoryMessage] Message: ", DatatypeConvertor.bytesToHexString(message.getBytes()));
				logged = true;
			}
			
			sendMessage(message);
				
		} catch (ReaderConnectionException e) {
			for (RfidEventListener eListener : listeners) {
				eListener.handleError("Inventory exception: " + e.getMessage());
			}
		}
	}

	private void sendWorkAntennaMessage() throws ReaderConnectionException {
		byte[] payload = new byte[1];
		payload[0] = (byte)0x00;
		IrysHhtMessage message = new IrysHhtMessage((byte) 0x74, payload);
		Log.e("[AntennaMessage] Message: ", DatatypeConvertor.bytesToHexString(message.getBytes()));
		sendMessage(message);
	}

	/**
	 * stopped is cleared before the thread starts, or run would see it set and return at once.
	 * Each call makes a new thread running this object's run.
	 */
	private void startProcessing() {
		// Resumes processor
		Log.e("[Inventory]", "Started");
		stopped = false;
		processor = new Thread(this, comPort+"-processor");
		processor.start();
	}

	/**
	 * Only sets the flag. The processor thread ends after its current readMessage and is not
	 * waited for, and the inventory thread is left alone here.
	 */
	private void stopProcessing() {
		Log.e("[Inventory]", "Stopped");
		stopped = true;
		setScanning(Boolean.valueOf(false));
	}
	
	private static void switchSerialPin(String state) throws ReaderConnectionException {

		File file = new File(UART_SWITCH_PATH);
		try (FileOutputStream fout = new FileOutputStream(file)) {
			fout.write(state.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
			throw new ReaderConnectionException(e.getMessage()); 
		}

	}
	
	private static void writeToScannerCtrlFile(String value) throws ReaderConnectionException {
		try (FileOutputStream fout = new FileOutputStream(new File(CTRL_FILE))) {
			fout.write(value.getBytes());
		} catch (IOException e) {
			throw new ReaderConnectionException("Failed to write to scanner control file:" + e.getMessage());
		}
	}
	
	/**
	 * The steps run in this order: device type, port check, power-up, then port open. A failed
	 * power-up tries a power-down before throwing.
	 */
	@Override
	public Boolean connect() throws ReaderConnectionException {
		
		checkandSetDeviceType();
		if (comPort == null) {
			throw new ReaderConnectionException("No Irys HHT serial port is known for device model '" + Build.MODEL + "'.");
		}
		
		if(!powerUp()) {
			powerDown();
			throw new ReaderConnectionException("Unable to power up Irys HHT device.");
		}
		
		boolean connected = connectSerialPort();
		setConnected(connected);
		
		return isConnected();
	}

	/**
	 * Scanning is stopped before the port closes, so both worker loops are told to end first. The
	 * return value is that of powerDown.
	 */
	@Override
	public Boolean disconnect() throws IOException, ReaderConnectionException {
		stopScan();
		this.serialPort.close();
		setConnected(false);
		return powerDown();
	}

	@Override
	public Boolean dislink() throws IOException, ReaderConnectionException {
		throw new ReaderConnectionException("Irys HHT does not support the dislink function");
	}

	@Override
	public int getBatteryLevel() throws ReaderConnectionException {
		throw new ReaderConnectionException("Irys HHT does not support the getBatteryLevel function");
	}

	@Override
	public String getHostName() {
		return this.comPort;
	}

	@Override
	public int getPower() {
		return this.power;
	}

	@Override
	public Boolean link() throws ReaderConnectionException {
		throw new ReaderConnectionException("Irys HHT does not support the link function");
	}

	@Override
	public Boolean readTag(ArrayList<String> targetEPC) throws ReaderConnectionException {
		throw new ReaderConnectionException("This feature is not available for the current device.");
	}

	/**
	 * Loops without pausing, since readMessage returns null when nothing is waiting. Read errors
	 * go to listeners and the loop continues until stopped is set.
	 */
	@Override
	public void run() {
		
		while (!this.stopped) {
			try {
				byte[] buffer = readMessage();
				if (buffer != null) {
					parseAndBroadcastReceivedData(buffer);
				}
			} catch (ReaderConnectionException e) {
				for (RfidEventListener eListener : listeners) {
					eListener.handleError("Inventory exception: " + e.getMessage());
				}
			}
		}
		Log.e("[Processor] Stopped: ", stopped+"");
		return;
	}
    
	@Override
	public void setPower(int power) {
		this.power = power;
	}

	/**
	 * Each setting message is followed by one readMessage to take its reply. Because readMessage
	 * does not wait, a reply that has not arrived yet stays in the stream for the processor
	 * thread. The processor starts before the inventory thread, so inventory replies have a
	 * reader.
	 */
	@Override
	public Boolean startScan() throws ReaderConnectionException {
		
		if (!isConnected()){

			if (!connect()) {
				return Boolean.valueOf(false);
			}
		}
	
		sendPowerMessage();
		readMessage();
		sendWorkAntennaMessage();
		readMessage();
		sendBeeperMuteMessage();
		readMessage();
		startProcessing();
		
		this.stopInventory = false;
		this.inventory = new Thread( new Runnable() { 
			
			@Override
			public void run() {
				
				while(!stopInventory) {
					sendRealTimeSessionInventoryMessage();
					try {
						// About 20 inventory commands a second. Interrupts are ignored, so only
						// stopInventory ends this loop.
						Thread.sleep(50);
					} catch (InterruptedException e) {
					}
				}
				Log.e("[Inventory] Stopped: ", stopInventory+"");
				return;
			}
			
		});
		inventory.start();
		setScanning(Boolean.valueOf(true));
		
		return isScanning();
	}

	@Override
	public Boolean stopScan() throws ReaderConnectionException {
		// isScanning is false afterwards because stopProcessing clears it.
		this.stopInventory = true;
		stopProcessing();
		return isScanning();
	}

	/**
	 * Sends command 0x82 (-126) with a 19-byte payload: bytes 0 to 3 are zero, byte 4 is the EPC
	 * bank ID, bytes 5 and 6 are 0x02 and 0x06, and the hex data starts at byte 7. That leaves
	 * room for 12 bytes (24 hex digits), and shorter data is followed by zeros; the frame has
	 * length 22 and is 24 bytes long.
	 */
	@Override
	public int writeToTag(String dataToWrite) throws ReaderConnectionException {
		
		if (!isConnected()) {
			this.connect();
		}
		Log.e("[WriteMessage]", "Data to write before padding: " + dataToWrite);
		byte[] message = new byte[19]; 
		byte[] temp = new byte[4];
		System.arraycopy(message, 0, temp, 0, 4);
		message[4] = MemoryBank.EPC.getBankID();
		message[5] = (byte)0x02;
		message[6] = (byte)0x06;		
		byte[] data = DatatypeConvertor.hexStringToBytes(dataToWrite);
		System.arraycopy(data, 0, message, 7, data.length);
		IrysHhtMessage writeMessage = new IrysHhtMessage((byte) -126, message);
		sendMessage(writeMessage);
		byte[] responseMessage = readMessage();
		// readMessage does not wait, so the reply is polled for, about every 50 ms for up to 2 s.
		for (int i = 0; responseMessage == null && i < 40; i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
			responseMessage = readMessage();
		}
		// When polling gets no reply, the reader is disconnected, with any IOException ignored,
		// before the error is thrown.
		if (responseMessage == null) {
			try {
				this.disconnect();
			} catch (IOException e) {
			}
			throw new ReaderConnectionException("No reply from the reader to the tag write");
		}
		IrysHhtMessage response = new IrysHhtMessage(responseMessage);
		Log.e("[WriteMessage] Message: ", DatatypeConvertor.bytesToHexString(responseMessage));
		
		// The reader is disconnected after each answered write, so a later startScan or writeToTag
		// has to connect again.
		try {
			this.disconnect();
		} catch (IOException e) {
			throw new ReaderConnectionException(e);
		}
		
		// The first two payload bytes hold the count of tags written. Any non-zero count returns
		// 1, and zero returns 0.
		byte[] payload = response.getPayload();
		byte[] tempBuffer = new byte[2];

		tempBuffer[0] = payload[0];
		tempBuffer[1] = payload[1];
		int tagWrittenCount = DatatypeConvertor.bytesToInt(tempBuffer);
		Log.e("[WriteMessage] Tags written: ", tagWrittenCount + ""); 
		
		return tagWrittenCount > 0 ? 1 : 0;
	}
	
	
}
