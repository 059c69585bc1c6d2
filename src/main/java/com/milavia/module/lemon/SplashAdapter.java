/*
 * Adapts the alliance SDK's splash ad to the AdAdapter lifecycle. loadAd creates an SAAllianceAd
 * from the given manager and passes it with the tid to a SplashLoadListener. That listener builds
 * the SplashAdWrapper and reports back through the static notify methods. showInternal renders the
 * stored SAAllianceAd into the caller's container.
 */
package com.milavia.module.lemon;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.alliance.ssp.ad.api.ISAAllianceAdManager;
import com.alliance.ssp.ad.api.SAAllianceAd;
import com.alliance.ssp.ad.api.SAAllianceAdParams;
import com.milavia.ad.sdk.FunAdSdkInner;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.AdRipper;

public class SplashAdapter extends AdAdapter<SplashAdWrapper> {

    public SplashAdapter(Ssp.Pid pid) {
        super(FunAdType.obtainType(pid, FunAdType.AdType.SPLASH), pid);
    }

    @Override
    public AdRipper createAdRipper(Ssp.Pid pid) {
        return new SplashAdRipper(pid);
    }
    //****************************       广告基本操作       ****************************//

    @Override
    public void destroyInternal(SplashAdWrapper splashAd) {
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    @Override
    public boolean showInternal(Activity activity, final ViewGroup adContainer, String sid, SplashAdWrapper splashAd) {
        // onShowStart is reported as soon as a wrapper exists, before the container and
        // SAAllianceAd are checked, so a null container still reaches the error below after show
        // start.
        if (splashAd != null) {
            onShowStart(splashAd, splashAd.getTid());
            if (adContainer != null) {
                // The container is emptied first so the splash is its only child.
                adContainer.removeAllViews();
                if (splashAd.getAllianceAd() != null) {
                    splashAd.getAllianceAd().showSplash(adContainer);
                    return true;
                }
            }
        }
        // Reached for a null wrapper, a null container or a missing SAAllianceAd, and each case
        // reports an error and returns false.
        onAdError(splashAd, "saError");
        return false;
    }

    //****************************       广告事件通知       ****************************//

    public static void notifyShow(SplashAdapter adapter, Object adObject, boolean repeat, String... tids) {
        adapter.onAdShow(adObject, repeat, tids);
    }

    public static void notifyClick(SplashAdapter adapter, Object adObject, boolean repeat, String... tids) {
        adapter.onAdClicked(adObject, repeat, tids);
    }

    public static void notifyClose(SplashAdapter adapter, Object adObject, String tid) {
        adapter.onAdClose(adObject, tid);
    }

    public static void notifySkip(SplashAdapter adapter, Object adObject, String tid) {
        // Skip reaches the adapter the same way as close, through onAdClose.
        adapter.onAdClose(adObject, tid);
    }

    public static void notifyLoadError(SplashAdapter adapter, int code, String error, String tid) {
        adapter.onError(code, error, tid);
    }

    public static void notifyLoaded(SplashAdapter adapter, Object splashAd, String... tids) {
        adapter.onAdLoaded(splashAd, tids);
    }

    public static void notifyTimeout(SplashAdapter adapter, String error, String tid) {
        // Timeout uses the onError overload that takes no code.
        adapter.onError(error, tid);
    }

    @Override
    public void loadAd(Context context, FunAdSlot adSlot, String tid, ISAAllianceAdManager manager) {

        // createSAAllianceAd needs an Activity, so any other context ends the load with an error.
        if (!(context instanceof Activity)) {
            onError("not a");
            return;
        }

        // 这里是我们自己定义广告基本属性配置
        SAAllianceAdParams params = new SAAllianceAdParams();
        params.setPosId(mPid.pid);
        // Sound enabled means not muted.
        params.setMute(!FunAdSdkInner.getFunAdConfig().isVideoSoundEnable);

        //实例化广告，由我们管理广告
        SAAllianceAd splashAd = manager.createSAAllianceAd((Activity) context);
        splashAd.loadSASplashAd(params, null, 3000, new SplashLoadListener(this, tid, splashAd));
    }

}
