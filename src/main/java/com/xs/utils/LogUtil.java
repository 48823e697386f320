/*
 * Sends the app's log messages to Android's Log at the chosen level, but only while one static
 * switch is on, and setOutputLog flips it for every caller at once. One-argument overloads use the
 * fixed default tag; two-argument overloads use the caller's tag.
 */
package com.xs.utils;

import android.util.Log;

/**
 * 日志输出类，封装了所有日志输出，可通过开关统一控制是否输出
 */
public class LogUtil {
    //默认日志标题，未指定Tag时使用
    private static String TAG = "LogUtil";
    //日志是否开启。默认是true 开启日志。
    private static boolean isOutputLog=true;

    /**
     * Applies to every later call in the process; passing false silences all levels, errors
     * included.
     */
    public static void setOutputLog(boolean isOutputLog) {
       LogUtil.isOutputLog = isOutputLog;
    }

    public static void i(String msg) {
        if(isOutputLog) Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if(isOutputLog) Log.i(tag, msg);
    }

    public static void d(String msg) {
        if(isOutputLog) Log.d(TAG, msg);
    }


    public static void d(String tag, String msg) {
        if(isOutputLog) Log.d(tag, msg);
    }

    public static void e(String msg) {
        if(isOutputLog) Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if(isOutputLog) Log.e(tag, msg);
    }

    /**
     * Writes at debug priority, so in logcat its output looks the same as d.
     */
    public static void f(String msg) {
        if(isOutputLog) Log.d(TAG, msg);
    }

    public static void f(String tag, String msg) {
        if(isOutputLog) Log.d(tag, msg);
    }


    /**
     * Writes at info priority, the same level that i uses.
     */
    public static void s(String msg) {
        if(isOutputLog) Log.i(TAG, msg);
    }

    public static void s(String tag, String msg) {
        if(isOutputLog) Log.i(tag, msg);
    }

    public static void w(String msg) {
        if(isOutputLog) Log.w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        if(isOutputLog) Log.w(tag, msg);
    }
}
