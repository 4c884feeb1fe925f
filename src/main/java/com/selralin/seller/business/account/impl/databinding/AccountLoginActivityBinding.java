/*
 * Exposes a FrameLayout as this view binding's root; getRoot simply returns the stored rootView
 * field.
 */
package com.selralin.seller.business.account.impl.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AccountLoginActivityBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
