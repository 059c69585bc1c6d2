/*
 * Loads and shows MeiShu reward-video ads for one placement. loadInternal creates a request tid,
 * reports load start and runs a RewardVideoEventLoader. Its listener wraps the SDK ad in a
 * MeiShuRewardVideoAd and reports it as loaded only after render success. showInternal attaches
 * interaction and media listeners that forward close, click, exposure, reward, completion and skip
 * events with the stored tid, then calls showAd. destroyInternal releases the holder, and
 * createAdRipper supplies the reflection-based ripper.
 */
package com.milavia.module.meishu;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.AdRipper;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.reward.RewardAdLoadListener;
import com.meishu.sdk.core.ad.reward.RewardAdMediaListener;
import com.meishu.sdk.core.ad.reward.RewardInteractionListener;
import com.meishu.sdk.core.ad.reward.RewardVideoAd;
import com.meishu.sdk.core.ad.reward.RewardVideoEventLoader;
import com.meishu.sdk.core.utils.AdError;

import java.util.HashMap;
import java.util.Map;

public class MeiShuRewardVideoPidLoader extends MeishuLoader {
    public MeiShuRewardVideoPidLoader(Ssp.Pid pid) {
        // The ad type is derived from the placement with REWARD as its kind.
        super(FunAdType.obtainType(pid, FunAdType.AdType.REWARD), pid);
    }

    @Override
    public AdRipper createAdRipper(Ssp.Pid pid) {
        return new MeiShuRewardVideoRipper(pid);
    }

    @Override
    public void destroyInternal(Object ad) {
        // The cast expects the holder this loader passed to onAdLoaded; any other object throws
        // ClassCastException.
        destroyInternal((MeiShuRewardVideoAd) ad);
    }

    public void destroyInternal(MeiShuRewardVideoAd rewardVideoAd) {
        if (rewardVideoAd != null) {
            rewardVideoAd.release();
        }
    }

    @Override
    public void loadInternal(Context context, FunAdSlot funAdSlot) {
        // The tid comes from the current time in milliseconds and is captured by the listener, so
        // every callback of this request reports the same id.
        String tid = getTid(String.valueOf(System.currentTimeMillis()));
        onLoadStart(funAdSlot, tid);
        // Only the placement id is set on the slot.
        MsAdSlot adSlot = new MsAdSlot.Builder().setPid(mPid.pid).build();
        RewardVideoEventLoader loader = new RewardVideoEventLoader(context, adSlot, new RewardAdLoadListener() {

            // Assigned only in handleRenderSuccess, so an onAdFail that arrives before render
            // success passes null to onAdError.
            MeiShuRewardVideoAd rewardAd;

            @Override
            public void onLoadSuccess(Object ad) {
                // Load success on its own is only logged; the ad is reported to the mediation
                // layer from render success.
                handleLoadSuccess((RewardVideoAd) ad);
            }

            @Override
            public void onRenderSuccess(Object ad) {
                handleRenderSuccess((RewardVideoAd) ad);
            }

            // Request-level failures go through onError with the SDK code and message, whereas
            // onAdFail goes through onAdError with the holder.
            @Override
            public void onLoadFail(AdError adError) {
                LogPrinter.d("onError:" + adError.getMessage());
                onError(adError.getCode(), adError.getMessage(), tid);
            }

            @Override
            public void onAdFail(Object ad, AdError adError, int eventType) {
                handleLoadError((RewardVideoAd) ad, adError, eventType);
            }

            private void handleLoadSuccess(RewardVideoAd rewardVideoAd) {
                LogPrinter.d();
            }

            private void handleRenderSuccess(RewardVideoAd rewardVideoAd) {
                LogPrinter.d();
                LogPrinter.d("reqid:" + rewardVideoAd.getData().getReqId());
                // The tid is stored on the holder because show-time callbacks run in separate
                // listeners and read it back from there.
                rewardAd = new MeiShuRewardVideoAd(rewardVideoAd);
                rewardAd.setTid(tid);
                onAdLoaded(rewardAd, tid);
            }

            private void handleLoadError(RewardVideoAd rewardVideoAd, AdError adError, int eventType) {
                LogPrinter.d("onError:" + adError.getMessage());
                onAdError(rewardAd, adError.getCode(), tid);
            }
        });
        loader.loadAd();
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup viewGroup, String sid, Object ad) {
        return showInternal(activity, viewGroup, sid, (MeiShuRewardVideoAd) ad);
    }

    public boolean showInternal(Activity activity, ViewGroup viewGroup, String sid, MeiShuRewardVideoAd rewardVideoAd) {
        // A null holder, or one without an SDK ad, fails the show with "saError" and returns false
        // without touching the SDK.
        if (rewardVideoAd == null || rewardVideoAd.getAd() == null) {
            onAdError(rewardVideoAd, "saError");
            return false;
        } else {
            ((RewardVideoAd) rewardVideoAd.getAd()).setInteractionListener(new RewardInteractionListener() {
                // Each flag is passed before it is set, so the first click or exposure reports
                // false and every later one reports true.
                boolean clicked = false;
                boolean exposed = false;

                public void onAdClosed() {
                    LogPrinter.d();
                    onAdClose(rewardVideoAd, rewardVideoAd.getTid());
                }

                public void onAdClicked() {
                    LogPrinter.d();
                    MeiShuRewardVideoPidLoader.this.onAdClicked(rewardVideoAd, clicked, rewardVideoAd.getTid());
                    clicked = true;
                }

                public void onAdExposure() {
                    LogPrinter.d();
                    onAdShow(rewardVideoAd, exposed, rewardVideoAd.getTid());
                    exposed = true;
                }


                @Override
                public void onReward(Map map) {
                    LogPrinter.d();
                    onRewardedVideo(rewardVideoAd, rewardVideoAd.getTid());
                }
            });
            ((RewardVideoAd) rewardVideoAd.getAd()).setMediaListener(new RewardAdMediaListener() {
                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoPause() {
                }

                @Override
                public void onVideoResume() {
                }

                @Override
                public void onVideoError() {
                }

                @Override
                public void onVideoCompleted() {
                    LogPrinter.d();
                    // The tid travels in an ext map under "tid", because onVideoComplete and
                    // onVideoSkip take a map rather than a tid argument.
                    Map<String, String> ext = new HashMap<>();
                    ext.put("tid", rewardVideoAd.getTid());
                    onVideoComplete(rewardVideoAd, ext);
                }

                @Override
                public void onSkippedVideo() {
                    LogPrinter.d();
                    Map<String, String> ext = new HashMap<>();
                    ext.put("tid", rewardVideoAd.getTid());
                    onVideoSkip(rewardVideoAd, ext);
                }
            });
            // Listeners are installed and show start is reported before showAd, so any callback
            // raised during showAd already finds its listener set.
            onShowStart(rewardVideoAd, rewardVideoAd.getTid());
            ((RewardVideoAd) rewardVideoAd.getAd()).showAd(activity);
            return true;
        }
    }
}
