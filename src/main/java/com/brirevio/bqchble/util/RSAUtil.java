/*
 * Generates 2048-bit RSA key pairs and converts keys to and from Base64 strings, X.509 for public
 * keys and PKCS#8 for private keys. It encrypts or decrypts byte arrays with RSA/ECB/PKCS1Padding.
 * All three cipher methods go through doFinal, which splits input into key-sized blocks and
 * concatenates each block's output, so long input works in both directions. Ciphertext from an
 * n-byte key is a multiple of n bytes, and decryption expects that layout.
 */
package com.brirevio.bqchble.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA工具：app密钥对(RSA-2048)、Base64密钥字符串、公私钥加解密
 */
public class RSAUtil {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    //生成密钥对
    public static KeyPair getKeyPair() throws Exception {
        // Each call creates a fresh key pair; keys are kept only through getPublicKey and
        // getPrivateKey.
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
        keyPairGenerator.initialize(2048);
        return keyPairGenerator.generateKeyPair();
    }

    //获取公钥(Base64编码，X.509)
    public static String getPublicKey(KeyPair keyPair) {
        return byte2Base64(keyPair.getPublic().getEncoded());
    }

    //获取私钥(Base64编码，PKCS#8)
    public static String getPrivateKey(KeyPair keyPair) {
        return byte2Base64(keyPair.getPrivate().getEncoded());
    }

    //将Base64编码后的公钥转换成PublicKey对象
    public static PublicKey string2PublicKey(String pubStr) throws Exception {
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(base642Byte(pubStr));
        return KeyFactory.getInstance("RSA").generatePublic(keySpec);
    }

    //将Base64编码后的私钥转换成PrivateKey对象
    public static PrivateKey string2PrivateKey(String priStr) throws Exception {
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(base642Byte(priStr));
        return KeyFactory.getInstance("RSA").generatePrivate(keySpec);
    }

    //公钥加密，超过一块的明文分块加密
    public static byte[] publicEncrypt(byte[] content, PublicKey publicKey) throws Exception {
        return doFinal(Cipher.ENCRYPT_MODE, content, publicKey);
    }

    //私钥加密
    public static byte[] privateEncrypt(byte[] content, PrivateKey privateKey) throws Exception {
        return doFinal(Cipher.ENCRYPT_MODE, content, privateKey);
    }

    //私钥解密，按密钥长度分块解密
    public static byte[] privateDecrypt(byte[] content, PrivateKey privateKey) throws Exception {
        return doFinal(Cipher.DECRYPT_MODE, content, privateKey);
    }

    //字节数组转Base64编码
    public static String byte2Base64(byte[] bytes) {
        // NO_WRAP keeps the whole encoding on one line.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    //Base64编码转字节数组
    public static byte[] base642Byte(String base64Key) {
        // Android's Base64.decode throws IllegalArgumentException on malformed input.
        return Base64.decode(base64Key, Base64.DEFAULT);
    }

    private static byte[] doFinal(int mode, byte[] content, Key key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key);
        // Modulus length in bytes: 2048 bits gives (2048+7)/8 = 256. The cast requires an RSA key.
        int keyBytes = (((RSAKey) key).getModulus().bitLength() + 7) / 8;
        // PKCS#1 v1.5: 每块明文最多 keyBytes-11 字节，每块密文 keyBytes 字节
        int block = mode == Cipher.ENCRYPT_MODE ? keyBytes - 11 : keyBytes;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Empty input skips the loop and returns an empty array, not an encrypted empty block.
        for (int offset = 0; offset < content.length; offset += block) {
            int len = Math.min(block, content.length - offset);
            // Each doFinal resets the cipher with the same key, so one Cipher instance serves
            // every block.
            out.write(cipher.doFinal(content, offset, len));
        }
        return out.toByteArray();
    }
}
