/*
 * Tests the channel's pid loaders by loading pid "887" of each type, showing it, and replaying
 * user actions on the showing ad, then comparing the events Heard collected. Each test starts from
 * a freshly initialised SDK, a set-up activity with an empty container, and an emptied in-memory
 * list of recorded request ids. Further tests cover load failures, the module's start-up with the
 * app's compliance controller, and the daily limit that refuses a reward video request id already
 * seen today.
 */
package com.milavia.module.csj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.milavia.ad.sdk.ExpressInflater;
import com.milavia.ad.sdk.FunAdChannelsModuleConfig;
import com.milavia.ad.sdk.FunAdConfigInner;
import com.milavia.ad.sdk.FunAdSdkInner;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunNativeAd2;
import com.milavia.ad.sdk.compliance.FunAdComplianceCustomController;
import com.milavia.ad.sdk.internal.api.PidLoader;
import com.milavia.ad.sdk.internal.api.PidLoaderCreator;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.module.mb.Heard;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CsjLoadersTest {
    /**
     * Shared by every load and show in a test; assertHeard empties it after each check.
     */
    final Heard heard = new Heard();
    /**
     * The express size lets express types render; one test replaces the slot with a sizeless one
     * for the rest of that test.
     */
    FunAdSlot slot = new FunAdSlot.Builder().setSid("home").setExpressSize(320, 50).build();
    Activity activity;
    FrameLayout container;

    @Before
    public void init() {
        FunAdConfigInner config = new FunAdConfigInner();
        config.appContext = RuntimeEnvironment.getApplication();
        FunAdSdkInner.init(config);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // The recorded ids are static, so they are cleared to keep one test's requests from
        // refusing another's.
        CsjDailyIdLimiter.getRecordedIds().clear();
    }

    static PidLoader create(String type, String pid) {
        return new CsjPidLoaderCreator().create(new Ssp.Pid(new Ssp("csj", "app"), 1, pid, type));
    }

    PidLoader load(String type, String pid) {
        PidLoader loader = create(type, pid);
        loader.load(activity, slot, heard);
        // Runs callbacks posted to the main thread so the load result is in before returning.
        ShadowLooper.idleMainLooper();
        return loader;
    }

    /** Loads pid "887" of type and shows it through the loader. */
    PidLoader loadAndShow(String type) {
        PidLoader loader = load(type, "887");
        assertTrue(type, loader.isReady());
        assertTrue(type, loader.show(activity, container, "home", heard));
        ShadowLooper.idleMainLooper();
        return loader;
    }

    /** The user's "not interested" on the ad the loader showed. */
    static void dislike(PidLoader loader) {
        // Takes the first ad the loader tracks as shown; with one ad shown that is the one on
        // screen.
        if (loader instanceof CsjNativeExpressLoader) {
            ((CsjNativeExpressLoader) loader).adWrappers.keySet().iterator().next().getAd().dislike(0, "no");
        } else {
            ((BaseBannerNativeLoader<?>) loader).listenerHelper.shows.keySet().iterator().next().getAd().dislike(0, "no");
        }
    }

    void assertHeard(String type, String... events) {
        // Compares and then clears, so each call checks only the events since the previous one.
        assertEquals(type, Arrays.asList(events), heard.events);
        heard.events.clear();
    }

    @Test
    public void splashShowsInTheContainer() {
        for (String type : new String[]{"csjSplash", "csjSplashExpress"}) {
            loadAndShow(type);
            container.getChildAt(0).performClick();
            CSJSplashAd.showing.skip();
            // Events are load, show with sid, platform and pid, click, then close from the skip.
            assertHeard(type, "loaded home", "show home csj 887", "click", "close");
            // Closing removes the splash view from the container.
            assertEquals(0, container.getChildCount());
        }
    }

    @Test
    public void rewardVideoRewardsAWatchedVideo() {
        PidLoader loader = loadAndShow("csjRewardVideo");
        TTRewardVideoAd ad = TTRewardVideoAd.showing;
        ad.click();
        ad.complete();
        ad.close();
        ShadowLooper.idleMainLooper();
        // A second close after the first is delivered adds no event; after the show the loader is
        // no longer ready.
        ad.close();
        assertHeard("reward", "loaded home", "show home csj 887", "click", "reward", "close");
        assertFalse(loader.isReady());
    }

    @Test
    public void fullScreenVideosShowOnTheirOwnScreen() {
        for (String type : new String[]{"csjFullscreenVideo", "csjInterstitial2"}) {
            loadAndShow(type);
            TTFullScreenVideoAd.showing.click();
            TTFullScreenVideoAd.showing.close();
            assertHeard(type, "loaded home", "show home csj 887", "click", "close");
        }
        loadAndShow("csjInterstitialExpress");
        TTNativeExpressAd.showing.getExpressAdView().performClick();
        // For this type a dislike ends in the close event.
        TTNativeExpressAd.showing.dislike(0, "no");
        assertHeard("csjInterstitialExpress", "loaded home", "show home csj 887", "click", "close");
        // The user closes it on the SDK's screen: the app hears it and the ad is released.
        PidLoader loader = loadAndShow("csjInterstitialExpress");
        TTNativeExpressAd.showing.close();
        ShadowLooper.idleMainLooper();
        assertHeard("closed", "loaded home", "show home csj 887", "close");
        assertFalse(loader.isReady());
    }

    @Test
    public void nativeAdsShowInTheContainerAndAsFunNativeAd2() {
        for (String type : new String[]{"csjNativeExpress", "csjDrawVideo", "csjBannerExpress", "csjNative",
                "csjDrawNative", "csjBannerNative"}) {
            PidLoader loader = loadAndShow(type);
            container.getChildAt(0).performClick();
            dislike(loader);
            assertHeard(type, "loaded home", "show home csj 887", "click", "close");
            assertEquals(0, container.getChildCount());

            // Reload so the same loader can show again, this time through getNativeAd2 and
            // showExpress.
            loader.load(activity, slot, heard);
            ShadowLooper.idleMainLooper();
            FunNativeAd2 ad = loader.getNativeAd2(activity);
            ad.showExpress(activity, new ExpressInflater(container, ad), "home", heard);
            ShadowLooper.idleMainLooper();
            ad.getExpressView().performClick();
            dislike(loader);
            assertHeard(type, "loaded home", "show home csj 887", "click", "close");
            assertEquals(0, container.getChildCount());
        }
    }

    @Test
    public void failedOrUnfilledLoadsAreErrors() {
        // One type per load code (the others share one of these): an empty code id is an SDK error;
        // "nofill" is one too where one ad is loaded, else an empty list.
        String[][] cases = {{"csjSplash", "nofill"}, {"csjRewardVideo", "nofill"}, {"csjFullscreenVideo", "nofill"},
                {"csjNativeExpress", ""}, {"csjNativeExpress", "nofill"}, {"csjNative", ""}, {"csjNative", "nofill"},
                {"csjBannerNative", ""}, {"csjBannerNative", "nofill"}};
        // Each failed load leaves the loader not ready, makes show return false and sends only the
        // error event.
        for (String[] c : cases) {
            PidLoader loader = load(c[0], c[1]);
            assertFalse(loader.isReady());
            assertFalse(loader.show(activity, container, "home", heard));
            assertHeard(c[0] + " " + c[1], "error home");
        }
        // A type the creator does not support yields no loader.
        assertNull(create("csjFeed", "887"));

        // An express ad of no size fails to render; with logging on its load throws.
        slot = new FunAdSlot.Builder().setSid("home").build();
        // The slot field now has no express size for the rest of this test.
        assertFalse(load("csjNativeExpress", "887").isReady());
        assertHeard("no size", "error home");
        FunAdSdkInner.getFunAdConfig().logEnabled = true;
        // AssertionError is an Error, not a RuntimeException, so it escapes the catch if the load
        // returns normally.
        try {
            load("csjBannerExpress", "887");
            throw new AssertionError();
        } catch (RuntimeException expected) {
        }

        // A forbidden platform's reward video is not loaded.
        FunAdSdkInner.getFunAdConfig().forbiddenPlatforms.add("csj");
        assertFalse(load("csjRewardVideo", "887").isReady());
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); // the error comes 50 ms later
        assertHeard("forbidden", "error home");
    }

    @Test
    public void moduleStartsTheSdkWithTheAppsControllerAndTheDailyReset() {
        FunAdConfigInner config = FunAdSdkInner.getFunAdConfig();
        new CsjModule().init(config, "app1");
        // Without a channels entry in the module config map, no custom controller is set.
        assertNull(TTAdSdk.customController);

        config.moduleConfigMap.put("channels", new FunAdChannelsModuleConfig(new FunAdComplianceCustomController() {
            @Override
            public boolean allowReadLocation() {
                return false;
            }
        }));
        TTRewardVideoAd.nextRequestId = "r1";
        // This load records r1, which another load would refuse until the daily reset; the end of
        // this test expects the reset to have cleared it.
        assertTrue(load("csjRewardVideo", "887").isReady());
        PidLoaderCreator creator = new CsjModule().init(config, "app1");
        assertEquals("app1", TTAdSdk.appId);
        assertFalse(TTAdSdk.customController.isCanUseLocation());
        // The app's controller denies location only; android id use is left allowed.
        assertTrue(TTAdSdk.customController.isCanUseAndroidId());

        // r1 was recorded yesterday once the day has turned.
        ShadowLooper.idleMainLooper(CsjDailyIdLimiter.getMillisUntilMidnight() + 1000, TimeUnit.MILLISECONDS);
        TTRewardVideoAd.nextRequestId = "r1";
        // A loader from the creator init returned, not from the helper's fresh creator.
        PidLoader loader = creator.create(new Ssp.Pid(new Ssp("csj", "app1"), 1, "887", "csjRewardVideo"));
        loader.load(activity, slot, heard);
        ShadowLooper.idleMainLooper();
        assertTrue(loader.isReady());
    }

    @Test
    public void rewardVideoOfARequestSeenTodayIsRefusedUntilTheDailyReset() {
        TTRewardVideoAd.nextRequestId = "r1";
        assertTrue(load("csjRewardVideo", "887").isReady());
        TTRewardVideoAd.nextRequestId = "r1";
        assertFalse(load("csjRewardVideo", "887").isReady());
        // The events span both loads: loaded from the first, error from the refused second.
        assertHeard("repeat", "loaded home", "error home");

        // The list is kept: a new session (empty memory) still refuses r1.
        CsjDailyIdLimiter.getRecordedIds().clear();
        assertFalse(CsjDailyIdLimiter.isIdAvailable("r1"));

        CsjDailyIdLimiter.scheduleDailyReset();
        // Scheduling alone frees nothing; the ids go once the looper passes midnight.
        assertFalse(CsjDailyIdLimiter.isIdAvailable("r1"));
        ShadowLooper.idleMainLooper(CsjDailyIdLimiter.getMillisUntilMidnight() + 1000, TimeUnit.MILLISECONDS);
        assertTrue(CsjDailyIdLimiter.isIdAvailable("r1"));

        // Ids stored on an earlier day are dropped when the reset is scheduled.
        CsjIdStore.saveIds("r2;r3");
        // Backdating the stored reset time by one day makes the stored ids, joined by ';', count
        // as from an earlier day.
        CsjIdStore.prefs().edit().putLong("reset_time", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1)).apply();
        CsjDailyIdLimiter.scheduleDailyReset();
        assertTrue(CsjDailyIdLimiter.isIdAvailable("r3"));
    }
}
