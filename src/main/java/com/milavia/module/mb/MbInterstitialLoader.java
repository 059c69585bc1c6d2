/*
 * Loads and shows an MBridge interstitial through MBInterstitialHandler and turns its listener
 * callbacks into the base loader's lifecycle events. loadInternal builds the handler, attaches a
 * listener and preloads. On success the handler itself becomes the loaded ad object, which the
 * framework later passes back as Object to showInternal and destroyInternal, and each casts it
 * back. The listener's shown and clicked flags pass false on the first show or click and true on
 * every repeat.
 */
package com.milavia.module.mb;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.AdRipper;
import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.out.InterstitialListener;
import com.mbridge.msdk.out.MBInterstitialHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class MbInterstitialLoader extends MbBaseAdLoader {
    public MbInterstitialLoader(Ssp.Pid pid, String placementId, String unitId) {
        // Registers under the interstitial ad type with error reporting on.
        super(FunAdType.obtainType(pid, FunAdType.AdType.INTERSTITIAL), pid, placementId, unitId, true);
    }

    @Override
    public AdRipper createAdRipper(Ssp.Pid pid) {
        return new MbInterstitialRipper(pid);
    }

    @Override
    public void destroyInternal(Object ad) {
        destroyInternal((MBInterstitialHandler) ad);
    }

    @Override
    public void loadInternal(Context context, FunAdSlot adSlot) {
        onLoadStart(adSlot);
        // This handler takes its ids through a map: the unit id is keyed by the literal "unit_id"
        // and the placement id by the SDK's constant.
        HashMap<String, Object> map = new HashMap<>();
        map.put("unit_id", unitId);
        map.put(MBridgeConstans.PLACEMENT_ID, placementId);
        // The handler gets the application context, not the caller's; the Activity reaches the SDK
        // only in showInternal.
        MBInterstitialHandler handler = new MBInterstitialHandler(context.getApplicationContext(), map);
        handler.setInterstitialListener(new InterstitialListener() {
            private boolean shown;
            private boolean clicked;

            @Override
            public void onInterstitialLoadSuccess(MBridgeIds mBridgeIds) {
                // Reports the load first, then has the ripper parse the ad's details ahead of use;
                // the handler is the ad object both receive.
                MbInterstitialLoader.this.onAdLoaded(handler);
                MbInterstitialLoader.this.mAdRipper.preParseRippedAd(handler);
            }

            @Override
            public void onInterstitialLoadFail(MBridgeIds mBridgeIds, String errorMsg) {
                MbInterstitialLoader.this.onError(errorMsg);
            }

            @Override
            public void onInterstitialShowSuccess(MBridgeIds mBridgeIds) {
                // Passes the flag's previous value and then sets it, so the first show reports
                // false and later ones report true; clicks follow the same rule.
                MbInterstitialLoader.this.onAdShow(handler, shown);
                shown=true;
            }

            @Override
            public void onInterstitialShowFail(MBridgeIds mBridgeIds, String errorMsg) {
                MbInterstitialLoader.this.onAdError(handler, errorMsg);
            }

            @Override
            public void onInterstitialAdClick(MBridgeIds mBridgeIds) {
                MbInterstitialLoader.this.onAdClicked(handler, clicked);
                clicked=true;
            }

            @Override
            public void onInterstitialClosed(MBridgeIds mBridgeIds) {
                MbInterstitialLoader.this.onAdClose(handler);
            }
        });
        handler.preload();
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup container, String sid, Object ad) {
        return showInternal(activity, container, sid, (MBInterstitialHandler) ad);
    }

    /**
     * Clears the listener so the handler no longer refers to this loader's callbacks; a null ad is
     * ignored.
     */
    public void destroyInternal(MBInterstitialHandler ad) {
        if (ad != null) {
            ad.setInterstitialListener(null);
        }
    }


    public boolean showInternal(final Activity activity, ViewGroup container, String sid, final MBInterstitialHandler handler) {
        onShowStart(handler, false);
        // Gives the SDK only a weak reference to the showing Activity before show(), so the
        // reference alone does not keep the Activity alive.
        MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<Activity>(activity));
        handler.show();
        // Returns true as soon as show is requested; success or failure arrives later through the
        // listener.
        return true;
    }
}
