/*
 * Exercises the bidding side of the GM loaders: how wrapped mediation ads turn eCPM info into
 * prices, and how bidding results reach the SDK ad as text. It also covers how rippers pull title,
 * app and image data out of the network ad behind a GM ad, how load errors are packed into
 * encrypted JSON, and how GmAppDownloadListener labels a button. Every test shares one
 * GmFeedLoader, built in init after FunAdSdkInner is set up with the Robolectric application. The
 * SDK ad classes record what they were sent in fields such as biddingResult, which the asserts
 * read.
 */
package com.milavia.module.gm;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.Button;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.MediationAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdLoadInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.milavia.ad.sdk.FunAdConfigInner;
import com.milavia.ad.sdk.FunAdSdkInner;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.R;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.RippedAd;
import com.milavia.sdk.AesCrypto;
import com.sigmob.sdk.base.models.BaseAdUnit;
import com.sigmob.sdk.base.models.rtb.AndroidMarket;
import com.sigmob.sdk.base.models.rtb.MaterialMeta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GmBiddingAdsTest {
    final Context context = RuntimeEnvironment.getApplication();
    final AdSlot slot = new AdSlot.Builder().setCodeId("887").build();
    /**
     * Uses GmLoadersTest's pid helper, so this Pid has the same Ssp and type as the loaders there;
     * one test flips isBidding on it.
     */
    final Ssp.Pid pid = GmLoadersTest.pid("887");
    GmFeedLoader loader;

    @Before
    public void init() {
        FunAdConfigInner config = new FunAdConfigInner();
        config.appContext = context;
        // The SDK is initialised with the application context before the loader is made, and each
        // test gets a fresh config and loader.
        FunAdSdkInner.init(config);
        loader = new GmFeedLoader(pid);
    }

    @Test
    public void biddingWrappersPriceByTheMediationEcpmAndSendItTheResult() {
        MediationAd[] sdkAds = {new TTFeedAd(context, slot), new TTRewardVideoAd(slot), new TTFullScreenVideoAd(slot),
                new CSJSplashAd(context, slot)};
        for (MediationAd sdkAd : sdkAds) {
            // Every ad gets the same multi-bidding entry, 1500 and 1400, so each wrapper starts
            // from identical mediation state.
            sdkAd.mediationManager.multiBiddingEcpm.add(new MediationAdEcpmInfo("gdt", "s0", 1500, 1400));
        }
        BiddingAd[] ads = {new GmFeedAd((TTFeedAd) sdkAds[0]), new GmRewardVideoAd((TTRewardVideoAd) sdkAds[1]),
                new GmFullScreenAd((TTFullScreenVideoAd) sdkAds[2]), new GmSplashAd((CSJSplashAd) sdkAds[3])};
        for (int i = 0; i < ads.length; i++) {
            // Without an eCPM info the first bidding price stands for both prices.
            assertEquals(15.0, loader.getAdBiddingPrices(ads[i]), 0);
            // The best eCPM, unless the shown one has a slot id.
            sdkAds[i].mediationManager.bestEcpm = new MediationAdEcpmInfo("ks", "s1", 1200, 1000);
            sdkAds[i].mediationManager.showEcpm = new MediationAdEcpmInfo("ks", "", 900, 800);
            // With bestEcpm 1200/1000 and a shown eCPM with an empty slot id, the price is the
            // best entry's second value over 100 (1000 → 10.0), while the raw price takes its
            // first value (1200 → 12.0).
            assertEquals(10.0, loader.getAdBiddingPrices(ads[i]), 0);
            assertEquals(12.0, loader.getRawAdBiddingPrices(ads[i]), 0);
            sdkAds[i].mediationManager.showEcpm.slotId = "s2";
            // Once the shown entry has slot id s2, its second value is used: 800 → 8.0.
            assertEquals(8.0, loader.getAdBiddingPrices(ads[i]), 0);

            // A loss sends the first price times 100 (12.5 → 1250.0), then a number and a name the
            // loader derives for the winner; for gdt with last argument 5 these are 1 and ylh.
            loader.setAdBiddingResult(ads[i], "gdt", 12.5, 10, false, 5);
            assertEquals("loss 1250.0 1 ylh", sdkAds[i].biddingResult);
            loader.setAdBiddingResult(ads[i], "gm", 9, 9.5, true, 0);
            // A win sends only the second price times 100: 9.5 → 950.0.
            assertEquals("win 950.0", sdkAds[i].biddingResult);
        }
        // Baidu is "bqt" only for a pid that is not bidding.
        loader.setAdBiddingResult(ads[0], "baidu", 12.5, 10, false, 3);
        assertEquals("loss 1250.0 2 bqt", sdkAds[0].biddingResult);
        // The loader was built with this same Pid object, so flipping isBidding changes the next
        // Baidu report to 102 with an empty name.
        pid.isBidding = true;
        loader.setAdBiddingResult(ads[0], "baidu", 12.5, 10, false, 4);
        assertEquals("loss 1250.0 102 ", sdkAds[0].biddingResult);

        // A loaded feed ad that another platform outbid hears it.
        loader.load(context, new FunAdSlot.Builder().setSid("home").build(), null);
        ShadowLooper.idleMainLooper();
        loader.reportBiddingFail("ks", 12.5);
        // reportBiddingFail reaches the ad just loaded: ks at 12.5 arrives as 1250.0 with 1 and
        // kuai.
        assertEquals("loss 1250.0 1 kuai", GmLoadersTest.sdkAd(loader.getNativeAd2(context)).biddingResult);

        // One loaded at the eCPM the mediation gave wins at that price.
        MediationBaseManager.nextBestEcpm = new MediationAdEcpmInfo("gdt", "s3", 1300, 1200);
        loader.load(context, new FunAdSlot.Builder().setSid("home").build(), null);
        ShadowLooper.idleMainLooper();
        MediationBaseManager.nextBestEcpm = null;
        loader.reportBiddingWin();
        // The win is reported at 1200.0, the second value of the eCPM present at load time, even
        // though nextBestEcpm was cleared before the report.
        assertEquals("win 1200.0", GmLoadersTest.sdkAd(loader.getNativeAd2(context)).biddingResult);
    }

    @Test
    public void rippersReadTheNetworkAdBehindAGmAd() {
        AdInfo info = new AdInfo();
        info.adBaseInfo.productName = "Game";
        info.adConversionInfo.marketUrl = "market://game";
        for (String url : new String[]{"i1", "i2"}) {
            AdInfo.AdMaterialInfo.MaterialFeature feature = new AdInfo.AdMaterialInfo.MaterialFeature();
            feature.materialUrl = url;
            info.adMaterialInfo.materialFeatureList.add(feature);
        }
        AdTemplate template = new AdTemplate();
        template.adInfoList.add(info);
        TTFeedAd feedAd = new TTFeedAd(context, slot);
        // The feed ad's network ad is a KS AdTemplate and bestEcpm names ks; the ripped ad takes
        // productName, marketUrl and the material URLs joined with a comma.
        feedAd.mediationManager.adnAds.add(template);
        feedAd.mediationManager.bestEcpm = new MediationAdEcpmInfo("ks", "s1", 0, 0);
        RippedAd ripped = new GmFeedRipper(pid).getRippedAd(new GmFeedAd(feedAd));
        assertEquals(Arrays.asList("Game", "market://game", "i1,i2"), Arrays.asList(ripped.title, ripped.appUrl, ripped.imageUrl));

        MaterialMeta meta = new MaterialMeta();
        meta.title = "Video";
        meta.android_market = new AndroidMarket();
        meta.android_market.market_url = "market://video";
        TTFullScreenVideoAd videoAd = new TTFullScreenVideoAd(slot);
        // The same pattern for a sigmob BaseAdUnit: the meta's title and android_market.market_url
        // become the ripped title and appUrl.
        videoAd.mediationManager.adnAds.add(new BaseAdUnit(meta));
        videoAd.mediationManager.bestEcpm = new MediationAdEcpmInfo("sigmob", "s2", 0, 0);
        ripped = new FullScreenRipper(pid).getRippedAd(new GmFullScreenAd(videoAd));
        assertEquals(Arrays.asList("Video", "market://video"), Arrays.asList(ripped.title, ripped.appUrl));

        // Networks whose ads hold their material as JSON text: GDT.
        ripped = NetworkAdRipper.getInstance().ripAdFromList(Collections.singletonList(new GdtAd()), "gdt");
        assertEquals(Arrays.asList("Shop", "A"), Arrays.asList(ripped.title, ripped.appName));
    }

    /**
     * Holds its material only as JSON text in data; the expected title Shop and app name A come
     * from its txt and ext.appname keys.
     */
    static class GdtAd {
        String data = "{\"sdk_proto_type\":1,\"traceid\":\"t\",\"txt\":\"Shop\",\"desc\":\"d\",\"ext\":{\"appname\":\"A\"}}";
    }

    @Test
    public void errorJsonEncryptsEachNetworksError() throws Exception {
        // Each MediationAdLoadInfo gives an adn name, a code and a message: for gdt the number
        // after err is joined to the code as 20001_40018, ks keeps 40001 alone, and the bd entry
        // leaves nothing in the expected JSON.
        String json = loader.buildErrorJson(Arrays.asList(new MediationAdLoadInfo("gdt", 20001, "adn 7 err 40018"),
                new MediationAdLoadInfo("ks", 40001, "x"), new MediationAdLoadInfo("bd", 20001, "err 40018")));
        // The expected text is the plain JSON encrypted by AesCrypto, so the loader's output must
        // equal that ciphertext exactly.
        assertEquals(AesCrypto.encrypt("{\"err\":[{\"adn_name\":\"gdt\",\"error_code\":\"20001_40018\"},"
                + "{\"adn_name\":\"ks\",\"error_code\":\"40001\"}]}", "REPLACE_WITH_KEY"), json);
        // An empty list gives an empty string, not an encrypted empty array.
        assertEquals("", loader.buildErrorJson(new ArrayList()));
    }

    @Test
    public void downloadStatesShowOnTheButton() {
        Button button = new Button(context);
        // The listener writes each state's string resource onto the button it was given, and the
        // latest event sets the text: a failure after install turns it back to download.
        GmAppDownloadListener listener = new GmAppDownloadListener(button);
        listener.onDownloadPaused(0, 0, "a.apk", "A");
        assertEquals(context.getString(R.string.fun_ad_interaction_type_downloading_without_progress), button.getText().toString());
        listener.onDownloadFinished(100, "a.apk", "A");
        assertEquals(context.getString(R.string.fun_ad_interaction_type_install), button.getText().toString());
        listener.onInstalled("a.apk", "A");
        assertEquals(context.getString(R.string.fun_ad_interaction_type_open), button.getText().toString());
        listener.onDownloadFailed(100, 50, "a.apk", "A");
        assertEquals(context.getString(R.string.fun_ad_interaction_type_download), button.getText().toString());
    }
}
