package com.bytedance.i18n.magellan.business.video_center.songs.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the skeleton placeholder layout of the song detail screen: a root with no bound
 * children.
 */
public final class VideoCenterSongDetailSkeletonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private VideoCenterSongDetailSkeletonBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCenterSongDetailSkeletonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new VideoCenterSongDetailSkeletonBinding((LinearLayout) rootView);
  }
}
