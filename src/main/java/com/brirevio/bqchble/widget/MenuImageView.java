/*
 * Plain ImageView subclass that adds no behavior; its two constructors let it be built in code or
 * inflated from XML.
 */
package com.brirevio.bqchble.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 行程页面的电子围栏按钮（bt_rfence），只用到 ImageView 本身的功能。
 */
public class MenuImageView extends ImageView {

    public MenuImageView(Context context) {
        super(context);
    }

    public MenuImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
