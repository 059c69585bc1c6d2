/*
 * Adapts an MBridge splash ad to the base loader's load, show and destroy lifecycle. loadInternal
 * needs an Activity, builds an MBSplashHandler and preloads it. The load listener reports the
 * handler itself as the loaded ad, so that same handler is what isAdAvailable, showInternal and
 * destroyInternal later receive. showInternal attaches a show listener, registers the handler with
 * SplashHandlerRegistry for the activity and then shows it in the container. destroyInternal
 * unregisters it. SDK callbacks reach the base class's reporting methods through the static
 * dispatch helpers at the end.
 */
package com.milavia.module.mb;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.AdRipper;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;

public class MbSplashAdapter extends MbBaseAdLoader {

    public MbSplashAdapter(Ssp.Pid pid, String placementId, String unitId) {
        super(FunAdType.obtainType(pid, FunAdType.AdType.SPLASH), pid, placementId, unitId, false);
    }

    @Override
    public AdRipper createAdRipper(Ssp.Pid pid) {
        return new MbSplashRipper(pid);
    }

    @Override
    public void loadInternal(Context context, FunAdSlot adSlot) {
        onLoadStart(adSlot);

        // A non-Activity context fails the load with "NoA" before any SDK object exists, since the
        // handler is built from an Activity. onLoadStart has already been reported by then.
        if (!(context instanceof Activity)) {
            onError("NoA");
            return;
        }
        Activity act = (Activity) context;

        final MBSplashHandler splashHandler = new MBSplashHandler(act, placementId, unitId);
        // Zoom-out is turned off here, and the isSupportZoomOut callback below ignores its answer.
        splashHandler.setSupportZoomOut(false);
        splashHandler.setSplashLoadListener(new MBSplashLoadListener() {
            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds, int i) {
                // The raw handler, not a wrapper, is reported as the ad. The Object overloads
                // below cast back to MBSplashHandler and depend on this.
                dispatchLoaded(MbSplashAdapter.this, splashHandler);
            }

            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String errorMsg, int i) {
                dispatchError(MbSplashAdapter.this, errorMsg);
            }

            @Override
            public void isSupportZoomOut(MBridgeIds mBridgeIds, boolean b) {

            }
        });
        // Nothing is reported from here; success or failure comes only through the load listener.
        splashHandler.preLoad();
    }

    @Override
    public void destroyInternal(Object ad) {
        // The cast assumes the object came from loadInternal; any other type throws
        // ClassCastException.
        destroyInternal((MBSplashHandler) ad);
    }

    public void destroyInternal(MBSplashHandler unifiedAd) {
        // A null handler is ignored. The registry is only looked up with getInstance, not created,
        // and a null registry means there is nothing to unregister.
        if (unifiedAd != null) {
            SplashHandlerRegistry registry = SplashHandlerRegistry.getInstance();
            if (registry != null) {
                registry.unregister(unifiedAd);
            }
        }
    }

    @Override
    public boolean isAdAvailable(Object ad) {
        return isAdAvailable((MBSplashHandler) ad);
    }

    public boolean isAdAvailable(MBSplashHandler unifiedAd) {
        // An ad counts as available only when the handler exists and the SDK reports it ready.
        return unifiedAd != null && unifiedAd.isReady();
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup container, String sid, Object ad) {
        return showInternal(activity, container, sid, (MBSplashHandler) ad);
    }

    public boolean showInternal(Activity activity, ViewGroup container, String sid, final MBSplashHandler unifiedAd) {
        onShowStart(unifiedAd, false);

        unifiedAd.setSplashShowListener(new MBSplashShowListener() {
            // These flags live in this listener, one per show call. Each flag is read before it is
            // set, so the first show or click is reported with duplicated false and any repeat
            // with true.
            boolean clicked;
            boolean shown;

            @Override
            public void onShowSuccessed(MBridgeIds mBridgeIds) {
                dispatchShow(MbSplashAdapter.this, unifiedAd, shown);
                shown = true;
            }

            @Override
            public void onShowFailed(MBridgeIds mBridgeIds, String errorMsg) {
                dispatchAdError(MbSplashAdapter.this, unifiedAd, errorMsg);
            }

            @Override
            public void onAdClicked(MBridgeIds mBridgeIds) {
                dispatchClicked(MbSplashAdapter.this, unifiedAd, clicked);
                clicked = true;
            }

            @Override
            public void onDismiss(MBridgeIds mBridgeIds, int i) {
                dispatchClose(MbSplashAdapter.this, unifiedAd);
            }

            @Override
            public void onAdTick(MBridgeIds mBridgeIds, long l) {
                LogPrinter.d();
            }

            @Override
            public void onZoomOutPlayStart(MBridgeIds mBridgeIds) {
                LogPrinter.d();
            }

            @Override
            public void onZoomOutPlayFinish(MBridgeIds mBridgeIds) {
                LogPrinter.d();
            }
        });
        // Registration comes before show(container), so the handler is already tracked for this
        // activity when any show callback fires. destroyInternal removes it again.
        SplashHandlerRegistry.getOrCreate(activity).register(activity, unifiedAd);
        unifiedAd.show(container);
        // Returns true once show is requested; a failure arrives later through onShowFailed as an
        // ad error.
        return true;
    }

    /**
     * The dispatch helpers forward to the base class unchanged. The tid varargs are left empty by
     * every caller in this class.
     */
    private static void dispatchLoaded(MbSplashAdapter adapter, Object ad, String... tid) {
        adapter.onAdLoaded(ad, tid);
    }

    private static void dispatchError(MbSplashAdapter adapter, String message) {
        adapter.onError(message);
    }

    private static void dispatchAdError(MbSplashAdapter adapter, Object ad, String message, String... tid) {
        adapter.onAdError(ad, message, tid);
    }

    private static void dispatchShow(MbSplashAdapter adapter, Object ad, boolean duplicated, String... tid) {
        adapter.onAdShow(ad, duplicated, tid);
    }

    private static void dispatchClose(MbSplashAdapter adapter, Object ad) {
        adapter.onAdClose(ad);
    }

    private static void dispatchClicked(MbSplashAdapter adapter, Object ad, boolean duplicated, String... tid) {
        adapter.onAdClicked(ad, duplicated, tid);
    }
}
