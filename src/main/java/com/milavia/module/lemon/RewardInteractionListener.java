/*
 * Relays a Lemon reward video's callbacks to RewardAdapter, always with the adapter, reward ad and
 * tid of the RewardLoadListener given at construction. First show and first click are tracked per
 * listener instance, so a listener reused for a second ad would report that ad's first show and
 * click as repeats.
 */
package com.milavia.module.lemon;

import com.alliance.ssp.ad.api.reward.SARewardVideoAdInteractionListener;
import com.alliance.ssp.ad.bean.RewardInfo;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

import java.util.HashMap;
import java.util.Map;

/**
 * 激励广告回调监听事件
 */
public class RewardInteractionListener implements SARewardVideoAdInteractionListener {

    private final RewardLoadListener loadListener;

    public RewardInteractionListener(RewardLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * These flags are never reset, so once set they stay true for the life of the listener.
     */
    private boolean clicked = false;
    private boolean shown = false;

    @Override
    public void onAdClick() {
        LogPrinter.d();
        // The flag passed is false on the first click and true on every later click.
        RewardAdapter.notifyClick(loadListener.adapter, RewardLoadListener.getRewardAd(loadListener), clicked, loadListener.tid);
        clicked = true;
    }

    @Override
    public void onAdClose() {
        LogPrinter.d();
        // Close carries no repeat flag, so every close callback is forwarded.
        RewardAdapter.notifyClose(loadListener.adapter, RewardLoadListener.getRewardAd(loadListener), loadListener.tid);
    }

    @Override
    public void onAdShow() {
        LogPrinter.d();
        // As with clicks, the flag is false only on the first show.
        RewardAdapter.notifyShow(loadListener.adapter, RewardLoadListener.getRewardAd(loadListener), shown, loadListener.tid);
        shown = true;
    }

    @Override
    public void onRewardVerify(RewardInfo rewardInfo) {
        LogPrinter.d();
        // The reward is reported per onRewardVerify call; the RewardInfo itself is not forwarded.
        RewardAdapter.notifyRewarded(loadListener.adapter, RewardLoadListener.getRewardAd(loadListener), loadListener.tid);
    }

    @Override
    public void onVideoComplete() {
        LogPrinter.d();
        Map<String, String> rewardInfo = new HashMap<>();
        // rewardAd is assigned before this listener is attached in onRewardVideoAdLoad, so it is
        // set by the time this runs.
        rewardInfo.put("tid", RewardLoadListener.getRewardAd(loadListener).getTid());
        RewardAdapter.notifyVideoComplete(loadListener.adapter, RewardLoadListener.getRewardAd(loadListener), rewardInfo);
    }

    /**
     * Video errors are neither logged nor forwarded.
     */
    @Override
    public void onVideoError() {
    }

}
