package com.milavia.ad.sdk;

/**
 * How many ads of a pid are ready to show.
 */
public class ReadyCacheStatistic {
    public final String pid;
    public final int readyCount;

    public ReadyCacheStatistic(String pid, int readyCount) {
        this.pid = pid;
        this.readyCount = readyCount;
    }
}
