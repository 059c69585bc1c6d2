/*
 * Loads and shows single banner express ads through the mediated ad SDK. loadAd builds a slot from
 * the requested size, the mute setting and any forbidden platforms, then wraps the first returned
 * ad in a TtExpressAd and passes it to bindInteraction, which attaches the interaction listener
 * and starts rendering. The ad is reported loaded only when rendering succeeds, so a render
 * failure surfaces as an error instead. showInternal later moves the rendered view into the
 * caller's container and wires dislike and download callbacks; the untyped overrides cast to
 * TtExpressAd and delegate to the typed methods.
 */
package com.milavia.module.gm;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.milavia.ad.sdk.FunAdSdkInner;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.milavia.ad.sdk.internal.api.utils.PxUtils;

import java.util.List;

public class GmBannerExpressAd extends GmBaseLoader {

    public GmBannerExpressAd(Ssp.Pid pidConfig) {
        super(FunAdType.obtainType(pidConfig, FunAdType.AdType.BANNER), pidConfig);
    }

    @Override
    public void destroyInternal(Object ad) {
        // Unchecked cast: any object that is not a TtExpressAd throws ClassCastException.
        destroyInternal((TtExpressAd) ad);
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup container, String tag, Object ad) {
        return showInternal(activity, container, tag, (TtExpressAd) ad);
    }

    @Override
    public void loadAd(final Context context, final FunAdSlot adSlot, final String tag) {
        // Both dimensions are converted from dp to pixels before the zero check below.
        int expressWidth = PxUtils.dp2px(adSlot.getExpressWidth());
        int expressHeight = PxUtils.dp2px(adSlot.getExpressHeight());
        // Only both being zero is rejected, and only with logging on; otherwise loading continues
        // with that accepted size.
        if (expressWidth == 0 && expressHeight == 0) {
            // 宽高参数必须传，开启日志时不传就抛异常
            if (FunAdSdkInner.isLogEnabled()) {
                throw new RuntimeException("Invalid expressWidth and expressHeight.");
            }
        }
        List<String> adnNameList = getForbiddenPlatforms();
        MediationAdSlot.Builder mediationAdSlotBuilder = new MediationAdSlot.Builder();
        mediationAdSlotBuilder.setBidNotify(true);
        // Mute is the inverse of the global video sound setting.
        mediationAdSlotBuilder.setMuted(!FunAdSdkInner.getFunAdConfig().isVideoSoundEnable);
        // The shield flag and the id list go in together and only when some platform is forbidden;
        // an empty list leaves the slot unfiltered.
        if (!adnNameList.isEmpty()) {
            mediationAdSlotBuilder.setExtraObject("on_shield", 1);
            mediationAdSlotBuilder.setExtraObject("id_list", adnNameList);
        }

        AdSlot slot = new AdSlot.Builder()
                .setCodeId(mPid.pid)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setMediationAdSlot(mediationAdSlotBuilder.build())
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .build();
        adNative.loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                LogPrinter.e("onError code: " + errorCode + ", message: " + errorMessage);
                GmBannerExpressAd.this.onError(errorCode, errorMessage, tag);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> adList) {
                LogPrinter.e("GmBannerExpressAd onNativeExpressAdLoad");
                // A null or empty result is reported as a no-fill error under the same tag as the
                // request.
                if (adList == null || adList.isEmpty()) {
                    LogPrinter.e("GmBannerExpressAd onError: adList is null or empty");
                    GmBannerExpressAd.this.onError(-975312468, "NoFill", tag);
                    return;
                }
                // Only the first ad is used, matching the count of 1 set on the slot.
                TTNativeExpressAd ad = adList.get(0);
                TtExpressAd gmExpressAd = new TtExpressAd(ad);
                gmExpressAd.setPriceDetail(tag);
                // Not reported as loaded yet; the render success callback does that.
                bindInteraction(gmExpressAd, adSlot.getSid(), tag);
            }
        });
    }

    public void destroyInternal(TtExpressAd gmExpressAd) {
        // A null wrapper is ignored; otherwise the wrapped SDK ad is destroyed.
        if (gmExpressAd != null) {
            ((TTNativeExpressAd) gmExpressAd.getAd()).destroy();
        }
    }

    public boolean showInternal(Activity activity, ViewGroup container, String tag, final TtExpressAd gmExpressAd) {
        // Show start is reported first, using the price detail stored on the wrapper when it
        // loaded.
        onShowStart(gmExpressAd, gmExpressAd.getPriceDetail());
        ((TTNativeExpressAd) gmExpressAd.getAd()).setSlideIntervalTime(mPid.interval);
        final View ad = ((TTNativeExpressAd) gmExpressAd.getAd()).getExpressAdView();
        // An Android view may have only one parent, so it is detached from any earlier container;
        // adding it while still attached would throw.
        if (ad.getParent() != null) {
            ((ViewGroup) ad.getParent()).removeView(ad);
        }
        ((TTNativeExpressAd) gmExpressAd.getAd()).setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                LogPrinter.d("dislike callback onSelected position: " + position + ", message: " + value);
                // Dislike removes the view from wherever it sits now, then reports the ad closed.
                if (ad.getParent() != null) {
                    ((ViewGroup) ad.getParent()).removeView(ad);
                }
                GmBannerExpressAd.this.onAdClose(gmExpressAd, gmExpressAd.getPriceDetail());
            }

            @Override
            public void onCancel() {
                LogPrinter.d("GmBannerExpressAd dislike callback onCancel");
            }

            @Override
            public void onShow() {

            }
        });
        ((TTNativeExpressAd) gmExpressAd.getAd()).setDownloadListener(new GmAppDownloadListener(null));
        // Clearing first leaves the banner as the container's only child.
        container.removeAllViews();
        container.addView(ad);
        return true;
    }

    public final void bindInteraction(final TtExpressAd gmExpressAd, final String sid, final String tag) {
        ((TTNativeExpressAd) gmExpressAd.getAd()).setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

            // Per-listener flag: the first click is reported with false, every later click with
            // true.
            boolean clicked = false;

            @Override
            public void onAdClicked(View view, int type) {
                LogPrinter.d();
                GmBannerExpressAd.this.onAdClicked(gmExpressAd, clicked, tag);
                clicked = true;
            }

            @Override
            public void onAdShow(View view, int type) {
                LogPrinter.d();
                // Show is always reported with false as its second argument.
                GmBannerExpressAd.this.onAdShow(gmExpressAd, false, tag);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogPrinter.e("onRenderFail message: " + msg + ", code = " + code);
                // A render failure goes to onError, so that ad is never reported loaded.
                GmBannerExpressAd.this.onError(code, msg, tag);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogPrinter.d();
                // The shared ad type gets the rendered ad's SDK name as sub-platform before the
                // loaded callback runs.
                getAdType().setSubPlat(gmExpressAd.getSdkName());
                GmBannerExpressAd.this.onAdLoaded(gmExpressAd, tag);
            }

        });
        ((TTNativeExpressAd) gmExpressAd.getAd()).render();
    }
}
