/*
 * Binds the video tab fragment layout, whose FrameLayout root holds an icon button, a PowerList
 * and a state view. inflate builds the layout from its resource, then bind resolves the three
 * children in a fixed order and builds the binding through the private constructor. Any missing
 * child ends the process with a NullPointerException instead of a partly filled binding.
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

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.bytedance.ies.powerlist.PowerList;

import videores.LayoutRes;
import app.resources.ViewIds;

public final class VideoCenterVideoTabFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under ViewIds.iconView, and state under ViewIds.stateView, so error messages use those
   * resource names rather than the field names.
   */
  @NonNull
  public final MuxIconView actionBtn;

  @NonNull
  public final PowerList videoList;

  @NonNull
  public final MuxStateView state;

  private VideoCenterVideoTabFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull MuxIconView actionBtn, @NonNull PowerList videoList,
      @NonNull MuxStateView state) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.videoList = videoList;
    this.state = state;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCenterVideoTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so the view returned is the inflated root; when attachToParent is true,
    // addView on parent follows and parent must not be null.
    View root = inflater.inflate(LayoutRes.video_center_video_tab_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order sets which id is reported: actionBtn, then videoList, then state.
   */
  @NonNull
  public static VideoCenterVideoTabFragmentBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block with its id for the error below.
    int id;
    missingId: {
      id = ViewIds.iconView;
      MuxIconView actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = ViewIds.videoList;
      PowerList videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      id = ViewIds.stateView;
      MuxStateView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      return new VideoCenterVideoTabFragmentBinding((FrameLayout) rootView, actionBtn, videoList,
          state);
    }
    // Example: with iconView present and videoList absent, id is ViewIds.videoList here even if
    // stateView is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
