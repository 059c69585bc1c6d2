// Stand-in for the Lemon (alliance ssp) SDK: the video player view of a native feed ad. A plain view that
// only records whether it was started and muted; it plays nothing.
package com.alliance.ssp.ad.api;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class NMPlayerView extends FrameLayout {
    public boolean started;
    public boolean muted;

    public NMPlayerView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    public void startVideo() {
        started = true;
    }

    public void setVideoMute(boolean mute) {
        muted = mute;
    }
}
