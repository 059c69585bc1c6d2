// Stand-in for the Sigmob SDK: a splash ad. Loads as WindBaseAd says; show puts a plain View in
// the container and reports the show later on the main looper; a click on that view is the ad's
// click, and a test skips it with skip(), which ends the ad.
package com.sigmob.windad.Splash;

import android.view.View;
import android.view.ViewGroup;

import com.sigmob.sdk.base.models.BaseAdUnit;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindBaseAd;

public class WindSplashAD extends WindBaseAd {
    private final WindSplashADListener listener;
    /** The loaded ad unit, in i.j: the project's splash ripper reads it under these names. */
    private Holder i;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        super(request);
        this.listener = listener;
    }

    @Override
    protected void onLoadSuccess(BaseAdUnit unit) {
        i = new Holder(unit);
        listener.onSplashAdLoadSuccess(request.placementId);
    }

    @Override
    protected void onLoadError(WindAdError error) {
        listener.onSplashAdLoadFail(error, request.placementId);
    }

    public void show(ViewGroup container) {
        ready = false;
        View view = new View(container.getContext());
        view.setOnClickListener(v -> listener.onSplashAdClick(request.placementId));
        container.addView(view);
        handler.post(() -> listener.onSplashAdShow(request.placementId));
    }

    public void skip() {
        listener.onSplashAdSkip(request.placementId);
        listener.onSplashAdClose(request.placementId);
    }

    static class Holder {
        final BaseAdUnit j;

        Holder(BaseAdUnit unit) {
            j = unit;
        }
    }
}
