/*
 * Forwards splash show, click, skip and time-over events to the SplashAdapter. It uses the adapter
 * and tid held by the load listener, and the one wrapper the events belong to.
 */
package com.milavia.module.lemon;

import com.alliance.ssp.ad.api.splash.SASplashAdInteractionListener;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

public class SplashInteractionListener implements SASplashAdInteractionListener {

    private final SplashLoadListener loadListener;
    private final SplashAdWrapper splashAd;
    /**
     * These flags become the repeat argument: the first click or show is sent with false, and each
     * later one with true.
     */
    private boolean clicked = false;
    private boolean shown = false;

    public SplashInteractionListener(SplashLoadListener loadListener, SplashAdWrapper splashAd) {
        this.loadListener = loadListener;
        this.splashAd = splashAd;
    }

    @Override
    public void onAdClick() {
        LogPrinter.d();
        SplashAdapter.notifyClick(loadListener.adapter, splashAd, clicked, loadListener.tid);
        clicked = true;
    }

    @Override
    public void onAdTimeOver() {
        LogPrinter.d();
        // Time-over ends the splash through the same close callback that skip uses.
        SplashAdapter.notifyClose(loadListener.adapter, splashAd, loadListener.tid);
    }

    @Override
    public void onAdShow() {
        LogPrinter.d();
        SplashAdapter.notifyShow(loadListener.adapter, splashAd, shown, loadListener.tid);
        shown = true;
    }

    @Override
    public void onAdSkip() {
        LogPrinter.d();
        SplashAdapter.notifySkip(loadListener.adapter, splashAd, loadListener.tid);
    }
}
