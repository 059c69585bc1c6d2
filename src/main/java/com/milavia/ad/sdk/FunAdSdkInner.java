/*
 * Static library-wide state. init stores the app's config and registers activity callbacks that
 * keep ResumeActivityCacheManager pointed at the resumed activity and release destroyed ones. The
 * getters read fields of the stored config, so each change the app makes to that object shows up
 * at once. Two mutable sets hold platforms forbidden at run time, one for rules outside the app
 * and one for the app.
 */
package com.milavia.ad.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.milavia.ad.sdk.internal.api.adclkevent.ResumeActivityCacheManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Library state: the app's config and the platforms forbidden at run time. The app starts the
 * library with {@link #init(FunAdConfigInner)}.
 */
public class FunAdSdkInner {
    /**
     * Starts as an empty config, so the getters work before init and return defaults, while
     * getAppContext returns null.
     */
    private static FunAdConfigInner sConfig = new FunAdConfigInner();
    private static final Set<String> sForbiddenPlatforms = new HashSet<>();
    private static final Set<String> sForbiddenPlatformsForApp = new HashSet<>();

    /**
     * Keeps the config and tracks the resumed activity, which click recording hooks into.
     */
    public static void init(FunAdConfigInner config) {
        // Replaces any earlier config; the getters see the new object from here on.
        sConfig = config;
        // Throws if appContext is null or its application context is not an Application. Each call
        // to init registers one more callbacks object, so calling init twice makes every event
        // reach the manager twice.
        Application app = (Application) config.appContext.getApplicationContext();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
                // Runs on every resume, so the manager always holds the activity now in front.
                ResumeActivityCacheManager.getInstance().updateCurrentActivity(activity);
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public void onActivityDestroyed(Activity activity) {
                // Lets the manager drop the destroyed activity, so it keeps no reference to it.
                ResumeActivityCacheManager.getInstance().release(activity);
            }
        });
    }

    public static Context getAppContext() {
        return sConfig.appContext;
    }

    public static FunAdConfigInner getFunAdConfig() {
        return sConfig;
    }

    public static boolean isLogEnabled() {
        return sConfig.logEnabled;
    }

    public static boolean usedBiddingWithBasePrice() {
        return sConfig.useBiddingWithBasePrice;
    }

    public static boolean forbidBiddingCache() {
        return sConfig.forbidBiddingCache;
    }

    /**
     * Falls back to 0 for pids missing from arpuMap; with arpuMap {p1=0.5}, getARPU("p1") is 0.5
     * and getARPU("p2") is 0.
     */
    public static double getARPU(String pid) {
        Double arpu = sConfig.arpuMap.get(pid);
        return arpu == null ? 0 : arpu;
    }

    /** Platforms forbidden at run time (e.g. by a server rule); add to or clear this set. */
    public static Set<String> getForbiddenPlatforms() {
        // Returns the live set itself, so whatever callers add or remove changes it for every
        // other reader.
        return sForbiddenPlatforms;
    }

    /** Platforms the app forbids at run time, besides {@link FunAdConfigInner#forbiddenPlatforms}. */
    public static Set<String> getForbiddenPlatformsForApp() {
        return sForbiddenPlatformsForApp;
    }
}
