/*
 * Loads and shows interstitial ads for one placement id and relays every ad event to the reporting
 * base class. loadInternal requests a bid through the SDK's interstitial loader with this
 * placement and its base price as floor. The listener maps load, show, click and close callbacks
 * to the inherited report methods. showInternal registers the loader and event under the event's
 * creation time and then shows the ad in dialog mode.
 */
package com.milavia.module.ta;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

/**
 * 插屏广告
 */
public class InterstitialLoader extends AbstractTaLoader {

    public InterstitialLoader(Ssp.Pid pid) {
        super(FunAdType.obtainType(pid, FunAdType.AdType.INTERSTITIAL), pid);
    }

    @Override
    public void destroyInternal(Object ad) {
        destroyInternal((InterstitialEvent) ad);
    }

    @Override
    public void loadInternal(Context context, FunAdSlot adSlot) {
        AdRequest request = new AdRequest.Builder()
                .placementId(mPid.pid)
                .bidFloor(mPid.basePrice)
                .build();
        this.onLoadStart(adSlot);
        AdSdk.getInterstitialLoader().load(request, new InterstitialListener() {
            // This flag is shared by every event from this load call. Only the first click reports
            // clicked as false, and each later click reports true.
            public boolean clicked;

            @Override
            public void onFailed() {
                LogPrinter.d();
                // A load failure is reported with an empty error code.
                onError("");
            }

            @Override
            public void onShowFailed(InterstitialEvent adEvent) {
                LogPrinter.d();
                onAdError(adEvent, "");
            }

            @Override
            public void onShown(InterstitialEvent adEvent) {
                LogPrinter.d();
                onAdShow(adEvent, false);
            }

            @Override
            public void onLoaded(InterstitialEvent adEvent) {
                LogPrinter.d();
                onAdLoaded(adEvent);
            }

            @Override
            public void onClosed(InterstitialEvent adEvent) {
                onAdClose(adEvent);
            }

            @Override
            public void onClicked(InterstitialEvent adEvent) {
                onAdClicked(adEvent, clicked);
                clicked = true;
            }

        });

    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup container, String sid, Object ad) {
        return showInternal(activity, container, sid, (InterstitialEvent) ad);
    }

    public void destroyInternal(InterstitialEvent adEvent) {
        if (adEvent != null) {
            adEvent.dismiss();
        }
    }

    /**
     * Registration must happen before show, because the dialog's close button unregisters the same
     * token. This method always returns true, even when the event refuses to show.
     */
    public boolean showInternal(Activity activity, ViewGroup container, String sid, InterstitialEvent adEvent) {

        this.onShowStart(adEvent);
        EventRegistry.register(adEvent.getCreatedAt(), this, adEvent);
        adEvent.show(activity,false);

        return true;

    }

}
