/*
 * Adds Meishu-specific fields to ad reports. For any event it returns obp, rvn, rvnM and bid pairs
 * derived from the holder's ecpm, or null when the holder or its ad is missing.
 */
package com.milavia.module.meishu;

import android.util.Pair;

import com.milavia.ad.sdk.FunAdSdkInner;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.utils.AdReporter;
import com.milavia.ad.sdk.internal.api.utils.MD5Utils;

import java.util.ArrayList;
import java.util.List;

public class MeishuReporter extends AdReporter {

    public final boolean bidding;
    public final String pid;

    public MeishuReporter(Ssp.Pid pid) {
        super(pid.pid, pid.type, pid.ssp.type);
        // Copied from the pid and sent unchanged as the "bid" field.
        this.bidding = pid.isBidding;
        this.pid = pid.pid;
    }

    @Override
    public List onReport(Object ad, String event) {
        return onReport((MeishuAdHolder) ad, event);
    }

    public List onReport(MeishuAdHolder holder, String event) {
        if(holder == null || holder.getAd() == null) {
            return null;
        }

        List fields = new ArrayList();

        double ecpm = holder.getEcpm();
        // Revenue is ecpm divided by 100 and then by 1000.
        double rvn = ecpm / 100.0 / 1000.0;
        // Example: ecpm 100000 gives rvn 1.0 and rvn_m 1000000, which is sent as the MD5 of
        // "1000000". The int cast clamps values above Integer.MAX_VALUE.
        int rvn_m = (int) Math.floor(1000000 * rvn); // 收益扩大一百万倍后向下取整
        fields.add(Pair.create("obp", FunAdSdkInner.usedBiddingWithBasePrice()));
        fields.add(Pair.create("rvn", rvn));
        fields.add(Pair.create("rvnM", MD5Utils.getMD5String(String.valueOf(rvn_m))));
        fields.add(Pair.create("bid", this.bidding));

        return fields;
    }
}
