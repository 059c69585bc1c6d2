/*
 * Drives the TA interstitial loader end to end under Robolectric against a local BidServer. setUp
 * initializes the SDK, fixes the OAID and points the static SplashBidder.bidUrl at that server,
 * and tearDown stops it, so every test starts with empty request and call lists. Tests load a pid
 * through TaPidLoaderCreator and then check the bid request, the shown dialog, the win and click
 * trackers, and the ordered events that Heard records. Other tests hand a loader a canned answer
 * through LoaderCache, parse BidResponse directly, expand click time macros, and check when
 * AdSdk.init clears the cache directory.
 */
package com.milavia.module.ta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.milavia.ad.sdk.FunAdConfigInner;
import com.milavia.ad.sdk.FunAdSdkInner;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.channel.activity.TAWebActivity;
import com.milavia.ad.sdk.channel.ta.R;
import com.milavia.ad.sdk.internal.api.PidLoader;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.module.mb.Heard;
import com.xhroi.openid.sdk.XHOpenIDSdk;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.tuia.adx.BidServer;

@RunWith(RobolectricTestRunner.class)
public class TaInterstitialTest {
    /**
     * Collects listener callbacks as strings; tests compare the whole list, so the order and
     * number of callbacks across several loads in one test matter.
     */
    private final Heard heard = new Heard();
    private BidServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        FunAdConfigInner config = new FunAdConfigInner();
        config.appContext = RuntimeEnvironment.getApplication();
        // FunAdSdkInner gets the application context before AdSdk.init runs and before any loader
        // is built.
        FunAdSdkInner.init(config);
        // This is the OAID the first test expects to find in the request's device object.
        XHOpenIDSdk.oaid = "oaid1";
        AdSdk.init(RuntimeEnvironment.getApplication(), "app1");
        // start() binds a free port, so the bid URL is known only after it; bidUrl is static, so
        // every SplashBidder in the test posts here.
        server = BidServer.start();
        SplashBidder.bidUrl = server.url();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Stops at once, so the next test's server begins with empty requests and calls.
        server.stop();
    }

    /**
     * Polls up to 500 times with 10 ms sleeps (about 5 s), idling the main looper each round so
     * callbacks posted there from network threads run; on timeout it returns quietly and the next
     * assertion fails.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    private PidLoader load(String type, String pid) throws InterruptedException {
        // A basePrice of 150 reaches the request as a bidfloor of 1.5, and the server bids the
        // floor, so the win notice carries price=1.5.
        Ssp.Pid p = new Ssp.Pid(new Ssp("ta", "app1"), 1, pid, type);
        p.basePrice = 150;
        PidLoader loader = new TaPidLoaderCreator().create(p);
        // Only an event added after this count ends the wait, so one Heard can serve several
        // loads; a load ends in either a loaded or an error event.
        int before = heard.events.size();
        loader.load(activity, new FunAdSlot.Builder().setSid("s1").build(), heard);
        await(() -> heard.events.size() > before);
        return loader;
    }

    @Test
    public void loadShowTapOpensLandingAndCloses() throws Exception {
        PidLoader loader = load("taMaterialInterstitial", "p1");
        assertEquals("[loaded s1]", heard.events.toString());
        JSONObject request = server.requests.get(0);
        // Delta 0 requires exactly 1.5.
        assertEquals(1.5, request.getJSONArray("imp").getJSONObject(0).getDouble("bidfloor"), 0);
        assertEquals("p1", request.getJSONArray("imp").getJSONObject(0).getString("pid"));
        assertEquals("app1", request.getJSONObject("app").getString("id"));
        JSONObject device = request.getJSONObject("device");
        assertEquals("oaid1", device.getString("oaid"));
        assertTrue(device.getInt("w") > 0);
        assertEquals(activity.getResources().getDisplayMetrics().densityDpi, device.getInt("ppi"));

        // With a null container the interstitial still shows, in a Dialog.
        assertTrue(loader.show(activity, null, "s1", heard));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ImageView image = dialog.findViewById(R.id.funad_ta_material_img);
        // The image arrives asynchronously from the server's /img.png, so the test waits for it
        // before checking the drawable and the win notice.
        await(() -> image.getDrawable() != null);
        assertTrue(image.getDrawable() != null);
        // The nurl carries %%PRICE%%, which is expected to be replaced by 1.5.
        assertEquals("/win?price=1.5", server.awaitCall("/win"));

        // A down at (10,20) and an up at (30,40) fill the click tracker's __DOWN_X__, __DOWN_Y__,
        // __UP_X__ and __UP_Y__ macros as floats.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 30, 40, 0));
        ShadowLooper.idleMainLooper();
        assertEquals("/click?down=10.0,20.0&up=30.0,40.0", server.awaitCall("/click"));
        assertFalse(dialog.isShowing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Robolectric records started intents without launching them, so the intent is built into
        // a TAWebActivity by hand; its WebView is the first child of the content view.
        ActivityController<TAWebActivity> web = Robolectric.buildActivity(TAWebActivity.class, intent).setup();
        WebView page = (WebView) ((ViewGroup) web.get().findViewById(android.R.id.content)).getChildAt(0);
        // The bid's durl is /landing/<pid>.
        assertEquals(server.base() + "/landing/p1", shadowOf(page).getLastLoadedUrl());
        assertEquals("[loaded s1, show s1 ta p1, click]", heard.events.toString());
        // close comes only once the web activity is finished and destroyed, not when the tap
        // dismissed the dialog.
        web.get().finish();
        web.pause().stop().destroy();
        assertEquals("[loaded s1, show s1 ta p1, click, close]", heard.events.toString());
    }

    /** Loads pid through a bidder that hands the loader this answer of the server. */
    private PidLoader loadAnswer(String pid, String answer) throws Exception {
        JSONObject response = new JSONObject(answer);
        // An anonymous SplashBidder whose load answers at once with the given JSON, so BidServer
        // is never asked.
        Bidder bidder = new SplashBidder() {
            @Override
            public void load(AdRequest scene, LoadCallback callback) {
                callback.onLoadSuccess(new BidResponse(response));
            }
        };
        // The map holds the bidder only weakly, so the local variable is what keeps it reachable
        // while load runs.
        LoaderCache.loaders.put(pid, new WeakReference<>(bidder));
        return load("taInterstitial", pid);
    }

    @Test
    public void answerWithoutBidFailsTheLoadAndBidWithoutImageShowsNothing() throws Exception {
        // An empty answer has no seatbid, so the load ends in an error event.
        loadAnswer("p-empty", "{}");
        assertEquals("[error s1]", heard.events.toString());
        // A priced bid with no adm still loads, but show puts up no dialog and adds no show event.
        loadAnswer("p-noadm", "{seatbid: [{bid: [{price: 1.5}]}]}").show(activity, null, "s1", heard);
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals("[error s1, loaded s1]", heard.events.toString());
    }

    @Test
    public void badAdmCostsOnlyItsBidTheImage() throws Exception {
        // adm is a JSON string inside each bid: '{' doesn't parse, '{}' has no image and the third
        // has an imgurl; all three bids are kept.
        BidResponse response = new BidResponse(new JSONObject(
                "{seatbid: [{bid: [{adm: '{', nurl: ['w']}, {adm: '{}'}, {adm: \"{imgurl: ['i']}\"}]}]}"));
        List<?> bids = ((BidResponse.SeatBid) response.seatBids.get(0)).bids;
        assertEquals(3, bids.size());
        // A bid whose adm fails to parse still keeps its nurl as win notice URLs.
        assertEquals("w", ((BidResponse.SeatBid.Bid) bids.get(0)).winNoticeUrls[0]);
        assertEquals("i", ((BidResponse.SeatBid.Bid) bids.get(2)).nativeIcon.imageUrl);
    }

    @Test
    public void clickTimeMacrosGetMillisecondsAndSeconds() throws Exception {
        long before = System.currentTimeMillis();
        // The URL goes straight to the server; only the two time macros in it are checked.
        new SplashBidder().reportTouch(server.base() + "/click?ms=__MS_EVENT_MSEC__&s=__MS_EVENT_SEC__", 0, 0, 0, 0, 0, 0, 1);
        // Splitting on = and & gives [path ms, msec, s, sec], so index 1 is milliseconds and index
        // 3 is seconds; for example, ms=12345678 must come with s=12345.
        String[] times = server.awaitCall("/click").split("[=&]");
        assertTrue(Long.parseLong(times[1]) >= before);
        // Seconds must equal milliseconds divided by 1000 and truncated, so both macros come from
        // one clock reading.
        assertEquals(Long.parseLong(times[1]) / 1000, Long.parseLong(times[3]));
    }

    @Test
    public void closeButtonClosesWithoutLanding() throws Exception {
        PidLoader loader = load("taInterstitial", "p2");
        loader.show(activity, null, "s1", heard);
        // The close view ends the ad without a click: close follows show directly and no activity
        // is started.
        ShadowDialog.getLatestDialog().findViewById(R.id.funad_ta_dialog_close).performClick();
        assertEquals("[loaded s1, show s1 ta p2, close]", heard.events.toString());
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }

    @Test
    public void noFillAndServerErrorReachTheLoadListener() throws Exception {
        // The server answers 204 to a pid containing nofill and 500 to one containing error; both
        // reach the load listener as error events.
        load("taInterstitial", "nofill");
        load("taInterstitial", "p-error");
        assertEquals("[error s1, error s1]", heard.events.toString());
    }

    @Test
    public void initClearsTheCacheOnlyOnceItsIntervalPassed() throws Exception {
        // A file in the SDK's cache directory shows whether a clear ran.
        File file = new File(DeviceInfo.getInstance().getCacheDir(), "a.apk");
        assertTrue(file.createNewFile());
        // Last clear one minute short of the interval: init must leave the file.
        ClearTimeStore.setLastClearTime(System.currentTimeMillis() - CacheCleaner.getInterval() + 60000);
        AdSdk.init(RuntimeEnvironment.getApplication(), "app1");
        assertTrue(file.exists());
        // One millisecond past the interval: init deletes the file and stores a fresh clear time,
        // which is checked to lie within the last minute.
        ClearTimeStore.setLastClearTime(System.currentTimeMillis() - CacheCleaner.getInterval() - 1);
        AdSdk.init(RuntimeEnvironment.getApplication(), "app1");
        assertFalse(file.exists());
        assertTrue(System.currentTimeMillis() - ClearTimeStore.getLastClearTime() < 60000);
    }
}
