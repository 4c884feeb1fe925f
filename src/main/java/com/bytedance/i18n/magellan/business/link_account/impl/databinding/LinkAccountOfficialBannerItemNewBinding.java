/*
 * Carries one private LinearLayout field, rootLayout, and satisfies ViewBinding by returning that
 * field from getRoot.
 */
package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinkAccountOfficialBannerItemNewBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootLayout;

  @Override
  @NonNull
  public LinearLayout getRoot() {  return rootLayout;  }
}
