/*
 * Groups input validators with small device actions. Precompiled regexes check mainland mobile
 * numbers, letter-plus-digit strings and 18-character ID numbers, and the ID check also verifies
 * the last character with a weighted sum. Version values come from the generated BuildConfig. The
 * dial and settings helpers add FLAG_ACTIVITY_NEW_TASK so any Context may be passed.
 */
package com.brirevio.bqchble.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.brirevio.bqchble.BuildConfig;

import java.util.regex.Pattern;

/**
 * 手机号、密码、身份证校验，版本号，拨号和应用设置页
 */
public class MobileUtil {
    /**
     * Exactly 11 digits: a leading 1 and a second digit from 3 to 9. Example: 13800000000 matches,
     * 12800000000 does not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * The two lookaheads require at least one letter and one digit, and the body allows only ASCII
     * letters and digits. Example: a1 passes, while abc, 123 and a_1 fail.
     */
    private static final Pattern LETTER_DIGIT = Pattern.compile("^(?=.*[a-zA-Z])(?=.*\\d)[a-zA-Z0-9]+$");
    private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[\\dXx]$");
    /**
     * ID_WEIGHT holds one weight per leading digit and ID_CHECK is indexed by the weighted sum
     * modulo 11, so the two arrays must keep lengths 17 and 11.
     */
    private static final int[] ID_WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 版本号
     */
    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    /**
     * 版本名
     */
    public static String getVersion() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * 大陆11位手机号
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 只含字母和数字，且两者都有
     */
    public static boolean isLetterDigit(String str) {
        return str != null && LETTER_DIGIT.matcher(str).matches();
    }

    /**
     * 18位身份证号，校验最后一位
     */
    public static boolean isIDCard(String idCard) {
        if (idCard == null || !ID_CARD.matcher(idCard).matches()) {
            return false;
        }
        int sum = 0;
        // The regex already guarantees the first 17 characters are digits, so subtracting '0'
        // yields 0 to 9.
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHT[i];
        }
        // Upper-casing lets a lowercase x match the X entry.
        return Character.toUpperCase(idCard.charAt(17)) == ID_CHECK[sum % 11];
    }

    /**
     * 拨打电话(打开拨号界面)
     */
    public static void callPhone(Context context, String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开本应用的设置页面(开权限)
     */
    public static void mobileInfo(Context context) {
        // Opens the system details page for this package, found by the package name of the given
        // context.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
