/*
 * Adapter for native feed ads, with two ways to display one. showInternal inflates a ready-made
 * template into a container. getNativeAdInternal2 returns a FunNativeAd2 whose bridger renders
 * either into a caller-supplied custom layout or into the template. loadAd requests a single ad
 * and wraps the SDK data in a NativeFeedAd that carries the load id as tid and the SAAllianceAd
 * that loaded it. Each display path calls startShow before registering the click views whose
 * callbacks feed listenerHelper's onAdShow and onAdClick.
 */
package com.milavia.module.lemon;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alliance.ssp.ad.api.ISAAllianceAdManager;
import com.alliance.ssp.ad.api.NMNativeADEventListener;
import com.alliance.ssp.ad.api.NMPlayerView;
import com.alliance.ssp.ad.api.SAAllianceAd;
import com.alliance.ssp.ad.api.SAAllianceAdParams;
import com.alliance.ssp.ad.api.SAAllianceNativeFeedAdData;
import com.alliance.ssp.ad.api.nativead.SANativeFeedAdLoadListener;
import com.milavia.ad.sdk.CustomInflater;
import com.milavia.ad.sdk.ExpressInflater;
import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.FunAdSdkInner;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.FunNativeAd2;
import com.milavia.ad.sdk.channel.lemon.R;
import com.milavia.ad.sdk.internal.api.BaseNativeAd2;
import com.milavia.ad.sdk.internal.api.FunNativeAd2Bridger;
import com.milavia.ad.sdk.internal.api.FunNativeAdListenerHelper;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.AdRipper;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

import java.util.ArrayList;
import java.util.List;

/**
 * 优推自渲染&模板渲染适配
 */

public class LemonNativeAd extends AdAdapter<NativeFeedAd> {

    /**
     * Shared by all show paths and listeners of this adapter; every call names the NativeFeedAd it
     * concerns, and destroyInternal calls destroy for that ad.
     */
    public final FunNativeAdListenerHelper listenerHelper = new FunNativeAdListenerHelper(this);


    public LemonNativeAd(Ssp.Pid pid) {
        super(FunAdType.obtainType(pid, FunAdType.AdType.NATIVE), pid);
    }

    @Override
    public AdRipper createAdRipper(Ssp.Pid pid) {
        return new NativeAdRipper(pid);
    }

    public static void dispatchAdLoaded(LemonNativeAd nativeAd, Object ad, String[] id) {
        nativeAd.onAdLoaded(ad, id);
    }

