/*
 * Exposes a LinearLayout root through getRoot and, like the category activity binding, has no
 * constructor, inflate or bind method.
 */
package com.bytedance.i18n.magellan.business.message.impl.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MessageCategorySkeletonLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootLayout;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
