/*
 * Drives a BLE RFID reader by polling with inventory commands and parsing the framed replies.
 * startScan calls initializeScanning, which waits for the shared BLE characteristic and clears the
 * receive buffers. startProcessing then starts a thread that writes one inventory frame every 50
 * ms. Replies arrive through handleDataBytes (raw bytes) or handleData (hex text). Each buffers
 * the data in a static field, cuts off one length-prefixed frame, and parses it on a new thread
 * that sends each tag's hex to the listeners. stopProcessing ends polling, and terminateScanning
 * also clears the shared characteristic.
 */
package com.melvavan.nconnect.bluetooth.irys;

import android.bluetooth.BluetoothGattCharacteristic;

import com.melvavan.nconnect.ReaderConnectionException;
import com.melvavan.nconnect.RfidEventListener;
import com.melvavan.nconnect.bluetooth.AndroidBleConnector;
import com.melvavan.nconnect.bluetooth.BleRfidReader;
import com.melvavan.nconnect.util.DatatypeConvertor;

import java.io.IOException;
import java.util.ArrayList;

public class ChafonICardReader extends BleRfidReader implements Runnable {

    /**
     * Read by the polling thread on each loop pass.
     */
    private volatile boolean stopped = false;
    /**
     * run exits once this field points at another thread, so calling startProcessing again leaves
     * only the newest poller running.
     */
    private volatile Thread processor;

    public ChafonICardReader(String hostname, String platform) throws ReaderConnectionException {
        super(hostname, platform);
    }
    public static final byte GET_READER_INFO_COMMAND = 0x21;
    private static byte[] GET_READER_INFO = {4, (byte)0xFF,GET_READER_INFO_COMMAND, 0x19, (byte)0x95};


    private static byte[] SET_POWER = {5, (byte)(0x00 & 0xff), 0x2F, 0x1A, 0, 0};

    public static final byte INVENTORY_G2_COMMAND = 0x01;
    /**
     * A static array, rewritten in place on every inventoryG2 call. All ten bytes are passed to
     * setValue, including bytes left over from earlier frames past the CRC.
     */
    private static byte[] INVENTORY_G2 = {0x00, (byte)(0x00 & 0xff), INVENTORY_G2_COMMAND, 0x04, (byte)0,0 ,0,0, 0, 0};
    /**
     * Static, so every instance uses the same address; it defaults to 0.
     */
    public static byte comAddress;

    public static long CmdTime=500;

    @Override
    public int getPower() {
        return 0;
    }

    @Override
    public void setPower(int power) {}

    @Override
    public int getBatteryLevel() throws ReaderConnectionException {
        return 0;
    }

    @Override
    public Boolean link() throws ReaderConnectionException {
        throw new ReaderConnectionException("This feature is not available for the current device.");
    }

    @Override
    public Boolean dislink() throws IOException, ReaderConnectionException {
        throw new ReaderConnectionException("This feature is not available for the current device.");
    }

    @Override
    public int writeToTag(String data) throws ReaderConnectionException {
        return 0;
    }

    @Override
    public Boolean readTag(ArrayList<String> tagDatas) throws ReaderConnectionException {
        // Always throws, so the base readTag search path never runs for this reader. isSearching
        // stays false, and stopScan always goes through terminateScanning.
        throw new ReaderConnectionException("This feature is not available for the current device.");
    }

    // Writes the CRC of the first length bytes into the two bytes that follow them
    public static void getCRC(byte[] data, int length){
        // Reflected CRC-16 with initial value 0xFFFF, shifted out low bit first and stored low
        // byte first. The array needs length + 2 entries, and any exception is swallowed, leaving the
        // CRC bytes unwritten.
        int crcReg = 0xFFFF;
        try
        {
            for (int i = 0; i < length; i++)
            {
                crcReg ^= data[i]&0xFF;
                for (int j = 0; j < 8; j++)
                {
                    int trg = crcReg & 0x01;
                    crcReg =crcReg >> 1;
                    if (trg != 0) crcReg ^= 0x8408;
                }
            }
            data[length] =  (byte) (crcReg &0xFF);
            data[length + 1] =  (byte) ( (crcReg >> 8) &0xFF);
        }
        catch (Exception e) { }
    }

