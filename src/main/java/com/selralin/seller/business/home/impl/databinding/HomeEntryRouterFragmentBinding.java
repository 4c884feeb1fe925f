/*
 * Implements ViewBinding for a FrameLayout-rooted layout; getRoot returns the private root field
 * exactly as it is held.
 */
package com.selralin.seller.business.home.impl.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HomeEntryRouterFragmentBinding implements ViewBinding {
  @NonNull
  private FrameLayout root;

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return root;
  }
}
