// Stand-in for the Lemon (alliance ssp) SDK: one ad request, made from an Activity.
// A load answers later on the main looper through the listener given. It fails (the listener's onError) when
// the params' pos id is empty or contains "nofill"; otherwise it hands over a new ad that keeps the params and
// the eCPM a test put in SAAllianceAd.ecpm. This object keeps that ad, so showRewardAd/showInterstitial/
// showSplash fire the interaction listener the caller set on it. Reward and interstitial ads show the SDK's
// own screen (here none is opened) and report the show; a splash puts its view in the container.
// Bidding results sent to this ad are kept in its fields; SAAllianceAd.last is the last request made.
package com.alliance.ssp.ad.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alliance.ssp.ad.api.interstitial.SAInterstitialAd;
import com.alliance.ssp.ad.api.interstitial.SAInterstitialAdLoadListener;
import com.alliance.ssp.ad.api.nativead.SANativeFeedAdLoadListener;
import com.alliance.ssp.ad.api.reward.SARewardVideoAd;
import com.alliance.ssp.ad.api.reward.SARewardVideoAdLoadListener;
import com.alliance.ssp.ad.api.splash.SASplashAd;
import com.alliance.ssp.ad.api.splash.SASplashAdLoadListener;
import com.alliance.ssp.ad.event.AdnTypeEnum;
import com.alliance.ssp.ad.event.CurrencyEnum;
import com.alliance.ssp.ad.event.LoseReasonEnum;

public class SAAllianceAd {
    public static final int NO_FILL = 40001;
    /** The eCPM (a number, as a string) of the ads loaded from now on; a test sets it. */
    public static String ecpm;
    /** The last ad request made, for a test to read what it was told. */
    public static SAAllianceAd last;

    private final Handler handler = new Handler(Looper.getMainLooper());
    public final Activity activity;
    public SAAllianceAdParams params;
    private SARewardVideoAd rewardAd;
    private SASplashAd splashAd;
    private SAInterstitialAd interstitialAd;
    /** Bidding results sent to this ad; a price stays -1 until reported. */
    public long winPrice = -1;
    public long losePrice = -1;
    public LoseReasonEnum loseReason;

    SAAllianceAd(Activity activity) {
        this.activity = activity;
        last = this;
    }

    private boolean noFill(SAAllianceAdParams params) {
        this.params = params;
        return TextUtils.isEmpty(params.posId) || params.posId.contains("nofill");
    }

    public void loadSARewardAd(final SAAllianceAdParams params, final SARewardVideoAdLoadListener listener) {
        final boolean noFill = noFill(params);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (noFill) {
                    listener.onError(NO_FILL, "no fill: " + params.posId);
                    return;
                }
                rewardAd = new SARewardVideoAd(params, ecpm);
                listener.onRewardVideoAdLoad(rewardAd);
            }
        });
    }

    /** timeoutMs is kept by the splash; the stand-in always answers before it. */
    public void loadSASplashAd(final SAAllianceAdParams params, Object bottomView, final int timeoutMs, final SASplashAdLoadListener listener) {
        final boolean noFill = noFill(params);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (noFill) {
                    listener.onError(NO_FILL, "no fill: " + params.posId);
                    return;
                }
                splashAd = new SASplashAd(params, ecpm, timeoutMs);
                listener.onSplashAdLoad(splashAd);
            }
        });
    }

    public void loadSAInterstitialAd(final SAAllianceAdParams params, final SAInterstitialAdLoadListener listener) {
        final boolean noFill = noFill(params);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (noFill) {
                    listener.onError(NO_FILL, "no fill: " + params.posId);
                    return;
                }
                interstitialAd = new SAInterstitialAd(params, ecpm);
                listener.onInterstitialAdLoad(interstitialAd);
            }
        });
    }

    public void loadSANativeFeedAd(final SAAllianceAdParams params, final SANativeFeedAdLoadListener listener) {
        final boolean noFill = noFill(params);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (noFill) {
                    listener.onError(NO_FILL, "no fill: " + params.posId);
                    return;
                }
                listener.onNativeFeedAdLoad(new SAAllianceNativeFeedAdData(params, ecpm));
            }
        });
    }

    public void showRewardAd(Activity activity) {
        rewardAd.show();
    }

    public void showInterstitial(Activity activity) {
        interstitialAd.show();
    }

    public void showSplash(ViewGroup container) {
        splashAd.show(container);
    }

    public void notifyBiddingWin(long price, CurrencyEnum currency, AdnTypeEnum adnType, Object extra) {
        winPrice = price;
    }

    public void notifyBiddingLose(long price, CurrencyEnum currency, AdnTypeEnum adnType, LoseReasonEnum reason, Object extra) {
        losePrice = price;
        loseReason = reason;
    }
}
