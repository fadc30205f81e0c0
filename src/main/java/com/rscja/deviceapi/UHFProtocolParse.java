/*
 * Builds command frames for a UHF reader and reads its replies, passing most encoding and checking
 * to paired DeviceAPI send and receive calls. For each operation, a getXxxSendData method
 * validates its arguments, asks DeviceAPI for an encoded buffer and unwraps it with getSendData.
 * The matching parse method hands the reply bytes back to DeviceAPI and reads the status it
 * reports. DeviceAPI buffers share one layout: byte 0 is a status where 0 means success, byte 1 is
 * the payload length, and the payload starts at byte 2. Tag records are decoded by
 * parserUhfTagBuff_EPC_TID_USER, and callers share one instance from getInstance.
 */
package com.rscja.deviceapi;

import android.util.Log;

import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.deviceapi.interfaces.IUHFProtocolParse;
import com.rscja.utility.StringUtility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

public class UHFProtocolParse implements IUHFProtocolParse {

	/**
	 * Protected rather than private so subclasses can be built, though getInstance itself only
	 * ever creates this base class.
	 */
	protected UHFProtocolParse() {

	}

	private static UHFProtocolParse single = null;

	// 静态工厂方法
	public static UHFProtocolParse getInstance() {
		// Double-checked locking: the outer test skips the lock once the instance exists, and the
		// inner test stops two threads that both saw null from each creating one.
		if (single == null) {
			synchronized (UHFProtocolParse.class) {
				if (single == null) {
					single = new UHFProtocolParse();
				}
			}
		}

		return single;
	}

	/**
	 * Hook for subclasses to supply another DeviceAPI; methods that call DeviceAPI.getInstance()
	 * directly do not pass through it.
	 */
	protected DeviceAPI getDeviceAPI() {
		return DeviceAPI.getInstance();
	}

	private String TAG = "DeviceAPI_UHF..Parse";
	/**
	 * Constant false, so every PrintLog overload does nothing and the hex formatting inside them
	 * is never run.
	 */
	private final boolean isDebug = false;

	protected void PrintLog(String msg) {
		if (isDebug)
			Log.d(TAG, msg);
	}

	protected void PrintLog(byte[] frame) {
		if (isDebug) {
			PrintLog(StringUtility.bytes2HexString2(frame, frame.length));
		}
	}

	protected void PrintLog(byte[] frame, int len) {
		if (isDebug) {
			PrintLog(StringUtility.bytes2HexString2(frame, len));
		}
	}

	/**
	 * Strips the status and length header from a DeviceAPI buffer, e.g. {0, 3, a, b, c} gives {a,
	 * b, c}. A non-zero status gives null. The length is masked to 0..255, and if it runs past the
	 * buffer, copyOfRange pads the result with zero bytes.
	 */
	public byte[] getSendData(byte[] data) {
		if (data == null || data[0] != 0)
			return null;
		return Arrays.copyOfRange(data, 2, 2 + (data[1] & 0xff));
	}

	public boolean parseBeepData(byte[] inData) {
		if (inData == null)
			return false;

		// Success is only a return code of 0 from DeviceAPI; any other code gives false.
		int result = getDeviceAPI().UHFBTSetBeepRecvData(inData,
				inData.length);
		if (result == 0) {
			return true;
		}
		return false;
	}

	/**
	 * These frames are complete precomputed hex strings and are returned as they are, without
	 * going through DeviceAPI or getSendData.
	 */
	public byte[] getBeepSendData(boolean isBeep) {
		if (isBeep)
			return StringUtility
					.hexString2Bytes("A55A000AE40301EC0D0A");

		return StringUtility
				.hexString2Bytes("A55A000AE40300ED0D0A");
	}

	@Override
	public byte[] getScanBarcodeSendData() {

		return StringUtility
				.hexString2Bytes("A55A0009E402EF0D0A");
	}

	public byte[] parseBarcodeData(byte[] inData) {
		if (inData == null)
			return null;

		// Null input gives null; otherwise the decoded bytes come straight from DeviceAPI
		// unchanged.
		return getDeviceAPI().UHFBTOpen2DRecvData(inData, inData.length);
	}

	@Override
	public byte[] getBatterySendData() {
		return StringUtility
				.hexString2Bytes("A55A0009E401EC0D0A");
	}

