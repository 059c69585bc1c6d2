/*
 * Wraps a TTFeedAd so that destroying the wrapper also destroys the SDK feed ad.
 */
package com.milavia.module.csj;

import com.bytedance.sdk.openadsdk.TTFeedAd;

public class CsjFeedAd extends BaseCsjAd<TTFeedAd> {

    public CsjFeedAd(TTFeedAd ad) {
        super(ad);
    }

    @Override
    public void destroy() {
        ad.destroy();
    }
}
