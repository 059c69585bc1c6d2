/*
 * Callback the app passes to a load; exactly one of its two methods reports the outcome for the
 * slot.
 */
package com.milavia.ad.sdk;

/**
 * Hears how a load ended. sid is the slot id of the {@link FunAdSlot} that was loaded.
 */
public interface FunAdLoadListener {
    void onAdLoaded(String sid);

    void onError(String sid);
}