    @Override
    public void loadAd(Context context, FunAdSlot adSlot, String id, ISAAllianceAdManager manager) {
        if (!(context instanceof Activity)) {
            onError("not a");
            return;
        }
        SAAllianceAdParams params = new SAAllianceAdParams();
        params.setPosId(mPid.pid);
        params.setMute(!FunAdSdkInner.getFunAdConfig().isVideoSoundEnable);
        // Only one ad is requested, matching the single data object the load callback handles.
        params.setAdCount(1);
        SAAllianceAd saAllianceAd = manager.createSAAllianceAd((Activity) context);
        saAllianceAd.loadSANativeFeedAd(params, new SANativeFeedAdLoadListener() {
            @Override
            public void onResourceLoad() {

            }

            @Override
            public void onError(int error_code, String message) {
                LogPrinter.e("lemonNativeExpressAd onError code: " + error_code + ", message: " + message);
                dispatchError(LemonNativeAd.this, error_code, message, id);
            }

            @Override
            public void onNativeFeedAdLoad(SAAllianceNativeFeedAdData adData) {
                LogPrinter.d("load:" + adData.getVideoUrl());
                NativeFeedAd wrapper = new NativeFeedAd(adData);
                // The load id becomes the tid that tags show and click events, and the
                // SAAllianceAd is kept for NativeAdRipper.
                wrapper.setTid(id);
                wrapper.setAllianceAd(saAllianceAd);
                dispatchAdLoaded(LemonNativeAd.this, wrapper, new String[]{id});
            }
        });
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup container, String sid, NativeFeedAd feedAd) {
        // This path passes null for the extra startShow arguments, while the bridger paths pass
        // the caller's listener.
        listenerHelper.startShow(feedAd, sid, mPid, null, null, feedAd.getTid());
        NativeExpressLayout nativeExpressLayout = createExpressLayout(feedAd, activity.getApplicationContext());
        // createExpressLayout returns null for ads with neither a video URL nor any image, which
        // fails the show.
        if (nativeExpressLayout == null) {
            onAdError(feedAd, "Ad type err");
            return false;
        }
        // Android's addView throws if the child already has a parent, so any existing parent is
        // removed first.
        if (nativeExpressLayout.getParent() != null) {
            ((ViewGroup) nativeExpressLayout.getParent()).removeView(nativeExpressLayout);
        }
        container.addView(nativeExpressLayout);
        // The layout's click views are copied and registered with the SDK data, along with a
        // listener that forwards exposure and clicks to listenerHelper.
        List<View> list = new ArrayList<>(nativeExpressLayout.getClickViews());
        ((SAAllianceNativeFeedAdData) feedAd.getNativeData()).registerPACAViews(activity, container, list, new NMNativeADEventListener() {
            @Override
            public void onAdExposed() {
                listenerHelper.onAdShow(feedAd, feedAd.getTid());
            }

            @Override
            public void onAdClicked() {
                listenerHelper.onAdClick(feedAd, feedAd.getTid());
            }
        });
        return true;
    }


    @Override
    public void destroyInternal(NativeFeedAd feedAd) {
        // The ad's helper state is destroyed before the SDK data; a null ad is ignored.
        if (feedAd != null) {
            listenerHelper.destroy(feedAd);
            feedAd.destroyAd();
        }
    }


    @Override
    public FunNativeAd2 getNativeAdInternal2(Context context, String sid, NativeFeedAd feedAd) {
        // The cast holds for ads from loadAd, which builds every NativeFeedAd here from
        // SAAllianceNativeFeedAdData.
        SAAllianceNativeFeedAdData data = (SAAllianceNativeFeedAdData) feedAd.getNativeData();
        NativeFeedAdHelper feedAdHelper = new NativeFeedAdHelper(context, data);

        // One event listener per FunNativeAd2 serves both the custom and the express path.
        NativeEventListener eventListener = new NativeEventListener(feedAd);

        // The type is declared CUSTOM, yet the bridger also implements createExpressView and
        // showExpress.
        return new BaseNativeAd2<>(FunNativeAd2.NativeType.CUSTOM, feedAd, feedAdHelper, new FunNativeAd2Bridger<NativeFeedAd>(this) {

            @Override
            public void showCustom(Activity activity, CustomInflater inflater, String sid, NativeFeedAd feedAd, BaseNativeAd2<?> nativeAd2, FunAdInteractionListener listener) {
                getListenerHelper(LemonNativeAd.this).startShow(feedAd, sid, getCustomPid(LemonNativeAd.this), null, listener, feedAd.getTid());
                ViewGroup container = inflater.inflate();
                // The video is started and muted per the global sound setting only when the
                // helper's video view is an NMPlayerView.
                if (feedAdHelper.getVideoView() != null && feedAdHelper.getVideoView() instanceof NMPlayerView) {
                    NMPlayerView playerView = (NMPlayerView) feedAdHelper.getVideoView();
                    playerView.startVideo();
                    playerView.setVideoMute(!FunAdSdkInner.getFunAdConfig().isVideoSoundEnable);
                }
                // Click views come from the caller's inflater, and registration uses the container
                // it inflated as the root.
                List<View> list = new ArrayList<>(inflater.getClickViews());
                ((SAAllianceNativeFeedAdData) feedAd.getNativeData()).registerPACAViews(activity, container, list, eventListener);
            }

            @Override
            public NativeExpressLayout createExpressView(NativeFeedAd feedAd) {
                return createExpressViewOf(LemonNativeAd.this, feedAd, context.getApplicationContext());
            }

            @Override
            public void showExpress(Activity activity, ExpressInflater inflater, String sid, NativeFeedAd feedAd, BaseNativeAd2<?> nativeAd, FunAdInteractionListener listener) {
                getListenerHelper(LemonNativeAd.this).startShow(feedAd, sid, getExpressPid(LemonNativeAd.this), null, listener, feedAd.getTid());
                // The cast expects the express view to be a NativeExpressLayout, which
                // createExpressView produces; its click views are registered against the container
                // inflater.inflate returns.
                NativeExpressLayout expressLayout = (NativeExpressLayout) nativeAd.getExpressView();
                List<View> list = new ArrayList<>(expressLayout.getClickViews());
                ((SAAllianceNativeFeedAdData) feedAd.getNativeData()).registerPACAViews(activity, inflater.inflate(), list, eventListener);
            }
        });
    }

