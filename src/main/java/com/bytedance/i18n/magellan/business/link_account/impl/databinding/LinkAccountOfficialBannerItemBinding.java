/*
 * Implements ViewBinding with a single private LinearLayout field, rootLayout, which getRoot
 * returns as the root view.
 */
package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinkAccountOfficialBannerItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootLayout;

  @Override
  @NonNull
  public LinearLayout getRoot() {  return rootLayout;  }
}
