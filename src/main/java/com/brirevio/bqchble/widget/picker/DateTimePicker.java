/*
 * Builds a dialog entirely in code, with a title bar and NumberPicker wheels for year, month, day,
 * hour and, when showMinute is true, minute, and shows it at the bottom at full width. The setters
 * only store colors, ranges and the initial selection. show reads these values while building the
 * views, so the setters must be called first. Whenever the year or month changes, the month and
 * day ranges are recomputed from the bounds and the real month length.
 */
package com.brirevio.bqchble.widget.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * 年月日时分选择器，从底部弹出。点“确定”回调 OnYearMonthDayTimePickListener，
 * 各值为两位数字的字符串（年为四位）；回调返回 false 时不关闭。
 */
public class DateTimePicker {
    private Activity activity;
    /**
     * When false, no minute wheel is built and confirm reports the minute as "00".
     */
    protected boolean showMinute = true;//DateTimePicker1 只选到小时

    private int topBackgroundColor = Color.WHITE;
    private int backgroundColor = Color.WHITE;
    private int textColor = Color.BLACK;
    private int titleTextColor = Color.BLACK;
    private int cancelTextColor = Color.BLACK;
    private int submitTextColor = Color.BLACK;
    private int labelTextColor = Color.BLACK;
    private int pressedTextColor = Color.RED;
    private int topLineColor = Color.parseColor("#333333");
    private int dividerColor = Color.TRANSPARENT;
    private boolean cycleDisable;

    /**
     * Inclusive date bounds with 1-based months; the hour and minute wheels always start at 0.
     */
    private int startYear = 2000, startMonth = 1, startDay = 1;
    private int endYear = 2050, endMonth = 12, endDay = 31;
    /**
     * These end values cap the hour and minute wheels on every date, not only on the end date.
     */
    private int endHour = 23, endMinute = 59;
    /**
     * These are only the starting wheel positions; show clamps them into range, and the final
     * choice is read from the wheels and never written back here.
     */
    private int selectedYear, selectedMonth, selectedDay, selectedHour, selectedMinute;

    private OnYearMonthDayTimePickListener onDateTimePickListener;
    private NumberPicker yearPicker, monthPicker, dayPicker, hourPicker, minutePicker;

    /**
     * @param mode 选择模式，调用者都传 3（年月日时分）
     */
    public DateTimePicker(Activity activity, int mode) {
        this.activity = activity;
        Calendar calendar = Calendar.getInstance();
        selectedYear = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based, so 1 is added to match the wheels.
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        selectedHour = calendar.get(Calendar.HOUR_OF_DAY);
        selectedMinute = calendar.get(Calendar.MINUTE);
    }

    /**
     * Like the other appearance setters, this only stores the value, which applies to views built
     * by a later show call.
     */
    public void setTopBackgroundColor(int color) {
        topBackgroundColor = color;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTitleTextColor(int color) {
        titleTextColor = color;
    }

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    public void setLabelTextColor(int color) {
        labelTextColor = color;
    }

    public void setPressedTextColor(int color) {
        pressedTextColor = color;
    }

    public void setTopLineColor(int color) {
        topLineColor = color;
    }

    /**
     * 选中行上下分隔线的颜色；NumberPicker 只能设高度，透明即不画
     */
    public void setDividerColor(int color) {
        dividerColor = color;
    }

    /**
     * Only stored; the year wheel starts at this year, and the month and day wheels apply the
     * bounds on the next show.
     */
    public void setDateRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setDateRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setTimeRangeEnd(int hour, int minute) {
        endHour = hour;
        endMinute = minute;
    }

    /**
     * true 时滚到头不循环
     */
    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        selectedHour = hour;
        selectedMinute = minute;
    }

    public void setOnDateTimePickListener(OnYearMonthDayTimePickListener listener) {
        this.onDateTimePickListener = listener;
    }