	@Override
	public int parseBatteryData(byte[] inData) {

		// -1 marks null input; any other value is whatever DeviceAPI reports.
		if (inData == null)
			return -1;

		return getDeviceAPI().UHFBTGetPowerValueRecvData(inData, inData.length);
	}

	@Override
	public byte[] getWriteSendData(String accessPwd, int filterBank, int filterPtr, int filterCnt, String filterData,
			int writeBank, int writePtr, int writeCnt, String writeData) {

		byte[] pwd = StringUtility.hexString2Bytes(accessPwd);
		if (pwd == null || pwd.length != 4) {
			throw new IllegalArgumentException("accessPwd illegal !");
		}
		if (writeBank < 0 || writePtr < 0 || writeCnt < 0) {
			throw new IllegalArgumentException("bank or ptr or cnt error !");
		}

		byte[] writeDataBytes = StringUtility.hexString2Bytes(writeData);
		// s is writeCnt divided by 8 and rounded up, e.g. writeCnt 9 gives s 2, so writeData must
		// decode to at least 2 bytes.
		int s = writeCnt / 8 + (writeCnt % 8 == 0 ? 0 : 1);
		if (writeDataBytes.length < s) {
			throw new IllegalArgumentException("writeData cnt error!");
		}

		int ptr = writePtr;
		int cnt = writeCnt;
		byte[] tempFilterData;
		// A filterCnt of 0 means no filter: bank, pointer and count are forced to 1, 0 and 0,
		// filterData is ignored and a one-byte zero array stands in for it. A negative filterCnt
		// falls to the else branch and is rejected there.
		if (filterCnt == 0) {
			tempFilterData = new byte[1];
			filterBank = 1;
			filterCnt = 0;
			filterPtr = 0;
		} else {
			if (filterBank < 0 || filterPtr < 0 || filterCnt < 0) {
				throw new IllegalArgumentException("filterBank or filterPtr or filterCnt error!");
			}

			tempFilterData = StringUtility.hexString2Bytes(filterData);
			if (tempFilterData == null || tempFilterData.length == 0) {
				throw new IllegalArgumentException("filterCnt error !");
			}

			s = filterCnt / 8 + (filterCnt % 8 == 0 ? 0 : 1);
			if (tempFilterData.length < s) {
				throw new IllegalArgumentException("filterCnt error 2!");
			}
		}

		// Bank and count are cast to char for DeviceAPI; negative values were already rejected, so
		// the casts never wrap a negative number.
		return getSendData(DeviceAPI.getInstance().UHFWriteDataSendData(pwd, (char) filterBank,
				filterPtr, filterCnt, tempFilterData, (char) writeBank, ptr,
				(char) cnt, writeDataBytes));
	}

	@Override
	public boolean parseWriteData(byte[] inData) {
		// Unlike parseBeepData, an empty or null reply throws instead of returning false.
		if (inData == null || inData.length == 0) {
			throw new IllegalArgumentException("inData is null!");
		}

		PrintLog(inData);

		if (DeviceAPI.getInstance().UHFWriteDataRecvData(inData, inData.length) == 0) {
			return true;
		}

		return false;
	}

	@Override
	public byte[] getReadSendData(String accessPwd, int filterBank, int filterPtr, int filterCnt, String filterData,
			int readBank, int readPtr, int readCnt) {

		byte[] pwd = StringUtility.hexString2Bytes(accessPwd);
		if (pwd == null || pwd.length != 4) {
			throw new IllegalArgumentException("accessPwd illegal !");
		}
		if (readBank < 0 || readPtr < 0 || readCnt < 0) {
			throw new IllegalArgumentException("bank or ptr or cnt error !");
		}

		byte[] tempFilterData;
		if (filterCnt == 0) {
			tempFilterData = new byte[1];
			filterBank = 1;
			filterCnt = 0;
			filterPtr = 0;
		} else {
			if (filterBank < 0 || filterPtr < 0 || filterCnt < 0) {
				throw new IllegalArgumentException("filterBank or filterPtr or filterCnt error!");
			}

			tempFilterData = StringUtility.hexString2Bytes(filterData);
			if (tempFilterData == null || tempFilterData.length == 0) {
				throw new IllegalArgumentException("filterData cannot be empty!");
			}

			int s = filterCnt / 8 + (filterCnt % 8 == 0 ? 0 : 1);
			if (tempFilterData.length < s) {
				throw new IllegalArgumentException("filterCnt error !");
			}
		}

		return getSendData(DeviceAPI.getInstance().UHFReadDataSendData(pwd, (char) filterBank,
				filterPtr, filterCnt, tempFilterData, (char) readBank, readPtr,
				(char) readCnt));

	}

