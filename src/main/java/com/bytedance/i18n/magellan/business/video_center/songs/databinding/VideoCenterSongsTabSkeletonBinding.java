/*
 * Exposes a LinearLayout as the root of a view binding and holds no references to child views.
 */
package com.bytedance.i18n.magellan.business.video_center.songs.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class VideoCenterSongsTabSkeletonBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
