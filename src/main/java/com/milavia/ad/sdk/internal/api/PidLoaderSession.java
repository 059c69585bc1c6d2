/*
 * Per-ad record a pid loader keeps from load to close. The ad, load id and price are fixed when
 * the ad arrives, while the slot id, listeners, show metadata and flags change as the ad is shown,
 * bid on and closed.
 */
package com.milavia.ad.sdk.internal.api;

import com.milavia.ad.sdk.FunAdInteractionListener;

import java.util.Map;

/**
 * One loaded ad of a pid loader, from its load (lid) through its show in a slot (sid).
 */
public class PidLoaderSession {
    public final Object ad;
    /** Id of the load request that brought the ad. */
    public final String lid;
    /** The ad's price, from getAdBiddingPrices. */
    public final double price;
    /** The slot the ad was loaded for; the scene of its show when the load had no slot id. */
    public String sid;
    /** The app listener handed to the loader's show() for this ad. */
    public FunAdInteractionListener listener;
    /** The app listener handed to the native ad's showExpress or showCustom; it hears show errors. */
    public FunAdInteractionListener nativeListener;
    /**
     * Metadata of the slot session the ad is shown in.
     */
    public SidSessionMeta showMeta;
    /**
     * Set once the ad has closed.
     */
    public boolean closed;
    /**
     * Set once a bidding result has been sent for this ad.
     */
    public boolean biddingReported;
    /** True during showInternal; an error then is held in showError until it returns. */
    public boolean inShowInternal;
    public Map<String, String> showError;

    /**
     * sid may be null here when the load had no slot id; it is filled in at show time.
     */
    public PidLoaderSession(Object ad, String lid, double price, String sid) {
        this.ad = ad;
        this.lid = lid;
        this.price = price;
        this.sid = sid;
    }
}
