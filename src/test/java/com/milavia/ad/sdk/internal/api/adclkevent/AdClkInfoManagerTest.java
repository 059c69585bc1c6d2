/*
 * Checks that observing ad clicks hooks the current activity's window, records one down-up touch
 * pair for a pid type, hands it out once, and puts the original window callback back on release.
 * The SDK must be initialised and the activity set up first, so the resume cache knows which
 * activity to hook.
 */
package com.milavia.ad.sdk.internal.api.adclkevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.Window;

import com.milavia.ad.sdk.FunAdConfigInner;
import com.milavia.ad.sdk.FunAdSdkInner;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.config.Ssp;


import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdClkInfoManagerTest {
    @Test
    public void recordsOneTouchOnTheHookedWindowAndRestoresIt() throws Exception {
        FunAdConfigInner config = new FunAdConfigInner();
        config.appContext = RuntimeEnvironment.getApplication();
        FunAdSdkInner.init(config);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity, ResumeActivityCacheManager.getInstance().getCurrentActivity());
        Window.Callback original = activity.getWindow().getCallback();

        Object key = new Object();
        AdClkInfoManager manager = AdClkInfoManager.getInstance();
        manager.dealAdClkEventObserve(key, FunAdType.obtainType(new Ssp.Pid(new Ssp("csj", "app"), 1, "p", "csjRewardVideo"), FunAdType.AdType.REWARD));
        // The main looper is run 100 ms ahead before the hook is checked, giving time for work
        // posted by the observe call.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(activity.getWindow().getCallback() instanceof CustomWindowCallback);

        // Down at (3, 4), up at (5, 6); the JSON is expected to carry the down x of 3 and the up y
        // of 6.
        activity.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(10, 10, MotionEvent.ACTION_DOWN, 3, 4, 0));
        activity.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(10, 20, MotionEvent.ACTION_UP, 5, 6, 0));
        Object[] params = manager.getClickParam("csjRewardVideo", "c");
        assertEquals("ad_clk_event", params[0]);
        JSONObject json = (JSONObject) params[1];
        assertEquals(3, json.getInt("actionDownX"));
        assertEquals(6, json.getInt("actionUpY"));
        assertEquals("c", json.getString("caseType"));
        // A second request for the same type gets null: the record is handed out once.
        assertNull(manager.getClickParam("csjRewardVideo", "c"));

        // Release uses the same key and type as the observe call.
        manager.releaseEventObserver(key, FunAdType.obtainType(new Ssp.Pid(new Ssp("csj", "app"), 1, "p", "csjRewardVideo"), FunAdType.AdType.REWARD));
        assertSame(original, activity.getWindow().getCallback());
    }
}
