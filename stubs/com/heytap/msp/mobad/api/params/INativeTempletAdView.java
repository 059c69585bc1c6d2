// Stand-in for the OPPO ad SDK: one template native ad (made by NativeTempletAd, which says what it does).
package com.heytap.msp.mobad.api.params;

import android.view.View;

import com.heytap.msp.mobad.api.ad.IBidding;

public interface INativeTempletAdView extends IBidding {
    View getAdView();

    void render();

    void destroy();
}
