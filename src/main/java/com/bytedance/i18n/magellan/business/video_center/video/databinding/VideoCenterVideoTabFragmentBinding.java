package com.bytedance.i18n.magellan.business.video_center.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.bytedance.ies.powerlist.PowerList;

import videores.LayoutRes;
import app.resources.ViewIds;

/**
 * Holds the icon, list and state children of the video tab fragment layout.
 */
public final class VideoCenterVideoTabFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MuxIconView iconView;

  @NonNull
  public final PowerList videoList;

  @NonNull
  public final MuxStateView stateView;

  private VideoCenterVideoTabFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull MuxIconView iconView, @NonNull PowerList videoList,
      @NonNull MuxStateView stateView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.videoList = videoList;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCenterVideoTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so bind receives the inflated root and not the parent.
    View root = inflater.inflate(LayoutRes.video_center_video_tab_fragment, parent, false);
    // Adding by hand needs a non-null parent; a null parent with attachToParent true throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order sets which id is reported: iconView, then videoList, then stateView.
   */
  @NonNull
  public static VideoCenterVideoTabFragmentBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block with its id for the error below.
    int id;
    missingId: {
      id = ViewIds.iconView;
      MuxIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.videoList;
      PowerList videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      id = ViewIds.stateView;
      MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new VideoCenterVideoTabFragmentBinding((FrameLayout) rootView, iconView, videoList,
          stateView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
