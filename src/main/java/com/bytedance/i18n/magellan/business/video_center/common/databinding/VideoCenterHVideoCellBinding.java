/*
 * Binds a video cell whose ConstraintLayout root holds a FrescoImageView, a MuxIconView and a
 * MuxTextView. inflate inflates CommonLayoutIds.video_center_h_video_cell without attaching it,
 * adds it to parent if asked, and calls bind. bind finds the three children in the order image,
 * icon, text and throws NullPointerException naming the first id it cannot find.
 */
package com.bytedance.i18n.magellan.business.video_center.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import commonres.CommonLayoutIds;
import commonres.CommonViewIds;

public final class VideoCenterHVideoCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrescoImageView imageView;

  @NonNull
  public final MuxIconView iconView;

  @NonNull
  public final MuxTextView textView;

  private VideoCenterHVideoCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrescoImageView imageView, @NonNull MuxIconView iconView,
      @NonNull MuxTextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.iconView = iconView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCenterHVideoCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach set to false makes inflate return the cell's own root, which bind must cast. parent
    // only contributes layout params here.
    View root = inflater.inflate(CommonLayoutIds.video_center_h_video_cell, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCenterHVideoCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches only below rootView. A rootView that is not a ViewGroup
      // therefore yields null here and is reported as a missing image_view.
      id = CommonViewIds.image_view;
      FrescoImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = CommonViewIds.cell_icon_view;
      MuxIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = CommonViewIds.cell_text_view;
      MuxTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // All three children were found; the cast requires a ConstraintLayout root.
      return new VideoCenterHVideoCellBinding((ConstraintLayout) rootView, imageView, iconView,
          textView);
    }
    // id holds the last id tried, so, for example, a missing text view is reported by the resource
    // name of CommonViewIds.cell_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
