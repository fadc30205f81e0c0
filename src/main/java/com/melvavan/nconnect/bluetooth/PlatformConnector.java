/*
 * Maps platform names to factories for Bluetooth connectors. Windows and mac build a new
 * RFCommBluetoothConnector on every call and keep it in the constant's field; their BLE lookup
 * returns null. Android hands out connectors that were set earlier through the package-private
 * setters, and throws until they are set. Enum constants are singletons, so these connector fields
 * are shared by every caller on a platform.
 */
package com.melvavan.nconnect.bluetooth;

import com.melvavan.nconnect.ReaderConnectionException;

import java.util.HashMap;
import java.util.Map;

public enum PlatformConnector {
    WindowsConnector("windows"){
        public BluetoothConnector getConnector(String hostname) throws ReaderConnectionException {
            BluetoothConnector created = new RFCommBluetoothConnector(hostname);
            // The field then holds the connector made by the most recent call, whatever its
            // hostname.
            connector = created;
            return created;
        }
        public BleConnector getBleConnector(String hostname) throws ReaderConnectionException {
            return null;
        }
    },
    MacConnector("mac"){
        public BluetoothConnector getConnector(String hostname)  throws ReaderConnectionException {
            BluetoothConnector created =  new RFCommBluetoothConnector(hostname);
            connector = created;
            return created;
        }
        public BleConnector getBleConnector(String hostname) throws ReaderConnectionException {
            return null;
        }
    },
    AndroidConnector("android"){

        public BluetoothConnector getConnector(String hostname)  throws ReaderConnectionException {
            if(connector==null)
                throw new ReaderConnectionException("Android bluetooth service is not initialised");
            return connector;
        }

        @Override
        public BleConnector getBleConnector(String hostname) throws ReaderConnectionException {
            if(bleConnector==null)
                throw new ReaderConnectionException("Android bluetooth service is not initialised");
            // Each lookup overwrites the hostname on the one shared BLE connector, so the last
            // caller's hostname is the one it holds.
            bleConnector.setHostname(hostname);
            return bleConnector;
        }
    };

    BluetoothConnector connector;
    BleConnector bleConnector;
    String platformName;
    /**
     * Filled by the static block after all constants exist, keyed by their lowercase names.
     */
    public static Map<String, PlatformConnector> connectorMap = new HashMap<>();

    static{
        for(PlatformConnector connector : values()){
            connectorMap.put(connector.getPlatformName(), connector);
        }
    }
    PlatformConnector(String platformName){
        this.platformName = platformName;
    }

    public String getPlatformName(){
        return this.platformName;
    }

    abstract public BluetoothConnector getConnector(String hostname)  throws ReaderConnectionException;

    abstract public BleConnector getBleConnector(String hostname) throws ReaderConnectionException;

    /**
     * On Android this must run before getConnector succeeds; on windows and mac the next
     * getConnector replaces the value.
     */
    void setConnector(BluetoothConnector con){
        connector=con; 
    }


    void setBleConnector(BleConnector con){
        bleConnector=con; 
    }

    public static BluetoothConnector getPlatformConnector(String hostname, String platform) throws ReaderConnectionException {
        // The name is lowercased, so "Windows" finds WindowsConnector. An unknown or null platform
        // fails with NullPointerException rather than ReaderConnectionException.
        return connectorMap.get(platform.toLowerCase()).getConnector(hostname);
    }

    public static BleConnector getPlatformBleConnector(String hostname, String platform) throws ReaderConnectionException {
        return connectorMap.get(platform.toLowerCase()).getBleConnector(hostname);
    }
}
