/*
 * Callback interface through which the library reports each stage of a shown ad to the app, from
 * show and click through reward, close and error.
 */
package com.milavia.ad.sdk;

import java.util.Map;

/**
 * Hears what happens to a shown ad. sid is the slot id, sspType the platform, pid the placement.
 */
public interface FunAdInteractionListener {
    void onAdShow(String sid, String sspType, String pid);

    void onAdClicked(String sid, String sspType, String pid);

    /**
     * Only the slot id is passed on close; platform and pid are not.
     */
    void onAdClose(String sid);

    /** The user earned the reward of a reward video. */
    void onRewardedVideo(String sid, String sspType, String pid);

    /** The show failed; errInfo holds "err" (the error code) and, when known, "msg". */
    void onAdError(String sid, String sspType, String pid, Map<String, String> errInfo);
}
