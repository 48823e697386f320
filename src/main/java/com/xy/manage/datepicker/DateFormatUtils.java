/*
 * Converts between timestamps and date strings in three fixed patterns, and builds the start and
 * end bounds of today, this week, this month, this quarter and this year from the device's current
 * Calendar. The range helpers build on each other: month, quarter and year ends all go through
 * getSupportEndDayofMonth, and month and year starts use a cleared Calendar, so their time is
 * already midnight. Each format or parse call makes its own SimpleDateFormat, so no formatter is
 * shared between calls or threads.
 */
package com.xy.manage.datepicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期字符串与时间戳互转，以及今天、本周、本月、本季度、本年的起止日期（各页面统计范围的依据）。
 */
public class DateFormatUtils {

    private static final String DATE_FORMAT_PATTERN_YMD = "yyyy-MM-dd";
    private static final String DATE_FORMAT_PATTERN_YMD_HM = "yyyy-MM-dd HH:mm";
    private static final String DATE_FORMAT_PATTERN_YM = "yyyy-MM";

    /**
     * 时间戳转字符串
     *
     * @param timestamp     时间戳
     * @param isPreciseTime 是否包含时分
     * @return 格式化的日期字符串
     */
    public static String long2Str(long timestamp, boolean isPreciseTime) {
        // Picks "yyyy-MM-dd HH:mm" when true and "yyyy-MM-dd" otherwise; output uses the default
        // time zone.
        return long2Str(timestamp, getFormatPattern(isPreciseTime));
    }

    /**
     * 时间戳转年月字符串（yyyy-MM）
     */
    public static String long2Str02(long timestamp) {
        return long2Str(timestamp, DATE_FORMAT_PATTERN_YM);
    }

    private static String long2Str(long timestamp, String pattern) {
        // Locale.CHINA fixes the locale but not the time zone, which stays the device default.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timestamp));
    }

    /**
     * 字符串转时间戳
     *
     * @param dateStr       日期字符串
     * @param isPreciseTime 是否包含时分
     * @return 时间戳，无法解析时为 0
     */
    public static long str2Long(String dateStr, boolean isPreciseTime) {
        return str2Long(dateStr, getFormatPattern(isPreciseTime));
    }

    private static long str2Long(String dateStr, String pattern) {
        // DateFormat.parse(String) may stop before the end of the text, so "yyyy-MM-dd" applied to
        // a string with a time returns that day's midnight.
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(dateStr).getTime();
        } catch (Throwable ignored) {
        }
        // Any failure, including a null string or text not matching the pattern, comes back as 0.
        return 0;
    }

    private static String getFormatPattern(boolean showSpecificTime) {
        return showSpecificTime ? DATE_FORMAT_PATTERN_YMD_HM : DATE_FORMAT_PATTERN_YMD;
    }

    /** 今天 0 点 */
    public static Date getToday() {
        Calendar cal = Calendar.getInstance();
        startOfDay(cal);
        return cal.getTime();
    }

    /** 本月第一天 0 点 */
    public static Date getTimesMonthmorning() {
        Calendar cal = Calendar.getInstance();
        // Moves to day 1 first, then zeroes the time, giving the first day of the month at
        // 00:00:00.000.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        startOfDay(cal);
        return cal.getTime();
    }

    /** 本月最后一天 23:59:59 */
    public static Date getTimesMonthnight() {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from 0, and getSupportEndDayofMonth takes months from 1, hence the
        // +1.
        return getSupportEndDayofMonth(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1);
    }

    /** 指定年月（月份从 1 起）的第一天 0 点 */
    public static Date getSupportBeginDayofMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // clear() zeroes hour, minute, second and millisecond, so the result is midnight without
        // calling startOfDay.
        cal.clear();
        cal.set(year, month - 1, 1);
        return cal.getTime();
    }

    /** 指定年月（月份从 1 起）的最后一天 23:59:59 */
    public static Date getSupportEndDayofMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, 1);
        // getActualMaximum gives the real month length, e.g. 29 for February in a leap year and 30
        // for April.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        endOfDay(cal);
        return cal.getTime();
    }

    /** 本年第一天 0 点 */
    public static Date getCurrYearFirst() {
        return getSupportBeginDayofMonth(Calendar.getInstance().get(Calendar.YEAR), 1);
    }

    /** 本年最后一天 23:59:59 */
    public static Date getCurrYearLast() {
        return getSupportEndDayofMonth(Calendar.getInstance().get(Calendar.YEAR), 12);
    }

    /** 当前所在季度："1" 至 "4" */
    public static String getQuarter() {
        // MONTH runs 0 to 11; integer division by 3 maps May (4) to 1, giving quarter "2".
        return String.valueOf(Calendar.getInstance().get(Calendar.MONTH) / 3 + 1);
    }

    /**
     * 本年指定季度的起止日期
     *
     * @param quarter 季度，"1" 至 "4"
     * @return [0] 季度第一天，[1] 季度最后一天（yyyy-MM-dd）
     */
    public static String[] getCurrQuarter(String quarter) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Quarter "3" gives (3 - 1) * 3 + 1 = 7, so the range is the first of July through the
        // last day of September; text that is not a number throws NumberFormatException.
        int firstMonth = (Integer.parseInt(quarter) - 1) * 3 + 1;
        return new String[]{
                long2Str(getSupportBeginDayofMonth(year, firstMonth).getTime(), false),
                long2Str(getSupportEndDayofMonth(year, firstMonth + 2).getTime(), false)};
    }

    /** 本周第一天（周一）0 点 */
    public static Calendar getFirstDayOfWeek() {
        Calendar cal = Calendar.getInstance();
        startOfDay(cal);
        // 周日算作一周的最后一天
        int offset = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        cal.add(Calendar.DATE, -offset);
        return cal;
    }

    /** 本周最后一天（周日）23:59:59 */
    public static Calendar getLastDayOfWeek() {
        Calendar cal = getFirstDayOfWeek();
        // Six days after Monday is the Sunday ending the same week.
        cal.add(Calendar.DATE, 6);
        endOfDay(cal);
        return cal;
    }

    private static void startOfDay(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    private static void endOfDay(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        // Milliseconds are zeroed, so the end bound is exactly 23:59:59.000.
        cal.set(Calendar.MILLISECOND, 0);
    }
}
