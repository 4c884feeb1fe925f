/*
 * Implements ViewBinding for a FrameLayout-rooted layout, whose getRoot returns whatever view the
 * rootView field holds.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SellerInfoReigonFieldArrowDownBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
