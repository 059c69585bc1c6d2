// Stand-in for the Lemon (alliance ssp) SDK: hears how a reward video load ended.
package com.alliance.ssp.ad.api.reward;

public interface SARewardVideoAdLoadListener {
    void onError(int code, String message);

    void onResourceLoad();

    void onRewardVideoAdLoad(SARewardVideoAd ad);
}
