/*
 * Shared contract for the app-facing slot loader and for each platform's per-pid loader. It covers
 * loading, showing as a full-screen, splash or native ad, and reading cache statistics. It also
 * carries bidding results back to the cached ads, and it releases listeners and the loader itself.
 */
package com.milavia.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

/**
 * Loads and shows ads: a slot's loader for the app, and the loader of each pid inside it.
 */
public interface FunAdLoader {
    void load(Context context, FunAdSlot slot, FunAdLoadListener listener);

    void load(Context context, FunAdSlot slot, boolean autoShowOnLoad, FunAdLoadListener listener);

    boolean isReady();

    boolean show(Activity activity, ViewGroup container, String scene, FunAdInteractionListener listener);

    boolean show(Activity activity, ViewGroup container, String scene, boolean isImmersive, FunAdInteractionListener listener);

    FunSplashAd showSplash(Activity activity, ViewGroup container, String scene, FunAdInteractionListener listener);

    FunNativeAd2 getNativeAd2(Context context);

    /** One entry per cached ad. */
    List<CacheStatistic> getCacheStatistics(String pid);

    /**
     * Returns the pid wrapped in a ReadyCacheStatistic.
     */
    ReadyCacheStatistic getCacheStatistic(String pid);

    /** The cached ad won the bidding against the other platforms. */
    void reportBiddingWin();

    /** The cached ads lost to platform, whose ad was priced price. */
    void reportBiddingFail(String platform, double price);

    void recycleListener();

    void subLoad();

    void destroy();
}
