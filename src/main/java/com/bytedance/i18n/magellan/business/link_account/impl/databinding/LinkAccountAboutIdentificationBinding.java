/*
 * Implements ViewBinding for a layout whose root is a LinearLayout, returning the rootView field
 * from getRoot and binding no child views.
 */
package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinkAccountAboutIdentificationBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
