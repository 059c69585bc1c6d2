/*
 * Maps an interstitial's token to the loader and event that showed it, so the dialog can drop the
 * pair by token on close. Every access locks on the shared map, so threads may register, find and
 * unregister concurrently.
 */
package com.milavia.module.ta;

import java.util.HashMap;
import java.util.Map;

public abstract class EventRegistry {

    public static final Map<Long, Entry> entries = new HashMap<>();

    public static void register(long token, AbstractTaLoader loader, InterstitialEvent event) {
        synchronized (entries) {
            // A repeated token replaces the earlier entry without notice.
            entries.put(token, new Entry(loader, event));
        }
    }

    public static void unregister(long token) {
        synchronized (entries) {
            entries.remove(token);
        }
    }

    public static Entry find(long token) {
        synchronized (entries) {
            // Returns null for an unknown or already unregistered token.
            return entries.get(token);
        }
    }

    public static class Entry {
        public final AbstractTaLoader loader;

        public final InterstitialEvent event;

        public Entry(AbstractTaLoader loader, InterstitialEvent event) {
            this.loader = loader;
            this.event = event;
        }
    }
}