	@Override
	public String parseReadData(byte[] inData) {
		if (inData == null || inData.length == 0) {
			throw new IllegalArgumentException("inData is null!");
		}
		byte[] data = DeviceAPI.getInstance().UHFReadDataRecvData(inData, inData.length);

		PrintLog(data);

		// Null is returned when DeviceAPI gives no buffer or a non-zero status; the payload after
		// the two header bytes becomes the hex result.
		if (data == null || data[0] != 0) {
			return null;
		}

		int len = data[1] & 0xff;
		PrintLog("len=" + len);

		byte[] readData = Arrays.copyOfRange(data, 2, 2 + len);
		return StringUtility.bytes2HexString2(readData, readData.length);
	}

	@Override
	public byte[] getLockSendData(String accessPwd, int filterBank, int filterPtr, int filterCnt, String filterData,
			String lockCode) {
		byte[] pwd = StringUtility.hexString2Bytes(accessPwd);
		byte[] lock = StringUtility.hexString2Bytes(lockCode);

		if (pwd == null || pwd.length != 4) {
			throw new IllegalArgumentException("accessPwd illegal !");
		}
		// lockCode must decode to exactly 3 bytes, which is the 6-hex-digit form generateLockCode
		// produces.
		if (lock == null || lock.length != 3) {
			throw new IllegalArgumentException("lockCode error !");
		}

		byte[] tempFilterData;
		if (filterCnt == 0) {
			tempFilterData = new byte[1];
			filterBank = 1;
			filterCnt = 0;
			filterPtr = 0;
		} else {
			if (filterBank < 0 || filterPtr < 0 || filterCnt < 0) {
				throw new IllegalArgumentException("filterBank or filterPtr or filterCnt error!");
			}

			tempFilterData = StringUtility.hexString2Bytes(filterData);
			if (tempFilterData == null || tempFilterData.length == 0) {
				throw new IllegalArgumentException("ufilterData cannot be empty!");
			}

			int s = filterCnt / 8 + (filterCnt % 8 == 0 ? 0 : 1);
			if (tempFilterData.length < s) {
				throw new IllegalArgumentException("filterCnt error !");
			}
		}

		return getSendData(DeviceAPI.getInstance().UHFLockTagSendData(pwd, (char) filterBank,
				filterPtr, filterCnt, tempFilterData, lock));
	}

	@Override
	public boolean parseLockData(byte[] inData) {
		if (inData == null || inData.length == 0) {
			throw new IllegalArgumentException("inData is null!");
		}

		int result = DeviceAPI.getInstance()
				.UHFLockTagRecvData(inData, inData.length);
		return result == 0 ? true : false;
	}

