/*
 * Process-wide static map from pid string to factory. register and getFactory share the class
 * lock, and a second register for the same pid replaces the first.
 */
package com.milavia.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The factories of the pids a {@link LayeredAdLoader} may use, keyed by the pid string
 * (Ssp.Pid.pid). The library's caller registers one per pid before it builds the slot.
 */
public class LoaderRegistry {
    public static final Map<String, PidLoaderFactory> factories = new HashMap<>();

    public static synchronized void register(String pid, PidLoaderFactory factory) {
        factories.put(pid, factory);
    }

    public static synchronized PidLoaderFactory getFactory(String pid) {
        return factories.get(pid);
    }
}
