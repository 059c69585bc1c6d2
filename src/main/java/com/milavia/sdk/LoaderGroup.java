/*
 * Holds the loaders of one middle config group together with the group's price, which is the base
 * price of its last loader. The mid layer can ask it for the first non-null ready loader in list
 * order. Reads of the price and scans of the list are synchronized.
 */
package com.milavia.sdk;

import com.milavia.ad.sdk.FunAdLoader;

import java.util.ArrayList;
import java.util.List;

public class LoaderGroup {
    public double price;

    public List<FunAdLoader> loaders = new ArrayList<>();

    public synchronized double getPrice() {
        return this.price;
    }

    public synchronized boolean hasReadyLoader() {
        for (FunAdLoader ldr : this.loaders) {
            if (ldr == null) {
                continue;
            } else if (ldr.isReady()) {
                return true;
            }
        }
        return false;
    }

    public synchronized FunAdLoader getReadyLoader() {
        for (FunAdLoader ldr : this.loaders) {
            if (ldr == null) {
                continue;
            } else if (ldr.isReady()) {
                return ldr;
            }
        }
        return null;
    }

}
