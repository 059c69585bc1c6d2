/*
 * Runs the MB loader creator end to end under Robolectric. Each test creates a loader for one ad
 * type, loads it into slot "home" and idles the main looper so the load callbacks arrive. It then
 * shows the ad, drives clicks and closes, and checks the exact event sequence that the shared
 * Heard listener recorded. The SDK config is initialised again before each test.
 */
package com.milavia.module.mb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBInterstitialHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.milavia.ad.sdk.FunAdConfigInner;
import com.milavia.ad.sdk.FunAdSdkInner;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.internal.api.PidLoader;
import com.milavia.ad.sdk.internal.api.config.Ssp;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MbPidLoaderCreatorTest {
    final FunAdSlot slot = new FunAdSlot.Builder().setSid("home").build();
    Activity activity;
    FrameLayout container;
    Heard heard = new Heard();

    @Before
    public void init() {
        FunAdConfigInner config = new FunAdConfigInner();
        config.appContext = RuntimeEnvironment.getApplication();
        FunAdSdkInner.init(config);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
    }

    static PidLoader create(String pid, String type) {
        // The ssp is named "mb", and that name is what show events carry as the ssp type, as in
        // "show home mb 7:9".
        return new MbPidLoaderCreator().create(new Ssp.Pid(new Ssp("mb", "app"), 1, pid, type));
    }

    /** Loads pid "7:9" of type and shows it; the events heard so far are returned. */
    PidLoader loadAndShow(String type) {
        PidLoader loader = create("7:9", type);
        loader.load(activity, slot, heard);
        assertFalse(loader.isReady());
        // Load completion arrives only when the main looper runs, so the loader turns ready only
        // after this idle.
        ShadowLooper.idleMainLooper();
        assertTrue(loader.isReady());
        assertTrue(loader.show(activity, container, "home", heard));
        ShadowLooper.idleMainLooper();
        return loader;
    }

    void assertHeard(String... events) {
        assertEquals(Arrays.asList(events), heard.events);
    }

    @Test
    public void mbSplash() {
        PidLoader loader = loadAndShow("mbSplash");
        container.getChildAt(0).performClick();
        // The second click on the splash view adds no event, because only one "click" is expected
        // below.
        container.getChildAt(0).performClick();
        // Closes the splash by skipping the handler registered for this activity. The "close"
        // event is expected only after the looper is idled.
        SplashHandlerRegistry.getInstance().handlersByActivity.get(activity).iterator().next().skip();
        ShadowLooper.idleMainLooper();
        assertHeard("loaded home", "show home mb 7:9", "click", "close");
        // Closing removes the splash view from the container and leaves the loader not ready.
        assertEquals(0, container.getChildCount());
        assertFalse(loader.isReady());

        // A splash needs an Activity to load.
        heard.events.clear();
        // The application context instead of an Activity makes the splash load fail, which is
        // heard as "error home".
        create("7:9", "mbSplash").load(RuntimeEnvironment.getApplication(), slot, heard);
        assertHeard("error home");
    }

    @Test
    public void mbInterstitial() {
        loadAndShow("mbInterstitial");
        MBInterstitialHandler.showing.click();
        MBInterstitialHandler.showing.close();
        assertHeard("loaded home", "show home mb 7:9", "click", "close");
    }

    @Test
    public void mbInterstitial2() {
        loadAndShow("mbInterstitial2");
        MBInterstitialVideoHandler.showing.click();
        // Completing this interstitial video adds no event. Only the reward video type turns
        // completion into "reward".
        MBInterstitialVideoHandler.showing.complete();
        MBInterstitialVideoHandler.showing.close();
        assertHeard("loaded home", "show home mb 7:9", "click", "close");
    }

    @Test
    public void mbRewardVideo() {
        PidLoader loader = loadAndShow("mbRewardVideo");
        MBRewardVideoHandler ad = MBRewardVideoHandler.showing;
        ad.click();
        ad.complete();
        ad.close();
        ShadowLooper.idleMainLooper();
        // A second close after the first has been handled adds no further "close" event.
        ad.close();
        assertHeard("loaded home", "show home mb 7:9", "click", "reward", "close");
        assertFalse(loader.isReady());
    }

    @Test
    public void unfilledLoadIsAnErrorAndBadPidsGetNoLoader() {
        for (String type : new String[]{"mbSplash", "mbInterstitial", "mbInterstitial2", "mbRewardVideo"}) {
            // Pid "7:nofill" gives a load error for every type, and afterwards the loader stays
            // not ready and show returns false.
            PidLoader loader = create("7:nofill", type);
            loader.load(activity, slot, heard);
            ShadowLooper.idleMainLooper();
            assertFalse(loader.isReady());
            assertFalse(loader.show(activity, container, "home", heard));
        }
        assertHeard("error home", "error home", "error home", "error home");
        // create returns null for a pid with three parts, for an empty first part, and for an
        // unsupported type such as mbBanner.
        assertNull(create("7:9:1", "mbRewardVideo"));
        assertNull(create(":9", "mbRewardVideo"));
        assertNull(create("7:9", "mbBanner"));
    }
}
