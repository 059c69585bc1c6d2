/*
 * Loads and shows Meishu full-screen video ads through the base reporting loader. loadInternal
 * makes a tid from the current time, needs an Activity, builds an MsAdSlot for the configured pid
 * and starts a FullScreenVideoEventAdLoader. Its listener wraps each loaded SDK ad in a
 * MeishuFullScreenAd that carries the tid and reports it as loaded. showInternal attaches
 * interaction and media listeners to the wrapped SDK ad, reports the show start and shows the ad
 * on the activity. Every callback reaches the base class through the static dispatch helpers and
 * is tagged with the ad's tid.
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
import com.meishu.sdk.core.ad.fullscreenvideo.FullScreenAdLoadListener;
import com.meishu.sdk.core.ad.fullscreenvideo.FullScreenVideoEventAdLoader;
import com.meishu.sdk.core.ad.fullscreenvideo.IFullScreenMediaListener;
import com.meishu.sdk.core.ad.fullscreenvideo.IFullScreenVideoAd;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.AdError;

import java.util.HashMap;
import java.util.Map;

public class MeishuFullScreenLoader extends MeishuLoader {
    public MeishuFullScreenLoader(Ssp.Pid pid) {
        super(FunAdType.obtainType(pid, FunAdType.AdType.FULL_SCREEN), pid);
    }

    @Override
    public AdRipper createAdRipper(Ssp.Pid pid) {
        return new MeishuFullScreenRipper(pid);
    }

    @Override
    public void loadInternal(Context context, final FunAdSlot adSlot) {

        // The tid comes from the current time in milliseconds passed through getTid. The listener
        // captures it, so every load callback for this request reports the same tid.
        final String tid = getTid(String.valueOf(System.currentTimeMillis()));
        onLoadStart(adSlot, tid);

        // The start has already been reported, so a non-Activity context ends the request with the
        // error "not a" rather than leaving it open.
        if (!(context instanceof Activity)) {
            onError("not a");
            return;
        }
        MsAdSlot slot = new MsAdSlot.Builder()
                .setPid(mPid.pid)
                .setIsClickToClose(true)    // 设置为true 表示由广告sdk处理广告关闭流程
                .build();

        FullScreenAdLoadListener mFullVideoAdListener = new FullScreenAdLoadListener() {
            // Holds the most recent wrapper made by this request. Ad errors are reported against
            // it, so an error that arrives before any successful load reports a null ad.
            MeishuFullScreenAd fullScreenAd;

            @Override
            public void onLoadSuccess(Object ad) {
                handleLoaded((IFullScreenVideoAd) ad);
            }

            private void handleLoaded(IFullScreenVideoAd ad) {
                LogPrinter.d();

                // A null SDK ad is dropped: neither loaded nor error is reported from this
                // callback.
                if (ad == null) {
                    return;
                }

                LogPrinter.d("ecpm:" + ad.getData().getEcpm());

                fullScreenAd = new MeishuFullScreenAd(ad);
                // The tid must be stored on the holder, because the show-time callbacks read it
                // back through getTid.
                fullScreenAd.setTid(tid);

                dispatchLoaded(MeishuFullScreenLoader.this, fullScreenAd, tid);

            }

            // 加载失败回调
            @Override
            public void onLoadFail(final AdError adError) {
                LogPrinter.d();
                // Load failures pass on the SDK's numeric code and message along with the
                // request's tid.
                dispatchError(MeishuFullScreenLoader.this, adError.getCode(), adError.getMessage(), tid);
            }

            // 广告错误回调
            @Override
            public void onAdFail(Object ad, AdError adError, int eventType) {
                handleAdFailed((IFullScreenVideoAd) ad, adError, eventType);
            }

            @Override
            public void onRenderSuccess(Object ad) {
                handleRendered((IFullScreenVideoAd) ad);
            }

            // 广告渲染成功，可以去展示全屏视频广告
            private void handleRendered(IFullScreenVideoAd ad) {
            }

            private void handleAdFailed(IFullScreenVideoAd ad, AdError adError, int eventType) {
                LogPrinter.d("AdError:" + adError.getCode() + "  reason:" + adError.getMessage());
                // The wrapper field is reported, not the SDK ad passed to the callback, so the
                // base class sees the same object it received from onAdLoaded.
                dispatchAdError(MeishuFullScreenLoader.this, fullScreenAd, adError.getCode(), adError.getMessage(), tid);
            }
        };
        // The cast holds because of the instanceof check above. The listener must be fully built
        // before this point, since the loader takes it at construction.
        FullScreenVideoEventAdLoader loader = new FullScreenVideoEventAdLoader((Activity) context, slot, mFullVideoAdListener);
        loader.loadAd();
    }

    @Override
    public void destroyInternal(Object ad) {
        destroyInternal((MeishuFullScreenAd) ad);
    }

    public void destroyInternal(MeishuFullScreenAd ad) {
        if (ad != null) {
            // release only clears the holder's reference; no SDK destroy call is made here.
            ad.release();
        }
    }

    @Override
    public boolean showInternal(Activity act, ViewGroup container, String sid, Object ad) {
        return showInternal(act, container, sid, (MeishuFullScreenAd) ad);
    }

    public boolean showInternal(final Activity act, ViewGroup container, String sid, final MeishuFullScreenAd ad) {
        // A missing or released holder reports "saError" and returns false without showing. When
        // the holder itself is null, onAdError receives null.
        if (ad == null || ad.getAd() == null) {
            onAdError(ad, "saError");
            return false;
        }
        final MeishuFullScreenAd fullScreenAd = ad;


        ((IFullScreenVideoAd) fullScreenAd.getAd())
                .setInteractionListener(new InteractionListener() {
                    // These flags are per show call. The first exposure or click is reported with
                    // duplicated false and any repeat with true, because each flag is read before
                    // it is set.
                    boolean exposed, clicked;

                    @Override
                    public void onAdExposure() {
                        LogPrinter.d();
                        dispatchShow(MeishuFullScreenLoader.this, fullScreenAd, exposed, fullScreenAd.getTid());
                        exposed = true;
                    }

                    @Override
                    public void onAdClicked() {
                        LogPrinter.d();
                        dispatchClicked(MeishuFullScreenLoader.this, fullScreenAd, clicked, fullScreenAd.getTid());
                        clicked = true;
                    }

                    @Override
                    public void onAdClosed() {
                        LogPrinter.d();
                        dispatchClose(MeishuFullScreenLoader.this, fullScreenAd, fullScreenAd.getTid());
                    }
                });

        ((IFullScreenVideoAd) fullScreenAd.getAd()).setMediaListener(new IFullScreenMediaListener() {

            @Override
            public void onSkippedVideo() {
                LogPrinter.d();
                // Skip and completion events carry a map whose only entry is "tid".
                Map map = new HashMap();
                map.put("tid", fullScreenAd.getTid());
                dispatchVideoSkip(MeishuFullScreenLoader.this, fullScreenAd, map);
            }

            @Override
            public void onVideoCompleted() {
                LogPrinter.d();
                Map map = new HashMap();
                map.put("tid", fullScreenAd.getTid());
                dispatchVideoComplete(MeishuFullScreenLoader.this, fullScreenAd, map);
            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onVideoLoaded() {

            }

            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onVideoResume() {
            }
        });
        // Show start is reported after both listeners are attached and before showAd, so it comes
        // before any exposure from this call.
        onShowStart(ad, ad.getTid());

        ((IFullScreenVideoAd) ad.getAd()).showAd(act);

        // Returns true as soon as showAd is called; the outcome arrives later through the
        // listeners.
        return true;
    }

    /**
     * The dispatch helpers forward their arguments unchanged to the base class's reporting
     * methods.
     */
    private static void dispatchError(MeishuFullScreenLoader loader, int code, String message, String tid) {
        loader.onError(code, message, tid);
    }

    private static void dispatchAdError(MeishuFullScreenLoader loader, Object ad, int code, String message, String tid) {
        loader.onAdError(ad, code, message, tid);
    }

    private static void dispatchLoaded(MeishuFullScreenLoader loader, Object ad, String... tid) {
        loader.onAdLoaded(ad, tid);
    }

    private static void dispatchClicked(MeishuFullScreenLoader loader, Object ad, boolean duplicated, String... tid) {
        loader.onAdClicked(ad, duplicated, tid);
    }

    private static void dispatchClose(MeishuFullScreenLoader loader, Object ad, String tid) {
        loader.onAdClose(ad, tid);
    }

    private static void dispatchVideoSkip(MeishuFullScreenLoader loader, Object ad, Map map) {
        loader.onVideoSkip(ad, map);
    }

    private static void dispatchVideoComplete(MeishuFullScreenLoader loader, Object ad, Map map) {
        loader.onVideoComplete(ad, map);
    }

    private static void dispatchShow(MeishuFullScreenLoader loader, Object ad, boolean duplicated, String... tid) {
        loader.onAdShow(ad, duplicated, tid);
    }
}
