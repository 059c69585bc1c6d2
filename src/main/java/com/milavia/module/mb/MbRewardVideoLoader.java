/*
 * Loads and shows an MBridge rewarded video through MBRewardVideoHandler and forwards its listener
 * events to the base loader, including a reward event when the video completes. As with the other
 * loaders, the handler built in loadInternal is the ad object that the framework keeps and hands
 * back, cast, to isAdAvailable, showInternal and destroyInternal. Shown and clicked flags in the
 * listener pass false for the first show or click and true for each repeat.
 */
package com.milavia.module.mb;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.AdRipper;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import java.lang.ref.WeakReference;

public class MbRewardVideoLoader extends MbBaseAdLoader {

    public MbRewardVideoLoader(Ssp.Pid pid, String placementId, String unitId) {
        // Registers under the reward ad type; the base constructor used here leaves error
        // reporting on.
        super(FunAdType.obtainType(pid, FunAdType.AdType.REWARD), pid, placementId, unitId);
    }

    @Override
    public AdRipper createAdRipper(Ssp.Pid pid) {
        return new MbRewardVideoRipper(pid);
    }

    @Override
    public void destroyInternal(Object ad) {
        destroyInternal((MBRewardVideoHandler) ad);
    }

    @Override
    public boolean isAdAvailable(Object ad) {
        return isAdAvailable((MBRewardVideoHandler) ad);
    }

    @Override
    public void loadInternal(Context context, FunAdSlot adSlot) {
        onLoadStart(adSlot);
        MBRewardVideoHandler handler = new MBRewardVideoHandler(context.getApplicationContext(), placementId, unitId);
        // Set on the handler before the listener is attached and before load() starts the request.
        handler.setRewardPlus(false);
        handler.setRewardVideoListener(new RewardVideoListener() {
            private boolean shown;
            private boolean clicked;

            // Ignored, because the ad is reported as loaded only from onVideoLoadSuccess.
            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {
            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                MbRewardVideoLoader.this.onAdLoaded(handler);
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String errMsg) {
                MbRewardVideoLoader.this.onError(errMsg);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                // Passes the flag's prior value and then sets it, so only the first show reports
                // false.
                MbRewardVideoLoader.this.onAdShow(handler, shown);
                shown=true;
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String errMsg) {
                MbRewardVideoLoader.this.onAdError(handler, errMsg);
            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                MbRewardVideoLoader.this.onAdClicked(handler, clicked);
                clicked=true;
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                // The reward is reported from completion, not from the close callback, whose
                // RewardInfo is not read.
                MbRewardVideoLoader.this.onRewardedVideo(handler);//激励发放
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                MbRewardVideoLoader.this.onAdClose(handler);
            }
        });
        handler.load();
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup container, String sid, Object ad) {
        return showInternal(activity, container, sid, (MBRewardVideoHandler) ad);
    }

    /**
     * Clears the listener so the handler no longer refers to this loader; a null ad is ignored.
     */
    public void destroyInternal(MBRewardVideoHandler ad) {
        if (ad != null) {
            ad.setRewardVideoListener(null);
        }
    }

    /**
     * Available only when the handler exists and isReady() reports true; null gives false.
     */
    public boolean isAdAvailable(MBRewardVideoHandler ad) {
        return ad != null && ad.isReady();
    }

    public boolean showInternal(final Activity activity, ViewGroup container, String sid, MBRewardVideoHandler handler) {
        onShowStart(handler, false);
        // The SDK is given only a weak reference to the showing Activity, set before show() is
        // called.
        MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<Activity>(activity));
        handler.show();
        // Returns true once show is requested; the outcome arrives later through the listener.
        return true;
    }
}
