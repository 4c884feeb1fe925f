/*
 * Exposes a RadioGroup as this binding's root through getRoot; it has no inflate or bind factory
 * and no child view fields.
 */
package com.bytedance.i18n.magellan.business.video_center.benchmark_account.databinding;

import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class VideoCenterBenchmarkAccountSortByItemBinding implements ViewBinding {
  @NonNull
  private RadioGroup rootView;

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }
}
