// Stand-in for the OPPO ad SDK: show/click listener of one native ad, set on INativeAdvanceData.
package com.heytap.msp.mobad.api.listener;

public interface INativeAdvanceInteractListener {
    void onShow();

    void onClick();

    void onError(int code, String msg);
}
