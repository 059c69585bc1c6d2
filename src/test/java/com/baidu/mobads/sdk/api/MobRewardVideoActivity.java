package com.baidu.mobads.sdk.api;

/** The ad activity class name that SecondReward watches. */
public class MobRewardVideoActivity extends android.app.Activity {
}
