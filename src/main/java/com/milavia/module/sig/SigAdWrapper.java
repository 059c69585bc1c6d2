/*
 * Pairs a Sigmob ad object with a cached price. Subclasses compute the price from the ad, and in
 * the subclasses shown a nonzero price set through setPrice is returned instead. getAd and
 * getAdObject return the same object.
 */
package com.milavia.module.sig;

public abstract class SigAdWrapper {
    public final Object adObject;
    public double price;

    public void setPrice(double price) {
        this.price = price;
    }

    public SigAdWrapper(Object adObject) {
        this.adObject = adObject;
    }

    public Object getAdObject() {
        return adObject;
    }

    public Object getAd() {
        return adObject;
    }

    public abstract double computePrice();
}
