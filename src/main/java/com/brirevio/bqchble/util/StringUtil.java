/*
 * Holds a blank-string check and a formatter that pads or cuts a decimal amount string to exactly
 * two fractional digits, without rounding.
 */
package com.brirevio.bqchble.util;

/**
 * 字符串工具
 * 金额格式化为两位小数（0.00）
 * 
 */
public class StringUtil {
	/**
	 * 判断字符串是否为null或去除首尾空白后长度为0
	 * 
	 * @param s
	 *            待校验字符串
	 * @return {@code true}: 空<br>
	 *         {@code false}: 不为空
	 */
	public static boolean isEmpty(CharSequence s) {
		return s == null || s.toString().trim().isEmpty();
	}

	/**
	 * 字符串补零
	 * 
	 * @param strMoney
	 * @return
	 */
	public static String doubleComma(String strMoney) {
		String endMoney = null;
		if (isEmpty(strMoney)) {
			return "0.00";
		}
		if (strMoney.contains(".")) {
			String[] str = strMoney.split("\\.");
			// A trailing dot leaves one element because split drops trailing empty strings, so
			// "5." becomes "5.00".
			if (str.length == 1) {
				endMoney = str[0] + ".00";
			} else if (str.length == 2) {
				// One fractional digit is padded, so "12.5" becomes "12.50"; more than two are
				// cut, so "3.149" becomes "3.14".
				if (str[1].length() == 1) {
					endMoney = strMoney + 0;
				} else if (str[1].length() == 2) {
					endMoney = strMoney;
				} else if (str[1].length() > 2) {
					endMoney = str[0] + "." + str[1].substring(0, 2);
				} else {
					endMoney = str[0] + ".00";
				}
			} else {
				// More than one dot, as in "1.2.3", gives "0.00".
				endMoney = "0.00";
			}
		} else {
			// Strings with no dot come back unchanged, so "12" stays "12" and not "12.00".
			return strMoney;
		}
		return endMoney;
	}
}
