/*
 * Builds the extra report fields for an OPPO ad: whether a base price was used, revenue rvn, an
 * MD5 digest of rvn scaled by a million, and whether the ad counts as bid. A null bidding object
 * yields null instead of a list.
 */
package com.milavia.module.oppo;

import android.util.Pair;

import com.milavia.ad.sdk.FunAdSdkInner;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.utils.AdReporter;
import com.milavia.ad.sdk.internal.api.utils.MD5Utils;
import com.heytap.msp.mobad.api.ad.IBidding;

import java.util.ArrayList;
import java.util.List;

public class OppoBiddingReporter extends AdReporter {

    public final boolean isBidding;
    public final String adPid;

    public OppoBiddingReporter(Ssp.Pid pid) {
        super(pid.pid, pid.type, pid.ssp.type);
        this.isBidding = pid.isBidding;
        this.adPid = pid.pid;
    }

    @Override
    public List<Pair<String, Object>> onReport(Object biddingObj, String event) {
        return onReport((IBidding) biddingObj, event) ;
    }

    // 组装上报数据
    public List<Pair<String, Object>> onReport(IBidding bidding, String event) {
        if (bidding == null) {
            return null;
        }
        List<Pair<String, Object>> list = new ArrayList<>();

        // The eCPM is divided by 100 and then by 1000; for example 50000 gives 500 and then 0.5.
        double rvn = bidding.getECPM() / 100.0 / 1000.0;
        boolean bid = isBidding || (FunAdSdkInner.usedBiddingWithBasePrice() && rvn > 0); // 如果是竞价策略且报了底价，则认为竞价成功
        if (!bid) {
            // When the ad does not count as bid, the configured ARPU for this placement replaces
            // the eCPM-derived value.
            rvn = FunAdSdkInner.getARPU(adPid);
        }
        // For example, an rvn of 0.5 becomes 500000 before it is hashed.
        int rvnM = (int) Math.floor(1000 * 1000 * rvn);

        list.add(Pair.create("obp", FunAdSdkInner.usedBiddingWithBasePrice()));    // 是否使用了底价
        list.add(Pair.create("rvn", rvn));
        list.add(Pair.create("rvnM", MD5Utils.getMD5String(String.valueOf(rvnM))));    // rvn 扩大一百万倍后向下取整，再取 MD5
        list.add(Pair.create("bid", bid));    // 广告平台是否与SDK竞价

        return list;
    }
}
