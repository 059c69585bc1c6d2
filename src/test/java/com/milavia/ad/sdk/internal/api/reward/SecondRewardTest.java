/*
 * Drives a second-reward flow end to end: the host names a target package, a popup appears when
 * the ad shows, clicking it opens the target app, and the reward is granted after enough time with
 * the ad activity stopped. Time away is counted across stops and restarts of the ad activity,
 * using the simulated system clock.
 */
package com.milavia.ad.sdk.internal.api.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.baidu.mobads.sdk.api.MobRewardVideoActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.milavia.ad.sdk.internal.api.reward")
public class SecondRewardTest {
    @Test
    public void jumpsToTheTargetAppAndGrantsTheRewardAfterTimeAway() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName target = new ComponentName("com.target", "com.target.Main");
        // Registering a launcher activity for the target package makes isPackageInstalled report
        // true, as asserted below.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(target);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(target, filter);
        assertTrue(PackageUtils.isPackageInstalled(app, "com.target"));
        assertFalse(PackageUtils.isPackageInstalled(app, "com.missing"));

        List<String> heard = new ArrayList<>();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SecondReward<Object> reward = new SecondReward<>(host, new SecondReward.IJump() {
            @Override
            public void onJump() {
            }

            @Override
            public void onSecReward() {
                heard.add("reward");
            }
        });
        reward.setPkg("com.target");
        reward.setRewardType(1);
        reward.registerLifecycle();
        // The ad activity's stops and restarts below are what the reward timing follows.
        ActivityController<MobRewardVideoActivity> ad = Robolectric.buildActivity(MobRewardVideoActivity.class).setup();
        reward.onAdShow();
        assertTrue(PopupWindowUtils.popupWindow.isShowing());

        PopupWindowUtils.popupWindow.getContentView().performClick();
        assertEquals("com.target", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        ad.pause().stop();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(12));
        ad.restart().resume();
        // 12 s away is not yet enough.
        assertFalse(reward.getRewardEnable());
        // pausing and resuming again without a stop adds no time away
        ShadowSystemClock.advanceBy(Duration.ofSeconds(12));
        ad.pause().resume();
        assertFalse(reward.getRewardEnable());
        ad.pause().stop();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(9));
        ad.restart().resume();
        // The 9 s stop adds to the earlier 12 s: 21 s in all passes, though 9 s alone is less than
        // the 12 s that failed, so the time away accumulates.
        assertTrue(reward.getRewardEnable());
        assertEquals("[reward]", heard.toString());
        // The granted state shows the ll_tips3 tip in the popup.
        View granted = PopupWindowUtils.popupWindow.getContentView().findViewById(com.milavia.ad.sdk.R.id.ll_tips3);
        assertEquals(View.VISIBLE, granted.getVisibility());
    }
}
