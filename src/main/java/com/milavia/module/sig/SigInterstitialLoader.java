/*
 * Loads, shows and settles bids for Sigmob interstitial ads within the ReporterPidLoader
 * lifecycle. Each load creates a tid, a WindNewInterstitialAd and a SigInterstitialAd wrapper that
 * keys adTids. The listener forwards SDK callbacks to base hooks with that tid. On success the
 * price is cached in the wrapper for later bid and report reads. Bid outcomes go back to the ad in
 * fen with currency CNY.
 */
package com.milavia.module.sig;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.ReporterPidLoader;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.AdRipper;
import com.milavia.ad.sdk.internal.api.utils.AdReporter;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest;

import java.util.HashMap;
import java.util.Map;

public class SigInterstitialLoader extends ReporterPidLoader<SigInterstitialAd> {
    /**
     * Links each wrapper to the tid of its load, so show, click and close events carry the same
     * tid. Entries are removed in destroyInternal, or when the load fails.
     */
    public final Map<Object, String> adTids = new HashMap<>();

    public SigInterstitialLoader(Ssp.Pid pid) {
        super(FunAdType.obtainType(pid, FunAdType.AdType.INTERSTITIAL), pid);
    }

    @Override
    public void loadInternal(Context context, FunAdSlot adSlot) {
        // getTid derives the tid from the current time in milliseconds; the same value goes to
        // onLoadStart and to every callback of this load.
        String tid = getTid(String.valueOf(System.currentTimeMillis()));
        onLoadStart(adSlot, tid);

        WindNewInterstitialAdRequest request = new WindNewInterstitialAdRequest(mPid.pid, null, null);
        WindNewInterstitialAd interstitialAd = new WindNewInterstitialAd(request);
        SigInterstitialAd adWrapper = new SigInterstitialAd(interstitialAd);
        // The entry is added before the listener and loadAd, so an error callback at any point
        // finds it to remove.
        adTids.put(adWrapper, tid);

        interstitialAd.setWindNewInterstitialAdListener(new WindNewInterstitialAdListener() {
            // Per-load flags: each hook gets false on the first show or click and true afterwards.
            public boolean shown;
            public boolean clicked;

            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                // Caching the computed price makes later computePrice calls return it without
                // asking the SDK again, unless it was 0.
                adWrapper.setPrice(adWrapper.computePrice());
                SigInterstitialLoader.this.onAdLoaded(adWrapper, tid);
            }

            @Override
            public void onInterstitialAdPreLoadSuccess(String placementId) {
                LogPrinter.d();
            }

            @Override
            public void onInterstitialAdPreLoadFail(String placementId) {
                LogPrinter.d();
            }

            @Override
            public void onInterstitialAdLoadError(WindAdError error, String placementId) {
                // A failed load never reaches onAdLoaded, so destroyInternal would never see this
                // wrapper; its entry is dropped here instead.
                adTids.remove(adWrapper);
                SigInterstitialLoader.this.onError(error.getErrorCode(), error.getMessage(), tid);
            }

            @Override
            public void onInterstitialAdShow(String placementId) {
                SigInterstitialLoader.this.onAdShow(adWrapper, shown, tid);
                shown = true;
            }

            @Override
            public void onInterstitialAdShowError(WindAdError error, String placementId) {
                SigInterstitialLoader.this.onAdError(adWrapper, tid);
            }

            @Override
            public void onInterstitialAdClicked(String placementId) {
                SigInterstitialLoader.this.onAdClicked(adWrapper, clicked, tid);
                clicked = true;
            }

            @Override
            public void onInterstitialAdClosed(String placementId) {
                SigInterstitialLoader.this.onAdClose(adWrapper, tid);
            }
        });

        interstitialAd.loadAd();
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup container, String sid, SigInterstitialAd ad) {
        // The tid is null for a wrapper that was never registered or was already destroyed, and it
        // is passed on unchanged.
        String tid = adTids.get(ad);
        onShowStart(ad, false, tid);
        try {
            Map<String, Object> options = new HashMap<>();
            // The placement id doubles as the scene id.
            options.put("scene_id", mPid.pid);


            // A null ad or ad object returns false without showing, and an exception from show is
            // logged and also returns false.
            if (ad != null && ad.getAdObject() != null) {
                ((WindNewInterstitialAd) ad.getAdObject()).show(options);
                return true;
            }
        } catch (Exception e) {
            LogPrinter.e(e);
        }
        return false;
    }

    @Override
    public boolean isAdAvailable(SigInterstitialAd ad) {
        if (ad.getAdObject() == null) return false;
        // Availability needs both the base check and the SDK's own ready state.
        return super.isAdAvailable(ad) && ((WindNewInterstitialAd) ad.getAdObject()).isReady();
    }

    @Override
    public void destroyInternal(SigInterstitialAd ad) {
        if (ad != null) {
            if (ad.getAdObject() != null) {
                ((WindNewInterstitialAd) ad.getAdObject()).destroy();
            }
            // The map entry is removed whether or not the ad object was present, so destroyed
            // wrappers no longer carry a tid.
            adTids.remove(ad);
        }
    }

    @Override
    public AdReporter createAdReporter() {
        return new SigAdReporter(mPid);
    }

    @Override
    public AdRipper createAdRipper(Ssp.Pid pid) {
        return new SigInterstitialRipper(pid);
    }

    @Override
    public double getAdBiddingPrices(SigInterstitialAd ad) {
        // A null ad counts as price 0.
        if (ad == null) return 0d;
        return ad.computePrice();
    }

    @Override
    public void setAdBiddingResult(SigInterstitialAd ad, String winnerSspId, double winPrice, double secondPrice, boolean isWinBidding, int reason) {
        //分
        double biddingPrices = winPrice * 100;
        // Both prices are sent as doubles in fen without truncation, for example a win at 12.5
        // with second price 10.0 sends 1250.0 and 1000.0.
        if (ad != null && ad.getAdObject() != null) {
            if (isWinBidding) {
                Map<String, Object> winInfo = new HashMap<>();
                winInfo.put("AUCTION_PRICE", biddingPrices);
                winInfo.put("HIGHEST_LOSS_PRICE", secondPrice * 100);
                winInfo.put("CURRENCY", "CNY");
                ((WindNewInterstitialAd) ad.getAdObject()).sendWinNotificationWithInfo(winInfo);
            } else {
                Map<String, Object> lossInfo = new HashMap<>();
                lossInfo.put("AUCTION_PRICE", biddingPrices);
                lossInfo.put("CURRENCY", "CNY");
                // The loss reason is always the low-price code.
                lossInfo.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
                // The winner's partner name becomes the id the SDK expects.
                lossInfo.put("ADN_ID", mapPlatformId(winnerSspId));
                ((WindNewInterstitialAd) ad.getAdObject()).sendLossNotificationWithInfo(lossInfo);
            }
        }

    }

    /**
     * csj, gdt, ks and baidu map to 2 to 5; any other name maps to "10001", and a null name throws
     * NullPointerException in the switch.
     */
    public final String mapPlatformId(String partner) {
        switch (partner) {
            case "csj":
                return "2";
            case "gdt":
                return "3";
            case "ks":
                return "4";
            case "baidu":
                return "5";
            default:
                return "10001";
        }
    }
}
