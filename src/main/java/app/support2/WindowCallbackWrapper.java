/*
 * Forwards Window.Callback calls to another callback held in delegate, passing each argument and
 * return value through unchanged. A subclass overrides just the callbacks it wants to intercept
 * and calls super to keep forwarding the rest. Window.Callback methods not defined here, such as
 * key and touch dispatch, must be supplied by a concrete subclass.
 */
package app.support2;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/**
 * API level 23 is needed because two forwarded overloads exist only from that level:
 * onSearchRequested taking a SearchEvent, and onWindowStartingActionMode taking a type.
 */
@RequiresApi(api = 23)
public abstract class WindowCallbackWrapper implements Window.Callback {
    /**
     * Protected and not final, so a subclass may swap the target later. It is not null-checked,
     * and a null delegate makes every forwarded call throw NullPointerException.
     */
    protected Window.Callback delegate;

    public WindowCallbackWrapper(Window.Callback delegate) {
        this.delegate = delegate;
    }

    /**
     * A true result from the delegate means it handled the event, and that value is returned as
     * is.
     */
    public boolean dispatchGenericMotionEvent(MotionEvent paramMotionEvent) {
        return this.delegate.dispatchGenericMotionEvent(paramMotionEvent);
    }

    public boolean dispatchKeyShortcutEvent(KeyEvent paramKeyEvent) {
        return this.delegate.dispatchKeyShortcutEvent(paramKeyEvent);
    }

    public boolean dispatchTrackballEvent(MotionEvent paramMotionEvent) {
        return this.delegate.dispatchTrackballEvent(paramMotionEvent);
    }

    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent paramAccessibilityEvent) {
        return this.delegate.dispatchPopulateAccessibilityEvent(paramAccessibilityEvent);
    }

    public void onActionModeFinished(ActionMode paramActionMode) {
        this.delegate.onActionModeFinished(paramActionMode);
    }

    public void onActionModeStarted(ActionMode paramActionMode) {
        this.delegate.onActionModeStarted(paramActionMode);
    }

    public void onAttachedToWindow() {
        this.delegate.onAttachedToWindow();
    }

    public void onContentChanged() {
        this.delegate.onContentChanged();
    }

    /**
     * Panel and menu callbacks pass the feature id through unchanged, and the delegate's boolean
     * result decides the outcome.
     */
    public boolean onCreatePanelMenu(int paramInt, @NonNull Menu paramMenu) {
        return this.delegate.onCreatePanelMenu(paramInt, paramMenu);
    }

    @Nullable
    public View onCreatePanelView(int paramInt) {
        return this.delegate.onCreatePanelView(paramInt);
    }

    public boolean onMenuItemSelected(int paramInt, @NonNull MenuItem paramMenuItem) {
        return this.delegate.onMenuItemSelected(paramInt, paramMenuItem);
    }

    public boolean onMenuOpened(int paramInt, @NonNull Menu paramMenu) {
        return this.delegate.onMenuOpened(paramInt, paramMenu);
    }

    public void onPanelClosed(int paramInt, @NonNull Menu paramMenu) {
        this.delegate.onPanelClosed(paramInt, paramMenu);
    }

    public boolean onPreparePanel(int paramInt, @Nullable View paramView, @NonNull Menu paramMenu) {
        return this.delegate.onPreparePanel(paramInt, paramView, paramMenu);
    }

    public boolean onSearchRequested() {
        return this.delegate.onSearchRequested();
    }

    public boolean onSearchRequested(SearchEvent paramSearchEvent) {
        return this.delegate.onSearchRequested(paramSearchEvent);
    }

    public void onWindowAttributesChanged(WindowManager.LayoutParams paramLayoutParams) {
        this.delegate.onWindowAttributesChanged(paramLayoutParams);
    }

    public void onWindowFocusChanged(boolean paramBoolean) {
        this.delegate.onWindowFocusChanged(paramBoolean);
    }

    /**
     * Returns whatever the delegate returns, including null.
     */
    @Nullable
    public ActionMode onWindowStartingActionMode(ActionMode.Callback paramCallback) {
        return this.delegate.onWindowStartingActionMode(paramCallback);
    }

    @Nullable
    public ActionMode onWindowStartingActionMode(ActionMode.Callback paramCallback, int paramInt) {
        return this.delegate.onWindowStartingActionMode(paramCallback, paramInt);
    }
}
