/*
 * Stand-in for the CSJ (bytedance openadsdk) SDK: a reward video. showRewardVideoAd opens nothing
 * (the SDK shows its own screen, `showing`) and reports the show later; click(), complete() (the
 * video played to its end, which verifies the reward) and close() are what the user does there.
 * It downloads nothing, so it keeps no download listener. Each loaded ad has a new request id (media
 * extra "request_id": the code id and a count), unless a test set nextRequestId, as when an ad of
 * an earlier request is served again.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.MediationAd;

import java.util.HashMap;
import java.util.Map;

public class TTRewardVideoAd extends MediationAd {
    public static TTRewardVideoAd showing;
    public static String nextRequestId;
    private static int sRequests;
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }

    public TTRewardVideoAd(AdSlot slot) {
        mediaExtraInfo.put("request_id", nextRequestId != null ? nextRequestId : slot.codeId + "-" + ++sRequests);
        nextRequestId = null;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void showRewardVideoAd(Activity activity) {
        showing = this;
        TTAdSdk.MAIN.post(() -> listener.onAdShow());
    }

    public void click() {
        listener.onAdVideoBarClick();
    }

    public void complete() {
        listener.onVideoComplete();
        listener.onRewardVerify(true, 1, "", 0, "");
        listener.onRewardArrived(true, 0, new Bundle());
    }

    public void close() {
        listener.onAdClose();
    }
}
