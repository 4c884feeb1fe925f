/*
 * Binds the player feed activity layout, a FrameLayout root holding a LottieAnimationView and a
 * ViewPager2, both looked up through PlayerViewIds. The one-argument inflate delegates to the
 * three-argument form with no parent. That form inflates the layout, optionally attaches it, and
 * hands it to bind for the two required lookups.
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
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;

import app.resource.misc.PlayerLayoutIds;
import player.PlayerViewIds;

public final class VideoCenterViodePlayerFeedActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final ViewPager2 viewPager;

  private VideoCenterViodePlayerFeedActivityBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView lottieView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.lottieView = lottieView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Checks the Lottie view first, then the pager. If the Lottie view is missing, the pager is
   * never searched and the message names the Lottie view's id.
   */
  @NonNull
  public static VideoCenterViodePlayerFeedActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = PlayerViewIds.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = PlayerViewIds.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new VideoCenterViodePlayerFeedActivityBinding((FrameLayout) rootView, lottieView,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * With a null parent and false, the root gets no parent-derived layout parameters and is never
   * added, so the caller has to place it, for example as a content view.
   */
  @NonNull
  public static VideoCenterViodePlayerFeedActivityBinding inflate(@NonNull LayoutInflater inflater
      ) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCenterViodePlayerFeedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(PlayerLayoutIds.video_center_viode_player_feed_activity, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
