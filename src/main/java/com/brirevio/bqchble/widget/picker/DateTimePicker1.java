/*
 * Date-time picker with the minute column hidden; the four-argument setSelectedItem picks an hour
 * and passes minute 0 to the parent.
 */
package com.brirevio.bqchble.widget.picker;

import android.app.Activity;

/**
 * 只选到小时的年月日时选择器，回调里分钟固定为 "00"
 */
public class DateTimePicker1 extends DateTimePicker {

    public DateTimePicker1(Activity activity, int mode) {
        super(activity, mode);
        showMinute = false;
    }

    public void setSelectedItem(int year, int month, int day, int hour) {
        setSelectedItem(year, month, day, hour, 0);
    }
}
