/*
 * Binds the video feed activity layout. inflate builds the tree from a layout resource, and bind
 * then looks up five required children under the ConstraintLayout root and stores them in final
 * fields. getRoot hands the root back to the caller. The constructor is private, so instances come
 * only from these static factories, and each instance holds every child non-null.
 */
package com.bytedance.i18n.magellan.business.video_center.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.bytedance.ies.powerlist.PowerList;

import videores.LayoutRes;
import app.resources.ViewIds;

public final class VideoCenterVideoFeedActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under ViewIds.iconView, so a missing-view error for this field names iconView, not
   * actionBtn; videoList is likewise found under ViewIds.feedList.
   */
  @NonNull
  public final MuxIconView actionBtn;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final MuxStateView state;

  @NonNull
  public final PowerList videoList;

  private VideoCenterVideoFeedActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxIconView actionBtn, @NonNull FrameLayout container, @NonNull MuxNavBar navBar,
      @NonNull MuxStateView state, @NonNull PowerList videoList) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.container = container;
    this.navBar = navBar;
    this.state = state;
    this.videoList = videoList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCenterVideoFeedActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCenterVideoFeedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so the returned view is the layout root itself, not
    // parent. addView then attaches it by hand, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(LayoutRes.video_center_video_feed_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCenterVideoFeedActivityBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block with its id for the error below.
    int id;
    missingId: {
      id = ViewIds.iconView;
      MuxIconView actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = ViewIds.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.navBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = ViewIds.stateView;
      MuxStateView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = ViewIds.feedList;
      PowerList videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException if rootView
      // is not a ConstraintLayout.
      return new VideoCenterVideoFeedActivityBinding((ConstraintLayout) rootView, actionBtn,
          container, navBar, state, videoList);
    }
    // Example: if iconView and container are found but navBar is not, id still holds
    // ViewIds.navBar and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
