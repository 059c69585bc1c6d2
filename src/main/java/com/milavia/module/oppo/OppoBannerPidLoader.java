/*
 * Loads OPPO banner ads with an Activity and shows them by adding the banner view to the caller's
 * container, anchored to the bottom edge. The SDK listener forwards ready, show, click, close and
 * failure events to the base loader, and the BannerAd itself is the object passed to show and
 * destroy.
 */
package com.milavia.module.oppo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;

public class OppoBannerPidLoader extends OppoBasePidLoader {

    public OppoBannerPidLoader(Ssp.Pid pid) {
        // The third argument is the base class's isNeedReport flag, set to false for banners.
        super(FunAdType.obtainType(pid, FunAdType.AdType.BANNER), pid, false);
    }

    @Override
    public void loadWithActivity(final Activity activity, FunAdSlot sspSlot) {
        // A fresh BannerAd is built for each load from the activity and the placement id.
        final BannerAd bannerAd = new BannerAd(activity, mPid.pid);
        bannerAd.setAdListener(new IBannerAdListener() {
            // Each flag is passed before it is set, so the first show or click reports false and
            // every later one reports true.
            private boolean shown = false;
            private boolean clicked = false;

            @Override
            public void onAdReady() {
                // The BannerAd itself is reported as the loaded ad, so showInternal and
                // destroyInternal later receive this same object.
                OppoBannerPidLoader.this.onAdLoaded(bannerAd);
            }

            @Override
            public void onAdShow() {
                OppoBannerPidLoader.this.onAdShow(bannerAd, shown);
                shown = true;
            }

            @Override
            public void onAdClick() {
                OppoBannerPidLoader.this.onAdClicked(bannerAd, clicked);
                clicked = true;
            }

            @Override
            public void onAdClose() {
                OppoBannerPidLoader.this.onAdClose(bannerAd);
            }

            @Override
            public void onAdFailed(String errMsg) {

            }

            @Override
            public void onAdFailed(int errCode, String errMsg) {
                // After reporting the code and message, the banner is destroyed because it was
                // never reported as loaded and no later destroy call will reach it.
                OppoBannerPidLoader.this.onError(errCode, errMsg);
                bannerAd.destroyAd();
            }
        });
        bannerAd.loadAd();
    }

    @Override
    public void destroyInternal(Object ad) {
        destroyInternal((BannerAd) ad);
    }

    public void destroyInternal(BannerAd bannerAd) {
        if (bannerAd != null) {
            bannerAd.destroyAd();
        }
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup container, String sid, Object ad) {
        return showInternal(activity, container, sid, (BannerAd) ad);
    }

    public boolean showInternal(Activity activity, ViewGroup container, String sid, BannerAd bannerAd) {
        // Show start is reported before the view check, so a null view produces show start
        // followed by the "banner view is null." error.
        onShowStart(bannerAd);
        View adView = bannerAd.getAdView();
        if (adView == null) {
            onAdError(bannerAd, "banner view is null.");
            return false;
        }
        // The view takes the full width and its own height; ALIGN_PARENT_BOTTOM only takes effect
        // when the container is a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(adView, params);
        return true;
    }
}
