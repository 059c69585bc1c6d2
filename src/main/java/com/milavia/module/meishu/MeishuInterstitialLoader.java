/*
 * Loads and shows Meishu interstitial ads. A load tags its request with a time-based tid, needs an
 * Activity and starts an InterstitialAdEventLoader. Its listener wraps a loaded ad in a
 * MeishuInterstitialAd carrying that tid. showInternal then attaches an interaction listener,
 * reports the show start and shows the ad. Callbacks reach the base class through static dispatch
 * helpers, each tagged with the ad's tid.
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
import com.meishu.sdk.core.ad.interstitial.InterstitialAd;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdEventLoader;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdLoadListener;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.AdError;

public class MeishuInterstitialLoader extends MeishuLoader {
    public MeishuInterstitialLoader(Ssp.Pid pid) {
        super(FunAdType.obtainType(pid, FunAdType.AdType.INTERSTITIAL), pid);
    }

    @Override
    public AdRipper createAdRipper(Ssp.Pid pid) {
        return new MeishuInterstitialRipper(pid);
    }

    @Override
    public void loadInternal(Context context, final FunAdSlot adSlot) {

        // The tid is made from the current time in milliseconds and captured by the listener, so
        // every callback of this request shares it.
        final String tid = getTid(String.valueOf(System.currentTimeMillis()));
        onLoadStart(adSlot, tid);

        // The start is already reported, so a non-Activity context closes the request with the
        // error "not a".
        if (!(context instanceof Activity)) {
            onError("not a");
            return;
        }
        MsAdSlot slot = new MsAdSlot.Builder()
                .setPid(mPid.pid)
                .setIsClickToClose(true)    // 设置为true 表示由广告sdk处理广告关闭流程
                .build();

        InterstitialAdLoadListener mLoadAdListener = new InterstitialAdLoadListener() {

            // Holds the last wrapper made by this request. Ad errors are reported against it, and
            // it is null if no load has succeeded yet.
            MeishuInterstitialAd interstitialAd;

            /**
             * 广告拉取成功回调
             */
            @Override
            public void onLoadSuccess(Object ad) {
                handleLoaded((InterstitialAd) ad);
            }

            private void handleLoaded(InterstitialAd ad) {
                LogPrinter.d();

                // A null SDK ad is dropped without reporting either loaded or error.
                if (ad == null) {
                    return;
                }

                LogPrinter.d("ecpm:" + ad.getData().getEcpm());

                interstitialAd = new MeishuInterstitialAd(ad);
                // The tid must be stored on the holder, because show callbacks read it back
                // through getTid.
                interstitialAd.setTid(tid);

                dispatchLoaded(MeishuInterstitialLoader.this, interstitialAd, tid);
            }

            /**
             * 广告拉取失败回调
             */
            @Override
            public void onLoadFail(final AdError adError) {
                LogPrinter.d();
                dispatchError(MeishuInterstitialLoader.this, adError.getCode(), adError.getMessage(), tid);
            }

            /**
             * 广告错误回调
             */
            @Override
            public void onAdFail(Object ad, AdError adError, int eventType) {
                handleAdFailed((InterstitialAd) ad, adError, eventType);
            }

            @Override
            public void onRenderSuccess(Object ad) {
                handleRendered((InterstitialAd) ad);
            }

            private void handleRendered(InterstitialAd ad) {
            }

            private void handleAdFailed(InterstitialAd ad, AdError adError, int eventType) {
                LogPrinter.d("AdError:" + adError.getCode() + "  reason:" + adError.getMessage());
                // The wrapper is reported, not the raw SDK ad, so the base class gets the object
                // it received from onAdLoaded.
                dispatchAdError(MeishuInterstitialLoader.this, interstitialAd, adError.getCode(), adError.getMessage(), tid);
            }
        };
        // The cast holds because of the instanceof check above.
        InterstitialAdEventLoader interstitialAdEventLoader = new InterstitialAdEventLoader((Activity) context, slot, mLoadAdListener);
        interstitialAdEventLoader.loadAd();
    }

    @Override
    public void destroyInternal(Object ad) {
        destroyInternal((MeishuInterstitialAd) ad);
    }

    public void destroyInternal(MeishuInterstitialAd ad) {
        if (ad != null) {
            // release only clears the holder's reference.
            ad.release();
        }
    }

    @Override
    public boolean showInternal(Activity act, ViewGroup container, String sid, Object ad) {
        return showInternal(act, container, sid, (MeishuInterstitialAd) ad);
    }

    public boolean showInternal(final Activity act, ViewGroup container, String sid, final MeishuInterstitialAd ad) {
        // A missing or released holder reports "saError" and returns false, so nothing is shown.
        if (ad == null || ad.getAd() == null) {
            onAdError(ad, "saError");
            return false;
        }
        final MeishuInterstitialAd interstitialAd = ad;


        ((InterstitialAd) interstitialAd.getAd())
                .setInteractionListener(new InteractionListener() {
                    // These flags are per show call. The first exposure or click is reported with
                    // duplicated false and any repeat with true, because each flag is read before
                    // it is set.
                    boolean exposed, clicked;

                    @Override
                    public void onAdExposure() {
                        LogPrinter.d();
                        dispatchShow(MeishuInterstitialLoader.this, interstitialAd, exposed, interstitialAd.getTid());
                        exposed = true;
                    }

                    @Override
                    public void onAdClicked() {
                        LogPrinter.d();
                        dispatchClicked(MeishuInterstitialLoader.this, interstitialAd, clicked, interstitialAd.getTid());
                        clicked = true;
                    }

                    @Override
                    public void onAdClosed() {
                        LogPrinter.d();
                        dispatchClose(MeishuInterstitialLoader.this, interstitialAd, interstitialAd.getTid());
                    }
                });

        // Show start is reported after the listener is attached and before showAd.
        onShowStart(ad, ad.getTid());

        ((InterstitialAd) ad.getAd()).showAd(act);
        // Returns true once showAd is called; results arrive through the listener.
        return true;
    }

    /**
     * The dispatch helpers forward their arguments unchanged to the base class's reporting
     * methods.
     */
    private static void dispatchError(MeishuInterstitialLoader loader, int code, String message, String tid) {
        loader.onError(code, message, tid);
    }

    private static void dispatchAdError(MeishuInterstitialLoader loader, Object ad, int code, String message, String tid) {
        loader.onAdError(ad, code, message, tid);
    }

    private static void dispatchLoaded(MeishuInterstitialLoader loader, Object ad, String... tid) {
        loader.onAdLoaded(ad, tid);
    }

    private static void dispatchClicked(MeishuInterstitialLoader loader, Object ad, boolean duplicated, String... tid) {
        loader.onAdClicked(ad, duplicated, tid);
    }

    private static void dispatchClose(MeishuInterstitialLoader loader, Object ad, String tid) {
        loader.onAdClose(ad, tid);
    }

    private static void dispatchShow(MeishuInterstitialLoader loader, Object ad, boolean duplicated, String... tid) {
        loader.onAdShow(ad, duplicated, tid);
    }
}
