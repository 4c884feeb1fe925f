/*
 * Keeps the LinearLayout root of a view binding and returns it from getRoot, the only method
 * ViewBinding declares.
 */
package com.bytedance.i18n.magellan.business.video_center.video.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class VideoCenterVideoTabSkeletonBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
