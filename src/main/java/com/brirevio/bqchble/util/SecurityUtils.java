/*
 * Encrypts and decrypts strings for local storage with AES-CBC under the fixed KEY, and computes
 * MD5 hex digests. encryption puts a fresh random 16-byte IV before the ciphertext and
 * Base64-encodes the whole, and decryption splits that layout back apart. Only values produced by
 * encryption can be read back. Null and empty values map to empty strings both ways. Decryption
 * turns any failure into an empty string, while encryption and md5 throw IllegalStateException.
 */
package com.brirevio.bqchble.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地保存值的加解密(AES/CBC，随机IV放在密文前面)和md5
 */
public class SecurityUtils {
    /**
     * Must be 16, 24 or 32 bytes for AES; changing it makes values already stored decrypt to an
     * empty string.
     */
    private static final byte[] KEY = "BqchBleLocalKey!".getBytes(StandardCharsets.UTF_8);
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * 加密，null和""返回""
     */
    public static String encryption(String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        try {
            byte[] iv = new byte[16];
            // A new IV per call makes the same plaintext encrypt differently each time, so stored
            // ciphertexts cannot be compared for equality.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            // Layout is 16 IV bytes, then ciphertext. Example: a 5-byte value pads to one 16-byte
            // block, giving 32 bytes, which is 44 Base64 characters.
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 解密，null、""或无法解密的值返回""
     */
    public static String decryption(String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        try {
            byte[] in = Base64.decode(value, Base64.NO_WRAP);
            // Input no longer than the IV holds no cipher block, so it is rejected before the
            // cipher is set up.
            if (in.length <= 16) {
                return "";
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(in, 0, 16));
            // Reads the IV from the first 16 bytes and decrypts the rest; a wrong key or damaged
            // data usually fails padding and falls to the catch.
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * md5，32位小写十六进制(UTF-8)
     */
    public static String md5(String value) {
        if (value == null) {
            // null is hashed as the empty string, so md5(null) equals md5 of an empty string.
            value = "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
