package com.milavia.module.gm;

import com.bytedance.sdk.openadsdk.TTFeedAd;

/**
 * All pricing and bidding behaviour comes from BiddingAd.
 */
public class GmFeedAd extends BiddingAd {

    public GmFeedAd(TTFeedAd ad) {
        super(ad);
    }

}
