package com.bytedance.i18n.magellan.business.video_center.video_template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.refresh.MuxPtrFrameLayout;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.bytedance.ies.powerlist.PowerList;

import videores.LayoutRes;
import app.resources.ViewIds;

/**
 * Template screen binding with seven required children under a LinearLayout root.
 */
public final class VideoCenterTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MuxButton firstButton;

  @NonNull
  public final MuxButton secondButton;

  @NonNull
  public final MuxPtrFrameLayout refreshLayout;

  @NonNull
  public final MuxStateView firstStateView;

  @NonNull
  public final MuxStateView secondStateView;

  @NonNull
  public final PowerList videoList;

  private VideoCenterTemplateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull MuxButton firstButton,
      @NonNull MuxButton secondButton, @NonNull MuxPtrFrameLayout refreshLayout,
      @NonNull MuxStateView firstStateView, @NonNull MuxStateView secondStateView,
      @NonNull PowerList videoList) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.refreshLayout = refreshLayout;
    this.firstStateView = firstStateView;
    this.secondStateView = secondStateView;
    this.videoList = videoList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCenterTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCenterTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the result is the layout root, which bind then casts.
    View root = inflater.inflate(LayoutRes.video_center_template, parent, false);
    // When attaching, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in field order; an absent one stops the lookup and only its id is
   * reported.
   */
  @NonNull
  public static VideoCenterTemplateBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block with its id for the error below.
    int id;
    missingId: {
      id = ViewIds.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.firstButton;
      MuxButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.secondButton;
      MuxButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewIds.refreshLayout;
      MuxPtrFrameLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.firstStateView;
      MuxStateView firstStateView = ViewBindings.findChildViewById(rootView, id);
      if (firstStateView == null) {
        break missingId;
      }

      id = ViewIds.secondStateView;
      MuxStateView secondStateView = ViewBindings.findChildViewById(rootView, id);
      if (secondStateView == null) {
        break missingId;
      }

      id = ViewIds.videoList;
      PowerList videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new VideoCenterTemplateBinding((LinearLayout) rootView, contentLayout, firstButton,
          secondButton, refreshLayout, firstStateView, secondStateView, videoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
