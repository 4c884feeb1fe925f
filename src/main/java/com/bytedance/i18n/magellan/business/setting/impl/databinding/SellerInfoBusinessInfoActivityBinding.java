/*
 * Wraps a FrameLayout root exposed through getRoot, with no child view fields and no inflate or
 * bind method.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SellerInfoBusinessInfoActivityBinding implements ViewBinding {
  @NonNull
  private FrameLayout root;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }
}
