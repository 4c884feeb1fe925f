/*
 * Holds a plain View as the root of the loop banner layout binding, and getRoot returns the
 * rootView field.
 */
package com.bytedance.i18n.magellan.infra.mux_business.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MuxLayoutLoopBannerBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
