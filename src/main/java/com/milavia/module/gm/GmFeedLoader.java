/*
 * Loads feed ads with TTAdNative.loadFeedAd and wraps the first returned TTFeedAd in a GmFeedAd.
 * An express ad is rendered first and reported loaded only when rendering succeeds; a
 * self-rendered ad is reported loaded at once. At show time the ad is either put straight into a
 * container by showInternal, or wrapped in a BaseNativeAd2 whose bridger builds views and
 * registers interaction for express or custom layouts. Show and click events go either to
 * listenerHelper or to the loader's onAdShow and onAdClicked, each with the ad's price detail.
 * destroyInternal releases the TTFeedAd and calls listenerHelper for that ad.
 */
package com.milavia.module.gm;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.milavia.ad.sdk.CustomInflater;
import com.milavia.ad.sdk.ExpressInflater;
import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.FunAdSdkInner;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.FunNativeAd2;
import com.milavia.ad.sdk.FunNativeView;
import com.milavia.ad.sdk.channel.model.gm.GmCustomInflater;
import com.milavia.ad.sdk.internal.api.BaseNativeAd2;
import com.milavia.ad.sdk.internal.api.ExpressAdListenerWrapper;
import com.milavia.ad.sdk.internal.api.FunNativeAd2Bridger;
import com.milavia.ad.sdk.internal.api.FunNativeAdListenerHelper;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.AdRipper;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.milavia.ad.sdk.internal.api.utils.NumberUtils;
import com.milavia.ad.sdk.internal.api.utils.PxUtils;

import java.util.ArrayList;
import java.util.List;

public class GmFeedLoader extends GmBaseLoader {
    /**
     * Used by the render listener, by the bridger's show paths, by registerAdView and by
     * AdInteractionListenerImpl; destroyInternal calls its destroy for each ad.
     */
    public final FunNativeAdListenerHelper listenerHelper = new FunNativeAdListenerHelper<>(this);

    public GmFeedLoader(Ssp.Pid pid) {
        // Derives a BANNER-based type from the pid; both constructors pass true as GmBaseLoader's
        // banner flag.
        this(FunAdType.obtainType(pid, FunAdType.AdType.BANNER), pid);
    }

    public GmFeedLoader(FunAdType adType, Ssp.Pid pid) {
        super(adType, pid, true);
    }

    @Override
    public void loadAd(Context context, final FunAdSlot adSlot, final String requestId) {
        requestFeedAd(adSlot, requestId);
    }

