/*
 * Loads a single CSJ template (express) ad, renders it, and reports it as loaded only once
 * rendering succeeds. loadCsjInternal builds the slot and requests the ad. renderExpressAd then
 * attaches interaction callbacks and starts rendering, and on success stores the listener wrapper
 * in adWrappers before calling onAdLoaded. The ad can be shown straight into a container by
 * showInternal, or through the native-ad bridge from getNativeAdInternal2, which looks up the
 * wrapper to attach the caller's listener. Both show paths bind a dislike callback that removes
 * the view and reports a close, and destroyInternal drops the wrapper entry.
 */
package com.milavia.module.csj;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.milavia.ad.sdk.CustomInflater;
import com.milavia.ad.sdk.ExpressInflater;
import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.FunAdSdkInner;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.FunNativeAd2;
import com.milavia.ad.sdk.internal.api.BaseNativeAd2;
import com.milavia.ad.sdk.internal.api.ExpressAdListenerWrapper;
import com.milavia.ad.sdk.internal.api.FunNativeAd2Bridger;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

import java.util.HashMap;
import java.util.List;

/**
 * 穿山甲模板广告
 */
public class CsjNativeExpressLoader extends CsjBaseLoader<CsjNativeExpressAd> {

    // 渲染成功后按广告保存监听包装，展示时用于设置 funListener
    public final HashMap<CsjNativeExpressAd, ExpressAdListenerWrapper> adWrappers = new HashMap<>();

    /**
     * Uses the NATIVE ad type derived from the pid by default; the second constructor lets a
     * caller pass a different type.
     */
    public CsjNativeExpressLoader(Ssp.Pid pid) {
        super(FunAdType.obtainType(pid, FunAdType.AdType.NATIVE), pid);
    }

    public CsjNativeExpressLoader(FunAdType adType, Ssp.Pid pid) {
        super(adType, pid);
    }

