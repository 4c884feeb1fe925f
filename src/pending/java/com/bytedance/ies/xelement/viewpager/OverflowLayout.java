/*
 * A LinearLayout that can let its children draw beyond its own bounds. An integer bit mask chooses
 * the axes, and after a layout pass with a non-zero mask the clip rectangles of the layout and its
 * first child are widened to match.
 */
package com.bytedance.ies.xelement.viewpager;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import com.zenlafen.tasm.behavior.LynxContext;

public class OverflowLayout extends LinearLayout {
  /**
   * Bit value 1 marks horizontal overflow and 2 marks vertical overflow; 0 leaves clipping alone.
   */
  private int overflow = 0;

  private void updateClipBounds() {
    // Child clipping is turned off on the parent and on this view, because otherwise the parent
    // would still cut drawing off at this view's edges.
    if (overflow != 0) {
      if (getParent() instanceof ViewGroup) {
        ((ViewGroup) getParent()).setClipChildren(false);
      }
      setClipChildren(false);
    }
    ViewCompat.setClipBounds(this, getBoundRectForOverflow());
    if (getChildAt(0) != null) {
      ViewCompat.setClipBounds(getChildAt(0), getBoundRectForOverflow());
    }
  }

  // Extends the clip bounds by one screen on each side of every overflowing axis
  private Rect getBoundRectForOverflow() {
    // A value of 3 returns null, which clears the clip bounds instead of widening them. For a
    // value of 1 on a 100x50 view with a screen 1080 pixels wide, the result is Rect(-1080, 0,
    // 1180, 50).
    if (overflow == 3) {
      return null;
    }

    Context context = getContext();
    if (context instanceof LynxContext) {
      final LynxContext lynxContext = (LynxContext) context;
      int width = getWidth();
      int height = getHeight();

      final DisplayMetrics metrics = lynxContext.getScreenMetrics();
      int originX = 0, originY = 0;
      final int overflowX = 1;
      if ((getOverflow() & overflowX) != 0) {
        originX = -metrics.widthPixels;
        width += metrics.widthPixels * 2;
      }
      final int overflowY = 2;
      if ((getOverflow() & overflowY) != 0) {
        originY = -metrics.heightPixels;
        height += metrics.heightPixels * 2;
      }
      return new Rect(originX, originY, originX + width, originY + height);
    }
    return null;
  }

  public OverflowLayout(Context context) {
    super(context);
  }

  public int getOverflow() {
    return this.overflow;
  }

  @Override
  protected void onLayout(boolean change, int l, int t, int r, int b) {
    super.onLayout(change, l, t, r, b);
    if (overflow != 0) {
      updateClipBounds();
    }
  }

  public void setOverflow(int overflow) {
    this.overflow = overflow;
  }
}
