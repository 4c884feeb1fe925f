/*
 * Binding type for a layout whose only exposed view is a ConstraintLayout root, returned by
 * getRoot, with no child view references.
 */
package com.bytedance.i18n.magellan.infra.mux_business.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class MuxTimePickerViewLayoutBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
