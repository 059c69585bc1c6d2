/*
 * Drives each Lemon ad type, picked by the type string given to LemonPidLoaderCreator, through
 * load and show on a Robolectric activity and checks the Heard events. It then acts on the SDK ad
 * objects to fire clicks, rewards and closes. setUp resets the static fields on SAAllianceAd and
 * SAAllianceNativeFeedAdData that decide the next ad's eCPM, video URL, image URLs and width, so
 * each test starts from an ad with no eCPM, video or images and a width of 1280. The helpers idle
 * the main looper after load and show so posted callbacks have run before any assert.
 */
package com.milavia.module.lemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alliance.ssp.ad.api.NMPlayerView;
import com.alliance.ssp.ad.api.SAAllianceAd;
import com.alliance.ssp.ad.api.SAAllianceNativeFeedAdData;
import com.alliance.ssp.ad.api.interstitial.SAInterstitialAd;
import com.alliance.ssp.ad.api.reward.SARewardVideoAd;
import com.alliance.ssp.ad.event.LoseReasonEnum;
import com.milavia.ad.sdk.CustomInflater;
import com.milavia.ad.sdk.ExpressInflater;
import com.milavia.ad.sdk.FunAdConfigInner;
import com.milavia.ad.sdk.FunAdSdkInner;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunNativeAd2;
import com.milavia.ad.sdk.channel.model.lemon.LemonNativeAdGroupImgView;
import com.milavia.ad.sdk.channel.model.lemon.LemonNativeAdLargeImgView;
import com.milavia.ad.sdk.channel.model.lemon.LemonNativeAdLargeVideoView;
import com.milavia.ad.sdk.internal.api.PidLoader;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.module.mb.Heard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The Lemon jobs as an app runs them: LemonPidLoaderCreator makes the loader, which loads through the SDK
 * stand-in and shows; the stand-in's ad then acts as the user would.
 */
@RunWith(RobolectricTestRunner.class)
public class LemonLoaderTest {
    final Heard heard = new Heard();
    Activity activity;
    FrameLayout container;

    @Before
    public void setUp() {
        FunAdConfigInner config = new FunAdConfigInner();
        config.appContext = RuntimeEnvironment.getApplication();
        FunAdSdkInner.init(config);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        SAAllianceAd.ecpm = null;
        SAAllianceNativeFeedAdData.nextVideoUrl = null;
        SAAllianceNativeFeedAdData.nextImgUrls = null;
        SAAllianceNativeFeedAdData.nextWidth = "1280";
    }

    PidLoader load(Context context, String type, String posId) {
        // The Pid wraps Ssp lemon; type picks the loader and posId is the position the SDK
        // receives, where nofill1 yields no ad.
        PidLoader loader = new LemonPidLoaderCreator().create(new Ssp.Pid(new Ssp("lemon", "app1"), 1, posId, type));
        loader.load(context, new FunAdSlot.Builder().setSid("home").build(), heard);
        ShadowLooper.idleMainLooper();
        return loader;
    }

    boolean show(PidLoader loader) {
        // The result of show is returned so tests can assert both success and the refusal of an ad
        // that fits no template.
        boolean shown = loader.show(activity, container, "home", heard);
        ShadowLooper.idleMainLooper();
        return shown;
    }

    @Test
    public void splashShowsInTheContainerAndClosesOnSkip() {
        PidLoader loader = load(activity, "lemonSplash", "sp1");
        assertTrue(show(loader));
        ViewGroup splash = (ViewGroup) container.getChildAt(0);
        splash.performClick();
        // The splash's first child acts as its skip control: clicking it yields close after the
        // click on the whole splash.
        splash.getChildAt(0).performClick();
        assertEquals(Arrays.asList("loaded home", "show home lemon sp1", "click", "close"), heard.events);
    }

    @Test
    public void rewardVideoRewardsWhenPlayedToTheEnd() {
        PidLoader loader = load(activity, "lemonRewardVideo", "rv1");
        assertTrue(show(loader));
        // The SDK class keeps the ad being shown in a static field, through which the test acts as
        // the user.
        SARewardVideoAd ad = SARewardVideoAd.showing;
        ad.click();
        // Reward is heard only after finishVideo, between click and close.
        ad.finishVideo();
        ad.close();
        assertEquals(Arrays.asList("loaded home", "show home lemon rv1", "click", "reward", "close"), heard.events);
    }

    @Test
    public void interstitialShowsClicksAndCloses() {
        PidLoader loader = load(activity, "lemonInterstitial", "in1");
        assertTrue(show(loader));
        // The interstitial is reached the same way, through the static showing field, to click and
        // then close it.
        SAInterstitialAd.showing.click();
        SAInterstitialAd.showing.close();
        assertEquals(Arrays.asList("loaded home", "show home lemon in1", "click", "close"), heard.events);
    }

