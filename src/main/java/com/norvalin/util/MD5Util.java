/*
 * Hashes a string's UTF-8 bytes with MD5 and spells the 16-byte digest in hex; any failure, a null
 * argument included, comes out as IllegalStateException.
 */
package com.norvalin.util;

import java.security.MessageDigest;

/**
 * MD5 of a text (UTF-8) as 32 lower-case hex digits.
 */
public class MD5Util {

    public static String MD5Encode(String origin) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(origin.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking gives 0..255, so a byte of -1 prints as ff, and %02x pads 10 to 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