    @Override
    public void loadCsjInternal(Context context, final FunAdSlot slot, final String tid) {
        int widthOfDp = slot.getExpressWidth();
        int heightOfDp = slot.getExpressHeight();
        // Fails hard only when logging is enabled; otherwise a 0 x 0 size is passed on to the SDK
        // unchanged.
        if (widthOfDp == 0 && heightOfDp == 0 && FunAdSdkInner.isLogEnabled()) {
            throw new RuntimeException("Invalid expressWidth and expressHeight.");
        }
        // Requests exactly one ad at the caller's express size in dp.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mPid.pid)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(widthOfDp, heightOfDp)
                .build();
        loadExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogPrinter.e("CSJNativeExpressAd onError code: " + code + ", message: " + message);
                CsjNativeExpressLoader.this.onError(code, message, tid);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                LogPrinter.e("CSJNativeExpressAd onNativeExpressAdLoad");
                if (list == null || list.isEmpty()) {
                    LogPrinter.e("CSJNativeExpressAd onNativeExpressAdLoad error: adList is null or empty");
                    // An empty result is reported as a no-fill error, with the same code the feed
                    // loader uses.
                    CsjNativeExpressLoader.this.onError(-975312468, "NoFill", tid);
                    return;
                }
                TTNativeExpressAd csjAd = list.get(0);
                CsjNativeExpressAd nativeAd = new CsjNativeExpressAd(csjAd);
                nativeAd.setTid(tid);
                // The ad is not reported as loaded yet; that happens in onRenderSuccess.
                renderExpressAd(nativeAd, slot.getSid(), tid);
            }
        });
    }

    // The SDK load of this kind of express ad.
    public void loadExpressAd(AdSlot adSlot, TTAdNative.NativeExpressAdListener listener) {
        // Public and not final, so a subclass can override this to use another SDK load call with
        // the same slot and listener.
        adNative.loadNativeExpressAd(adSlot, listener);
    }

    @Override
    public FunNativeAd2 getNativeAdInternal2(final Context context, final String sid, final CsjNativeExpressAd nativeAd) {
        return new BaseNativeAd2<>(FunNativeAd2.NativeType.EXPRESS, nativeAd, new FunNativeAd2Bridger<CsjNativeExpressAd>(this) {
            // Is false on the first showExpress and true afterwards; it is passed to onShowStart
            // so that repeat shows can be told apart.
            public boolean shown;
            @Override
            public View createExpressView(CsjNativeExpressAd ad) {
                return ad.getAd().getExpressAdView();
            }

            @Override
            public void showExpress(Activity activity, ExpressInflater inflater, String sid, CsjNativeExpressAd nativeAd, BaseNativeAd2 nativeAd2, FunAdInteractionListener funListener) {
                // Only ads that rendered successfully have a wrapper; the caller's listener is
                // stored there so that later click and show callbacks reach it.
                ExpressAdListenerWrapper wrapper = adWrappers.get(nativeAd);
                if(wrapper != null) wrapper.funListener = funListener;
                else LogPrinter.e("Can not get correspond listener by csjNativeExpressAd.");
                CsjNativeExpressLoader.this.onShowStart(nativeAd, shown, nativeAd.getTid()); // 通知展示请求
                inflater.inflate();
                View expressView = inflater.getExpressView();
                bindDislikeCallback(nativeAd, activity, sid, expressView, funListener);
                shown = true;
            }

            @Override
            public void showCustom(Activity activity, CustomInflater inflater, String sid, CsjNativeExpressAd ad, BaseNativeAd2 nativeAd2, FunAdInteractionListener funListener) {
            }
        });
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup container, String sid, CsjNativeExpressAd nativeAd) {
        View adView = nativeAd.getAd().getExpressAdView();
        // A View can have only one parent, so it is detached from any earlier container first;
        // otherwise addView would throw IllegalStateException.
        if (adView != null && adView.getParent() != null) ((ViewGroup) adView.getParent()).removeView(adView);
        onShowStart(nativeAd, nativeAd.getTid());
        // No external listener is given here, so a dislike only reports the close to the loader.
        bindDislikeCallback(nativeAd, activity, sid, adView, null);
        container.removeAllViews();
        container.addView(adView);
        return true;
    }

    @Override
    public void destroyInternal(CsjNativeExpressAd nativeAd) {
        // Runs before the null check; HashMap accepts a null key, so a null ad does not fail here.
        adWrappers.remove(nativeAd);
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    public final void renderExpressAd(final CsjNativeExpressAd ad, final String sid, final String tid) {
        // The wrapper's funListener stays null until showExpress fills it, so events before a
        // bridge show reach only the loader.
        final ExpressAdListenerWrapper<TTNativeExpressAd.ExpressAdInteractionListener> wrapper = new ExpressAdListenerWrapper<>();
        wrapper.listener = new TTNativeExpressAd.ExpressAdInteractionListener() {
            public boolean shown;
            public boolean clicked;
            @Override
            public void onAdClicked(View view, int type) {
                LogPrinter.e("CSJNativeExpressAd onAdClicked type: " + type);
                // clicked is read before it is set, so the loader sees false on the first click
                // and true on repeats; onAdShow uses shown the same way.
                CsjNativeExpressLoader.this.onAdClicked(ad, clicked, tid); // 通知原生广告点击
                clicked = true;
                FunAdInteractionListener funListener = wrapper.funListener;
                if (funListener != null) funListener.onAdClicked(sid, mPid.ssp.type, mPid.pid);
            }

            @Override
            public void onAdShow(View view, int type) {
                LogPrinter.e("CSJNativeExpressAd onAdShow type: " + type);
                CsjNativeExpressLoader.this.onAdShow(ad, shown, tid); // 通知原生广告展示
                shown = true;
                FunAdInteractionListener funListener = wrapper.funListener;
                if (funListener != null) funListener.onAdShow(sid, mPid.ssp.type, mPid.pid);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogPrinter.e("CSJNativeExpressAd onRenderFail message: " + msg + ", code:" + code);
                // A render failure is reported as a load error, and no wrapper is stored for this
                // ad.
                onError(code, msg, tid);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogPrinter.e("CSJNativeExpressAd onRenderSuccess width: " + width + ", height:" + height);
                // Stored before onAdLoaded, so a show started from the load callback can already
                // find the wrapper.
                adWrappers.put(ad, wrapper);
                onAdLoaded(ad, tid);
            }
        };
        // The listener is set before render so that render success or failure is delivered to it.
        ad.getAd().setExpressInteractionListener(wrapper.listener);
        // 允许视频播放被打断
        ad.getAd().setCanInterruptVideoPlay(true);
        //调用render开始渲染广告
        ad.getAd().render(); 
    }

    // 设置广告的不喜欢回调，选中后移除广告并通知关闭
    public final void bindDislikeCallback(final CsjNativeExpressAd ad, final Activity activity, final String sid, final View view, final FunAdInteractionListener listener) {
        // Bound at show time because the callback needs the view actually on screen in order to
        // remove it.
        ad.getAd().setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onCancel() {
                LogPrinter.e("CSJNativeExpressAd dislike callback onCancel");
            }

            @Override
            public void onSelected(int index, String value, boolean selected) {
                LogPrinter.e("CSJNativeExpressAd dislike callback onSelected position: "+index+ ", message: " + value);
                if (view != null && view.getParent() != null) {
                    // 隐藏广告
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                // 通知用户关闭
                onAdClose(ad, ad.getTid());
                // The caller's listener is optional; showInternal passes null.
                if (listener != null) listener.onAdClose(sid);
            }

            @Override
            public void onShow() {
            }
        });
    }
}
