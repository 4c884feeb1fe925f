/*
 * Implements ViewBinding for a layout whose root is a ConstraintLayout, handing the rootView field
 * back from getRoot and exposing no child views.
 */
package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LinkAccountBindingTipsCardFooterBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
