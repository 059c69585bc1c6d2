/*
 * Collects each load, show, click, reward, close and error callback as a short line in the events
 * list, so tests can compare the whole sequence with a list literal. Show lines keep the sid, ssp
 * type and pid, while click, close and reward lines drop all of their arguments.
 */
package com.milavia.module.mb;

import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.FunAdLoadListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The app's listeners: records what they hear, one short line per event. */
public class Heard implements FunAdLoadListener, FunAdInteractionListener {
    public final List<String> events = new ArrayList<>();

    public void onAdLoaded(String sid) {
        events.add("loaded " + sid);
    }

    public void onError(String sid) {
        events.add("error " + sid);
    }

    public void onAdShow(String sid, String sspType, String pid) {
        events.add("show " + sid + " " + sspType + " " + pid);
    }

    public void onAdClicked(String sid, String sspType, String pid) {
        events.add("click");
    }

    public void onAdClose(String sid) {
        events.add("close");
    }

    public void onRewardedVideo(String sid, String sspType, String pid) {
        events.add("reward");
    }

    public void onAdError(String sid, String sspType, String pid, Map<String, String> errInfo) {
        // An interaction error records the errInfo value under key "err" instead of the sid, so it
        // reads differently from a load error.
        events.add("error " + errInfo.get("err"));
    }
}
