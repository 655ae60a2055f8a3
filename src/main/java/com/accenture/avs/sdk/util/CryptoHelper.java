package com.accenture.avs.sdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES helper for values the server sends encrypted (AES/CBC/PKCS5Padding, Base64 text).
 */
public class CryptoHelper {

    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public SecretKey getSecretKey(byte[] key) {
        return new SecretKeySpec(key, ALGORITHM);
    }

    /**
     * Decrypts the Base64 text with the key and the 16-byte iv; throws when the text is not valid
     * for that key.
     */
    public String decrypt(SecretKey key, String encrypted, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] plain = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
