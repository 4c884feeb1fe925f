/*
 * Wraps a FrameLayout as the root of a view binding, and getRoot returns whatever the rootView
 * field holds, with no lookup.
 */
package com.bytedance.i18n.magellan.infra.mux.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TuxBaseTooltipPopupBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