	@Override
	public String generateLockCode(ArrayList<Integer> lockType,
			int locakValue) {
		// An empty lockType list or a locakValue outside 16, 32, 48 and 64 is rejected before any
		// bits are set.
		if (lockType == null || lockType.size() == 0) {
			throw new IllegalArgumentException();
		}
		if (locakValue != 16
				&& locakValue != 32
				&& locakValue != 48
				&& locakValue != 64) {
			throw new IllegalArgumentException();
		}

		// each lock type owns two action bits in the low ten bits and two mask bits in the high ten bits
		int lockCode = 0;
		// Each entry adds its bits with OR, so duplicate entries change nothing and values other
		// than 16, 32, 48, 64 and 80 are skipped. Example: lockType [16] with locakValue 48 sets
		// bits 9, 8, 18 and 19, which is 0xC0300 and gives "0C0300".
		for (Integer value : lockType) {
			switch (value) {
			case 16:
				switch (locakValue) {
				case 16:
					lockCode |= (0x01 << 9);
					break;
				case 48:
					lockCode |= (0x01 << 9);
					lockCode |= (0x01 << 8) | (0x01 << 18);
					break;
				case 64:
					lockCode |= (0x01 << 8) | (0x01 << 18);
					break;

				default:
					break;
				}
				// This bit is set for every accepted locakValue, so with 32, which sets no other
				// bit, [16] gives 0x80000 and "080000".
				lockCode |= (0x01 << 19);
				break;
			case 32:
				switch (locakValue) {
				case 16:
					lockCode |= (0x01 << 7);
					break;
				case 48:
					lockCode |= (0x01 << 7);
					lockCode |= (0x01 << 6) | (0x01 << 16);
					break;
				case 64:
					lockCode |= (0x01 << 6) | (0x01 << 16);
					break;

				default:
					break;
				}
				lockCode |= (0x01 << 17);
				break;
			case 48:
				switch (locakValue) {
				case 16:
					lockCode |= (0x01 << 5);
					break;
				case 48:
					lockCode |= (0x01 << 5);
					lockCode |= (0x01 << 4) | (0x01 << 14);
					break;
				case 64:
					lockCode |= (0x01 << 4) | (0x01 << 14);
					break;

				default:
					break;
				}
				lockCode |= (0x01 << 15);
				break;
			case 64:
				switch (locakValue) {
				case 16:
					lockCode |= (0x01 << 3);
					break;
				case 48:
					lockCode |= (0x01 << 3);
					lockCode |= (0x01 << 2) | (0x01 << 12);
					break;
				case 64:
					lockCode |= (0x01 << 2) | (0x01 << 12);
					break;

				default:
					break;
				}
				lockCode |= (0x01 << 13);
				break;
			case 80:
				switch (locakValue) {
				case 16:
					lockCode |= (0x01 << 1);
					break;
				case 48:
					lockCode |= (0x01 << 1);
					lockCode |= (0x01 << 0) | (0x01 << 10);
					break;
				case 64:
					lockCode |= (0x01 << 0) | (0x01 << 10);
					break;

				default:
					break;
				}
				lockCode |= (0x01 << 11);
				break;
			default:
				break;
			}
		}
		String hex = Integer.toHexString(lockCode).toUpperCase();

		// The highest bit used is 19, so hex has at most 5 digits and is always left-padded to 6,
		// e.g. "80200" becomes "080200". If every entry is skipped, 0 gives "000000".
		if (hex.length() != 6) {
			hex = "000000".substring(hex.length()) + hex;
		}

		return hex;
	}

	@Override
	public byte[] getKillSendData(String password, int filterBank, int filterPtr, int filterCnt,
			String filterData) {
		// The kill password follows the same 4-byte rule and the same filter handling as the read,
		// write and lock builders.
		byte[] pwd = StringUtility.hexString2Bytes(password);
		if (pwd == null || pwd.length != 4) {
			throw new IllegalArgumentException("accessPwd illegal !");
		}

		byte[] tempFilterData;
		if (filterCnt == 0) {
			tempFilterData = new byte[1];
			filterBank = 1;
			filterCnt = 0;
			filterPtr = 0;
		} else {
			if (filterBank < 0 || filterPtr < 0 || filterCnt < 0) {
				throw new IllegalArgumentException("filterBank or filterPtr or filterCnt error!");
			}

			tempFilterData = StringUtility.hexString2Bytes(filterData);
			if (tempFilterData == null || tempFilterData.length == 0) {
				throw new IllegalArgumentException("filterData cannot be empty!");
			}

			int s = filterCnt / 8 + (filterCnt % 8 == 0 ? 0 : 1);
			if (tempFilterData.length < s) {
				throw new IllegalArgumentException("filterCnt error !");
			}
		}
		return getSendData(DeviceAPI.getInstance().UHFKillTagSendData(pwd, (char) filterBank,
				filterPtr, filterCnt, tempFilterData));
	}

	@Override
	public boolean parseKillData(byte[] inData) {
		if (inData == null || inData.length == 0) {
			throw new IllegalArgumentException("inData is null!");
		}

		int result = DeviceAPI.getInstance().UHFKillTagRecvData(inData, inData.length);
		return result == 0 ? true : false;
	}

	@Override
	public byte[] getPowerSendData() {
		return getSendData(DeviceAPI.getInstance().UHFGetPowerSendData());
	}

	@Override
	public int parseGetPowerData(byte[] inData) {
		if (inData == null || inData.length == 0) {
			throw new IllegalArgumentException();
		}

		byte[] data = DeviceAPI.getInstance().UHFGetPowerRecvData(inData, inData.length);
		// Fails with -1 on a missing buffer, a non-zero status or a buffer with no byte after the
		// header; otherwise byte 2 is read unsigned, giving 0..255.
		if (data == null || data.length <= 2
				|| data[0] != 0) {
			return -1;
		}

		return data[2] & 0xff;
	}

