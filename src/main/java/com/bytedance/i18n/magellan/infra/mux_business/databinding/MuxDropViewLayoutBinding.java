/*
 * Binds a drop-view layout rooted in a FrameLayout to its top and bottom containers, a divider and
 * a scroll view. bind searches for the four children by id in that order. The first one absent
 * ends the search with a NullPointerException giving its resource name. Only a fully found set of
 * children reaches the private constructor.
 */
package com.bytedance.i18n.magellan.infra.mux_business.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ViewIds;

public final class MuxDropViewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final LinearLayout bottomContainer;

  /**
   * Typed as plain View, so any widget carrying ViewIds.divider satisfies the lookup without a
   * cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ScrollView scrollView;

  private MuxDropViewLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout topContainer, @NonNull LinearLayout bottomContainer,
      @NonNull View divider, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.topContainer = topContainer;
    this.bottomContainer = bottomContainer;
    this.divider = divider;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MuxDropViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // If the root holds every child except the scroll view, the break happens at the last check
    // and the message names ViewIds.scrollView.
    missingId: {
      id = ViewIds.topContainer;
      LinearLayout topContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = ViewIds.bottomContainer;
      LinearLayout bottomContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new MuxDropViewLayoutBinding((FrameLayout) rootView, topContainer, bottomContainer,
          divider, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
