/*
 * Loads CSJ feed ads for a pid and shows them inside the SDK's own ad view. A load builds an
 * AdSlot from the pid and the slot's ad count. The listener from createFeedAdListener wraps each
 * returned ad with its tid before handing the list on. Both showInternal and the express bridge go
 * through startShow, which first tells the listener helper about the show and then registers the
 * view with the SDK. The SDK's show, click and dislike callbacks then feed back into the helper
 * under the ad's tid.
 */
package com.milavia.module.csj;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.milavia.ad.sdk.CustomInflater;
import com.milavia.ad.sdk.ExpressInflater;
import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.FunNativeAd2;
import com.milavia.ad.sdk.internal.api.BaseNativeAd2;
import com.milavia.ad.sdk.internal.api.FunNativeAd2Bridger;
import com.milavia.ad.sdk.internal.api.FunNativeAdListenerHelper;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.milavia.ad.sdk.internal.api.utils.NumberUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 穿山甲自渲染 banner: loads feed ads sized for the banner. Subclasses load other feed ads through
 * loadNativeInternal or loadFeedAd; all are shown in the SDK's view of the ad.
 */
public class BaseBannerNativeLoader<A extends TTNativeAd> extends CsjBaseLoader<BaseCsjAd<A>> {

    /**
     * Receives every show start, show, click and close of this loader's ads. startShow gives it
     * the sid and the app listener, and destroyInternal hands it the ad before the ad is released.
     */
    public final FunNativeAdListenerHelper<BaseCsjAd<A>> listenerHelper = new FunNativeAdListenerHelper<>(this);

    public BaseBannerNativeLoader(Ssp.Pid pid) {
        // The banner type is derived from the pid. Subclasses pass their own type through the
        // two-argument constructor instead.
        this(FunAdType.obtainType(pid, FunAdType.AdType.BANNER), pid);
    }

    public BaseBannerNativeLoader(FunAdType adType, Ssp.Pid pid) {
        super(adType, pid);
    }

    @Override
    public void loadCsjInternal(Context context, FunAdSlot slot, String tid) {
        loadNativeInternal(slot, tid);
    }

    public void loadNativeInternal(FunAdSlot slot, String tid) {
        // The ad count is clamped to 1..3, so a slot asking for 0 loads 1 and one asking for 5
        // loads 3. The accepted image size is the pid's width and height.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mPid.pid)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(mPid.width, mPid.height)
                .setAdCount(NumberUtils.adjustInt(slot.getAdCount(), 1, 3))
                .build();
        loadFeedAd(adSlot, createFeedAdListener(tid));
    }

    // The SDK load of this kind of feed ad.
    public void loadFeedAd(AdSlot adSlot, TTAdNative.FeedAdListener listener) {
        // Subclasses override this to use another SDK feed call, such as the draw feed, while
        // keeping this listener and show path.
        adNative.loadFeedAd(adSlot, listener);
    }

    // Every ad of the response is wrapped with the tid; an empty response is no fill.
    public final TTAdNative.FeedAdListener createFeedAdListener(final String tid) {
        return new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                LogPrinter.e("CSJFeed onError code: " + code + ", message: " + message);
                // The error is reported against the load's tid.
                BaseBannerNativeLoader.this.onError(code, message, tid);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> adList) {
                // A null or empty list is reported as a no-fill error with the fixed code below,
                // not as a success with no ads.
                if (adList == null || adList.isEmpty()) {
                    BaseBannerNativeLoader.this.onError(-975312468, "NoFill", tid);
                    return;
                }
                List<BaseCsjAd<TTFeedAd>> list = new ArrayList<>();
                for (TTFeedAd csjAd : adList) {
                    CsjFeedAd ad = new CsjFeedAd(csjAd);
                    // The tid travels with each ad, because show, click and close callbacks read
                    // it from the ad rather than from this load.
                    ad.setTid(tid);
                    list.add(ad);
                }
                onAdLoaded(list, tid);
            }
        };
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup container, String sid, BaseCsjAd<A> ad) {
        // A View can have only one parent, so the ad view is detached from any earlier container
        // before it is added here. Without this, addView would throw IllegalStateException.
        // Clearing the container first drops whatever it showed before.
        View adView = ad.getAd().getAdView();
        if (adView.getParent() != null) ((ViewGroup) adView.getParent()).removeView(adView);
        container.removeAllViews();
        container.addView(adView);
        // No app listener here: the loader tells the caller of show itself.
        startShow(activity, container, sid, ad, null);
        return true;
    }

    @Override
    public FunNativeAd2 getNativeAdInternal2(Context context, String sid, BaseCsjAd<A> nativeAd) {
        return new BaseNativeAd2<>(FunNativeAd2.NativeType.EXPRESS, nativeAd, new FunNativeAd2Bridger<BaseCsjAd<A>>(this) {
            @Override
            public View createExpressView(BaseCsjAd<A> ad) {
                // The express view is the feed ad's own SDK view, the same view that showInternal
                // adds.
                return ad.getAd().getAdView();
            }

            @Override
            public void showExpress(Activity activity, ExpressInflater inflater, String sid, BaseCsjAd<A> ad, BaseNativeAd2<?> nativeAd2, FunAdInteractionListener listener) {
                // The inflater's container receives the registration, and the app's listener is
                // passed on so its events reach the app.
                startShow(activity, inflater.inflate(), sid, ad, listener);
            }

            @Override
            public void showCustom(Activity activity, CustomInflater inflater, String sid, BaseCsjAd<A> ad, BaseNativeAd2<?> nativeAd2, FunAdInteractionListener listener) {
            }
        });
    }

    // Registers the ad's view, shown in container: its show, click and dislike reach the loader and listener.
    public final void startShow(Activity activity, ViewGroup container, String sid, final BaseCsjAd<A> ad, FunAdInteractionListener listener) {
        // The helper learns of the show before the view is registered. It therefore already holds
        // the sid and listener when the SDK's first show or click callback arrives.
        listenerHelper.startShow(ad, sid, mPid, null, listener, ad.getTid());
        final View adView = ad.getAd().getAdView();
        // The ad view is the only clickable view, and no creative views are given. Both click
        // callbacks below report the same click.
        ad.getAd().registerViewForInteraction(container, Collections.singletonList(adView), Collections.<View>emptyList(), new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                listenerHelper.onAdClick(ad, ad.getTid());
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                listenerHelper.onAdClick(ad, ad.getTid());
            }

            @Override
            public void onAdShow(TTNativeAd ttNativeAd) {
                listenerHelper.onAdShow(ad, ad.getTid());
            }
        });
        ad.getAd().setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSelected(int index, String s, boolean selected) {
                // Choosing a dislike reason removes the view from its container and reports a
                // close. Cancelling the dialog does nothing.
                if (adView.getParent() != null) ((ViewGroup) adView.getParent()).removeView(adView);
                listenerHelper.onAdClose(ad, ad.getTid());
            }

            @Override
            public void onShow() {
            }
        });
    }

    @Override
    public void destroyInternal(BaseCsjAd<A> ad) {
        // The helper is told first, then the parent releases the SDK ad through the wrapper's
        // destroy.
        listenerHelper.destroy(ad);
        super.destroyInternal(ad);
    }
}
