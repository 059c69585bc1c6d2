/*
 * Loads and shows an MBridge interstitial video through MBInterstitialVideoHandler, mapping the
 * SDK listener onto the base loader's load, show, click, error and close events. The handler
 * created in loadInternal is the ad object the framework stores and later passes back to
 * isAdAvailable, showInternal and destroyInternal, each of which casts it. Unlike
 * MbInterstitialLoader, it starts with load() rather than preload(), reports a loaded ad only once
 * the video has loaded, and can answer readiness through isReady().
 */
package com.milavia.module.mb;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.AdRipper;
import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.RewardInfo;

import java.lang.ref.WeakReference;

public class MbInterstitialVideoLoader extends MbBaseAdLoader {

    public MbInterstitialVideoLoader(Ssp.Pid pid, String placementId, String unitId) {
        // Registers under the interstitial ad type; the four-argument base constructor leaves
        // error reporting on.
        super(FunAdType.obtainType(pid, FunAdType.AdType.INTERSTITIAL), pid, placementId, unitId);
    }

    @Override
    public AdRipper createAdRipper(Ssp.Pid pid) {
        return new MbInterstitialVideoRipper(pid);
    }

    @Override
    public void destroyInternal(Object ad) {
        destroyInternal((MBInterstitialVideoHandler) ad);
    }

    @Override
    public boolean isAdAvailable(Object ad) {
        return isAdAvailable((MBInterstitialVideoHandler) ad);
    }

    @Override
    public void loadInternal(Context context, FunAdSlot adSlot) {
        onLoadStart(adSlot);
        MBInterstitialVideoHandler handler = new MBInterstitialVideoHandler(context.getApplicationContext(), placementId, unitId);
        handler.setInterstitialVideoListener(new InterstitialVideoListener() {
            private boolean shown;
            private boolean clicked;

            // Ignored, so that onAdLoaded is called from the video load callback alone.
            public void onLoadSuccess(MBridgeIds ids) {
            }

            public void onVideoLoadSuccess(MBridgeIds ids) {
                MbInterstitialVideoLoader.this.onAdLoaded(handler);
            }

            public void onVideoLoadFail(MBridgeIds ids, String errorMsg) {
                MbInterstitialVideoLoader.this.onError(errorMsg);
            }

            public void onAdShow(MBridgeIds ids) {
                // Passes the flag's prior value and then sets it, so the first show reports false
                // and repeats report true; clicks below follow the same rule.
                MbInterstitialVideoLoader.this.onAdShow(handler, shown);
                shown=true;
            }

            public void onShowFail(MBridgeIds ids, String errorMsg) {
                MbInterstitialVideoLoader.this.onAdError(handler, errorMsg);
            }

            public void onVideoAdClicked(MBridgeIds ids) {
                MbInterstitialVideoLoader.this.onAdClicked(handler, clicked);
                clicked=true;
            }

            // Completion, end card and the reward-carrying close are not forwarded; only onAdClose
            // below becomes the loader's close event.
            public void onVideoComplete(MBridgeIds ids) {
            }

            public void onEndcardShow(MBridgeIds ids) {
            }

            public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
                MbInterstitialVideoLoader.this.onAdClose(handler);
            }

            public void onAdCloseWithIVReward(MBridgeIds ids, RewardInfo rewardInfo) {
            }
        });
        handler.load();
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup container, String sid, Object ad) {
        return showInternal(activity, container, sid, (MBInterstitialVideoHandler) ad);
    }

    public void destroyInternal(MBInterstitialVideoHandler ad) {
        if (ad != null) {
            ad.setInterstitialVideoListener(null);
        }
    }

    /**
     * An ad counts as available only when the handler exists and the SDK reports it ready; a null
     * ad gives false rather than an exception.
     */
    public boolean isAdAvailable(MBInterstitialVideoHandler ad) {
        return ad != null && ad.isReady();
    }

    public boolean showInternal(final Activity activity, ViewGroup container, String sid, final MBInterstitialVideoHandler handler) {
        onShowStart(handler, false);
        // The SDK is given only a weak reference to the Activity, set before show() is called.
        MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<Activity>(activity));
        handler.show();
        // Returns true once show is requested; a failure arrives later through onShowFail.
        return true;
    }
}
