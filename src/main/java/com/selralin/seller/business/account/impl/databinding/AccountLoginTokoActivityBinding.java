/*
 * Declares only a FrameLayout root and returns it from getRoot; no child views are bound.
 */
package com.selralin.seller.business.account.impl.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AccountLoginTokoActivityBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
