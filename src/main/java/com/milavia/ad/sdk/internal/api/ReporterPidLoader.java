/*
 * Tracks every ad of one placement from load to destroy and turns each platform callback into a
 * reported event plus a call on the app's listener. Each loaded ad becomes a PidLoaderSession held
 * in two places: mCache (ready to show, ranked by price) and mSessions (every ad not yet
 * destroyed, keyed by the ad object). Callbacks use mSessions to find the slot, listener and load
 * id of the ad that fired. show() and getNativeAd2 take an ad out of mCache, while a close, a
 * failed show or destroy() removes it from mSessions and destroys it. Shared state is guarded by
 * the loader's monitor, and subclass hooks and listener calls run outside it.
 */
package com.milavia.ad.sdk.internal.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.milavia.ad.sdk.CacheStatistic;
import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.FunAdLoadListener;
import com.milavia.ad.sdk.FunAdSdkInner;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.FunNativeAd2;
import com.milavia.ad.sdk.FunSplashAd;
import com.milavia.ad.sdk.ReadyCacheStatistic;
import com.milavia.ad.sdk.internal.api.adclkevent.AdClkInfoManager;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.flavor.Flavors;
import com.milavia.ad.sdk.internal.api.ripper.AdRipper;
import com.milavia.ad.sdk.internal.api.ripper.RippedAd;
import com.milavia.ad.sdk.internal.api.utils.AdReporter;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The loader of one pid. load() runs the subclass's loadInternal, which reports back through
 * onLoadStart / onAdLoaded / onError; loaded ads are cached with their price. show() hands a cached
 * ad to showInternal, whose platform events (onShowStart, onAdShow, onAdClicked, onAdClose,
 * onRewardedVideo, onAdError...) reach the reporter and the app's listener. A is the type of the
 * ad objects the subclass caches.
 */
public abstract class ReporterPidLoader<A> implements PidLoader {
    /** Bidding loss reason for an ad outbid by another platform (passed to setAdBiddingResult). */
    public static final int LOSS_REASON_PRICE = 5;
    /**
     * Shared by every loader, so ids from getTid stay distinct across pids and calls in one
     * process; e.g. pid "p1" and seed "42" give "p1_42_1", then "p1_42_2".
     */
    private static final AtomicInteger TID_SEQ = new AtomicInteger();

    public final Ssp.Pid mPid;
    public final AdReporter mReporter;
    public final AdRipper mAdRipper;
    /**
     * Main-thread handler; click observers and the release of closed ads are posted here so they
     * run after the current platform callback has returned.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    private final FunAdType mAdType;
    private final boolean mReportLoadError;
    /**
     * Ads loaded but not yet shown or taken, in load order; bestAvailable scans it, so among equal
     * prices the earliest load wins.
     */
    private final List<PidLoaderSession> mCache = new ArrayList<>();
    /**
     * Every ad not yet destroyed, cached or shown, keyed by the platform's ad object through its
     * equals and hashCode; callbacks find their session here.
     */
    private final Map<Object, PidLoaderSession> mSessions = new HashMap<>();
    /**
     * Fallback session for callbacks whose ad is null or unknown; set by show() and cleared by
     * drop and destroy.
     */
    private PidLoaderSession mLastShown;
    private FunAdLoadListener mLoadListener;
    private FunAdSlot mSlot;
    /**
     * Load id for reports without a session and for ads whose load callback passes no tid.
     */
    private String mLid;

    public ReporterPidLoader(FunAdType adType, Ssp.Pid pid) {
        this(adType, pid, true);
    }

    /**
     * @param reportLoadError whether failed loads are reported ("ld_err"); other events always are.
     */
    public ReporterPidLoader(FunAdType adType, Ssp.Pid pid, boolean reportLoadError) {
        this.mPid = pid;
        this.mAdType = adType;
        this.mReportLoadError = reportLoadError;
        // createAdReporter and createAdRipper run inside this constructor, before any subclass
        // field is set, so overrides may rely only on mPid (set above) and their arguments.
        this.mReporter = createAdReporter();
        this.mAdRipper = createAdRipper(pid);
    }

