/*
 * Exercises LayeredAdLoader, which loads a slot's pid groups in layers: max on the first group and
 * min on the last from the start, and mid on the groups between once max has reported. It shows
 * the best-priced cached ad and tells the other loaders the result. Each test builds Ssp.Pid
 * entries, registers a PidLoaderFactory for each pid string in LoaderRegistry and builds a
 * SlotConfig from a pGroups JSON. The loaders are MB, OPPO or Sigmob ones, some subclassed to
 * record bidding results. Tests step the Robolectric main looper by hand, one task at a time or
 * until idle, to see which layers are loading between ad arrivals and the order of events Heard
 * receives.
 */
package com.milavia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.milavia.ad.sdk.FunAdConfigInner;
import com.milavia.ad.sdk.FunAdLoader;
import com.milavia.ad.sdk.FunAdSdkInner;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.channel.oppo.OppoModule;
import com.milavia.ad.sdk.internal.api.PidLoaderCreator;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.module.mb.Heard;
import com.milavia.module.mb.MbPidLoaderCreator;
import com.milavia.module.mb.MbRewardVideoLoader;
import com.milavia.module.sig.SigAdWrapper;
import com.milavia.module.sig.SigModule;
import com.milavia.module.sig.SigmobRewardVideoLoader;
import com.sigmob.windad.WindAdSdk;
import com.sigmob.windad.WindBaseAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LayeredAdLoaderTest {
    Activity activity;
    FrameLayout container;
    final Heard heard = new Heard();
    /**
     * Spy loaders fill this with lines like "2:b lost to mb 30.0"; the test sorts it before
     * comparing.
     */
    final List<String> losses = new ArrayList<>();

    @Before
    public void init() {
        FunAdConfigInner config = new FunAdConfigInner();
        config.appContext = RuntimeEnvironment.getApplication();
        FunAdSdkInner.init(config);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
    }

    /**
     * Slot sid of three groups: pid 1 (price 30), pids 2 and 3 (20), pid 4 (10), all MB reward
     * videos "placement:unit". With spy, each loader records the wins and losses it is told of.
     */
    LayeredAdLoader slot(String sid, boolean spy, String... units) throws Exception {
        Map<Long, Ssp.Pid> pids = new HashMap<>();
        // Prices by index: group 1 holds pid 1 at 30, group 2 holds pids 2 and 3 at 20, and group
        // 3 holds pid 4 at 10.
        double[] prices = {30, 20, 20, 10};
        for (int i = 0; i < 4; i++) {
            // Ids run from 1 to 4 to match the ids in groups; units[i] is the pid string, which
            // spy splits at ':'.
            Ssp.Pid pid = new Ssp.Pid(new Ssp("mb", "app"), i + 1, units[i], "mbRewardVideo");
            pid.basePrice = prices[i];
            pids.put(pid.id, pid);
            // Registration is by pid string, so the unit strings decide which loader a pid gets;
            // the E test expects those containing nofill to fail.
            LoaderRegistry.register(pid.pid, spy ? spy(pid) : creator(pid));
        }
        String groups = "[{'pids':[{'id':1,'weight':1}]},{'pids':[{'id':2,'weight':1},{'id':3,'weight':1}]},{'pids':[{'id':4,'weight':1}]}]";
        // org.json accepts the single quotes; SlotConfig looks up each group's ids in pids.
        return new LayeredAdLoader(new SlotConfig(new JSONObject("{'sid':'" + sid + "','pGroups':" + groups + "}"), pids), new LoadParams());
    }

    /**
     * Ignores loadParams and builds a loader through a new MbPidLoaderCreator on each call.
     */
    static PidLoaderFactory creator(final Ssp.Pid pid) {
        return new PidLoaderFactory() {
            public FunAdLoader createLoader(LoadParams loadParams) {
                return new MbPidLoaderCreator().create(pid);
            }
        };
    }

    /**
     * Like creator, but setAdBiddingResult only logs to losses and never calls the parent's: a
     * winner as "won <winPrice>", a loser as "lost to <platform> <winPrice>".
     */
    PidLoaderFactory spy(final Ssp.Pid pid) {
        return new PidLoaderFactory() {
            public FunAdLoader createLoader(LoadParams loadParams) {
                // The pid string needs a ':', or ids[1] is out of bounds.
                String[] ids = pid.pid.split(":");
                return new MbRewardVideoLoader(pid, ids[0], ids[1]) {
                    @Override
                    public void setAdBiddingResult(Object ad, String platform, double winPrice, double price, boolean isWin, int reason) {
                        losses.add(pid.pid + (isWin ? " won " : " lost to " + platform + " ") + winPrice);
                    }
                };
            }
        };
    }

    @Test
    public void loadsMaxAndMinThenMidAndShowsTheBestPricedAd() throws Exception {
        LayeredAdLoader loader = slot("S", true, "1:a", "2:b", "2:c", "3:d");
        loader.load(activity, new FunAdSlot.Builder().setSid("S").build(), heard);
        // load starts the first and last group together; mid waits for max to report.
        assertTrue(loader.maxLoading && loader.minLoading && !loader.midLoading);
        assertFalse(loader.isReady());
        // Exactly one main-looper task runs here.
        shadowOf(Looper.getMainLooper()).runOneTask(); // max's ad arrives: mid starts loading
        assertTrue(!loader.maxLoading && loader.midLoading);
        // The remaining tasks deliver min's and mid's ads, after which no layer is loading.
        ShadowLooper.idleMainLooper();
        assertTrue(loader.isReady());
        assertTrue(!loader.maxLoading && !loader.midLoading && !loader.minLoading);
        assertEquals(4, loader.getCacheStatistics("S").size()); // one ad per pid: each group loaded once

        // Pid 1 at 30 is the best price, so it shows.
        assertTrue(loader.show(activity, container, "S", heard));
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("loaded S", "show S mb 1:a"), heard.events);
        Collections.sort(losses);
        // The winner hears its own price as winPrice; each loser hears platform mb and the winning
        // 30.
        assertEquals(Arrays.asList("1:a won 30.0", "2:b lost to mb 30.0", "2:c lost to mb 30.0", "3:d lost to mb 30.0"), losses);
    }

    @Test
    public void aLayerReloadedWhileLoadingReportsOnce() throws Exception {
        LayeredAdLoader loader = slot("R", false, "1:a", "2:b", "2:c", "3:d");
        // With a null listener, the load's outcome is not recorded.
        loader.load(activity, new FunAdSlot.Builder().setSid("R").build(), null);
        assertFalse(loader.show(activity, container, "R", heard)); // 1001; max and min load again
        // Running every task lets both loads of max and min finish, giving 2 + 2 ads; mid's two
        // pids loading once add 2, making the 6 below, where a second mid load would make 8.
        ShadowLooper.idleMainLooper();
        // max and min cache the ads of both loads; the max layer reported once, so mid loaded once
        assertEquals(6, loader.getCacheStatistics("R").size());
    }

    @Test
    public void showWithoutACachedAdTellsTheListenerWhy() throws Exception {
        // 1001 while loading, 1002 when every load failed, 1004 once the slot is released
        LayeredAdLoader loader = slot("E", false, "4:nofill", "5:nofill", "5:nofill2", "6:nofill");
        loader.load(activity, new FunAdSlot.Builder().setSid("E").build(), heard);
        // Still loading: error 1001, with no load outcome yet.
        assertFalse(loader.show(activity, container, "E", heard));
        ShadowLooper.idleMainLooper();
        assertFalse(loader.show(activity, container, "E", heard));
        loader.recycleListener();
        assertFalse(loader.show(activity, container, "E", heard));
        // The load's own failure, "error E", falls between the two show errors, once every layer
        // has failed.
        assertEquals(Arrays.asList("error 1001", "error E", "error 1002", "error 1004"), heard.events);
    }

    @Test
    public void aSlotLoadedTwiceLeavesNoLifecycleCallbackOnceReleased() throws Exception {
        LayeredAdLoader loader = slot("T", false, "1:a", "2:b", "2:c", "3:d");
        loader.load(activity, new FunAdSlot.Builder().setSid("T").build(), null);
        // Loading twice on one activity must not leave a second lifecycle registration behind
        // after the release below.
        loader.load(activity, new FunAdSlot.Builder().setSid("T").build(), null);
        loader.recycleListener();
        Robolectric.buildActivity(Activity.class).setup(); // a resumed activity no longer reaches the slot
        assertEquals(null, loader.activity);
    }

    @Test
    public void showWhereEveryCachedAdFailsToShowGives1003() throws Exception {
        // The real OppoModule builds the loaders, initialized with the application context and app
        // id app1.
        final PidLoaderCreator oppo = new OppoModule().init(new FunAdConfigInner(RuntimeEnvironment.getApplication()), "app1");
        Map<Long, Ssp.Pid> pids = new HashMap<>();
        for (int i = 1; i <= 3; i++) {
            final Ssp.Pid pid = new Ssp.Pid(new Ssp("oppo", "app1"), i, "o" + i, "oppoInterstitial");
            pids.put(pid.id, pid);
            // Each pid string maps to a factory that ignores the load params and asks the OPPO
            // creator.
            LoaderRegistry.register(pid.pid, params -> oppo.create(pid));
        }
        String groups = "[{'pids':[{'id':1,'weight':1}]},{'pids':[{'id':2,'weight':1}]},{'pids':[{'id':3,'weight':1}]}]";
        LayeredAdLoader loader = new LayeredAdLoader(new SlotConfig(new JSONObject("{'sid':'F','pGroups':" + groups + "}"), pids), new LoadParams());
        loader.load(activity, new FunAdSlot.Builder().setSid("F").build(), null);
        ShadowLooper.idleMainLooper();
        // isReady says only that an ad is cached, not that it can show on another activity.
        assertTrue(loader.isReady());
        // an OPPO interstitial shows only on the activity it was loaded on, so every layer's show fails
        assertFalse(loader.show(Robolectric.buildActivity(Activity.class).setup().get(), container, "F", heard));
        // All layers failing to show yield a single 1003, not one error per layer.
        assertEquals(Arrays.asList("error 1003"), heard.events);
    }

    @Test
    public void theShownAdHearsItWonAtItsPrice() throws Exception {
        final PidLoaderCreator sig = new SigModule().init(new FunAdConfigInner(RuntimeEnvironment.getApplication()), "app1");
        // The test takes index 0 as the top group's loader and index 1 as the bottom's, so
        // creation order matters.
        final List<SigmobRewardVideoLoader> loaders = new ArrayList<>();
        Map<Long, Ssp.Pid> pids = new HashMap<>();
        for (int i = 1; i <= 2; i++) {
            final Ssp.Pid pid = new Ssp.Pid(new Ssp("sig", "app1"), i, "w" + i, "sigRewardVideo");
            pids.put(pid.id, pid);
            LoaderRegistry.register(pid.pid, params -> {
                loaders.add((SigmobRewardVideoLoader) sig.create(pid));
                return loaders.get(loaders.size() - 1);
            });
        }
        String groups = "[{'pids':[{'id':1,'weight':1}]},{'pids':[{'id':2,'weight':1}]}]";
        LayeredAdLoader loader = new LayeredAdLoader(new SlotConfig(new JSONObject("{'sid':'W','pGroups':" + groups + "}"), pids), new LoadParams());
        loader.load(activity, new FunAdSlot.Builder().setSid("W").build(), null);
        // ecpm is read when the next ad arrives, so it is set before each looper step; 1000 and
        // 2500 are the 10 and 25 yuan of the comments.
        WindAdSdk.ecpm = "1000";
        shadowOf(Looper.getMainLooper()).runOneTask(); // the top group's ad, at 10 yuan
        WindAdSdk.ecpm = "2500";
        ShadowLooper.idleMainLooper(); // the bottom group's, at 25
        // The bottom group's ad at 2500 shows: it hears a win and the top ad hears a loss, both at
        // auction price 2500, and the top ad gets no win info.
        assertTrue(loader.show(activity, container, "W", heard));
        // tidMap's keys wrap the loaded ads; each of these loaders has loaded one ad, so the first
        // key is that ad.
        WindBaseAd top = (WindBaseAd) ((SigAdWrapper) loaders.get(0).tidMap.keySet().iterator().next()).getAdObject();
        WindBaseAd bottom = (WindBaseAd) ((SigAdWrapper) loaders.get(1).tidMap.keySet().iterator().next()).getAdObject();
        assertEquals(2500.0, bottom.winInfo.get("AUCTION_PRICE"));
        assertEquals(2500.0, top.lossInfo.get("AUCTION_PRICE"));
        assertEquals(null, top.winInfo);
        // One group: its loaders stand in the top and the bottom layer alike, each loading once for each.
        ShadowLooper.idleMainLooper(); // the reloads after the show above
        groups = "[{'pids':[{'id':1,'weight':1},{'id':2,'weight':1}]}]";
        loader = new LayeredAdLoader(new SlotConfig(new JSONObject("{'sid':'O','pGroups':" + groups + "}"), pids), new LoadParams());
        loader.load(activity, new FunAdSlot.Builder().setSid("O").build(), null);
        // Four looper tasks, one for each load, each ad taking the ecpm set just before it; only
        // the second gets 3100.
        for (String ecpm : new String[]{"900", "3100", "900", "900"}) {
            WindAdSdk.ecpm = ecpm;
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(loader.show(activity, container, "O", heard));
        WindBaseAd shown = null;
        // Scans the fourth loader's ads for the one with ecpm 3100; if none matches, shown stays
        // null and the assertion below throws a NullPointerException.
        for (Object ad : loaders.get(3).tidMap.keySet()) {
            WindBaseAd a = (WindBaseAd) ((SigAdWrapper) ad).getAdObject();
            shown = "3100".equals(a.ecpm) ? a : shown;
        }
        // The shown ad hears its own price as the auction price and gets no loss info.
        assertEquals(3100.0, shown.winInfo.get("AUCTION_PRICE"));
        assertEquals(null, shown.lossInfo);
    }
}
