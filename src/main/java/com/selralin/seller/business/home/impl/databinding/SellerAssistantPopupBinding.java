/*
 * Implements ViewBinding with a FrameLayout root type; getRoot simply returns the private root
 * field it holds.
 */
package com.selralin.seller.business.home.impl.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SellerAssistantPopupBinding implements ViewBinding {
  @NonNull
  private FrameLayout root;

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return root;
  }
}