    /**
     * The last two flags are the subclass's own (GM: banner, draw; Meishu: waterfall timeout, load
     * only) and are not used here.
     */
    public ReporterPidLoader(FunAdType adType, Ssp.Pid pid, boolean reportLoadError, boolean flag1, boolean flag2) {
        this(adType, pid, reportLoadError);
    }

    // ---------------------------------------------------------------- hooks of the subclass

    public abstract void loadInternal(Context context, FunAdSlot slot);

    /**
     * Shows ad in the slot sid. true when the show started; a later failure comes as onAdError.
     */
    public abstract boolean showInternal(Activity activity, ViewGroup container, String sid, A ad);

    public abstract void destroyInternal(A ad);

    public boolean isAdAvailable(A ad) {
        // Any non-null ad counts as showable here; subclasses override this to add their own
        // checks, which bestAvailable and isReady then honour.
        return ad != null;
    }

    public AdReporter createAdReporter() {
        // The default reporter's onReport hook returns null for every event.
        return new AdReporter(mPid.pid, mPid.type, mPid.ssp.type) {
            @Override
            public List onReport(Object ad, String event) {
                return null;
            }
        };
    }

    public AdRipper createAdRipper(Ssp.Pid pid) {
        // null means no ripping: onAdShow then reports no "rip" field.
        return null;
    }

    /** Price of ad for the bidding layers; by default the pid's floor price. */
    public double getAdBiddingPrices(A ad) {
        // cache() stores this price on the session once at load, so it fixes the order used by
        // bestAvailable and reportBiddingWin.
        return mPid.basePrice;
    }

    public double getRawAdBiddingPrices(A ad) {
        return getAdBiddingPrices(ad);
    }

    /**
     * Tells the platform how its ad did in the bidding: the winner's platform and price on a loss,
     * the price to pay on a win, and the loss reason.
     */
    public void setAdBiddingResult(A ad, String winnerPlatform, double winnerPrice, double secondPrice, boolean isWin, int lossReason) {
    }

    /** The error code reported for a failed load. */
    public Object getErrInfo(int errCode, String errMsg) {
        return errCode;
    }

    public FunNativeAd2 getNativeAdInternal2(Context context, String sid, A ad) {
        return null;
    }

    // ---------------------------------------------------------------- helpers for the subclass

    public FunAdType getAdType() {
        return mAdType;
    }

    /** A new request id made from seed (e.g. the time). */
    public String getTid(String seed) {
        return mPid.pid + "_" + seed + "_" + TID_SEQ.incrementAndGet();
    }

    /** The extra data a reward platform hands back to the app's server with the reward. */
    public String buildExtra(Context context, String tid, String reqId, String appExtraData) {
        JSONObject json = new JSONObject();
        try {
            json.put("tid", tid);
            json.put("reqId", reqId);
            json.put("pid", mPid.pid);
            // Reads the global config, so FunAdSdkInner must be set up before a reward ad is
            // loaded.
            json.put("userId", FunAdSdkInner.getFunAdConfig().userId);
            json.put("appExtra", appExtraData);
        } catch (Exception e) {
            // A failed put is logged and the fields put before it are still returned.
            LogPrinter.e(e);
        }
        return json.toString();
    }

    /** The load error message for a Flavors.STRATEGY_MANAGER status. */
    public String getForbidError(int status) {
        // e.g. STATUS_FORBIDDEN_PLATFORM (1) gives "forbidden:1".
        return "forbidden:" + status;
    }

    public synchronized PidLoaderSession getSession(Object ad) {
        // The null guard keeps a null ad from matching a session stored under a null key, which
        // HashMap allows.
        return ad == null ? null : mSessions.get(ad);
    }

    public SidSessionMeta getShowMeta(Object ad, PidLoaderSession se) {
        return se == null ? null : se.showMeta;
    }

    public String getLid(PidLoaderSession se) {
        return se == null ? null : se.lid;
    }

    // ---------------------------------------------------------------- load events

    public void onLoadStart(FunAdSlot slot, String... tids) {
        if (slot != null) {
            // A null slot keeps the one stored by load().
            mSlot = slot;
        }
        // Only a non-empty first tid replaces the load id; any further tids are ignored.
        if (tids.length > 0 && tids[0] != null && !tids[0].isEmpty()) {
            mLid = tids[0];
        }
        report("ld_start", null, null);
    }

