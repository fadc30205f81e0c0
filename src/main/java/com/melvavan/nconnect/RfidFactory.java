package com.melvavan.nconnect;

import android.os.Environment;

import com.melvavan.nconnect.bluetooth.PlatformConnector;
import com.melvavan.nconnect.util.CipherUtils;
import com.melvavan.nconnect.util.LicenseExpiryException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

/**
 * Factory class which instantiates Reader connections
 * based on the required reader type.
 *  
 */
public class RfidFactory {

    private static RfidFactory _instance = null;
    private static final String ANDROID_LICENSE_FILE_PATH = "/Irys/config/lic.txt";
    private static final String LICENSE_FILE_NAME = "lic.txt";
    private Map<String, RfidReader> readers = new HashMap<String, RfidReader>();
    private String licStr;

    /**
     * Private constructor, singleton design pattern 
     */
    private RfidFactory(){        
    }

    /**
     * Internal method, decodes provided byte array and returns the decoded string.
     *
     * @param licBytes the encoded license bytes
     * @return the decoded license string
     * @throws UnsupportedEncodingException
     * @throws GeneralSecurityException
     */
    private String decodeLicenseString(byte[] licBytes) throws UnsupportedEncodingException, GeneralSecurityException {

        String decoded;

        String encoded = new String(licBytes);

        // Try Triple DES first and fall back to the other cipher.
        try {
            decoded = CipherUtils.getInstance().tripleDESDecrypt(encoded);
        }
        catch (GeneralSecurityException gse) {
            decoded = CipherUtils.getInstance().decrypt(encoded);
        }

        return decoded;


    }

    private String getAndroidLicenseString() throws IOException, GeneralSecurityException {

        File file = new File(Environment.getExternalStorageDirectory().getPath() + ANDROID_LICENSE_FILE_PATH);
        FileInputStream fis = new FileInputStream(file);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        while(fis.available() > 0) {
            baos.write(fis.read());
        }
        fis.close();

        return decodeLicenseString(baos.toByteArray());
    }

    /**
     * Returns the instance of RfidFactory. If none is instantiated, a new object
     * is instantiated and returned.
     * @return RfidFactory object.
     */
    public static RfidFactory getInstance(){
        if(_instance==null){
            _instance = new RfidFactory();
        }
        return _instance;
    }

    /**
     * Internal method, reads the license file and decodes it.
     *
     * @return the decoded string.
     * @throws IOException
     * @throws GeneralSecurityException
     */
    private String getLicenseString() throws IOException, GeneralSecurityException {

        File file = new File(LICENSE_FILE_NAME);
        FileInputStream fis = new FileInputStream(file);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        while(fis.available() > 0) {
            baos.write(fis.read());
        }
        fis.close();

        return decodeLicenseString(baos.toByteArray());
    }

    /**
     * Internal method, checks if provided license is valid for the specified
     * reader details and licence status.
     *
     * @param readerMake - the make of the reader
     * @param hostName - the name of the host device
     * @param platformName - the platform of the host device
     * @return true if licensed
     * @throws IOException
     * @throws GeneralSecurityException
     */
    private boolean hasValidLicense(String readerMake, String hostName, String platformName) throws IOException, GeneralSecurityException {

        String decodedLicStr;

        if (licStr != null && !("").equals(licStr)) {
            decodedLicStr = decodeLicenseString(licStr.getBytes());
        }
        else if (platformName.equalsIgnoreCase(PlatformConnector.AndroidConnector.getPlatformName()) && RfidReaderMake.resolve(readerMake).isLicensed()) {
            //On android platform by default search for the license in the following path.
            decodedLicStr = getAndroidLicenseString();
        }
        else if ((platformName.equalsIgnoreCase(PlatformConnector.WindowsConnector.getPlatformName()) || platformName.equalsIgnoreCase(PlatformConnector.MacConnector.getPlatformName())) && RfidReaderMake.resolve(readerMake).isLicensed()) {
            decodedLicStr = getLicenseString();   
        }
        else {
            //no license required.
            return true;
        }

        return decodedLicStr.toLowerCase().contains(hostName.toLowerCase());
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Gets a reader for the supplied make name, host name and platform name.
     *
     * @param readerMake - the make of the reader e.g. irys, impinj
     * @param hostName - the name of the host device
     * @param platformName - the platform of the host device e.g. android
     * @return the reader, cached per make and host name
     * @throws ReaderConnectionException
     * @throws LicenseExpiryException
     * @throws IOException
     * @throws GeneralSecurityException
     */
    public RfidReader getRfidReader(String readerMake, String hostName, String platformName) throws ReaderConnectionException, LicenseExpiryException, IOException, GeneralSecurityException{
        try {
            if(hostName == null) {
                throw new ReaderConnectionException("NULL is not a valid hostname.");
            }
            if(!hasValidLicense(readerMake, hostName, platformName)) {
                throw new LicenseExpiryException("You don't have a valid license for device '" + hostName + "'");
            }
            String readerID = readerMake + " : " + hostName;
            if(!readers.containsKey(readerID)) {
                RfidReader reader = RfidReaderMake.resolve(readerMake).getRfidReader(hostName, platformName);
                readers.put(readerID, reader);
                return reader;
            }
            else {
                return readers.get(readerID);
            }
        }
        catch(NullPointerException e) {
            e.printStackTrace();
            throw new ReaderConnectionException("Reader make '" + readerMake + "' not supported. Please select one of: " + RfidReaderMake.getAllSupportedMakes().toString());
        }
    }

    /**
     * Gets a reader for the supplied make name, host name and platform name.
     *
     * @param readerMake - the make of the reader e.g. irys, impinj
     * @param hostName - the name of the host device
     * @param platformName - the platform of the host device e.g. android
     * @param licenseFileStr - the encoded license string to use instead of the license file
     * @return the reader, cached per make and host name
     * @throws ReaderConnectionException
     * @throws LicenseExpiryException
     * @throws IOException
     * @throws GeneralSecurityException
     */
    public RfidReader getRfidReader(String readerMake, String hostName, String platformName, String licenseFileStr) throws ReaderConnectionException, LicenseExpiryException, IOException, GeneralSecurityException{

        this.licStr = licenseFileStr;
        return getRfidReader(readerMake, hostName, platformName);
    }

}
