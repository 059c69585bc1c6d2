package com.milavia.ad.sdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Supplied by the app to {@link FunNativeAd2#showCustom}: puts the app's own layout, filled from
 * {@link FunNativeAd2#getNativeInfo()}, into the app's container.
 */
public abstract class CustomInflater {
    /** Adds the app's layout to its container and returns the layout, which the network registers. */
    public abstract ViewGroup inflate();

    /** Views of the layout whose click opens the ad. */
    public abstract List<View> getClickViews();

    /** Views of the layout that show the ad's creative (image, video). */
    public abstract List<View> getCreativeViews();
}
