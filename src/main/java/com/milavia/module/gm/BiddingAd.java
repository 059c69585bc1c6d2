/*
 * Holds one GM mediation ad taking part in bidding and answers price and source questions from the
 * eCPM info the subclass supplies. When that info is absent, prices fall back to a stored value
 * and identity fields fall back to null. collectBiddingPrices stores the mediation manager that
 * getAdnAds reads, so it must run first; before it runs, getAdnAds throws NullPointerException.
 * Subclasses supply the info through getEcpmInfo and report the auction outcome through
 * sendResult.
 */
package com.milavia.module.gm;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A GM ad in the bidding: the SDK ad with what the mediation reports of the network ad behind it.
 * eCPMs are in the SDK's scale (100 times the bidding price); without an eCPM info the fallback, set
 * by the subclass from the bidding prices, stands for both.
 */
public abstract class BiddingAd {
    public final Object ad;
    /**
     * Stands in for both getEcpm and getCoefficientEcpm when there is no info, and getPrice always
     * returns it whether or not info exists.
     */
    public double ecpmFallback;
    // Kept when the prices are collected; its network ads are what the rippers read.
    public MediationBaseManager mediationManager;
    // The request id (tid) of the load that brought the ad.
    public String priceDetail;

    public BiddingAd(Object ad) {
        this.ad = ad;
    }

    public abstract MediationAdEcpmInfo getEcpmInfo();

    public abstract void sendResult(boolean isWin, String reason, String adnName, double winPrice, double secondPrice);

    public Object getAd() {
        return ad;
    }

    public void setEcpmFallback(double ecpmFallback) {
        this.ecpmFallback = ecpmFallback;
    }

    public void setPriceDetail(String priceDetail) {
        this.priceDetail = priceDetail;
    }

    public String getPriceDetail() {
        return priceDetail;
    }

    /**
     * The eCPMs of the networks that bid for this ad, in the mediation's order.
     */
    public List<Double> collectBiddingPrices(Object manager) {
        // The manager is stored before any price is read, so getAdnAds works afterwards even when
        // the price list comes back empty. An object that is not a MediationBaseManager throws
        // ClassCastException here.
        mediationManager = (MediationBaseManager) manager;
        List<Double> prices = new ArrayList<>();
        for (MediationAdEcpmInfo info : mediationManager.getMultiBiddingEcpm()) {
            prices.add(info.getEcpm());
        }
        return prices;
    }

    /**
     * The networks' own ad objects behind this ad.
     */
    public List getAdnAds() {
        return mediationManager.getAdnAds();
    }

    public double getEcpm() {
        MediationAdEcpmInfo info = getEcpmInfo();
        return info == null ? ecpmFallback : info.getEcpm();
    }

    public double getCoefficientEcpm() {
        // With no info and a fallback of 1500, getEcpm and getCoefficientEcpm both give 1500. With
        // info present, they may differ.
        MediationAdEcpmInfo info = getEcpmInfo();
        return info == null ? ecpmFallback : info.getCoefficientEcpm();
    }

    public double getPrice() {
        return ecpmFallback;
    }

    public String getSdkName() {
        // The identity getters below give null rather than any fallback when there is no eCPM
        // info.
        MediationAdEcpmInfo info = getEcpmInfo();
        return info == null ? null : info.getSdkName();
    }

    public String getSlotId() {
        MediationAdEcpmInfo info = getEcpmInfo();
        return info == null ? null : info.getSlotId();
    }

    public String getRequestId() {
        MediationAdEcpmInfo info = getEcpmInfo();
        return info == null ? null : info.getRequestId();
    }

    public Object getBiddingType() {
        MediationAdEcpmInfo info = getEcpmInfo();
        return info == null ? null : info.getBiddingType();
    }

    public String getSubRitType() {
        MediationAdEcpmInfo info = getEcpmInfo();
        return info == null ? null : info.getSubRitType();
    }

    public String getExtraId() {
        MediationAdEcpmInfo info = getEcpmInfo();
        return info == null ? null : info.getExtraId();
    }
}