    public void onAdLoaded(Object ad, String... tids) {
        // The ad is cached and reported as ld_succeed before the load listener hears of it, so the
        // listener can show it at once.
        cache(ad, tids);
        deliverLoaded();
    }

    /** Each element of ads is one cached ad. */
    public void onAdLoaded(List<?> ads, String... tids) {
        // All ads are cached first, then the listener is told once; an empty list still calls it.
        for (Object ad : ads) {
            cache(ad, tids);
        }
        deliverLoaded();
    }

    public void onError(String msg, String... tids) {
        // Code 0 stands for a platform error that carries no code.
        onLoadFailed(getErrInfo(0, msg), msg);
    }

    public void onError(int code, String msg, String... tids) {
        onLoadFailed(getErrInfo(code, msg), msg);
    }

    // ---------------------------------------------------------------- show events

    public void onShowStart(Object ad, String... tids) {
        onShowStart(ad, false, tids);
    }

    public void onShowStart(Object ad, boolean repeat, String... tids) {
        // A repeated start is dropped, so each show is reported once.
        if (!repeat) {
            report("sh_start", ad, findSession(ad));
        }
    }

    public void onAdShow(Object ad, boolean repeat, String... extras) {
        onAdShow(ad, repeat, toFields(extras));
    }

    public void onAdShow(Object ad, boolean repeat, Map<String, ?> extras) {
        if (repeat) {
            return;
        }
        PidLoaderSession se = findSession(ad);
        // Copied into a new map so adding "rip" never changes the caller's map.
        Map<String, Object> fields = copyOf(extras);
        RippedAd rippedAd = mAdRipper == null ? null : mAdRipper.getRippedAd(ad);
        if (rippedAd != null) {
            fields.put("rip", rippedAd.toString());
        }
        report("sh", ad, se, fields);
        if (ad != null) {
            // Records the touches on the ad's window, read back on click.
            handler.post(() -> AdClkInfoManager.getInstance().dealAdClkEventObserve(ad, mAdType));
        }
        // A native ad taken with getNativeAd2 has no show listener, so only the report happens.
        if (se != null && se.listener != null) {
            se.listener.onAdShow(se.sid, mPid.ssp.type, mPid.pid);
        }
    }

    public void onAdClicked(Object ad, boolean repeat, String... extras) {
        onAdClicked(ad, repeat, toFields(extras));
    }

    public void onAdClicked(Object ad, boolean repeat, Map<String, ?> extras) {
        if (repeat) {
            return;
        }
        PidLoaderSession se = findSession(ad);
        Map<String, Object> fields = copyOf(extras);
        // getClickParam gives a key at [0] and its value at [1], added to the click report.
        Object[] clickParam = AdClkInfoManager.getInstance().getClickParam(mPid.type, "clk");
        if (clickParam != null) {
            fields.put((String) clickParam[0], clickParam[1]);
        }
        report("clk", ad, se, fields);
        if (se != null && se.listener != null) {
            se.listener.onAdClicked(se.sid, mPid.ssp.type, mPid.pid);
        }
    }

    /** The app hears the first close of an ad only; the ad is then destroyed. */
    public void onAdClose(Object ad, String... tids) {
        PidLoaderSession se = findSession(ad);
        if (se != null) {
            // Platforms may send close more than once; the flag makes the report, listener call
            // and release happen once per session.
            if (se.closed) {
                return;
            }
            se.closed = true;
        }
        report("cls", ad, se);
        if (ad != null) {
            // Undoes the click observer registered when the ad was shown.
            handler.post(() -> AdClkInfoManager.getInstance().releaseEventObserver(ad, mAdType));
        }
        if (se != null && se.listener != null) {
            se.listener.onAdClose(se.sid);
        }
        if (se != null) {
            // A closed ad is done: destroyed once the platform's close callback has returned.
            handler.post(() -> release(se));
        }
    }

    public void onRewardedVideo(Object ad, String... tids) {
        // These overloads ignore their tids and report code 0; the first one treats the reward as
        // verified.
        onRewardedVideo(ad, true, 0, null);
    }

    public void onRewardedVideo(Object ad, boolean verified, String... tids) {
        onRewardedVideo(ad, verified, 0, null);
    }

