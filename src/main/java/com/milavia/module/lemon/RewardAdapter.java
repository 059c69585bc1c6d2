/*
 * Adapts the alliance SDK's reward video ad to the AdAdapter lifecycle. A load checks for an
 * Activity and builds SDK params from the global ad config. It then hands a RewardLoadListener the
 * tid and the SAAllianceAd it created. That listener wraps the result and calls back through the
 * static notify methods, and show needs both the wrapper and its stored SAAllianceAd.
 */
package com.milavia.module.lemon;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.alliance.ssp.ad.api.ISAAllianceAdManager;
import com.alliance.ssp.ad.api.SAAllianceAd;
import com.alliance.ssp.ad.api.SAAllianceAdParams;
import com.alliance.ssp.ad.api.SAAllianceAdSdk;
import com.milavia.ad.sdk.FunAdSdkInner;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.AdRipper;

import java.util.Map;

/**
 * Reward video adapter. It loads through the alliance SDK manager in loadInternal and shows
 * through the SAAllianceAd kept on the RewardVideoAdWrapper.
 */
public class RewardAdapter extends AdAdapter<RewardVideoAdWrapper> {

    public RewardAdapter(Ssp.Pid pid) {
        super(FunAdType.obtainType(pid, FunAdType.AdType.REWARD), pid);
    }

    @Override
    public AdRipper createAdRipper(Ssp.Pid pid) {
        return new RewardAdRipper(pid);
    }
    //****************************       广告基本操作       ****************************//

    @Override
    public void destroyInternal(RewardVideoAdWrapper rewardAd) {
        if (rewardAd != null) {
            rewardAd.destroyAd();
        }
    }

    @Override
    public void loadInternal(Context context, FunAdSlot slot) {
        // The manager is fetched on the first load and kept in the inherited field for later
        // loads.
        if (adManager == null) {
            adManager = SAAllianceAdSdk.getSAAllianceAdManager();
        }

        // createSAAllianceAd takes an Activity, so any other context ends the load with an error
        // before a tid is made or load start is reported.
        if (!(context instanceof Activity)) {
            onError("not a");
            return;
        }

        // The current time in milliseconds is the token, and the tid derived from it tags load
        // start, the extra data and every callback from this load.
        String token = String.valueOf(System.currentTimeMillis());
        String tid = getTid(token);
        String mExtraData = buildExtra(context, tid, token, slot.getAppExtraData());
        onLoadStart(slot, tid);

        //这里是我们自己定义广告基本属性配置
        SAAllianceAdParams params = new SAAllianceAdParams();
        params.setPosId(mPid.pid);
        // Mute is the inverse of the sound flag, so with isVideoSoundEnable true the ad plays with
        // sound.
        params.setMute(!FunAdSdkInner.getFunAdConfig().isVideoSoundEnable);
        params.setUserId(FunAdSdkInner.getFunAdConfig().userId);
        params.setExtraInfo(mExtraData);

        //实例化激励广告
        SAAllianceAd rewardAd = adManager.createSAAllianceAd((Activity) context);
        // The listener gets this SAAllianceAd so it can attach it to the wrapper, which
        // showInternal then uses to show.
        rewardAd.loadSARewardAd(params, new RewardLoadListener(this, tid, rewardAd));
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup adContainer, String sid, RewardVideoAdWrapper rewardAd) {
        // A wrapper can exist without its SAAllianceAd; if either is null, an ad error is reported
        // and false is returned.
        if (rewardAd != null && rewardAd.getAllianceAd() != null) {
            onShowStart(rewardAd, rewardAd.getTid());
            rewardAd.getAllianceAd().showRewardAd(activity);
            return true;
        } else {
            onAdError(rewardAd, "saError");
            return false;
        }
    }

    //****************************       广告事件通知       ****************************//

    public static void notifyShow(RewardAdapter adapter, Object adObject, boolean repeat, String... tids) {
        // These static methods let the listener classes reach this adapter's inherited callbacks,
        // and each forwards its arguments unchanged.
        adapter.onAdShow(adObject, repeat, tids);
    }

    public static void notifyClick(RewardAdapter adapter, Object adObject, boolean repeat, String... tids) {
        adapter.onAdClicked(adObject, repeat, tids);
    }

    public static void notifyClose(RewardAdapter adapter, Object adObject, String tid) {
        adapter.onAdClose(adObject, tid);
    }

    public static void notifyAdError(RewardAdapter adapter, Object adObject, int code, String tid) {
        adapter.onAdError(adObject, code, tid);
    }

    public static void notifyVideoComplete(RewardAdapter adapter, Object rewardAd, Map<String, String> rewardInfo) {
        adapter.onVideoComplete(rewardAd, rewardInfo);
    }

    /**
     * This is the load-failure path, while notifyAdError reports against an ad object that already
     * loaded.
     */
    public static void notifyLoadError(RewardAdapter adapter, int code, String error, String tid) {
        adapter.onError(code, error, tid);
    }

    public static void notifyLoaded(RewardAdapter adapter, Object rewardAd, String... tids) {
        adapter.onAdLoaded(rewardAd, tids);
    }

    public static void notifyRewarded(RewardAdapter adapter, Object rewardAd, String... tids) {
        adapter.onRewardedVideo(rewardAd, tids);
    }

    @Override
    public void loadAd(Context context, FunAdSlot adSlot, String tid, ISAAllianceAdManager manager) {

    }


}
