/*
 * Extracts creative metadata from a MeiShuRewardVideoAd by reflection: it reads the wrapped SDK
 * ad's field "ad", then that object's field "adSlot", and passes the BaseAdSlot to
 * MeiShuRippedAdFactory. A null link, a missing field or any exception yields null.
 */
package com.milavia.module.meishu;

import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.BaseAdRipper;
import com.milavia.ad.sdk.internal.api.ripper.RippedAd;
import com.meishu.sdk.core.ad.BaseAdSlot;

import java.lang.reflect.Field;

/**
 * 美数实现的激励广告广告探测
 */
public class MeiShuRewardVideoRipper extends BaseAdRipper {

    public MeiShuRewardVideoRipper(Ssp.Pid pid) {
        super(pid);
    }

    @Override
    public RippedAd getRippedAdInternal(Object ad) {
        try {
            Object rewardVideoAd = ((MeiShuRewardVideoAd) ad).getAd();
            // Unlike the native ripper, both fields are looked up on the runtime class itself
            // rather than its superclass, so they must be declared there.
            Field adWrapper = rewardVideoAd.getClass().getDeclaredField("ad");
            adWrapper.setAccessible(true);
            Object _adWrapper = adWrapper.get(rewardVideoAd);
            if (_adWrapper == null) return null;
            Field adSlot = _adWrapper.getClass().getDeclaredField("adSlot");
            adSlot.setAccessible(true);
            BaseAdSlot baseAdSlot = (BaseAdSlot) adSlot.get(_adWrapper);

            return MeiShuRippedAdFactory.toRippedAd(baseAdSlot);
        } catch (Exception e) {}
        // Reached after any caught exception, so reflection failures surface as a null result.
        return null;
    }
}
