package com.bytedance.i18n.magellan.business.video_center.player.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import player.PlayerViewIds;

/**
 * Binds the feed cover layout. This class offers only bind and no inflate, so callers must supply
 * a view that was already inflated from the matching layout.
 */
public final class VideoCenterVideoPlayerFeedCoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MuxButton coverButton;

  @NonNull
  public final MuxIconView coverIconView;

  @NonNull
  public final MuxTextView coverTextView;

  @NonNull
  public final MuxTextView coverSecondTextView;

  @NonNull
  public final MuxTextView coverThirdTextView;

  @NonNull
  public final MuxTextView coverFourthTextView;

  @NonNull
  public final MuxTextView coverFifthTextView;

  @NonNull
  public final LinearLayout coverLayout;

  private VideoCenterVideoPlayerFeedCoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxButton coverButton, @NonNull MuxIconView coverIconView,
      @NonNull MuxTextView coverTextView, @NonNull MuxTextView coverSecondTextView,
      @NonNull MuxTextView coverThirdTextView, @NonNull MuxTextView coverFourthTextView,
      @NonNull MuxTextView coverFifthTextView, @NonNull LinearLayout coverLayout) {
    this.rootView = rootView;
    this.coverButton = coverButton;
    this.coverIconView = coverIconView;
    this.coverTextView = coverTextView;
    this.coverSecondTextView = coverSecondTextView;
    this.coverThirdTextView = coverThirdTextView;
    this.coverFourthTextView = coverFourthTextView;
    this.coverFifthTextView = coverFifthTextView;
    this.coverLayout = coverLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCenterVideoPlayerFeedCoverBinding bind(@NonNull View rootView) {
    int id;
    // The eight views are looked up in declaration order, and any null jumps to the shared error
    // below. For example, if only coverFourthTextView is absent, id equals
    // PlayerViewIds.coverFourthTextView at the throw.
    missingId: {
      id = PlayerViewIds.coverButton;
      MuxButton coverButton = ViewBindings.findChildViewById(rootView, id);
      if (coverButton == null) {
        break missingId;
      }

      id = PlayerViewIds.coverIconView;
      MuxIconView coverIconView = ViewBindings.findChildViewById(rootView, id);
      if (coverIconView == null) {
        break missingId;
      }

      id = PlayerViewIds.coverTextView;
      MuxTextView coverTextView = ViewBindings.findChildViewById(rootView, id);
      if (coverTextView == null) {
        break missingId;
      }

      id = PlayerViewIds.coverSecondTextView;
      MuxTextView coverSecondTextView = ViewBindings.findChildViewById(rootView, id);
      if (coverSecondTextView == null) {
        break missingId;
      }

      id = PlayerViewIds.coverThirdTextView;
      MuxTextView coverThirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (coverThirdTextView == null) {
        break missingId;
      }

      id = PlayerViewIds.coverFourthTextView;
      MuxTextView coverFourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (coverFourthTextView == null) {
        break missingId;
      }

      id = PlayerViewIds.coverFifthTextView;
      MuxTextView coverFifthTextView = ViewBindings.findChildViewById(rootView, id);
      if (coverFifthTextView == null) {
        break missingId;
      }

      id = PlayerViewIds.coverLayout;
      LinearLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverLayout == null) {
        break missingId;
      }

      // Casts rootView to ConstraintLayout, so the view passed to bind must be the layout root
      // itself, not one of its children.
      return new VideoCenterVideoPlayerFeedCoverBinding((ConstraintLayout) rootView, coverButton,
          coverIconView, coverTextView, coverSecondTextView, coverThirdTextView,
          coverFourthTextView, coverFifthTextView, coverLayout);
    }
    // The missing-view message comes from the resource name of id. That reflects the last
    // assignment to id before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
