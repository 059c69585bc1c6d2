/*
 * Adds a web-view click report to the shared loader base used by interstitial loaders. It looks up
 * the session for a shown ad, derives its show metadata, and passes both with the clicked URL to
 * the inherited reporter.
 */
package com.milavia.module.ta;

import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.PidLoaderSession;
import com.milavia.ad.sdk.internal.api.ReporterPidLoader;
import com.milavia.ad.sdk.internal.api.SidSessionMeta;
import com.milavia.ad.sdk.internal.api.config.Ssp;

public abstract class AbstractTaLoader extends ReporterPidLoader {

    public AbstractTaLoader(FunAdType adType, Ssp.Pid pid) {
        super(adType, pid);
    }

    /**
     * 广告 web 端 click 上报
     *
     * @param ad  原始广告
     * @param url 广告 url
     */
    public void reportWebViewClick(Object ad, String url) {
        // Session and show metadata are resolved from the ad object itself, so this only reports
        // correctly for an ad this loader has already shown.
        PidLoaderSession se = getSession(ad);
        SidSessionMeta meta = getShowMeta(ad, se);
        mReporter.recordWebViewClick(url, getLid(se), meta);
    }

    @Override
    public void onAdError(Object ad, String adnErrorCode, String... adnErrorMsg) {
        super.onAdError(ad, adnErrorCode);
    }

    @Override
    public void onAdShow(Object ad, boolean videoStart, String... adnExtMsg) {
        super.onAdShow(ad, videoStart, adnExtMsg);
    }
}
