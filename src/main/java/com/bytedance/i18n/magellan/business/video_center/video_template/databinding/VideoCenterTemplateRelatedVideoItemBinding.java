/*
 * Wraps a layout whose root is itself the image view, so no child lookup is needed: bind only
 * checks the root for null and casts it, then stores it in both fields. inflate builds the view
 * from a layout resource and optionally attaches it before binding.
 */
package com.bytedance.i18n.magellan.business.video_center.video_template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import resources.ComplaintSource;

/**
 * The layout consists of a single FrescoImageView, so the root and relateVideo are the same object.
 */
public final class VideoCenterTemplateRelatedVideoItemBinding implements ViewBinding {
  @NonNull
  private final FrescoImageView rootView;

  @NonNull
  public final FrescoImageView relateVideo;

  private VideoCenterTemplateRelatedVideoItemBinding(@NonNull FrescoImageView rootView,
      @NonNull FrescoImageView relateVideo) {
    this.rootView = rootView;
    this.relateVideo = relateVideo;
  }

  @Override
  @NonNull
  public FrescoImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCenterTemplateRelatedVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null whenever attachToParent is true, because it is dereferenced without
    // a check.
    View root = inflater.inflate(ComplaintSource.videoCenterTemplateRelatedVideoItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCenterTemplateRelatedVideoItemBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at run time, so this check stops a null root here; a cast of
    // null would succeed and yield a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other view type.
    FrescoImageView relateVideo = (FrescoImageView) rootView;

    return new VideoCenterTemplateRelatedVideoItemBinding((FrescoImageView) rootView, relateVideo);
  }
}
