/*
 * Keeps a view's layout height matched to the window's visible display frame, less the status bar
 * and any top inset gap, by listening for global layouts. The listener holds the view weakly and
 * unregisters once the view is collected; each pass recomputes the height and applies it only when
 * it changed.
 */
package ui.window;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;

import la0.Logger2;

import com.bytedance.bpea.transmit.hook.HandlerHook;

import java.lang.ref.WeakReference;

public class VisibleHeightAdjuster implements ViewTreeObserver.OnGlobalLayoutListener {

  private ViewGroup.LayoutParams layoutParams;
  private WeakReference<View> viewRef;
  private ViewTreeObserver viewTreeObserver;
  private int lastHeight;
  private boolean includeStableInsets = false;

  private VisibleHeightAdjuster(View view, boolean includeStableInsets) {
    if (view == null)
      return;
    viewRef = new WeakReference<View>(view);
    viewTreeObserver = view.getViewTreeObserver();
    viewTreeObserver.addOnGlobalLayoutListener(this);
    layoutParams = view.getLayoutParams();
    this.includeStableInsets = includeStableInsets;
  }

  public static void attach(View view, boolean includeStableInsets) {
    new VisibleHeightAdjuster(view, includeStableInsets);
  }

  private int computeVisibleHeight(View view) {
    Rect frame = new Rect();
    view.getWindowVisibleDisplayFrame(frame);
    boolean transparentStatus = view.getFitsSystemWindows();
    // When the view itself doesn't fit system windows, its parent's flag decides, so a fitting
    // parent also subtracts the status bar height.
    if (!transparentStatus && view.getParent() != null) {
      transparentStatus = ((View) view.getParent()).getFitsSystemWindows();
    }
    int insetBottom = transparentStatus ? Logger2.INSTANCE.getStatusBarHeight(view.getContext()) : 0;

    int stableInsetBottom = 0;
    // The stable bottom inset is added back only when the caller asked for it and the root view
    // flags navigation as hidden.
    boolean navigationHidden = includeStableInsets && (view.getRootView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    WindowInsets insets = view.getRootWindowInsets();
    if (navigationHidden && insets != null) {
      stableInsetBottom = insets.getStableInsetBottom();
    }

    int bottomOffset = frame.bottom - insetBottom + stableInsetBottom;
    if (insets == null) return bottomOffset;
    if (insets.getStableInsetTop() == frame.top)
      return bottomOffset;
    // When the visible frame starts below the stable top inset, the extra gap is subtracted; for
    // example frame.top 100, stable top 60 and bottomOffset 2000 give 1960.
    if (insets.getStableInsetTop() < frame.top) {
      return bottomOffset - (frame.top - insets.getStableInsetTop());
    } else {
      return bottomOffset;
    }
  }

  @Override
  public void onGlobalLayout() {
    View mountedView = viewRef.get();
    if (mountedView == null) {
      if (viewTreeObserver.isAlive()) {
        viewTreeObserver.removeGlobalOnLayoutListener(this);
      }
      return;
    }
    int currentHeight = computeVisibleHeight(mountedView);
    // lastHeight starts at 0, so the first nonzero height is applied, and unchanged heights post
    // no further layout requests.
    if (currentHeight != lastHeight) {
      layoutParams.height = currentHeight;
      mountedView.setLayoutParams(layoutParams);
      HandlerHook.viewPost(mountedView , () -> mountedView.requestLayout());
      lastHeight = currentHeight;
    }
  }
}
