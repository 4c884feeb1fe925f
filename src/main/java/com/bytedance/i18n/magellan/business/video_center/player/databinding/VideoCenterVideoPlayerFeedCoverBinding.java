/*
 * Wraps an already inflated feed cover view, a ConstraintLayout, in typed fields for the action
 * button, the back icon, five text views and the title bar. Only bind is offered, so the caller
 * must obtain the view elsewhere and pass it in. bind resolves all eight children or throws,
 * naming the first one it could not find.
 */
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

import com.selralin.seller.R;

public final class VideoCenterVideoPlayerFeedCoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MuxButton actionButton;

  @NonNull
  public final MuxIconView back;

  @NonNull
  public final MuxTextView category;

  @NonNull
  public final MuxTextView likeCount;

  @NonNull
  public final MuxTextView music;

  @NonNull
  public final MuxTextView viewCount;

  @NonNull
  public final MuxTextView coverFifthTextView;

  @NonNull
  public final LinearLayout titleBar;

  private VideoCenterVideoPlayerFeedCoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxButton actionButton, @NonNull MuxIconView back,
      @NonNull MuxTextView category, @NonNull MuxTextView likeCount,
      @NonNull MuxTextView music, @NonNull MuxTextView viewCount,
      @NonNull MuxTextView coverFifthTextView, @NonNull LinearLayout titleBar) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.back = back;
    this.category = category;
    this.likeCount = likeCount;
    this.music = music;
    this.viewCount = viewCount;
    this.coverFifthTextView = coverFifthTextView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Walks the eight ids in field order. The id variable tracks the current lookup, so a break
   * leaves the failing id behind. Example: with action_button, back and category present but
   * like_count absent, the fourth check breaks and the message carries like_count's resource name.
   */
  @NonNull
  public static VideoCenterVideoPlayerFeedCoverBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_button;
      MuxButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.back;
      MuxIconView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.category;
      MuxTextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.like_count;
      MuxTextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.music;
      MuxTextView music = ViewBindings.findChildViewById(rootView, id);
      if (music == null) {
        break missingId;
      }

      id = R.id.view_count;
      MuxTextView viewCount = ViewBindings.findChildViewById(rootView, id);
      if (viewCount == null) {
        break missingId;
      }

      // This one id comes from PlayerViewIds while the others come from R; the lookup fails unless
      // the layout carries a view with that constant's id.
      id = PlayerViewIds.coverFifthTextView;
      MuxTextView coverFifthTextView = ViewBindings.findChildViewById(rootView, id);
      if (coverFifthTextView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; finding all the children is not enough.
      return new VideoCenterVideoPlayerFeedCoverBinding((ConstraintLayout) rootView, actionButton,
          back, category, likeCount, music,
          viewCount, coverFifthTextView, titleBar);
    }
    // getResourceName converts the stored integer id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
