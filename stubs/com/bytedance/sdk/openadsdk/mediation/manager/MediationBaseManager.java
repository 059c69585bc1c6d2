/*
 * Stand-in for the CSJ (bytedance openadsdk) SDK: the mediation layer's account of one loaded ad:
 * whether the SDK renders it (express), the eCPM of the network ad shown and of the best one, the
 * eCPMs of the networks that bid, and those networks' own ad objects. The stand-in mediates no
 * networks, so only a test fills these; a feed ad is express when its code id contains "express".
 * Each ad takes the eCPMs that a test put in the next* fields (none by default) when it is loaded.
 */
package com.bytedance.sdk.openadsdk.mediation.manager;

import java.util.ArrayList;
import java.util.List;

public class MediationBaseManager {
    /** eCPMs of the ads loaded from now on; a test sets them. */
    public static MediationAdEcpmInfo nextShowEcpm;
    public static MediationAdEcpmInfo nextBestEcpm;
    public static final List<MediationAdEcpmInfo> nextMultiBiddingEcpm = new ArrayList<>();
    public boolean express;
    public MediationAdEcpmInfo showEcpm;
    public MediationAdEcpmInfo bestEcpm;
    public final List<MediationAdEcpmInfo> multiBiddingEcpm = new ArrayList<>();
    public final List<Object> adnAds = new ArrayList<>();

    public MediationBaseManager() {
        showEcpm = nextShowEcpm;
        bestEcpm = nextBestEcpm;
        multiBiddingEcpm.addAll(nextMultiBiddingEcpm);
    }

    public boolean isExpress() {
        return express;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }

    public MediationAdEcpmInfo getBestEcpm() {
        return bestEcpm;
    }

    public List<MediationAdEcpmInfo> getMultiBiddingEcpm() {
        return multiBiddingEcpm;
    }

    public List<Object> getAdnAds() {
        return adnAds;
    }
}
