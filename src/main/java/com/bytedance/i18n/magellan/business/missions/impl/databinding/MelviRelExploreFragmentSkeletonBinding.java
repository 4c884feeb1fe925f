/*
 * Exposes a LinearLayout through the ViewBinding getRoot contract and holds no child view
 * references or bind method.
 */
package com.bytedance.i18n.magellan.business.missions.impl.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MelviRelExploreFragmentSkeletonBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
