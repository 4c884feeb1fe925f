/*
 * Holds the FrameLayout root of a view binding and returns it from getRoot, the single method the
 * ViewBinding interface asks for.
 */
package com.bytedance.i18n.magellan.business.video_center.video.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class VideoCenterCommonLoadmoreBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
