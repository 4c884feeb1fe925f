/*
 * Implements ViewBinding over a FrameLayout root; getRoot returns the private root field without
 * any lookup.
 */
package com.selralin.seller.business.main.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MainTabLayoutBinding implements ViewBinding {
  @NonNull
  private FrameLayout root;

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return root;
  }
}
