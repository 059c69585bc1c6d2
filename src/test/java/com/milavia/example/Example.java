/*
 * Walks the library end to end inside one Robolectric test: initialise the SDK, build a slot
 * config from JSON and a pid map, select a pid by weight, then load and show a reward video and
 * replay the user's click, completion and close. One Heard object listens to both the load and the
 * show, so its events list holds the whole sequence printed at the end.
 */
package com.milavia.example;

import android.app.Activity;

import com.mbridge.msdk.out.MBRewardVideoHandler;

import com.milavia.ad.sdk.FunAdConfigInner;
import com.milavia.ad.sdk.FunAdSdkInner;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.internal.api.PidLoader;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.module.mb.Heard;
import com.milavia.module.mb.MbPidLoaderCreator;
import com.milavia.sdk.AdSelector;
import com.milavia.sdk.SlotConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host app's part: Robolectric gives the Application and an Activity; everything else is the library.
 * Run: mvn -B -q test -Dtest=Example -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        FunAdConfigInner config = new FunAdConfigInner();
        config.appContext = RuntimeEnvironment.getApplication();
        config.logEnabled = true;
        FunAdSdkInner.init(config);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        System.out.println("started, current activity: " + activity);

        Map<Long, Ssp.Pid> pids = new HashMap<>();
        pids.put(1L, new Ssp.Pid(new Ssp("mb", "appId:appKey"), 1, "1001:2002", "mbRewardVideo"));
        // The JSON uses single quotes, which org.json's parser accepts; its pid id 1 matches the
        // map key 1L.
        SlotConfig slot = new SlotConfig(new JSONObject("{'sid':'home','pGroups':[{'pids':[{'id':1,'weight':5}]}]}"), pids);
        // With only one pid in the group, the weighted pick always returns it.
        System.out.println("slot " + slot.sessionId + " selects pid " + ((SlotConfig.PidItem) AdSelector.select(new Random(), slot.groups.get(0).pids)).getPid());

        // An MB reward video: load, show on the activity, then the user clicks, watches it through and closes it.
        PidLoader loader = new MbPidLoaderCreator().create(pids.get(1L));
        Heard heard = new Heard();
        loader.load(activity, new FunAdSlot.Builder().setSid("home").build(), heard);
        // Runs the load callbacks posted to the main thread so the ad is ready before show.
        ShadowLooper.idleMainLooper();
        loader.show(activity, null, "home", heard);
        ShadowLooper.idleMainLooper();
        MBRewardVideoHandler.showing.click();
        MBRewardVideoHandler.showing.complete();
        MBRewardVideoHandler.showing.close();
        System.out.println("the listeners heard: " + heard.events);
    }
}
