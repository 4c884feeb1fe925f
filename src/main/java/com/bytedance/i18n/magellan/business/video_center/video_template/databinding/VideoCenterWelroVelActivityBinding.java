/*
 * Binds an activity layout whose FrameLayout root holds one ViewPager2. The two inflate overloads
 * build the tree from its layout resource. bind looks up the pager and wraps both views, so
 * getRoot and pager are set on every instance.
 */
package com.bytedance.i18n.magellan.business.video_center.video_template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import videores.LayoutRes;
import app.resources.ViewIds;

public final class VideoCenterWelroVelActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  private VideoCenterWelroVelActivityBinding(@NonNull FrameLayout rootView,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCenterWelroVelActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so attachToParent must be false to avoid calling addView on
    // null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCenterWelroVelActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.video_center_template_feed_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCenterWelroVelActivityBinding bind(@NonNull View rootView) {
    // Single child, so the check throws at once with the resource name of ViewIds.pager.
    int id = ViewIds.pager;
    ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
    if (pager == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // Requires rootView to be a FrameLayout, else the cast throws ClassCastException.
    return new VideoCenterWelroVelActivityBinding((FrameLayout) rootView, pager);
  }
}
