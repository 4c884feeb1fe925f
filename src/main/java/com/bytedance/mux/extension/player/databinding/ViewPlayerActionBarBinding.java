/*
 * Holds typed references to the six children of the action bar layout, under a LinearLayout root.
 * bind is the only way to build one, since the class has no inflate. It looks up each child by id,
 * and calls the private constructor only once every child is found. The mask binding calls bind on
 * its nested action bar view, so a failure here surfaces while the whole mask is being bound.
 */
package com.bytedance.mux.extension.player.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.input.slider.MuxSlider;
import com.selralin.seller.R;

/**
 * Binds the player's action bar: between its two spacers, the play time, the progress slider, the
 * video's duration and the full-screen button.
 */
public final class ViewPlayerActionBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View leftSpacer;

  @NonNull
  public final MuxTextView playTime;

  @NonNull
  public final MuxSlider slider;

  @NonNull
  public final MuxTextView videoDuration;

  @NonNull
  public final ImageView fullScreen;

  @NonNull
  public final View rightSpacer;

  private ViewPlayerActionBarBinding(@NonNull LinearLayout rootView, @NonNull View leftSpacer,
      @NonNull MuxTextView playTime, @NonNull MuxSlider slider,
      @NonNull MuxTextView videoDuration, @NonNull ImageView fullScreen,
      @NonNull View rightSpacer) {
    this.rootView = rootView;
    this.leftSpacer = leftSpacer;
    this.playTime = playTime;
    this.slider = slider;
    this.videoDuration = videoDuration;
    this.fullScreen = fullScreen;
    this.rightSpacer = rightSpacer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerActionBarBinding bind(@NonNull View rootView) {
    int id;
    // Before each search, id is set to the id being looked up. When a child is absent, the break
    // leaves id naming that child for the error below. Lookups run in a fixed order, and the first
    // absent child ends the search, so only one missing id is ever reported.
    missingId: {
      id = R.id.player_left_spacer;
      View leftSpacer = ViewBindings.findChildViewById(rootView, id);
      if (leftSpacer == null) {
        break missingId;
      }

      id = R.id.player_play_time;
      MuxTextView playTime = ViewBindings.findChildViewById(rootView, id);
      if (playTime == null) {
        break missingId;
      }

      id = R.id.player_slider;
      MuxSlider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.player_video_duration;
      MuxTextView videoDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoDuration == null) {
        break missingId;
      }

      id = R.id.player_full_screen;
      ImageView fullScreen = ViewBindings.findChildViewById(rootView, id);
      if (fullScreen == null) {
        break missingId;
      }

      id = R.id.player_right_spacer;
      View rightSpacer = ViewBindings.findChildViewById(rootView, id);
      if (rightSpacer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A root of another type therefore fails with a
      // ClassCastException, and only after all six children were found.
      return new ViewPlayerActionBarBinding((LinearLayout) rootView, leftSpacer, playTime, slider,
          videoDuration, fullScreen, rightSpacer);
    }
    // getResourceName turns the numeric id into a name such as "package:id/player_slider" for the
    // message. This throws in turn if the id is not in the view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
