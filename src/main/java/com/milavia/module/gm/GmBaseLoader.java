/*
 * Base class for loaders that request ads through the TTAdSdk mediation layer. loadInternal stamps
 * each request with an id, reports the start, creates the TTAdNative in adNative if it is missing,
 * and then hands off to the subclass's loadAd. Helpers merge the forbidden-platform sets for slot
 * builders and turn load errors into compact codes. They also convert BiddingAd eCPM values to
 * prices by dividing by 100 and back by multiplying, and map bidding winners and advertisers into
 * the strings sent with win or loss results. buildErrorJson packs per-network load errors into an
 * encrypted JSON string, and timeoutHandler reports timeouts on the main thread for a given
 * request id.
 */
package com.milavia.module.gm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdLoadInfo;
import com.milavia.ad.sdk.FunAdSdkInner;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.ReporterPidLoader;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.utils.AdReporter;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.milavia.sdk.AesCrypto;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class GmBaseLoader extends ReporterPidLoader {

    /**
     * Created by the first load from the TTAdSdk ad manager and reused by later loads until
     * destroy clears it.
     */
    public TTAdNative adNative;

    public GmBaseLoader(FunAdType adType, Ssp.Pid pid) {
        this(adType, pid, false);
    }

    public GmBaseLoader(FunAdType adType, Ssp.Pid pid, boolean adTypeBanner) {
        this(adType, pid, adTypeBanner, false);
    }

    public GmBaseLoader(FunAdType adType, Ssp.Pid pid, boolean adTypeBanner, boolean adTypeDrawFull) {
        // The flags go to ReporterPidLoader unchanged together with a fixed true; the shorter
        // constructors pass false for each flag they omit.
        super(adType, pid, true, adTypeBanner, adTypeDrawFull);
    }


    /**
     * 加载GM广告
     */
    @Override
    public void loadInternal(Context context, FunAdSlot adSlot) {
        // The id comes from getTid seeded with the current time in milliseconds. It is passed to
        // onLoadStart and to loadAd, so later error or loaded callbacks can name the request they
        // belong to.
        String requestId = getTid(String.valueOf(System.currentTimeMillis()));
        onLoadStart(adSlot, requestId);

        // adNative must exist before loadAd runs, because subclasses call it directly; after
        // destroy it is null again and is rebuilt here.
        if (adNative == null) {
            adNative = TTAdSdk.getAdManager().createAdNative(context);
        }
        loadAd(context, adSlot, requestId);
    }

    public abstract void loadAd(Context context, FunAdSlot adSlot, String requestId);

    /**
     * Merges the config set and the two FunAdSdkInner sets into one HashSet, so a platform named
     * in several sources appears once. For example, {a,b}, {b} and {} give a two-element list in
     * no fixed order. GmFeedLoader passes the list as the id_list slot extra.
     */
    public List getForbiddenPlatforms() {
        Set<String> configForbidden = FunAdSdkInner.getFunAdConfig().forbiddenPlatforms;
        Set<String> runtimeForbidden = FunAdSdkInner.getForbiddenPlatforms();
        Set<String> appForbidden = FunAdSdkInner.getForbiddenPlatformsForApp();
        Set<String> forbiddenPlatforms = new HashSet<>();
        forbiddenPlatforms.addAll(configForbidden);
        forbiddenPlatforms.addAll(runtimeForbidden);
        forbiddenPlatforms.addAll(appForbidden);
        List<String> list = new ArrayList<>();
        list.addAll(forbiddenPlatforms);
        LogPrinter.d("rule:" + list.size());
        return list;
    }

    @Override
    public AdReporter createAdReporter() {
        return new GmAdReporter(mPid);
    }

    @Override
    public synchronized void destroy() {
        super.destroy();

        // Cleared after super.destroy so that the next loadInternal builds a new TTAdNative.
        adNative = null;
    }

    @Override
    public Object getErrInfo(int errCode, String errMsg) {
        // Only code 20001 with a non-empty message is rewritten. The message is split on runs of
        // non-digits, and the first piece with two or more digits is appended. For example, "error
        // 40029 x" splits into "", "40029" and gives "20001_40029"; empty and single-digit pieces
        // are skipped. With no such piece, or for any other code, the bare int code is returned.
        if (errCode == 20001 && !TextUtils.isEmpty(errMsg)) {
            String newMsg = "";
            String[] ss = errMsg.split("\\D+");
            for (String s : ss) {
                if (s.length() > 1) {
                    newMsg = errCode + "_" + s;
                    break;
                }
            }
            if (TextUtils.isEmpty(newMsg)) {
                return errCode;
            }
            return newMsg;
        }
        return errCode;
    }

    @Override
    public double getRawAdBiddingPrices(Object orgAd) {
        return getRawAdBiddingPrices((BiddingAd) orgAd);
    }

    @Override
    public double getAdBiddingPrices(Object orgAd) {
        return getAdBiddingPrices((BiddingAd) orgAd);
    }

    /**
     * SDK values are divided by 100, so a coefficient eCPM of 1500 becomes 15.0;
     * getRawAdBiddingPrices does the same with the plain getEcpm value.
     */
    public double getAdBiddingPrices(BiddingAd ad) {
        return ad.getCoefficientEcpm() / 100d;
    }

    public double getRawAdBiddingPrices(BiddingAd ad) {
        return ad.getEcpm() / 100d;
    }

    @Override
    public void setAdBiddingResult(Object orgAd, String winnerPlatform, double rawOwnPrice, double ownPrice, boolean isWin, int advertiser) {
        setAdBiddingResult((BiddingAd) orgAd, winnerPlatform, rawOwnPrice, ownPrice, isWin, advertiser);
    }

    public void setAdBiddingResult(BiddingAd ad, String winnerPlatform, double rawOwnPrice, double ownPrice, boolean isWin, int advertiser) {
        // Prices are multiplied by 100, reversing the getters, so 15.0 goes back as 1500. In
        // GmSplashAd.sendResult the mapped advertiser arrives as lossReason and the mapped
        // platform as winnerBidder.
        ad.sendResult(isWin, mapSubPlat(advertiser), mapAdnName(winnerPlatform), rawOwnPrice * 100d, ownPrice * 100d);
    }

    /**
     * Any other platform, and baidu when mPid.isBidding is true, maps to the empty string.
     * winnerPlatform must not be null, because equals is called on it.
     */
    public final String mapAdnName(String winnerPlatform) {
        // gdt -> ylh; ks -> kuai; 非竞价的 baidu -> bqt
        if (winnerPlatform.equals("gdt")) {
            return "ylh";
        } else if (winnerPlatform.equals("ks")) {
            return "kuai";
        } else if (winnerPlatform.equals("baidu") && !mPid.isBidding) {
            return "bqt";
        }
        return "";
    }

    /**
     * Advertiser 5 gives "1", 3 gives "2", and every other value, including 0 or a negative
     * number, gives "102".
     */
    public final String mapSubPlat(int advertiser) {
        if (advertiser == 5) {
            return "1";
        } else if (advertiser == 3) {
            return "2";
        }
        return "102";
    }

    // biddings errCode -> adn_name
    public String buildErrorJson(List infoList) {
        // Each entry must be a MediationAdLoadInfo, and its code passes through getErrInfo first.
        // Two networks whose codes both reduce to "20001_40029" therefore leave only the first
        // network's entry. The "err" array is added only when at least one entry remains, and the
        // JSON text is then encrypted with AesCrypto. An empty list, or any exception including a
        // failed cast, returns "".
        try {
            JSONArray result = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            Set<String> errCodes = new HashSet<>();
            for (Object obj : infoList) {
                JSONObject errObj = new JSONObject();
                MediationAdLoadInfo info = (MediationAdLoadInfo) obj;
                String errCode = getErrInfo(info.getErrCode(), info.getErrMsg()).toString();
                try {
                    // An error code already listed is skipped.
                    if (!errCodes.add(errCode)) {
                        continue;
                    }
                    errObj.put("adn_name", info.getAdnName());
                    errObj.put("error_code", errCode);
                    result.put(errObj);
                } catch (JSONException e) {

                }
            }

            if (result.length() > 0) {
                jsonObject.put("err", result);
            }
            if (jsonObject.length() == 0) {
                return "";
            }
            return AesCrypto.encrypt(jsonObject.toString(), "REPLACE_WITH_KEY");
        } catch (Exception ignored) {

        }
        return "";
    }

    // 超时处理，msg.obj 为请求 id
    public final Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                // A non-String msg.obj throws ClassCastException inside the try, so no error is
                // reported; otherwise onError runs on the main looper thread with that request id.
                String requestId = (String) msg.obj;
                GmBaseLoader.this.onError("timeout", requestId);
            } catch (Exception ignored) {

            }
        }
    };

}
