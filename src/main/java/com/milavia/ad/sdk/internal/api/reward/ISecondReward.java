/*
 * Contract for a reward flow tied to an ad: report its type and whether the reward is earned, open
 * the target app, and react to ad show, click and close.
 */
package com.milavia.ad.sdk.internal.api.reward;

public interface ISecondReward {


    /**
     * 二跳类型
     */
    int rewardType();

    /**
     * 是否获取奖励
     */
    boolean getRewardEnable();

    /**
     * 跳转到目标应用
     */
    boolean jump();

    /**
     * 弹出弹窗
     */
    void onAdShow();

    /**
     * 广告点击
     */
    void onClick();

    /**
     * 关闭广告
     */
    void onClose();
}
