/*
 * Loads Sigmob rewarded video ads for one placement and turns the SDK's callbacks into the base
 * loader's reporting hooks. loadInternal builds a request, wraps the SDK ad, stores its tid in
 * tidMap and starts loading. The listener then reports load, play, reward, click and close events
 * under that tid. showInternal and destroyInternal look the tid up or drop it, so a wrapper should
 * come from loadInternal before it is shown. Bid prices come from the wrapper, and win or loss
 * results go back to the SDK scaled by 100.
 */
package com.milavia.module.sig;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.milavia.ad.sdk.FunAdSdkInner;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.ReporterPidLoader;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.AdRipper;
import com.milavia.ad.sdk.internal.api.utils.AdReporter;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class SigmobRewardVideoLoader extends ReporterPidLoader<SigRewardVideoAd> {

    /**
     * Maps each ad wrapper to the tid of the load that made it, so a later show reports under the
     * same tid. Entries are removed in destroyInternal, or when the load fails.
     */
    public final Map tidMap = new HashMap();

    public SigmobRewardVideoLoader(Ssp.Pid pid) {
        super(FunAdType.obtainType(pid, FunAdType.AdType.REWARD), pid);
    }

    @Override
    public AdReporter createAdReporter() {
        return new SigAdReporter(mPid);
    }

    @Override
    public void loadInternal(Context context, FunAdSlot slot) {
        // A millisecond timestamp serves as the tag id, and the tid derived from it labels every
        // report for this load.
        String tagId = String.valueOf(System.currentTimeMillis());
        String tid = getTid(tagId);
        onLoadStart(slot, tid);
        String appExtraData = slot.getAppExtraData();
        String extra = buildExtra(context, tid, tagId, appExtraData);
        Map map = new HashMap();
        map.put("extraData", extra);
        WindRewardAdRequest request = new WindRewardAdRequest(mPid.pid, null, null);
        request.setOptions(map);
        // The user id is URL-encoded as UTF-8; the exception is swallowed, so a failure would
        // leave the request without a user id.
        try {
            request.setUserId(URLEncoder.encode(FunAdSdkInner.getFunAdConfig().userId, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // ignore
        }
        WindRewardVideoAd ad = new WindRewardVideoAd(request);
        final SigRewardVideoAd rewardAd = new SigRewardVideoAd(ad);
        // Registered before loadAd, so the entry exists by the time any callback or show looks it
        // up.
        tidMap.put(rewardAd, tid);
        ad.setWindRewardVideoAdListener(new WindRewardVideoAdListener() {

            // Per-load flags that are false for the first play start or click and true afterwards;
            // they are passed to the base hooks to mark repeat events.
            public boolean playStarted;
            public boolean clicked;

            @Override
            public void onRewardAdPreLoadSuccess(String placementId) {
                LogPrinter.d();
            }

            @Override
            public void onRewardAdPreLoadFail(String placementId) {
            }

            @Override
            public void onRewardAdLoadSuccess(String placementId) {
                // The price is computed once, on load success, and stored on the wrapper before
                // onAdLoaded hands it on.
                rewardAd.setPrice(rewardAd.computePrice());
                onAdLoaded(rewardAd, tid);
            }

            @Override
            public void onRewardAdLoadError(WindAdError windAdError, String placementId) {
                int code = windAdError.getErrorCode();
                String message = windAdError.getMessage();
                // The failed wrapper is dropped from tidMap before the error is reported, so a
                // failed load leaves no entry behind.
                tidMap.remove(rewardAd);
                onError(code, message);
            }

            @Override
            public void onRewardAdPlayStart(String placementId) {
                LogPrinter.d();
                // The flag is reported first and set only afterwards, so the first start goes out
                // with false.
                onAdShow(rewardAd, playStarted, tid);
                playStarted = true;
            }

            @Override
            public void onRewardAdPlayEnd(String placementId) {
                LogPrinter.d();
                // Completion gets the tid inside a map rather than as a separate argument.
                Map map = new HashMap();
                map.put("tid", tid);
                onVideoComplete(rewardAd, map);
            }

            @Override
            public void onRewardAdPlayError(WindAdError windAdError, String placementId) {
                onAdError(rewardAd, tid);
            }

            @Override
            public void onRewardAdRewarded(WindRewardInfo windRewardInfo, String placementId) {
                // Passes on the SDK's own verdict on whether the reward was earned.
                onRewardedVideo(rewardAd, windRewardInfo.isReward(), tid);
            }

            @Override
            public void onRewardAdClosed(String placementId) {
                LogPrinter.d();
                onAdClose(rewardAd, tid);
            }

            @Override
            public void onRewardAdClicked(String placementId) {
                onAdClicked(rewardAd, clicked, tid);
                clicked = true;
            }
        });
        ad.loadAd();
    }

    @Override
    public boolean isAdAvailable(SigRewardVideoAd ad) {
        // Without an SDK ad there is nothing to check; otherwise both the base rules and the SDK's
        // isReady must pass.
        if (ad.getAd() == null) {
            return false;
        }
        return super.isAdAvailable(ad) && ((WindRewardVideoAd) ad.getAd()).isReady();
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup adContainer, String sid, SigRewardVideoAd ad) {
        // Show start is reported before the null checks, using the tid from tidMap, which is null
        // for a wrapper that has no entry.
        onShowStart(ad, false, (String) tidMap.get(ad));
        try {
            HashMap options = new HashMap();
            // The placement id doubles as the scene id.
            options.put("scene_id", mPid.pid);
            if (ad != null && ad.getAd() != null) {
                ((WindRewardVideoAd) ad.getAd()).show(options);
                return true;
            }
            return false;
        } catch (Exception e) {
            // Any exception from the SDK's show is logged, and the method returns false as a
            // failed show.
            LogPrinter.e(e);
        }
        return false;
    }

    @Override
    public void destroyInternal(SigRewardVideoAd ad) {
        if (ad != null) {
            if (ad.getAd() != null) {
                ((WindRewardVideoAd) ad.getAd()).destroy();
            }
            // Removing the entry keeps tidMap from holding destroyed wrappers.
            tidMap.remove(ad);
        }
    }

    @Override
    public AdRipper createAdRipper(Ssp.Pid pid) {
        return new SigFallbackAdRipper(pid);
    }

    @Override
    public double getAdBiddingPrices(SigRewardVideoAd ad) {
        // A null wrapper bids 0.
        return ad == null ? 0 : ad.computePrice();
    }

    @Override
    public void setAdBiddingResult(SigRewardVideoAd ad, String adNetworkId, double biddingPrice, double secondPrice, boolean isSuccess, int reason) {
        String adnID;
        // Prices go to the SDK multiplied by 100, so a bid of 12.5 becomes 1250; on a win the
        // second price is scaled the same way.
        double auctionPrice = biddingPrice * 100;
        if (ad != null && ad.getAd() != null) {
            if (isSuccess) {
                Map map = new HashMap();
                map.put("AUCTION_PRICE", auctionPrice);
                map.put("HIGHEST_LOSS_PRICE", secondPrice * 100);
                map.put("CURRENCY", "CNY");
                ((WindRewardVideoAd) ad.getAd()).sendWinNotificationWithInfo(map);
            } else {
                Map map = new HashMap();
                map.put("AUCTION_PRICE", auctionPrice);
                map.put("CURRENCY", "CNY");
                // A loss is always reported with the low-price reason and the ADN id of the
                // winning network.
                map.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
                adnID = toAdnId(adNetworkId);
                map.put("ADN_ID", adnID);
                ((WindRewardVideoAd) ad.getAd()).sendLossNotificationWithInfo(map);
            }
        }
    }

    // Maps the winning ad network to the ADN id Sigmob expects
    public final String toAdnId(String network) {
        // Any other network maps to 10001; a null network throws NullPointerException from the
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
