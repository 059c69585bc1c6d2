// Stand-in for the Lemon (alliance ssp) SDK: hears how a native feed ad load ended.
package com.alliance.ssp.ad.api.nativead;

import com.alliance.ssp.ad.api.SAAllianceNativeFeedAdData;

public interface SANativeFeedAdLoadListener {
    void onResourceLoad();

    void onError(int code, String message);

    void onNativeFeedAdLoad(SAAllianceNativeFeedAdData data);
}
