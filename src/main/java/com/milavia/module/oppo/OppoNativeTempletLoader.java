/*
 * Loads Oppo template native ads, whose views the SDK renders itself, and shows them either into a
 * caller's container or through the FunNativeAd2 express path. loadInternal requests ads sized
 * from the slot's express dimensions. Every returned view object is mapped in groupMap to one
 * OppoTempletAdRef shared by that batch, and that ref is released as items are destroyed. The
 * single listener created in loadInternal receives the load result and also each ad's render,
 * show, click and close events, which it forwards to listenerHelper or the error hooks. Bidding
 * prices use the same divide-by-100 and multiply-by-100 conversion as the native-advance loader.
 */
package com.milavia.module.oppo;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.milavia.ad.sdk.CustomInflater;
import com.milavia.ad.sdk.ExpressInflater;
import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.FunNativeAd2;
import com.milavia.ad.sdk.internal.api.BaseNativeAd2;
import com.milavia.ad.sdk.internal.api.FunNativeAd2Bridger;
import com.milavia.ad.sdk.internal.api.FunNativeAdListenerHelper;
import com.milavia.ad.sdk.internal.api.ReporterPidLoader;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.utils.AdReporter;
import com.heytap.msp.mobad.api.ad.NativeTempletAd;
import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdSize;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OppoNativeTempletLoader extends ReporterPidLoader {

    /**
     * Each ad of one load maps to the same OppoTempletAdRef, built with the batch size. Entries
     * are removed only in destroyInternal.
     */
    public final Map<INativeTempletAdView, OppoTempletAdRef> groupMap = new HashMap<>();
    public final FunNativeAdListenerHelper<INativeTempletAdView> listenerHelper = new FunNativeAdListenerHelper<>(this);

    public OppoNativeTempletLoader(Ssp.Pid pid) {
        super(FunAdType.obtainType(pid, FunAdType.AdType.NATIVE), pid);
    }

    @Override
    public AdReporter createAdReporter() {
        return new OppoBiddingReporter(mPid);
    }

    @Override
    public double getAdBiddingPrices(Object adObj) {
        return getAdBiddingPrices((INativeTempletAdView) adObj);
    }

    public double getAdBiddingPrices(INativeTempletAdView ad) {
        // Example: an SDK eCPM of 850 gives a bidding price of 8.5.
        return ad.getECPM() / 100d;
    }

    @Override
    public void setAdBiddingResult(Object adObj, String winnerSource, double winnerPrice, double biddingPrice, boolean isWin, int lossReason) {
        setAdBiddingResult((INativeTempletAdView) adObj, winnerSource, winnerPrice, biddingPrice, isWin, lossReason);
    }

    public void setAdBiddingResult(INativeTempletAdView ad, String winnerSource, double winnerPrice, double price, boolean isWin, int lossReason) {
        winnerPrice *= 100d;
        price *= 100d;
        // The casts below truncate, so a price of 8.505 becomes 850.5 and is sent as 850.
        if (isWin) {
            ad.notifyRankWin((int) price);
        } else {
            ad.notifyRankLoss(mapLossReason(lossReason), winnerSource, (int) winnerPrice);
        }
    }

    @Override
    public void destroyInternal(Object adObj) {
        destroyInternal((INativeTempletAdView) adObj);
    }

    public void destroyInternal(INativeTempletAdView ad) {
        if (ad != null) {
            // The SDK view is destroyed first, and then the map entry is dropped. Because remove
            // returns null for an item already handled, a repeat destroy does not release the
            // shared ref again.
            ad.destroy();
            OppoTempletAdRef adRef = groupMap.remove(ad);
            if (adRef != null) {
                adRef.release();
            }
        }
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup container, String scene, Object adObj) {
        return showInternal(activity, container, scene, (INativeTempletAdView) adObj);
    }

    public boolean showInternal(Activity activity, ViewGroup container, String scene, INativeTempletAdView adView) {
        listenerHelper.startShow(adView, scene, mPid, null, null);
        // The SDK supplies the view. It is added to the container and only then rendered, and the
        // render result comes back through onRenderSuccess or onRenderFailed in the load listener.
        View cachedView = adView.getAdView();
        if (cachedView != null) {
            container.addView(cachedView);
            adView.render();
            return true;
        } else {
            onAdError(adView, "The native ad express view is null.");
            return false;
        }
    }

    @Override
    public FunNativeAd2 getNativeAdInternal2(Context context, String scene, Object adObj) {
        return getNativeAdInternal2(context, scene, (INativeTempletAdView) adObj);
    }

    public FunNativeAd2 getNativeAdInternal2(final Context context, String scene, INativeTempletAdView ad) {
        // Only express display is offered, and the express view is the SDK's own ad view.
        return new BaseNativeAd2<INativeTempletAdView>(FunNativeAd2.NativeType.EXPRESS, ad, new FunNativeAd2Bridger<INativeTempletAdView>(this) {
            @Override
            public View createExpressView(INativeTempletAdView ad) {
                return ad.getAdView();
            }

            @Override
            public void showCustom(Activity activity, CustomInflater inflater, String scene, INativeTempletAdView ad, BaseNativeAd2 adCore, FunAdInteractionListener listener) {

            }

            @Override
            public void showExpress(Activity activity, ExpressInflater inflater, String scene, INativeTempletAdView ad, BaseNativeAd2 adCore, FunAdInteractionListener listener) {
                // The show is registered with the caller's listener before the inflater places the
                // view, and render follows the inflate.
                listenerHelper.startShow(ad, scene, mPid, null, listener);
                inflater.inflate();
                ad.render();
            }
        });
    }


    @Override
    public void loadInternal(final Context context, FunAdSlot funAdSlot) {
        onLoadStart(funAdSlot);
        final NativeTempletAd[] nativeAds = new NativeTempletAd[1];
        INativeTempletAdListener listener = new INativeTempletAdListener() {
            @Override
            public void onAdSuccess(List ads) {
                if (ads == null || ads.isEmpty()) {
                    onError("Load empty ad list.");
                    return;
                }
                // All ads of this result share one ref built from the request and the list size.
                final OppoTempletAdRef groupAd = new OppoTempletAdRef(nativeAds[0], ads.size());
                for (Object ad : ads) {
                    groupMap.put((INativeTempletAdView) ad, groupAd);
                }
                onAdLoaded(ads);
            }

            @Override
            public void onRenderSuccess(INativeTempletAdView ad) {

            }

            @Override
            public void onRenderFailed(NativeAdError adError, INativeTempletAdView ad) {
                // A render failure is reported as an error on that ad, not as a load failure.
                onAdError(ad, adError.code, adError.msg);
            }

            @Override
            public void onAdClick(INativeTempletAdView iNativeTempletAdView) {
                listenerHelper.onAdClick(iNativeTempletAdView);
            }

            @Override
            public void onAdClose(INativeTempletAdView iNativeTempletAdView) {
                listenerHelper.onAdClose(iNativeTempletAdView);
            }

            @Override
            public void onAdFailed(NativeAdError nativeAdError) {
                // A request-level failure is reported as a load error for the whole load.
                onError(nativeAdError.code, nativeAdError.msg);
            }

            @Override
            public void onAdShow(INativeTempletAdView iNativeTempletAdView) {
                listenerHelper.onAdShow(iNativeTempletAdView);
            }
        };
        // A size is built only when at least one dimension is non-zero; both are then passed as
        // given, e.g. width 360 with height 0 yields a 360 by 0 size. When both are zero, null is
        // passed and the SDK chooses.
        int expressWidth = funAdSlot.getExpressWidth();
        int expressHeight = funAdSlot.getExpressHeight();
        NativeAdSize adSize = null;
        if (expressWidth != 0 || expressHeight != 0) {
            adSize = new NativeAdSize.Builder().setWidthInDp(expressWidth).setHeightInDp(expressHeight).build();
        }
        // As in the native-advance loader, the request is made with the application context.
        nativeAds[0] = new NativeTempletAd(context.getApplicationContext(), mPid.pid, adSize, listener);
        nativeAds[0].loadAd();
    }

    // Loss reasons 3 and 5 are reported to Oppo as 3, all others as 1.
    public static int mapLossReason(int reason) {
        switch (reason) {
            case 3:
            case LOSS_REASON_PRICE:
                return 3;
            default:
                return 1;
        }
    }
}
