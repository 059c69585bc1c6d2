/*
 * Drives the Meishu reward video, interstitial and fullscreen video loaders through load, show and
 * interaction, and checks how bidding reaches the ad. setUp turns logging on so the show report
 * can be read back from the Robolectric log. It also clears the static StandInAd ecpm and
 * material, so only tests that set them get a price or a material. Each load idles the main looper
 * so callbacks land before the assertions.
 */
package com.milavia.module.meishu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.meishu.sdk.core.ad.BaseAdSlot;
import com.meishu.sdk.core.ad.StandInAd;
import com.meishu.sdk.core.ad.reward.RewardVideoAd;
import com.milavia.ad.sdk.FunAdConfigInner;
import com.milavia.ad.sdk.FunAdSdkInner;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.internal.api.PidLoader;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.milavia.module.mb.Heard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MeishuLoaderTest {
    private final Heard heard = new Heard();
    private Activity activity;

    @Before
    public void setUp() {
        FunAdConfigInner config = new FunAdConfigInner();
        config.appContext = RuntimeEnvironment.getApplication();
        // Logging has to be on, because loadShowClickClose finds the show report among the log
        // lines under LogPrinter.TAG.
        config.logEnabled = true;
        FunAdSdkInner.init(config);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // These fields are static, so each test starts from null here rather than from whatever an
        // earlier test set.
        StandInAd.ecpm = null;
        StandInAd.material = null;
    }

    private PidLoader load(String type, String pid, Context context) {
        // The ssp name "meishu" is what show events carry, as in "show sid meishu p1".
        PidLoader loader = new MeiShuPidLoaderCreator().create(new Ssp.Pid(new Ssp("meishu", "app"), 1, pid, type));
        loader.load(context, new FunAdSlot.Builder().setSid("sid").build(), heard);
        ShadowLooper.idleMainLooper();
        return loader;
    }

    /**
     * Loads an ad with a material, shows it (the show report, logged without a report url, carries
     * what the ripper read), then clicks, rewards (reward video only) and closes the shown stand-in ad.
     */
    private void loadShowClickClose(String type, boolean reward) {
        StandInAd.material = new BaseAdSlot();
        StandInAd.material.title = "Title";
        StandInAd.material.appName = "App";
        StandInAd.material.imageUrls = new String[]{"i1", "i2"};
        PidLoader loader = load(type, "p1", activity);
        // The container is null, and these full-screen types still show.
        assertTrue(loader.show(activity, null, "sid", heard));
        String showReport = null;
        // Keeps the last log line starting with "report sh {", so a later show report replaces an
        // earlier one.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LogPrinter.TAG)) {
            if (item.msg.startsWith("report sh {")) {
                showReport = item.msg;
            }
        }
        // The report itself is the failure message, so a missing field prints the whole report.
        // Image urls appear joined by commas, as "i1,i2,".
        assertTrue(showReport, showReport.contains("title=Title,") && showReport.contains("appName=App,")
                && showReport.contains("imageUrl=i1,i2,"));
        StandInAd ad = StandInAd.showing;
        ad.click();
        if (reward) {
            ((RewardVideoAd) ad).reward();
        }
        ad.close();
        // The "close" event is expected only after this idle.
        ShadowLooper.idleMainLooper();
        assertEquals(reward ? Arrays.asList("loaded sid", "show sid meishu p1", "click", "reward", "close")
                : Arrays.asList("loaded sid", "show sid meishu p1", "click", "close"), heard.events);
    }

    @Test
    public void rewardVideo() {
        loadShowClickClose("meishuRewardVideo", true);
    }

    @Test
    public void interstitial() {
        loadShowClickClose("meishuInterstitial", false);
    }

    @Test
    public void fullscreenVideo() {
        loadShowClickClose("meishuFullscreenVideo", false);
    }

    @Test
    public void unfilledLoadAndNonActivityContextAreErrors() {
        Context app = RuntimeEnvironment.getApplication();
        // Four errors in this order: a reward video with pid "nofill", an unfilled interstitial,
        // then interstitial and fullscreen loads given the application context instead of an
        // Activity.
        load("meishuRewardVideo", "nofill", app);
        load("meishuInterstitial", "nofill", activity);
        load("meishuInterstitial", "p1", app);
        load("meishuFullscreenVideo", "p1", app);
        assertEquals(Arrays.asList("error sid", "error sid", "error sid", "error sid"), heard.events);
    }

    @Test
    public void biddingPriceAndResultGoToTheMeishuAd() {
        // The ecpm string is divided by 100, so "1234" becomes a cached basePrice of 12.34.
        StandInAd.ecpm = "1234";
        PidLoader loader = load("meishuFullscreenVideo", "p1", activity);
        assertEquals(12.34, loader.getCacheStatistics("p1").get(0).basePrice, 1e-9);

        final List<Object> reported = new ArrayList<>();
        MeishuAdHolder holder = new MeishuAdHolder(null) {
            public void reportBidding(long ecpm, int biddingResult, String adnId) {
                reported.addAll(Arrays.asList("loss", ecpm, biddingResult, adnId));
            }

            public double getEcpm() {
                return 0;
            }

            public void reportWin(long ecpm, long highestLossPrice) {
                reported.addAll(Arrays.asList("win", ecpm, highestLossPrice));
            }
        };
        MeishuLoader meishuLoader = (MeishuLoader) loader;
        // A loss to csj at 15.9 reports ecpm 15 (the fraction is dropped), result 5 and adn id
        // "csj". A win at 12.34 with runner-up 10.0 reports 12 and 10.
        meishuLoader.setAdBiddingResult(holder, "csj", 15.9, 12.34, false, 5);
        meishuLoader.setAdBiddingResult(holder, "meishu", 12.34, 10.0, true, 0);
        assertEquals(Arrays.<Object>asList("loss", 15L, 5, "csj", "win", 12L, 10L), reported);
    }
}
