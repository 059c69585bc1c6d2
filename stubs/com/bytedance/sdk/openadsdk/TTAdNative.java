/*
 * Stand-in for the CSJ (bytedance openadsdk) SDK: loads ads. Every load answers later on the main
 * looper through the listener given, with ads that keep the AdSlot of the load. The rule: an empty
 * code id fails (onError 40006); a code id containing "nofill" is not filled (an empty list, or
 * onError 20001 where one ad is loaded); else AdSlot.adCount ads (one where one ad is loaded).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    public final Context context;

    public TTAdNative(Context context) {
        this.context = context;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    /**
     * The CSJ SDK's splash load listener also hears whether the splash rendered
     * (onSplashRenderSuccess, onSplashRenderFail) and reports a failure as a CSJAdError, while
     * here a load answers once, with a code and a message.
     */
    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(int code, String message);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener);
    }

    /** An interstitial, shown with TTNativeExpressAd.showInteractionExpressAd. */
    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener);
    }

    /** Full-screen vertical video ads of a feed, rendered by the SDK. */
    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener);
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        loadFeedAds(slot, listener);
    }

    /** Full-screen vertical video ads of a feed, rendered by the app. */
    public void loadDrawFeedAd(AdSlot slot, FeedAdListener listener) {
        loadFeedAds(slot, listener);
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        TTAdSdk.MAIN.post(() -> {
            int error = TTAdSdk.loadError(slot);
            if (error != 0) {
                listener.onError(error, message(error));
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd(slot);
            listener.onRewardVideoAdLoad(ad);
            // Both cached callbacks come at once, right after the load, with no download in
            // between, unlike the CSJ SDK, which calls them only once the video is cached.
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        TTAdSdk.MAIN.post(() -> {
            int error = TTAdSdk.loadError(slot);
            if (error != 0) {
                listener.onError(error, message(error));
            } else {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(slot));
            }
        });
    }

    public void loadSplashAd(final AdSlot slot, final CSJSplashAdListener listener) {
        TTAdSdk.MAIN.post(() -> {
            int error = TTAdSdk.loadError(slot);
            if (error != 0) {
                listener.onSplashLoadFail(error, message(error));
            } else {
                listener.onSplashLoadSuccess(new CSJSplashAd(context, slot));
            }
        });
    }

    private void loadExpressAds(final AdSlot slot, final NativeExpressAdListener listener) {
        TTAdSdk.MAIN.post(() -> {
            int error = TTAdSdk.loadError(slot);
            if (error == 40006) {
                listener.onError(error, message(error));
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; error == 0 && i < slot.adCount; i++) {
                ads.add(new TTNativeExpressAd(context, slot));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    private void loadFeedAds(final AdSlot slot, final FeedAdListener listener) {
        TTAdSdk.MAIN.post(() -> {
            int error = TTAdSdk.loadError(slot);
            if (error == 40006) {
                listener.onError(error, message(error));
                return;
            }
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; error == 0 && i < slot.adCount; i++) {
                ads.add(new TTFeedAd(context, slot));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    private static String message(int error) {
        return error == 40006 ? "empty code id" : "no fill";
    }
}
