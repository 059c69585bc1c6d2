/*
 * Handles the alliance SDK's splash load callbacks for one load. It wraps a loaded ad with its tid
 * and SAAllianceAd, attaches a SplashInteractionListener and reports loaded, while errors and
 * timeouts reach the adapter as load failures.
 */
package com.milavia.module.lemon;

import com.alliance.ssp.ad.api.SAAllianceAd;
import com.alliance.ssp.ad.api.splash.SASplashAd;
import com.alliance.ssp.ad.api.splash.SASplashAdLoadListener;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

public class SplashLoadListener implements SASplashAdLoadListener {

    /**
     * adapter and tid are package-visible so SplashInteractionListener can read them.
     */
    final SplashAdapter adapter;
    final String tid;
    private final SAAllianceAd saAd;

    public SplashLoadListener(SplashAdapter adapter, String tid, SAAllianceAd saAd) {
        this.adapter = adapter;
        this.tid = tid;
        this.saAd = saAd;
    }

    @Override
    public void onError(int code, String message) {
        LogPrinter.d("lemon splash onError:" + code + "   msg:" + message);
        SplashAdapter.notifyLoadError(adapter, code, message, tid);
    }

    @Override
    public void onResourceLoad() {

    }

    @Override
    public void onSplashAdLoad(SASplashAd sasplashAd) {
        LogPrinter.d();
        // A null SDK ad returns without reporting anything.
        if (sasplashAd == null) {
            return;
        }

        SplashAdWrapper splashAd = new SplashAdWrapper(sasplashAd);
        splashAd.setTid(tid);
        // The tid, SAAllianceAd and interaction listener are all set before notifyLoaded, so
        // showInternal and later events find them in place.
        splashAd.setAllianceAd(saAd);
        sasplashAd.setSplashAdInteractionListener(new SplashInteractionListener(this, splashAd));
        SplashAdapter.notifyLoaded(adapter, splashAd, tid);
    }

    @Override
    public void onTimeOut() {
        SplashAdapter.notifyTimeout(adapter, "timeout", tid);
    }
}
