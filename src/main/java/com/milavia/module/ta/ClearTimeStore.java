/*
 * Stores the last cache-clear time in milliseconds in private shared preferences; 0 means none was
 * saved.
 */
package com.milavia.module.ta;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class ClearTimeStore {

    /**
     * Built when this class first loads, from AdSdk's context, so AdSdk.init must run first.
     */
    public static final SharedPreferences prefs = AdSdk.getContext().getSharedPreferences("ax_ad_sdk", Context.MODE_PRIVATE);

    public static void setLastClearTime(long time) {
        prefs.edit().putLong("key_ax_last_clear_time", time).apply();
    }

    public static long getLastClearTime() {
        return prefs.getLong("key_ax_last_clear_time", 0L);
    }
}
