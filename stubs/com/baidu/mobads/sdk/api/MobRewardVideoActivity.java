// Stand-in for the Baidu ad SDK's reward video activity: an empty Activity under the SDK's class
// name, which SecondReward recognises while the ad is shown.
package com.baidu.mobads.sdk.api;

/**
 * Unlike the Baidu SDK's activity, which plays the reward video, this one shows nothing.
 */
public class MobRewardVideoActivity extends android.app.Activity {
}
