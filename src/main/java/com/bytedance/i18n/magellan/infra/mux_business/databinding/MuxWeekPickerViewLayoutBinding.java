/*
 * Binding type that exposes only a LinearLayout root through getRoot, with no child view
 * references and no bind or inflate method.
 */
package com.bytedance.i18n.magellan.infra.mux_business.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MuxWeekPickerViewLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
