/*
 * Network-specific half of BaseNativeAd2, built per ad by the loader that loaded it.
 * createExpressView makes the network's view, or null. showCustom and showExpress register the ad
 * through the app's inflater. Each of them gets the ad, the wrapping BaseNativeAd2 and the app
 * listener, and the loader field lets BaseNativeAd2 report the show first.
 */
package com.milavia.ad.sdk.internal.api;

import android.app.Activity;
import android.view.View;

import com.milavia.ad.sdk.CustomInflater;
import com.milavia.ad.sdk.ExpressInflater;
import com.milavia.ad.sdk.FunAdInteractionListener;

/**
 * What a network does for its {@link BaseNativeAd2}: make the express view, and show the ad through
 * the app's inflater, reporting to the loader that made it. Written as an anonymous class inside
 * the loader, so it declares no members of its own that would hide the loader's.
 */
public abstract class FunNativeAd2Bridger<A> {

    // The loader that made the ad; the bridgers reach it as their enclosing instance. Package
    // private, so the bridgers, in the networks' packages, don't inherit it.
    final ReporterPidLoader<?> loader;

    /**
     * The loader given here is the one told of each show by BaseNativeAd2.
     */
    public FunNativeAd2Bridger(ReporterPidLoader<?> loader) {
        this.loader = loader;
    }

    /** The network's view of the ad, or null when it has none. */
    public abstract View createExpressView(A ad);

    public abstract void showCustom(Activity activity, CustomInflater inflater, String sid, A ad, BaseNativeAd2<?> nativeAd2, FunAdInteractionListener listener);

    public abstract void showExpress(Activity activity, ExpressInflater inflater, String sid, A ad, BaseNativeAd2<?> nativeAd2, FunAdInteractionListener listener);
}
