package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding for a LinearLayout-rooted error layout; getRoot hands back the rootView
 * field, and no child views are bound.
 */
public final class LinkAccountC2bErrorLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
