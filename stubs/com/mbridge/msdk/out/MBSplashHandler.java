// Stand-in for the Mintegral SDK: a splash ad of the given placement and unit over an Activity.
// preLoad() answers later on the main looper: it fails ("no fill") when the unit id is empty or
// contains "nofill", else it is loaded and ready. show(container) later puts a plain View in the
// container and reports the show (or onShowFailed without a container or a loaded ad); a click on
// that View is the click, and skip() (the user skips, or the countdown ends) removes it and
// reports the dismiss. setSupportZoomOut, onResume and onPause change nothing here. No network
// traffic.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

public class MBSplashHandler {
    public final Activity activity;
    public final MBridgeIds ids;
    public View view;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private boolean ready;
    private final Handler main = new Handler(Looper.getMainLooper());

    public MBSplashHandler(Activity activity, String placementId, String unitId) {
        this.activity = activity;
        this.ids = new MBridgeIds(unitId);
    }

    public void setSupportZoomOut(boolean supportZoomOut) {
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        this.loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        this.showListener = listener;
    }

    public void preLoad() {
        main.post(new Runnable() {
            public void run() {
                if (loadListener == null) {
                    return;
                }
                if (TextUtils.isEmpty(ids.unitId) || ids.unitId.contains("nofill")) {
                    loadListener.onLoadFailed(ids, "no fill", 1);
                } else {
                    ready = true;
                    loadListener.onLoadSuccessed(ids, 1);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(final ViewGroup container) {
        main.post(new Runnable() {
            public void run() {
                if (showListener == null) {
                    return;
                }
                if (container == null || !ready) {
                    showListener.onShowFailed(ids, container == null ? "no container" : "not ready");
                    return;
                }
                ready = false;
                view = new View(activity);
                view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (showListener != null) {
                            showListener.onAdClicked(ids);
                        }
                    }
                });
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                showListener.onShowSuccessed(ids);
            }
        });
    }

    public void skip() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (showListener != null) {
            showListener.onDismiss(ids, 1);
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        loadListener = null;
        showListener = null;
    }
}
