/*
 * Tests every loader that OppoModule creates: reward video, fullscreen video, interstitial,
 * banner, native advance and native express template, plus the FunNativeAd2 path. setUp installs
 * the module's creator and puts the container into a live Activity. It also sets static inputs on
 * MobAdManager and NativeAdvanceAd: an ecpm of 1250, creative type 6, and fixed title and
 * description strings. Each load uses sid "s" with a 300 by 200 express size and idles the main
 * looper, and each show idles it again. Bidding outcomes are read back as the bidResult string on
 * the last ad object.
 */
package com.milavia.module.oppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.ad.NativeTempletAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.params.MediaView;
import com.milavia.ad.sdk.ExpressInflater;
import com.milavia.ad.sdk.FunAdConfigInner;
import com.milavia.ad.sdk.FunAdSdkInner;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunNativeAd2;
import com.milavia.ad.sdk.channel.model.oppo.OppoNativeUnifiedAdView;
import com.milavia.ad.sdk.channel.oppo.OppoModule;
import com.milavia.ad.sdk.internal.api.PidLoader;
import com.milavia.ad.sdk.internal.api.PidLoaderCreator;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.module.mb.Heard;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class OppoLoadersTest {
    private final Heard heard = new Heard();
    private PidLoaderCreator creator;
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        FunAdConfigInner config = new FunAdConfigInner(RuntimeEnvironment.getApplication());
        FunAdSdkInner.init(config);
        creator = new OppoModule().init(config, "app1");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        // The container is made the content view, so shown views sit in the Activity's view tree.
        activity.setContentView(container);
        MobAdManager.testEcpm = 1250;
        // The default creative type array has one entry, and tests that need other layouts replace
        // it.
        NativeAdvanceAd.testCreativeTypes = new int[]{6};
        NativeAdvanceAd.nextTitle = "title1";
        NativeAdvanceAd.nextDesc = "desc1";
        // No image urls by default, so native shows load no images unless a test sets them.
        NativeAdvanceAd.nextImgUrls = null;
    }

    private PidLoader load(Context context, String type, String posId) {
        // The ssp name "oppo" appears in show events, as in "show s oppo r1".
        PidLoader loader = creator.create(new Ssp.Pid(new Ssp("oppo", "app1"), 1, posId, type));
        loader.load(context, new FunAdSlot.Builder().setSid("s").setExpressSize(300, 200).build(), heard);
        ShadowLooper.idleMainLooper();
        return loader;
    }

    private void show(PidLoader loader) {
        assertTrue(loader.show(activity, container, "s", heard));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void rewardVideo() {
        PidLoader loader = load(activity, "oppoRewardVideo", "r1");
        // A win reports the loader's own ecpm, so it is recorded as "win 1250".
        loader.reportBiddingWin();
        show(loader);
        RewardVideoAd.last.click();
        RewardVideoAd.last.reward();
        RewardVideoAd.last.close();
        assertEquals("[loaded s, show s oppo r1, click, reward, close]", heard.events.toString());
        assertEquals("win 1250", RewardVideoAd.last.bidResult);
    }

    @Test
    public void fullscreenVideo() {
        PidLoader loader = load(activity, "oppoFullscreenVideo", "f1");
        // A loss to csj at 20 is recorded as "loss 3 csj 2000". The price 20 is multiplied by 100,
        // and the 3 and the winner's name come before it.
        loader.reportBiddingFail("csj", 20);
        show(loader);
        InterstitialVideoAd.last.click();
        InterstitialVideoAd.last.close();
        assertEquals("[loaded s, show s oppo f1, click, close]", heard.events.toString());
        assertEquals("loss 3 csj 2000", InterstitialVideoAd.last.bidResult);
    }

    @Test
    public void interstitialShowsOnTheActivityItWasLoadedOn() {
        PidLoader loader = load(activity, "oppoInterstitial", "i1");
        loader.reportBiddingWin();
        show(loader);
        InterstitialAd.last.click();
        InterstitialAd.last.close();
        assertEquals("win 1250", InterstitialAd.last.bidResult);
        loader = load(activity, "oppoInterstitial", "i2");
        // Showing on an Activity other than the one the interstitial was loaded on returns false
        // and adds no event, so the list ends with the second load.
        assertFalse(loader.show(Robolectric.buildActivity(Activity.class).setup().get(), container, "s", heard));
        assertEquals("[loaded s, show s oppo i1, click, close, loaded s]", heard.events.toString());
    }

    @Test
    public void banner() {
        PidLoader loader = load(activity, "oppoBanner", "b1");
        loader.reportBiddingFail("csj", 20);
        show(loader);
        ViewGroup banner = (ViewGroup) container.getChildAt(0);
        // The banner's first child records "click". The second child records "close" and also
        // removes the banner from the container.
        banner.getChildAt(0).performClick();
        banner.getChildAt(1).performClick();
        assertEquals(0, container.getChildCount());
        assertEquals("[loaded s, show s oppo b1, click, close]", heard.events.toString());
        assertEquals("loss 3 csj 2000", BannerAd.last.bidResult);
    }

    @Test
    public void nativeAdvanceShowsEachCreativeTypeThroughItsLayout() {
        // One creative type is used per show: the first five each have a layout, and the sixth has
        // none.
        int[] types = {3, 6, 7, 8, 13, 99};
        NativeAdvanceAd.testCreativeTypes = types;
        PidLoader loader = load(activity, "oppoNative", "n1");
        loader.reportBiddingWin();
        for (int i = 0; i < 5; i++) {
            show(loader);
            // Each show appends a new view, so the i-th show's view is child i of the container.
            OppoNativeAdView view = (OppoNativeAdView) container.getChildAt(i);
            assertEquals("title1", view.titleView.getText().toString());
            assertEquals("desc1", view.descView.getText().toString());
            // The call-to-action button records "click", and these native views record no close.
            view.ctaButton.performClick();
        }
        // the video ad's media view is in its view
        assertTrue(((OppoNativeUnifiedAdView) container.getChildAt(4)).mediaContainer.getChildAt(0) instanceof MediaView);
        // no layout for an unknown creative type
        assertFalse(loader.show(activity, container, "s", heard));
        // Expected: one load, then five show-and-click pairs. The failed sixth show adds nothing.
        assertEquals("[loaded s" + String.join("", Collections.nCopies(5, ", show s oppo n1, click")) + "]", heard.events.toString());
        // The win at ecpm 1250 is recorded on the first ad of the last native batch.
        assertEquals("win 1250", ((NativeAdvanceAd.Data) NativeAdvanceAd.last.ads.get(0)).bidResult);
    }

    @Test
    public void nativeAdvanceShowsTheImagesOfALargeImageAndAGroupAd() throws Exception {
        // A local HTTP server on a free port serves the same 1x1 PNG for every path, so image
        // loading can be checked without an outside host.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB), "png", png);
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            NativeAdvanceAd.testCreativeTypes = new int[]{6, 8};
            // Both ads get the same three urls, and the two creative types are shown in this
            // order.
            NativeAdvanceAd.nextImgUrls = Arrays.asList(base + "1.png", base + "2.png", base + "3.png");
            PidLoader loader = load(activity, "oppoNative", "n1");
            show(loader);
            show(loader);
            // the large image ad shows the first image, the group ad all three
            for (int i = 0; i < 2; i++) {
                OppoNativeUnifiedAdView view = (OppoNativeUnifiedAdView) container.getChildAt(i);
                assertEquals("title1", view.titleView.getText().toString());
                for (int j = 0; j < 3; j++) {
                    ImageView image = view.imageViews[j];
                    // The second view shows all three images, and the first view shows only image
                    // 0.
                    boolean shown = i == 1 || j == 0;
                    // Images arrive asynchronously, so this polls up to 500 times at 10 ms, idling
                    // the looper, until the drawable appears. Unshown slots skip the wait.
                    for (int wait = 0; wait < 500 && shown && image.getDrawable() == null; wait++) {
                        Thread.sleep(10);
                        ShadowLooper.idleMainLooper();
                    }
                    assertEquals(shown, image.getDrawable() != null);
                    // Each shown image view is tagged with its url, for example base + "2.png" for
                    // j = 1, and unshown ones keep a null tag.
                    assertEquals(shown ? base + (j + 1) + ".png" : null, image.getTag());
                }
            }
        } finally {
            // Stopping with delay 0 frees the port even when an assertion above fails.
            server.stop(0);
        }
    }

    @Test
    public void nativeExpressTemplate() {
        PidLoader loader = load(activity, "oppoNativeExpress", "t1");
        loader.reportBiddingFail("csj", 20);
        show(loader);
        ViewGroup view = (ViewGroup) container.getChildAt(0);
        view.getChildAt(0).performClick();
        view.getChildAt(1).performClick();
        assertEquals(0, container.getChildCount());
        assertEquals("[loaded s, show s oppo t1, click, close]", heard.events.toString());
        // The template ad's width comes from the slot's express width of 300.
        assertEquals(300, NativeTempletAd.last.adSize.widthInDp);
        assertEquals("loss 3 csj 2000", ((NativeTempletAd.AdView) NativeTempletAd.last.ads.get(0)).bidResult);
    }

    @Test
    public void nativeAdsShowThroughFunNativeAd2() {
        FunNativeAd2 ad = load(activity, "oppoNative", "n1").getNativeAd2(activity);
        // The native ad renders an OppoNativeAdView into the container through the
        // ExpressInflater.
        ad.showExpress(activity, new ExpressInflater(container, ad), "s", heard);
        OppoNativeAdView view = (OppoNativeAdView) container.getChildAt(0);
        assertEquals("title1", view.titleView.getText().toString());
        view.ctaButton.performClick();
        // The express template ad becomes child 1, and its two children record click and then
        // close.
        ad = load(activity, "oppoNativeExpress", "t1").getNativeAd2(activity);
        ad.showExpress(activity, new ExpressInflater(container, ad), "s", heard);
        ViewGroup express = (ViewGroup) container.getChildAt(1);
        express.getChildAt(0).performClick();
        express.getChildAt(1).performClick();
        // showCustom has no OPPO inflater: with logs off, the listener handed to it hears the error
        ad = load(activity, "oppoNative", "n2").getNativeAd2(activity);
        ad.showCustom(activity, null, "s", heard);
        // Native n1 records no close but template t1 does. The failed custom show records the
        // errInfo text.
        assertEquals("[loaded s, show s oppo n1, click, loaded s, show s oppo t1, click, close, loaded s, error Not OppoCustomInflater!]", heard.events.toString());
    }

    @Test
    public void failedLoadsReachTheListener() {
        for (String type : new String[]{"oppoRewardVideo", "oppoFullscreenVideo", "oppoNative", "oppoNativeExpress", "oppoBanner", "oppoInterstitial"}) {
            // Six unfilled loads, one "error s" each.
            load(activity, type, "nofill");
        }
        // the video, banner and interstitial loaders need an Activity (their common base checks it)
        load(RuntimeEnvironment.getApplication(), "oppoBanner", "f1");
        // An empty creative type array makes even a fillable native load fail. That gives eight
        // errors in all: six unfilled loads, the banner on the application context, and this one.
        NativeAdvanceAd.testCreativeTypes = new int[0];
        load(activity, "oppoNative", "n1");
        assertEquals(Collections.nCopies(8, "error s"), heard.events);
    }
}
