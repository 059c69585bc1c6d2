/*
 * Loads Oppo native-advance ads, which are raw ad data drawn into this module's own layouts, and
 * serves them through both the direct show path and the FunNativeAd2 path. loadInternal requests a
 * batch and maps every returned item in groupMap to one shared OppoNativeAdBidding for that batch.
 * destroyInternal removes an item's entry and releases the shared object. The SDK eCPM is divided
 * by 100 for the framework's bidding price and multiplied back when reporting results. At show
 * time createAdView picks a layout by creative type, and createInteractListener routes the SDK's
 * show, click and error events to listenerHelper or the error hook.
 */
package com.milavia.module.oppo;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavia.ad.sdk.CustomInflater;
import com.milavia.ad.sdk.ExpressInflater;
import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.FunAdSdkInner;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.FunNativeAd2;
import com.milavia.ad.sdk.channel.oppo.R;
import com.milavia.ad.sdk.internal.api.BaseNativeAd2;
import com.milavia.ad.sdk.internal.api.FunNativeAd2Bridger;
import com.milavia.ad.sdk.internal.api.FunNativeAdListenerHelper;
import com.milavia.ad.sdk.internal.api.ReporterPidLoader;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.utils.AdReporter;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OppoNativeAdvanceLoader extends ReporterPidLoader {

    /**
     * Each data item of one load points to the same OppoNativeAdBidding, which is built with the
     * batch size. Entries leave the map only in destroyInternal.
     */
    public final Map<INativeAdvanceData, OppoNativeAdBidding> groupMap = new HashMap<>();
    /**
     * Keeps per-ad show state registered by startShow (scene, pid, optional external listener) and
     * dispatches the show and click events to it.
     */
    public final FunNativeAdListenerHelper<INativeAdvanceData> listenerHelper = new FunNativeAdListenerHelper<>(this);

    public OppoNativeAdvanceLoader(Ssp.Pid pid) {
        super(FunAdType.obtainType(pid, FunAdType.AdType.NATIVE), pid);
    }

    @Override
    public AdReporter createAdReporter() {
        return new OppoBiddingReporter(mPid);
    }

    @Override
    public double getAdBiddingPrices(Object adObj) {
        return getAdBiddingPrices((INativeAdvanceData) adObj);
    }

    public double getAdBiddingPrices(INativeAdvanceData adObj) {
        // Example: an SDK eCPM of 1234 gives a bidding price of 12.34.
        return adObj.getECPM() / 100d;
    }

    @Override
    public void setAdBiddingResult(Object adObj, String winnerSource, double winnerPrice, double biddingPrice, boolean isWin, int lossReason) {
        setAdBiddingResult((INativeAdvanceData) adObj, winnerSource, winnerPrice, biddingPrice, isWin, lossReason);
    }


    public void setAdBiddingResult(INativeAdvanceData adObj, String winnerSource, double winnerPrice, double price, boolean isWin, int lossReason) {
//        price元转成分
        winnerPrice *= 100d;
        price *= 100d;
        // The int casts drop any fraction: a price of 12.345 becomes 1234.5 and is sent as 1234.
        if (isWin) {
            adObj.notifyRankWin((int) price);
        } else {
            // Losses carry the winner's source string and the winner price, both converted back to
            // the SDK unit.
            adObj.notifyRankLoss(mapLossReason(lossReason), winnerSource, (int) winnerPrice);
        }
    }

    @Override
    public boolean isAdAvailable(Object adObj) {
        return isAdAvailable((INativeAdvanceData) adObj);
    }

    public boolean isAdAvailable(INativeAdvanceData ad) {
        // A null item counts as unavailable; otherwise the SDK's own validity check decides.
        return ad != null && ad.isAdValid();
    }

    @Override
    public void destroyInternal(Object adObj) {
        destroyInternal((INativeAdvanceData) adObj);
    }

    public void destroyInternal(INativeAdvanceData ad) {
        if (ad != null) {
            // 13 is the video creative type
            if (ad.getCreativeType() == 13) {
                // The extra release call applies only to video items. Every item then drops its
                // map entry.
                ad.release();
            }
            // remove returns null for an item already destroyed or never mapped, so destroying it
            // twice does not release the shared object a second time.
            OppoNativeAdBidding adRef = groupMap.remove(ad);
            if (adRef != null) {
                adRef.release();
            }
        }
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup container, String scene, Object adObj) {
        return showInternal(activity, container, scene, (INativeAdvanceData) adObj);
    }

    public boolean showInternal(final Activity activity, ViewGroup container, String scene, INativeAdvanceData adData) {
        // The direct path registers the show without an external listener.
        listenerHelper.startShow(adData, scene, mPid, null, null);
        OppoNativeAdView adView = createAdView(activity, adData);
        if (adView != null) {
            // The interact listener is attached before binding and before the view enters the
            // container.
            adData.setInteractListener(createInteractListener(adData));
            adView.bindAdData(activity, adData);
            container.addView(adView);
        } else {
            // createAdView returns null for creative types it has no layout for, and that ends the
            // show with an error.
            onAdError(adData, "ad type is unknown.");
            return false;
        }
        return true;
    }

    @Override
    public FunNativeAd2 getNativeAdInternal2(Context context, String scene, Object adObj) {
        return getNativeAdInternal2(context, scene, (INativeAdvanceData) adObj);
    }

    public FunNativeAd2 getNativeAdInternal2(final Context context, String scene, INativeAdvanceData ad) {
        // NativeType.BOTH advertises both custom and express rendering, with OppoNativeInfo
        // exposing the ad's content. In practice, only the express path below binds the ad.
        return new BaseNativeAd2<INativeAdvanceData>(FunNativeAd2.NativeType.BOTH, ad, new OppoNativeInfo(context, ad), new FunNativeAd2Bridger<INativeAdvanceData>(this) {
            @Override
            public View createExpressView(INativeAdvanceData ad) {
                return createAdView(context, ad);
            }

            @Override
            public void showCustom(Activity activity, CustomInflater inflater, String scene, INativeAdvanceData ad, BaseNativeAd2 adCore, FunAdInteractionListener listener) {
                listenerHelper.startShow(ad, scene, mPid, null, listener);
                // Custom inflaters are rejected: with logging enabled this throws so the misuse
                // surfaces at once; otherwise it reports an ad error for the show just registered.
                if (FunAdSdkInner.isLogEnabled()) {
                    throw new RuntimeException("Only OppoCustomInflater is supported with oppo native ad");
                }else{
                    OppoNativeAdvanceLoader.this.onAdError(ad, "Not OppoCustomInflater!");
                }
            }

            @Override
            public void showExpress(Activity activity, ExpressInflater inflater, String scene, INativeAdvanceData ad, BaseNativeAd2 adCore, FunAdInteractionListener listener) {
                listenerHelper.startShow(ad, scene, mPid, null, listener);
                View expressView = inflater.getExpressView();
                if (expressView != null) {
                    // The express view is expected to be the OppoNativeAdView built by
                    // createExpressView, which the cast below relies on.
                    ad.setInteractListener(createInteractListener(ad));
                    ((OppoNativeAdView) expressView).bindAdData(context, ad);
                    inflater.inflate();

                } else {
                    if (FunAdSdkInner.isLogEnabled()) {
                        throw new RuntimeException("ad type is unknown.");
                    } else {
                        OppoNativeAdvanceLoader.this.onAdError(ad, "ad type is unknown.");
                    }
                }
            }
        });
    }


    @Override
    public void loadInternal(final Context context, FunAdSlot funAdSlot) {
        onLoadStart(funAdSlot);
        final NativeAdvanceAd[] nativeAds = new NativeAdvanceAd[1];
        INativeAdvanceLoadListener listener = new INativeAdvanceLoadListener() {
            @Override
            public void onAdSuccess(List ads) {
                // A null or empty result is treated as a load failure rather than as a successful
                // load of nothing.
                if (ads == null || ads.isEmpty()) {
                    onError("Load empty ad list.");
                    return;
                }
                // One shared object per batch, built from the request and the item count, for
                // example three items share one instance built with size 3.
                final OppoNativeAdBidding groupAd = new OppoNativeAdBidding(nativeAds[0], ads.size());
                for (Object ad : ads) {
                    groupMap.put((INativeAdvanceData) ad, groupAd);
                }
                onAdLoaded(ads);
            }

            @Override
            public void onAdFailed(int code, String msg) {
                onError(code, msg);
            }
        };
        // The request uses the application context, while views are later inflated with the
        // context supplied at show time.
        nativeAds[0] = new NativeAdvanceAd(context.getApplicationContext(), mPid.pid, listener);
        nativeAds[0].loadAd();
    }

    // Picks the layout for the ad's creative type; unknown types get no view.
    public final OppoNativeAdView createAdView(final Context context, INativeAdvanceData ad) {
        int layout = -1;
        switch (ad.getCreativeType()) {
            case 6:
                layout = R.layout.fun_oppo_ad_native_unified_640_320;
                break;
            case 7:
                layout = R.layout.fun_oppo_ad_native_unified_320_210;
                break;
            case 8:
                layout = R.layout.fun_oppo_ad_native_unified_group_img;
                break;
            case 13:
                layout = R.layout.fun_oppo_ad_native_unified_video;
                break;
            case 3:
                layout = R.layout.fun_oppo_ad_native_unified_521_521;
                break;
        }
        OppoNativeAdView adView = null;
        // layout keeps -1 for any unlisted creative type, so nothing is inflated and null is
        // returned. The view is inflated without a parent, and the caller adds it.
        if (layout > 0) {
            adView = (OppoNativeAdView) LayoutInflater.from(context).inflate(layout, null);
        }
        return adView;
    }

    public final INativeAdvanceInteractListener createInteractListener(final INativeAdvanceData ad) {
        return new INativeAdvanceInteractListener() {
            @Override
            public void onShow() {
                listenerHelper.onAdShow(ad);
            }

            @Override
            public void onClick() {
                listenerHelper.onAdClick(ad);
            }

            @Override
            public void onError(int code, String msg) {
                // Interaction errors are reported against this specific ad rather than as a load
                // error.
                onAdError(ad, code, msg);
            }
        };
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
