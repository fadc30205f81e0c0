/*
 * Runs Bluetooth LE for a reader as an Android service: it finds nearby devices, opens a GATT
 * connection to one address and passes notified bytes to the attached BleRfidReader. Constructing
 * the instance registers it with PlatformConnector.AndroidConnector. onCreate obtains the adapter,
 * and onStart binds the service to itself and registers a receiver for its own GATT broadcasts.
 * Binding starts a timed scan, and each device it finds is sent out as a broadcast. After connect,
 * mGattCallback turns state changes into broadcasts, and mGattUpdateReceiver turns those into the
 * connected flag; once services are found it enables notifications on the matching characteristic
 * and hands changed values to the reader while the reader is scanning.
 */
package com.melvavan.nconnect.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.melvavan.nconnect.ReaderConnectionException;
import com.melvavan.nconnect.util.DatatypeConvertor;

import java.util.List;
import java.util.UUID;

public class AndroidBleConnector extends Service implements BleConnector {

    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private Handler mHandler;
    /**
     * Set by connect and reused by it when the same address is requested again; the write, read
     * and notification helpers return early while it is null.
     */
    private BluetoothGatt mBluetoothGatt;
    /**
     * Receives notified bytes, disconnect errors and ACTION_DATA_AVAILABLE payloads; it must be
     * set through setReader before a link drops or data arrives, because those paths call it
     * directly.
     */
    private BleRfidReader reader;

    /**
     * Changed only by mGattUpdateReceiver on the connected and disconnected broadcasts and by
     * disconnect; isConnected returns it, so it becomes true only after connect's attempt succeeds
     * and the broadcast is delivered.
     */
    private boolean connected = false;

    private final IBinder mBinder = new LocalBinder();

    private String mBluetoothDeviceAddress;

    public final static String ACTION_GATT_CONNECTED = "com.melvavan.bluetooth.le.ACTION_GATT_CONNECTED";
    public final static String ACTION_GATT_DISCONNECTED = "com.melvavan.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public final static String ACTION_GATT_SERVICES_DISCOVERED = "com.melvavan.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public final static String ACTION_DATA_AVAILABLE = "com.melvavan.bluetooth.le.ACTION_DATA_AVAILABLE";
    public final static String EXTRA_DATA = "com.melvavan.bluetooth.le.EXTRA_DATA";

    /**
     * Compared with UUID.toString(), which produces lower-case hex, so a characteristic matches
     * only when its full string equals this one exactly.
     */
    public static String HEART_RATE_MEASUREMENT = "0000ffe1-0000-1000-8000-00805f9b34fb";

    /**
     * Static, so it is shared by every instance; when several characteristics match during
     * discovery, it holds the last one found.
     */
    public static BluetoothGattCharacteristic TARGET_CHARACTERISTIC;

    private final String TAG = AndroidBleConnector.class.getName();
    /**
     * CONNECTING once connect starts an attempt, then CONNECTED or DISCONNECTED as
     * onConnectionStateChange reports.
     */
    private int mConnectionState = STATE_DISCONNECTED;

    /**
     * The values 0 and 2 equal the platform's disconnected and connected connection states, which
     * lets onConnectionStateChange compare newState with these constants directly.
     */
    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;


    /**
     * Chooses how ACTION_DATA_AVAILABLE payloads are handled: only 0x1 forwards them to the
     * reader, and any other value, such as the initial -1, drops them.
     */
    public byte currentAction = -1 ;

    private final static int REQUEST_ENABLE_BT = 1;

    private boolean mScanning;

    /**
     * Milliseconds a scan runs before the posted stop fires, that is ten seconds.
     */
    private static final long SCAN_PERIOD = 10000;

    /**
     * Set in onCreate when the device lacks the LE feature or has no adapter; scanLeDevice then
     * returns without scanning.
     */
    private boolean bluetoothNotSupported;

    // Code to manage Service lifecycle.
    private ServiceConnection serviceConnection  = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The self-bind made in onStart lands here, so every successful bind sends the
            // service-connected signal and starts a fresh scan.
            AndroidBleConnector.this.broadcastUpdate("NCONNECT_BLE_SERVICE_CONNECTED");
            scanLeDevice();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    /**
     * Runs when Android instantiates the service, before onCreate; it publishes this instance
     * through PlatformConnector.AndroidConnector so readers can reach it, and the log line reads
     * it back under the key Android.
     */
    public AndroidBleConnector() throws ReaderConnectionException {
        Log.d(TAG, "in android bluetooth Connector constructor");
        PlatformConnector.AndroidConnector.setBleConnector(this);
        Log.d(TAG, "Connector set to Map :"+PlatformConnector.AndroidConnector.getBleConnector("Android").toString());
    }

