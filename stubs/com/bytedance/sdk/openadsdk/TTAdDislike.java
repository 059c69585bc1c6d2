/*
 * Stand-in for the CSJ (bytedance openadsdk) SDK: the user's "not interested" choice on an ad,
 * given by a test with the ad's dislike(...).
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onCancel();

        void onSelected(int position, String value, boolean enforce);

        void onShow();
    }
}
