/*
 * Adapts one network ad of type A to FunNativeAd2. The view and the shows are left to the bridger.
 * The express view is made once and cached, and each show first tells the bridger's loader about
 * it before the bridger renders. The info may be null when the network has no material for a
 * custom layout.
 */
package com.milavia.ad.sdk.internal.api;

import android.app.Activity;
import android.view.View;

import com.milavia.ad.sdk.CustomInflater;
import com.milavia.ad.sdk.ExpressInflater;
import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.FunNativeAd2;
import com.milavia.ad.sdk.FunNativeInfo;

/**
 * The FunNativeAd2 of one network ad: the shows go to the network's bridger, which renders and
 * registers the ad. The type is what the network renders; the bridger decides what a show does.
 */
public class BaseNativeAd2<A> implements FunNativeAd2 {
    public final NativeType nativeType;
    public final A ad;
    public final FunNativeInfo nativeInfo;
    public final FunNativeAd2Bridger<A> bridger;
    // Made once, so the inflater, the bridger and the app all hold the same view.
    public View expressView;

    /**
     * Leaves nativeInfo null, so getNativeInfo returns null for this ad.
     */
    public BaseNativeAd2(NativeType nativeType, A ad, FunNativeAd2Bridger<A> bridger) {
        this(nativeType, ad, null, bridger);
    }

    public BaseNativeAd2(NativeType nativeType, A ad, FunNativeInfo nativeInfo, FunNativeAd2Bridger<A> bridger) {
        this.nativeType = nativeType;
        this.ad = ad;
        this.nativeInfo = nativeInfo;
        this.bridger = bridger;
    }

    @Override
    public NativeType getNativeType() {
        return nativeType;
    }

    @Override
    public FunNativeInfo getNativeInfo() {
        return nativeInfo;
    }

    @Override
    public View getExpressView() {
        // A null result is not cached, so for ads without a view the bridger is asked again on
        // every call.
        if (expressView == null) {
            expressView = bridger.createExpressView(ad);
        }
        return expressView;
    }

    @Override
    public void showExpress(Activity activity, ExpressInflater inflater, String sid, FunAdInteractionListener listener) {
        // The loader hears of the show before the bridger renders, so its bookkeeping is in place
        // when the network's callbacks fire.
        bridger.loader.onNativeShow(ad, listener);
        bridger.showExpress(activity, inflater, sid, ad, this, listener);
    }

    @Override
    public void showCustom(Activity activity, CustomInflater inflater, String sid, FunAdInteractionListener listener) {
        bridger.loader.onNativeShow(ad, listener);
        bridger.showCustom(activity, inflater, sid, ad, this, listener);
    }
}