    /** Only a verified reward reaches the app. */
    public void onRewardedVideo(Object ad, boolean verified, int code, Map<String, ?> extras) {
        PidLoaderSession se = findSession(ad);
        Map<String, Object> fields = copyOf(extras);
        // verified and code are always sent and replace any same-named keys in extras.
        fields.put("verified", verified);
        fields.put("code", code);
        report("rwd", ad, se, fields);
        if (verified && se != null && se.listener != null) {
            se.listener.onRewardedVideo(se.sid, mPid.ssp.type, mPid.pid);
        }
    }

    public void onVideoComplete(Object ad, Map<String, ?> extras) {
        report("v_cpl", ad, findSession(ad), extras);
    }

    public void onVideoSkip(Object ad, Map<String, ?> extras) {
        report("v_skp", ad, findSession(ad), extras);
    }

    public void onAdError(Object ad, String code, String... msgs) {
        onShowFailed(ad, code, msgs);
    }

    public void onAdError(Object ad, int code, String... msgs) {
        onShowFailed(ad, String.valueOf(code), msgs);
    }

    /** A native ad taken with getNativeAd2 is being shown: listener hears the show's errors. */
    void onNativeShow(Object ad, FunAdInteractionListener listener) {
        // getSession, not findSession, so an unknown ad never falls back to the ad shown last.
        PidLoaderSession se = getSession(ad);
        if (se != null) {
            se.nativeListener = listener;
        }
    }

    // ---------------------------------------------------------------- FunAdLoader

    @Override
    public void load(Context context, FunAdSlot slot, FunAdLoadListener listener) {
        // Each load gets a fresh load id from the time; a tid passed to onLoadStart can replace
        // it.
        mLoadListener = listener;
        mSlot = slot;
        mLid = getTid(String.valueOf(System.currentTimeMillis()));
        loadInternal(context, slot);
    }

    @Override
    public void load(Context context, FunAdSlot slot, boolean autoShowOnLoad, FunAdLoadListener listener) {
        // autoShowOnLoad is ignored.
        load(context, slot, listener);
    }

    @Override
    public synchronized boolean isReady() {
        // Ready as soon as any cached ad passes isAdAvailable.
        return bestAvailable() != null;
    }

    /**
     * Shows the highest priced available ad. An ad whose show fails at once is dropped and false is
     * returned; the caller then reports the failure.
     */
    @Override
    public boolean show(Activity activity, ViewGroup container, String scene, FunAdInteractionListener listener) {
        PidLoaderSession se;
        // Taking the session out of mCache under the lock keeps two concurrent show() calls from
        // getting the same ad.
        synchronized (this) {
            se = bestAvailable();
            if (se == null) {
                return false;
            }
            mCache.remove(se);
            mLastShown = se;
        }
        // A sid stored at load wins over the scene passed here.
        if (se.sid == null) {
            se.sid = scene;
        }
        se.showMeta = new SidSessionMeta(se.sid, 0);
        se.listener = listener;
        // While showInternal runs, onShowFailed stores errors in showError instead of calling the
        // listener. If the show then returns true the error is sent below; if it returns false the
        // caller reports the failure, so the stored error is not sent twice.
        se.inShowInternal = true;
        boolean shown = showInternal(activity, container, se.sid, (A) se.ad);
        se.inShowInternal = false;
        if (!shown) {
            // Cleared first so no callback fired during or after destroyInternal reaches the app's
            // listener.
            se.listener = null;
            drop(se);
            return false;
        }
        if (se.showError != null) {
            Flavors.CALL_BACK_AWARE.onAdError(se.listener, se.sid, mPid.ssp.type, mPid.pid, se.showError);
        }
        return true;
    }

    @Override
    public boolean show(Activity activity, ViewGroup container, String scene, boolean isImmersive, FunAdInteractionListener listener) {
        return show(activity, container, scene, listener);
    }

    /** Splash ads show through show(); there is no splash handle, so this returns null. */
    @Override
    public FunSplashAd showSplash(Activity activity, ViewGroup container, String scene, FunAdInteractionListener listener) {
        // Whether the show started is not returned; the app learns of failures through its
        // listener.
        show(activity, container, scene, listener);
        return null;
    }

