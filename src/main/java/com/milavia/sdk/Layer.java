/*
 * Methods pair up around the cache: load fills it, hasCache and getPrice describe it, show uses
 * its best ad, and reportLoss tells its ads they lost.
 */
package com.milavia.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.FunAdSlot;

/**
 * One price tier of a {@link LayeredAdLoader}: the loaders of some pid groups, loaded and shown
 * together. Prices are those of the loaders' cached ads; -1 when nothing is cached.
 */
public interface Layer {
    /**
     * Loads the loaders that hold no ready ad; the listener hears how the loads ended (nothing when
     * no loader needed one). floorPrice is the price of the ad above this layer (0 for none).
     */
    void load(Context context, FunAdSlot slot, double floorPrice, int configVersion);

    boolean hasCache();

    /**
     * MidLayer takes the maximum over its groups' ready loaders.
     */
    double getPrice();

    /**
     * In MidLayer this is the price of the first group, or 0 with no groups, whatever is cached.
     */
    double getBasePrice();

    /** Shows the best cached ad; false when none could be shown. */
    boolean show(Activity activity, ViewGroup container, String scene, FunAdInteractionListener listener);

    /** Tells the cached ads that an ad of platform, priced winPrice, was shown instead. */
    void reportLoss(String platform, double winPrice);

    /** True when there is nothing more worth loading. */
    boolean isComplete();
}
