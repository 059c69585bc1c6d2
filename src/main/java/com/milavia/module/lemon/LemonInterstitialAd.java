/*
 * Adapter for interstitial ads. loadAd requests one interstitial through an SAAllianceAd created
 * by the manager. InterstitialLoadListener and InterstitialInteractionListener feed results back
 * through the static dispatch methods, each of which forwards its arguments unchanged.
 * showInternal later displays the ad through the SAAllianceAd stored in the wrapper, and
 * InterstitialAdRipper reads its material.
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

import java.util.Map;

/**
 * 优推插屏适配
 */

public class LemonInterstitialAd extends AdAdapter<LemonInterstitialWrapper> {

    public LemonInterstitialAd(Ssp.Pid pid) {
        super(FunAdType.obtainType(pid, FunAdType.AdType.INTERSTITIAL), pid);
    }

    @Override
    public AdRipper createAdRipper(Ssp.Pid pid) {
        return new InterstitialAdRipper(pid);
    }

    @Override
    public void loadAd(Context context, FunAdSlot adSlot, String id, ISAAllianceAdManager manager) {
        // The SDK's ad object is created from an Activity, so any other Context fails the load at
        // once.
        if (!(context instanceof Activity)) {
            onError("not a");
            return;
        }
        SAAllianceAdParams params = new SAAllianceAdParams();
        params.setPosId(mPid.pid);
        // Mute follows the global video-sound setting: sound enabled gives mute false.
        params.setMute(!FunAdSdkInner.getFunAdConfig().isVideoSoundEnable);
        SAAllianceAd saAllianceAd = manager.createSAAllianceAd((Activity) context);
        // id travels into the listener as the tid that tags every later event of this ad.
        saAllianceAd.loadSAInterstitialAd(params, new InterstitialLoadListener(this, id, saAllianceAd));
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup container, String sid, LemonInterstitialWrapper wrapper) {
        // Without a wrapper or its SAAllianceAd there is nothing to show on, so the show fails
        // with an error event.
        if (wrapper == null || wrapper.getAllianceAd() == null) {
            onAdError(wrapper, "saError");
            return false;
        }
        // onShowStart is reported before showInterstitial, so the start precedes any show callback
        // the SDK fires.
        onShowStart(wrapper, wrapper.getTid());
        wrapper.getAllianceAd().showInterstitial(activity);
        return true;
    }

    @Override
    public void destroyInternal(LemonInterstitialWrapper wrapper) {
        if (wrapper != null) {
            wrapper.destroyAd();
        }
    }

    public static void dispatchAdLoaded(LemonInterstitialAd adapter, Object ad, String[] tid) {
        adapter.onAdLoaded(ad, tid);
    }

    public static void dispatchError(LemonInterstitialAd adapter, int code, String message, String tid) {
        adapter.onError(code, message, tid);
    }

    public static void dispatchAdError(LemonInterstitialAd adapter, Object ad, int code, String message, String tid) {
        adapter.onAdError(ad, code, message, tid);
    }

    public static void dispatchVideoSkip(LemonInterstitialAd adapter, Object ad, Map extra) {
        adapter.onVideoSkip(ad, extra);
    }

    public static void dispatchAdShow(LemonInterstitialAd adapter, Object ad, boolean repeat, String[] tid) {
        adapter.onAdShow(ad, repeat, tid);
    }

    public static void dispatchAdClick(LemonInterstitialAd adapter, Object ad, boolean repeat, String[] tid) {
        adapter.onAdClicked(ad, repeat, tid);
    }

    public static void dispatchAdClose(LemonInterstitialAd adapter, Object ad, String tid) {
        adapter.onAdClose(ad, tid);
    }
}
