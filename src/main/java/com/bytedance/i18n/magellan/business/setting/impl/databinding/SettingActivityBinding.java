/*
 * Implements ViewBinding for a LinearLayout-rooted layout, whose getRoot returns the view
 * currently held in the rootView field.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SettingActivityBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
