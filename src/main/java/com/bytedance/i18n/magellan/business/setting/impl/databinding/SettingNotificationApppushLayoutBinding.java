/*
 * Implements ViewBinding for a layout whose only exposed view is its LinearLayout root. getRoot
 * returns that root from the rootView field, and no child views are held.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SettingNotificationApppushLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
