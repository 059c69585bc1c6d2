/*
 * Keeps int counters in a private preferences file, with the time of the last clearing. Unlike
 * PriceStore, every write here is applied at once. RateLimiter reads its ratio through
 * getIntOrTen, so an unsaved ratio starts at 10.
 */
package com.milavia.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.milavia.ad.sdk.FunAdSdkInner;

import java.util.Calendar;

/**
 * Int counters kept in shared preferences, with the time of the last clearing.
 */
public abstract class SerialStore {

    /**
     * One editor is shared by all writers, and each method applies it right away.
     */
    public static final SharedPreferences prefs;
    public static final SharedPreferences.Editor editor;
    
    private static final String KEY_LAST_CLEAR_TIME = "key_l_clr_t";


    static {
        prefs = FunAdSdkInner.getAppContext().getSharedPreferences(
                "fun_ad_sdk_serial",
                Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static void setInt(String key, int val) {
        editor.putInt(key, val).apply();
    }

    public static int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public static void resetWithClearTime() {
        long now = Calendar.getInstance().getTimeInMillis();
        // clear and the new time go in one apply; clear takes effect first, so the clear time
        // survives.
        editor.clear().putLong(KEY_LAST_CLEAR_TIME, now).apply();
    }

    public static long getClearTime() {
        return prefs.getLong(KEY_LAST_CLEAR_TIME, 0);
    }

    public static int getIntOrTen(String key) {
        // A missing key reads as 10 instead of 0.
        return prefs.getInt(key, 10);
    }

    public static void setIntPair(String key1, int val1, String key2, int val2) {
        // Both values are applied in one edit, so they are written together.
        editor.putInt(key1, val1).putInt(key2,val2).apply();
    }
}
