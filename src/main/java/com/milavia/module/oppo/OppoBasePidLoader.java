/*
 * Shared base for OPPO loaders. loadInternal reports load start and hands off to the subclass's
 * loadWithActivity only when the context is an Activity; otherwise it reports error 0 "NoA". It
 * supplies an OppoBiddingReporter and bridges bidding between the mediation layer and the SDK's
 * IBidding, converting prices by a factor of 100 in each direction.
 */
package com.milavia.module.oppo;

import android.app.Activity;
import android.content.Context;

import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.ReporterPidLoader;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.utils.AdReporter;
import com.heytap.msp.mobad.api.ad.IBidding;

public abstract class OppoBasePidLoader extends ReporterPidLoader {
    public OppoBasePidLoader(FunAdType type, Ssp.Pid pid, boolean isNeedReport) {
        super(type, pid, isNeedReport);
    }

    @Override
    public AdReporter createAdReporter() {
        return new OppoBiddingReporter(mPid);
    }

    @Override
    public void loadInternal(Context context, FunAdSlot sspSlot) {
        onLoadStart(sspSlot);
        // A non-Activity context, such as an application context, fails at once without contacting
        // the SDK.
        if (context instanceof Activity) {
            loadWithActivity((Activity) context, sspSlot);
        } else {
            onError(0, "NoA");
        }
    }

    public abstract void loadWithActivity(Activity activity, FunAdSlot sspSlot);

    /**
     * 竞价结果上报
     *
     * @param ad          媒体内部广告对象
     * @param adPlatform  竞价失败时，胜利方的渠道
     * @param adPrice     竞价失败时，胜利方的价格
     * @param secondPrice 竞价成功时，次价价格
     * @param isWin       竞价结果：成功或失败
     * @param loseReason  竞价失败时，输的原因
     */
    @Override
    public void setAdBiddingResult(final Object ad, final String adPlatform, final double adPrice, final double secondPrice, final boolean isWin, final int loseReason) {
        setAdBiddingResult((IBidding) ad, adPlatform, adPrice, secondPrice, isWin, loseReason);
    }

    // 设置竞价结果
    public void setAdBiddingResult(IBidding ad, final String adPlatform, double adPrice, double secondPrice, boolean isWin, int loseReason) {
        // Prices are scaled by 100 and later truncated to int for the SDK; for example 1.239
        // becomes 123.9 and then 123.
        adPrice *= 100;
        secondPrice *= 100;

        if (isWin) {
            // On a win only the second price is sent; on a loss the SDK gets the mapped reason,
            // the winner's channel and the winner's price.
            ad.notifyRankWin((int) secondPrice);
        } else { // 设置竞价失败
            int bidLossReason = toBidLossReason(loseReason);
            ad.notifyRankLoss(bidLossReason, adPlatform, (int) adPrice);
        }
    }

    @Override
    public double getAdBiddingPrices(final Object ad) {
        return getAdBiddingPrices((IBidding) ad);
    }

    public double getAdBiddingPrices(final IBidding ad) {
        // This is the inverse of the scaling above: an SDK eCPM of 250 gives 2.5.
        return ad.getECPM() / 100.;
    }

    // 将竞价失败原因转换为平台的失败原因码
    public static int toBidLossReason(int errorType) {
        // An input of 3 or LOSS_REASON_PRICE maps to 3, and every other value maps to 1.
        switch (errorType) {
            case 3:
            case LOSS_REASON_PRICE:
                return 3;
        }
        return 1;
    }
}
