// Stand-in for the Lemon (alliance ssp) SDK: one loaded splash. It keeps the request's eCPM.
// Shown, it puts a plain view in the container (a click on it is a click) with a "skip" child (a click on that
// is a skip) and reports the show later on the main looper.
package com.alliance.ssp.ad.api.splash;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SASplashAd {
    private final String ecpm;
    private SASplashAdInteractionListener listener;

    public SASplashAd(String ecpm) {
        this.ecpm = ecpm;
    }

    public String getECPM() {
        return ecpm;
    }

    public void setSplashAdInteractionListener(SASplashAdInteractionListener listener) {
        this.listener = listener;
    }

    public void destroy() {
    }

    /** Called by SAAllianceAd.showSplash. */
    public void show(ViewGroup container) {
        FrameLayout view = new FrameLayout(container.getContext());
        view.setBackgroundColor(Color.LTGRAY);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        TextView skip = new TextView(container.getContext());
        skip.setText("skip");
        skip.setTextColor(Color.BLACK);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdSkip();
            }
        });
        view.addView(skip);
        container.addView(view);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
    }
}
