package com.bytedance.i18n.magellan.business.video_center.songs.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the skeleton placeholder layout of the song detail screen. It has no inflate or bind
 * method, so rootView is never assigned within this class.
 */
public final class VideoCenterSongDetailSkeletonBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
