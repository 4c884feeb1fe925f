/*
 * Binds a list cell layout whose FrameLayout root wraps one HorizontalVideoListView. inflate
 * creates the tree from its layout resource and forwards the root to bind, which finds the single
 * required child or throws.
 */
package com.bytedance.i18n.magellan.business.video_center.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selralin.seller.business.view.videolist.HorizontalVideoListView;

import videores.LayoutRes;
import app.resources.ViewIds;

public final class VideoCenterVideoTabHVideoListCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HorizontalVideoListView videoListView;

  private VideoCenterVideoTabHVideoListCellBinding(@NonNull FrameLayout rootView,
      @NonNull HorizontalVideoListView videoListView) {
    this.rootView = rootView;
    this.videoListView = videoListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCenterVideoTabHVideoListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the cell root itself is returned; a given parent still
    // supplies layout params, and addView follows only when attachToParent is true.
    View root = inflater.inflate(LayoutRes.video_center_video_tab_h_video_list_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCenterVideoTabHVideoListCellBinding bind(@NonNull View rootView) {
    // With one child no labeled block is needed: the check throws directly with the resource name
    // of ViewIds.videoListView.
    int id = ViewIds.videoListView;
    HorizontalVideoListView videoListView = ViewBindings.findChildViewById(rootView, id);
    if (videoListView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    return new VideoCenterVideoTabHVideoListCellBinding((FrameLayout) rootView, videoListView);
  }
}
