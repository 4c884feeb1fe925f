/*
 * Exposes the FrameLayout held in rootLayout as this view binding's root through getRoot; it
 * declares no views beyond that root.
 */
package com.selralin.seller.business.account.impl.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AccountSetPasswordActivityBinding implements ViewBinding {

  @NonNull
  private FrameLayout rootLayout;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }
}
