// Stand-in for the Lemon (alliance ssp) SDK: one loaded native feed ad. It keeps the request's eCPM;
// its content (video url, image urls, main image size) is what a test put in the static fields before the
// load. registerPACAViews reports the exposure later on the main looper, and a click on any click view
// reports a click.
package com.alliance.ssp.ad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class SAAllianceNativeFeedAdData {
    /** Content of the native ads loaded from now on; a test sets it. */
    public static String nextVideoUrl;
    public static List<String> nextImgUrls;
    public static String nextWidth = "1280";
    public static String nextHeight = "720";

    private final String ecpm;
    private final String videoUrl = nextVideoUrl;
    private final List<String> imgUrls = nextImgUrls;
    private final String width = nextWidth;
    private final String height = nextHeight;
    private NMPlayerView playerView;

    SAAllianceNativeFeedAdData(String ecpm) {
        this.ecpm = ecpm;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public List<String> getImgUrl() {
        return imgUrls;
    }

    public String getMainImageWidth() {
        return width;
    }

    public String getMainImageHeight() {
        return height;
    }

    public String getECPM() {
        return ecpm;
    }

    /** The player of a video ad, made once; null for an ad without video. */
    public NMPlayerView getNmApAdVideo(Context context) {
        if (playerView == null && !TextUtils.isEmpty(videoUrl)) {
            playerView = new NMPlayerView(context);
        }
        return playerView;
    }

    public void registerPACAViews(Activity activity, ViewGroup container, List<View> clickViews, final NMNativeADEventListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked();
                }
            });
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdExposed();
            }
        });
    }

    public void destroy() {
    }
}
