/*
 * Irys baton reader: builds its duty-cycle command from the scan speed, accepts only even message
 * lengths above 10, and passes the tag from the first comma field to enabled listeners.
 */
package com.melvavan.nconnect.bluetooth.irys;

import com.melvavan.nconnect.ReaderConnectionException;
import com.melvavan.nconnect.RfidEventListener;

import java.io.IOException;

public class IrysBatonReader extends IrysBluetoothRfidReader {

    public IrysBatonReader(String hostname, String platform) throws ReaderConnectionException {
        super(hostname, platform);
    }

    @Override
    protected byte[] getDutyCycleBytes() {
        int scanSpeed = this.getScanSpeed();
        // A scan speed of 25 gives "Txc,100,75\r".
        return ("Txc,"+scanSpeed*4+","+(100-scanSpeed)+"\r").getBytes();
    }

    @Override
    protected boolean isValidMessageLength(int msgLen){
        return msgLen > 10 && msgLen%2 == 0;
    }

    @Override
    protected void handleDataMsg(String data) throws IOException {
        String[] splitBySequence = data.split(",");
        String firstPart = splitBySequence[0];
        // Drops the first 4 and last 5 characters of the first field; a field shorter than 9
        // characters throws.
        String rfid = firstPart.substring(4, firstPart.length()-5);
        //Handle the data to extract the RFID and ignore the sequence
        System.out.println("[IrysBatonReader.handleDataMsg] Got message: "+data);
        // Holds the listeners lock while notifying; only enabled listeners receive the tag.
        synchronized (listeners){
            for (RfidEventListener listener : listeners){
                if(listener.isEnabled()){
                    listener.handleData(rfid, 0, 0);
                }
            }
        }

    }
}
