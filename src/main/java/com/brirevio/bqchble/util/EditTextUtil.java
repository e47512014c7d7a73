/*
 * Moves an EditText's cursor to the end by selecting at the current text length.
 */
package com.brirevio.bqchble.util;

import android.widget.EditText;

/**
 * 输入框工具
 */
public class EditTextUtil {

    /**
     * 光标移到最后
     */
    public static void cursorLast(EditText editText) {
        editText.setSelection(editText.getText().length());
    }
}
