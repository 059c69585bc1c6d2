/*
 * Callbacks of one TA interstitial. InterstitialBidLoader calls onLoaded with a new event, or
 * calls onFailed.
 */
package com.milavia.module.ta;

/**
 * Lifecycle of one interstitial. Only onFailed has no event to pass.
 */
public interface InterstitialListener {
    void onFailed();

    void onShowFailed(InterstitialEvent event);


    void onShown(InterstitialEvent event);

    void onLoaded(InterstitialEvent adEvent);

    void onClosed(InterstitialEvent event);

    void onClicked(InterstitialEvent event);
}
