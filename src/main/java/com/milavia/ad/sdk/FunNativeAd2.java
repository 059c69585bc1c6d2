/*
 * Contract of one native ad handed to the app. getNativeType says which show the network renders,
 * getNativeInfo feeds a custom layout and getExpressView gives the network's view. Each show
 * method takes the app's inflater, the slot id and the listener that will hear the ad's events.
 */
package com.milavia.ad.sdk;

import android.app.Activity;
import android.view.View;

/**
 * A native ad handed to the app. The app shows it in its container either as the network's own
 * view ({@link #showExpress}) or in a layout of its own ({@link #showCustom}), filled from
 * {@link #getNativeInfo()}. sid is the slot id; the listener hears show, click and close.
 */
public interface FunNativeAd2 {
    /** Which show the network renders: EXPRESS, CUSTOM, or BOTH. */
    enum NativeType {
        EXPRESS, CUSTOM, BOTH
    }

    NativeType getNativeType();

    /** The ad's title, text, images and video for a custom layout; null for express-only ads. */
    FunNativeInfo getNativeInfo();

    /** The network's view of this ad, made once; null when the network has none for it. */
    View getExpressView();

    /**
     * Places the express view through the inflater, usually via ExpressInflater.inflate.
     */
    void showExpress(Activity activity, ExpressInflater inflater, String sid, FunAdInteractionListener listener);

    /**
     * The inflater's layout, click views and creative views are what the network registers for
     * this ad.
     */
    void showCustom(Activity activity, CustomInflater inflater, String sid, FunAdInteractionListener listener);
}
