/*
 * Writes the library's log lines under one tag. Each method first checks
 * FunAdSdkInner.isLogEnabled, so nothing is formatted or stack-walked while logging is off. format
 * is shared by the d, v and e variants.
 */
package com.milavia.ad.sdk.internal.api.utils;

import android.util.Log;

import com.milavia.ad.sdk.FunAdSdkInner;

/**
 * Log output of the library, printed only while {@link FunAdSdkInner#isLogEnabled()}.
 * A message is formatted only when arguments are given, and a bad format prints the raw message.
 */
public class LogPrinter {
    public static final String TAG = "FunAdSdk";

    /** Logs the method that called it. */
    public static void d() {
        if (FunAdSdkInner.isLogEnabled()) {
            // Index 0 is this method and index 1 is its caller, so calling d() from Foo.bar logs
            // "Foo.bar". A trace of one frame or fewer logs an empty line.
            StackTraceElement[] st = new Throwable().getStackTrace();
            Log.d(TAG, st.length > 1 ? st[1].getClassName() + "." + st[1].getMethodName() : "");
        }
    }

    public static void d(String fmt, Object... args) {
        if (FunAdSdkInner.isLogEnabled()) {
            Log.d(TAG, format(fmt, args));
        }
    }

    public static void v(String fmt, Object... args) {
        if (FunAdSdkInner.isLogEnabled()) {
            Log.v(TAG, format(fmt, args));
        }
    }

    public static void e(String fmt, Object... args) {
        if (FunAdSdkInner.isLogEnabled()) {
            Log.e(TAG, format(fmt, args));
        }
    }

    public static void e(Throwable t) {
        if (FunAdSdkInner.isLogEnabled()) {
            Log.e(TAG, "", t);
        }
    }

    public static String format(String fmt, Object... args) {
        // With no arguments, the message is never parsed as a format, so a literal "%" in it
        // prints as is.
        if (args == null || args.length == 0) {
            return String.valueOf(fmt);
        }
        try {
            // For ("%d", "x"), format throws IllegalFormatConversionException, and "%d" is
            // returned unchanged. A null fmt returns "null" whether or not arguments are given.
            return String.format(fmt, args);
        } catch (Exception e) {
            return String.valueOf(fmt);
        }
    }
}