	@Override
	public byte[] setPowerSendData(int power) {
		// Only 1 to 30 inclusive is accepted. The constant 1 is passed unchanged as the first
		// DeviceAPI argument.
		if (power < 1 || power > 30) {
			throw new IllegalArgumentException();
		}

		return getSendData(DeviceAPI.getInstance().UHFSetPowerSendData(
				(char) 1, (char) power));
	}

	@Override
	public boolean parseSetPowerData(byte[] inData) {
		if (inData == null || inData.length == 0) {
			throw new IllegalArgumentException();
		}

		int result = DeviceAPI.getInstance().UHFSetPowerRecvData(inData,
				inData.length);
		return result == 0 ? true : false;
	}

	@Override
	public byte[] getInventorySingleTagSendData() {
		return getSendData(DeviceAPI.getInstance().UHFInventorySingleSendData());
	}

	@Override
	public UHFTAGInfo parseInventorySingleTagData(byte[] inData) {
		if (inData == null || inData.length == 0) {
			throw new IllegalArgumentException();
		}

		byte[] data = DeviceAPI.getInstance().UHFInventorySingleRecvData(inData,
				inData.length);
		PrintLog(data);
		if (data == null || data.length <= 0 || data[0] != 0) {
			return null;
		}

		// The payload is one tag record. A zero length gives an empty array, which the record
		// parser rejects with IllegalArgumentException.
		byte[] tempData = Arrays.copyOfRange(data, 2, 2 + (data[1] & 0xff));
		return parserUhfTagBuff_EPC_TID_USER(tempData);
	}

	@Override
	public byte[] getStopInventorySendData() {
		return getSendData(DeviceAPI.getInstance().UHFStopInventorySendData());
	}

	@Override
	public boolean parseStopInventoryData(byte[] inData) {
		if (inData == null || inData.length == 0) {
			throw new IllegalArgumentException();
		}

		int result = DeviceAPI.getInstance().UHFStopInventoryRecvData(inData,
				inData.length);
		return result == 0 ? true : false;
	}

	@Override
	public byte[] getReadTagSendData() {
		return getSendData(DeviceAPI.getInstance().UHFGetTagsDataSendData());
	}

	@Override
	public ArrayList<UHFTAGInfo> parseReadTagData_EPC(byte[] inData) {
		if (inData == null || inData.length == 0) {
			throw new IllegalArgumentException();
		}

		byte[] data = DeviceAPI.getInstance().UHFGetTagsDataRecvData(inData,
				inData.length);
		ArrayList<UHFTAGInfo> list = new ArrayList<UHFTAGInfo>();
		if (data != null) {
			// The status byte is not checked here. Records are cut from the hex text, with each
			// byte taken as two characters, so start 6 is byte 3.
			String datastr = StringUtility.bytes2HexString2(data, data.length);
			// The count is a signed byte, so a value above 127 is negative and the loop does not
			// run.
			int num = data[2];

			int start = 6;
			int end = 0;
			for (int i = 0; i < num; i++) {
				UHFTAGInfo uhf = new UHFTAGInfo();

				end = start + 2;
				if (end > datastr.length()) {
					break;
				}

				start = end;
				// The two hex characters just passed are the record's length byte. For example
				// "04" makes the EPC the next 8 characters, and parsing stops as soon as a record
				// would run past the text.
				end = start + Integer.parseInt(datastr.substring(start - 2, end), 16) * 2;
				if (end > datastr.length()) {
					break; // 越界退出
				}

				String code = datastr.substring(start, end);
				uhf.setEPC(code);

				list.add(uhf);

				start = end;
			}
		}

		// An empty result is reported as null, not as an empty list.
		if (list.size() > 0) {
			return list;
		}

		return null;
	}

