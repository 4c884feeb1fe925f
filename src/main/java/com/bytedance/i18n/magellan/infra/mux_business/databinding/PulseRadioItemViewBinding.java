/*
 * Binding type that exposes only a ConstraintLayout root through getRoot, with no child view
 * references and no bind or inflate method.
 */
package com.bytedance.i18n.magellan.infra.mux_business.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PulseRadioItemViewBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
