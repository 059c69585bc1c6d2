/*
 * Keeps one shared, synchronized map from string keys to ReportCallback objects, reached through
 * the static instance.
 */
package com.milavia.module.ta;

import java.util.HashMap;
import java.util.Map;

public class AdCache {

    public static final AdCache instance = new AdCache();

    public final Map entries = new HashMap<>();

    public static AdCache getInstance() {
        return instance;
    }

    /**
     * The first callback stored under a key wins; later puts with that key are ignored until
     * remove runs.
     */
    public synchronized void put(String key, ReportCallback callback) {
        if (!entries.containsKey(key)) {
            entries.put(key, callback);
        }
    }

    public synchronized ReportCallback get(String key) {
        if (entries.containsKey(key)) {
            return (ReportCallback) entries.get(key);
        }
        return null;
    }

    public synchronized void remove(String key) {
        entries.remove(key);
    }
}
