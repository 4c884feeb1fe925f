/*
 * Returns the FrameLayout held in rootView as the ViewBinding root; it has no inflate or bind
 * method.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SellerActivitySettingsBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
