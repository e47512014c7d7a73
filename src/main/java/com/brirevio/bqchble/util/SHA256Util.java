/*
 * Computes SHA-256 digests of strings encoded as UTF-8, or of raw bytes, and renders them as 64
 * lowercase hex characters. The string overload delegates to the byte overload.
 */
package com.brirevio.bqchble.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256摘要，输出64位十六进制字符串
 */
public class SHA256Util {

    /**
     * 字符串按UTF-8取摘要
     */
    public static String getSHA256StrJava(String str) {
        return getSHA256StrJava(str.getBytes(StandardCharsets.UTF_8));
    }

    public static String getSHA256StrJava(byte[] bytes) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            return byte2Hex(messageDigest.digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this wrapper turns a checked exception
            // that is not expected into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    private static String byte2Hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff maps negative bytes to 0-255, so byte -1 prints as ff, and %02x
            // pads 10 to 0a.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
