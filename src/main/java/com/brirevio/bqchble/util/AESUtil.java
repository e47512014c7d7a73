/*
 * Encrypts and decrypts strings as hex text using AES in CBC mode with a fixed IV, and builds a
 * SHA-1 request signature. Encrypt and Decrypt both turn the given key string into the AES key the
 * same way, and both rely on CommonUseUtil to convert bytes to and from hex. getSign sorts the ak,
 * sk and ts values, joins them through getOrderMap and returns the digest as lowercase hex.
 */
package com.brirevio.bqchble.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    public static final String KEY = "YOUR_AES_KEY_PLACEHOLDER";
    public static final String AK="YOUR_ACCESS_KEY";
    public static final String SK="YOUR_SECRET_KEY";
    /**
     * Both Encrypt and Decrypt use this IV, so a ciphertext can only be decrypted with the same
     * constant.
     */
    public static final String IV = "1234561234560123";

    /**
     * Throws on any failure, including a key shorter than 16 characters, which makes the substring
     * index negative.
     */
    public static String Encrypt(String sSrc, String sKey) throws Exception {
       // the last 16 characters of the key form the AES-128 key
       sKey=sKey.substring(sKey.length()-16,sKey.length());

        byte[] raw = sKey.getBytes("utf-8");
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        IvParameterSpec iv = new IvParameterSpec(IV.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        // The plaintext bytes come from the platform default charset, and Decrypt rebuilds the
        // string with that same default.
        byte[] encrypted = cipher.doFinal(sSrc.getBytes());

        return CommonUseUtil.byteArrayToHex(encrypted);
    }

    /**
     * Unlike Encrypt, it never throws: a short key, bad hex or a wrong key or padding is printed
     * and null is returned.
     */
    public static String Decrypt(String sSrc, String sKey) {
        try {
            // This key derivation has to match Encrypt's exactly or decryption fails in doFinal.
            sKey=sKey.substring(sKey.length()-16,sKey.length());

            byte[] raw = sKey.getBytes("utf-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            IvParameterSpec iv = new IvParameterSpec(IV.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] encrypted1 = CommonUseUtil.hexToByteArray(sSrc);
            try {
                byte[] original = cipher.doFinal(encrypted1);
                return new String(original);
            } catch (Exception e){
                System.out.println(e.toString());
                return null;
            }
        } catch (Exception ex) {
            System.out.println(ex.toString());
            return null;
        }
    }


    /**
     * The three values are sorted as strings before hashing, so the signature does not depend on
     * HashMap iteration order.
     */
    public static String getSign(String ts) throws Exception{
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("ak", AK);
        map.put("sk", SK);
        map.put("ts", ts);
        String orderMap = getOrderMap(map);
        MessageDigest md = null;
        String tmp = null;
        try {
            md = MessageDigest.getInstance("SHA-1");
            md.update(orderMap.getBytes());
            byte b[] = md.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            // Each of the 20 SHA-1 bytes becomes exactly two hex digits, giving 40 characters; for
            // example, the byte -5 becomes 251, which is "fb".
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                if (i < 0)
                    i += 256;
                // Values below 16 give a single digit from toHexString, so a leading 0 is added:
                // 10 becomes "0a".
                if (i < 16){
                    buf.append(0);
                }
                buf.append(Integer.toHexString(i));
            }
            tmp = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // If SHA-1 is not available, the signature is the empty string, not an exception.
            tmp = "";
        }
        return tmp;
    }

    // concatenates the map's values in sorted order
    private static String getOrderMap(Map<String, Object> params){
        // For example, the values "b", "c", "a" give "abc"; keys play no part in the order.
        List<String>  sValue =  new ArrayList<>();
        Set set = params.entrySet();
        Iterator i = set.iterator();
        while(i.hasNext()) {
            Map.Entry entry = (Map.Entry)i.next();
            sValue.add(entry.getValue().toString());
        }
        Collections.sort(sValue);
        StringBuilder sb = new StringBuilder();
        for(String s : sValue){
            sb.append(s);
        }
        return sb.toString();
    }
}
