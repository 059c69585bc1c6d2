/*
 * Stand-in for the CSJ (bytedance openadsdk) SDK: a location the app hands to the SDK instead of
 * letting it read one; TTCustomController and the Meishu config's CustomController return one.
 */
package com.bytedance.sdk.openadsdk;

public interface LocationProvider {
    double getLatitude();

    double getLongitude();
}
