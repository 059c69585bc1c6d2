/*
 * Stand-in for the CSJ (bytedance openadsdk) SDK: the privacy config of the mediation layer, which
 * an app's controller may give the SDK. A type only.
 */
package com.bytedance.sdk.openadsdk.mediation.init;

public interface IMediationPrivacyConfig {
}
