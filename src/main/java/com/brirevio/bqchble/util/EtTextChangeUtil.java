/*
 * Filters plate-style input as the user types. After each change it removes everything except
 * ASCII letters, digits and CJK ideographs, upper-cases the rest, and writes the result back into
 * the watched EditText.
 */
package com.brirevio.bqchble.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 车牌号输入：只保留字母、数字和汉字，字母转大写
 */
public class EtTextChangeUtil implements TextWatcher {
    private EditText editText;

    public EtTextChangeUtil(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String value = text.replaceAll("[^a-zA-Z0-9\\u4e00-\\u9fa5]", "").toUpperCase();
        // Rewriting only when the value changed prevents an endless loop: setText fires
        // afterTextChanged again, and the second pass finds nothing to change. Example: ab-12
        // becomes AB12.
        if (!value.equals(text)) {
            editText.setText(value);
            // setText resets the cursor, so it is moved back to the end.
            editText.setSelection(value.length());
        }
    }
}
