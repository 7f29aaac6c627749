/*
 * Encrypts and decrypts strings with AES. Both public methods build a fresh cipher through cipher
 * and differ only in the mode and in which side of the Base64 step they take.
 */
package com.calrezo.hmapisdkv1.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with the key's UTF-8 bytes (16 characters), cipher text in Base64 without line breaks.
 */
public class AesUtils {

    public static String encryptString(String plain, String key) throws GeneralSecurityException {
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Reverses encryptString; a wrong key or altered text usually fails the padding check and
     * throws GeneralSecurityException.
     */
    public static String decryptString(String encrypted, String key) throws GeneralSecurityException {
        byte[] bytes = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key's UTF-8 bytes must be 16, 24 or 32 long or init throws. A 3-byte plain text pads
        // to one 16-byte block, which becomes 24 Base64 characters.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}
