/*
 * Wraps a RelativeLayout root for the ViewBinding contract; getRoot returns the rootView field and
 * no child views are exposed.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SettingPaymentMiddlePageBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
