/*
 * Binds the player mask layout. This layout has no root of its own: inflate adds its views
 * straight into a parent, and the binding roots at that parent. bind finds seven views directly.
 * The title bar and action bar are found as plain views and handed to their own bindings' bind.
 * The status layout is kept wrapped as a ViewBinding. Any missing child ends binding with a
 * NullPointerException naming its id.
 */
package com.bytedance.mux.extension.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.loading.MuxSpinner;
import com.bytedance.mux.extension.player.view.MuxPlayerStateView;
import com.bytedance.mux.extension.player.view.MuxPlayerTimeView;
import com.selralin.seller.R;

/**
 * Binds the player's mask of controls, merged into the mask view: the title bar and action bar
 * (nested bindings), the play button in the centre, the seek time, the loading spinner and the
 * speed label, a status layer and a tip text.
 */
public final class ViewPlayerMaskBinding implements ViewBinding {
  /**
   * Typed only as ViewGroup because the root is whatever parent the layout was merged into.
   */
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final View topBar;

  @NonNull
  public final ViewPlayerTitleBarBinding titleBar;

  @NonNull
  public final MuxPlayerStateView playCenter;

  @NonNull
  public final MuxPlayerTimeView timeTips;

  @NonNull
  public final MuxSpinner loading;

  @NonNull
  public final MuxTextView speedLabel;

  @NonNull
  public final ViewPlayerActionBarBinding actionBar;

  /** The status layer (its root, hidden until shown). */
  @NonNull
  public final ViewBinding statusLayout;

  @NonNull
  public final MuxTextView tipText;

  /**
   * statusLayout comes in as a plain View and is wrapped below, so the field and the parameter
   * differ in type.
   */
  private ViewPlayerMaskBinding(@NonNull ViewGroup rootView, @NonNull View topBar,
      @NonNull ViewPlayerTitleBarBinding titleBar, @NonNull MuxPlayerStateView playCenter,
      @NonNull MuxPlayerTimeView timeTips, @NonNull MuxSpinner loading,
      @NonNull MuxTextView speedLabel, @NonNull ViewPlayerActionBarBinding actionBar,
      @NonNull View statusLayout, @NonNull MuxTextView tipText) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.titleBar = titleBar;
    this.playCenter = playCenter;
    this.timeTips = timeTips;
    this.loading = loading;
    this.speedLabel = speedLabel;
    this.actionBar = actionBar;
    // The lambda is a ViewBinding whose getRoot returns the found view, so callers reach the
    // status view through statusLayout.getRoot().
    this.statusLayout = () -> statusLayout;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  /** The layout's views go into parent, which the binding roots at. */
  @NonNull
  public static ViewPlayerMaskBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check turns a null parent into a NullPointerException with the message "parent" before
    // the inflater is called. The layout needs a parent to merge into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Given a non-null root, this two-argument inflate adds the layout's views to parent. bind
    // then searches parent itself, not a new child.
    inflater.inflate(R.layout.view_player_mask, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPlayerMaskBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.player_top_bar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.player_title_bar;
      View _titleBar = ViewBindings.findChildViewById(rootView, id);
      if (_titleBar == null) {
        break missingId;
      }
      // The nested bind checks the title bar's own three children. If one of them is missing, it
      // throws its own NullPointerException naming that child, without breaking out of this block.
      ViewPlayerTitleBarBinding titleBar = ViewPlayerTitleBarBinding.bind(_titleBar);

      id = R.id.player_play_center;
      MuxPlayerStateView playCenter = ViewBindings.findChildViewById(rootView, id);
      if (playCenter == null) {
        break missingId;
      }

      id = R.id.player_time_tips;
      MuxPlayerTimeView timeTips = ViewBindings.findChildViewById(rootView, id);
      if (timeTips == null) {
        break missingId;
      }

      id = R.id.player_loading;
      MuxSpinner loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.player_speed_label;
      MuxTextView speedLabel = ViewBindings.findChildViewById(rootView, id);
      if (speedLabel == null) {
        break missingId;
      }

      id = R.id.player_action_bar;
      View _actionBar = ViewBindings.findChildViewById(rootView, id);
      if (_actionBar == null) {
        break missingId;
      }
      // The action bar is bound the same way: any of its six children that is missing makes its
      // bind throw from here.
      ViewPlayerActionBarBinding actionBar = ViewPlayerActionBarBinding.bind(_actionBar);

      id = R.id.player_status_layout;
      View statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.player_tip_text;
      MuxTextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // The root is cast to ViewGroup. This holds for the parent passed by inflate, but a plain
      // View passed straight to bind would throw ClassCastException.
      return new ViewPlayerMaskBinding((ViewGroup) rootView, topBar, titleBar, playCenter,
          timeTips, loading, speedLabel, actionBar, statusLayout, tipText);
    }
    // Reached only by a break, with id still naming the child of this layout that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
