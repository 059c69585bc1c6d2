/*
 * Static helpers for clearing the WebView cache periodically. getInterval gives the period, and
 * clear posts its work to the main looper, so it can be called from any thread.
 */
package com.milavia.module.ta;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

public abstract class CacheCleaner {

    /**
     * Time between two clears: one day, in milliseconds.
     */
    public static long getInterval() {
        return 24 * 60 * 60 * 1000L;
    }

    /**
     * Clears the web cache the landing pages (TAWebActivity) left. A WebView must be made on the
     * main thread, so this runs there.
     */
    public static void clear(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> new WebView(context).clearCache(true));
    }
}
