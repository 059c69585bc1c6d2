/*
 * Base wrapper that pairs an SDK ad object with a tid string; subclasses supply ecpm reading and
 * bidding reports. tid starts as an empty string until setTid is called. release drops the ad
 * reference, so getAd returns null afterwards, and loaders and the reporter check for that.
 */
package com.milavia.module.meishu;

public abstract class MeishuAdHolder {
    public Object ad;
    public String tid = "";


    public MeishuAdHolder(Object unifiedAd) {
        this.ad = unifiedAd;
    }

    public abstract void reportBidding(long ecpm, int biddingResult, String adnId);

    public abstract double getEcpm();

    public void setTid(String tid) {
        this.tid = tid;
    }

    public Object getAd() {
        return ad;
    }

    public String getTid() {
        return tid;
    }

    public void release() {
        ad = null;
    }

    public abstract void reportWin(long ecpm, long highestLossPrice);
}
