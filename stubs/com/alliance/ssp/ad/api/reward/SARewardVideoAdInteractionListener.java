// Stand-in for the Lemon (alliance ssp) SDK: hears what happens to a shown reward video.
package com.alliance.ssp.ad.api.reward;

import com.alliance.ssp.ad.bean.RewardInfo;

public interface SARewardVideoAdInteractionListener {
    void onAdClick();

    void onAdClose();

    void onAdShow();

    void onRewardVerify(RewardInfo info);

    void onVideoComplete();

    void onVideoError();
}
