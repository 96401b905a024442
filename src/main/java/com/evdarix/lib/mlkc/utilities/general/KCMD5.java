/*
 * Hashes a string with MD5 and returns the 16-byte digest as a 32-character lowercase hex string.
 */
package com.evdarix.lib.mlkc.utilities.general;

import androidx.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class KCMD5 {

    @NonNull
    public static String encode(@NonNull final String string) {
        try {
            final MessageDigest md = MessageDigest.getInstance("MD5");
            try {
                // UTF-8 is tried first so the same text gives the same hash on every device; the
                // platform default charset is only a fallback.
                md.update(string.getBytes("UTF-8"));
            } catch (final UnsupportedEncodingException ignored) {
                md.update(string.getBytes());
            }
            final byte[] bytes = md.digest();
            final StringBuilder sb = new StringBuilder();
            for (final byte b : bytes) {
                // Masking with 0xFF maps negative bytes into 0..255, so -1 becomes "ff". The loop
                // pads single digits, so 0x0A becomes "0a".
                String hex = Integer.toHexString(b & 0xFF);
                while (hex.length() < 2) {
                    hex = "0" + hex;
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (final NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable, so callers get an empty string instead of an
        // exception.
        return "";
    }

}
