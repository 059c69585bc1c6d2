/*
 * Loads and shows Sigmob splash ads for one placement and routes the SDK's listener events into
 * the base loader's reporting hooks. loadInternal creates the listener, the SDK ad and its
 * wrapper, then records the wrapper's tid in tidMap before starting the load. Show and destroy
 * calls look up or remove that entry. Bid prices come from the wrapper's eCPM, and bidding results
 * go back to the SDK with prices scaled by 100.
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
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.WindAdError;

import java.util.HashMap;
import java.util.Map;

public class SigmobSplashLoader extends ReporterPidLoader<SigmobSplashAd> {

    /**
     * Maps each splash wrapper to its load's tid for reporting at show time. Entries are removed
     * in destroyInternal, or when the load fails.
     */
    public final Map tidMap = new HashMap();

    public SigmobSplashLoader(Ssp.Pid posId) {
        super(FunAdType.obtainType(posId, FunAdType.AdType.SPLASH), posId, false);
    }

    @Override
    public AdReporter createAdReporter() {
        return new SigAdReporter(mPid);
    }

    @Override
    public void loadInternal(Context context, FunAdSlot slot) {
        String tagId = String.valueOf(System.currentTimeMillis());
        String tid = getTid(tagId);
        onLoadStart(slot, tid);
        WindSplashAdRequest splashAdRequest = new WindSplashAdRequest(mPid.pid, null, null);
        // Auto-hide is turned off on the request.
        splashAdRequest.setDisableAutoHideAd(true);
        // A one-slot array lets the listener, which must exist before the SDK ad, refer to the
        // wrapper that is built from that ad afterwards.
        final SigmobSplashAd[] ads = new SigmobSplashAd[1];
        WindSplashADListener listener = new WindSplashADListener() {

            public boolean shown;
            public boolean clicked;

            @Override
            public void onSplashAdLoadSuccess(String s) {
                // Callbacks fire only after loadAd, by which time ads[0] has been filled in.
                ads[0].setPrice(ads[0].computePrice());
                onAdLoaded(ads[0], tid);
            }

            @Override
            public void onSplashAdLoadFail(WindAdError windAdError, String s) {
                int code = windAdError.getErrorCode();
                String message = windAdError.getMessage();
                // A failed load drops its tidMap entry before the error is reported.
                tidMap.remove(ads[0]);
                onError(code, message, tid);
            }

            @Override
            public void onSplashAdShow(String s) {
                // The flag is passed before it is set, so the first show is reported with false
                // and later ones with true.
                onAdShow(ads[0], shown, tid);
                shown = true;
            }

            @Override
            public void onSplashAdClick(String s) {
                onAdClicked(ads[0], clicked, tid);
                clicked = true;
            }

            @Override
            public void onSplashAdClose(String s) {
                onAdClose(ads[0], tid);
            }

            @Override
            public void onSplashAdSkip(String s) {

            }

            @Override
            public void onSplashAdShowError(WindAdError windAdError, String s) {
            }

        };
        // The listener is bound at construction, and the wrapper and its tidMap entry are set up
        // before loadAd starts.
        WindSplashAD splashAD = new WindSplashAD(splashAdRequest, listener);
        ads[0] = new SigmobSplashAd(splashAD);
        tidMap.put(ads[0], tid);
        splashAD.loadAd();
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup container, String sid, SigmobSplashAd data) {
        // Show start is reported before the null check; the tid is null if the wrapper has no
        // entry.
        onShowStart(data, false, (String) tidMap.get(data));
        // Returns true once the SDK has been asked to show in the given container, and false when
        // there is no ad.
        if (data != null && data.getAd() != null) {
            ((WindSplashAD) data.getAd()).show(container);
            return true;
        }
        return false;
    }

    @Override
    public void destroyInternal(SigmobSplashAd data) {
        if (data != null) {
            if (data.getAd() != null) {
                ((WindSplashAD) data.getAd()).destroy();
            }
            // Removing the entry keeps tidMap from holding destroyed wrappers.
            tidMap.remove(data);
        }
    }

    @Override
    public AdRipper createAdRipper(Ssp.Pid pid) {
        return new SigmobSplashRipper(pid);
    }

    @Override
    public double getAdBiddingPrices(SigmobSplashAd data) {
        return data == null ? 0 : data.computePrice();
    }

    @Override
    public void setAdBiddingResult(SigmobSplashAd ad, String adNetworkId, double biddingPrice, double secondPrice, boolean isSuccess, int reason) {
        String adnID;
        // A bid of 15.0 goes out as 1500, matching the eCPM that computePrice divided by 100.
        double auctionPrice = biddingPrice * 100;
        if (ad != null && ad.getAd() != null) {
            if (isSuccess) {
                Map map = new HashMap();
                map.put("AUCTION_PRICE", auctionPrice);
                map.put("HIGHEST_LOSS_PRICE", secondPrice * 100);
                map.put("CURRENCY", "CNY");
                ((WindSplashAD) ad.getAd()).sendWinNotificationWithInfo(map);
            } else {
                Map map = new HashMap();
                map.put("AUCTION_PRICE", auctionPrice);
                map.put("CURRENCY", "CNY");
                // A loss always carries the low-price reason together with the winner's ADN id.
                map.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
                adnID = toAdnId(adNetworkId);
                map.put("ADN_ID", adnID);
                ((WindSplashAD) ad.getAd()).sendLossNotificationWithInfo(map);
            }
        }
    }

    // Maps the winning ad network to the ADN id Sigmob expects
    public final String toAdnId(String network) {
        // Unknown networks map to 10001; a null network throws NullPointerException from the
        // string switch.
        switch (network) {
            case "ks":
                return "4";
            case "csj":
                return "2";
            case "gdt":
                return "3";
            case "baidu":
                return "5";
            default:
                return "10001";
        }
    }

}