    public void requestFeedAd(final FunAdSlot adSlot, final String requestId) {
        // The pixel sizes from dp2px are used only for the accepted image size; the express view
        // size gets the slot's unconverted values.
        int width = PxUtils.dp2px(adSlot.getExpressWidth());
        int height = PxUtils.dp2px(adSlot.getExpressHeight());

        // Muting follows the inverse of isVideoSoundEnable in the SDK config, and bid notification
        // is always on.
        final MediationAdSlot.Builder mediationAdSlotBuilder = new MediationAdSlot.Builder()
                .setBidNotify(true)
                .setMuted(!FunAdSdkInner.getFunAdConfig().isVideoSoundEnable);
        List forbiddenPlatforms = getForbiddenPlatforms();
        // The shield extras are set only when some platform is forbidden: on_shield becomes 1 and
        // id_list holds the merged list.
        if (!forbiddenPlatforms.isEmpty()) {
            mediationAdSlotBuilder.setExtraObject("on_shield", 1);
            mediationAdSlotBuilder.setExtraObject("id_list", forbiddenPlatforms);
        }

        // The ad count is passed through NumberUtils.adjustInt with bounds 1 and 3 before it
        // reaches the slot.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(mPid.pid)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .setExpressViewAcceptedSize(adSlot.getExpressWidth(), adSlot.getExpressHeight())
                .setAdCount(NumberUtils.adjustInt(adSlot.getAdCount(), 1, 3))
                .setMediationAdSlot(mediationAdSlotBuilder.build())
                .build();
        adNative.loadFeedAd(slot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                LogPrinter.e("onError code: " + code + ", message: " + message);
                GmFeedLoader.this.onError(code, message, requestId);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                LogPrinter.d("onNativeAdLoad");
                // A null or empty list is reported as "NoFill" with the fixed code -975312468
                // under this request id.
                if (list == null || list.isEmpty()) {
                    LogPrinter.e("onNativeAdLoad error: list is null or empty");
                    GmFeedLoader.this.onError(-975312468, "NoFill", requestId);
                    return;
                }
                // 只取第一个
                TTFeedAd ttFeedAd = list.get(0);
                // Express ads continue in renderExpressAd and count as loaded only from
                // onRenderSuccess. Self-rendered ads set the ad type's sub-platform to the SDK
                // name and are reported loaded right away.
                boolean express = ttFeedAd.getMediationManager().isExpress();
                if (express) {
                    renderExpressAd(ttFeedAd, adSlot.getSid(), requestId);
                } else {
                    BiddingAd feedAd = new GmFeedAd(ttFeedAd);
                    getAdType().setSubPlat(feedAd.getSdkName());
                    GmFeedLoader.this.onAdLoaded(feedAd, requestId);
                }
            }
        });
    }

    /**
     * The request id is stored as the ad's price detail, so shows and clicks reported from the
     * render listener carry it. A render failure becomes onError with the SDK's code and message
     * for this request.
     */
    public void renderExpressAd(TTFeedAd ttFeedAd, String slotId, final String requestId) {
        final GmFeedAd feedAd = new GmFeedAd(ttFeedAd);
        feedAd.setPriceDetail(requestId);
        ExpressAdListenerWrapper<MediationExpressRenderListener> wrapper = new ExpressAdListenerWrapper<>();
        wrapper.listener = new MediationExpressRenderListener() {
            @Override
            public void onAdClick() {
                LogPrinter.d();
                listenerHelper.onAdClick(feedAd, feedAd.getPriceDetail());
            }

            @Override
            public void onAdShow() {
                LogPrinter.d();
                listenerHelper.onAdShow(feedAd, feedAd.getPriceDetail());
            }

            @Override
            public void onRenderFail(View view, String errMsg, int errCode) {
                LogPrinter.d();
                GmFeedLoader.this.onError(errCode, errMsg, requestId);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                LogPrinter.d();
                getAdType().setSubPlat(feedAd.getSdkName());
                GmFeedLoader.this.onAdLoaded(feedAd, requestId);
            }
        };

        // The listener must be set before render(), because render success and failure reach the
        // loader only through it.
        ttFeedAd.setExpressRenderListener(wrapper.listener);
        ttFeedAd.render();
    }

    /**
     * GM广告事件监听，主要用于数据汇报
     */
    public final TTNativeAd.AdInteractionListener createInteractionListener(final GmFeedAd feedAd, final String slotId) {
        return createInteractionListener(feedAd, slotId, null);
    }

    /**
     * The returned listener keeps its own shown and clicked flags. The first show or click is
     * reported with the flag false, and every later one with true, because each flag is read
     * before it is set. Both click callbacks share the one clicked flag. When a
     * FunAdInteractionListener is given, it receives slotId, the ssp type and the pid on every
     * event.
     */
    public final TTNativeAd.AdInteractionListener createInteractionListener(final GmFeedAd feedAd, final String slotId, final FunAdInteractionListener listener) {
        return new TTNativeAd.AdInteractionListener() {

            public boolean shown;
            public boolean clicked;

            @Override
            public void onAdCreativeClick(View view, TTNativeAd nativeAd) {
                LogPrinter.d();
                GmFeedLoader.this.onAdClicked(feedAd, clicked, feedAd.getPriceDetail());
                clicked = true;
                if (listener != null) {
                    listener.onAdClicked(slotId, mPid.ssp.type, mPid.pid);
                }
            }

            @Override
            public void onAdShow(TTNativeAd nativeAd) {
                LogPrinter.d();
                GmFeedLoader.this.onAdShow(feedAd, shown, feedAd.getPriceDetail());
                shown = true;
                if (listener != null) {
                    listener.onAdShow(slotId, mPid.ssp.type, mPid.pid);
                }
            }

            @Override
            public void onAdClicked(View view, TTNativeAd nativeAd) {
                LogPrinter.d();
                GmFeedLoader.this.onAdClicked(feedAd, clicked, feedAd.getPriceDetail());
                clicked = true;
                if (listener != null) {
                    listener.onAdClicked(slotId, mPid.ssp.type, mPid.pid);
                }
            }
        };
    }

    @Override
    public AdRipper createAdRipper(Ssp.Pid pid) {
        return new GmFeedRipper(pid);
    }

    /**
     * These overrides cast the untyped ad to GmFeedAd and delegate to the typed versions; an ad of
     * any other type throws ClassCastException.
     */
    @Override
    public void destroyInternal(Object ad) {
        destroyInternal((GmFeedAd) ad);
    }

    @Override
    public FunNativeAd2 getNativeAdInternal2(Context context, String slotId, Object ad) {
        return getNativeAdInternal2(context, slotId, (GmFeedAd) ad);
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup container, String slotId, Object ad) {
        return showInternal(activity, container, slotId, (GmFeedAd) ad);
    }

    /**
     * Wraps the ad in a BaseNativeAd2 together with a TtFeedNativeInfo and a bridger; the type is
     * EXPRESS for an express TTFeedAd and BOTH otherwise. The bridger holds one
     * AdInteractionListenerImpl that showExpress and showCustom share, so events from either path
     * reach listenerHelper for this feedAd.
     */
    public FunNativeAd2 getNativeAdInternal2(final Context context, final String slotId, final GmFeedAd feedAd) {
        boolean isExpress = ((TTFeedAd) feedAd.getAd()).getMediationManager().isExpress();
        FunNativeAd2Bridger bridger = new FunNativeAd2Bridger(this) {
            public final TTNativeAd.AdInteractionListener interactionListener = new AdInteractionListenerImpl(feedAd);

            @Override
            public View createExpressView(Object ad) {
                return createExpressView((GmFeedAd) ad);
            }

            @Override
            public void showCustom(Activity activity, CustomInflater inflater, String slotId, Object ad, BaseNativeAd2 nativeAd2, FunAdInteractionListener listener) {
                showCustom(activity, inflater, slotId, (GmFeedAd) ad, nativeAd2, listener);
            }

            @Override
            public void showExpress(Activity activity, ExpressInflater inflater, String slotId, Object ad, BaseNativeAd2 nativeAd2, FunAdInteractionListener listener) {
                showExpress(activity, inflater, slotId, (GmFeedAd) ad, nativeAd2, listener);
            }

            // Express ads supply their own view through getAdView; self-rendered ads get a view
            // that NativeViewFactory builds from the TTNativeAd.
            public View createExpressView(GmFeedAd ad) {
                if (((TTFeedAd) ad.getAd()).getMediationManager().isExpress()) {
                    return ((TTFeedAd) ad.getAd()).getAdView();
                }

                return NativeViewFactory.createNativeView((TTNativeAd) ad.getAd());
            }

            // startShow runs before the container is inflated and registered. For a self-rendered
            // ad, nativeAd2's express view must be a GmNativeView, as createExpressView builds it,
            // or the cast throws. Its click views, creative views and binder are then registered
            // against the inflated container.
            public void showExpress(Activity activity, ExpressInflater inflater, String slotId, GmFeedAd ad, BaseNativeAd2<GmFeedAd> nativeAd2, FunAdInteractionListener listener) {
                listenerHelper.startShow(ad, slotId, mPid, interactionListener, listener, ad.getPriceDetail());

                boolean isExpress = ((TTFeedAd) ad.getAd()).getMediationManager().isExpress();
                if (isExpress) {
                    inflater.inflate();
                } else {
                    GmNativeView gmNativeView = (GmNativeView) nativeAd2.getExpressView();
                    ViewGroup container = inflater.inflate();
                    ((TTFeedAd) ad.getAd()).registerViewForInteraction(activity, container, gmNativeView.getClickViews(), gmNativeView.getCreativeViews(), null, interactionListener, gmNativeView.getBinder());
                }
            }

            public void showCustom(Activity activity, CustomInflater inflater, String slotId, GmFeedAd feedAd, BaseNativeAd2<GmFeedAd> nativeAd2, FunAdInteractionListener listener) {
                // Only a GmCustomInflater supplies the MediationViewBinder. With logging enabled,
                // any other inflater throws a RuntimeException; otherwise it is reported through
                // onAdError and nothing is shown.
                if (!(inflater instanceof GmCustomInflater)) {
                    if (FunAdSdkInner.isLogEnabled()) {
                        throw new RuntimeException("Only GmCustomInflater is supported with tobid native ad");
                    }
                    GmFeedLoader.this.onAdError(feedAd, "Not GmCustomInflater!");
                    return;
                }

                int imageMode = ((TTFeedAd) feedAd.getAd()).getImageMode();
                boolean isLarge = false;

                // Image modes 5, 15 and 166 take the large binder from getGmBinder(true); every
                // other mode uses getGmBinder(false).
                if (imageMode == 5 ||
                        imageMode == 15 ||
                        imageMode == 166) {
                    isLarge = true;
                } else {
                    isLarge = false;
                }

                registerAdView(activity, feedAd, slotId, inflater.inflate(), inflater.getClickViews(), inflater.getCreativeViews(), interactionListener, listener, ((GmCustomInflater) inflater).getGmBinder(isLarge));
            }
        };
        return new BaseNativeAd2<>(isExpress ? FunNativeAd2.NativeType.EXPRESS : FunNativeAd2.NativeType.BOTH, feedAd, new TtFeedNativeInfo(feedAd, slotId, mPid, this), bridger);
    }

    /**
     * onShowStart is reported first, then the view is placed by type, and the method returns false
     * only when the self-rendered view cannot be built. The self-rendered path wires events
     * through a createInteractionListener listener with no FunAdInteractionListener.
     */
    public boolean showInternal(Activity activity, ViewGroup container, String slotId, final GmFeedAd feedAd) {
        onShowStart(feedAd, feedAd.getPriceDetail());
        boolean isExpress = ((TTFeedAd) feedAd.getAd()).getMediationManager().isExpress();
        if (isExpress) {
            View expressView = ((TTFeedAd) feedAd.getAd()).getAdView();
            // A View can have only one parent, and addView throws if the SDK view is still
            // attached elsewhere, so it is detached before it becomes the container's only child.
            removeFromParent(expressView);
            container.removeAllViews();
            container.addView(expressView);
        } else {
            // 创建自渲染view
            final GmNativeView gmNativeView = NativeViewFactory.createNativeView((TTNativeAd) feedAd.getAd());
            // A null view from the factory fails the show through onAdError with the price detail
            // and leaves the container untouched.
            if (gmNativeView == null) {
                onAdError(feedAd, "AdView present failed", feedAd.getPriceDetail());
                return false;
            }

            container.removeAllViews();
            container.addView(gmNativeView);
            // 绑定订阅监听
            TTNativeAd.AdInteractionListener listener = createInteractionListener(feedAd, slotId);
            registerInteraction(activity, feedAd, container, gmNativeView, listener);
        }

        return true;
    }

    /**
     * The download activity is set before the views are registered; the GmNativeView's download
     * listener is attached after registration.
     */
    public void registerInteraction(Activity activity, GmFeedAd feedAd, ViewGroup container, final GmNativeView gmNativeView, TTNativeAd.AdInteractionListener listener) {
        ((TTFeedAd) feedAd.getAd()).setActivityForDownloadApp(activity);
        ((TTFeedAd) feedAd.getAd()).registerViewForInteraction(
                activity,
                container,
                gmNativeView.getClickViews(),
                gmNativeView.getCreativeViews(),
                null,
                listener,
                gmNativeView.getBinder());
        ((TTFeedAd) feedAd.getAd()).setDownloadListener(gmNativeView.getDownloadListener());
    }

    /**
     * Null views, and views whose parent is not a ViewGroup, are left as they are; otherwise the
     * view is removed from its parent so it can be added elsewhere.
     */
    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * 开启GM广告事件监听
     */
    public final void registerAdView(Activity activity, GmFeedAd feedAd, String slotId, ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                TTNativeAd.AdInteractionListener listener, FunAdInteractionListener funAdInteractionListener, MediationViewBinder binder) {
        // A FunNativeView is replaced by its root, so the SDK registers against that inner group.
        // setActivityForDownloadApp runs only for a non-null activity, and null click or creative
        // lists become empty ArrayLists before registration.
        if (container instanceof FunNativeView) {
            container = ((FunNativeView) container).getRoot();
        }
        listenerHelper.startShow(feedAd, slotId, mPid, listener, funAdInteractionListener, feedAd.getPriceDetail());
        if (activity instanceof Activity) {
            ((TTFeedAd) feedAd.getAd()).setActivityForDownloadApp(activity);
        }
        if (clickViews == null) {
            clickViews = new ArrayList<>();
        }
        if (creativeViews == null) {
            creativeViews = new ArrayList<>();
        }
        ((TTFeedAd) feedAd.getAd()).registerViewForInteraction(activity, container,
                clickViews, creativeViews, null,
                listener, binder);
    }

    /**
     * The TTFeedAd is destroyed only when present; listenerHelper.destroy is called for the ad in
     * either case.
     */
    public void destroyInternal(GmFeedAd feedAd) {
        if (feedAd.getAd() != null) {
            ((TTFeedAd) feedAd.getAd()).destroy();
        }
        listenerHelper.destroy(feedAd);
    }

    /**
     * Unlike createInteractionListener, this keeps no shown or clicked flags. Both click callbacks
     * and every show go to listenerHelper with the ad's price detail.
     */
    public class AdInteractionListenerImpl implements TTNativeAd.AdInteractionListener {
        public final GmFeedAd ad;

        public AdInteractionListenerImpl(GmFeedAd gmFeedAd) {
            this.ad = gmFeedAd;
        }

        @Override
        public void onAdClicked(View view, TTNativeAd ttNativeAd) {
            LogPrinter.d();
            listenerHelper.onAdClick(ad, ad.getPriceDetail());
        }

        @Override
        public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
            LogPrinter.d();
            listenerHelper.onAdClick(ad, ad.getPriceDetail());
        }

        @Override
        public void onAdShow(TTNativeAd ttNativeAd) {
            LogPrinter.d();
            listenerHelper.onAdShow(ad, ad.getPriceDetail());
        }
    }
}
