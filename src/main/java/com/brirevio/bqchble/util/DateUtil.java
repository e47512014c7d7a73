/*
 * Formats and compares date strings using the fixed patterns yyyy-MM-dd and yyyy-MM-dd HH:mm:ss
 * under a Chinese locale. Calendar day numbers become weekday names through one shared lookup
 * table. Parse failures return an empty string instead of throwing. The same-day check compares
 * text prefixes without parsing.
 */
package com.brirevio.bqchble.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0 and Saturday (7)
     * maps to index 6.
     */
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 当前日期 yyyy-MM-dd
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * 当前日期和星期，例：2020-01-01 星期三
     */
    public static String getDateWeek() {
        Calendar calendar = Calendar.getInstance();
        return getCurrentDate() + " " + WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * yyyy-MM-dd 转星期，解析失败返回""
     */
    public static String dateToWeek(String date) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * 两个时间(yyyy-MM-dd HH:mm:ss)之差，例：1小时5分钟、25分钟
     */
    public static String countDiff(String startTime, String endTime) {
        if (startTime == null || endTime == null) {
            return "";
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            long diff = format.parse(endTime).getTime() - format.parse(startTime).getTime();
            // The absolute value makes argument order irrelevant, and leftover seconds are
            // dropped. Example: 10:00:00 to 11:05:30 is 3930000 ms, which is 65 minutes, so hours
            // is 1 and minutes is 5, giving 1小时5分钟.
            long minutes = Math.abs(diff) / (60 * 1000);
            long hours = minutes / 60;
            minutes = minutes % 60;
            if (hours > 0) {
                return hours + "小时" + minutes + "分钟";
            }
            return minutes + "分钟";
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * 两个时间是否不在同一天
     */
    public static boolean isDiff(String startTime, String endTime) {
        if (startTime == null || endTime == null || startTime.length() < 10 || endTime.length() < 10) {
            return false;
        }
        // Compares only the first ten characters, the yyyy-MM-dd part, as plain text. Strings
        // shorter than ten characters are treated as the same day.
        return !startTime.substring(0, 10).equals(endTime.substring(0, 10));
    }
}
