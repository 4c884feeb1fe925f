/*
 * Wraps a ConstraintLayout root for the inspired cell item and returns it from getRoot, with no
 * bind, no inflate and no child fields.
 */
package com.bytedance.i18n.magellan.business.missions.impl.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class MelviRelInspiredCellItemBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
