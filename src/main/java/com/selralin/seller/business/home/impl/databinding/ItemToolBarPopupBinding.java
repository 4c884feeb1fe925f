/*
 * Gives a popup item layout a ViewBinding whose getRoot returns the private ConstraintLayout root
 * field as stored.
 */
package com.selralin.seller.business.home.impl.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemToolBarPopupBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout root;

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