    @Test
    public void nativeShowsThroughItsVideoThreeImageAndImageTemplates() {
        List<String> img = Collections.singletonList("file:///img.png");
        // The last two: a material whose size is no number.
        Object[][] cases = {{"file:///v.mp4", null, LemonNativeAdLargeVideoView.class, "1280"},
                {null, Arrays.asList("file:///1.png", "file:///2.png", "file:///3.png"), LemonNativeAdGroupImgView.class, "1280"},
                {null, img, LemonNativeAdLargeImgView.class, "1280"},
                {"file:///v.mp4", null, LemonNativeAdLargeVideoView.class, ""}, {null, img, LemonNativeAdLargeImgView.class, ""}};
        // Each case sets video URL, image URLs and width before loading: a video picks the large
        // video view, three images the group view and one image the large image view, and an empty
        // width leaves that choice unchanged.
        for (Object[] c : cases) {
            heard.events.clear();
            container.removeAllViews();
            SAAllianceNativeFeedAdData.nextVideoUrl = (String) c[0];
            SAAllianceNativeFeedAdData.nextImgUrls = (List<String>) c[1];
            SAAllianceNativeFeedAdData.nextWidth = (String) c[3];
            assertTrue(show(load(activity, "lemonNative", "n1")));
            View layout = container.getChildAt(0);
            // Compares exact classes, so a subclass of the expected view would fail.
            assertEquals(c[2], layout.getClass());
            layout.performClick();
            assertEquals(Arrays.asList("loaded home", "show home lemon n1", "click"), heard.events);
            if (layout instanceof LemonNativeAdLargeVideoView) {
                // The video template plays the ad's player, muted, in its media container.
                NMPlayerView player = (NMPlayerView) ((LemonNativeAdLargeVideoView) layout).mediaContainer.getChildAt(0);
                // This test leaves the sound setting as setUp's fresh config has it, and the
                // player starts muted; compare the custom test, which enables sound.
                assertTrue(player.started && player.muted);
            }
        }
        // An ad with neither video nor image fits no template.
        SAAllianceNativeFeedAdData.nextImgUrls = null;
        assertFalse(show(load(activity, "lemonNative", "n1")));
    }

    @Test
    public void nativeExpressShowsThroughFunNativeAd2() {
        SAAllianceNativeFeedAdData.nextImgUrls = Collections.singletonList("file:///img.png");
        FunNativeAd2 ad = load(activity, "lemonNativeExpress", "ne1").getNativeAd2(activity);
        ad.showExpress(activity, new ExpressInflater(container, ad), "home", heard);
        ShadowLooper.idleMainLooper();
        container.getChildAt(0).performClick();
        assertEquals(Arrays.asList("loaded home", "show home lemon ne1", "click"), heard.events);
    }

    @Test
    public void nativeCustomLayoutStartsTheVideoWithTheSoundSetting() {
        // Sound is enabled before load, so the player below starts unmuted.
        FunAdSdkInner.getFunAdConfig().isVideoSoundEnable = true;
        SAAllianceNativeFeedAdData.nextVideoUrl = "file:///v.mp4";
        final FunNativeAd2 ad = load(activity, "lemonNative", "n1").getNativeAd2(activity);
        // The player from getNativeInfo is placed in the container by the app's inflater and
        // serves as both click and creative view.
        final NMPlayerView player = (NMPlayerView) ad.getNativeInfo().getVideoView();
        ad.showCustom(activity, new CustomInflater() {
            public ViewGroup inflate() {
                container.addView(player);
                return container;
            }
            public List<View> getClickViews() { return Collections.singletonList(player); }
            public List<View> getCreativeViews() { return Collections.singletonList(player); }
        }, "home", heard);
        ShadowLooper.idleMainLooper();
        player.performClick();
        assertTrue(player.started && !player.muted);
        assertEquals(Arrays.asList("loaded home", "show home lemon n1", "click"), heard.events);
    }

    @Test
    public void failedLoadsReachTheLoadListener() {
        // lemonNativeExpress loads as lemonNative does.
        List<String> types = Arrays.asList("lemonSplash", "lemonRewardVideo", "lemonInterstitial", "lemonNative");
        for (String type : types) {
            load(activity, type, "nofill1");
            // The SDK ad is made from an Activity only.
            load(RuntimeEnvironment.getApplication(), type, "p1");
        }
        // Four types, each loaded once with nofill1 and once from the application context, give
        // eight load errors and no other event.
        assertEquals(Collections.nCopies(8, "error home"), heard.events);
    }

    @Test
    public void biddingPricesAndResultsReachTheLemonAd() {
        SAAllianceAd.ecpm = "1200";
        // With ecpm 1200 the rewarded ad's win is reported at that price unchanged, read back from
        // SAAllianceAd.last.
        load(activity, "lemonRewardVideo", "rv1").reportBiddingWin();
        assertEquals(1200, SAAllianceAd.last.winPrice);
        // The splash wrapper reports through its own pair of bidding methods.
        load(activity, "lemonSplash", "sp1").reportBiddingFail("csj", 15.5);
        // The fail price of 15.5 arrives as 1550, times 100, with PRICE_LOW as the reason.
        assertEquals(1550, SAAllianceAd.last.losePrice);
        assertEquals(LoseReasonEnum.PRICE_LOW, SAAllianceAd.last.loseReason);
    }
}
