/*
 * Decrypts Base64-encoded AES-CBC ciphertext with PKCS5 padding, using a key and IV given as UTF-8
 * strings, and returns the plaintext or null.
 */
package com.evdarix.lib.mlkc.utilities.general;

import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class KCObfuscator {

    @Nullable
    public static String decrypt(final String key, final String vector, @NonNull String encrypted) {
        try {
            // Once UTF-8 encoded, the IV must be 16 bytes and the key 16, 24 or 32 bytes;
            // otherwise init throws and the method returns null.
            final IvParameterSpec iv = new IvParameterSpec(vector.getBytes("UTF-8"));
            final SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            final byte[] original = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
            // The plaintext bytes are decoded with the platform default charset.
            return new String(original);
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        // Any failure ends here as null, including bad padding, invalid Base64 or a null key or
        // vector.
        return null;
    }

}
