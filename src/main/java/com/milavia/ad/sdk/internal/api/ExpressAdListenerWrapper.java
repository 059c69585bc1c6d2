/*
 * Pairs the network listener of an express ad with the app listener of its latest show. The
 * network listener is built once before the show, and later shows swap only funListener, so the
 * events of that listener reach the current app listener.
 */
package com.milavia.ad.sdk.internal.api;

import com.milavia.ad.sdk.FunAdInteractionListener;

/**
 * The network listener of an express ad, set before the ad is shown, and the app listener of its
 * latest show, which that network listener calls.
 */
public class ExpressAdListenerWrapper<L> {
    public L listener;
    public FunAdInteractionListener funListener;
}
