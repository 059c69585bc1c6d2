/*
 * Holds the interaction-type enum that native ad info returns; the enum has only one constant,
 * TYPE_UNKNOW.
 */
package com.milavia.ad.sdk;

/**
 * Native ad types shared with {@link FunNativeInfo}.
 */
public interface FunNativeAd {
    /** What a click on the ad does. */
    enum InteractionType {
        TYPE_UNKNOW
    }
}
