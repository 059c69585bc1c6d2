/*
 * A bid started by requestBid answers through its LoadCallback. reportPrice and reportTouch then
 * send win and click notices to the given URLs.
 */
package com.milavia.module.ta;

/**
 * Contract for one bidder: start a bid, then report the win price and clicks.
 */
public interface Bidder {

    boolean requestBid(AdRequest scene, LoadCallback listener);

    void reportPrice(String winNoticeUrl, double price);

    void reportTouch(String clickUrl, long w, long h, float downX, float downY, float upX, float upY, double price);
}
