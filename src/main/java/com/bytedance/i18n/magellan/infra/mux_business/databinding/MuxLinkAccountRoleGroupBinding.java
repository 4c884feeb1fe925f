package com.bytedance.i18n.magellan.infra.mux_business.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a ConstraintLayout-rooted layout. It exposes only its root.
 */
public final class MuxLinkAccountRoleGroupBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  /**
   * Returns the ConstraintLayout root, typed so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
