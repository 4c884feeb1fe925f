/*
 * Exposes a FrameLayout root through getRoot and, unlike most bindings here, has no constructor,
 * inflate or bind method.
 */
package com.bytedance.i18n.magellan.business.message.impl.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MessageCategoryActivityLayoutBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootLayout;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }
}
