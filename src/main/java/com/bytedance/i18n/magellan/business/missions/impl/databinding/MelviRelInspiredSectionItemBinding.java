/*
 * Wraps a LinearLayout root for the inspired section item and returns it from getRoot, with no
 * child fields or factory methods.
 */
package com.bytedance.i18n.magellan.business.missions.impl.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MelviRelInspiredSectionItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
