/*
 * A Window.Callback decorator that forwards every call to the wrapped callback, except that
 * dispatchTouchEvent first passes press and release events to AdClkInfoManager. After release()
 * the wrapped reference is null, and every method then returns false or null, or does nothing. A
 * wrapper left installed after release therefore stops delivering events to the window's original
 * handler. getOriginalCallback gives the restore paths the callback to reinstall.
 */
package com.milavia.ad.sdk.internal.api.adclkevent;

import android.os.Build;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

public class CustomWindowCallback implements Window.Callback {

    /**
     * The callback that was installed before this wrapper; it is null after release().
     */
    public Window.Callback wrappedCallback;


    public CustomWindowCallback(Window.Callback originalCallback) {
        wrappedCallback = originalCallback;
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {
        if (wrappedCallback != null) {
            return wrappedCallback.dispatchGenericMotionEvent(motionEvent);
        } else {
            return false;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (wrappedCallback != null) {
            return wrappedCallback.dispatchKeyEvent(keyEvent);
        } else {
            return false;
        }
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
        if (wrappedCallback != null) {
            return wrappedCallback.dispatchKeyShortcutEvent(keyEvent);
        } else {
            return false;
        }
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        if (wrappedCallback != null) {
            return wrappedCallback.dispatchPopulateAccessibilityEvent(accessibilityEvent);
        } else {
            return false;
        }
    }

    /**
     * Recording runs inside its own try/catch so that a failure there cannot stop the event from
     * reaching the original callback. getAction is compared whole, so secondary-pointer presses
     * and releases, whose action values differ, are not recorded.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        LogPrinter.d();
        try {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_UP){
                LogPrinter.d("dispatchTouchEvent callback : %s, type : %s, event : %s / %s ",
                        wrappedCallback, motionEvent.getAction(), motionEvent.getX(), motionEvent.getY());
                AdClkInfoManager.getInstance().updateClickEventInfoBean(motionEvent);
            }

        } catch (Exception e) {
            LogPrinter.e(e);
        }

        // The event is forwarded unchanged, and its result is returned, so the window behaves as
        // if it had not been wrapped.
        if (wrappedCallback != null) {
            return wrappedCallback.dispatchTouchEvent(motionEvent);
        } else {
            return false;
        }
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent motionEvent) {
        if (wrappedCallback != null) {
            return wrappedCallback.dispatchTrackballEvent(motionEvent);
        } else {
            return false;
        }
    }

    /**
     * Returns null after release(), which the restore paths check before reinstalling.
     */
    public Window.Callback getOriginalCallback() {
        return wrappedCallback;
    }

    @Override
    public void onActionModeFinished(ActionMode actionMode) {
        if (wrappedCallback != null) {
            wrappedCallback.onActionModeFinished(actionMode);
        }
    }

    @Override
    public void onActionModeStarted(ActionMode actionMode) {
        if (wrappedCallback != null) {
            wrappedCallback.onActionModeStarted(actionMode);
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (wrappedCallback != null) {
            wrappedCallback.onAttachedToWindow();
        }
    }

    @Override
    public void onContentChanged() {
        if (wrappedCallback != null) {
            wrappedCallback.onContentChanged();
        }
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        if (wrappedCallback != null) {
            return wrappedCallback.onCreatePanelMenu(featureId, menu);
        } else {
            return false;
        }
    }

    @Override
    public View onCreatePanelView(int featureId) {
        if (wrappedCallback != null) {
            return wrappedCallback.onCreatePanelView(featureId);
        } else {
            return null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (wrappedCallback != null) {
            wrappedCallback.onDetachedFromWindow();
        }
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem menuItem) {
        if (wrappedCallback != null) {
            return wrappedCallback.onMenuItemSelected(featureId, menuItem);
        } else {
            return false;
        }
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (wrappedCallback != null) {
            return wrappedCallback.onMenuOpened(featureId, menu);
        } else {
            return false;
        }
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        if (wrappedCallback != null) {
            wrappedCallback.onPanelClosed(featureId, menu);
        }
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        if (wrappedCallback != null) {
            return wrappedCallback.onPreparePanel(featureId, view, menu);
        } else {
            return false;
        }
    }

    @Override
    public boolean onSearchRequested() {
        if (wrappedCallback != null) {
            return wrappedCallback.onSearchRequested();
        } else {
            return false;
        }
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        // This overload and the two-argument onWindowStartingActionMode exist from API 23 (M); on
        // older versions they return false or null without forwarding.
        if (wrappedCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return wrappedCallback.onSearchRequested(searchEvent);
        } else {
            return false;
        }
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams layoutParams) {
        if (wrappedCallback != null) {
            wrappedCallback.onWindowAttributesChanged(layoutParams);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (wrappedCallback != null) {
            wrappedCallback.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        if (wrappedCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return wrappedCallback.onWindowStartingActionMode(callback, type);
        } else {
            return null;
        }
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        if (wrappedCallback != null) {
            return wrappedCallback.onWindowStartingActionMode(callback);
        } else {
            return null;
        }
    }

    /**
     * Only drops the reference; it does not take this wrapper off its window, which the callers do
     * by reinstalling the original callback.
     */
    public void release() {
        wrappedCallback = null;
    }
}
