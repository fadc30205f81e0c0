/*
 * Scans through readers built by RfidFactory, covering the serial, BLE and LLRP makes, and checks
 * what reaches one RfidEventListener. The listener appends tag data to tags and error texts to
 * errors. Each helper call clears the reader's listeners and registers this one. Serial makes take
 * their tags from the "rfid.standin.tags" system property, which is cleared after every test. BLE
 * readers go through an AndroidBleConnector service whose GATT connection is read by reflection,
 * and the LLRP makes talk to an LlrpReaderStandIn on loopback. Waiting uses TestBackend.waitFor,
 * which runs the main looper between checks.
 */
package com.melvavan.nconnect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.os.Looper;

import com.bravelia.rvermasons.AppTestRunner;
import com.bravelia.rvermasons.TestBackend;
import com.melvavan.nconnect.bluetooth.AndroidBleConnector;
import com.melvavan.nconnect.llrp.LlrpReaderStandIn;
import com.melvavan.nconnect.serial.irys.IrysHhtMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Scanning through the factory's readers on their stand-ins: tags reach the listener, errors reach handleError. */
@RunWith(AppTestRunner.class)
public class ReaderScanTest {

    /**
     * Synchronized because readers may deliver tags and errors from their own threads while the
     * test thread reads the lists.
     */
    private final List<String> tags = Collections.synchronizedList(new ArrayList<>());
    private final List<String> errors = Collections.synchronizedList(new ArrayList<>());

