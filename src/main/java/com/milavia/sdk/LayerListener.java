/*
 * MidLayer keeps one listener per pid and calls it once for each loader load it starts.
 */
package com.milavia.sdk;

/**
 * Hears how a layer's load ended: onLoaded with the price of the ad it now holds, or onLoadFailed
 * when none of its loaders filled.
 */
public interface LayerListener {
    void onLoadFailed();

    void onLoaded(double price);
}
