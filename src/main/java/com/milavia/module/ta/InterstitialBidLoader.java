/*
 * Loads one TA interstitial. It asks the placement's shared Bidder for a bid; when a bid comes
 * back, it wraps the bid with the request, listener and bidder into an InterstitialEvent passed to
 * onLoaded. Every other outcome ends in onFailed.
 */
package com.milavia.module.ta;

import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

import java.util.HashMap;
import java.util.Map;

public class InterstitialBidLoader {

    public final Map pendingLoads = new HashMap<>();

    /**
     * The bidder is shared per placement id through LoaderCache.
     */
    public synchronized void load(final AdRequest request, final InterstitialListener listener) {
        // synchronized covers only the start of the bid request. The callback runs whenever the
        // bidder answers, outside the lock unless the bidder calls it before requestBid returns.
        final Bidder bidder = LoaderCache.getLoader(request.getPlacementId());

        bidder.requestBid(request, new LoadCallback() {
            @Override
            public void onLoadSuccess(BidResponse response) {
                LogPrinter.d("interstitial ad load success");
                try {
                    // A null response or one with no seats goes to onFailed. seatBids and bids are
                    // raw lists, hence the casts.
                    if (response != null && !response.seatBids.isEmpty()) {
                        // Only the first bid of the first seat is used. An empty bid list throws
                        // here, which lands in the catch and reports failure.
                        BidResponse.SeatBid.Bid bid = (BidResponse.SeatBid.Bid) ((BidResponse.SeatBid) response.seatBids.get(0)).bids.get(0);
                        if (bid != null) {
                            LogPrinter.d("interstitial ad create success");
                            listener.onLoaded(new InterstitialEvent(request, bid, listener, bidder));
                            return;
                        }
                    }
                    listener.onFailed();
                } catch (Exception e) {
                    LogPrinter.d("interstitial ad ripper is not available");
                    listener.onFailed();
                }
            }

            @Override
            public void onLoadFailed() {
                // listener is null-checked only on this path.
                if (listener != null) {
                    LogPrinter.d("interstitial ad load err");
                    listener.onFailed();
                }
            }
        });
    }
}
