/*
 * Checks which RfidReader class RfidFactory builds for each make name, and how it handles
 * licences. Makes that need no licence each give their own reader type when the licence string is
 * empty. Licensed makes fail with FileNotFoundException naming the licence path when none is
 * given, and with GeneralSecurityException when a given text can't be decoded. An unknown make
 * fails with ReaderConnectionException.
 */
package com.melvavan.nconnect;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bravelia.rvermasons.AppTestRunner;
import com.melvavan.nconnect.bluetooth.AndroidBleConnector;
import com.melvavan.nconnect.bluetooth.irys.ChafonICardReader;
import com.melvavan.nconnect.hht.AiHtT4RfidReader;
import com.melvavan.nconnect.hht.U9000HhtRfidReader;
import com.melvavan.nconnect.llrp.impinj.ImpinjRfidReader;
import com.melvavan.nconnect.llrp.motorola.MotorolaRfidReader;
import com.melvavan.nconnect.serial.irys.IrysHhtReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.FileNotFoundException;
import java.security.GeneralSecurityException;

@RunWith(AppTestRunner.class)
public class RfidFactoryTest {

    /**
     * Used as the host of the BLE and licensed makes.
     */
    private static final String MAC = "00:11:22:33:44:55";

    private RfidReader get(String make, String host, String licence) throws Exception {
        // Every call asks for the "android" platform.
        return RfidFactory.getInstance().getRfidReader(make, host, "android", licence);
    }

    @Test
    public void unlicensedMakesGiveAReaderOnTheirStandIn() throws Exception {
        // Creates the BLE connector service before the icard reader is requested.
        Robolectric.buildService(AndroidBleConnector.class).create();
        assertTrue(get("irys_hht", "hht", "") instanceof IrysHhtReader);
        assertTrue(get("irys_sledge", "sledge", "") instanceof AiHtT4RfidReader);
        assertTrue(get("irys_sledge2", "sledge2", "") instanceof U9000HhtRfidReader);
        // "IMPINJ" in capitals still gives ImpinjRfidReader, so this make is matched regardless of
        // case.
        assertTrue(get("IMPINJ", "127.0.0.1", "") instanceof ImpinjRfidReader);
        assertTrue(get("motorola", "127.0.0.1", "") instanceof MotorolaRfidReader);
        assertTrue(get("icard", MAC, "") instanceof ChafonICardReader);
    }

    @Test
    public void licensedMakesAreRefusedWithoutALicence() throws Exception {
        for (String make : new String[] {"irys", "irys_swing", "irys_baton", "vanch"}) {
            try {
                get(make, MAC, "");
                fail(make + " given without a licence file");
            } catch (FileNotFoundException expected) {
                assertTrue(expected.getMessage().contains("/Irys/config/lic.txt"));
            }
            try {
                get(make, MAC, "bGljZW5jZSBmb3IgMDA6MTE6MjI6MzM6NDQ6NTU=");
                fail(make + " given with a licence that can't be decoded");
            } catch (GeneralSecurityException expected) {
                // no licence key is held, so no licence text decodes
            }
        }
        // Even a make that needs no licence rejects a licence text it can't decode.
        try {
            get("irys_sledge", "sledge", "any licence text");
            fail("a licence string given applies to every make");
        } catch (GeneralSecurityException expected) {
        }
    }

    @Test
    public void unknownMakeIsNotSupported() throws Exception {
        try {
            get("acme", MAC, "");
            fail();
        } catch (ReaderConnectionException expected) {
            // The message begins with the make as given.
            assertTrue(expected.getMessage().startsWith("Reader make 'acme' not supported"));
        }
    }
}
