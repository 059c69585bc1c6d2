/*
 * Builds extra report fields for Sigmob ads: the wrapper's price divided by 1000 as rvn, the MD5
 * string of that value times a million as rvnM, and whether the pid bids. A null ad or null ad
 * object yields null rather than an empty list.
 */
package com.milavia.module.sig;

import android.util.Pair;

import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.utils.AdReporter;
import com.milavia.ad.sdk.internal.api.utils.MD5Utils;

import java.util.ArrayList;
import java.util.List;

public class SigAdReporter extends AdReporter<SigAdWrapper> {

    /**
     * Copied from the pid at construction and reported unchanged with every event.
     */
    public final boolean biding;

    public SigAdReporter(Ssp.Pid pid) {
        super(pid.pid, pid.type, pid.ssp.type);
        biding = pid.isBidding;
    }

    @Override
    public List<Pair<String, ?>> onReport(SigAdWrapper ad, String event) {
        if (ad == null || ad.getAdObject() == null) return null;
        List<Pair<String, ?>> items = new ArrayList<>();

        double price = ad.computePrice();
        // With a price of 1000, rvn is 1.0 and rvnM is 1000000. The floor means float error can
        // lower rvnM by one.
        price = price / 1000;
        int rvnM = (int) Math.floor(price * 1000000);

        items.add(Pair.create("rvn", price));
        // Only the hashed decimal string of rvnM is sent, for example the MD5 of "1000000".
        items.add(Pair.create("rvnM", MD5Utils.getMD5String(String.valueOf(rvnM))));
        items.add(Pair.create("bid", biding));
        return items;
    }
}
