/*
 * Wraps a RelativeLayout as the root of a view binding, and getRoot returns the rootView field as
 * it stands, with no lookup.
 */
package com.bytedance.i18n.magellan.infra.mux.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TuxBaseTootipViewBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