    @Override
    public void onCreate(){
        super.onCreate();
        System.out.println("[AndroidBleConnector] onCreate");
        // Created in onCreate, so it uses the service's main looper, and the scan stop posted by
        // scanLeDevice runs on that thread.
        mHandler = new Handler();
        // A missing LE feature only sets the flag; the adapter is still fetched below so the GATT
        // helpers can check it.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            bluetoothNotSupported = true;
        }

        //initialize bt.
        this.mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        this.mBluetoothAdapter = mBluetoothManager.getAdapter();
        // A null adapter also marks Bluetooth as unsupported, and connect then throws instead of
        // trying.
        if(mBluetoothAdapter==null){
            bluetoothNotSupported = true;
        }
    }

    @Override
    public void onStart(Intent intent, int startId){
        super.onStart(intent,startId);
        System.out.println("[AndroidBleConnector] onStart");
        // Binds to its own class with BIND_AUTO_CREATE; the resulting onServiceConnected callback
        // announces the bind and starts scanning.
        Intent gattServiceIntent = new Intent(this, getClass());
        bindService(gattServiceIntent, serviceConnection , BIND_AUTO_CREATE);
        // The GATT actions are this service's own broadcasts, so from Android 13 on no other app may send them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter(), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
        }
    }



    /**
     * Turns this service's own GATT broadcasts into state changes: it flips the connected flag,
     * sets up notifications and forwards data payloads.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            System.out.println("[AndroidBleConnector] Got intent action: "+action);
            if (ACTION_GATT_CONNECTED.equals(action)) {
                connected = true;
                System.out.println("[AndroidBleConnector] BroadcastReceiver :device connected");
            } else if (ACTION_GATT_DISCONNECTED.equals(action)) {
                connected = false;
                System.out.println("BroadcastReceiver :device disconnected");
            } else if (ACTION_GATT_SERVICES_DISCOVERED.equals(action)){
                System.out.println("BroadcastReceiver :services discovered");
                // mBluetoothGatt must already have been created by connect when this action
                // arrives.
                List<BluetoothGattService> gattServices = mBluetoothGatt.getServices();
                List<BluetoothGattCharacteristic> gattCharacteristics;
                if (gattServices != null) {
                    for (BluetoothGattService gattService : gattServices) {
                        gattCharacteristics= gattService.getCharacteristics();


                        // Every characteristic whose UUID matches gets notifications enabled,
                        // across all services, not just the first match.
                        for(BluetoothGattCharacteristic c:gattCharacteristics) {
                            if (c.getUuid().toString().equals(HEART_RATE_MEASUREMENT)) {
                                setCharacteristicNotification(c, true);
                                // actual characteristic we are reading data from
                                System.out.println("BroadcastReceiver :setting TARGET_CHARACTERISTIC");
                                AndroidBleConnector.TARGET_CHARACTERISTIC = c;
                            }

                        }
                    }
                }
                System.out.println("BroadcastReceiver :device SERVICES_DISCOVERED");
            } else if (ACTION_DATA_AVAILABLE.equals(action)) {
                System.out.println("[AndroidBleConnector] Got ACTION_DATA_AVAILABLE for currentAction: "+currentAction);
                Bundle bundle = intent.getExtras();
                // This is the hex string that broadcastUpdate puts in with a characteristic; when
                // the value was empty the extra is absent and this is null.
                String data = bundle.getString(EXTRA_DATA);
                // Only action 0x1 hands the payload to the reader as a string.
                switch (currentAction){
                    case 0x1:
                        reader.handleData(data);
                        break;
                }
            }
        }

        // Returns null until connect has created a GATT client.
        private List<BluetoothGattService> getSupportedGattServices() {
            if (mBluetoothGatt == null) return null;

            return mBluetoothGatt.getServices();
        }
    };


    /**
     * Lists exactly the four GATT actions the receiver handles, so no other action reaches it.
     */
    private IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_GATT_CONNECTED);
        intentFilter.addAction(ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(ACTION_DATA_AVAILABLE);

        return intentFilter;
    }


    /**
     * Starts a scan whose results go to mLeScanCallback, and posts its stop SCAN_PERIOD
     * milliseconds later on mHandler.
     */
    public void scanLeDevice() {
        // With no adapter, or with Bluetooth switched off, there is no scanner.
        if (bluetoothNotSupported || mBluetoothAdapter.getBluetoothLeScanner() == null) {
            return;
        }
        // The stop is posted before the scan starts, so each started scan is followed by a stop
        // ten seconds later that clears mScanning.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mScanning = false;
                mBluetoothAdapter.getBluetoothLeScanner().stopScan(mLeScanCallback);
            }
        }, SCAN_PERIOD);
        mScanning = true;
        mBluetoothAdapter.getBluetoothLeScanner().startScan(mLeScanCallback);
    }

    /**
     * Rebroadcasts each result, including repeated sightings of the same device, as
     * NCONNECT_BLE_DEVICE_DISCOVERED with extras Device Name and Device Address; the name may be
     * null when the device advertises none.
     */
    private ScanCallback mLeScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            BluetoothDevice device = result.getDevice();
            System.out.println("[AndroidBleService.mLeScanCallback] Found device: "+device.getAddress());
            final Intent intent = new Intent();
            intent.setAction("NCONNECT_BLE_DEVICE_DISCOVERED");
            intent.putExtra("Device Name", device.getName());
            intent.putExtra("Device Address", device.getAddress());
            AndroidBleConnector.this.sendBroadcast(intent);
        }

    };

    /**
     * Queues a write of the characteristic's current value; returns silently when there is no
     * adapter or no GATT client yet.
     */
    public void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if ((mBluetoothAdapter == null) || (mBluetoothGatt == null)) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }

        mBluetoothGatt.writeCharacteristic(characteristic);
    }


    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG,"[Android BLE service] : Bound Service");
        return mBinder;
    }


    @Override
    public void setReader(BleRfidReader reader){
        this.reader = reader;
    }


    @Override
    public void setHostname(String hostname){
        this.mBluetoothDeviceAddress = hostname;
    }


    /**
     * Gives clients bound in the same process direct access to the service object.
     */
    public class LocalBinder extends Binder {
        public AndroidBleConnector getService() {
            return AndroidBleConnector.this;
        }
    }

    /**
     * Starts an asynchronous descriptor read; the value arrives later in onDescriptorRead, which
     * only logs it.
     */
    public void getCharacteristicDescriptor(BluetoothGattDescriptor descriptor) {
        if ((mBluetoothAdapter == null) || (mBluetoothGatt == null)) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }

        mBluetoothGatt.readDescriptor(descriptor);
    }

    @Override
    public String getIdentifier(){
        return getBluetoothDevice(reader.getHostname()).getName();
    }

    /**
     * Notification needs both steps: the local call lets the client deliver notifications, and
     * writing the enable or disable value to the characteristic's descriptor with the UUID below
     * tells the remote side to start or stop sending them.
     */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if ((mBluetoothAdapter == null) || (mBluetoothGatt == null)) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        mBluetoothGatt.setCharacteristicNotification(characteristic,enabled);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
        if(enabled) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        } else {
            descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        }
        mBluetoothGatt.writeDescriptor(descriptor);
    }


    /**
     * Returns null only when there is no adapter; getRemoteDevice throws IllegalArgumentException
     * for a malformed address instead of returning null.
     */
    public BluetoothDevice getBluetoothDevice(String address) {
        if (mBluetoothAdapter == null) {
            return null;
        }
        return mBluetoothAdapter.getRemoteDevice(address);
    }

    /**
     * Sends a bare action with no extras; it is used for link-state changes and the
     * service-connected signal.
     */
    private void broadcastUpdate(final String action) {
        System.out.println("[AndroidBleConnector] Broadcasting intent: "+action);
        final Intent intent = new Intent(action);
        sendBroadcast(intent);
    }

    /**
     * Attaches the characteristic's value as a hex string from DatatypeConvertor under EXTRA_DATA;
     * a null or empty value sends the action without the extra, so receivers read null.
     */
    public void broadcastUpdate(final String action, final BluetoothGattCharacteristic characteristic) {
        final Intent intent = new Intent(action);

        final byte[] value = characteristic.getValue();
        if (value != null && value.length > 0) {

            final String hexValue = DatatypeConvertor.bytesToHexString(value, 0, value.length);
            intent.putExtra(EXTRA_DATA,hexValue);
            System.out.println("[AndroidBleConnector] Broadcasting intent: "+action+" | "+hexValue);

        }

        sendBroadcast(intent);
    }


    @Override
    public Boolean connect(String address) throws ReaderConnectionException {
        if (mBluetoothAdapter == null || address == null) {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            throw new ReaderConnectionException("Device - '"+address+"' not found. BluetoothAdapter not initialized or unspecified address.");
        }
        // Previously connected device.  Try to reconnect.
        if (mBluetoothGatt != null && address.equals(mBluetoothGatt.getDevice().getAddress())) {
            Log.d(TAG, "Trying to use an existing mBluetoothGatt for connection.");
            // The existing client is reused only for the same address; false means the platform
            // would not start the reconnect.
            if (mBluetoothGatt.connect()) {
                mConnectionState = STATE_CONNECTING;
                return true;
            } else {
                return false;
            }
        }
        final BluetoothDevice device = getBluetoothDevice(address);
        if (device == null) {
            Log.w(TAG, "Device not found.  Unable to connect.");
            throw new ReaderConnectionException("Device - '"+address+"' not found.  Unable to connect.");
        }
        // We want to directly connect to the device, so we are setting the autoConnect
        // parameter to false.
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        Log.d(TAG, "Trying to create a new connection: ");
        mConnectionState = STATE_CONNECTING;
        return true;
    }


    @Override
    public Boolean disconnect() throws ReaderConnectionException {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            connected=false;
            return true;
        }
        mBluetoothGatt.disconnect();
        connected=false;
        return true;
    }

    @Override
    public Boolean isConnected() {
        return connected;
    }




    /**
     * Receives the platform's GATT events for the client created by connect.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                            int newState) {
            // Once connected, it announces the link and then starts service discovery, whose
            // result comes to onServicesDiscovered.
            if (newState == STATE_CONNECTED) {
                mConnectionState = STATE_CONNECTED;
                broadcastUpdate(ACTION_GATT_CONNECTED);
                Log.i(TAG, "Connected to GATT server.");

                Log.i(TAG, "Attempting to start service discovery:" +
                        mBluetoothGatt.discoverServices());

            } else if (newState == STATE_DISCONNECTED) {
                // Once disconnected, it announces the drop and reports an error to the reader's
                // listeners; because disconnect() also leads here, a requested disconnect reaches
                // the listeners too.
                mConnectionState = STATE_DISCONNECTED;
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
                Log.i(TAG, "Disconnected from GATT server.");
                reader.raiseConnectionError("Disconnected from GATT server.");

            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            List<BluetoothGattCharacteristic> gattCharacteristics;
            // Only GATT_SUCCESS walks the services; any other status is logged and no
            // notifications are enabled.
            switch(status){
                case BluetoothGatt.GATT_SUCCESS :
                    Log.i(TAG,"--onServicesDiscovered called--");
                    System.out.println("BroadcastReceiver :services discovered");
                    List<BluetoothGattService> gattServices = mBluetoothGatt.getServices();

                    if (gattServices != null) {
                        for (BluetoothGattService gattService : gattServices) {
                            gattCharacteristics = gattService.getCharacteristics();

                            for (BluetoothGattCharacteristic c : gattCharacteristics) {
                                if (c.getUuid().toString().equals(HEART_RATE_MEASUREMENT)) {
                                    // Enables notifications on the match and keeps it in the
                                    // static TARGET_CHARACTERISTIC.
                                    setCharacteristicNotification(c, true);
                                    // actual characteristic we are reading data from
                                    TARGET_CHARACTERISTIC = c;
                                    if (TARGET_CHARACTERISTIC != null) {
                                        System.out.println("BroadcastReceiver :setting TARGET_CHARACTERISTIC");
                                    }
                                }

                            }
                        }
                    }

                    break;
                default:
                    Log.w(TAG,"onServicesDiscovered received: "+status);
                    System.out.println( "onServicesDiscovered received: "+status);

                    break;
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic,
                                         int status) {
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
                byte[] data = characteristic.getValue();
                if(data!=null && data.length > 0){
                    if(reader!=null && reader.isScanning()){
                        reader.handleDataBytes(data);
                    } else {
                        System.out.println("[AndroidBleConnector] Skipping data since scanner is not scanning.");
                    }
                }

        }



        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            Log.w(TAG,"--onDescriptorWrite--: "+status);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            Log.w(TAG,"----onDescriptorRead status: "+status);
            byte[] val = descriptor.getValue();
            if(val!=null) {
                Log.w(TAG, "----onDescriptorRead value: " + new String(val));
            }
        }


        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            Log.w(TAG,"--onReadRemoteRssi--: "+status);
        }


        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            Log.w(TAG,"--onReliableWriteCompleted--: "+status);

        }




    };


}
