/*
 * Holds the LinearLayout root of the month picker view layout, and getRoot returns the rootView
 * field as it is, without lookups.
 */
package com.bytedance.i18n.magellan.infra.mux_business.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MuxMonthPickerViewLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
