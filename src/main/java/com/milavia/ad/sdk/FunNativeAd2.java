package com.milavia.ad.sdk;

/**
 * A native ad handed to the app (placeholder: its members come with the native-ad types).
 */
public interface FunNativeAd2 {
}
