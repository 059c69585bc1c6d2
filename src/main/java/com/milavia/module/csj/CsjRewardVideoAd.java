/*
 * Wraps a Pangle reward video ad and reads a request id from the map of extra media info the SDK
 * reports for it.
 */
package com.milavia.module.csj;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class CsjRewardVideoAd extends BaseCsjAd<TTRewardVideoAd> {

    public CsjRewardVideoAd(TTRewardVideoAd ad) {
        super(ad);
    }

    /**
     * The server's id of the request that served this ad: the same ad served again has the same id.
     */
    public String getRequestId() {
        // A missing key gives null, and a value that is not a String throws ClassCastException.
        return (String) ad.getMediaExtraInfo().get("request_id");
    }
}