	@Override
	public ArrayList<UHFTAGInfo> parseReadTagDataEPC_TID_USER(byte[] inData) {
		if (inData == null || inData.length == 0) {
			throw new IllegalArgumentException();
		}

		byte[] data = DeviceAPI.getInstance().UHFGetTagsDataRecvData(inData,
				inData.length);
		PrintLog("parseReadTagDataEPC_TID_USER  data[0]" + (data == null ? "null" : String.valueOf(data[0])));
		ArrayList<UHFTAGInfo> list = new ArrayList<UHFTAGInfo>();
		if (data != null && data[0] == 0) {
			// len covers the header and the payload. A buffer shorter than that is treated as a
			// failed reply and gives null.
			int len = (data[1] & 0xff) + 2;
			PrintLog("parseReadTagDataEPC_TID_USER len:" + len);
			if (data.length < len) {
				return null;
			}
			data = Arrays.copyOfRange(data, 2, len);

			PrintLog("parseReadTagDataEPC_TID_USER Data:");
			PrintLog(data, data.length);

			int start = 0;
			int end = 0;
			// Inside the payload, byte 2 holds the record count and records begin at byte 3. Each
			// record is one unsigned length byte followed by that many bytes.
			int num = data[(start + 2)];
			start = 3;
			for (int i = 0; i < num; i++) {
				int recordLen = data[start] & 0xff;
				// Example: a length byte 5 at index 3 gives a record at indexes 4..8, and the next
				// length byte is read at index 9. The loop ends early if the buffer runs out
				// before num records, and a length of 0 makes the record parser throw.
				end = start + 1 + recordLen;
				if (end > data.length) {
					break;
				}
				UHFTAGInfo info = parserUhfTagBuff_EPC_TID_USER(Arrays
						.copyOfRange(data, start + 1, end));
				if (info != null) {
					list.add(info);
				}

				if (end >= data.length) {
					break;
				}

				start = end;
			}
		}

		if (list.size() > 0) {
			return list;
		}

		return null;
	}

	@Override
	public byte[] getStartInventoryTagSendData() {
		return getSendData(getDeviceAPI().UHFInventorySendData());
	}

