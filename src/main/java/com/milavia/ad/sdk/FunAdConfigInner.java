/*
 * Plain mutable settings holder that the app fills in before init. FunAdSdkInner then keeps the
 * object and reads it through its static getters. The collections start empty, so lookups in them
 * need no null checks.
 */
package com.milavia.ad.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The app's settings, handed to {@link FunAdSdkInner#init(FunAdConfigInner)}.
 */
public class FunAdConfigInner {
    /**
     * Must be set before FunAdSdkInner.init, which takes its application context and casts it to
     * Application.
     */
    public Context appContext;
    public boolean logEnabled;
    /** Per-platform configs, keyed by ssp type (e.g. "oppo"). */
    public Map<String, ModuleAdConfig> moduleConfigMap = new HashMap<>();
    public boolean isVideoSoundEnable;
    /** The app's user id, handed to the platforms with rewards; empty when the app sets none. */
    public String userId = "";
    /** Platforms (ssp types) the app does not want ads from. */
    public Set<String> forbiddenPlatforms = new HashSet<>();
    /** Ads of non-bidding pids report their floor price as a bid. */
    public boolean useBiddingWithBasePrice;
    /**
     * Read through FunAdSdkInner.forbidBiddingCache().
     */
    public boolean forbidBiddingCache;
    /** Average revenue per show of non-bidding pids, keyed by pid. */
    public Map<String, Double> arpuMap = new HashMap<>();
    /** Where ad events are sent; when null they are only logged. */
    public String reportUrl;

    /**
     * Leaves appContext null; set it before passing the config to init.
     */
    public FunAdConfigInner() {
    }

    public FunAdConfigInner(Context appContext) {
        this.appContext = appContext;
    }
}
