// Stand-in for the OPPO ad SDK: listener of NativeTempletAd and of the template views it loaded.
package com.heytap.msp.mobad.api.listener;

import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.List;

public interface INativeTempletAdListener {
    void onAdSuccess(List<INativeTempletAdView> ads);

    void onAdFailed(NativeAdError error);

    void onRenderSuccess(INativeTempletAdView ad);

    void onRenderFailed(NativeAdError error, INativeTempletAdView ad);

    void onAdShow(INativeTempletAdView ad);

    void onAdClick(INativeTempletAdView ad);

    void onAdClose(INativeTempletAdView ad);
}
