/*
 * Binds the load-more layout, a FrameLayout root containing one MuxSpinner. inflate inflates the
 * layout without attaching it, adds it to parent on request and calls bind. bind looks up the
 * spinner and throws NullPointerException with its resource name if it is absent.
 */
package com.bytedance.i18n.magellan.business.video_center.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.loading.MuxSpinner;

import commonres.CommonLayoutIds;
import commonres.CommonViewIds;

public final class VideoCenterCommonLoadmoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MuxSpinner spinner;

  private VideoCenterCommonLoadmoreBinding(@NonNull FrameLayout rootView,
      @NonNull MuxSpinner spinner) {
    this.rootView = rootView;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCenterCommonLoadmoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the FrameLayout itself, which bind then casts.
    View root = inflater.inflate(CommonLayoutIds.video_center_common_loadmore, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCenterCommonLoadmoreBinding bind(@NonNull View rootView) {
    // With a single required child no labeled block is needed, so the check throws directly.
    int id = CommonViewIds.spinner;
    MuxSpinner spinner = ViewBindings.findChildViewById(rootView, id);
    if (spinner == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires a FrameLayout root and throws ClassCastException otherwise.
    return new VideoCenterCommonLoadmoreBinding((FrameLayout) rootView, spinner);
  }
}
