/*
 * Each instance loads the install's AES-256 key once, in its constructor, creating and storing it
 * on first use; encryptData and decryptData then only use that key. A value decrypts only under
 * the key that made it, so clearing the app's preferences makes every earlier value unreadable.
 */
package com.evdarix.lib.mlkc.utilities.general;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the members' passwords with an AES key made on the device, at first use, and kept in the app's private
 * preferences. An encrypted value is Base64(IV + cipher text + GCM tag).
 */
public final class Cryptography {

    @NonNull
    public static final String cipherParams = "AES/GCM/NoPadding";

    private static final String PREFERENCES = "kcCryptography";
    private static final String KEY_PREFERENCE = "key";
    private static final int IV_LENGTH = 12;
    /**
     * The tag adds 16 bytes, so the stored form of "abc" is 12 + 3 + 16 = 31 bytes, which is 44
     * Base64 characters.
     */
    private static final int TAG_LENGTH_BITS = 128;

    @NonNull
    private final SecretKey key;

    public Cryptography(@NonNull Context context) {
        this.key = deviceKey(context);
    }

    public String encryptData(String data) throws Exception {
        final byte[] iv = new byte[IV_LENGTH];
        // A fresh random IV for each value, since GCM must never use one IV twice under the same
        // key.
        new SecureRandom().nextBytes(iv);
        final Cipher cipher = Cipher.getInstance(cipherParams);
        cipher.init(Cipher.ENCRYPT_MODE, this.key, new GCMParameterSpec(TAG_LENGTH_BITS, iv));
        final byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));

        final byte[] result = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
        System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }

    public String decryptData(String data) throws Exception {
        final byte[] bytes = Base64.decode(data, Base64.NO_WRAP);
        final Cipher cipher = Cipher.getInstance(cipherParams);
        // The first 12 bytes are the IV; doFinal checks the tag and throws if any byte was changed
        // or the key differs.
        cipher.init(Cipher.DECRYPT_MODE, this.key, new GCMParameterSpec(TAG_LENGTH_BITS, bytes, 0, IV_LENGTH));
        return new String(cipher.doFinal(bytes, IV_LENGTH, bytes.length - IV_LENGTH), StandardCharsets.UTF_8);
    }

    /**
     * Synchronized so that two instances made at once in one process cannot each generate and
     * store a different key.
     */
    @NonNull
    private static synchronized SecretKey deviceKey(@NonNull Context context) {
        final SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        final String stored = preferences.getString(KEY_PREFERENCE, null);
        if (stored != null) {
            return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
        }
        try {
            final KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            final SecretKey key = generator.generateKey();
            // commit writes before returning, so the key is stored before anything is encrypted
            // with it.
            preferences.edit().putString(KEY_PREFERENCE, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP)).commit();
            return key;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES is not available", e);
        }
    }

}