    /**
     * Upper-cases tag data so tags compare equal whatever hex case a reader reports.
     */
    private final RfidEventListener listener = new RfidEventListener() {
        private boolean enabled = true;

        public void handleData(String tagData, int rssi, int tagCount) {
            tags.add(tagData.toUpperCase());
        }

        public void handleError(String error) {
            errors.add(error);
        }

        public void handleReaderEvent(ReaderEvent event) {
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    };

    @After
    public void noTags() {
        // Cleared so tags set by one test don't feed the serial reader of the next.
        System.clearProperty("rfid.standin.tags");
    }

    private RfidReader reader(String make, String host) throws Exception {
        RfidReader reader = RfidFactory.getInstance().getRfidReader(make, host, "android", "");
        // Drops any listener already on the reader, so each event is recorded once, by this test's
        // listener.
        reader.removeAllListeners();
        reader.registerListener(listener);
        return reader;
    }

    @Test
    public void sledgeScanDeliversTheStandInTagsUntilStopped() throws Exception {
        // The sledge reader reports these comma-separated values as tags once scanning starts.
        System.setProperty("rfid.standin.tags", "5447303031,5447303032");
        RfidReader reader = reader("irys_sledge", "sledge");
        assertTrue(reader.connect());
        reader.setPower(20);
        reader.setScanSpeed(50);
        reader.setSession(RfidSession.TWO);
        assertTrue(reader.startScan());
        TestBackend.waitFor(() -> tags.size() == 2);
        assertEquals(Arrays.asList("5447303031", "5447303032"), tags);
        reader.stopScan();
        assertFalse(reader.isScanning());
        // A scan speed of 24 is refused: the reader accepts only values of 25 and up.
        try {
            reader.setScanSpeed(24);
            fail("duty cycle below 25 accepted");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void hhtReaderRefusesToConnectOnAnUnknownModel() throws Exception {
        try {
            // Under Robolectric the device model is "robolectric", for which no HHT serial port is
            // known, so starting a scan fails with that model named.
            reader("irys_hht", "hht").startScan();
            fail();
        } catch (ReaderConnectionException expected) {
            assertEquals("No Irys HHT serial port is known for device model 'robolectric'.", expected.getMessage());
        }
    }

    @Test
    public void bleServiceStartsWithBluetoothSwitchedOff() {
        // With Bluetooth off and BLE scanning unavailable, the service must still start and send
        // its connected broadcast first.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBleScanAlwaysAvailable(false);
        BluetoothAdapter.getDefaultAdapter().disable();
        Robolectric.buildService(AndroidBleConnector.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("NCONNECT_BLE_SERVICE_CONNECTED",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    /** The connector's open GATT connection. */
    private static BluetoothGatt gatt(AndroidBleConnector connector) {
        try {
            // Reads the private mBluetoothGatt field, since the connector offers no getter for it.
            Field field = AndroidBleConnector.class.getDeclaredField("mBluetoothGatt");
            field.setAccessible(true);
            return (BluetoothGatt) field.get(connector);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aBleReaderOfAnotherAddressConnectsToItsOwnDevice() throws Exception {
        AndroidBleConnector connector = Robolectric.buildService(AndroidBleConnector.class).create().get();
        // The second connect, to a different address, must replace the GATT connection rather than
        // keep the first device.
        reader("icard", "00:11:22:33:44:66").connect();
        reader("icard", "00:11:22:33:44:77").connect();
        assertEquals("00:11:22:33:44:77", gatt(connector).getDevice().getAddress());
    }

    @Test
    public void bleReaderGoneReachesHandleError() throws Exception {
        AndroidBleConnector connector = Robolectric.buildService(AndroidBleConnector.class).create().get();
        RfidReader reader = reader("icard", "00:11:22:33:44:66");
        reader.connect();
        TestBackend.waitFor(() -> gatt(connector) != null);
        BluetoothGatt gatt = gatt(connector);
        // Calls the connector's own GATT callback with a disconnected state, as the system would
        // on losing the device.
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, 0, BluetoothProfile.STATE_DISCONNECTED);
        // Exactly one error text reaches the listener.
        assertEquals(Arrays.asList("Disconnected from GATT server."), errors);
    }

    @Test
    public void llrpReadersDeliverTheTagsOfAnLlrpReaderOnLoopback() throws Exception {
        List<String> epcs = Arrays.asList("544730303100000000000000", "544730303200000000000000");
        try (LlrpReaderStandIn standIn = new LlrpReaderStandIn(epcs)) {
            // Both makes use the same LlrpReaderStandIn in turn; tags is emptied before each, so
            // each must deliver both EPCs on its own.
            for (String make : new String[] {"impinj", "motorola"}) {
                tags.clear();
                RfidReader reader = reader(make, "127.0.0.1");
                assertTrue(reader.startScan());
                TestBackend.waitFor(() -> tags.size() == 2);
                assertEquals(epcs, tags);
                // stopScan is expected to return false here.
                assertFalse(reader.stopScan());
            }
            // The requests must include the ROSpec setup messages and the teardown messages that
            // stopScan sends.
            assertTrue(standIn.requests.containsAll(Arrays.asList("SET_READER_CONFIG", "ADD_ROSPEC", "ENABLE_ROSPEC",
                    "START_ROSPEC", "DISABLE_ROSPEC", "DELETE_ROSPEC")));
        }
    }

    @Test
    public void llrpScanStartsAgainAfterTheReaderRefusedASetupStep() throws Exception {
        List<String> epcs = Arrays.asList("544730303100000000000000");
        try (LlrpReaderStandIn standIn = new LlrpReaderStandIn(epcs)) {
            // Refusal is one-shot: only the first ADD_ROSPEC gets an error reply.
            standIn.refused = "ADD_ROSPEC";
            RfidReader reader = reader("impinj", "127.0.0.1");
            try {
                reader.startScan();
                fail("refused ADD_ROSPEC accepted");
            } catch (ReaderConnectionException expected) {
            }
            // A second startScan must redo the setup and succeed, so the reader keeps no state
            // from the failed attempt that blocks it.
            assertTrue(reader.startScan());
            TestBackend.waitFor(() -> tags.size() == 1);
            assertEquals(epcs, tags);
            reader.stopScan();
        }
    }

    @Test
    public void hhtReplyKeepsItsWholePayload() {
        // Builds a frame from a command byte and a payload that includes a zero byte, then parses
        // it back; every payload byte must survive.
        byte[] payload = {0x30, 0x00, 0x54, 0x47};
        byte[] frame = new IrysHhtMessage((byte) 0x8B, payload).getBytes();
        assertArrayEquals(payload, new IrysHhtMessage(frame).getPayload());
    }
}
