/*
 * Stand-in for the CSJ (bytedance openadsdk) SDK: what the mediation layer (GroMore) adds to each of
 * its ads: the ad's mediation manager, and the bidding result the app sends it (win or loss), kept
 * in biddingResult for a test to read.
 */
package com.bytedance.sdk.openadsdk.mediation;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class MediationAd {
    public final MediationBaseManager mediationManager = new MediationBaseManager();
    /** "win <price>" or "loss <price> <reason> <winner>", as last sent. */
    public String biddingResult;

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    public void win(double price) {
        biddingResult = "win " + price;
    }

    public void loss(double price, String reason, String winner) {
        biddingResult = "loss " + price + " " + reason + " " + winner;
    }
}
