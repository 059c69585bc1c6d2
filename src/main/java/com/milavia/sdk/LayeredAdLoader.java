/*
 * Serves one ad slot from three price tiers of child loaders built from a SlotConfig: the first
 * group feeds a max layer, the last group a min layer and the groups in between a mid layer. load
 * starts max and min, and a max success starts mid with the max price as its floor. answerLoad
 * reports the outcome once to the load listener. show picks the cached layer with the best price,
 * and each show or show failure refills the tiers. A main-looper handler drives mid polling and
 * expiry reloads, and release stops all of this permanently.
 */
package com.milavia.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.milavia.ad.sdk.CacheStatistic;
import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.FunAdLoadListener;
import com.milavia.ad.sdk.FunAdLoader;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunNativeAd2;
import com.milavia.ad.sdk.FunSplashAd;
import com.milavia.ad.sdk.ReadyCacheStatistic;
import com.milavia.ad.sdk.internal.api.SidSessionMeta;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.flavor.Flavors;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LayeredAdLoader implements FunAdLoader {
    /**
     * These flags are only read in answerLoad and show, and layer listeners clear them. While max
     * or min is flagged, answerLoad holds back an error answer, and show reports errLoading
     * instead of errNoCache.
     */
    public boolean maxLoading = false;
    public boolean midLoading = false;
    public boolean minLoading = false;
    public Activity activity;
    /**
     * These codes go as the "err" value to onAdError and to sessionTracker.onShowError.
     * errInvalidSlot covers three cases: no activity, a released loader and a slot without a sid.
     */
    public final int errInvalidSlot = 1004;
    public final int errLoading = 1001;
    public final int errNoCache = 1002;
    public final int errNoReadyLoader = 1003;
    public final Layer maxLayer;
    public final Layer midLayer;
    public final Layer minLayer;
    /**
     * Only release sets this. Once it is true, handler messages are dropped, isReady answers false
     * and show fails with errInvalidSlot. destroy() leaves it unchanged.
     */
    public volatile boolean destroyed;
    public final Handler handler;
    public FunAdInteractionListener interactionListener;
    public FunAdLoadListener loadListener;
    /**
     * These callbacks are registered on the Application, so they fire for every activity in the
     * app. A resume points this.activity at whichever activity resumed, and stores that activity
     * for the session if none is cached.
     */
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        // Time of the last pause in milliseconds, or 0 when no pause is pending.
        private long pausedAt;

        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
            LayeredAdLoader.this.activity = activity;
            if (SlotCache.getInstance().getActivity(LayeredAdLoader.this.slotConfig.sessionId) == null) {
                SlotCache.getInstance().putActivity(LayeredAdLoader.this.slotConfig.sessionId, LayeredAdLoader.this.activity);
            }
            LogPrinter.d("v2 onActivityResumed:" + LayeredAdLoader.this.activity);
            LogPrinter.d("v2 pause time:" + (System.currentTimeMillis() - this.pausedAt));
            // A pause longer than timeoutMillis is treated as expiry. For example, with
            // timeoutMillis at 1,800,000 a 40 minute pause (2,400,000 ms) destroys the child
            // loaders and reloads. A shorter pause, or none, only clears pausedAt.
            if (this.pausedAt == 0 || System.currentTimeMillis() - this.pausedAt <= LayeredAdLoader.this.timeoutMillis) {
                this.pausedAt = 0;
                return;
            }
            // destroy clears pending messages and destroys the child loaders but leaves destroyed
            // false, so loadSubLayers can still load right after.
            LayeredAdLoader.this.destroy();
            LogPrinter.d("v2 start load by tmo , sid:" + LayeredAdLoader.this.slotConfig.sessionId);
            LayeredAdLoader.this.sessionTracker.onLoad("tmo");
            LayeredAdLoader.this.loadSubLayers();
        }

        public void onActivityPaused(Activity activity) {
            LogPrinter.d("v2 onActivityPaused:" + activity);
            this.pausedAt = System.currentTimeMillis();
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivityDestroyed(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }
    };
    /**
     * Keyed by the configured Ssp.Pid and unmodifiable after construction. destroy, isReady and
     * the cache statistics look up loaders here in config order.
     */
    public final Map<Ssp.Pid, FunAdLoader> loaders;
    public final SlotConfig slotConfig;
    public final SidSessionMeta sessionMeta;
    public final SessionTracker sessionTracker;
    public FunAdSlot slot;
    /**
     * Counts polling reloads of the mid layer since the last load; the handler and
     * MidLayerListener cap it at 5.
     */
    public int pollCount = 0;
    /**
     * Delay shared by the expiry message 101 and by the pause check on resume. It is derived from
     * the tmout minutes of the last configured pid item.
     */
    public long timeoutMillis = 0;

    public LayeredAdLoader(SlotConfig config, LoadParams loadParams) {
        // 100: polling reload of the mid layer, 101: cached ads expired
        this.handler = new Handler(Looper.getMainLooper()) {

            // Runs on the main looper. It drops every message once release has set destroyed.
            public void handleMessage(Message msg) {
                if (LayeredAdLoader.this.destroyed) {
                    return;
                }
                switch (msg.what) {
                    case 100:
                        // Polling stops after 5 reloads; show resets the count once it has reached
                        // 5.
                        if (LayeredAdLoader.this.pollCount < 5) {
                            LayeredAdLoader.this.pollCount++;
                            LogPrinter.d("v2 start load by polling , sid:" + LayeredAdLoader.this.slotConfig.sessionId);
                            LayeredAdLoader.this.sessionTracker.onLoad("polling");
                            LayeredAdLoader.this.loadMidLayer();
                            return;
                        }
                        return;
                    case 101:
                        LogPrinter.d("v2 start load by expire , sid:" + LayeredAdLoader.this.slotConfig.sessionId);
                        LayeredAdLoader.this.sessionTracker.onLoad("expire");
                        LayeredAdLoader.this.loadSubLayers();
                        return;
                    default:
                        return;
                }
            }
        };
        this.slotConfig = config;
        this.sessionMeta = new SidSessionMeta(config.sessionId, config.version);
        this.sessionTracker = new SessionTracker(this.sessionMeta, "s");
        List<FunAdLoader> maxLoaders = new ArrayList<>();
        List<FunAdLoader> minLoaders = new ArrayList<>();
        List<LoaderGroup> midLoaders = new ArrayList<>();
        Map<String, MidLayerListener> midLayerListenerMap = new HashMap<>();
        Map<Ssp.Pid, FunAdLoader> loaderMap = new HashMap<>();
        double maxPrice = 0.0d;
        double minPrice = 0.0d;
        int groupIndex = 0;
        boolean lastGroup = false;
        // Sorts loaders by group position. With three groups, group 0 feeds max, group 2 feeds min
        // and group 1 becomes a LoaderGroup for mid. With a single group, group 0 is both first
        // and last, so its loaders go to both max and min.
        for (SlotConfig.PidGroup group : config.groups) {
            LoaderGroup loaderGroup = new LoaderGroup();
            for (SlotConfig.PidItem pidItem : group.pids) {
                // This is overwritten for every pid item, even one with no factory, so the last
                // item of the last group decides. A tmout of 30 gives 1,800,000 ms.
                this.timeoutMillis = ((long) pidItem.pidInfo.tmout) * 60000;
                PidLoaderFactory factory = LoaderRegistry.getFactory(pidItem.pidInfo.pid);
                // A pid with no registered factory, or whose factory returns null, is left out of
                // every layer and of the loader map.
                if (factory != null) {
                    FunAdLoader ldr = factory.createLoader(loadParams);
                    if (ldr == null) {
                        continue;
                    } else {
                        if (groupIndex == 0) {
                            // Each loader overwrites the price, so a layer's base price is that of
                            // its last created loader.
                            maxPrice = pidItem.pidInfo.basePrice;
                            maxLoaders.add(ldr);
                        }
                        if (groupIndex == config.groups.size() - 1) {
                            lastGroup = true;
                            minPrice = pidItem.pidInfo.basePrice;
                            minLoaders.add(ldr);
                        }
                        // lastGroup only turns true inside the final group, so only the middle
                        // groups pass this test.
                        if (!(groupIndex == 0 || lastGroup)) {
                            midLayerListenerMap.put(pidItem.getPid(), new MidLayerListener());
                            loaderGroup.loaders.add(ldr);
                            loaderGroup.price = pidItem.pidInfo.basePrice;
                        }
                        loaderMap.put(pidItem.pidInfo, ldr);
                    }
                }
            }
            // Middle groups where no loader was built are dropped, as are the empty LoaderGroups
            // made for the first and last groups.
            if (!loaderGroup.loaders.isEmpty()) {
                midLoaders.add(loaderGroup);
            }
            groupIndex++;
        }
        this.loaders = Collections.unmodifiableMap(loaderMap);
        this.maxLayer = new PriceLayer(this, config.sessionId, maxPrice, maxLoaders, 0, new MaxLayerListener());
        // groupIndex now equals the number of groups, so groupIndex - 1 is the index of the last
        // group.
        this.minLayer = new PriceLayer(this, config.sessionId, minPrice, minLoaders, groupIndex - 1, new MinLayerListener());
        this.midLayer = new MidLayer(this, config.sessionId, midLoaders, midLayerListenerMap);
    }

    @Override
    public ReadyCacheStatistic getCacheStatistic(String pid) {
        return null;
    }

    @Override
    public synchronized void destroy() {
        if (this.handler.hasMessages(100)) {
            this.handler.removeMessages(100);
        }
        if (this.handler.hasMessages(101)) {
            this.handler.removeMessages(101);
        }
        for (SlotConfig.PidGroup group : this.slotConfig.groups) {
            for (SlotConfig.PidItem pidItem : group.pids) {
                FunAdLoader ldr = this.loaders.get(pidItem.pidInfo);
                if (ldr != null) {
                    ldr.destroy();
                }
            }
        }
    }

    @Override
    public List getCacheStatistics(String pid) {
        List<CacheStatistic> ret = new ArrayList<>();
        for (SlotConfig.PidGroup group : this.slotConfig.groups) {
            for (SlotConfig.PidItem pidItem : group.pids) {
                FunAdLoader ldr = this.loaders.get(pidItem.pidInfo);
                if (ldr != null) {
                    ret.addAll(ldr.getCacheStatistics(pidItem.getPid()));
                }
            }
        }
        return ret;
    }

    @Override
    public boolean isReady() {
        if (this.destroyed) {
            return false;
        }
        for (SlotConfig.PidGroup group : this.slotConfig.groups) {
            for (SlotConfig.PidItem pidItem : group.pids) {
                FunAdLoader ldr = this.loaders.get(pidItem.pidInfo);
                if (ldr != null && ldr.isReady()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public FunNativeAd2 getNativeAd2(Context context) {
        return null;
    }

    @Override
    public void load(Context context, FunAdSlot adSlot, FunAdLoadListener callback) {
        this.slot = adSlot;
        this.loadListener = callback;
        if (adSlot != null) {
            SlotCache.getInstance().putSlot(adSlot.getSid(), adSlot);
        }
        this.pollCount = 0;
        LogPrinter.d("v2 start load");
        if (context instanceof Activity) {
            this.activity = (Activity) context;
            SlotCache.getInstance().putActivity(this.slotConfig.sessionId, this.activity);
            // Unregistering first keeps the same callbacks from being registered twice when load
            // runs again.
            this.activity.getApplication().unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
            this.activity.getApplication().registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
        }
        LogPrinter.d("v2 start load by preload , sid:" + this.slotConfig.sessionId);
        this.sessionTracker.onPreload();
        this.maxLayer.load(context, adSlot, 0.0d, this.slotConfig.version);
        this.minLayer.load(context, adSlot, 0.0d, this.slotConfig.version);
        answerLoad();
    }

    @Override
    public void load(Context context, FunAdSlot adSlot, boolean autoShowOnLoad, FunAdLoadListener loadListener) {
    }

    @Override
    public boolean show(Activity showActivity, ViewGroup container, String scene, FunAdInteractionListener listener) {
        this.sessionTracker.onShow();
        try {
            // The slot falls back to the one cached under this session, and the activity falls
            // back to showActivity. This lets show work when this instance never ran load.
            if (this.slot == null) {
                this.slot = SlotCache.getInstance().getSlot(this.slotConfig.sessionId);
            }
            if (this.activity == null) {
                this.activity = showActivity;
            }
        } catch (Exception e) {
        }
        // This error goes straight to the caller's listener and is not recorded by sessionTracker.
        if (this.activity == null) {
            Map<String, String> errMap = new HashMap<>();
            errMap.put("err", String.valueOf(this.errInvalidSlot));
            Flavors.CALL_BACK_AWARE.onAdError(listener, this.slotConfig.sessionId, "", "", errMap);
            return false;
        } else if (this.destroyed) {
            this.sessionTracker.onShowError(this.errInvalidSlot);
            Map<String, String> errMap = new HashMap<>();
            errMap.put("err", String.valueOf(this.errInvalidSlot));
            Flavors.CALL_BACK_AWARE.onAdError(listener, this.slotConfig.sessionId, "", "", errMap);
            return false;
        } else {
            // Once polling has reached its cap of 5, the count is reset and any pending poll is
            // dropped, so later mid loads can poll again.
            if (this.pollCount >= 5) {
                this.pollCount = 0;
                if (this.handler.hasMessages(100)) {
                    this.handler.removeMessages(100);
                }
            }
            this.interactionListener = listener;
            if (this.slot == null || TextUtils.isEmpty(this.slot.getSid())) {
                this.sessionTracker.onShowError(this.errInvalidSlot);
                Map<String, String> errMap = new HashMap<>();
                errMap.put("err", String.valueOf(this.errInvalidSlot));
                Flavors.CALL_BACK_AWARE.onAdError(this.interactionListener, this.slotConfig.sessionId, "", "", errMap);
                return false;
            }
            Layer showLoader = selectShowLoader();
            LogPrinter.d("v2 getShowLoader:" + showLoader);
            if (showLoader == null) {
                // The code is errNoCache when no layer is loading and errLoading otherwise. Both
                // paths also start a refill through reportShowFailure.
                if (!this.maxLoading && !this.midLoading && !this.minLoading) {
                    reportShowFailure(this.errNoCache);
                    return false;
                }
                reportShowFailure(this.errLoading);
                return false;
            }
            // After a failed show, selectShowLoader picks again. The loop ends on the first
            // successful show, which refills the layers, or when selection returns null.
            while (showLoader != null) {
                LogPrinter.d("v2 outside sid show, sid:" + this.slotConfig.sessionId);
                if (showLoader.show(showActivity, container, scene, listener)) {
                    LogPrinter.d("v2 start load by show after , sid:" + this.slotConfig.sessionId);
                    this.sessionTracker.onLoad("saf");
                    loadSubLayers();
                    return true;
                }
                showLoader = selectShowLoader();
            }
            // Every layer picked failed to show, so the failure is reported, a refill starts and
            // the listener is dropped.
            reportShowFailure(this.errNoReadyLoader);
            this.interactionListener = null;
            LogPrinter.e("showFailed for SerialSlotId(%s), because no ready loader found", this.slotConfig.sessionId);
            return false;
        }
    }

    @Override
    public boolean show(Activity showActivity, ViewGroup container, String scene, boolean isImmersive, FunAdInteractionListener listener) {
        return false;
    }

    @Override
    public void reportBiddingFail(String price, double ecpm) {
    }

    @Override
    public void reportBiddingWin() {
    }

    @Override
    public void recycleListener() {
        this.interactionListener = null;
        release();
    }

    @Override
    public FunSplashAd showSplash(Activity showActivity, ViewGroup container, String scene, FunAdInteractionListener listener) {
        return null;
    }

    /**
     * Schedules polling reloads of the mid layer after each attempt and, on success, restarts the
     * expiry timer.
     */
    public class MidLayerListener implements LayerListener {
        public MidLayerListener() {
        }

        @Override
        public void onLoadFailed() {
            LayeredAdLoader.this.midLoading = false;
            // Polling needs three things: the config flag, a mid layer that is not yet complete,
            // and fewer than 5 polls. Message 100 then reloads mid after pollingTimeout ms.
            if (LayeredAdLoader.this.slotConfig.polling && !LayeredAdLoader.this.midLayer.isComplete() && LayeredAdLoader.this.pollCount < 5) {
                Message msg = LayeredAdLoader.this.handler.obtainMessage(100);
                LayeredAdLoader.this.handler.sendMessageDelayed(msg, LayeredAdLoader.this.slotConfig.pollingTimeout);
            }
        }

        @Override
        public void onLoaded(double price) {
            LayeredAdLoader.this.midLoading = false;
            LogPrinter.d("v2 midLayer loaded，need polling:" + LayeredAdLoader.this.slotConfig.polling);
            LogPrinter.d("v2 midLayer loaded，ecpm:" + price);
            if (LayeredAdLoader.this.slotConfig.polling && !LayeredAdLoader.this.midLayer.isComplete() && LayeredAdLoader.this.pollCount < 5) {
                Message msg = LayeredAdLoader.this.handler.obtainMessage(100);
                LayeredAdLoader.this.handler.sendMessageDelayed(msg, LayeredAdLoader.this.slotConfig.pollingTimeout);
            }
            // Removing any pending 101 first means only one expiry timer runs, counted from the
            // latest successful load.
            if (LayeredAdLoader.this.handler.hasMessages(101)) {
                LayeredAdLoader.this.handler.removeMessages(101);
            }
            Message msg = LayeredAdLoader.this.handler.obtainMessage(101);
            LayeredAdLoader.this.handler.sendMessageDelayed(msg, LayeredAdLoader.this.timeoutMillis);
        }
    }

    /**
     * Answers the pending load and restarts the expiry timer; a min success does not start any
     * other layer.
     */
    public class MinLayerListener implements LayerListener {
        public MinLayerListener() {
        }

        @Override
        public void onLoadFailed() {
            LayeredAdLoader.this.minLoading = false;
            LogPrinter.d("v2 minLayer load err");
            LayeredAdLoader.this.answerLoad();
        }

        @Override
        public void onLoaded(double price) {
            LayeredAdLoader.this.minLoading = false;
            LogPrinter.d("v2 minLayer loaded:" + price);
            LayeredAdLoader.this.answerLoad();
            if (LayeredAdLoader.this.handler.hasMessages(101)) {
                LayeredAdLoader.this.handler.removeMessages(101);
            }
            Message msg = LayeredAdLoader.this.handler.obtainMessage(101);
            LayeredAdLoader.this.handler.sendMessageDelayed(msg, LayeredAdLoader.this.timeoutMillis);
        }
    }

    /**
     * Chains the mid layer behind max: a successful max load passes its price to the mid layer as
     * the floor.
     */
    public class MaxLayerListener implements LayerListener {
        public MaxLayerListener() {
        }

        @Override
        public void onLoadFailed() {
            LayeredAdLoader.this.maxLoading = false;
            LogPrinter.d("v2 maxLayer load err");
            LayeredAdLoader.this.answerLoad();
        }

        @Override
        public void onLoaded(double price) {
            LayeredAdLoader.this.maxLoading = false;
            LogPrinter.d("v2 maxLayer loaded:" + price);
            LayeredAdLoader.this.answerLoad();
            // With no activity, or after release, the mid layer is not started, although
            // answerLoad has already run.
            if (LayeredAdLoader.this.destroyed || LayeredAdLoader.this.activity == null) {
                return;
            }
            LayeredAdLoader.this.midLayer.load(LayeredAdLoader.this.activity, LayeredAdLoader.this.slot, price, LayeredAdLoader.this.slotConfig.version);
            if (LayeredAdLoader.this.handler.hasMessages(101)) {
                LayeredAdLoader.this.handler.removeMessages(101);
            }
            Message msg = LayeredAdLoader.this.handler.obtainMessage(101);
            LayeredAdLoader.this.handler.sendMessageDelayed(msg, LayeredAdLoader.this.timeoutMillis);
        }
    }

    /**
     * Permanently stops this loader. Handler messages are ignored from now on, and the lifecycle
     * callbacks are removed.
     */
    public synchronized void release() {
        this.destroyed = true;
        if (this.handler.hasMessages(100)) {
            this.handler.removeMessages(100);
        }
        if (this.handler.hasMessages(101)) {
            this.handler.removeMessages(101);
        }
        // lifecycleCallbacks is set to null after unregistering, so this happens at most once.
        if (!(this.activity == null || this.lifecycleCallbacks == null)) {
            this.activity.getApplication().unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
            this.activity = null;
            this.lifecycleCallbacks = null;
        }
    }

    /** Tells the load's listener, once, that an ad is ready, or that max and min both failed. */
    private void answerLoad() {
        // The listener is cleared before it is called, so each load gets a single answer. For
        // example, if nothing is ready and max fails while min is still flagged, this returns;
        // when min then fails, onError fires.
        FunAdLoadListener listener = this.loadListener;
        boolean ready = isReady();
        if (listener == null || (!ready && (this.maxLoading || this.minLoading))) {
            return;
        }
        this.loadListener = null;
        String sid = this.slot == null ? null : this.slot.getSid();
        if (ready) {
            listener.onAdLoaded(sid);
        } else {
            listener.onError(sid);
        }
    }

    /**
     * A negative max price is clamped to 0 before it becomes the mid layer's floor.
     */
    private void loadMidLayer() {
        if (this.activity != null) {
            double maxLayerPrice = this.maxLayer.getPrice();
            this.midLayer.load(this.activity, this.slot, maxLayerPrice < 0.0d ? 0.0d : maxLayerPrice, this.slotConfig.version);
        }
    }

    @Override
    public void subLoad() {
        if (this.slotConfig == null) {
            LogPrinter.d("subLoad slotNull");
            return;
        }
        LogPrinter.d("subLoad sid:%s", this.slotConfig.sessionId);
        if (SlotCache.getInstance().getSlot(this.slotConfig.sessionId) == null) {
            return;
        }
        this.slot = SlotCache.getInstance().getSlot(this.slotConfig.sessionId);
        this.activity = SlotCache.getInstance().getActivity(this.slotConfig.sessionId);
        if (this.activity == null) {
            return;
        }
        this.activity.getApplication().unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
        this.activity.getApplication().registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
        if (this.slot != null) {
            LogPrinter.d("v2 start load by config update , sid:" + this.slotConfig.sessionId);
            this.sessionTracker.onLoad("config update");
            this.maxLayer.load(this.activity, this.slot, 0.0d, this.slotConfig.version);
            this.minLayer.load(this.activity, this.slot, 0.0d, this.slotConfig.version);
        }
    }

    private Layer selectShowLoader() {
        // Picks the cached layer with the highest price, using -1 to mean no cache; ties go to
        // max, then mid, then min. For example, max 5.0, no mid and min 3.0 gives 5.0, so the max
        // layer is returned.
        double minPrice;
        double midPrice;
        double maxPrice;
        String platform = "";
        if (this.maxLayer.hasCache()) {
            maxPrice = this.maxLayer.getPrice();
        } else {
            maxPrice = -1.0d;
        }
        if (this.midLayer.hasCache()) {
            midPrice = this.midLayer.getPrice();
        } else {
            midPrice = -1.0d;
        }
        if (this.minLayer.hasCache()) {
            minPrice = this.minLayer.getPrice();
        } else {
            minPrice = -1.0d;
        }
        LogPrinter.d("v2 get maxLoader price：" + maxPrice);
        LogPrinter.d("v2 get midLoader price：" + midPrice);
        LogPrinter.d("v2 get minLoader price：" + minPrice);
        if (maxPrice == -1.0d && midPrice == -1.0d && minPrice == -1.0d) {
            return null;
        }
        double price = Math.max(maxPrice, Math.max(midPrice, minPrice));
        // platform comes from the last statistic whose base price equals the winning price
        // exactly, and stays empty if none matches.
        for (CacheStatistic statistic : (List<CacheStatistic>) getCacheStatistics(this.slotConfig.sessionId)) {
            if (statistic.basePrice == price) {
                platform = statistic.adType.getPlatform();
            }
        }
        // Each call reports a loss to the two other layers, so show's retry loop reports again on
        // every new pick.
        if (price == maxPrice) {
            this.minLayer.reportLoss(platform, price);
            this.midLayer.reportLoss(platform, price);
            return this.maxLayer;
        } else if (price == midPrice) {
            this.maxLayer.reportLoss(platform, price);
            this.minLayer.reportLoss(platform, price);
            return this.midLayer;
        } else if (price == minPrice) {
            this.maxLayer.reportLoss(platform, price);
            this.midLayer.reportLoss(platform, price);
            return this.minLayer;
        } else {
            return null;
        }
    }

    private void loadSubLayers() {
        // Refilling needs an activity, so without one nothing is loaded.
        if (this.activity == null) {
            LogPrinter.d("supLoad act is null");
            return;
        }
        LogPrinter.d("v2 sub load mMaxLoading:" + this.maxLoading + "   maxPrice:" + this.maxLayer.getPrice());
        LogPrinter.d("v2 sub load mMidLoading:" + this.midLoading + "   midPrice:" + this.midLayer.getPrice());
        LogPrinter.d("v2 sub load mMinLoading:" + this.minLoading + "   minPrice:" + this.minLayer.getPrice());
        // With nothing cached anywhere, both ends are restarted from a floor of 0, as in load.
        if (!this.maxLayer.hasCache() && !this.midLayer.hasCache() && !this.minLayer.hasCache()) {
            LogPrinter.d("v2 no cache ad, load max and min layer");
            this.maxLayer.load(this.activity, this.slot, 0.0d, this.slotConfig.version);
            this.minLayer.load(this.activity, this.slot, 0.0d, this.slotConfig.version);
            return;
        }
        // Only max is reloaded when it has no cache or its cached price does not beat a nonzero
        // base price. A base of 10 with a cached price of 8 reloads max, while a base of 0 skips
        // the price test. Otherwise max holds a good ad, and the mid layer loads with that price
        // as its floor.
        if ((this.maxLayer.hasCache() && this.maxLayer.getBasePrice() != 0.0d && this.maxLayer.getPrice() <= this.maxLayer.getBasePrice()) || !this.maxLayer.hasCache()) {
            LogPrinter.d("v2 no max ad or max ad low price");
            this.maxLayer.load(this.activity, this.slot, 0.0d, this.slotConfig.version);
            return;
        }
        LogPrinter.d("v2 try load midLayer");
        double maxLayerPrice = this.maxLayer.getPrice();
        this.midLayer.load(this.activity, this.slot, maxLayerPrice < 0.0d ? 0.0d : maxLayerPrice, this.slotConfig.version);
    }

    /**
     * Sends the error to interactionListener, which show has already set to the caller's listener,
     * then starts a refill.
     */
    private void reportShowFailure(int errCode) {
        this.sessionTracker.onShowError(errCode);
        Map<String, String> errMap = new HashMap<>();
        errMap.put("err", String.valueOf(errCode));
        Flavors.CALL_BACK_AWARE.onAdError(this.interactionListener, this.slotConfig.sessionId, "", "", errMap);
        LogPrinter.d("v2 start load by show fail , sid:" + this.slotConfig.sessionId);
        this.sessionTracker.onLoad("shf");
        loadSubLayers();
    }

    /**
     * Collects statistics from loaders whose configured pid string equals pid. The break ends only
     * the inner loop, so each group yields at most one match. Any throwable stops the scan, and
     * whatever was gathered so far is returned.
     */
    public List getCacheStatisticsByPid(String pid) {
        LogPrinter.d("getCacheStatisticsByInner:" + pid);
        List<CacheStatistic> ret = new ArrayList<>();
        try {
            for (SlotConfig.PidGroup group : this.slotConfig.groups) {
                for (SlotConfig.PidItem pidItem : group.pids) {
                    LogPrinter.d("getCacheStatisticsByInner, pid:" + pidItem.pidInfo.pid);
                    if (pidItem.pidInfo.pid.equals(pid)) {
                        FunAdLoader ldr = this.loaders.get(pidItem.pidInfo);
                        if (ldr == null) {
                            continue;
                        }
                        ret.addAll(ldr.getCacheStatistics(pidItem.getPid()));
                        break;
                    }
                }
            }
        } catch (Throwable th) {
        }
        LogPrinter.d("getCacheStatisticsByInner, cache:" + ret);
        return ret;
    }
}
