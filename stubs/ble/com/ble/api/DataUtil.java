package com.ble.api;

/**
 * Stand-in for the vendor BLE SDK's DataUtil (com.ble.api), written from its callers in this app
 * (LeProxy, MainActivity, MainOneFragment, MainTwoFragment): hex text to bytes for the frames that
 * are sent, and bytes to upper-case hex text for the logs.
 */
public class DataUtil {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * "AA0102" -> {0xAA, 0x01, 0x02}. Upper or lower case; null gives an empty array. An odd
     * length is read as if a leading "0" were there.
     */
    public static byte[] hexToByteArray(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        if (hex.length() % 2 != 0) {
            hex = "0" + hex;
        }
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("not a hex string: " + hex);
            }
            data[i] = (byte) ((high << 4) | low);
        }
        return data;
    }

    /**
     * {0xAA, 0x01} -> "AA01" (upper case, no separators); null gives "".
     */
    public static String byteArrayToHex(byte[] data) {
        if (data == null) {
            return "";
        }
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[i * 2] = HEX[(data[i] >> 4) & 0x0F];
            out[i * 2 + 1] = HEX[data[i] & 0x0F];
        }
        return new String(out);
    }
}
