// Stand-in for the Sigmob SDK: what the reward video, interstitial and splash ads share.
// loadAd answers later on the main looper: a placement id that is empty or contains "nofill"
// fails with error 1 "no fill"; any other loads an ad with the eCPM and material a test put in
// WindAdSdk. The ad is ready until shown or destroyed; win and loss notices are kept.
package com.sigmob.windad;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sigmob.sdk.base.models.BaseAdUnit;

import java.util.Map;

public abstract class WindBaseAd {
    public final WindAdRequest request;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The loaded ad unit, in c.n: the project's rippers read it under these names. */
    protected Adapter c;
    public String ecpm;
    public boolean ready;
    public Map<String, Object> winInfo;
    public Map<String, Object> lossInfo;

    protected WindBaseAd(WindAdRequest request) {
        this.request = request;
    }

    protected abstract void onLoadSuccess(BaseAdUnit unit);

    protected abstract void onLoadError(WindAdError error);

    public void loadAd() {
        handler.post(() -> {
            String id = request.placementId;
            if (TextUtils.isEmpty(id) || id.contains("nofill")) {
                onLoadError(new WindAdError(1, "no fill"));
                return;
            }
            ecpm = WindAdSdk.ecpm;
            c = new Adapter(new BaseAdUnit(WindAdSdk.material));
            ready = true;
            onLoadSuccess(c.n);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public String getEcpm() {
        return ecpm;
    }

    public void destroy() {
        ready = false;
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
        winInfo = info;
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
        lossInfo = info;
    }

    protected static class UnitHolder {
        protected BaseAdUnit n;
    }

    protected static class Adapter extends UnitHolder {
        Adapter(BaseAdUnit unit) {
            n = unit;
        }
    }
}
