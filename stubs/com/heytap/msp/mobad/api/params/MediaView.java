// Stand-in for the OPPO ad SDK: the video view of a native video ad (a plain, empty FrameLayout).
package com.heytap.msp.mobad.api.params;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
