/*
 * Reports a bid load's outcome: the parsed response, or a failure without detail.
 */
package com.milavia.module.ta;

public interface LoadCallback {

    void onLoadSuccess(BidResponse bidResponse);

    void onLoadFailed();
}
