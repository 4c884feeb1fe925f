/*
 * Holds two on/off flags on an app bar that a CoordinatorLayout can attach a behavior to. Both
 * flags start as true, and the setters only store the value. The class is abstract and does not
 * supply getBehavior itself, so each concrete subclass must.
 */
package com.bytedance.ies.xelement.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public abstract class BaseCustomAppBarLayout extends AppBarLayout implements CoordinatorLayout.AttachedBehavior {
  private boolean isEnableTabbarDrag = true;
  private boolean scrollEnable = true;

  public BaseCustomAppBarLayout(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }

  public void setScrollEnable(boolean z) {
    scrollEnable = z;
  }

  public boolean getScrollEnable() {
    return scrollEnable;
  }

  public void setIsEnableTabbarDrag(boolean z) {
    isEnableTabbarDrag = z;
  }

  public boolean getIsEnableTabbarDrag() {
    return isEnableTabbarDrag;
  }
}