    public void show() {
        // Every call builds a new dialog and reassigns the picker fields, so updateMonthAndDay
        // works on the most recently shown wheels.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(backgroundColor);
        int padding = dp(12);

        //顶部：取消、标题、确定
        LinearLayout top = new LinearLayout(activity);
        top.setBackgroundColor(topBackgroundColor);
        top.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setPadding(padding, padding, padding, padding);
        // Cancel and confirm switch to pressedTextColor while touched.
        cancel.setTextColor(pressedColors(cancelTextColor));
        TextView title = new TextView(activity);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(titleTextColor);
        TextView submit = new TextView(activity);
        submit.setText("确定");
        submit.setPadding(padding, padding, padding, padding);
        submit.setTextColor(pressedColors(submitTextColor));
        top.addView(cancel);
        // Zero width with weight 1 makes the title take all the space between the two buttons.
        top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        top.addView(submit);
        root.addView(top);
        View line = new View(activity);
        line.setBackgroundColor(topLineColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        //年 月 日 时 分
        LinearLayout wheels = new LinearLayout(activity);
        wheels.setGravity(Gravity.CENTER);
        wheels.setPadding(0, padding, 0, padding);
        yearPicker = addWheel(wheels, "年");
        monthPicker = addWheel(wheels, "月");
        dayPicker = addWheel(wheels, "日");
        hourPicker = addWheel(wheels, "时");
        if (showMinute) {
            minutePicker = addWheel(wheels, "分");
        }
        root.addView(wheels);

        yearPicker.setMinValue(startYear);
        yearPicker.setMaxValue(endYear);
        // clamp moves an initial selection outside the bounds to the nearest bound, e.g. 1999 with
        // a start year of 2000 becomes 2000.
        yearPicker.setValue(clamp(selectedYear, startYear, endYear));
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(endHour);
        hourPicker.setValue(clamp(selectedHour, 0, endHour));
        if (minutePicker != null) {
            minutePicker.setMinValue(0);
            minutePicker.setMaxValue(endMinute);
            minutePicker.setValue(clamp(selectedMinute, 0, endMinute));
        }
        // Runs after the year wheel has its value, because updateMonthAndDay reads the year from
        // that wheel.
        updateMonthAndDay(selectedMonth, selectedDay);
        NumberPicker.OnValueChangeListener dateChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Passing the current month and day keeps them where the new range allows and
                // clamps them otherwise: moving from March 31 to February in 2023 clamps day 31 to
                // 28.
                updateMonthAndDay(monthPicker.getValue(), dayPicker.getValue());
            }
        };
        // Only the year and month change the ranges, so the day, hour and minute wheels get no
        // listener.
        yearPicker.setOnValueChangedListener(dateChange);
        monthPicker.setOnValueChangedListener(dateChange);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The year is sent as its plain number, unpadded; the other fields always have two
                // digits.
                String minute = minutePicker == null ? "00" : twoDigits(minutePicker.getValue());
                // With no listener, confirm just closes; a listener that returns false keeps the
                // dialog open with the wheels unchanged.
                if (onDateTimePickListener == null || onDateTimePickListener.onDateTimePicked(
                        String.valueOf(yearPicker.getValue()), twoDigits(monthPicker.getValue()),
                        twoDigits(dayPicker.getValue()), twoDigits(hourPicker.getValue()), minute)) {
                    dialog.dismiss();
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * 按所选年份、月份限制月和日的范围
     */
    private void updateMonthAndDay(int month, int day) {
        // The month range and value are set first so the day range is computed from the clamped
        // month. With start year 2020, start month 5 and start day 10, year 2020 and month 3 give
        // month 5, with days starting at 10.
        int year = yearPicker.getValue();
        int minMonth = year == startYear ? startMonth : 1;
        int maxMonth = year == endYear ? endMonth : 12;
        monthPicker.setMinValue(minMonth);
        monthPicker.setMaxValue(maxMonth);
        monthPicker.setValue(clamp(month, minMonth, maxMonth));

        Calendar calendar = Calendar.getInstance();
        // Setting day 1 keeps the current day of month from rolling the calendar into the next
        // month, so getActualMaximum reports this month's length, e.g. 29 for February of a leap
        // year.
        calendar.set(year, monthPicker.getValue() - 1, 1);
        int minDay = year == startYear && monthPicker.getValue() == startMonth ? startDay : 1;
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == endYear && monthPicker.getValue() == endMonth) {
            maxDay = Math.min(maxDay, endDay);
        }
        dayPicker.setMinValue(minDay);
        dayPicker.setMaxValue(maxDay);
        dayPicker.setValue(clamp(day, minDay, maxDay));
    }

    private NumberPicker addWheel(LinearLayout parent, String label) {
        NumberPicker picker = new NumberPicker(activity);
        // Blocking descendant focus keeps the wheel's inner text field from taking focus and
        // opening the soft keyboard.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Wrapping is fixed when the wheel is created, so setCycleDisable affects only wheels
        // built by a later show.
        picker.setWrapSelectorWheel(!cycleDisable);
        picker.setTextColor(textColor);
        // Alpha alone decides the height: alpha 0 gives 0, and any other alpha gives 1 px.
        picker.setSelectionDividerHeight(Color.alpha(dividerColor) == 0 ? 0 : 1);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Every wheel, year included, uses this formatter; values with two or more digits
                // show unchanged, and 5 shows as 05.
                return twoDigits(value);
            }
        });
        parent.addView(picker);
        TextView labelView = new TextView(activity);
        labelView.setText(label);
        labelView.setTextColor(labelTextColor);
        labelView.setPadding(dp(2), 0, dp(6), 0);
        parent.addView(labelView);
        return picker;
    }

    /**
     * The pressed entry comes first because the first matching state set wins; the empty set
     * matches every other state.
     */
    private ColorStateList pressedColors(int normalColor) {
        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{pressedTextColor, normalColor});
    }

    private int dp(int value) {
        // Truncates rather than rounds, e.g. 12 dp at density 1.5 gives 18, and 5 dp at 1.5 gives
        // 7.
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static String twoDigits(int value) {
        return String.format(Locale.getDefault(), "%02d", value);
    }

    public interface OnYearMonthDayTimePickListener {
        /**
         * @return false 时选择器不关闭
         */
        boolean onDateTimePicked(String year, String month, String day, String hour, String minute);
    }
}
