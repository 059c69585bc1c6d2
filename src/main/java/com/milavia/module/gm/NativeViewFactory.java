/*
 * Inflates the large-image native layout with the application context and binds the ad to it
 * before returning the view.
 */
package com.milavia.module.gm;

import android.view.LayoutInflater;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.milavia.ad.sdk.FunAdSdkInner;
import com.milavia.ad.sdk.channel.gm.R;

/**
 * Makes the view of a self-rendered GM feed ad, with the ad bound to it.
 */
public class NativeViewFactory {

    public static GmNativeView createNativeView(TTNativeAd ad) {
        // The layout is inflated with no parent, and its root must be a GmNativeView subclass or
        // the cast throws ClassCastException.
        GmNativeView view = (GmNativeView) LayoutInflater.from(FunAdSdkInner.getAppContext())
                .inflate(R.layout.fun_gm_ad_native_large_img_view, null);
        view.bindAd(ad);
        return view;
    }
}
