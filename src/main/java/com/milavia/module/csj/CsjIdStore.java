/*
 * Reads and writes two entries in the app's private "fun_ad_csj_ids" preferences, using the app
 * context from FunAdSdkInner. Callers therefore need no context of their own. Writes use apply,
 * which updates memory at once and saves to disk in the background.
 */
package com.milavia.module.csj;

import android.content.Context;
import android.content.SharedPreferences;

import com.milavia.ad.sdk.FunAdSdkInner;

/**
 * Keeps CsjDailyIdLimiter's ids of the day (joined by ';') and the time of its last reset.
 */
public abstract class CsjIdStore {

    public static SharedPreferences prefs() {
        return FunAdSdkInner.getAppContext().getSharedPreferences("fun_ad_csj_ids", Context.MODE_PRIVATE);
    }

    /**
     * "" when none is stored.
     */
    public static String getIds() {
        return prefs().getString("ids", "");
    }

    public static void saveIds(String ids) {
        prefs().edit().putString("ids", ids).apply();
    }

    public static void clearIds() {
        prefs().edit().remove("ids").apply();
    }

    /**
     * 0 when no reset has run yet.
     */
    public static long getResetTime() {
        return prefs().getLong("reset_time", 0L);
    }

    public static void updateResetTime() {
        // The stored value is wall-clock milliseconds, so it shifts if the device clock is
        // changed.
        prefs().edit().putLong("reset_time", System.currentTimeMillis()).apply();
    }
}
