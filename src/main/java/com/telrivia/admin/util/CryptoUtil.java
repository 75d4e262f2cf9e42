/*
 * Encrypts and decrypts strings with AES. The key's UTF-8 bytes are used directly as the AES key.
 */
package com.telrivia.admin.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with a 16-byte key; the cipher text is Base64 (NO_WRAP). null stays
 * null.
 */
public class CryptoUtil {

    public static String encrypt(String key, String text) {
        if (text == null) {
            return null;
        }
        try {
            // Encryption failures are rethrown as IllegalStateException. For example, a key whose
            // UTF-8 form is not 16, 24 or 32 bytes fails here.
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns null for text that is not this key's cipher text.
     */
    public static String decrypt(String key, String text) {
        if (text == null) {
            return null;
        }
        try {
            // The text is Base64-decoded first, then decrypted, then read back as UTF-8.
            byte[] out = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The string is turned into bytes with no hashing, so its byte length must already be a
        // valid AES key size.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }

}
