/*
 * Implements ViewBinding over a LinearLayout root, which getRoot returns as that type; the class
 * holds no child view references.
 */
package com.bytedance.i18n.magellan.business.video_center.benchmark_account.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class VideoCenterBenchMarkFragmentSkeletonBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
