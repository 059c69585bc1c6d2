/*
 * Wraps a Pangle native express ad, and destroying the wrapper destroys the SDK ad it holds.
 */
package com.milavia.module.csj;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class CsjNativeExpressAd extends BaseCsjAd<TTNativeExpressAd> {

    public CsjNativeExpressAd(TTNativeExpressAd ad) {
        super(ad);
    }

    @Override
    public void destroy() {
        ad.destroy();
    }
}
