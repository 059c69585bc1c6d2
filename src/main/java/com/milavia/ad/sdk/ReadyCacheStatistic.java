package com.milavia.ad.sdk;

/**
 * The pid a loader serves, which a slot's layers look up its listener by.
 */
public class ReadyCacheStatistic {
    public final String pid;

    public ReadyCacheStatistic(String pid) {
        this.pid = pid;
    }
}
