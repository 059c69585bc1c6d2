/*
 * Loads a group of pid loaders for a slot and exposes the best price they hold. load starts every
 * loader not yet ready under one shared listener and countdown, flags the owner as loading, and
 * reports to the LayerListener when the last one answers. Prices are read from the loaders' cache
 * statistics through priceOf at each call, never stored. show reports a win for the loader it
 * shows; reportLoss tells ready loaders they lost.
 */
package com.milavia.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.milavia.ad.sdk.CacheStatistic;
import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.FunAdLoadListener;
import com.milavia.ad.sdk.FunAdLoader;
import com.milavia.ad.sdk.FunAdSlot;

import java.util.List;

/**
 * The top (index 0) or bottom group of a slot. A load reports once, when all its loaders have
 * answered: onLoaded with the best cached price, else onLoadFailed.
 */
public class PriceLayer implements Layer {
    /**
     * Shared with the slot's other layer: load sets its maxLoading or minLoading flag by index,
     * and reportLoss checks its maxLayer.
     */
    public final LayeredAdLoader owner;
    public final String sid;
    public final double basePrice;
    public final List<FunAdLoader> loaders;
    public final int index;
    public final LayerListener listener;

    public PriceLayer(LayeredAdLoader owner, String sid, double basePrice, List<FunAdLoader> loaders, int index, LayerListener listener) {
        this.owner = owner;
        this.sid = sid;
        this.basePrice = basePrice;
        this.loaders = loaders;
        this.index = index;
        this.listener = listener;
    }

    /**
     * The price of the best ad ldr holds, -1 when it holds none ready.
     */
    public static double priceOf(FunAdLoader ldr, String sid) {
        // -1 ranks a loader that is not ready, or ready without statistics, below any real ad;
        // statistics priced 2.5 and 4.0 give 4.0.
        double price = -1.0d;
        if (ldr != null && ldr.isReady()) {
            for (CacheStatistic statistic : ldr.getCacheStatistics(sid)) {
                price = Math.max(price, statistic.basePrice);
            }
        }
        return price;
    }

    @Override
    public void load(Context context, FunAdSlot slot, double floorPrice, int configVersion) {
        // An array so the anonymous listener can decrement it. All loaders are counted before any
        // load starts, so a loader answering at once cannot bring the count to zero early.
        final int[] pending = {0};
        for (FunAdLoader ldr : this.loaders) {
            if (!ldr.isReady()) {
                pending[0]++;
            }
        }
        // All loaders already hold an ad: no flag is set and the listener hears nothing.
        if (pending[0] == 0) {
            return;
        }
        if (this.index == 0) {
            this.owner.maxLoading = true;
        } else {
            this.owner.minLoading = true;
        }
        FunAdLoadListener answer = new FunAdLoadListener() {
            public void onAdLoaded(String sid) {
                onAnswer();
            }

            public void onError(String sid) {
                onAnswer();
            }

            private void onAnswer() {
                // Only the answer that brings the count to 0 reports: a loader reloaded while
                // loading answers twice to the newest listener.
                if (--pending[0] != 0) {
                    return;
                }
                // The result covers all loaders, not only those that answered: A ready at 3.0, B
                // and C loading; B fails, C loads at 5.0 gives onLoaded(5.0), and if C fails too,
                // A still gives onLoaded(3.0).
                if (hasCache()) {
                    listener.onLoaded(getPrice());
                } else {
                    listener.onLoadFailed();
                }
            }
        };
        for (FunAdLoader ldr : this.loaders) {
            if (!ldr.isReady()) {
                ldr.load(context, slot, answer);
            }
        }
    }

    @Override
    public boolean hasCache() {
        // A price of 0.0 counts as a cache; the -1 of no ready ad does not.
        return getPrice() >= 0.0d;
    }

    @Override
    public double getPrice() {
        double price = -1.0d;
        for (FunAdLoader ldr : this.loaders) {
            price = Math.max(price, priceOf(ldr, this.sid));
        }
        return price;
    }

    @Override
    public double getBasePrice() {
        return this.basePrice;
    }

    @Override
    public boolean show(Activity activity, ViewGroup container, String scene, FunAdInteractionListener listener) {
        FunAdLoader best = null;
        for (FunAdLoader ldr : this.loaders) {
            // Strict greater-than keeps the earlier loader on a tie.
            if (ldr.isReady() && (best == null || priceOf(ldr, this.sid) > priceOf(best, this.sid))) {
                best = ldr;
            }
        }
        // No ready loader: no win is reported and nothing is shown.
        if (best == null) {
            return false;
        }
        // The shown loader's ad won: its SDK hears so, with the ad's price, before the show.
        best.reportBiddingWin();
        return best.show(activity, container, scene, listener);
    }

    @Override
    public void reportLoss(String platform, double winPrice) {
        // A one-group slot's bottom layer (index 0) holds the top layer's loaders, whose best is shown.
        if (this.index != 0 || this == this.owner.maxLayer) {
            reportLoss(this.loaders, platform, winPrice);
        }
    }

    /** Tells the ready ones of loaders that an ad of platform, priced winPrice, was shown instead. */
    public static void reportLoss(List<FunAdLoader> loaders, String platform, double winPrice) {
        for (FunAdLoader ldr : loaders) {
            if (ldr.isReady()) {
                ldr.reportBiddingFail(platform, winPrice);
            }
        }
    }

    @Override
    public boolean isComplete() {
        return hasCache();
    }

    @Override
    public String toString() {
        return "PriceLayer{index=" + this.index + ", basePrice=" + this.basePrice + ", price=" + getPrice() + "}";
    }
}