    /**
     * Forwards the SDK's exposure and click callbacks for one NativeFeedAd to the adapter's
     * listenerHelper, tagged with the ad's tid.
     */
    public class NativeEventListener implements NMNativeADEventListener {

        public NativeFeedAd ad;

        public NativeEventListener(NativeFeedAd feedAd) {
            this.ad = feedAd;
        }

        @Override
        public void onAdExposed() {
            // 展示事件监听
            listenerHelper.onAdShow(this.ad, this.ad.getTid());
        }

        @Override
        public void onAdClicked() {
            // 点击事件监听
            listenerHelper.onAdClick(ad, this.ad.getTid());
        }


    }

    /**
     * Each static accessor returns the adapter's field unchanged; getExpressPid and getCustomPid
     * return the same mPid.
     */
    public static FunNativeAdListenerHelper getListenerHelper(LemonNativeAd app) {
        return app.listenerHelper;
    }

    public static Ssp.Pid getExpressPid(LemonNativeAd app) {
        return app.mPid;
    }

    public static Ssp.Pid getCustomPid(LemonNativeAd lemonNativeAd) {
        return lemonNativeAd.mPid;
    }

    public static NativeExpressLayout createExpressViewOf(LemonNativeAd nativeAd, NativeFeedAd feedAd, Context applicationContext) {
        return nativeAd.createExpressLayout(feedAd, applicationContext);
    }

    /**
     * Chooses the template from the media present. A non-empty video URL wins; otherwise two or
     * more image URLs pick the three-images layout, exactly one picks the image-only layout, and
     * no images return null. A video ad that also has three images still gets the video template.
     */
    public final NativeExpressLayout createExpressLayout(NativeFeedAd feedAd, Context appContext) {
        SAAllianceNativeFeedAdData adData = (SAAllianceNativeFeedAdData) feedAd.getNativeData();
        LogPrinter.d("Lemon Native ad createType is %s");
        final int layoutId;

        if (!TextUtils.isEmpty(adData.getVideoUrl())) {
            layoutId = R.layout.native_video_template;
        } else {
            if (adData.getImgUrl() != null && adData.getImgUrl().size() > 1) {
                layoutId = R.layout.native_three_images_template;
            } else if (adData.getImgUrl() != null && adData.getImgUrl().size() == 1) {
                layoutId = R.layout.native_image_only_template;
            } else {
                return null;
            }
        }
        LayoutInflater inflater = LayoutInflater.from(FunAdSdkInner.getAppContext());
        // Inflated with a null root, so the layout has no parent until a caller adds it.
        NativeExpressLayout expressLayout = (NativeExpressLayout) inflater.inflate(layoutId, null);
        // bind fills the template from the ad; each template subclass does its own binding.
        expressLayout.bind(feedAd);
        return expressLayout;
    }

    /**
     * Lets the anonymous load listener report failures through onError with the load id.
     */
    public static void dispatchError(LemonNativeAd nativeAd, int error_code, String message, String id) {
        nativeAd.onError(error_code, message, id);
    }

}
