/*
 * Holds a MeiShu RewardVideoAd for the mediation layer, destroying the SDK ad on release and
 * reporting its eCPM as a double.
 */
package com.milavia.module.meishu;

import com.meishu.sdk.core.ad.reward.RewardVideoAd;

public class MeiShuRewardVideoAd extends MeishuAdHolder {
    public MeiShuRewardVideoAd(RewardVideoAd rewardVideoAd) {
        super(rewardVideoAd);
    }

    @Override
    public void release() {
        // The null check covers holders whose ad was never set or has already been cleared.
        if (ad != null) { //释放媒体
            ((RewardVideoAd) ad).destroy();
        }
        super.release();
    }

    @Override
    public double getEcpm() {
        // The eCPM arrives as a string, and any parse or access failure leaves the result at 0;
        // for example "12.5" gives 12.5 and "abc" gives 0.
        double back = 0;
        try {
            if (ad != null) {
                back = Double.parseDouble(((RewardVideoAd) ad).getData().getEcpm());
            }
        } catch (Exception e) {}
        return back;
    }

    @Override
    public void reportWin(long win, long eclPrice) {}

    @Override
    public void reportBidding(long eclPrice, int lossReason, String winPlatform) {}
}
