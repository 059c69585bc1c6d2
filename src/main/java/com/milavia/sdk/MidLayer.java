/*
 * Middle tier of a layered slot over a list of LoaderGroups. load starts each unready loader whose
 * cache statistic maps to a LayerListener, and marks the owner as loading. Price, cache and show
 * look at each group's ready loader and compare PriceLayer.priceOf values under this layer's sid.
 * reportLoss fans out to every group's loaders.
 */
package com.milavia.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.FunAdLoadListener;
import com.milavia.ad.sdk.FunAdLoader;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.ReadyCacheStatistic;

import java.util.List;
import java.util.Map;

/**
 * The groups between a slot's top and bottom. A load loads every loader that holds no ready ad
 * and reports each answer to the listener of that loader's pid; the layer is complete once every
 * loader holds one.
 */
public class MidLayer implements Layer {
    public final LayeredAdLoader owner;
    /**
     * The slot id passed to getCacheStatistic and priceOf, so statistics and prices are read for
     * this slot.
     */
    public final String sid;
    public final List<LoaderGroup> groups;
    /**
     * Keyed by the pid string from ReadyCacheStatistic.pid. A loader whose pid has no entry is
     * never loaded by this layer.
     */
    public final Map<String, ? extends LayerListener> listeners;

    public MidLayer(LayeredAdLoader owner, String sid, List<LoaderGroup> groups, Map<String, ? extends LayerListener> listeners) {
        this.owner = owner;
        this.sid = sid;
        this.groups = groups;
        this.listeners = listeners;
    }

    @Override
    public void load(Context context, FunAdSlot slot, double floorPrice, int configVersion) {
        for (LoaderGroup group : this.groups) {
            for (final FunAdLoader ldr : group.loaders) {
                if (ldr.isReady()) {
                    continue;
                }
                // A loader with no statistic for this sid, or whose pid has no listener, is
                // skipped and stays unready, so isComplete keeps returning false.
                ReadyCacheStatistic statistic = ldr.getCacheStatistic(this.sid);
                final LayerListener listener = statistic == null ? null : this.listeners.get(statistic.pid);
                if (listener == null) {
                    continue;
                }
                // Set on the owner before each load starts; this class never sets it back to
                // false.
                this.owner.midLoading = true;
                ldr.load(context, slot, new FunAdLoadListener() {
                    public void onAdLoaded(String sid) {
                        // The price is read after the load finishes, so the listener gets the new
                        // ad's price for this sid.
                        listener.onLoaded(PriceLayer.priceOf(ldr, MidLayer.this.sid));
                    }

                    public void onError(String sid) {
                        listener.onLoadFailed();
                    }
                });
            }
        }
    }

    @Override
    public boolean hasCache() {
        for (LoaderGroup group : this.groups) {
            if (group.hasReadyLoader()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public double getPrice() {
        double price = -1.0d;
        for (LoaderGroup group : this.groups) {
            // The maximum starts at -1, so a layer with no groups reports -1. A group with no
            // ready loader passes null to priceOf.
            price = Math.max(price, PriceLayer.priceOf(group.getReadyLoader(), this.sid));
        }
        return price;
    }

    @Override
    public double getBasePrice() {
        return this.groups.isEmpty() ? 0.0d : this.groups.get(0).getPrice();
    }

    @Override
    public boolean show(Activity activity, ViewGroup container, String scene, FunAdInteractionListener listener) {
        FunAdLoader best = null;
        for (LoaderGroup group : this.groups) {
            FunAdLoader ldr = group.getReadyLoader();
            // Only a strictly greater price replaces the current best, so on a tie the earlier
            // group wins. Group prices 5, 8, 8 pick the second group.
            if (ldr != null && (best == null || PriceLayer.priceOf(ldr, this.sid) > PriceLayer.priceOf(best, this.sid))) {
                best = ldr;
            }
        }
        if (best == null) {
            return false;
        }
        // The shown loader's ad won: its SDK hears so, with the ad's price, before the show.
        best.reportBiddingWin();
        return best.show(activity, container, scene, listener);
    }

    @Override
    public void reportLoss(String platform, double winPrice) {
        for (LoaderGroup group : this.groups) {
            // Each group passes its whole loader list, not just its ready loader.
            PriceLayer.reportLoss(group.loaders, platform, winPrice);
        }
    }

    @Override
    public boolean isComplete() {
        // With no groups or no loaders the loops find nothing, so the layer counts as complete.
        for (LoaderGroup group : this.groups) {
            for (FunAdLoader ldr : group.loaders) {
                if (!ldr.isReady()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public String toString() {
        return "MidLayer{groups=" + this.groups.size() + ", price=" + getPrice() + "}";
    }
}
