/*
 * Loads and shows CSJ reward video ads, rejecting any ad whose request ID CsjDailyIdLimiter has
 * already recorded today. loadInternal creates the SDK client when needed and calls
 * loadCsjInternal. That method builds a fresh tid from a timestamp request ID, reports the load
 * start, checks the strategy forbid status, and only then requests the ad. A loaded ad is checked
 * and recorded against the daily limiter, gets its interaction listener bound, and is reported
 * through onAdLoaded. showInternal reports the show start and launches the SDK's player on the
 * given activity, while the bound listener forwards show, click, close, completion, reward and
 * skip events.
 */
package com.milavia.module.csj;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.milavia.ad.sdk.FunAdSdkInner;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.flavor.Flavors;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

import java.util.HashMap;
import java.util.Map;

/**
 * 穿山甲激励视频
 */
public class CsjRewardVideoLoader extends CsjBaseLoader<CsjRewardVideoAd> {

    public CsjRewardVideoLoader(Ssp.Pid pid) {
        super(FunAdType.obtainType(pid, FunAdType.AdType.REWARD), pid);
    }

    @Override
    public void loadInternal(Context context, final FunAdSlot slot) {
        // Created once with the application context and reused for later loads.
        if(adNative == null) adNative = TTAdSdk.getAdManager().createAdNative(context.getApplicationContext());
        // Passes an empty tid, which loadCsjInternal ignores in favour of its own.
        loadCsjInternal(context, slot, "");
    }

    @Override
    public void loadCsjInternal(final Context context, final FunAdSlot slot, final String tid) {
        // The millisecond timestamp serves as the request ID, and both the tid and the media extra
        // are derived from it.
        final String requestId = String.valueOf(System.currentTimeMillis());
        final String newTid = getTid(requestId);
        String extraData = buildExtra(context, newTid, requestId, slot.getAppExtraData());
        onLoadStart(slot, newTid);
        final int status = Flavors.STRATEGY_MANAGER.checkForbidStatus(mPid.ssp.type, mPid.pid);
        // Any non-zero status means the load is forbidden; the error is posted 50 ms later instead
        // of firing inside the load call, and no SDK request is made.
        if (status != 0) {
            handler.postDelayed(() -> onError(getForbidError(status)), 50);
            return;
        }
        // Orientation is 2 for horizontal pids and 1 otherwise; the media extra carries the data
        // built from the new tid.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mPid.pid)
                .setSupportDeepLink(true)
                .setUserID(FunAdSdkInner.getFunAdConfig().userId)
                .setOrientation(mPid.isHorizontal ? 2 : 1)
                .setMediaExtra(extraData)
                .build();

        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // Set on a successful load, so a later SDK error for the same request is logged but
            // not reported.
            public boolean loaded;
            @Override
            public void onError(int code, String message) {
                LogPrinter.e("CSJRewardVideoAd onError code: " + code + ", message: " + message);
                if(!loaded) CsjRewardVideoLoader.this.onError(code, message, newTid);
            }

            @Override
            public void onRewardVideoCached() {
                LogPrinter.d();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
                loaded = true;
                LogPrinter.d();
                final CsjRewardVideoAd ad = new CsjRewardVideoAd(rewardVideoAd);
                ad.setTid(newTid);
                // A request ID already seen today counts as a duplicate: it is reported as a
                // "repeat" error and the ad is destroyed without being shown.
                if(!CsjDailyIdLimiter.isIdAvailable(ad.getRequestId())) {
                    CsjRewardVideoLoader.this.onError("repeat", newTid);
                    destroyInternal(ad);
                    return;
                }
                // Recorded before onAdLoaded, so another load with the same ID today is rejected.
                CsjDailyIdLimiter.recordId(ad.getRequestId());
                bindRewardListener(ad, newTid);
                onAdLoaded(ad, newTid);
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
            }
        });
    }

    @Override
    public void destroyInternal(CsjRewardVideoAd ad) {
        if(ad != null) ad.destroy();
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup container, String sid, CsjRewardVideoAd ad) {
        onShowStart(ad, ad.getTid());
        // A new download listener is attached on each show.
        ad.getAd().setDownloadListener(new CsjRewardDownloadListener(null));
        ad.getAd().showRewardVideoAd(activity);
        return true;
    }

    public final void bindRewardListener(final CsjRewardVideoAd ad, final String tid) {
        ad.getAd().setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            // Each flag is read before it is set, so the loader gets false for the first show or
            // bar click and true for repeats.
            public boolean shown, barClicked;
            @Override
            public void onAdShow() {
                LogPrinter.d();
                final Map<String, String> extrasMap = new HashMap<>();
                extrasMap.put("tid", tid);
                extrasMap.put("p_req_id", ad.getRequestId());
                CsjRewardVideoLoader.this.onAdShow(ad, shown, extrasMap);
                shown = true;
            }

            @Override
            public void onAdVideoBarClick() {
                LogPrinter.d();
                final Map<String, String> extrasMap = new HashMap<>();
                extrasMap.put("tid", tid);
                extrasMap.put("p_req_id", ad.getRequestId());
                onAdClicked(ad, barClicked, extrasMap);
                barClicked = true;
            }

            @Override
            public void onAdClose() {
                LogPrinter.d();
                CsjRewardVideoLoader.this.onAdClose(ad, tid);
            }

            @Override
            public void onVideoComplete() {
                LogPrinter.d();
                Map<String, String> extrasMap = new HashMap<>();
                extrasMap.put("tid", tid);
                CsjRewardVideoLoader.this.onVideoComplete(ad, extrasMap);
            }

            @Override
            public void onVideoError() {
                LogPrinter.d();
                // Playback errors are reported with code 0 and a fixed message.
                onAdError(ad, 0, "F:onVideoError", tid);
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errCode, String errMsg) {
                LogPrinter.d("onRewardVerify rewardVerify:%b rewardAmount:%d rewardName:%s errCode:%d errMsg:%s", rewardVerify, rewardAmount, rewardName, errCode, errMsg);
                Map<String, String> extrasMap = new HashMap<>();
                extrasMap.put("tid", tid);
                extrasMap.put("p_req_id", ad.getRequestId());
                // Forwards the reward result and the SDK error code together; the reward name and
                // amount are only logged.
                onRewardedVideo(ad, rewardVerify, errCode, extrasMap);
            }

            @Override
            public void onSkippedVideo() {
                LogPrinter.e("CSJRewardVideoAd onSkippedVideo");
                Map<String, String> extrasMap = new HashMap<>();
                extrasMap.put("tid", tid);
                onVideoSkip(ad, extrasMap);
            }

            @Override
            public void onRewardArrived(boolean verified, int amount, Bundle bundle) {
            }
        });
    }

}
