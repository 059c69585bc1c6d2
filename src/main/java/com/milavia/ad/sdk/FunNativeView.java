/*
 * A FrameLayout meant to hold exactly one child, the app's ad layout. getRoot returns that child
 * for networks that need the layout itself rather than the frame.
 */
package com.milavia.ad.sdk;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A frame an app may wrap around its own ad layout (its one child). Networks that register the
 * app's layout itself unwrap it with {@link #getRoot()}.
 */
public class FunNativeView extends FrameLayout {
    public FunNativeView(Context context) {
        super(context);
    }

    /** The wrapped layout. */
    public ViewGroup getRoot() {
        // Returns the first child only: null when the frame is empty, and a ClassCastException
        // when that child is not a ViewGroup.
        return (ViewGroup) getChildAt(0);
    }
}