	@Override
	public boolean parseStartInventoryTagData(byte[] inData) {
		// The reply is not examined at all. The method blocks the caller for about half a second
		// and returns true even if the sleep is interrupted.
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public byte[] getVersionSendData() {
		return getSendData(getDeviceAPI().UHFGetSoftwareVersionSendData());
	}

	@Override
	public byte[] getProtocolSendData() {
		// The protocol getter and setter, and their parsers, return null or false without
		// contacting DeviceAPI.
		return null;
	}

	@Override
	public String parseVersionData(byte[] inData) {
		if (inData == null || inData.length == 0) {
			throw new IllegalArgumentException();
		}

		byte[] data = getDeviceAPI().UHFGetSoftwareVersionRecvData(inData,
				inData.length);
		if (data != null && data[0] == 0) {
			byte[] version = Arrays.copyOfRange(data, 2, 2 + data[1]);
			// The version bytes are turned into text with the platform default charset.
			return new String(version);
		}

		return null;
	}

	@Override
	public boolean parseGetProtocolData(byte[] inData) {
		return false;
	}

	@Override
	public byte[] getFrequencyModeSendData() {
		return getSendData(getDeviceAPI().UHFGetRegionSendData());
	}

	@Override
	public byte parseGetFrequencyModeData(byte[] inData) {
		// There is no null check here, so null inData throws NullPointerException. Byte 2 is
		// returned as a signed byte, which means a mode byte of 0xFF looks the same as the -1
		// failure value.
		byte[] result = getDeviceAPI().UHFGetRegionRecvData(inData,
				inData.length);
		if (result != null && result[0] == 0) {
			return result[2];
		}

		return -1;
	}

	@Override
	public boolean parseSetFrequencyModeData(byte[] inData) {

		int result = getDeviceAPI().UHFSetRegionRecvData(inData,
				inData.length);
		return result == 0;
	}

	@Override
	public boolean parseSetProtocolData(byte[] inData) {
		return false;
	}
	
	@Override
	public byte[] setProtocolSendData(int protocol) {
		return null;
	}
	
	@Override
	public byte[] setFrequencyModeSendData(int mode) {
		// The mode is cast to char and passed on without a range check; the constant 1 is passed
		// unchanged.
		return getSendData(getDeviceAPI().UHFSetRegionSendData(
				(char) 1, (char) mode));
	}
	
	@Override
	public byte[] getTemperatureSendData() {
		return getSendData(getDeviceAPI().UHFGetTemperatureSendData());
	}

	@Override
	public int parseTemperatureRecvData(byte[] inData) {
		if (inData == null || inData.length == 0) {
			throw new IllegalArgumentException();
		}

		byte[] data = getDeviceAPI().UHFGetTemperatureRecvData(inData, inData.length);
		if (data != null && data[0] == 0) {
			// Bytes 2 and 3 are read as a big-endian value in hundredths of a degree and truncated
			// to whole degrees, e.g. 0x0BB8 = 3000 gives 30. A failure gives -1, which cannot be
			// told apart from a real -1.
			byte[] build = new byte[] { data[2], data[3] };
			return Integer.valueOf(StringUtility.bytes2HexString2(build,
					build.length), 16)
					/ 100;
		}

		return -1;
	}

	/**
	 * Reads one tag record laid out as 2 PC bytes, then the EPC, an optional 12-byte TID, optional
	 * user data and 2 RSSI bytes at the end. Fields that do not fit are left unset.
	 */
	protected UHFTAGInfo parserUhfTagBuff_EPC_TID_USER(byte[] data) {
		if (data == null || data.length == 0) {
			throw new IllegalArgumentException();
		}

		UHFTAGInfo uhf = new UHFTAGInfo();
		int len = data.length;
		byte[] bt = null;
		byte[] rssiData = null;

		int start = 0;
		int pos = 2;
		byte[] temp = Arrays.copyOfRange(data, start, pos);

		int PC = 0;
		// Byte 0 is taken as the low byte and byte 1 as the high byte. With {0x30, 0x00}, PC is
		// 48, 48 >> 3 is 6, and the EPC is 12 bytes at indexes 2..13, so pos becomes 14. A short
		// record makes copyOfRange pad the EPC with zeros.
		PC = temp[0] & 0xFF | (temp[1] & 0xFF) << 8;
		uhf.setPc(StringUtility.bytes2HexString2(temp, temp.length));
		start = pos;
		pos = ((PC >> 3) & 0xFFFF) * 2 + 2;
		bt = Arrays.copyOfRange(data, start, pos);

		uhf.setEPC(StringUtility.bytes2HexString2(bt, bt.length));

		String tid = "";
		start = pos;
		pos = start + 12;// TID

		// A TID is read only when at least 12 bytes follow the EPC.
		if (len >= pos) {
			bt = Arrays.copyOfRange(data, start, pos);
			if (bt != null && bt.length > 0) {
				tid = StringUtility.bytes2HexString2(bt, bt.length);
				uhf.setTid(tid);
			}
			
			start = pos;
			pos = len - 3;
			// With 4 or more bytes after the TID, all but the last 2 are user data and the last 2
			// are the RSSI. For example, len 30 with the TID ending at 26 gives user bytes 26..27
			// and RSSI bytes 28..29. With 2 or 3 bytes left, the RSSI is the first two of them and
			// no user data is set.
			if (pos > start) {
				bt = Arrays.copyOfRange(data, start, len - 2);
				if (bt != null && bt.length > 0) {
					String use = StringUtility.bytes2HexString2(bt, bt.length);
					uhf.setUser(use);
				}
				rssiData = Arrays.copyOfRange(data, len - 2, len);
			} else {
				pos = start + 2;
				if (len >= pos) {
					rssiData = Arrays.copyOfRange(data, start, pos);
				}
			}
		} else {
			// Without a TID, the RSSI is the 2 bytes right after the EPC, and it is left unset if
			// fewer remain.
			pos = start + 2;
			if (len >= pos) {
				rssiData = Arrays.copyOfRange(data, start, pos);
			}
		}

		if (rssiData != null) {
			// The 16-bit value is subtracted from 65535 and read in tenths. Bytes FF 9C give
			// 65436, so 99 tenths, 9.9 and "-9.90". Results outside the open range 0 to 200, such
			// as bytes 00 00 giving 6553.5, become "N/A". DecimalFormat uses the default locale's
			// decimal separator.
			int rssiTenths = 65535 - Integer.parseInt(
					StringUtility.bytes2HexString2(rssiData, rssiData.length), 16);
			float rssi = rssiTenths / 10.0f;
			boolean inRange = rssi < 200 && rssi > 0;
			uhf.setRssi(inRange ? ("-" + new DecimalFormat("##0.00")
					.format(rssi)) : "N/A");
		}

		return uhf;
	}

}
