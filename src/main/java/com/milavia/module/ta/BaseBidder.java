/*
 * Base for bidders that send one bid request at a time and fire tracking URLs. requestBid guards
 * load with the started flag, and subclasses call reset once a response arrives so the next bid
 * can start. Win notices and click reports fill placeholders in the given URLs, then send them as
 * background GET requests on the shared executor.
 */
package com.milavia.module.ta;

import com.milavia.ad.sdk.internal.api.http.GetRequest;

import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class BaseBidder implements Bidder {
    public boolean started;
    public ThreadPoolExecutor executor = ThreadPools.getExecutor();

    public void reset() {
        started = false;
    }

    public abstract void load(AdRequest scene, LoadCallback listener);

    @Override
    public synchronized boolean requestBid(AdRequest scene, LoadCallback callback) {
        // A second call while a load is in flight is refused with false. Nothing queues it, so the
        // caller must retry after reset.
        if (started) {
            return false;
        }
        started = true;

        this.load(scene, callback);
        return true;
    }

    @Override
    public void reportPrice(String winNoticeUrl, double price) {
        // Only the "%%PRICE%%" placeholder is filled, with Java's double text form. For example,
        // 1.5 becomes "1.5" and 2.0 becomes "2.0".
        fetchUrl(winNoticeUrl.replace("%%PRICE%%", String.valueOf(price)));
    }

    @Override
    public void reportTouch(String clickUrl, long w, long h, float downX, float downY, float upX, float upY, double price) {
        // Both time placeholders come from one clock reading, so they agree. For example, 12345 ms
        // gives __MS_EVENT_MSEC__ = 12345 and __MS_EVENT_SEC__ = 12.
        long currentTimeMillis = System.currentTimeMillis();
        String url = clickUrl.replace("__DOWN_X__", String.valueOf(downX))
                .replace("__DOWN_Y__", String.valueOf(downY))
                .replace("__UP_X__", String.valueOf(upX))
                .replace("__UP_Y__", String.valueOf(upY))
                .replace("__MS_EVENT_MSEC__", String.valueOf(currentTimeMillis))
                .replace("__MS_EVENT_SEC__", String.valueOf(currentTimeMillis / 1000));
        fetchUrl(url);
    }

    public final void fetchUrl(String url) {
        // The request runs off the caller's thread, and an IOException is only printed. If the
        // pool's threads and queue are all busy, execute throws RejectedExecutionException back to
        // the caller.
        executor.execute(() -> {
            try {
                new GetRequest(url).perform();
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }
}
