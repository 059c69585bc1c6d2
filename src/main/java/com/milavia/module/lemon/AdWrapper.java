/*
 * Holds one loaded Lemon ad with its SAAllianceAd and tid. Bidding outcomes pass through three
 * levels: report*, which AdAdapter calls; on*, which subclasses override to shape the notice; and
 * notify*, which calls the SAAllianceAd. Subclasses also override getEcpm and destroyAd.
 */
package com.milavia.module.lemon;

import com.alliance.ssp.ad.api.SAAllianceAd;
import com.alliance.ssp.ad.event.AdnTypeEnum;
import com.alliance.ssp.ad.event.CurrencyEnum;
import com.alliance.ssp.ad.event.LoseReasonEnum;

/**
 * Base of the loaded Lemon ads: the SDK ad object, the SAAllianceAd it was loaded and is shown
 * through, and the tid of its load request. Bidding results reach the SAAllianceAd.
 */
public class AdWrapper {

    public final Object ad;
    /**
     * Set after construction through setAllianceAd. The notify* methods dereference it, so a
     * bidding result that arrives before it is set throws NullPointerException.
     */
    public SAAllianceAd allianceAd;
    private String tid;

    public AdWrapper(Object ad) {
        this.ad = ad;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTid() {
        return tid;
    }

    public void setAllianceAd(SAAllianceAd allianceAd) {
        this.allianceAd = allianceAd;
    }

    public SAAllianceAd getAllianceAd() {
        return allianceAd;
    }

    /**
     * The wrapped SDK ad, under the names the native adapter and the template views use.
     */
    public Object getNativeData() {
        return ad;
    }

    public Object getAdData() {
        return ad;
    }

    /**
     * Empty here. destroy calls it, so a subclass frees its SDK ad by overriding this method.
     */
    public void destroyAd() {
    }

    public void destroy() {
        destroyAd();
    }

    /**
     * The base price is 0, which AdAdapter turns into a bid of 0 yuan.
     */
    public double getEcpm() {
        return 0;
    }

    /**
     * The price is the second argument on a win and the first on a loss; the report* pair
     * defaults to the on* pair, so a subclass overrides either.
     */
    public void reportBiddingWin(long ecpm, long targetEcpm) {
        onBiddingWin(ecpm, targetEcpm);
    }

    public void reportBiddingLose(long ecpm, int lossReason, String winSspID) {
        onBiddingLose(ecpm, lossReason, winSspID);
    }

    /** Reported in CNY as another network; only the winning price is passed on. */
    public void onBiddingWin(long ecpm, long price) {
        notifyBiddingWin(price, CurrencyEnum.CNY, AdnTypeEnum.OTHER_ADN, null);
    }

    /** The loss reason is always low price. */
    public void onBiddingLose(long price, int lossReason, String winnerPlatform) {
        // The winnerPlatform and lossReason arguments are dropped, and the extra passed is null.
        notifyBiddingLose(price, CurrencyEnum.CNY, AdnTypeEnum.OTHER_ADN, LoseReasonEnum.PRICE_LOW, null);
    }

    public void notifyBiddingWin(long price, CurrencyEnum currency, AdnTypeEnum adnType, Object extra) {
        allianceAd.notifyBiddingWin(price, currency, adnType, extra);
    }

    public void notifyBiddingLose(long price, CurrencyEnum currency, AdnTypeEnum adnType, LoseReasonEnum reason, Object extra) {
        allianceAd.notifyBiddingLose(price, currency, adnType, reason, extra);
    }
}
