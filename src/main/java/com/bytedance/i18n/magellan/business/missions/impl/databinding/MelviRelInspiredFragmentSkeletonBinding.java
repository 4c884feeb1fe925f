/*
 * Wraps a LinearLayout root for the inspired fragment skeleton and returns it from getRoot, with
 * no child fields or factory methods.
 */
package com.bytedance.i18n.magellan.business.missions.impl.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MelviRelInspiredFragmentSkeletonBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
