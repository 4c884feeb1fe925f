/*
 * Presents a LinearLayout as a view-binding root, and getRoot returns the rootView field directly,
 * without finding or checking any child.
 */
package com.bytedance.i18n.magellan.infra.mux.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TuxTooltipMessageBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
