/*
 * Formats and checks sensor readings: tire pressure for display and for upload, and whether a car
 * temperature is in range.
 */
package com.brirevio.bqchble.util;

import java.math.BigDecimal;

public class CalcUtil {

    /**
     * Accepts 0 to 3.5 inclusive and returns the value half-up rounded to two places, so 2.345
     * gives "2.35" and 2.0 gives "2.00"; any other value gives "--".
     */
    public static String calcPress(double press) {
        if (press < 0 || press > 3.5)
            return "--";

        String ret;
        try {
            BigDecimal pressure = BigDecimal.valueOf(press);
            pressure = pressure.setScale(2, BigDecimal.ROUND_HALF_UP);
            ret = pressure.toString();
        } catch (Throwable e) {
            return "--";
        }
        return ret;
    }

    /**
     * Scales the raw value by 0.01373, accepts up to 3.55, clamps to 3.5 and rounds to two places:
     * 200 gives 2.75, 258 (3.542) gives 3.5, and 260 (3.570) gives -1.
     */
    public static double calcPressUpload(double press) {
        double pro = press * 0.01373;
        if (pro < 0 || pro > 3.5 + 0.05)
            return -1;

        try {
            if (pro > 3.5)
                pro = 3.5;

            return BigDecimal.valueOf(pro).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Throwable e) {
            return -1;
        }
    }

    /**
     * Both bounds are exclusive but padded by 0.1, so exactly -50 and 75 pass, while 75.1 fails.
     */
    public static boolean isValidCarTemp(double temp) {
        return temp < 75 + 0.1 && temp > -50 - 0.1;
    }
}
