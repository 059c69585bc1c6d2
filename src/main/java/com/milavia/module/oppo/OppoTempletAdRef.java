/*
 * Wraps an OPPO NativeTempletAd with an atomic reference count; each release decrements it and
 * destroys the ad when the count reaches exactly zero.
 */
package com.milavia.module.oppo;

import com.heytap.msp.mobad.api.ad.NativeTempletAd;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 模板广告的引用计数，计数归零时销毁广告
 */
public class OppoTempletAdRef {

    public final NativeTempletAd templetAd;
    public final AtomicInteger refCount; // 模板广告的引用计数

    public OppoTempletAdRef(NativeTempletAd templetAd, int initRefCount) {
        this.templetAd = templetAd;
        this.refCount = new AtomicInteger(initRefCount);
    }

    public void release() {
        // For example, with an initial count of 1 the first release destroys the ad, and later
        // calls drop below zero without destroying again.
        if (refCount.decrementAndGet() == 0) {
            templetAd.destroyAd();
        }
    }

}
