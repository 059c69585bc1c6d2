/*
 * Holds two bounded thread pools, of which getExecutor hands out only the primary one. Each pool
 * keeps no core threads, so work is queued first, up to 10 tasks. A second thread, up to 4 in
 * total, starts only when that queue is full, and further tasks are rejected. With zero
 * keep-alive, extra threads exit as soon as they are idle.
 */
package com.milavia.module.ta;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ThreadPools {
    public static final ThreadPoolExecutor primaryPool;
    public static final ThreadPoolExecutor secondaryPool;

    static {
        primaryPool = new ThreadPoolExecutor(0, 4, 0L,
                TimeUnit.MILLISECONDS, new LinkedBlockingDeque<>(10));

        secondaryPool = new ThreadPoolExecutor(0, 4, 0L,
                TimeUnit.MILLISECONDS, new LinkedBlockingDeque<>(10));
    }

    public static ThreadPoolExecutor getExecutor() {
        return primaryPool;
    }
}