    /** The highest priced available ad as a native ad, taken out of the cache; null if none. */
    @Override
    public FunNativeAd2 getNativeAd2(Context context) {
        PidLoaderSession se;
        synchronized (this) {
            // The session stays cached until the subclass has built a native ad; if it returns
            // null, the ad can still be shown later.
            se = bestAvailable();
        }
        if (se == null) {
            return null;
        }
        // The session stays in mSessions, so callbacks of the native ad still find it, and
        // onNativeShow attaches its listener.
        FunNativeAd2 nativeAd = getNativeAdInternal2(context, se.sid, (A) se.ad);
        if (nativeAd != null) {
            synchronized (this) {
                mCache.remove(se);
            }
        }
        return nativeAd;
    }

    @Override
    public synchronized List<CacheStatistic> getCacheStatistics(String pid) {
        List<CacheStatistic> statistics = new ArrayList<>();
        for (PidLoaderSession se : mCache) {
            // One entry per cached ad, including ads that isAdAvailable would reject; the pid
            // argument is not used.
            statistics.add(new CacheStatistic(mAdType, se.price));
        }
        return statistics;
    }

    @Override
    public ReadyCacheStatistic getCacheStatistic(String pid) {
        // Carries only the pid, not any counts.
        return new ReadyCacheStatistic(mPid.pid);
    }

    /** The highest priced cached ad won; it pays its own price. */
    @Override
    public void reportBiddingWin() {
        PidLoaderSession best = null;
        synchronized (this) {
            for (PidLoaderSession se : mCache) {
                // Ads already told a result are skipped; e.g. prices 3.0, 5.0, 5.0 make the first
                // 5.0 the winner, told 5.0 as both winning and second price.
                if (!se.biddingReported && (best == null || se.price > best.price)) {
                    best = se;
                }
            }
            if (best == null) {
                return;
            }
            // Marked under the lock so a concurrent reportBiddingFail does not also tell this ad
            // it lost; the platform is called after the lock is released.
            best.biddingReported = true;
        }
        setAdBiddingResult((A) best.ad, mPid.ssp.type, best.price, best.price, true, 0);
    }

    @Override
    public void reportBiddingFail(String platform, double price) {
        List<PidLoaderSession> losers = new ArrayList<>();
        synchronized (this) {
            // Every cached ad not yet told is a loser, and each gets its own price as the second
            // price.
            for (PidLoaderSession se : mCache) {
                if (!se.biddingReported) {
                    se.biddingReported = true;
                    losers.add(se);
                }
            }
        }
        for (PidLoaderSession se : losers) {
            setAdBiddingResult((A) se.ad, platform, price, se.price, false, LOSS_REASON_PRICE);
        }
    }

    @Override
    public synchronized void recycleListener() {
        // Sessions are kept, so later callbacks are still reported but no longer reach the app.
        mLoadListener = null;
        for (PidLoaderSession se : mSessions.values()) {
            se.listener = null;
        }
    }

    /** A pid loader keeps no slot config, so there is nothing to reload here. */
    @Override
    public void subLoad() {
    }

    /** Destroys every ad, cached or shown. The loader can load again afterwards. */
    @Override
    public void destroy() {
        List<PidLoaderSession> sessions;
        synchronized (this) {
            // Snapshot and clear under the lock, then destroy outside it, so destroyInternal runs
            // without holding the monitor; shown ads are destroyed too.
            sessions = new ArrayList<>(mSessions.values());
            mSessions.clear();
            mCache.clear();
            mLastShown = null;
        }
        for (PidLoaderSession se : sessions) {
            destroyInternal((A) se.ad);
        }
    }

    // ---------------------------------------------------------------- internals

    private synchronized void cache(Object ad, String... tids) {
        // A non-empty first tid is this ad's load id; otherwise the current mLid is used.
        String lid = tids.length > 0 && tids[0] != null && !tids[0].isEmpty() ? tids[0] : mLid;
        PidLoaderSession se = new PidLoaderSession(ad, lid, getAdBiddingPrices((A) ad), mSlot == null ? null : mSlot.getSid());
        // Version 0; show() replaces this meta with one for the slot the ad is shown in.
        se.showMeta = new SidSessionMeta(se.sid, 0);
        mCache.add(se);
        mSessions.put(ad, se);
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("price", se.price);
        fields.put("subPlat", mAdType.getSubPlat());
        report("ld_succeed", ad, se, fields);
    }

