/*
 * Receives the alliance SDK's reward load callbacks for one load. On success it wraps the SDK ad
 * with the tid and SAAllianceAd, attaches a RewardInteractionListener and reports loaded, and
 * errors are routed by whether a load has already succeeded.
 */
package com.milavia.module.lemon;

import com.alliance.ssp.ad.api.SAAllianceAd;
import com.alliance.ssp.ad.api.reward.SARewardVideoAd;
import com.alliance.ssp.ad.api.reward.SARewardVideoAdLoadListener;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

public class RewardLoadListener implements SARewardVideoAdLoadListener {
    RewardAdapter adapter;
    String tid;
    RewardVideoAdWrapper rewardAd;

    /**
     * False until onRewardVideoAdLoad succeeds, after which errors are reported against the loaded
     * ad instead of as a load failure.
     */
    private boolean isLoaded = false;

    private final SAAllianceAd saAd;

    public RewardLoadListener(RewardAdapter adapter, String tid, SAAllianceAd saAd) {
        this.adapter = adapter;
        this.tid = tid;
        this.saAd = saAd;
    }

    /**
     * Returns null until a load succeeds.
     */
    public static RewardVideoAdWrapper getRewardAd(RewardLoadListener listener) {
        return listener.rewardAd;
    }

    @Override
    public void onError(int code, String message) {
        LogPrinter.d("onError:" + message);
        if (isLoaded) {
            RewardAdapter.notifyAdError(adapter, rewardAd, code, tid);
        } else {
            RewardAdapter.notifyLoadError(adapter, code, message, tid);
        }
    }

    @Override
    public void onResourceLoad() {
        LogPrinter.d();
    }

    @Override
    public void onRewardVideoAdLoad(final SARewardVideoAd rewardAdLemon) {
        LogPrinter.d();
        // A null SDK ad returns with no notification, so this callback then reports neither
        // success nor error.
        if (rewardAdLemon == null) return;
        rewardAd = new RewardVideoAdWrapper(rewardAdLemon);
        rewardAd.setTid(tid);
        rewardAd.setAllianceAd(saAd);
        isLoaded = true;
        rewardAdLemon.setRewardVideoAdInteractionListener(new RewardInteractionListener(this));
        RewardAdapter.notifyLoaded(adapter, rewardAd, tid);
    }

}
