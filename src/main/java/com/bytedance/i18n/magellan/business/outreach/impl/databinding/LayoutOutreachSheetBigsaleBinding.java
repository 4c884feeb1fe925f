/*
 * Offers getRoot under the ViewBinding contract, returning the LinearLayout held in rootView and
 * exposing no child view fields.
 */
package com.bytedance.i18n.magellan.business.outreach.impl.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutOutreachSheetBigsaleBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