    private void deliverLoaded() {
        // Read once into a local, because recycleListener may null the field from another thread.
        FunAdLoadListener listener = mLoadListener;
        if (listener != null) {
            listener.onAdLoaded(mSlot == null ? null : mSlot.getSid());
        }
    }

    private void onLoadFailed(Object errInfo, String msg) {
        LogPrinter.d("load failed, pid:%s err:%s msg:%s", mPid.pid, errInfo, msg);
        // Only the report depends on the flag; the load listener is always told.
        if (mReportLoadError) {
            Map<String, Object> fields = new LinkedHashMap<>();
            fields.put("err", errInfo);
            fields.put("msg", msg);
            report("ld_err", null, null, fields);
        }
        FunAdLoadListener listener = mLoadListener;
        if (listener != null) {
            listener.onError(mSlot == null ? null : mSlot.getSid());
        }
    }

    private void onShowFailed(Object ad, String code, String... msgs) {
        PidLoaderSession se = findSession(ad);
        // String values, as Flavors.CallBackAware takes a Map of strings.
        Map<String, String> errInfo = new HashMap<>();
        errInfo.put("err", code);
        if (msgs.length > 0) {
            errInfo.put("msg", msgs[0]);
        }
        report("sh_err", ad, se, errInfo);
        if (se == null) {
            return;
        }
        // Inside show()'s call to showInternal, the error is kept for show() to deliver after the
        // call returns.
        if (se.inShowInternal) {
            se.showError = errInfo;
        } else {
            // The show listener is preferred; a native ad uses the listener set by onNativeShow.
            Flavors.CALL_BACK_AWARE.onAdError(se.listener != null ? se.listener : se.nativeListener, se.sid, mPid.ssp.type, mPid.pid, errInfo);
        }
    }

    /** The available ad priced highest (the first of equals): the price the layers see for this loader. */
    private PidLoaderSession bestAvailable() {
        PidLoaderSession best = null;
        for (PidLoaderSession se : mCache) {
            // An ad that fails isAdAvailable is skipped whatever its price; e.g. an unavailable
            // 9.0 and an available 2.0 give 2.0.
            if (isAdAvailable((A) se.ad) && (best == null || se.price > best.price)) {
                best = se;
            }
        }
        return best;
    }

    /** The session of ad; for an unknown or null ad, the one shown last. */
    private synchronized PidLoaderSession findSession(Object ad) {
        PidLoaderSession se = ad == null ? null : mSessions.get(ad);
        // An unknown or null ad falls back to the session shown last, which may be null.
        return se != null ? se : mLastShown;
    }

    /**
     * Used when a show fails at once; destroys the ad whether or not the session was still mapped.
     */
    private void drop(PidLoaderSession se) {
        synchronized (this) {
            mSessions.remove(se.ad);
            if (mLastShown == se) {
                mLastShown = null;
            }
        }
        destroyInternal((A) se.ad);
    }

    private void release(PidLoaderSession se) {
        synchronized (this) {
            // Only the caller that still finds the session in the map destroys the ad, so a second
            // close or an earlier destroy() does not destroy it twice.
            if (mSessions.remove(se.ad) == null) {
                return;
            }
        }
        destroyInternal((A) se.ad);
    }

    private void report(String event, Object ad, PidLoaderSession se) {
        report(event, ad, se, null);
    }

    private void report(String event, Object ad, PidLoaderSession se, Map<String, ?> fields) {
        // The session's show meta when there is one; otherwise the current slot's sid with version
        // 0; null when no slot is known.
        SidSessionMeta meta = se != null ? se.showMeta : mSlot == null ? null : new SidSessionMeta(mSlot.getSid(), 0);
        // Load id of the session, else the loader's current one.
        mReporter.recordEvent(event, ad, se == null ? mLid : se.lid, meta, fields);
    }

    private static Map<String, Object> copyOf(Map<String, ?> extras) {
        Map<String, Object> fields = new LinkedHashMap<>();
        if (extras != null) {
            fields.putAll(extras);
        }
        return fields;
    }

    private static Map<String, ?> toFields(String... extras) {
        // e.g. ("a", "b") gives {"ext": "a,b"}; no extras gives null, which copyOf turns into an
        // empty map.
        return extras.length == 0 ? null : Collections.singletonMap("ext", TextUtils.join(",", extras));
    }
}
