/*
 * Pairs a CSJ SDK ad with the tid of the load that returned it. Loaders set the tid right after
 * wrapping the ad and read it back on every show, click and close report.
 */
package com.milavia.module.csj;

/**
 * A CSJ ad of SDK type A, with the tid of the load that brought it.
 */
public class BaseCsjAd<A> {
    public final A ad;
    public String tid;

    public BaseCsjAd(A ad) {
        this.ad = ad;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTid() {
        return tid;
    }

    public A getAd() {
        return ad;
    }

    /**
     * Releases the SDK ad; ads that hold nothing to release keep this empty body.
     */
    public void destroy() {
    }
}
