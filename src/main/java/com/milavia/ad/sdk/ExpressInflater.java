/*
 * Places a native ad's express view into the app's container. getExpressView asks the ad for its
 * view on each call, and inflate first detaches that view from whatever parent holds it and then
 * adds it to the container. Because the view is detached first, showing one ad again, or in
 * another container, moves the view instead of making addView throw.
 */
package com.milavia.ad.sdk;

import android.view.View;
import android.view.ViewGroup;

/**
 * Used with {@link FunNativeAd2#showExpress}: puts the ad's express view into the app's container.
 * An app may override {@link #inflate()} to frame the view in a layout of its own.
 */
public class ExpressInflater {
    public final ViewGroup container;
    public final FunNativeAd2 nativeAd;

    public ExpressInflater(ViewGroup container, FunNativeAd2 nativeAd) {
        this.container = container;
        this.nativeAd = nativeAd;
    }

    /** The same view every time: the one the ad made. */
    public View getExpressView() {
        return nativeAd.getExpressView();
    }

    /** Adds the express view to the container and returns the ViewGroup that now holds it. */
    public ViewGroup inflate() {
        View view = getExpressView();
        // A view can have only one parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        // Returns the container itself, so a subclass that wraps the view in its own layout
        // returns its own group instead.
        return container;
    }
}
