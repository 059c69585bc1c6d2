/*
 * Base view for native ad templates. Subclasses fill themselves from a NativeFeedAd in bind and
 * record their clickable views through setClickViews, which show code reads back with
 * getClickViews; parseSize turns size strings into ints.
 */
package com.milavia.module.lemon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeExpressLayout extends LinearLayout {

    public final String label;
    /**
     * setClickViews replaces the contents in place, and getClickViews hands out this same list, so
     * callers in LemonNativeAd copy it before registering.
     */
    public final List<View> clickViews = new ArrayList<>();

    public NativeExpressLayout(Context context) {
        this(context, null);
    }

    public NativeExpressLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeExpressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All constructors chain here, so label is always set.
        label = "优推广告";
    }

    public final void setClickViews(List<View> list) {
        clickViews.clear();
        clickViews.addAll(list);
    }

    public final List<View> getClickViews() {
        return clickViews;
    }

    /** A material size string as a number, or fallback when it is not one (empty, say). */
    public static int parseSize(String size, int fallback) {
        try {
            // parseSize("640", 0) gives 640, and parseSize(null, 0) gives 0 because parseInt
            // throws NumberFormatException for null.
            return Integer.parseInt(size);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * 填充数据
     */
    public abstract void bind(NativeFeedAd nativeAd);
}
