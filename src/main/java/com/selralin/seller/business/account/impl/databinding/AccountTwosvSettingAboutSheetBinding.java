/*
 * Implements the ViewBinding contract with a LinearLayout root that getRoot returns unchanged; no
 * inflate or bind factory is declared here.
 */
package com.selralin.seller.business.account.impl.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AccountTwosvSettingAboutSheetBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
