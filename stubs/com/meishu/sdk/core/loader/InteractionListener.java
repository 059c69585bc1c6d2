/*
 * Stand-in for the Meishu SDK: what the user does with a shown ad (see StandInAd: showAd, click, close).
 */
package com.meishu.sdk.core.loader;

public interface InteractionListener {
    void onAdExposure();

    void onAdClicked();

    void onAdClosed();
}
