package com.milavia.ad.sdk.internal.api.ripper;

/**
 * Reads what a platform's ad shows (title, images, urls...) out of the platform's ad object.
 */
public interface AdRipper {
    /** Reads the ad now and keeps the result, e.g. while the platform still holds the data. */
    void preParseRippedAd(Object ad);

    /** The kept result, else reads the ad now; null when nothing could be read. */
    RippedAd getRippedAd(Object ad);
}
