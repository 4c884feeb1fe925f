/*
 * Binds the template screen layout: a LinearLayout root with a content area, two buttons, a
 * pull-to-refresh layout, a PowerList and three state views. The no-argument inflate delegates
 * with no parent. The three-argument one inflates the resource and passes the root to bind, which
 * checks each child in a fixed order before building the instance through the private constructor.
 * A returned binding therefore has every field set, and a missing child stops with an exception
 * instead.
 */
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

import com.selralin.seller.R;

/**
 * Template screen binding with eight required children under a LinearLayout root.
 */
public final class VideoCenterTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Found under ViewIds.firstButton, and favorite below under ViewIds.secondButton, so error
   * messages show those names.
   */
  @NonNull
  public final MuxButton filter;

  @NonNull
  public final MuxButton favorite;

  @NonNull
  public final MuxPtrFrameLayout refreshLayout;

  /**
   * content, stateInner and state are three distinct MuxStateView children, told apart only by
   * their ids R.id.content, R.id.state_inner and R.id.state.
   */
  @NonNull
  public final MuxStateView content;

  @NonNull
  public final MuxStateView stateInner;

  /**
   * Found under ViewIds.videoList, the same id the tab fragment binding uses for its list.
   */
  @NonNull
  public final PowerList templateList;

  @NonNull
  public final MuxStateView state;

  private VideoCenterTemplateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull MuxButton filter,
      @NonNull MuxButton favorite, @NonNull MuxPtrFrameLayout refreshLayout,
      @NonNull MuxStateView content, @NonNull MuxStateView stateInner,
      @NonNull PowerList templateList, @NonNull MuxStateView state) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.filter = filter;
    this.favorite = favorite;
    this.refreshLayout = refreshLayout;
    this.content = content;
    this.stateInner = stateInner;
    this.templateList = templateList;
    this.state = state;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCenterTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout_* attributes on the root are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCenterTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the root, not parent, comes back; with attachToParent true, parent
    // must be non-null for addView.
    View root = inflater.inflate(LayoutRes.video_center_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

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
      MuxButton filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = ViewIds.secondButton;
      MuxButton favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = ViewIds.refreshLayout;
      MuxPtrFrameLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.content;
      MuxStateView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.state_inner;
      MuxStateView stateInner = ViewBindings.findChildViewById(rootView, id);
      if (stateInner == null) {
        break missingId;
      }

      id = ViewIds.videoList;
      PowerList templateList = ViewBindings.findChildViewById(rootView, id);
      if (templateList == null) {
        break missingId;
      }

      id = R.id.state;
      MuxStateView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      // All eight lookups succeeded; the cast throws ClassCastException if rootView is not a
      // LinearLayout.
      return new VideoCenterTemplateBinding((LinearLayout) rootView, contentLayout, filter,
          favorite, refreshLayout, content, stateInner, templateList, state);
    }
    // Example: if every view up to refreshLayout is found but R.id.content is not, the message
    // names content, and later children are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
