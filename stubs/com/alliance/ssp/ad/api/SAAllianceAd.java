// Stand-in for the Lemon (alliance ssp) SDK: one ad request, made from an Activity.
// A load answers later on the main looper through the listener given. It fails (the listener's onError) when
// the params' pos id is empty or contains "nofill"; otherwise it hands over a new ad that keeps the eCPM a
// test put in SAAllianceAd.ecpm. This object keeps that ad, so showRewardAd/showInterstitial/showSplash fire
// the interaction listener the caller set on it. Reward and interstitial ads show the SDK's own screen (here
// none is opened) and report the show; a splash puts its view in the container. A splash's timeout changes
// nothing here (the stand-in always answers before it). Bidding results sent to this ad are kept in its
// fields; SAAllianceAd.last is the last request made.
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
    private static final int NO_FILL = 40001;
    /** The eCPM (a number, as a string) of the ads loaded from now on; a test sets it. */
    public static String ecpm;
    /** The last ad request made, for a test to read what it was told. */
    public static SAAllianceAd last;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SARewardVideoAd rewardAd;
    private SASplashAd splashAd;
    private SAInterstitialAd interstitialAd;
    /** Bidding results sent to this ad; a price stays -1 until reported. */
    public long winPrice = -1;
    public long losePrice = -1;
    public LoseReasonEnum loseReason;

    SAAllianceAd(Activity activity) {
        last = this;
    }

    /** Where a load that fails is reported: the onError of each load listener. */
    private interface Failure {
        void onError(int code, String message);
    }

    /** Answers a load later on the main looper by the rule above: failure, or fill. */
    private void answer(final SAAllianceAdParams params, final Failure failure, final Runnable fill) {
        final boolean noFill = TextUtils.isEmpty(params.posId) || params.posId.contains("nofill");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (noFill) {
                    failure.onError(NO_FILL, "no fill: " + params.posId);
                    return;
                }
                fill.run();
            }
        });
    }

    public void loadSARewardAd(SAAllianceAdParams params, final SARewardVideoAdLoadListener listener) {
        answer(params, listener::onError, () -> listener.onRewardVideoAdLoad(rewardAd = new SARewardVideoAd(ecpm)));
    }

    public void loadSASplashAd(SAAllianceAdParams params, Object bottomView, int timeoutMs, final SASplashAdLoadListener listener) {
        answer(params, listener::onError, () -> listener.onSplashAdLoad(splashAd = new SASplashAd(ecpm)));
    }

    public void loadSAInterstitialAd(SAAllianceAdParams params, final SAInterstitialAdLoadListener listener) {
        answer(params, listener::onError, () -> listener.onInterstitialAdLoad(interstitialAd = new SAInterstitialAd(ecpm)));
    }

    public void loadSANativeFeedAd(SAAllianceAdParams params, final SANativeFeedAdLoadListener listener) {
        answer(params, listener::onError, () -> listener.onNativeFeedAdLoad(new SAAllianceNativeFeedAdData(ecpm)));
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
