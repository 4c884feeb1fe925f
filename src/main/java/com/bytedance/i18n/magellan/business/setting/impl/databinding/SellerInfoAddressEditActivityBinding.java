/*
 * Wraps a view whose root is a FrameLayout as a binding, with fcvAddressEdit being that same root
 * view rather than a child. Only bind is offered, so the caller inflates or obtains the view
 * itself and passes it in.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SellerInfoAddressEditActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fcvAddressEdit;

  private SellerInfoAddressEditActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fcvAddressEdit) {
    this.rootView = rootView;
    this.fcvAddressEdit = fcvAddressEdit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SellerInfoAddressEditActivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    FrameLayout fcvAddressEdit = (FrameLayout) rootView;

    return new SellerInfoAddressEditActivityBinding((FrameLayout) rootView, fcvAddressEdit);
  }
}
