/*
 * Hands out one SplashBidder per placement id, held weakly so an unused loader can be collected
 * and is rebuilt on the next request.
 */
package com.milavia.module.ta;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public abstract class LoaderCache {

    public static final Map loaders = new HashMap<>();

    public static synchronized Bidder getLoader(String placementId) {
        Reference weak = (WeakReference) loaders.get(placementId);
        Bidder biddingLoader = weak != null ? (Bidder) weak.get() : null;
        if (biddingLoader == null) {
            biddingLoader = new SplashBidder();
            // The returned strong reference keeps the new loader alive only while the caller holds
            // it.
            loaders.put(placementId, new WeakReference(biddingLoader));
        }
        return biddingLoader;
    }
}
