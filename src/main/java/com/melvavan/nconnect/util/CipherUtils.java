package com.melvavan.nconnect.util;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decodes licence text (Base64 of the cipher text). The licence keys are not part of this source
 * tree, so this class holds none: every decode fails with an InvalidKeyException and no licence
 * validates.
 */
public class CipherUtils {

    private static CipherUtils _instance = null;

    /** Triple DES key of the licence issuer; not in this tree. */
    private final byte[] tripleDesKey = null;
    /** AES key of the licence issuer; not in this tree. */
    private final byte[] aesKey = null;

    private CipherUtils() {
    }

    public static synchronized CipherUtils getInstance() {
        if (_instance == null) {
            _instance = new CipherUtils();
        }
        return _instance;
    }

    public String tripleDESDecrypt(String encoded) throws GeneralSecurityException {
        return decode("DESede/ECB/PKCS5Padding", "DESede", tripleDesKey, encoded);
    }

    public String decrypt(String encoded) throws GeneralSecurityException, UnsupportedEncodingException {
        return decode("AES/ECB/PKCS5Padding", "AES", aesKey, encoded);
    }

    private String decode(String transformation, String algorithm, byte[] key, String encoded) throws GeneralSecurityException {
        if (key == null) {
            throw new InvalidKeyException("No " + algorithm + " licence key is available");
        }
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, algorithm));
        byte[] plain;
        try {
            plain = cipher.doFinal(Base64.getMimeDecoder().decode(encoded.trim()));
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("Licence text is not Base64", e);
        }
        return new String(plain);
    }
}
