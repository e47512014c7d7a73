/*
 * Builds a 4x3 keypad in code from KEYS, three keys to each horizontal row, and routes all clicks
 * through one handler that reports either a digit string or a delete to the listener. Keys are
 * told apart by their displayed text, so a key's label is its value.
 */
package com.brirevio.bqchble.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 操作码数字键盘：1-9、0 和删除键，4 行 3 列
 */
public class NumberKeyboardView extends LinearLayout implements View.OnClickListener {
    private static final String DELETE = "删除";
    /**
     * The empty entry is the blank cell to the left of 0 and gets no click listener, so it stays
     * inert. Every three entries form one row, so changing this array changes the grid.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};
    private OnNumberClickListener onNumberClickListener;

    public NumberKeyboardView(Context context) {
        this(context, null);
    }

    public NumberKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#dddddd"));
        int keyHeight = (int) (52 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // A new row starts at indices 0, 3, 6 and 9; row is set before first use because index
            // 0 creates it.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, keyHeight));
            }
            TextView key = new TextView(context);
            key.setText(KEYS[i]);
            key.setTextSize(22);
            key.setTextColor(Color.BLACK);
            key.setGravity(Gravity.CENTER);
            key.setBackgroundColor(Color.WHITE);
            if (!KEYS[i].isEmpty()) {
                key.setOnClickListener(this);
            }
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            // The 1px margins let the gray background show through as grid lines between the white
            // keys.
            lp.setMargins(1, 1, 1, 1);
            row.addView(key, lp);
        }
    }

    @Override
    public void onClick(View v) {
        if (onNumberClickListener == null) {
            return;
        }
        String key = ((TextView) v).getText().toString();
        // Because keys are compared by text, a digit key is reported as its label, e.g. "7".
        if (DELETE.equals(key)) {
            onNumberClickListener.onNumberDelete();
        } else {
            onNumberClickListener.onNumberReturn(key);
        }
    }

    public void setOnNumberClickListener(OnNumberClickListener onNumberClickListener) {
        this.onNumberClickListener = onNumberClickListener;
    }

    public interface OnNumberClickListener {
        //回调点击的数字
        void onNumberReturn(String number);

        //删除键的回调
        void onNumberDelete();
    }
}
