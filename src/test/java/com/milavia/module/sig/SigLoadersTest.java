/*
 * Tests the Sigmob reward video, splash and interstitial loaders, and how SigModule passes the
 * app's compliance choices to WindAdSdk. setUp fixes the static WindAdSdk inputs: ecpm "1500", and
 * a material titled "Title" with app name "App" in its privacy template. Each loader test calls
 * loadTwiceAndBid to load two ads and settle the bidding. It then shows one ad, finds the shown
 * one through shownAd, drives its callbacks and checks the events. Last, assertFailedLoad checks a
 * fresh unfilled loader. Loaded ads are reached through the keys of each loader's tid map.
 */
package com.milavia.module.sig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.milavia.ad.sdk.FunAdChannelsModuleConfig;
import com.milavia.ad.sdk.FunAdConfigInner;
import com.milavia.ad.sdk.FunAdSdkInner;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.compliance.FunAdComplianceCustomController;
import com.milavia.ad.sdk.internal.api.PidLoader;
import com.milavia.ad.sdk.internal.api.PidLoaderCreator;
import com.milavia.ad.sdk.internal.api.ReporterPidLoader;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.RippedAd;
import com.milavia.module.mb.Heard;
import com.sigmob.sdk.base.models.rtb.AdPrivacy;
import com.sigmob.sdk.base.models.rtb.MaterialMeta;
import com.sigmob.windad.WindAdSdk;
import com.sigmob.windad.WindBaseAd;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SigLoadersTest {
    private final Heard listener = new Heard();
    private FunAdConfigInner config;
    private Activity activity;

    @Before
    public void setUp() {
        config = new FunAdConfigInner(RuntimeEnvironment.getApplication());
        FunAdSdkInner.init(config);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        WindAdSdk.ecpm = "1500";
        WindAdSdk.material = new MaterialMeta();
        WindAdSdk.material.title = "Title";
        WindAdSdk.material.ad_privacy = new AdPrivacy();
        // The app name is read from the privacy template map under "app_name", which is why every
        // rip expects "App".
        WindAdSdk.material.ad_privacy.privacy_template_info = Collections.singletonMap("app_name", "App");
    }

    @Test
    public void rewardVideo_loadsShowsClicksRewardsCloses() {
        ReporterPidLoader<?> loader = loadTwiceAndBid("sigRewardVideo");
        assertTrue(loader.show(activity, null, "sid", listener));
        WindRewardVideoAd windAd = (WindRewardVideoAd) shownAd(loader).getAdObject();
        assertEquals("", windAd.request.userId); // the app set no user id
        // The extra data sent with the request is JSON that carries the same empty userId.
        assertTrue(((String) windAd.request.options.get("extraData")).contains("\"userId\":\"\""));
        ShadowLooper.idleMainLooper();
        windAd.click();
        // complete(true) is what records "reward" before the close.
        windAd.complete(true);
        windAd.close();
        ShadowLooper.idleMainLooper();
        // Two loads give two "loaded" lines, while only one ad is shown.
        assertEquals("[loaded sid, loaded sid, show sid sig p1, click, reward, close]", listener.events.toString());
        assertFailedLoad("sigRewardVideo");
    }

    @Test
    public void splash_loadsShowsInContainerClicksCloses() {
        ReporterPidLoader<?> loader = loadTwiceAndBid("sigSplash");
        FrameLayout container = new FrameLayout(activity);
        assertTrue(loader.show(activity, container, "sid", listener));
        ShadowLooper.idleMainLooper();
        // Clicking the view placed in the container records "click". Skipping the shown splash
        // records "close" once the looper is idled.
        container.getChildAt(0).performClick();
        ((WindSplashAD) shownAd(loader).getAdObject()).skip();
        ShadowLooper.idleMainLooper();
        assertEquals("[loaded sid, loaded sid, show sid sig p1, click, close]", listener.events.toString());
        assertFailedLoad("sigSplash");
    }

    @Test
    public void interstitial_loadsShowsClicksCloses() {
        ReporterPidLoader<?> loader = loadTwiceAndBid("sigInterstitial");
        assertTrue(loader.show(activity, null, "sid", listener));
        ShadowLooper.idleMainLooper();
        WindNewInterstitialAd windAd = (WindNewInterstitialAd) shownAd(loader).getAdObject();
        windAd.click();
        windAd.close();
        ShadowLooper.idleMainLooper();
        assertEquals("[loaded sid, loaded sid, show sid sig p1, click, close]", listener.events.toString());
        assertFailedLoad("sigInterstitial");
    }

    @Test
    public void customController_handsAppComplianceToSdk() {
        new SigModule().init(config, "app1");
        // There is no channels config yet, so no custom controller reaches WindAdSdk.
        assertNull(WindAdSdk.customController);

        config.moduleConfigMap.put("channels", new FunAdChannelsModuleConfig(new FunAdComplianceCustomController() {
            @Override
            public boolean allowUsePhoneState() {
                return false;
            }

            @Override
            public String getOaidForAd() {
                return "oaid1";
            }

            @Override
            public boolean allowSigMobPolicy() {
                return false;
            }
        }));
        new SigModule().init(config, "app1");
        assertEquals("app1", WindAdSdk.appId);
        // The OAID comes from the app controller. With the overrides, SIM operator use and the app
        // list are denied and the operator code is empty, while location keeps its allowed
        // default.
        assertEquals("oaid1", WindAdSdk.customController.getDevOaid());
        assertFalse(WindAdSdk.customController.isCanUseSimOperator());
        assertEquals("", WindAdSdk.customController.getDevSimOperatorCode());
        assertFalse(WindAdSdk.customController.isCanUseAppList());
        assertTrue(WindAdSdk.customController.isCanUseLocation());
    }

    /**
     * Loads two ads of the pid type, each with a rip of the material; the first wins the bidding
     * at its own price (15 yuan = 1500 fen), the second loses to csj at 20 yuan.
     */
    private ReporterPidLoader<?> loadTwiceAndBid(String type) {
        // The ssp name "sig" appears in show events, as in "show sid sig p1".
        ReporterPidLoader<?> loader = (ReporterPidLoader<?>) creator().create(new Ssp.Pid(new Ssp("sig", "app1"), 1, "p1", type));
        FunAdSlot slot = new FunAdSlot.Builder().setSid("sid").build();
        loader.load(activity, slot, listener);
        ShadowLooper.idleMainLooper();
        loader.load(activity, slot, listener);
        ShadowLooper.idleMainLooper();
        assertTrue(loader.isReady());
        // The ecpm "1500" is divided by 100 into a cached basePrice of 15.0.
        assertEquals(15.0, loader.getCacheStatistics("p1").get(0).basePrice, 0);

        // The test expects the win to go to one cached ad and the loss to the other. The loop
        // below tells them apart by which one got winInfo.
        loader.reportBiddingWin();
        loader.reportBiddingFail("csj", 20);
        WindBaseAd won = null;
        WindBaseAd lost = null;
        for (Object ad : tids(loader).keySet()) {
            RippedAd rip = loader.mAdRipper.getRippedAd(ad);
            assertEquals("Title", rip.title);
            assertEquals("App", rip.appName);
            WindBaseAd windAd = (WindBaseAd) ((SigAdWrapper) ad).getAdObject();
            if (windAd.winInfo != null) {
                won = windAd;
            } else {
                lost = windAd;
            }
        }
        // The win reports its own price 1500 as both the auction and the highest loss price. The
        // loss carries csj's 20 as 2000 with ADN_ID "2".
        assertEquals(1500.0, won.winInfo.get("AUCTION_PRICE"));
        assertEquals(1500.0, won.winInfo.get("HIGHEST_LOSS_PRICE"));
        assertEquals(2000.0, lost.lossInfo.get("AUCTION_PRICE"));
        assertEquals("2", lost.lossInfo.get("ADN_ID"));
        return loader;
    }

    /**
     * Each loader type keeps its loaded ads in a differently named map, whose keys are
     * SigAdWrapper objects.
     */
    private static Map<?, ?> tids(ReporterPidLoader<?> loader) {
        return loader instanceof SigInterstitialLoader ? ((SigInterstitialLoader) loader).adTids
                : loader instanceof SigmobSplashLoader ? ((SigmobSplashLoader) loader).tidMap
                : ((SigmobRewardVideoLoader) loader).tidMap;
    }

    /** The ad a show took: the one no longer ready. */
    private static SigAdWrapper shownAd(ReporterPidLoader<?> loader) {
        for (Object ad : tids(loader).keySet()) {
            // A shown ad reports not ready, and that marks it as the one the show took. The method
            // returns null while every ad is still ready.
            if (!((WindBaseAd) ((SigAdWrapper) ad).getAdObject()).isReady()) {
                return (SigAdWrapper) ad;
            }
        }
        return null;
    }

    private void assertFailedLoad(String type) {
        listener.events.clear();
        // Pid "p-nofill" makes the load fail with a single "error sid".
        PidLoader loader = creator().create(new Ssp.Pid(new Ssp("sig", "app1"), 2, "p-nofill", type));
        loader.load(activity, new FunAdSlot.Builder().setSid("sid").build(), listener);
        ShadowLooper.idleMainLooper();
        assertEquals("[error sid]", listener.events.toString());
        assertFalse(loader.isReady());
        assertTrue(tids((ReporterPidLoader<?>) loader).isEmpty()); // the failed ad is let go
    }

    private PidLoaderCreator creator() {
        // Each call runs module init again, so the creator reflects the current config.
        return new SigModule().init(config, "app1");
    }
}
