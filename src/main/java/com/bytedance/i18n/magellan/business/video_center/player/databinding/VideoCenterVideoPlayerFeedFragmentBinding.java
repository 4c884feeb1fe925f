/*
 * Gives typed access to the video feed fragment layout rooted at a FrameLayout: a tip text, a
 * DraggableBounceFrameLayout, a spinner, two FrameLayout containers and a MuxPlayerView. inflate
 * creates the layout detached and forwards it to bind. bind requires all six children and returns
 * a holder whose fields are set once. Four ids come from PlayerViewIds and two from R.
 */
package com.bytedance.i18n.magellan.business.video_center.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.loading.MuxSpinner;
import com.bytedance.mux.extension.player.view.MuxPlayerView;
import com.selralin.seller.business.view.DraggableBounceFrameLayout;

import app.resource.misc.PlayerLayoutIds;
import player.PlayerViewIds;

import com.selralin.seller.R;

public final class VideoCenterVideoPlayerFeedFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MuxTextView bottomTips;

  @NonNull
  public final DraggableBounceFrameLayout draggableLayout;

  @NonNull
  public final MuxSpinner loading;

  @NonNull
  public final FrameLayout feedContainer;

  @NonNull
  public final MuxPlayerView playerView;

  @NonNull
  public final FrameLayout feedSecondContainer;

  private VideoCenterVideoPlayerFeedFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull MuxTextView bottomTips, @NonNull DraggableBounceFrameLayout draggableLayout,
      @NonNull MuxSpinner loading, @NonNull FrameLayout feedContainer,
      @NonNull MuxPlayerView playerView, @NonNull FrameLayout feedSecondContainer) {
    this.rootView = rootView;
    this.bottomTips = bottomTips;
    this.draggableLayout = draggableLayout;
    this.loading = loading;
    this.feedContainer = feedContainer;
    this.playerView = playerView;
    this.feedSecondContainer = feedSecondContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Runs the lookups from rootView in the fixed order tips, draggable layout, spinner, first
   * container, player, second container. Each search reaches views nested at any depth below the
   * root. If playerView is absent, four lookups have already passed, the error names the resource
   * behind PlayerViewIds.playerView, and feedSecondContainer is never searched.
   */
  @NonNull
  public static VideoCenterVideoPlayerFeedFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_tips;
      MuxTextView bottomTips = ViewBindings.findChildViewById(rootView, id);
      if (bottomTips == null) {
        break missingId;
      }

      id = PlayerViewIds.draggableLayout;
      DraggableBounceFrameLayout draggableLayout = ViewBindings.findChildViewById(rootView, id);
      if (draggableLayout == null) {
        break missingId;
      }

      id = R.id.loading;
      MuxSpinner loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = PlayerViewIds.feedContainer;
      FrameLayout feedContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedContainer == null) {
        break missingId;
      }

      id = PlayerViewIds.playerView;
      MuxPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = PlayerViewIds.feedSecondContainer;
      FrameLayout feedSecondContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedSecondContainer == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a FrameLayout.
      return new VideoCenterVideoPlayerFeedFragmentBinding((FrameLayout) rootView, bottomTips,
          draggableLayout, loading, feedContainer, playerView, feedSecondContainer);
    }
    // Reached only through a break, with id still holding the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VideoCenterVideoPlayerFeedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only informs layout parameters; addView below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(PlayerLayoutIds.video_center_video_player_feed_fragment, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
