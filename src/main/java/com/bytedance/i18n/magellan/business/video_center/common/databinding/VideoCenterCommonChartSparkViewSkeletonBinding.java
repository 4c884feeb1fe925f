/*
 * Exposes a ConstraintLayout as this binding's root through getRoot; it declares no child view
 * fields and no inflate or bind factory.
 */
package com.bytedance.i18n.magellan.business.video_center.common.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class VideoCenterCommonChartSparkViewSkeletonBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