    @Override
    protected boolean initializeScanning() throws IOException, ReaderConnectionException {
        System.out.println( "[ChafonICardReader.initializeScanning] Inside initializeScanning" );

        // Busy-waits in 500 ms steps, with no timeout, until the BLE connector has set the
        // characteristic or the thread is interrupted.
        while(AndroidBleConnector.TARGET_CHARACTERISTIC ==null){
            try{
                Thread.sleep(500l);
            } catch(InterruptedException e){
                Thread.currentThread().interrupt();
                return false;
            }
        }

        System.out.println( "[ChafonICardReader.initializeScanning] TARGET_CHARACTERISTIC is NOT null so proceed to start scan" );

        // Clearing the static buffers keeps leftover bytes from an earlier scan from being joined
        // to new replies.
        this.stopped = false;
        receivedDataString = "";
        receivedDataBytes = null;
        return true;
    }

    public void inventoryG2(
            byte QValue,
            byte Session,
            byte AdrTID,
            byte LenTID,
            byte TIDFlag
    ){
        // The inherited connector must be an AndroidBleConnector; any other type throws
        // ClassCastException here.
        AndroidBleConnector con = (AndroidBleConnector)connector;
        INVENTORY_G2[0] = 0x00; //len
        INVENTORY_G2[1] = (byte)(comAddress & 0xFF); //address
        INVENTORY_G2[2] = INVENTORY_G2_COMMAND; // cmd
        INVENTORY_G2[3] = QValue;   //data[0]
        INVENTORY_G2[4] = Session;   //data[1]
        // The length byte counts the bytes after itself. With TIDFlag 0 the CRC goes into bytes 5
        // and 6, so the frame is 7 bytes and byte 0 is 6. With a TID request it is 9 bytes and
        // byte 0 is 8.
        if (TIDFlag == 0)
        {
            INVENTORY_G2[0] = 0x06;
            getCRC(INVENTORY_G2, 5);
        }
        else
        {
            INVENTORY_G2[0] = 0x08;
            INVENTORY_G2[5] = AdrTID;   //data[2]
            INVENTORY_G2[6] = LenTID;   //data[3]
            getCRC(INVENTORY_G2, 7);
        }
        // terminateScanning may clear the shared characteristic at any time; this round is then
        // skipped.
        BluetoothGattCharacteristic target = AndroidBleConnector.TARGET_CHARACTERISTIC;
        if (target == null) return;
        target.setValue(INVENTORY_G2);
        con.currentAction = 1;
        con.writeCharacteristic(target);
    }

    @Override
    protected void startProcessing() {
        // Set before the thread starts, so startScan returns true.
        setScanning(true);
        this.stopped = false;
        this.processor = new Thread(this, this.getIdentifier()+"-processor");
        this.processor.start();
    }

