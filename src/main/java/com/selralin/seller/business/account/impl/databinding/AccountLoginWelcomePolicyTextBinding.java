/*
 * Declares only a plain View root and returns it from getRoot; no child views are bound.
 */
package com.selralin.seller.business.account.impl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AccountLoginWelcomePolicyTextBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
