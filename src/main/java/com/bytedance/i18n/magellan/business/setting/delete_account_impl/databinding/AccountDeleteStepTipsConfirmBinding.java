/*
 * Exposes the root LinearLayout of the confirm tips layout as a ViewBinding, with no child view
 * fields and no bind or inflate method.
 */
package com.bytedance.i18n.magellan.business.setting.delete_account_impl.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AccountDeleteStepTipsConfirmBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
