/*
 * Static entry point that stores the application context and app id, sets up DeviceInfo, and wipes
 * cached data once enough time has passed; other classes read the context and id back through its
 * getters, so init must run first.
 */
package com.milavia.module.ta;

import android.content.Context;

public abstract class AdSdk {

    public static InterstitialBidLoader interstitialLoader;
    public static Context appContext;
    public static String appId;

    public static void init(Context context, String appIdStr) {
        if (context == null) {
            throw new RuntimeException("ta ad context is null");
        }
        if (appIdStr.isEmpty()) {
            throw new RuntimeException("ta ad appid is null");
        }
        appContext = context.getApplicationContext();
        appId = appIdStr;
        DeviceInfo.getInstance().init(context.getApplicationContext());
        clearCacheIfExpired();
    }

    public static void clearCacheIfExpired() {
        long lastClearTime = ClearTimeStore.getLastClearTime();
        long currentTime = System.currentTimeMillis();
        // Clearing runs when more than the interval has passed since the stored time; with no
        // stored time the value is 0, so clearing runs unless the interval exceeds the current
        // epoch milliseconds.
        if (currentTime - lastClearTime > CacheCleaner.getInterval()) {
            CacheCleaner.clear(appContext);
            DeviceInfo.getInstance().clearCache(appContext);
            // The time is stored only after both clears return, so an exception in either leaves
            // the old time and clearing is tried again on the next init.
            ClearTimeStore.setLastClearTime(currentTime);
        }
    }

    public static Context getContext() {
        return appContext;
    }

    public static InterstitialBidLoader getInterstitialLoader() {
        // Created on the first request and reused after that.
        if (interstitialLoader == null) {
            interstitialLoader = new InterstitialBidLoader();
        }
        return interstitialLoader;
    }

    public static String getAppId() {
        return appId;
    }
}