    @Override
    public void run() {
        // Sends one inventory roughly every 50 ms until stopProcessing or terminateScanning sets
        // stopped, or a newer processor thread replaces this one.
        while(!stopped && Thread.currentThread() == processor){
            // Fixed parameters: TIDFlag is 0, so every round sends the short 7-byte frame.
            byte QValue = 0x04;
            byte Session = 0x00;
            byte AdrTID = 0x00;
            byte LenTID = 0x00;
            byte TIDFlag = 0x00;
            inventoryG2(QValue,Session,AdrTID,LenTID,TIDFlag);
            try{
                Thread.sleep(50l);
            }catch(InterruptedException e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void handleData(String data) {
        // Hex text has two characters per byte. A buffer starting "05" needs 2*5+2 = 12 characters
        // for the whole frame. Only one frame is cut per call, so a second complete frame waits
        // for the next call.
        receivedDataString = receivedDataString + data;
        int currLen = receivedDataString.length();
        if(currLen > 2){
            String msgLenStr = receivedDataString.substring(0, 2);
            int msgLen = 2*Integer.parseInt(msgLenStr, 16) + 2;
            if(msgLen <= currLen){
                String msgStr = receivedDataString.substring(0, msgLen);
                MessageParser mp = new MessageParser(msgStr);
                if(receivedDataString.length() > msgLen){
                    receivedDataString = receivedDataString.substring(msgLen);
                }else{
                    receivedDataString = "";
                }
                Thread mpt = new Thread(mp);
                // Each frame is parsed on its own thread, so listener calls may overlap or arrive
                // out of order.
                mpt.start();
            }
        }
    }

    private class MessageParser implements Runnable{
        private String messageString;
        public MessageParser(String msg){
            this.messageString = msg;
        }
        @Override
        public void run() {
            try {
                // Counts the bytes after the length byte. Type is byte 2, status is byte 3, the
                // tag count is byte 5, and tag records start at byte 6 (character 12).
                int dataLen = (messageString.length() - 2) / 2;
                int type = Integer.parseInt(messageString.substring(4, 6), 16);
                int status = Integer.parseInt(messageString.substring(6, 8), 16);
                // Other types or statuses are dropped, and any parse error is silently ignored.
                if (type == 1 && (status == 1 || status == 2 || status == 3 || status == 4))
                {
                    int cardNum = Integer.parseInt(messageString.substring(10, 12), 16);
                    if (cardNum > 0) {
                        // Removes five header bytes (bytes 1 to 5) and the two CRC bytes. A length
                        // byte of 0x0F leaves 8 bytes of tag records.
                        int recLen = dataLen - 7;
                        String tagDatasAll = messageString.substring(12, (12 + (recLen * 2)));
                        ArrayList<String> tagDatas = getTagList(tagDatasAll, cardNum);
                        for (String tagData : tagDatas){
                            for (RfidEventListener listener : listeners){
                                listener.handleData(tagData, 1, 0);
                            }
                        }
                    }
                }
            }catch (Exception ignore){

            }
        }
    }


    public static String receivedDataString = "";
    public ArrayList<String> getTagList(String dataMsg, int cardNum){
        ArrayList<String> tagDatas = new ArrayList<String>();
        int cursor = 0;
        // Each record is one hex length byte, that many data bytes, and one more byte that is
        // skipped. For example, "02ABCD7F" yields "ABCD". The loop is driven by the text length,
        // not by cardNum.
        while(cursor < dataMsg.length()){
            int recLen = 2 * Integer.parseInt(dataMsg.substring(cursor, cursor+2), 16);
            cursor = cursor + 2;
            String tagData = dataMsg.substring(cursor, cursor+recLen);
            tagDatas.add(tagData);
            cursor = cursor + recLen + 2;
        }
        return tagDatas;
    }

    private class MessageBytesParser implements Runnable{
        private byte[] messageBytes;
        public MessageBytesParser(byte[] msgBytes){
            this.messageBytes = msgBytes;
        }
        /**
         * Copies from byte 6, where the tag records begin.
         */
        private byte[] extractEpcHexBytes(byte[] msgBytes, int epcHexLen){
            byte[] epcBytes = new byte[epcHexLen];
            System.arraycopy(msgBytes, 6, epcBytes, 0, epcHexLen);
            return epcBytes;
        }
        @Override
        public void run() {
            try {
                int msgLen = messageBytes.length;
                // An 18-byte frame gives 16 here and 9 record bytes, copied from bytes 6 through
                // 14.
                int dataLen = msgLen - 2;
                byte type = messageBytes[2];
                byte status = messageBytes[3];
                if (type == 1 && (status == 1 || status == 2 || status == 3 || status == 4))
                {
                    // Masked so that counts above 127 stay positive.
                    int cardNum = messageBytes[5] & 0xFF;
                    if (cardNum > 0) {
                        int epcHexLen = dataLen - 7;
                        byte[] tagDataAllBytes = extractEpcHexBytes(messageBytes, epcHexLen);
                        ArrayList<String> tagDatas = getTagList(tagDataAllBytes, cardNum);
                        for (String tagData : tagDatas){
                            for (RfidEventListener listener : listeners){
                                listener.handleData(tagData, 1, 0);
                            }
                        }
                    }
                }
            }catch (Exception ignore){

            }
        }
    }

    public static byte[] receivedDataBytes;
    public ArrayList<String> getTagList(byte[] tagDataAllBytes, int cardNum){
        ArrayList<String> tagDatas = new ArrayList<String>();
        int cursor = 0;
        while(cursor < tagDataAllBytes.length){
            // A signed byte: a length above 127 turns negative, and the array allocation throws;
            // the caller's catch swallows that.
            int recLen = tagDataAllBytes[cursor]; //already in decimal
            cursor = cursor + 1;
            byte[] tagDataBytes = new byte[recLen];
            System.arraycopy(tagDataAllBytes, cursor, tagDataBytes, 0, recLen);
            String tagData = DatatypeConvertor.bytesToHexString(tagDataBytes);
            System.out.println("[ChafonICardReader] Tag: "+tagData);
            tagDatas.add(tagData);
            // Skips the data and one trailing byte per record, matching the text version.
            cursor = cursor + recLen + 1;
        }
        return tagDatas;
    }

    @Override
    public void handleDataBytes(byte[] data) {
        // Appends to the static buffer, so partial frames from several BLE notifications are
        // joined before parsing.
        if(receivedDataBytes == null){
            receivedDataBytes = new byte[data.length];
            System.arraycopy(data, 0, receivedDataBytes, 0, data.length);
        }else{
            byte[] newReceivedDataBytes = new byte[receivedDataBytes.length + data.length];
            System.arraycopy(receivedDataBytes, 0, newReceivedDataBytes, 0, receivedDataBytes.length);
            System.arraycopy(data, 0, newReceivedDataBytes, receivedDataBytes.length, data.length);

            receivedDataBytes = new byte[newReceivedDataBytes.length];
            System.arraycopy(newReceivedDataBytes, 0, receivedDataBytes, 0, receivedDataBytes.length);
        }


        int currLen = receivedDataBytes.length;
        // At least two bytes must be buffered. The frame length is the unsigned first byte plus
        // one: a first byte of 0x11 needs 18 bytes.
        if(currLen > 1){
            byte msgLenByte = receivedDataBytes[0]; //used as unsigned byte
            int msgLen = (msgLenByte & 0xFF) + 1;
            if(msgLen <= currLen){
                byte[] msgBytes = new byte[msgLen];
                System.arraycopy(receivedDataBytes, 0, msgBytes, 0, msgLen);

                MessageBytesParser mbp = new MessageBytesParser(msgBytes);

                if(receivedDataBytes.length > msgLen){

                    System.out.println("[ChafonICardReader] Temp length: "+(receivedDataBytes.length-msgLen));
                    byte[] temp = new byte[receivedDataBytes.length-msgLen];
                    System.arraycopy(receivedDataBytes, msgLen, temp, 0, receivedDataBytes.length-msgLen);

                    receivedDataBytes = new byte[temp.length];
                    System.arraycopy(temp, 0, receivedDataBytes, 0, receivedDataBytes.length);
                }else{
                    // Only one frame is removed per call; any bytes after it stay buffered for the
                    // next notification.
                    receivedDataBytes = null;
                }
                Thread mpt = new Thread(mbp);
                mpt.start();
            }
        }
    }

    @Override
    protected void stopProcessing() {
        // The polling thread notices this after its current 50 ms sleep at most.
        this.stopped = true;
    }

    @Override
    protected boolean terminateScanning() throws IOException {
        this.stopped = true;

        // A later initializeScanning waits until the connector sets the characteristic again, and
        // an inventory round already under way skips its write.
        AndroidBleConnector.TARGET_CHARACTERISTIC = null;

        System.out.println( "[ChafonICardReader.terminateScanning] setting TARGET_CHARACTERISTIC to null" );

        setScanning(false);
        // Always true, so the base stopScan then calls stopProcessing and waits 500 ms.
        return true;
    }
}
