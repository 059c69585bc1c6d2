/*
 * Every CSJ load runs loadInternal, then the subclass's loadCsjInternal. The subclass issues the
 * SDK request with the given tid and reports back through the loader's error and loaded callbacks.
 */
package com.milavia.module.csj;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.ReporterPidLoader;
import com.milavia.ad.sdk.internal.api.config.Ssp;

/**
 * The CSJ loaders' base: a load makes the SDK's ad client once, starts the load under a new tid and
 * hands it to loadCsjInternal.
 */
public abstract class CsjBaseLoader<T extends BaseCsjAd<?>> extends ReporterPidLoader<T> {

    /**
     * Built on the first load from the application context, so it holds no activity, and reused by
     * every later load of this loader.
     */
    public TTAdNative adNative;

    public CsjBaseLoader(FunAdType adType, Ssp.Pid pid) {
        super(adType, pid);
    }

    @Override
    public void loadInternal(Context context, FunAdSlot slot) {
        if (adNative == null) adNative = TTAdSdk.getAdManager().createAdNative(context.getApplicationContext());
        String tid = getTid(String.valueOf(System.currentTimeMillis()));
        // The start is recorded before the SDK call, so any error or result under this tid comes
        // after its start.
        onLoadStart(slot, tid);
        loadCsjInternal(context, slot, tid);
    }

    public abstract void loadCsjInternal(Context context, FunAdSlot slot, String tid);

    @Override
    public void destroyInternal(T ad) {
        // Null ads are ignored. Otherwise the wrapper releases whatever its SDK ad holds.
        if (ad != null) ad.destroy();
    }
}
