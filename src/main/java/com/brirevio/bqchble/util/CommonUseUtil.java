/*
 * Converts between bytes, uppercase hex strings and UTF-8 text for Bluetooth messages. Most
 * methods go through the two core routines, byteArrayToHex and hexToByteArray. Helpers built on
 * them encode the stored user name and pin, the current time as six bytes, and an XOR checksum
 * over a hex string. getIMEI returns the device's ANDROID_ID, and judgeValue pads a short hex
 * value.
 */
package com.brirevio.bqchble.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import com.brirevio.bqchble.util.sp.UserManager;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;

/**
 * 蓝牙报文用的十六进制转换(大写，无分隔符)等
 */
public class CommonUseUtil {

    /**
     * 字节数组转十六进制字符串
     */
    public static String byteArrayToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes == null) {
            return "";
        }
        for (byte b : bytes) {
            // Masking turns each byte into an int from 0 to 255, so every byte yields exactly two
            // uppercase digits; {0x0A, (byte) 0xFF} gives 0AFF, and null input gives an empty
            // string.
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * 十六进制字符串转字节数组
     */
    public static byte[] hexToByteArray(String hex) {
        // Character pairs are parsed in order and an odd trailing character is ignored, so ABC
        // gives {0xAB}. Lowercase digits are accepted, a non-hex pair throws
        // NumberFormatException, and values above 7F wrap to negative bytes, so FF becomes -1.
        int len = hex.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            result[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return result;
    }

    /**
     * 字符串(ASCII/UTF-8)转十六进制
     */
    public static String convertStringToHex(String str) {
        if (str == null) {
            return "";
        }
        // Each character becomes its UTF-8 bytes, so ASCII gives two digits per character (ab
        // gives 6162), while other characters give four or more.
        return byteArrayToHex(str.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 十六进制转字符串
     */
    public static String convertHexToString(String hex) {
        // Decodes the bytes as UTF-8, which reverses convertStringToHex for well-formed input.
        return new String(hexToByteArray(hex), StandardCharsets.UTF_8);
    }

    /**
     * 当前用户名转十六进制
     */
    public static String convertUserStringToHex() {
        // Reads the current value from UserManager on each call; a null value gives an empty
        // string.
        return convertStringToHex(UserManager.getInstance().getUser());
    }

    /**
     * 当前pin转十六进制
     */
    public static String convertPinStringToHex() {
        return convertStringToHex(UserManager.getInstance().getPin());
    }

    /**
     * 设备标识(ANDROID_ID)
     */
    @SuppressLint("HardwareIds")
    public static String getIMEI(Context context) {
        String id = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Returns ANDROID_ID, not a hardware IMEI, and an empty string when the system has none.
        return id == null ? "" : id;
    }

    /**
     * 当前时间 年(后两位)月日时分秒，各1字节
     */
    public static String getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0, hence the +1, and the year keeps its last two digits. Each
        // value fits in one byte, so the result is always 12 hex characters; a time of 13:05:09
        // ends with 0D0509.
        byte[] time = new byte[]{
                (byte) (calendar.get(Calendar.YEAR) % 100),
                (byte) (calendar.get(Calendar.MONTH) + 1),
                (byte) calendar.get(Calendar.DAY_OF_MONTH),
                (byte) calendar.get(Calendar.HOUR_OF_DAY),
                (byte) calendar.get(Calendar.MINUTE),
                (byte) calendar.get(Calendar.SECOND)};
        return byteArrayToHex(time);
    }

    /**
     * 所有字节异或，返回两位十六进制
     */
    public static String getXorCode(String hex) {
        // For example, 0102FF gives 01 ^ 02 ^ FF = FC, and an empty string gives 00.
        int xor = 0;
        for (byte b : hexToByteArray(hex)) {
            xor ^= b & 0xff;
        }
        return String.format("%02X", xor);
    }

    /**
     * 补足两位并转大写
     */
    public static String judgeValue(String hex) {
        String value = hex.toUpperCase();
        // Only a one-character value is padded, so a gives 0A, while longer values pass through
        // unchanged; hex must not be null.
        if (value.length() < 2) {
            value = "0" + value;
        }
        return value;
    }
}
