/*
 * Display-only transformation that shows lowercase ASCII letters as uppercase; the two arrays pair
 * by index, so 'a' shows as 'A' while the underlying text keeps its case.
 */
package com.brirevio.bqchble.util;

import android.text.method.ReplacementTransformationMethod;

/**
 * 小写字母显示成大写(车架号、车牌)
 */
public class TransInformation extends ReplacementTransformationMethod {
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
