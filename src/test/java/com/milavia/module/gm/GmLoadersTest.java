/*
 * Runs GmFeedLoader and GmBannerExpressAd through load and show on a Robolectric activity, and
 * checks what the Heard listener records as lines such as loaded, show, click and close. load and
 * show idle the main looper after each call, so callbacks the loaders post have run before the
 * asserts. assertHeard clears the events, so each check sees only what happened since the previous
 * one. sdkAd reaches back to the TTFeedAd under a FunNativeAd2 so tests can set or read fields
 * recorded on it. slot is a field so a test can replace it before later loads.
 */
package com.milavia.module.gm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.milavia.ad.sdk.CustomInflater;
import com.milavia.ad.sdk.ExpressInflater;
import com.milavia.ad.sdk.FunAdConfigInner;
import com.milavia.ad.sdk.FunAdSdkInner;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunNativeAd2;
import com.milavia.ad.sdk.channel.gm.R;
import com.milavia.ad.sdk.channel.model.gm.GmCustomInflater;
import com.milavia.ad.sdk.channel.model.gm.GmNativeAdVerticalVideoView;
import com.milavia.ad.sdk.internal.api.BaseNativeAd2;
import com.milavia.ad.sdk.internal.api.PidLoader;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.module.mb.Heard;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GmLoadersTest {
    final Heard heard = new Heard();
    /**
     * The express size of 320 by 50 lets express ads render; failedOrUnfilledLoadsAreErrors
     * rebuilds the slot without it to get render errors.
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
        // Cleared here so entries added by forbiddenPlatformsReachTheSlot cannot leak into another
        // test through this shared list.
        FunAdSdkInner.getForbiddenPlatforms().clear();
    }

    static Ssp.Pid pid(String pid) {
        // Every pid uses Ssp gm and type gmFeed, and only the code id varies; the tests use the
        // express, empty and nofill ids to reach the express path and the failures.
        return new Ssp.Pid(new Ssp("gm", "app"), 1, pid, "gmFeed");
    }

    <L extends PidLoader> L load(L loader) {
        loader.load(activity, slot, heard);
        ShadowLooper.idleMainLooper();
        return loader;
    }

    void show(PidLoader loader) {
        assertTrue(loader.show(activity, container, "home", heard));
        ShadowLooper.idleMainLooper();
    }

    /** The SDK ad behind a FunNativeAd2. */
    static TTFeedAd sdkAd(FunNativeAd2 ad) {
        // The cast holds only for feed ads: the FunNativeAd2 is a BaseNativeAd2 around a GmFeedAd
        // whose getAd returns the TTFeedAd.
        return (TTFeedAd) ((BaseNativeAd2<GmFeedAd>) ad).ad.getAd();
    }

    void assertHeard(String what, String... events) {
        assertEquals(what, Arrays.asList(events), heard.events);
        heard.events.clear();
    }

    @Test
    public void feedAdsShowInTheContainer() {
        TTFeedAd.nextDescription = "Fresh fruit";
        // express887 takes the express path and 887 the self-rendered one; the loop ends on 887,
        // so the view checked below is the self-rendered one.
        for (String pid : new String[]{"express887", "887"}) {
            container.removeAllViews();
            show(load(new GmFeedLoader(pid(pid))));
            container.getChildAt(0).performClick();
            // Each show line carries the sid, the gm platform and the code id, so both paths must
            // report the same sequence.
            assertHeard(pid, "loaded home", "show home gm " + pid, "click");
        }
        // nextDescription is static on TTFeedAd, so it is reset here instead of carrying into
        // later loads.
        TTFeedAd.nextDescription = null;
        // The self-rendered ad's view holds the SDK's media view, its title and description; its
        // button shows the download.
        GmNativeAdVerticalVideoView view = (GmNativeAdVerticalVideoView) container.getChildAt(0);
        assertEquals("887", ((TextView) view.findViewById(R.id.ad_title)).getText().toString());
        assertEquals("Fresh fruit", ((TextView) view.findViewById(R.id.ad_description)).getText().toString());
        // The SDK's media view is the first child of adVideoContainer and carries its TTFeedAd as
        // tag, which exposes what the loader registered: the activity for downloads and the
        // binder's layout.
        TTFeedAd ad = (TTFeedAd) view.adVideoContainer.getChildAt(0).getTag();
        assertSame(activity, ad.activityForDownloadApp);
        assertEquals(R.layout.fun_gm_ad_native_large_img_view, ad.viewBinder.layoutId);
        Button button = view.findViewById(R.id.ad_creative);
        ad.downloadListener.onDownloadActive(2048, 512, "a.apk", "A");
        // onDownloadActive with 2048 in total and 512 done is 512/2048 = 25 percent, shown as
        // 25/100 in the downloading text.
        assertEquals(activity.getString(com.milavia.ad.sdk.R.string.fun_ad_interaction_type_downloading, "25/100"), button.getText());
    }

    @Test
    public void feedAdsShowAsFunNativeAd2() {
        for (String pid : new String[]{"express887", "887"}) {
            container.removeAllViews();
            FunNativeAd2 ad = load(new GmFeedLoader(pid(pid))).getNativeAd2(activity);
            ad.showExpress(activity, new ExpressInflater(container, ad), "home", heard);
            ShadowLooper.idleMainLooper();
            // Clicking the express view must reach Heard just as a click does when the ad is shown
            // in a container.
            ad.getExpressView().performClick();
            assertHeard(pid, "loaded home", "show home gm " + pid, "click");
        }

        // Custom: the app's layout, with the binder of the ad's image mode (15 is a large one).
        final TextView title = new TextView(activity);
        FunNativeAd2 ad = load(new GmFeedLoader(pid("887"))).getNativeAd2(activity);
        // Setting imageMode after load but before showCustom is enough, so the binder is chosen
        // when showCustom runs.
        sdkAd(ad).imageMode = 15;
        ad.showCustom(activity, new GmCustomInflater() {
            public ViewGroup inflate() {
                container.addView(title);
                return container;
            }

            public List<View> getClickViews() {
                return Collections.<View>singletonList(title);
            }

            public List<View> getCreativeViews() {
                return null;
            }

            public MediationViewBinder getGmBinder(boolean isLarge) {
                return new MediationViewBinder.Builder(isLarge ? 1 : 2).build();
            }
        }, "home", heard);
        ShadowLooper.idleMainLooper();
        title.performClick();
        assertHeard("custom", "loaded home", "show home gm 887", "click");
        // Layout id 1 comes from getGmBinder(true), so image mode 15 counted as large.
        assertEquals(1, sdkAd(ad).viewBinder.layoutId);

        // Only a GmCustomInflater can show it; with logging on another one throws.
        FunAdSdkInner.getFunAdConfig().logEnabled = true;
        try {
            load(new GmFeedLoader(pid("887"))).getNativeAd2(activity).showCustom(activity, new CustomInflater() {
                public ViewGroup inflate() {
                    return container;
                }

                public List<View> getClickViews() {
                    return null;
                }

                public List<View> getCreativeViews() {
                    return null;
                }
            }, "home", heard);
            // AssertionError is an Error, not a RuntimeException, so it escapes the catch and
            // fails the test if showCustom returned normally.
            throw new AssertionError();
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void bannerIsLoadedWhenRenderedAndClosedByDislike() {
        show(load(new GmBannerExpressAd(pid("887"))));
        View view = container.getChildAt(0);
        view.performClick();
        // The banner's view is tagged with its TTNativeExpressAd, so the test can drive dislike on
        // the SDK ad directly.
        TTNativeExpressAd ad = (TTNativeExpressAd) view.getTag();
        ad.dislike(0, "no");
        assertHeard("banner", "loaded home", "show home gm 887", "click", "close");
        // Dislike both reported close and removed the banner view from the container.
        assertEquals(0, container.getChildCount());
        ((GmAppDownloadListener) ad.downloadListener).onIdle(); // it has no button to show the state on
    }

    @Test
    public void failedOrUnfilledLoadsAreErrors() {
        // An empty code id fails the load and nofill returns no ad; each loader reports one error
        // per pid, four in all, and none is ready.
        for (String pid : new String[]{"", "nofill"}) {
            assertFalse(load(new GmFeedLoader(pid(pid))).isReady());
            assertFalse(load(new GmBannerExpressAd(pid(pid))).isReady());
        }
        assertHeard("load", "error home", "error home", "error home", "error home");

        // An express ad of no size fails to render.
        slot = new FunAdSlot.Builder().setSid("home").build();
        assertFalse(load(new GmFeedLoader(pid("express887"))).isReady());
        assertFalse(load(new GmBannerExpressAd(pid("887"))).isReady());
        assertHeard("render", "error home", "error home");
    }

    @Test
    public void forbiddenPlatformsReachTheSlot() {
        FunAdSdkInner.getFunAdConfig().forbiddenPlatforms.add("gdt");
        FunAdSdkInner.getForbiddenPlatforms().add("ks");
        // The MediationAdSlot the loader built is read back through the loaded SDK ad's slot.
        MediationAdSlot mediationSlot = sdkAd(load(new GmFeedLoader(pid("887"))).getNativeAd2(activity)).slot.mediationAdSlot;
        assertEquals(1, mediationSlot.extraObjects.get("on_shield"));
        // gdt comes from the config's list and ks from the SDK's, so both sources are merged into
        // id_list; sorting keeps the check independent of merge order.
        assertEquals(Arrays.asList("gdt", "ks"), sorted((List<String>) mediationSlot.extraObjects.get("id_list")));
        assertTrue(mediationSlot.muted);
    }

    static List<String> sorted(List<String> list) {
        // Sorts in place and returns the same list, so the argument must be modifiable.
        Collections.sort(list);
        return list;
    }
}
