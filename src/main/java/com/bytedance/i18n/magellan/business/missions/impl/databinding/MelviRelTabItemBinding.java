/*
 * Presents a LinearLayout field as the ViewBinding root; no child views are bound and no inflate
 * or bind method is declared.
 */
package com.bytedance.i18n.magellan.business.missions.impl.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MelviRelTabItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
