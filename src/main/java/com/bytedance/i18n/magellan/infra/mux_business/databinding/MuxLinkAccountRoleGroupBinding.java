/*
 * Wraps a ConstraintLayout root that has no child references. bind rejects a null view with a
 * NullPointerException, then casts the view and stores it.
 */
package com.bytedance.i18n.magellan.infra.mux_business.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class MuxLinkAccountRoleGroupBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  private MuxLinkAccountRoleGroupBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MuxLinkAccountRoleGroupBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A non-null view that is not a ConstraintLayout fails here with a ClassCastException.
    return new MuxLinkAccountRoleGroupBinding((ConstraintLayout) rootView);
  }
}
